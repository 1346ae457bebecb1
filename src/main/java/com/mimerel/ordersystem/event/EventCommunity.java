/*
 * Only the code comes from the constructor; the community id and name stay null until their
 * setters are called before posting.
 */
package com.mimerel.ordersystem.event;

/**
 * 小区选择结果：259 房屋认证, 2591 人脸小区
 */
public class EventCommunity {
    private int msg;
    private String communityId;
    private String communityName;

    public EventCommunity(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
