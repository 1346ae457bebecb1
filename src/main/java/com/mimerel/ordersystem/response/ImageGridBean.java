/*
 * Pairs a small and a large image URL for enlarged image viewing; the one-argument constructor
 * sets only the large URL and leaves the small one null, while the two-argument constructor sets
 * both.
 */
package com.mimerel.ordersystem.response;

/**
 * @Description: 放大查看图片的图片实体类
 */
public class ImageGridBean {

    private String imageUrlSmall;
    private String imageUrlBig;

    public ImageGridBean(String imageUrlBig) {
        this.imageUrlBig = imageUrlBig;
    }

    public ImageGridBean(String imageUrlSmall, String imageUrlBig) {
        this.imageUrlSmall = imageUrlSmall;
        this.imageUrlBig = imageUrlBig;
    }

    public String getImageUrlSmall() {
        return imageUrlSmall;
    }

    public void setImageUrlSmall(String imageUrlSmall) {
        this.imageUrlSmall = imageUrlSmall;
    }

    public String getImageUrlBig() {
        return imageUrlBig;
    }

    public void setImageUrlBig(String imageUrlBig) {
        this.imageUrlBig = imageUrlBig;
    }
}
