/*
 * Mutable event whose message and triggerValue stay 0 until their setters are called, so both need
 * setting before the event is posted.
 */
package com.mimerel.ordersystem.event;

/**
 * 首页九宫格点击后切换到分类(6015)，triggerValue 为分类id
 */
public class EventTrigger {
    private int message;
    private int triggerValue;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(int triggerValue) {
        this.triggerValue = triggerValue;
    }
}
