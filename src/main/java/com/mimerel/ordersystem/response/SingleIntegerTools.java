/*
 * Turns a JSON response whose payload is a single Integer into this typed wrapper via fastjson;
 * the TypeReference keeps the generic payload type.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class SingleIntegerTools extends BaseServiceBean<Integer> {
    public static SingleIntegerTools getIntegerTools(String JsonStr) {
        SingleIntegerTools tools;
        tools = JSON.parseObject(JsonStr, new TypeReference<SingleIntegerTools>() {
        });
        return tools;
    }
}
