/*
 * Parses a JSON response carrying an SmsCodeBean payload into this wrapper; fastjson reads the
 * payload type from the TypeReference's generic superclass.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class SmsCodeTools extends BaseServiceBean<SmsCodeBean> {
    public static SmsCodeTools getSmsCodeTools(String JsonStr) {
        SmsCodeTools toolsBean;
        toolsBean = JSON.parseObject(JsonStr, new TypeReference<SmsCodeTools>() {
        });
        return toolsBean;
    }
}
