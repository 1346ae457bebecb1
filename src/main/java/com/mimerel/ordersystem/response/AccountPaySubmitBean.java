/*
 * Filled by fastjson through the setters; any field absent from the JSON stays null, including the
 * nested Alipay and WeChat objects.
 */
package com.mimerel.ordersystem.response;

/**
 * 提交订单后返回的支付信息，payTypeCode 决定走哪种支付
 */
public class AccountPaySubmitBean {
    private String payTypeCode;
    private String payToken;
    private AlipayPayBean alipayPay;
    private WechatPayBean wechatPay;

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public AlipayPayBean getAlipayPay() {
        return alipayPay;
    }

    public void setAlipayPay(AlipayPayBean alipayPay) {
        this.alipayPay = alipayPay;
    }

    public WechatPayBean getWechatPay() {
        return wechatPay;
    }

    public void setWechatPay(WechatPayBean wechatPay) {
        this.wechatPay = wechatPay;
    }
}
