/*
 * Immutable event holding one code that opens the share panel.
 */
package com.mimerel.ordersystem.event;

/**
 * 打开分享面板(2140)
 */
public class EventShare {
    private int msg;

    public EventShare(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
