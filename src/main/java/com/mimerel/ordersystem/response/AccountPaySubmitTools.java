/*
 * Turns a JSON response into the code/message/data envelope with data bound as an
 * AccountPaySubmitBean by fastjson; the anonymous TypeReference keeps the generic type.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class AccountPaySubmitTools extends BaseServiceBean<AccountPaySubmitBean> {
    public static AccountPaySubmitTools getAccountPaySubmitTools(String JsonStr) {
        return JSON.parseObject(JsonStr, new TypeReference<AccountPaySubmitTools>() {
        });
    }
}
