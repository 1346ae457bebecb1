/*
 * Parses a JSON response whose payload is a list of NextAreaBean, using fastjson and a
 * TypeReference of this class.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class NextAreaBeanTools extends BaseServiceBean<ArrayList<NextAreaBean>> {
    public static NextAreaBeanTools getNextAreaBeanTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<NextAreaBeanTools>() {
        });
    }
}
