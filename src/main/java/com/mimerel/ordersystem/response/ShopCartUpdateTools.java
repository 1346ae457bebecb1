/*
 * Parses a JSON response string with fastjson into a ShopCartUpdateTools, whose BaseServiceBean
 * type argument is a single ShopCartOutSideBean shop group.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ShopCartUpdateTools extends BaseServiceBean<ShopCartOutSideBean> {
    /**
     * 核心处理方法 fastjson
     */
    public static ShopCartUpdateTools getShopCartUpdateTools(String jsonString) {
        ShopCartUpdateTools servicesBean = JSON.parseObject(jsonString, new TypeReference<ShopCartUpdateTools>() {
        });

        return servicesBean;
    }
}
