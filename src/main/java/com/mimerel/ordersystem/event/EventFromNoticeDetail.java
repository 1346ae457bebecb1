/*
 * Stores a code, a notice id and a state, all fixed by the constructor, with no accessor methods.
 */
package com.mimerel.ordersystem.event;

/**
 * 公告详情页的点赞状态(316)：state 317 取消, 318 点赞, 319 已读
 */
public class EventFromNoticeDetail {
    private int message;
    private String noticeId;
    private int state;

    public EventFromNoticeDetail(int message, String noticeId, int state) {
        this.message = message;
        this.noticeId = noticeId;
        this.state = state;
    }
}
