/*
 * Parses a JSON string with fastjson into the base envelope whose data is a
 * ShopCartBeanApplyForList, and the anonymous TypeReference keeps that generic type.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ShopCartDatasApplyListTools extends BaseServiceBean<ShopCartBeanApplyForList> {
    public static ShopCartDatasApplyListTools getShopCartDatasApplyListTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<ShopCartDatasApplyListTools>() {
        });
    }
}
