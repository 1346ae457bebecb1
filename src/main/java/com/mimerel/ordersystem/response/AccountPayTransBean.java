/*
 * Order-confirmation data bound by fastjson: flags for submitting and paying, receiver and address
 * details, money as BigDecimal, the offered pay types, the shop-grouped items and coupons split
 * into usable and disabled lists. Missing JSON fields leave objects null and ints 0, so by default
 * isToPay reads as not payable and isSubmitOrder as not submittable.
 */
package com.mimerel.ordersystem.response;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 确认订单页数据
 */
public class AccountPayTransBean {
    private int isToPay; //0=不可支付
    private int isSubmitOrder; //1=可提交订单
    private String receiptAddress;
    private String couponCustomerId;
    private String beforeOrderNo;
    private String consigneeAddressId;
    /**
     * BigDecimal keeps money exact; compare values with compareTo, because equals also checks
     * scale (1.0 is not equal to 1.00).
     */
    private BigDecimal finalAmount;
    private String payTypeCode;
    private ArrayList<PayTypeList> payTypes;
    /**
     * Items grouped per shop, using the same outer bean type as the cart.
     */
    private ArrayList<ShopCartOutSideBean> shopList;
    private String userName;
    private String userPhone;
    /**
     * Like finalAmount, totalAmount and freightAmount, this is null when absent from the JSON, so
     * arithmetic on them needs a null check.
     */
    private BigDecimal discountAmount;
    private BigDecimal totalAmount;
    private BigDecimal freightAmount;
    /**
     * Usable and disabled coupons arrive as separate lists; the local isUsableOrDisable flag on
     * each CouponBean is set by client code.
     */
    private ArrayList<CouponBean> couponUsableList;
    private ArrayList<CouponBean> couponDisableList;

    /**
     * Returns 0 when the JSON lacked the field, which reads as not payable.
     */
    public int getIsToPay() {
        return isToPay;
    }

    public void setIsToPay(int isToPay) {
        this.isToPay = isToPay;
    }

    /**
     * Returns 0 when absent, which is not 1, so submission is off by default.
     */
    public int getIsSubmitOrder() {
        return isSubmitOrder;
    }

    public void setIsSubmitOrder(int isSubmitOrder) {
        this.isSubmitOrder = isSubmitOrder;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getCouponCustomerId() {
        return couponCustomerId;
    }

    public void setCouponCustomerId(String couponCustomerId) {
        this.couponCustomerId = couponCustomerId;
    }

    public String getBeforeOrderNo() {
        return beforeOrderNo;
    }

    public void setBeforeOrderNo(String beforeOrderNo) {
        this.beforeOrderNo = beforeOrderNo;
    }

    public String getConsigneeAddressId() {
        return consigneeAddressId;
    }

    public void setConsigneeAddressId(String consigneeAddressId) {
        this.consigneeAddressId = consigneeAddressId;
    }

    public BigDecimal getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(BigDecimal finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * bean.
     */
    public ArrayList<PayTypeList> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(ArrayList<PayTypeList> payTypes) {
        this.payTypes = payTypes;
    }

    public ArrayList<ShopCartOutSideBean> getShopList() {
        return shopList;
    }

    public void setShopList(ArrayList<ShopCartOutSideBean> shopList) {
        this.shopList = shopList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(BigDecimal freightAmount) {
        this.freightAmount = freightAmount;
    }

    /**
     * Returns the stored list itself; null when the JSON had no such array.
     */
    public ArrayList<CouponBean> getCouponUsableList() {
        return couponUsableList;
    }

    public void setCouponUsableList(ArrayList<CouponBean> couponUsableList) {
        this.couponUsableList = couponUsableList;
    }

    public ArrayList<CouponBean> getCouponDisableList() {
        return couponDisableList;
    }

    public void setCouponDisableList(ArrayList<CouponBean> couponDisableList) {
        this.couponDisableList = couponDisableList;
    }
}
