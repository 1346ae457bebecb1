/*
 * Turns a JSON response into the shared code/message/data envelope, with the data bound as a
 * ShopProInfoOutSideBean by fastjson.
 */
package com.mimerel.ordersystem.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mimerel.ordersystem.response.BaseServiceBean;
import com.mimerel.ordersystem.response.ShopProInfoOutSideBean;

public class ShopProInfoTools extends BaseServiceBean<ShopProInfoOutSideBean> {
    /**
     * 分类和搜索的分页商品列表
     */
    public static ShopProInfoTools getShopProInfoTools(String JsonStr) {
        // The anonymous TypeReference subclass keeps the full generic type at runtime, so fastjson
        // can bind the data field to ShopProInfoOutSideBean.
        return JSON.parseObject(JsonStr, new TypeReference<ShopProInfoTools>() {
        });
    }
}
