/*
 * Parses a JSON response whose payload is a ProductDetailOutSideBean, using fastjson and a
 * TypeReference of this class.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ProductDetailTools extends BaseServiceBean<ProductDetailOutSideBean> {
    public static ProductDetailTools getProductDetailTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<ProductDetailTools>() {
        });
    }
}
