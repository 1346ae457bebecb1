/*
 * Parses a JSON response string with fastjson into a MessagDatasTools, a BaseServiceBean whose
 * type argument is a list of MessageBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class MessagDatasTools extends BaseServiceBean<ArrayList<MessageBean>> {

    public static MessagDatasTools getMessagDatasTools(String jsonStr){
        return JSON.parseObject(jsonStr,new TypeReference<MessagDatasTools>(){});
    }
}
