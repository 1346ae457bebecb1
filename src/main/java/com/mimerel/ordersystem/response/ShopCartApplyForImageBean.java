/*
 * Holds one after-sales image as its URL string, with no checks on the value.
 */
package com.mimerel.ordersystem.response;

/**
 * 售后图片
 */
public class ShopCartApplyForImageBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
