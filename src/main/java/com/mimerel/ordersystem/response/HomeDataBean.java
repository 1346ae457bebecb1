/*
 * Payload of the home page layout response, grouping four lists: carousel banners, category menu
 * entries, label groups and specified products. Each list starts as an empty ArrayList, so a new
 * bean returns empty lists rather than null until a setter replaces one.
 */
package com.mimerel.ordersystem.response;

import java.util.ArrayList;

/**
 * @Description: 首页装修数据实体类
 */
public class HomeDataBean {

    private ArrayList<HomeDataBanner> broadcastingList = new ArrayList<>();

    private ArrayList<HomeDataClick> productCategoryList = new ArrayList<>();    //分类菜单

    private ArrayList<HomeDataLableListBean> labelList = new ArrayList<>();   //2个换一换的商品

    private ArrayList<GoodsBean> productVoList = new ArrayList<>();    ///指定商品

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean.
     */
    public ArrayList<GoodsBean> getProductVoList() {
        return productVoList;
    }

    public void setProductVoList(ArrayList<GoodsBean> productVoList) {
        this.productVoList = productVoList;
    }

    public ArrayList<HomeDataClick> getProductCategoryList() {
        return productCategoryList;
    }

    public void setProductCategoryList(ArrayList<HomeDataClick> productCategoryList) {
        this.productCategoryList = productCategoryList;
    }

    public ArrayList<HomeDataBanner> getBroadcastingList() {
        return broadcastingList;
    }

    public void setBroadcastingList(ArrayList<HomeDataBanner> broadcastingList) {
        this.broadcastingList = broadcastingList;
    }

    public ArrayList<HomeDataLableListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(ArrayList<HomeDataLableListBean> labelList) {
        this.labelList = labelList;
    }
}
