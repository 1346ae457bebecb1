/*
 * Parses a JSON response whose payload is one String into this wrapper, with fastjson resolving
 * the payload type through the TypeReference.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class SingleObjectTools extends BaseServiceBean<String> {
    public static SingleObjectTools getSingleObject(String JsonStr) {
        SingleObjectTools tools;
        tools = JSON.parseObject(JsonStr, new TypeReference<SingleObjectTools>() {
        });
        return tools;
    }
}
