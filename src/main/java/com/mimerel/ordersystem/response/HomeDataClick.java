/*
 * Describes one entry of the home-page grid menu: a purviewCode, a product category id and name,
 * an image URL and a target URL. They are plain fields with no logic.
 */
package com.mimerel.ordersystem.response;

/**
 * 首页九宫格菜单
 */
public class HomeDataClick {
    /**
     * purviewCode and productCategoryId are primitive ints, so an absent value reads as 0.
     */
    private int purviewCode;
    private int productCategoryId;
    private String productCategoryName;
    private String imgUrl;
    private String url;

    public int getPurviewCode() {
        return purviewCode;
    }

    public void setPurviewCode(int purviewCode) {
        this.purviewCode = purviewCode;
    }

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(int productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
