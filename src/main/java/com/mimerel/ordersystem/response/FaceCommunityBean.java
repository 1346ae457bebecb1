/*
 * Holds one community entry: an area id, a community id and a display name, all strings.
 * FaceCommunityTools parses a list of these from a response.
 */
package com.mimerel.ordersystem.response;

/**
 * 人脸小区
 */
public class FaceCommunityBean {
    private String areaId;
    private String communityId;
    private String communityName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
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
