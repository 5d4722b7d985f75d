package com.soltevik.bkgc.entity.response;

/**
 * Reply of order/submit: the order id and the payment data for the chosen pay type. Only the block
 * of that pay type is filled; the others are null.
 */
public class AliOrderResponseBean {
    private String orderId;
    private AlipayAppPayRespBean alipayAppPayResp;
    private AlipayH5PayRespBean alipayH5PayResp;
    private AlipayH5PayRespBean alipayResp;
    private WxPayParamBean youThsPayWeiXinAppPayResp;

    public String getOrderId() {
        return orderId;
    }

    public AlipayAppPayRespBean getAlipayAppPayResp() {
        return alipayAppPayResp;
    }

    public AlipayH5PayRespBean getAlipayH5PayResp() {
        return alipayH5PayResp;
    }

    public AlipayH5PayRespBean getAlipayResp() {
        return alipayResp;
    }

    public WxPayParamBean getYouThsPayWeiXinAppPayResp() {
        return youThsPayWeiXinAppPayResp;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAlipayAppPayResp(AlipayAppPayRespBean alipayAppPayResp) {
        this.alipayAppPayResp = alipayAppPayResp;
    }

    public void setAlipayH5PayResp(AlipayH5PayRespBean alipayH5PayResp) {
        this.alipayH5PayResp = alipayH5PayResp;
    }

    public void setAlipayResp(AlipayH5PayRespBean alipayResp) {
        this.alipayResp = alipayResp;
    }

    public void setYouThsPayWeiXinAppPayResp(WxPayParamBean youThsPayWeiXinAppPayResp) {
        this.youThsPayWeiXinAppPayResp = youThsPayWeiXinAppPayResp;
    }

    /**
     * Order string for the Alipay app SDK.
     */
    public static class AlipayAppPayRespBean {
        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }

    /**
     * HTML form that starts an Alipay payment in a web page.
     */
    public static class AlipayH5PayRespBean {
        private String formInfo;

        public String getFormInfo() {
            return formInfo;
        }

        public void setFormInfo(String formInfo) {
            this.formInfo = formInfo;
        }
    }
}
