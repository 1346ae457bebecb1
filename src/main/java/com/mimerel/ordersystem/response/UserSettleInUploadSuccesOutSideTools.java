/*
 * Parses a JSON response whose payload is one UserSettleInUploadSuccessOutSide object into this
 * wrapper; fastjson learns the payload type from the TypeReference's generic superclass.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class UserSettleInUploadSuccesOutSideTools extends BaseServiceBean<UserSettleInUploadSuccessOutSide> {

    public static UserSettleInUploadSuccesOutSideTools getUserSettleInUploadSuccesOutSideTools(String JsonStr) {
        UserSettleInUploadSuccesOutSideTools toolsBean;
        toolsBean = JSON.parseObject(JsonStr, new TypeReference<UserSettleInUploadSuccesOutSideTools>() {
        });
        return toolsBean;
    }

}
