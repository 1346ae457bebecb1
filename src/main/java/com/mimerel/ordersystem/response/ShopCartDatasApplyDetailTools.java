/*
 * Parses a JSON string with fastjson into the base envelope whose data is a
 * ShopCartBeanApplyForDetail, and the anonymous TypeReference keeps that generic type.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ShopCartDatasApplyDetailTools extends BaseServiceBean<ShopCartBeanApplyForDetail> {
    public static ShopCartDatasApplyDetailTools getShopCartDatasApplyDetailTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<ShopCartDatasApplyDetailTools>() {
        });
    }
}
