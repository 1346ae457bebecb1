/*
 * Holds one product line inside a shop's cart group. fastjson fills the annotated fields from the
 * response, while the unannotated ones carry selection, editing and animation state that the
 * client sets. ShopCartOutSideBean and ShopCartOutSideBeanTemp each keep a list of these, and
 * ShopCartInSideDatasTools types its payload as a list of them. Every member is a plain field with
 * a getter and a setter, so nothing checks ranges or keeps the flags consistent with each other,
 * and callers must enforce those rules.
 */
package com.mimerel.ordersystem.response;

import android.widget.ImageView;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

/***
 * 处理货品列表信息
 */

public class ShopCartInSideBean {
    @JSONField(name = "availableStore")
    private int availableStore; //仓库库存数量
    @JSONField(name = "isMinPay")
    private int isMinPay;
    @JSONField(name = "isPutSale")
    private int isPutSale;//是否上架，0：未上架，1：已上架
    @JSONField(name = "isSaleInfo")
    private String isSaleInfo;
    @JSONField(name = "logoImg")
    private String logoImg;
    /**
     * The upper and lower purchase amounts are stored exactly as received. Nothing in this bean
     * checks that minPayAmount is not above maxPayAmount, or that productCount lies between them.
     */
    @JSONField(name = "maxPayAmount")
    private int maxPayAmount;
    @JSONField(name = "minPayAmount")
    private int minPayAmount;
    @JSONField(name = "productCount")
    private int productCount;
    @JSONField(name = "productId")
    private int productId;
    @JSONField(name = "productFullName")
    private String productFullName; //货品名
    @JSONField(name = "productUnit")
    private String productUnit; //货品单位
    /**
     * BigDecimal keeps the price exact, so totals built from it should use BigDecimal arithmetic
     * rather than double. The field stays null when the key is absent from the response.
     */
    @JSONField(name = "salesPrice")
    private BigDecimal salesPrice; //货品单价
    @JSONField(name = "specification")
    private String specification; //规格描述
    private int isPassValue; //是否被选中：0= 未选择，1=已选择
    private int isVipOrderSon; //0=一般货品，1=VIP货品
    @JSONField(name = "selectState")
    private int selectState; //内侧选择 0=选了该店铺，1=失效货品，2=商品已下架，3=商品库存为0 4=仓库无货
    private int isSupportBuyInSide;//是否可点击内侧
    private int isInSideChecked;//是否被选中：0= 未选择，1=已选择

    /**
     * Defaults to false, so a freshly parsed item stays out of edit mode until a caller sets this
     * flag.
     */
    private boolean isEditCanableListViewInSide;//内层是否处于编辑模式
    /**
     * Holding the ImageView keeps that view reachable for as long as this bean is reachable.
     * toString does not print this field.
     */
    private ImageView productImageViewMyself;  // 购物车添加货品飞行动画

    public ImageView getProductImageViewMyself() {
        return productImageViewMyself;
    }

    public void setProductImageViewMyself(ImageView productViewMyself) {
        this.productImageViewMyself = productViewMyself;
    }

    public String getIsSaleInfo() {
        return isSaleInfo;
    }

    public void setIsSaleInfo(String isSaleInfo) {
        this.isSaleInfo = isSaleInfo;
    }

    public boolean getEditCanableListViewInSide() {
        return isEditCanableListViewInSide;
    }

    public void setEditCanableListViewInSide(boolean editCanableListViewInSide) {
        isEditCanableListViewInSide = editCanableListViewInSide;
    }

    public int getSupportBuyInSide() {
        return isSupportBuyInSide;
    }

    public void setSupportBuyInSide(int supportBuyInSide) {
        isSupportBuyInSide = supportBuyInSide;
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

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public int getInSideChecked() {
        return isInSideChecked;
    }

    public void setInSideChecked(int inSideChecked) {
        isInSideChecked = inSideChecked;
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

    public String getProductFullName() {
        return this.productFullName;
    }

    public void setProductFullName(String productFullName) {
        this.productFullName = productFullName;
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
     * Prints every field except the ImageView and wraps each string field in quotes, so a null
     * string appears as 'null'.
     */
    @Override
    public String toString() {
        return "ShopCartInSideBean{" +
                "availableStore=" + availableStore +
                ", isMinPay=" + isMinPay +
                ", isPutSale=" + isPutSale +
                ", isSaleInfo='" + isSaleInfo + '\'' +
                ", logoImg='" + logoImg + '\'' +
                ", maxPayAmount=" + maxPayAmount +
                ", minPayAmount=" + minPayAmount +
                ", productCount=" + productCount +
                ", productId=" + productId +
                ", productFullName='" + productFullName + '\'' +
                ", productUnit='" + productUnit + '\'' +
                ", salesPrice=" + salesPrice +
                ", specification='" + specification + '\'' +
                ", isPassValue=" + isPassValue +
                ", isVipOrderSon=" + isVipOrderSon +
                ", selectState=" + selectState +
                ", isSupportBuyInSide=" + isSupportBuyInSide +
                ", isInSideChecked=" + isInSideChecked +
                ", isEditCanableListViewInSide=" + isEditCanableListViewInSide +
                '}';
    }
}
