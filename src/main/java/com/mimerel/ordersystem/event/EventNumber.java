/*
 * Immutable event holding one code for a cart-count change.
 */
package com.mimerel.ordersystem.event;

/**
 * 购物车数量变化的消息(263 详情红点, 214 首页角标)
 */
public class EventNumber {
    private int msg;

    public EventNumber(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
