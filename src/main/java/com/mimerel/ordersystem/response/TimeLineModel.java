/*
 * Data holder for one entry of an order's progress timeline: a creation time string, a title,
 * content text and an engineer phone string. All four are plain strings with getters and setters,
 * and this class does no ordering, parsing or formatting of entries.
 */
package com.mimerel.ordersystem.response;

/**
 * 订单进度
 */
public class TimeLineModel {
    private String createTime;
    private String title;
    private String content;
    private String engineerPhone;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEngineerPhone() {
        return engineerPhone;
    }

    public void setEngineerPhone(String engineerPhone) {
        this.engineerPhone = engineerPhone;
    }
}
