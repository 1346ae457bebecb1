package com.mimerel.ordersystem.event;

/**
 * 微信支付结果, message 为 errCode(0 成功, -1..-5 失败)
 */
public class EventPay {
    private int message;

    public EventPay(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
