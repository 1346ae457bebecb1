/*
 * Event carrying one integer code, set at construction and read through getMessage.
 */
package com.mimerel.ordersystem.event;

/**
 * 购物车刷新(272)
 */
public class SingleShopEvent {
    private int message;

    public SingleShopEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
