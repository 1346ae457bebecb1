/*
 * Holds the content for a share action: title, icon, text, image, link and a recommend code, all
 * plain strings. ShareInfoTools parses it as a response payload.
 */
package com.mimerel.ordersystem.response;

/**
 * 分享信息
 */
public class ShareInfoBean {
    private String shareTitle;
    /**
     * shareIcon and shareImg are separate strings, so the reader chooses which one to use.
     */
    private String shareIcon;
    private String shareContent;
    private String shareImg;
    /**
     * Kept as given; nothing here checks it or appends recommendCode to it.
     */
    private String shareLink;
    private String recommendCode;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }
}
