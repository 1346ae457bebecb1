/*
 * Room entry with a numeric id and a room number, filled by fastjson; a missing id parses as 0.
 */
package com.mimerel.ordersystem.response;

/**
 * 房间
 */
public class BuildingRoomBean {
    private int houseId;
    private String houseNo;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }
}
