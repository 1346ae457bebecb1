/*
 * Home-page event built from an integer code, with optional text fields filled through setters
 * after construction; any field not set stays null.
 */
package com.mimerel.ordersystem.event;

/**
 * 首页相关的消息：210 站点或登录状态变化, 739 扫码结果(contentValue)
 */
public class SingleHomeEvent {
    private int message;
    private String shopInfoId;
    private String shopName;
    /**
     * Null until setContentValue is called, so receivers handling other codes get null here.
     */
    private String contentValue;

    public SingleHomeEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getContentValue() {
        return contentValue;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }
}
