/*
 * Immutable event holding one code sent from the home title bar to the cart.
 */
package com.mimerel.ordersystem.event;

/**
 * 首页标题栏通知购物车(2734 切换编辑)
 */
public class EventBusToShopCart {
    private int message;

    public EventBusToShopCart(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
