/*
 * Immutable event holding one code that asks the order list to refresh.
 */
package com.mimerel.ordersystem.event;

/**
 * 订单列表刷新(276)
 */
public class EventOrder {
    private int message;

    public EventOrder(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
