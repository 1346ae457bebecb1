/*
 * Parses a JSON envelope whose data is a list of rooms; the anonymous TypeReference keeps the
 * element type for fastjson.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class BuildingRoomTools extends BaseServiceBean<ArrayList<BuildingRoomBean>> {
    public static BuildingRoomTools getBuildingRoomTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<BuildingRoomTools>() {
        });
    }
}
