/*
 * Holds the assembled selection result: an overall select state, the total of the chosen products,
 * and the shops split into deliverable and area-limited lists of ShopCartOutSideBeanTemp.
 * ShopCartSeletctionDatasTools carries it as its payload.
 */
package com.mimerel.ordersystem.response;

import java.math.BigDecimal;
import java.util.ArrayList;

/***
 * 数据的组装择最新self
 */

public class ShopCartOutSideBeanSelectionTemp {
    private int shopCartSelectState; //0=没有货品选中，1=普通理想店铺 选中了货品    2=额外选中，选中了其他门店地址的货品
    /**
     * Exact total, null until set, so callers must not assume it starts at 0.
     */
    private BigDecimal selectProductTotalAmount; //已选中的商品合计
    private ArrayList<ShopCartOutSideBeanTemp> availableShopInfo = new ArrayList<>();//可配送货品列表
    /**
     * Both lists start empty, and their accessors hand out and accept the list objects themselves.
     * A list the response leaves out therefore reads as zero shops rather than null, unless a
     * setter is given null.
     */
    private ArrayList<ShopCartOutSideBeanTemp> areaLimitedShopInfo = new ArrayList<>();

    public ArrayList<ShopCartOutSideBeanTemp> getAvailableShopInfo() {
        return availableShopInfo;
    }

    public void setAvailableShopInfo(ArrayList<ShopCartOutSideBeanTemp> availableShopInfo) {
        this.availableShopInfo = availableShopInfo;
    }

    public ArrayList<ShopCartOutSideBeanTemp> getAreaLimitedShopInfo() {
        return areaLimitedShopInfo;
    }

    public void setAreaLimitedShopInfo(ArrayList<ShopCartOutSideBeanTemp> areaLimitedShopInfo) {
        this.areaLimitedShopInfo = areaLimitedShopInfo;
    }

    public BigDecimal getSelectProductTotalAmount() {
        return selectProductTotalAmount;
    }

    public void setSelectProductTotalAmount(BigDecimal selectProductTotalAmount) {
        this.selectProductTotalAmount = selectProductTotalAmount;
    }

    public int getShopCartSelectState() {
        return shopCartSelectState;
    }

    public void setShopCartSelectState(int shopCartSelectState) {
        this.shopCartSelectState = shopCartSelectState;
    }

}
