/*
 * Event carrying one integer code, set at construction and read by receivers through getMessage.
 */
package com.mimerel.ordersystem.event;

/**
 * 购物车登录按钮的显示(6026)与隐藏(6027)
 */
public class SingleButtonTryAgain {
    private int message;

    public SingleButtonTryAgain(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
