package com.bririren.epbqrpay.jlpay.response;

/**
 * The gateway's code and message, and the order's status: 1 waiting, 2 success, 3 failed, 4 cancelled, 5 refunded.
 */
public class BaseResponse {

    private String retCode;

    private String retMsg;

    private String status;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
