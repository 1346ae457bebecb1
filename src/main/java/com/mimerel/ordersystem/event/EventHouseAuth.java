/*
 * Stores one code from the constructor and exposes no accessor.
 */
package com.mimerel.ordersystem.event;

/**
 * 房屋认证提交成功(264)
 */
public class EventHouseAuth {
    private int message;

    public EventHouseAuth(int message) {
        this.message = message;
    }
}
