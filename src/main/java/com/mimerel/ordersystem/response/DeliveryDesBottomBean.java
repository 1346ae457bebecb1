/*
 * Holds one row of the delivery-method popup, built on the client rather than parsed from a
 * response. It has plain fields with getters and setters and no logic.
 */
package com.mimerel.ordersystem.response;

/**
 * 配送方式弹框里的一行(本地组装)
 */
public class DeliveryDesBottomBean {
    /**
     * Kept as a String, while DeliveryDesOutBean stores its same-named id as an int, so copying
     * between the two needs a conversion.
     */
    private String selfMentionId;
    private String titleName;
    private String info;
    private boolean showMoreButton;

    public String getSelfMentionId() {
        return selfMentionId;
    }

    public void setSelfMentionId(String selfMentionId) {
        this.selfMentionId = selfMentionId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isShowMoreButton() {
        return showMoreButton;
    }

    public void setShowMoreButton(boolean showMoreButton) {
        this.showMoreButton = showMoreButton;
    }
}
