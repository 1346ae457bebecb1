/*
 * Parses a JSON response string with fastjson into a ShopCartInSideDatasTools, whose
 * BaseServiceBean type argument is an ArrayList of ShopCartInSideBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class ShopCartInSideDatasTools extends BaseServiceBean<ArrayList<ShopCartInSideBean>> {
    /**
     * 核心处理方法 fastjson
     */
    public static ShopCartInSideDatasTools getShopCartDatasTools(String jsonString) {
        // Shares its method name with the one in ShopCartDatasTools but returns this type, and it
        // likewise adds no checks to fastjson's result.
        ShopCartInSideDatasTools servicesBean = JSON.parseObject(jsonString, new TypeReference<ShopCartInSideDatasTools>() {
        });

        return servicesBean;
    }
}
