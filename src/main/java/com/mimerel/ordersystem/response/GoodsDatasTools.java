/*
 * Parses a JSON response string with fastjson into a GoodsDatasTools, whose BaseServiceBean type
 * argument is GoodsDataBean; malformed JSON throws a JSONException.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class GoodsDatasTools extends BaseServiceBean<GoodsDataBean> {

    public static GoodsDatasTools getGoodsDatasTools(String jsonStr){
        return JSON.parseObject(jsonStr,new TypeReference<GoodsDatasTools>(){});
    }
}
