/*
 * Event carrying one integer code, set at construction and read through getMessage.
 */
package com.mimerel.ordersystem.event;

/**
 * 首页同步购物车数据(2721)
 */
public class SingleShopHomeEvent {
    private int message;

    public SingleShopHomeEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
