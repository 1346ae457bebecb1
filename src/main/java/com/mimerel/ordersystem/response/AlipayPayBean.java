/*
 * Holds the single payInfo string from the server, bound by fastjson through the setter.
 */
package com.mimerel.ordersystem.response;

/**
 * 支付宝支付参数
 */
public class AlipayPayBean {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
