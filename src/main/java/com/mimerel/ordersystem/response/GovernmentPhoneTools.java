/*
 * Parses a JSON response string with fastjson into a GovernmentPhoneTools, a BaseServiceBean whose
 * type argument is a list of GovernmentPhoneBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class GovernmentPhoneTools extends BaseServiceBean<ArrayList<GovernmentPhoneBean>> {

    public static GovernmentPhoneTools getGovernmentPhoneTools(String jsonStr){
        return JSON.parseObject(jsonStr,new TypeReference<GovernmentPhoneTools>(){});
    }
}
