/*
 * Parses a JSON response whose payload is one TownsBeanOut object into this wrapper, with fastjson
 * taking the payload type from the TypeReference.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class TownsBeanTools extends BaseServiceBean<TownsBeanOut> {
    public static TownsBeanTools getTownsBeanTools(String JsonStr) {
        TownsBeanTools toolsBean;
        toolsBean = JSON.parseObject(JsonStr, new TypeReference<TownsBeanTools>() {
        });
        return toolsBean;
    }
}
