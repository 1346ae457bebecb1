/*
 * Pairs a label name with the list of GoodsBean shown under it on the home page. The list is null,
 * not empty, when the data omits it.
 */
package com.mimerel.ordersystem.response;

import java.util.ArrayList;

/**
 * 首页带标签的商品列表
 */
public class HomeDataLableListBean {
    private String name;
    private ArrayList<GoodsBean> productVoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<GoodsBean> getProductVoList() {
        return productVoList;
    }

    public void setProductVoList(ArrayList<GoodsBean> productVoList) {
        this.productVoList = productVoList;
    }
}
