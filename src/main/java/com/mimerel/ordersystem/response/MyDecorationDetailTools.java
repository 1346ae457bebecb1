/*
 * Parses a JSON response string with fastjson into a MyDecorationDetailTools, whose
 * BaseServiceBean type argument is DecorationBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class MyDecorationDetailTools extends BaseServiceBean<DecorationBean> {

    public static MyDecorationDetailTools getMyDecorationDetailTools(String jsonStr){
        return JSON.parseObject(jsonStr,new TypeReference<MyDecorationDetailTools>(){});
    }
}
