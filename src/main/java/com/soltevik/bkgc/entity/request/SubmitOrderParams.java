/*
 * Request body of five nullable properties: the product, the payment type and sub-type as strings,
 * and two optional ids. No field is checked or defaulted, so whatever the caller leaves unset
 * stays null.
 */
package com.soltevik.bkgc.entity.request;

/**
 * Body of order/submit. digitalHumanId and aiVideoId are null when the order is not for one
 * figure or video.
 */
public class SubmitOrderParams {
    private Long productId;
    /**
     * Both pay fields are strings with no fixed set of values in this class.
     */
    private String payType;
    private String subPayType;
    /**
     * Integer, while aiVideoId is a Long, so a caller holding one type for both ids needs a
     * conversion.
     */
    private Integer digitalHumanId;
    private Long aiVideoId;

    public Long getProductId() {
        return productId;
    }

    public String getPayType() {
        return payType;
    }

    public String getSubPayType() {
        return subPayType;
    }

    public Integer getDigitalHumanId() {
        return digitalHumanId;
    }

    public Long getAiVideoId() {
        return aiVideoId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSubPayType(String subPayType) {
        this.subPayType = subPayType;
    }

    public void setDigitalHumanId(Integer digitalHumanId) {
        this.digitalHumanId = digitalHumanId;
    }

    public void setAiVideoId(Long aiVideoId) {
        this.aiVideoId = aiVideoId;
    }
}
