/*
 * Immutable event holding one code that tells the home title bar what to do.
 */
package com.mimerel.ordersystem.event;

/**
 * 购物车通知首页标题栏右侧按钮(2730 隐藏, 2731 完成, 2732 编辑)
 */
public class EventBusToHome {
    private int message;

    public EventBusToHome(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
