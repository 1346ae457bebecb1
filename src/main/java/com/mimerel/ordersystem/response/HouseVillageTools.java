/*
 * Parses a JSON response string with fastjson into a HouseVillageTools, a BaseServiceBean whose
 * type argument is a list of HouseAuthBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class HouseVillageTools extends BaseServiceBean<ArrayList<HouseAuthBean>>{

    public static HouseVillageTools getHouseAuthTools(String jsonStr){
        return JSON.parseObject(jsonStr, new TypeReference<HouseVillageTools>(){});
    }
}
