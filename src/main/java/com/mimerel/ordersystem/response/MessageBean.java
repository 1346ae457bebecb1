/*
 * Holds one message's title, creation time and content as plain strings. createTime is not parsed
 * into a date here, so sorting or formatting is left to whoever reads it.
 */
package com.mimerel.ordersystem.response;

/**
 * 消息
 */
public class MessageBean {
    private String title;
    private String createTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
