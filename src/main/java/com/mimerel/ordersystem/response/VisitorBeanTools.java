/*
 * Parses a JSON response whose payload is a list of VisitorBean into this wrapper; the
 * TypeReference tells fastjson to build each element as a VisitorBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class VisitorBeanTools extends BaseServiceBean<ArrayList<VisitorBean>> {
    public static VisitorBeanTools getVisitorBeanTools(String JsonStr) {
        VisitorBeanTools toolsBean;
        toolsBean = JSON.parseObject(JsonStr, new TypeReference<VisitorBeanTools>() {
        });
        return toolsBean;
    }
}
