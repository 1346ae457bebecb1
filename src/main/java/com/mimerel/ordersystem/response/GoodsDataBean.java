/*
 * Payload of the carousel-and-products response: a banner list and a product list, each starting
 * as an empty ArrayList so a fresh bean returns empty lists, with each getter returning the stored
 * list itself rather than a copy.
 */
package com.mimerel.ordersystem.response;

import java.util.ArrayList;

/**
 * @Description: 轮播图和商品
 */
public class GoodsDataBean {

    private ArrayList<HomeDataBanner> broadcastings = new ArrayList<>();
    private ArrayList<GoodsBean> products = new ArrayList<>();

    public ArrayList<HomeDataBanner> getBroadcastings() {
        return broadcastings;
    }

    public void setBroadcastings(ArrayList<HomeDataBanner> broadcastings) {
        this.broadcastings = broadcastings;
    }

    public ArrayList<GoodsBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<GoodsBean> products) {
        this.products = products;
    }
}
