/*
 * Parses a JSON envelope whose data is a list of CommunityBean entries; the anonymous
 * TypeReference keeps the element type for fastjson.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class CommunityListTools extends BaseServiceBean<ArrayList<CommunityBean>> {
    public static CommunityListTools getCommunityListTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<CommunityListTools>() {
        });
    }
}
