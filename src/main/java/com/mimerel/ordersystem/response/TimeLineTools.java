/*
 * Parses a JSON response whose payload is a list of TimeLineModel into this wrapper, using the
 * TypeReference so fastjson knows the element type.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class TimeLineTools extends BaseServiceBean<ArrayList<TimeLineModel>> {
    public static TimeLineTools getTimeLineTools(String JsonStr) {
        TimeLineTools toolsBean;
        toolsBean = JSON.parseObject(JsonStr, new TypeReference<TimeLineTools>() {
        });
        return toolsBean;
    }
}
