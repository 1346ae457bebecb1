/*
 * Coupon bound by fastjson from server data, plus two transient fields kept only on the client: a
 * usable flag and a checked state. The amount is a BigDecimal, and beginTime and endTime become
 * Date objects.
 */
package com.mimerel.ordersystem.response;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 优惠券
 */
public class CouponBean {
    private String couponCustomerId;
    /**
     * Exact decimal value; null when absent from the JSON.
     */
    private BigDecimal couponAmount;
    private String couponName;
    private String couponLowAmountInfo;
    private String couponInfo;
    private String couponDetail;
    private String couponTypeInfo;
    private int couponType; //1-商品团购卷 2-物业缴费卷 3-家装团购券
    private String couponImage;
    /**
     * Int flag that reads 0 when absent.
     */
    private int isUsageRecord;
    /**
     * fastjson converts numeric timestamps or date strings into Date; the value is null when
     * missing.
     */
    private Date beginTime;
    private Date endTime;
    /**
     * transient keeps both fields out of Java serialization; their values come from client code
     * through the setters.
     */
    private transient int isUsableOrDisable; //本地：1=可用 0=不可用
    /**
     * Defaults to false until setChecked is called.
     */
    private transient boolean checked;

    public String getCouponCustomerId() {
        return couponCustomerId;
    }

    public void setCouponCustomerId(String couponCustomerId) {
        this.couponCustomerId = couponCustomerId;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponLowAmountInfo() {
        return couponLowAmountInfo;
    }

    public void setCouponLowAmountInfo(String couponLowAmountInfo) {
        this.couponLowAmountInfo = couponLowAmountInfo;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getCouponTypeInfo() {
        return couponTypeInfo;
    }

    public void setCouponTypeInfo(String couponTypeInfo) {
        this.couponTypeInfo = couponTypeInfo;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponImage() {
        return couponImage;
    }

    public void setCouponImage(String couponImage) {
        this.couponImage = couponImage;
    }

    public int getIsUsageRecord() {
        return isUsageRecord;
    }

    public void setIsUsageRecord(int isUsageRecord) {
        this.isUsageRecord = isUsageRecord;
    }

    /**
     * Returns the stored Date itself, so changing it through the caller also changes this coupon.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Stays 0, which the field comment marks as not usable, until a setter changes it.
     */
    public int getIsUsableOrDisable() {
        return isUsableOrDisable;
    }

    public void setIsUsableOrDisable(int isUsableOrDisable) {
        this.isUsableOrDisable = isUsableOrDisable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
