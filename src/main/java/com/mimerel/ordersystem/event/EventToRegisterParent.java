/*
 * Immutable event holding one code from a registration page to its parent.
 */
package com.mimerel.ordersystem.event;

/**
 * 注册子页面通知父页面弹出区域选择(3037, 3038)
 */
public class EventToRegisterParent {
    private int message;

    public EventToRegisterParent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
