/*
 * Parses a JSON response whose payload is a single FarmBean, using fastjson and a TypeReference of
 * this class.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class FarmDetailTools extends BaseServiceBean<FarmBean> {
    public static FarmDetailTools getFarmDetailTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<FarmDetailTools>() {
        });
    }
}
