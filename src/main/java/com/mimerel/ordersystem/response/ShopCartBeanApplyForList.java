/*
 * Data holder for the apply-for-after-sales page: one text string plus the list of order items,
 * filled by fastjson when ShopCartDatasApplyListTools parses a response. Both fields stay null if
 * absent.
 */
package com.mimerel.ordersystem.response;

import java.util.ArrayList;

/**
 * 申请售后页数据
 */
public class ShopCartBeanApplyForList {
    private String applyInfo;
    private ArrayList<ShopCartApplyforBean> orderDetailList;

    public String getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(String applyInfo) {
        this.applyInfo = applyInfo;
    }

    public ArrayList<ShopCartApplyforBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(ArrayList<ShopCartApplyforBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
