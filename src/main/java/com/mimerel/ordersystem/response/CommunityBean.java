/*
 * Plain entry bound by fastjson: five string fields with getters and setters, each null when
 * absent from the JSON.
 */
package com.mimerel.ordersystem.response;

/**
 * 门店或小区
 */
public class CommunityBean {
    private String shopInfoId;
    private String shopInfoOrCommunityName;
    private String communityId;
    private String communityName;
    private String areaId;

    public String getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getShopInfoOrCommunityName() {
        return shopInfoOrCommunityName;
    }

    public void setShopInfoOrCommunityName(String shopInfoOrCommunityName) {
        this.shopInfoOrCommunityName = shopInfoOrCommunityName;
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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
