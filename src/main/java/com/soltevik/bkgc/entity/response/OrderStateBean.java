/*
 * Holds one order's state as a plain mutable bean. Each private field is read and written only
 * through its matching public getter and setter, which pass the value straight through with no
 * checks, defaults or derived fields. Every field is a boxed or String type, so a field that was
 * never set reads back as null rather than zero or false. The fields cover order and payment data,
 * the product bought, timestamps, the owning account, and optional links to a video and a digital
 * human record.
 */
package com.soltevik.bkgc.entity.response;

public class OrderStateBean {

    private Long id;
    /**
     * Status is free text: no set of allowed values is enforced here, so any string, or null, can
     * be stored and returned.
     */
    private String orderStatus;
    private String subPayType;
    private String payType;
    /**
     * Both amounts are Integer with no unit or range check, and each has its own setter, so
     * nothing here keeps payAmount tied to orderAmount or to count.
     */
    private Integer orderAmount;
    private Integer payAmount;
    private Integer productId;
    private String productName;
    private String productType;
    private String productGroupType;
    private Integer count;
    private String tradeId;
    /**
     * Times are kept as raw Long values with no conversion; payTime stays null until set, which
     * lets a caller tell "never set" apart from a stored zero.
     */
    private Long payTime;
    private String appId;
    private Long createTime;
    private Long updateTime;
    private Long accountId;
    /**
     * The video fields and the digital human fields are independent nullable values; setting one
     * does not clear, check or fill any of the others.
     */
    private Long aiVideoId;
    private String aiVideoPlatformCoverUrl;
    private Integer days;
    private Integer digitalHumanId;
    private String digitalHumanName;

    public Long getAccountId() {
        return accountId;
    }

    public Long getAiVideoId() {
        return aiVideoId;
    }

    public String getAiVideoPlatformCoverUrl() {
        return aiVideoPlatformCoverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public Integer getCount() {
        return count;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getDays() {
        return days;
    }

    public Integer getDigitalHumanId() {
        return digitalHumanId;
    }

    public String getDigitalHumanName() {
        return digitalHumanName;
    }

    public Long getId() {
        return id;
    }

    public Integer getOrderAmount() {
        return orderAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    public Long getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getProductGroupType() {
        return productGroupType;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getSubPayType() {
        return subPayType;
    }

    public String getTradeId() {
        return tradeId;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAiVideoId(Long aiVideoId) {
        this.aiVideoId = aiVideoId;
    }

    public void setAiVideoPlatformCoverUrl(String aiVideoPlatformCoverUrl) {
        this.aiVideoPlatformCoverUrl = aiVideoPlatformCoverUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public void setDigitalHumanId(Integer digitalHumanId) {
        this.digitalHumanId = digitalHumanId;
    }

    public void setDigitalHumanName(String digitalHumanName) {
        this.digitalHumanName = digitalHumanName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderAmount(Integer orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProductGroupType(String productGroupType) {
        this.productGroupType = productGroupType;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSubPayType(String subPayType) {
        this.subPayType = subPayType;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
