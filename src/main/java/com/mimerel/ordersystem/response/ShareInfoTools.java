/*
 * Parses a JSON response whose payload is one ShareInfoBean, using fastjson and a TypeReference of
 * this class.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ShareInfoTools extends BaseServiceBean<ShareInfoBean> {
    public static ShareInfoTools getShareInfoTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<ShareInfoTools>() {
        });
    }
}
