/*
 * Parses a JSON response whose payload is a list of SystemConfigEntity objects; the TypeReference
 * lets fastjson build each element as that entity instead of a generic JSON object.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class SystemConfigTools extends BaseServiceBean<ArrayList<SystemConfigEntity>> {

    /**
     * 获取系统参数
     */
    public static SystemConfigTools getSystemConfig(String JsonStr) {
        SystemConfigTools toolsBean;
        toolsBean = JSON.parseObject(JsonStr, new TypeReference<SystemConfigTools>() {
        });
        return toolsBean;
    }
}
