/*
 * Describes one payment method with its code, display name and image, as plain string fields.
 */
package com.mimerel.ordersystem.response;

/**
 * 支付方式
 */
public class PayTypeList {
    /**
     * Held as a free string, not an enum, so an unlisted code still parses and is passed on as-is.
     */
    private String payTypeCode; //91DGJ, ALIPAY_APP, WECHAT_APP
    private String payName;
    private String image;

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
