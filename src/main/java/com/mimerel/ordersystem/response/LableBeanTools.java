/*
 * Parses a JSON response string with fastjson into a LableBeanTools, a BaseServiceBean whose type
 * argument is a list of LableBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class LableBeanTools extends BaseServiceBean<ArrayList<LableBean>>{

    public static LableBeanTools getLableBeanTools(String jsonStr){
        return JSON.parseObject(jsonStr, new TypeReference<LableBeanTools>(){});
    }
}
