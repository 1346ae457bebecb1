/*
 * Parses a JSON response string with fastjson into an InfoModifyTools, a BaseServiceBean whose
 * type argument is a plain String.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class InfoModifyTools extends BaseServiceBean<String> {
    public static InfoModifyTools getInfoModify(String jsonStr){
        return JSON.parseObject(jsonStr,new TypeReference<InfoModifyTools>(){});
    }

    public class InfoModifyBean{

    }

}
