/*
 * Describes one pick-up point with its id, name and full area name, plus a checked flag.
 */
package com.mimerel.ordersystem.response;

/**
 * 自提点
 */
public class PickUpBean {
    private String selfMentionId;
    private String selfMentionName;
    private String areaFullName;
    /**
     * An int, unlike the transient boolean checked in DeliveryTypeTopBean. It is an ordinary
     * field, so the source data can set it and serializers include it.
     */
    private int checked; //1=选中

    public String getSelfMentionId() {
        return selfMentionId;
    }

    public void setSelfMentionId(String selfMentionId) {
        this.selfMentionId = selfMentionId;
    }

    public String getSelfMentionName() {
        return selfMentionName;
    }

    public void setSelfMentionName(String selfMentionName) {
        this.selfMentionName = selfMentionName;
    }

    public String getAreaFullName() {
        return areaFullName;
    }

    public void setAreaFullName(String areaFullName) {
        this.areaFullName = areaFullName;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
