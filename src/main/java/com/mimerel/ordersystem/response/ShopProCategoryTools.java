/*
 * Parses a whole JSON response whose payload is a list of ShopProCategoryBean; the anonymous
 * TypeReference gives fastjson the full generic type, so list items become beans.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class ShopProCategoryTools extends BaseServiceBean<ArrayList<ShopProCategoryBean>> {
    public static ShopProCategoryTools getShopProCategoryTools(String JsonStr) {
        ShopProCategoryTools tools;
        tools = JSON.parseObject(JsonStr, new TypeReference<ShopProCategoryTools>() {
        });
        return tools;
    }
}
