/*
 * Carries one int code, fixed at construction, for the address-saved event.
 */
package com.mimerel.ordersystem.event;

/**
 * 收货地址新增或编辑完成(2791)
 */
public class EventBusReceipt {
    private int message;

    public EventBusReceipt(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
