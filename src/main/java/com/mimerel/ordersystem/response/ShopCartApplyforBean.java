/*
 * Describes one order item that may go into an after-sales request: ids, name, image, count,
 * price, gift and cancel flags, and reason text. Two transient ints hold selection state next to
 * the parsed data.
 */
package com.mimerel.ordersystem.response;

import java.math.BigDecimal;

/**
 * 可申请售后的订单商品
 */
public class ShopCartApplyforBean {
    private int detailId;
    private String productFullName;
    private String logoImg;
    private int productCount;
    /**
     * No total is computed here. A caller multiplying productCount by salesPrice, say 3 by 9.90,
     * gets exactly 29.70 with BigDecimal.multiply.
     */
    private BigDecimal salesPrice;
    /**
     * An int flag whose values are not defined here; it is 0 when absent.
     */
    private int isFullGift;
    private int isCancel; //1=可申请
    /**
     * cancelReason and cancelInfo are free text, null when the data omits them.
     */
    private String cancelReason;
    private String cancelInfo;
    /**
     * Transient ints rather than booleans. They start at 0, and serializers that honor the
     * modifier neither read nor write them.
     */
    private transient int isCheckedApply;
    private transient int isVipOrderReceive;

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getProductFullName() {
        return productFullName;
    }

    public void setProductFullName(String productFullName) {
        this.productFullName = productFullName;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public int getIsFullGift() {
        return isFullGift;
    }

    public void setIsFullGift(int isFullGift) {
        this.isFullGift = isFullGift;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelInfo() {
        return cancelInfo;
    }

    public void setCancelInfo(String cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    public int getIsCheckedApply() {
        return isCheckedApply;
    }

    public void setIsCheckedApply(int isCheckedApply) {
        this.isCheckedApply = isCheckedApply;
    }

    public int getIsVipOrderReceive() {
        return isVipOrderReceive;
    }

    public void setIsVipOrderReceive(int isVipOrderReceive) {
        this.isVipOrderReceive = isVipOrderReceive;
    }
}
