/*
 * Parses a JSON response whose payload is a list of FaceCommunityBean. It uses fastjson with a
 * TypeReference so the element type survives.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class FaceCommunityTools extends BaseServiceBean<ArrayList<FaceCommunityBean>> {
    public static FaceCommunityTools getFaceCommunityTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<FaceCommunityTools>() {
        });
    }
}
