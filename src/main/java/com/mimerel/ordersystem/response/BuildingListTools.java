/*
 * Parses a JSON envelope whose data is a list of buildings; the anonymous TypeReference keeps the
 * element type for fastjson.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class BuildingListTools extends BaseServiceBean<ArrayList<BuildingInfoBean>> {
    public static BuildingListTools getBuildingListTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<BuildingListTools>() {
        });
    }
}
