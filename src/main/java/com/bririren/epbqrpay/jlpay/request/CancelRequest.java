/*
 * Adds the fields of a reversal to the common ones. RefundRequest extends it with no fields of its
 * own, so both send the same fields but, by their class names, to different gateway paths.
 */
package com.bririren.epbqrpay.jlpay.request;

/**
 * Reverses the order oriOutTradeNo; outTradeNo is the cancel's own number. totalFee is in fen.
 */
public class CancelRequest extends BaseRequest {

    private String payType;

    private String oriOutTradeNo;

    /**
     * Whole fen as a decimal string. The tests send 12.34 as 1234.
     */
    private String totalFee;

    private String mchCreateIp;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOriOutTradeNo() {
        return oriOutTradeNo;
    }

    public void setOriOutTradeNo(String oriOutTradeNo) {
        this.oriOutTradeNo = oriOutTradeNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getMchCreateIp() {
        return mchCreateIp;
    }

    public void setMchCreateIp(String mchCreateIp) {
        this.mchCreateIp = mchCreateIp;
    }
}
