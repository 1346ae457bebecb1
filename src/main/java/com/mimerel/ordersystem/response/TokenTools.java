/*
 * Parses a JSON response carrying a single String payload into this wrapper via fastjson and its
 * TypeReference.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class TokenTools extends BaseServiceBean<String> {
    public static TokenTools getToken(String JsonStr) {
        TokenTools toolsBean;
        toolsBean = JSON.parseObject(JsonStr, new TypeReference<TokenTools>() {
        });
        return toolsBean;
    }
}
