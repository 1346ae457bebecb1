/*
 * Parses a JSON response whose payload is a list of ReceiptAddressBean, using fastjson and a
 * TypeReference of this class to keep the element type.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class ReceiptAddressTools extends BaseServiceBean<ArrayList<ReceiptAddressBean>> {
    public static ReceiptAddressTools getReceiptAddressTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<ReceiptAddressTools>() {
        });
    }
}
