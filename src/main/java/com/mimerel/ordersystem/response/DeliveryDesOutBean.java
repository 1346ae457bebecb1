/*
 * Carries the pick-up point and time details of one delivery method, each as a key string and a
 * value string. DeliveryTypeTopBean holds one of these per method, and the class has no logic
 * beyond getters and setters.
 */
package com.mimerel.ordersystem.response;

/**
 * 配送方式下的自提点与时间
 */
public class DeliveryDesOutBean {
    /**
     * A primitive int, so it stays 0 when the source data omits it, and a missing id cannot be
     * told apart from an id of 0.
     */
    private int selfMentionId;
    private String selfMentionKey;
    private String selfMentionValue;
    private String timeKey;
    private String timeValue;

    public int getSelfMentionId() {
        return selfMentionId;
    }

    public void setSelfMentionId(int selfMentionId) {
        this.selfMentionId = selfMentionId;
    }

    public String getSelfMentionKey() {
        return selfMentionKey;
    }

    public void setSelfMentionKey(String selfMentionKey) {
        this.selfMentionKey = selfMentionKey;
    }

    public String getSelfMentionValue() {
        return selfMentionValue;
    }

    public void setSelfMentionValue(String selfMentionValue) {
        this.selfMentionValue = selfMentionValue;
    }

    public String getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(String timeKey) {
        this.timeKey = timeKey;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }
}
