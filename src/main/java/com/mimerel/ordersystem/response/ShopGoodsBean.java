/*
 * Holds one product as listed for sale. Its fields cover the id, name, price, image, unit, minimum
 * amount, two stock figures, tags and a spec string. It also keeps a count kept on the client and
 * the View used for the fly animation. It is a plain bean with no logic, and every field is read
 * and written through its accessors.
 */
package com.mimerel.ordersystem.response;

import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/***
 * 处理货品数据组装
 */

public class ShopGoodsBean {

    /**
     * availableStore and storeNumber are two separate stock counts. storeNumber is 0 when there is
     * no stock and positive when there is, and nothing here keeps the two counts in agreement.
     */
    private int availableStore; //可供销售的货品库存
    /**
     * Starts as an empty ArrayList, so a product with no tags gives an empty list rather than
     * null, unless setTagList is given null.
     */
    private List<GridTagsBean> tagList = new ArrayList<>();  //productInfoVo 获取details上方线条

    /**
     * 0 and 1 are the defined values. An unset field stays 0, so the price reads as hidden by
     * default.
     */
    private int isShowPrice;//是否显示单价 :0 = 不显示，1 = 显示
    private String productTag;
    private String note;//是够配送体积
    /**
     * This count is separate from availableStore and minPayAmount, so any comparison with stock or
     * with the minimum amount has to happen in the calling code.
     */
    private int productCountMyself; //购物车货品自个弄的数量
    private String specValNames;
    private int storeNumber; //门店库存 0 = 没有货品，+ 表示有货品

    public View getProductImageViewMyself() {
        return productImageViewMyself;
    }

    public void setProductImageViewMyself(View productImageViewMyself) {
        this.productImageViewMyself = productImageViewMyself;
    }

    /**
     * The bean holds a strong reference to this View until the field is replaced or the bean is
     * dropped.
     */
    private View productImageViewMyself;  // 增加飞行动画

    public int getProductCountMyself() {
        return productCountMyself;
    }

    public void setProductCountMyself(int productCountMyself) {
        this.productCountMyself = productCountMyself;
    }

    public int getAvailableStore() {
        return availableStore;
    }

    public void setAvailableStore(int availableStore) {
        this.availableStore = availableStore;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getIsShowPrice() {
        return isShowPrice;
    }

    public void setIsShowPrice(int isShowPrice) {
        this.isShowPrice = isShowPrice;
    }

    private int minPayAmount; //货品起批量
    private String productUnit;  //单位

    public String getProductUnit() {
        return this.productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public int getMinPayAmount() {
        return this.minPayAmount;
    }

    public void setMinPayAmount(int minPayAmount) {
        this.minPayAmount = minPayAmount;
    }

    public String getSpecValNames() {
        return specValNames;
    }

    public void setSpecValNames(String specValNames) {
        this.specValNames = specValNames;
    }

    public List<GridTagsBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<GridTagsBean> tagList) {
        this.tagList = tagList;
    }

    public String getProductTag() {
        return productTag;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    /**
     * productId is a String here, while the cart beans use int, so matching a ShopGoodsBean
     * against a ShopCartInSideBean needs a conversion.
     */
    private String productId; //货品id
    private String productFullName; //货品名字
    /**
     * Exact decimal price, null until it is set.
     */
    private BigDecimal salesPrice; //货品销售价
    private String logoImg; //货品图

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductFullName() {
        return this.productFullName;
    }

    public void setProductFullName(String productFullName) {
        this.productFullName = productFullName;
    }

    public BigDecimal getSalesPrice() {
        return this.salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getLogoImg() {
        return this.logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public int getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(int storeNumber) {
        this.storeNumber = storeNumber;
    }
}//end class
