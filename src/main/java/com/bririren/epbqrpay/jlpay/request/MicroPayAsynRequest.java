/*
 * Adds the fields of a payment by scanned code to the common ones, and MicroPayRequest extends it
 * with a remark and a location. Each class's simple name picks its gateway path. Every field is a
 * String, so amounts travel as text, and a null or empty field is left out of the signed content.
 */
package com.bririren.epbqrpay.jlpay.request;

/**
 * Pays totalFee (in fen) by the customer's payment code (authCode); the answer may still be waiting.
 */
public class MicroPayAsynRequest extends BaseRequest {

    private String payType;

    /**
     * Whole fen as text, so 12.34 goes out as 1234 in the tests' logged request.
     */
    private String totalFee;

    private String body;

    private String termNo;

    private String deviceInfo;

    /**
     * When the POS passes an empty address, the tests show the looked-up public address is sent
     * here instead.
     */
    private String mchCreateIp;

    /**
     * The code read from the customer's payment screen. In the tests an 18-digit code is paid,
     * while 12345 is refused with a failed result and the gateway's message.
     */
    private String authCode;

    private String attach;

    private String opUserId;

    private String opShopId;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTermNo() {
        return termNo;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getMchCreateIp() {
        return mchCreateIp;
    }

    public void setMchCreateIp(String mchCreateIp) {
        this.mchCreateIp = mchCreateIp;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public String getOpShopId() {
        return opShopId;
    }

    public void setOpShopId(String opShopId) {
        this.opShopId = opShopId;
    }
}
