/*
 * Holds one home page carousel item with all four values as strings: an id, an image path, a link
 * that the sample shows empty when there is none, and caption text.
 */
package com.mimerel.ordersystem.response;

/**
 * @Description: 首页的轮播图实体类
 */
public class HomeDataBanner {

    /**
     "broadcastingId": 36,   //轮播ID,
     "imgUrl": "/company/5/image/2-01.jpg",   // 首页轮播图url,
     "interlinkage": "",   //轮播超链接(无内容为空),
     "title": "广告语句demo"  //轮播图文字,
     */

    private String broadcastingId;
    /**
     * In the sample this is a path beginning with a slash, not a full URL.
     */
    private String imgUrl;
    private String interlinkage;
    private String title;

    /**
     * The sample gives a number, but the id is kept as a String.
     */
    public String getBroadcastingId() {
        return broadcastingId;
    }

    public void setBroadcastingId(String broadcastingId) {
        this.broadcastingId = broadcastingId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInterlinkage() {
        return interlinkage;
    }

    public void setInterlinkage(String interlinkage) {
        this.interlinkage = interlinkage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
