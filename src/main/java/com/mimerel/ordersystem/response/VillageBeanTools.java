/*
 * Parses a JSON response whose payload is a list of VillageBean into this wrapper, the
 * TypeReference letting fastjson build each element as a VillageBean.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class VillageBeanTools extends BaseServiceBean<ArrayList<VillageBean>> {
    public static VillageBeanTools getVillageBeanTools(String JsonStr) {
        VillageBeanTools toolsBean;
        toolsBean = JSON.parseObject(JsonStr, new TypeReference<VillageBeanTools>() {
        });
        return toolsBean;
    }


}
