/*
 * Holds the fields read from a login QR code's content: an identifier, an end time, an information
 * string and a type. All are strings, and nothing here parses or validates them.
 */
package com.mimerel.ordersystem.response;

/**
 * 扫码登录的二维码内容
 */
public class LoginQRcodeInSideBean {
    private String dzzw;
    /**
     * Kept as a raw string; nothing here parses it or compares it with the clock.
     */
    private String endTime;
    private String information;
    private String qrcodeId;
    private String type;

    public String getDzzw() {
        return dzzw;
    }

    public void setDzzw(String dzzw) {
        this.dzzw = dzzw;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
