/*
 * Parses a JSON response string with fastjson into a HouseAuthTools, a BaseServiceBean whose type
 * argument is a list of HouseAuthBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class HouseAuthTools extends BaseServiceBean<ArrayList<HouseAuthBean>>{

    public static HouseAuthTools getHouseAuthTools(String jsonStr){
        return JSON.parseObject(jsonStr, new TypeReference<HouseAuthTools>(){});
    }
}
