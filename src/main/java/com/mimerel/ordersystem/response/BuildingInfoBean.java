/*
 * Building entry with a numeric id and a name, filled by fastjson; a missing id parses as 0.
 */
package com.mimerel.ordersystem.response;

/**
 * 楼栋
 */
public class BuildingInfoBean {
    private int buildingId;
    private String buildingName;

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
