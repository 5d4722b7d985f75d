package com.soltevik.bkgc.entity.response;

/**
 * One payment method offered by order/payTypeList, e.g. payType "alipay" with a sub type naming the
 * channel.
 */
public class PayTypeListBean {
    private String payType;
    private String subPayType;

    public String getPayType() {
        return payType;
    }

    public String getSubPayType() {
        return subPayType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSubPayType(String subPayType) {
        this.subPayType = subPayType;
    }
}
