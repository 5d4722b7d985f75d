package com.soltevik.bkgc.entity;

/**
 * Envelope of every server reply: {errCode, errMsg, data}. A missing errCode reads as 0, which is
 * success; the converter turns any other code into an ApiException before this bean is built.
 */
public class BaseResponseBean<T> {
    private int errCode;
    private String errMsg;
    private T data;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
