/*
 * Parses a JSON envelope whose data is a list of search-history entries; the anonymous
 * TypeReference keeps the element type for fastjson.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class ComKeyWordHistoryTools extends BaseServiceBean<ArrayList<ComKeyWordHistoryBean>> {
    public static ComKeyWordHistoryTools getComKeyWordHistoryTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<ComKeyWordHistoryTools>() {
        });
    }
}
