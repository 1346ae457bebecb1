/*
 * Parses a JSON response whose payload is a UserSettleInUploadBean into this wrapper, so fastjson
 * fills the nested bean field by field through the TypeReference.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class UserSettleInUploadTools extends BaseServiceBean<UserSettleInUploadBean> {


    public static UserSettleInUploadTools getUserSettleInUploadTools(String JsonStr) {
        UserSettleInUploadTools toolsBean;
        toolsBean = JSON.parseObject(JsonStr, new TypeReference<UserSettleInUploadTools>() {
        });
        return toolsBean;
    }


}
