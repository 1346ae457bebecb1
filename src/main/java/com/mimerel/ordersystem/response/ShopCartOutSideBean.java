/*
 * Holds one shop's group in the cart: the shop's identity, freight and area-limit flags,
 * delivery-mode options, and its list of ShopCartInSideBean products. ShopCartUpdateTools carries
 * it as its payload, and ShopCartOutSideBeanSelection wraps it. Alongside those response fields it
 * keeps transient client state: the shop's CheckBox, an edit-mode flag, selection flags and a
 * delivery map. The accessors are plain, and each setter stores the reference it is given, so a
 * list or map passed in is shared with the caller rather than copied.
 */
package com.mimerel.ordersystem.response;

import android.widget.CheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/***
 * 去进行货品归零组织数据
 */

public class ShopCartOutSideBean {
    /**
     * areaLimitedInfo only has meaning when this flag is 1, so read the flag before showing that
     * text.
     */
    private int isAreaLimited;//默认NO = 0,  地址限制：0=不限制 ,1=已限制
    private String areaLimitedInfo; //是否限制提示信息，仅当isAreaLimited=1时有效
    /**
     * Starts as an empty map, so its getter returns a map rather than null until a setter replaces
     * it. Being transient, it is left out of Java serialization.
     */
    private transient HashMap<String, Integer> hashMapCurOutSideDeliery = new HashMap<>();

    //加入 经典购物车, 经典vip购物车
    private transient int flagJumpFromWhere; //目前区别VIP 转经典vivp购物车的权限
    /**
     * distributionModeVoList holds the offered options as DeliveryTypeTopBean entries, while this
     * int stores only the default code.
     */
    private int distributionMode; //默认配送方式 0=自提 1=送货
    private String distributionModeInfo; //配送方式 提示信息
    /**
     * Starts empty, so iterating a bean that never received a list finds zero entries instead of a
     * null.
     */
    private ArrayList<DeliveryTypeTopBean> distributionModeVoList = new ArrayList<>();

    //是否属于修改过的货品数量
    private transient boolean isUpdateShopCartInSideNumber; //默认NO = 0
    private String tips;//默认null,注释信息 tips=表示该店铺可配送，减免信息
    /**
     * isReductionFreight and isFreeFreight are independent 0/1 flags, and nothing here stops both
     * from being 1. reductionFreightInfo holds the matching text.
     */
    private int isReductionFreight;//默认 NO=0 ,   减免运费：0=不能减免 ,1=可减免
    private int isFreeFreight;//默认NO=0,是否免运费：0=不免运费，1=免运费
    private String shopInfoId; //站点id
    private String shopName;//商店站点名称
    /**
     * This bean keeps a strong reference to the CheckBox view, so the view stays reachable until
     * the field is cleared or the bean itself is dropped.
     */
    private transient CheckBox checkBoxOutSideView;//外围选择
    private transient int checkBoxOutSideAutoEffectValue;//已处理的默认值
    private transient boolean isEditCanableListViewOutSide;//外层货品列表处于编辑模式
    private transient int isSupportBuyOutSide;//是否可点击外层

    /**
     * getProducts returns this same list object, so adding or removing items through it changes
     * this bean's products directly.
     */
    private ArrayList<ShopCartInSideBean> products = new ArrayList<>();

    /**
     * This flag belongs to the shop row only. Each product's isInSideChecked is a separate field,
     * and setOutSideChecked does not update it.
     */
    private transient int isOutSideChecked; //外层选择 ,内层不参与该事件

    public int getIsAreaLimited() {
        return isAreaLimited;
    }

    public void setIsAreaLimited(int isAreaLimited) {
        this.isAreaLimited = isAreaLimited;
    }

    public String getAreaLimitedInfo() {
        return areaLimitedInfo;
    }

    public void setAreaLimitedInfo(String areaLimitedInfo) {
        this.areaLimitedInfo = areaLimitedInfo;
    }

    public HashMap<String, Integer> getHashMapCurOutSideDeliery() {
        return hashMapCurOutSideDeliery;
    }

    public void setHashMapCurOutSideDeliery(HashMap<String, Integer> hashMapCurOutSideDeliery) {
        this.hashMapCurOutSideDeliery = hashMapCurOutSideDeliery;
    }

    public int getFlagJumpFromWhere() {
        return flagJumpFromWhere;
    }

    public void setFlagJumpFromWhere(int flagJumpFromWhere) {
        this.flagJumpFromWhere = flagJumpFromWhere;
    }

    public int getDistributionMode() {
        return distributionMode;
    }

    public void setDistributionMode(int distributionMode) {
        this.distributionMode = distributionMode;
    }

    public String getDistributionModeInfo() {
        return distributionModeInfo;
    }

    public void setDistributionModeInfo(String distributionModeInfo) {
        this.distributionModeInfo = distributionModeInfo;
    }

    public ArrayList<DeliveryTypeTopBean> getDistributionModeVoList() {
        return distributionModeVoList;
    }

    public void setDistributionModeVoList(ArrayList<DeliveryTypeTopBean> distributionModeVoList) {
        this.distributionModeVoList = distributionModeVoList;
    }

    public boolean isUpdateShopCartInSideNumber() {
        return isUpdateShopCartInSideNumber;
    }

    public void setUpdateShopCartInSideNumber(boolean updateShopCartInSideNumber) {
        isUpdateShopCartInSideNumber = updateShopCartInSideNumber;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getIsReductionFreight() {
        return isReductionFreight;
    }

    public void setIsReductionFreight(int isReductionFreight) {
        this.isReductionFreight = isReductionFreight;
    }

    public int getIsFreeFreight() {
        return isFreeFreight;
    }

    public void setIsFreeFreight(int isFreeFreight) {
        this.isFreeFreight = isFreeFreight;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public CheckBox getCheckBoxOutSideView() {
        return checkBoxOutSideView;
    }

    public void setCheckBoxOutSideView(CheckBox checkBoxOutSideView) {
        this.checkBoxOutSideView = checkBoxOutSideView;
    }

    public int getCheckBoxOutSideAutoEffectValue() {
        return checkBoxOutSideAutoEffectValue;
    }

    public void setCheckBoxOutSideAutoEffectValue(int checkBoxOutSideAutoEffectValue) {
        this.checkBoxOutSideAutoEffectValue = checkBoxOutSideAutoEffectValue;
    }

    public boolean isEditCanableListViewOutSide() {
        return isEditCanableListViewOutSide;
    }

    public void setEditCanableListViewOutSide(boolean editCanableListViewOutSide) {
        isEditCanableListViewOutSide = editCanableListViewOutSide;
    }

    public int getSupportBuyOutSide() {
        return isSupportBuyOutSide;
    }

    public void setSupportBuyOutSide(int supportBuyOutSide) {
        isSupportBuyOutSide = supportBuyOutSide;
    }

    public int getOutSideChecked() {
        return isOutSideChecked;
    }

    public void setOutSideChecked(int isOutSideChecked) {
        this.isOutSideChecked = isOutSideChecked;
    }

    public String getReductionFreightInfo() {
        return reductionFreightInfo;
    }

    public void setReductionFreightInfo(String reductionFreightInfo) {
        this.reductionFreightInfo = reductionFreightInfo;
    }

    /**
     * This field is declared after its accessors, but its position in the class has no effect on
     * behaviour.
     */
    private String reductionFreightInfo;//="满2000元免3元运费",减免信息

    public ArrayList<ShopCartInSideBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ShopCartInSideBean> products) {
        this.products = products;
    }


    public String getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    /**
     * Freight as an exact decimal, null until it is set or parsed.
     */
    private BigDecimal freight;

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }
}
