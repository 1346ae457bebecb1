/*
 * Plain data holder for one product line in an order: product id, display name, image and
 * specification strings, a quantity, a sales price, an available stock count and two integer
 * flags, each with a getter and setter and no validation.
 */
package com.mimerel.ordersystem.response;

import java.math.BigDecimal;

/**
 * 订单里的商品
 */
public class ShopCartBean {
    private int productId;
    private String productFullName;
    private String logoImg;
    private String specification;
    private int productCount;
    /**
     * BigDecimal keeps the price exact for money arithmetic, and it stays null until set, unlike
     * the int fields, which default to 0.
     */
    private BigDecimal salesPrice;
    private int availableStore;
    /**
     * This is an int flag rather than a boolean, so any integer the data carries is kept as it is,
     * and it defaults to 0 when never set.
     */
    private int isFullGift;
    private int isVipOrderSon; //1=会员专享

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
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

    public int getAvailableStore() {
        return availableStore;
    }

    public void setAvailableStore(int availableStore) {
        this.availableStore = availableStore;
    }

    public int getIsFullGift() {
        return isFullGift;
    }

    public void setIsFullGift(int isFullGift) {
        this.isFullGift = isFullGift;
    }

    public int getIsVipOrderSon() {
        return isVipOrderSon;
    }

    public void setIsVipOrderSon(int isVipOrderSon) {
        this.isVipOrderSon = isVipOrderSon;
    }
}
