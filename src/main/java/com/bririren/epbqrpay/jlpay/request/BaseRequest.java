/*
 * Holds the fields every gateway request shares. TransExecuteService.executor reads them through
 * the getters into JSON and signs the non-empty fields other than sign, sorted by name. It then
 * posts to the path that jialian.properties gives under the runtime class's simple name, so
 * renaming a subclass changes which endpoint it reaches.
 */
package com.bririren.epbqrpay.jlpay.request;

/**
 * The fields every request to the gateway carries; sign is filled by TransExecuteService.
 */
public class BaseRequest {

    private String mchId;

    private String orgCode;

    private String nonceStr;

    private String outTradeNo;

    private String version;

    private String charset;

    private String signType;

    /**
     * The signed text leaves this field out. In the JSON, executor replaces it with the fresh
     * signature, so any value set here is not sent.
     */
    private String sign;

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
