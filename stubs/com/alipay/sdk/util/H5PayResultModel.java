// Stand-in for the Alipay SDK (not served, billing): the result of an intercepted H5 payment (result code and return URL).
package com.alipay.sdk.util;

public class H5PayResultModel {

    private String resultCode = "";
    private String returnUrl = "";

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
