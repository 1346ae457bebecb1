/*
 * Event with one integer code and no getter, so receivers can only match on its type.
 */
package com.mimerel.ordersystem.event;

/**
 * 立即购买支付完成(307)
 */
public class SingleHomeBuyEvent {
    private int message;

    public SingleHomeBuyEvent(int message) {
        this.message = message;
    }
}
