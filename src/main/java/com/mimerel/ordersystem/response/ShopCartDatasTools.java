/*
 * Parses a JSON response string with fastjson into a ShopCartDatasTools, whose BaseServiceBean
 * type argument is an ArrayList of ShopCartBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class ShopCartDatasTools extends BaseServiceBean<ArrayList<ShopCartBean>> {
    /**
     * 核心处理方法 fastjson
     */
    public static ShopCartDatasTools getShopCartDatasTools(String jsonString) {
        // Any result or exception comes straight from fastjson, because this method adds no checks
        // of its own.
        ShopCartDatasTools servicesBean = JSON.parseObject(jsonString, new TypeReference<ShopCartDatasTools>() {
        });

        return servicesBean;
    }
}
