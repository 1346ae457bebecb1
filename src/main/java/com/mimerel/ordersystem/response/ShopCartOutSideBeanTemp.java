/*
 * A slimmed-down shop group used inside ShopCartOutSideBeanSelectionTemp. It keeps the shop id and
 * name, the two freight flags with their text, the product list and a store selection flag. It has
 * none of the delivery, area-limit or view state found in ShopCartOutSideBean.
 */
package com.mimerel.ordersystem.response;

import java.util.ArrayList;

/***
 *提出里面的货品信息，外层优化
 */

public class ShopCartOutSideBeanTemp {
    private int isReductionFreight;//默认 NO=0 ,   减免运费：0=不能减免 ,1=可减免
    private int isFreeFreight;//默认NO=0,是否免运费：0=不免运费，1=免运费
    private String shopInfoId; //站点id
    private String shopName;//商店站点名称

    /**
     * Starts empty, and the list is returned and replaced by reference, so edits made through
     * getProducts change this object's list.
     */
    private ArrayList<ShopCartInSideBean> products = new ArrayList<>();
    /**
     * This flag marks the whole store, and nothing here derives it from the products' own
     * selection flags or keeps it in step with them.
     */
    private int storeSelectState; //店铺勾选 0=不勾选,1=勾选
    private String reductionFreightInfo;

    public int getStoreSelectState() {
        return storeSelectState;
    }

    public void setStoreSelectState(int storeSelectState) {
        this.storeSelectState = storeSelectState;
    }

    public String getReductionFreightInfo() {
        return reductionFreightInfo;
    }

    public void setReductionFreightInfo(String reductionFreightInfo) {
        this.reductionFreightInfo = reductionFreightInfo;
    }

    public String getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public ArrayList<ShopCartInSideBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ShopCartInSideBean> products) {
        this.products = products;
    }

    public int getIsFreeFreight() {
        return isFreeFreight;
    }

    public void setIsFreeFreight(int isFreeFreight) {
        this.isFreeFreight = isFreeFreight;
    }

    public int getIsReductionFreight() {
        return isReductionFreight;
    }

    public void setIsReductionFreight(int isReductionFreight) {
        this.isReductionFreight = isReductionFreight;
    }
}
