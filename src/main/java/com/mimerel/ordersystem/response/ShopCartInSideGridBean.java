/*
 * Plain data holder for one product shown in a grid. It has the same stock, price and
 * purchase-amount fields as ShopCartInSideBean, but no fastjson annotations. It also differs in
 * using productName instead of productFullName, an isChecked flag, and an extra imageUrl. It has
 * no logic: values come in through the setters or, for imageUrl only, through the String
 * constructor.
 */
package com.mimerel.ordersystem.response;

import java.math.BigDecimal;

public class ShopCartInSideGridBean {
    private int availableStore; //仓库库存数量
    private int isMinPay;
    private int isPutSale;//是否上架，0：未上架，1：已上架
    private String logoImg;
    private int maxPayAmount;
    private int minPayAmount;
    private int productCount;
    private int productId;
    private String productName; //货品名
    private String productUnit; //货品单位
    /**
     * Exact decimal price, which stays null until set because neither constructor assigns it.
     */
    private BigDecimal salesPrice; //货品单价
    private String specification; //规格描述
    /**
     * isPassValue and isChecked are both 0/1 selection flags stored in separate fields, so setting
     * one does not change the other.
     */
    private int isPassValue; //是否被选中：0= 未选择，1=已选择
    private int isVipOrderSon; //0=一般货品，1=VIP货品
    private int isChecked;//是否被选中：0=未选择，1=已选择

    /**
     * This explicit no-argument constructor is needed because declaring the String constructor
     * removes Java's default one. It leaves every int at 0 and every reference at null.
     */
    public ShopCartInSideGridBean() {
    }

    public int getIsMinPay() {
        return isMinPay;
    }

    public void setIsMinPay(int isMinPay) {
        this.isMinPay = isMinPay;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public int getMaxPayAmount() {
        return maxPayAmount;
    }

    public void setMaxPayAmount(int maxPayAmount) {
        this.maxPayAmount = maxPayAmount;
    }

    public int getMinPayAmount() {
        return minPayAmount;
    }

    public void setMinPayAmount(int minPayAmount) {
        this.minPayAmount = minPayAmount;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int getIsPassValue() {
        return isPassValue;
    }

    public void setIsPassValue(int isPassValue) {
        this.isPassValue = isPassValue;
    }

    public int getIsVipOrderSon() {
        return isVipOrderSon;
    }

    public void setIsVipOrderSon(int isVipOrderSon) {
        this.isVipOrderSon = isVipOrderSon;
    }

    public String getProductUnit() {
        return this.productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public BigDecimal getSalesPrice() {
        return this.salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getIsPutSale() {
        return isPutSale;
    }

    public void setIsPutSale(int isPutSale) {
        this.isPutSale = isPutSale;
    }

    public int getAvailableStore() {
        return availableStore;
    }

    public void setAvailableStore(int availableStore) {
        this.availableStore = availableStore;
    }

    /**
     * Although it is declared after the accessors, this is an ordinary instance field, and it is
     * the only field any constructor sets.
     */
    private String imageUrl;

    /**
     * Sets only imageUrl. logoImg is a separate field and stays null, so code that reads logoImg
     * gets nothing from this constructor.
     */
    public ShopCartInSideGridBean(String url) {
        imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
