package com.bririren.epbqrpay.jlpay.request;

/**
 * The micro-pay that waits for the result: the asynchronous one's fields, a remark and the location.
 */
public class MicroPayRequest extends MicroPayAsynRequest {

    private String remark;

    private String longitude;

    private String latitude;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
