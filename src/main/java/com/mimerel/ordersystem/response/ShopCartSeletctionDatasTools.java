/*
 * Parses a JSON response string with fastjson into a ShopCartSeletctionDatasTools, whose
 * BaseServiceBean type argument is a single ShopCartOutSideBeanSelectionTemp.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/***
 * 货品选择信息传入加入的数据
 */

public class ShopCartSeletctionDatasTools extends BaseServiceBean<ShopCartOutSideBeanSelectionTemp> {
    /**
     * 核心处理方法 fastjson
     */
    public static ShopCartSeletctionDatasTools getShopCartDatasTools(String jsonString) {
        // This factory keeps the getShopCartDatasTools name used by the list parsers, but it
        // returns this type.
        ShopCartSeletctionDatasTools servicesBean = JSON.parseObject(jsonString, new TypeReference<ShopCartSeletctionDatasTools>() {
        });

        return servicesBean;
    }
}
