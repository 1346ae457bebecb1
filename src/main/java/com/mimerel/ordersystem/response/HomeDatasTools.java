/*
 * Parses a JSON response string with fastjson into a HomeDatasTools, whose BaseServiceBean type
 * argument is HomeDataBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class HomeDatasTools extends BaseServiceBean<HomeDataBean> {

    public static HomeDatasTools getHomeDatasToos(String jsonStr){
        return JSON.parseObject(jsonStr,new TypeReference<HomeDatasTools>(){});
    }
}
