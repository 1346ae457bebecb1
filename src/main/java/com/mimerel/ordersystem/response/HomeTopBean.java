/*
 * Describes one entry in the scrollable top row of the home page: an order number, a category id,
 * a name, an int resource id, an image URL and a link. All six values are set by the constructor,
 * with setters for later changes, and equals, hashCode and toString are overridden to work on a
 * subset of these fields.
 */
package com.mimerel.ordersystem.response;

import java.util.Objects;

/**
 * @Description: 首页顶部可滑动几个角标的实体类
 */
public class HomeTopBean {

    private int serialNumber;
    private int productCategoryId;
    private String name;
    private int imageViewResourceId;
    private String imgUrl;
    private String url;

    public HomeTopBean(int serialNumber, int productCategoryId, String name, int imageViewResourceId, String imgUrl, String url) {
        this.serialNumber = serialNumber;
        this.productCategoryId = productCategoryId;
        this.name = name;
        this.imageViewResourceId = imageViewResourceId;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(int productCategoryId) {
        this.productCategoryId = productCategoryId;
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

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getImageViewResourceId() {
        return imageViewResourceId;
    }

    public void setImageViewResourceId(int imageViewResourceId) {
        this.imageViewResourceId = imageViewResourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Two beans are equal when serialNumber, imageViewResourceId, name and url match, ignoring
     * productCategoryId and imgUrl, so (1, 5, "A", 7, "x.png", "u") equals (1, 9, "A", 7, "y.png",
     * "u"); Objects.equals treats two null names or urls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeTopBean)) return false;
        HomeTopBean homeTopBean = (HomeTopBean) o;
        return serialNumber == homeTopBean.serialNumber &&
                imageViewResourceId == homeTopBean.imageViewResourceId &&
                Objects.equals(name, homeTopBean.name) &&
                Objects.equals(url, homeTopBean.url);
    }

    /**
     * Hashes the same four fields that equals compares, so equal beans share a hash code and
     * behave correctly as HashMap keys or HashSet members.
     */
    @Override
    public int hashCode() {

        return Objects.hash(serialNumber, imageViewResourceId, name, url);
    }

    /**
     * Prints every field except productCategoryId.
     */
    @Override
    public String toString() {
        return "HomeTopBean{" +
                "serialNumber=" + serialNumber +
                ", imageViewResourceId=" + imageViewResourceId +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
