/*
 * Parses a JSON response string with fastjson into a GovernmentAdvTools, a BaseServiceBean whose
 * type argument is a list of GovernmentAdvBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class GovernmentAdvTools extends BaseServiceBean<ArrayList<GovernmentAdvBean>> {

    public static GovernmentAdvTools getGovernmentAdvTools(String jsonStr){
        return JSON.parseObject(jsonStr,new TypeReference<GovernmentAdvTools>(){});
    }
}
