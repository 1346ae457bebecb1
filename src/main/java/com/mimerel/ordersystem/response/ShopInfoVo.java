/*
 * Data holder for a user's store profile: store id and name, floor area, contact name and phone,
 * an area id with a list of area entries, address strings, a license image string, a list of store
 * image strings and review status fields. Each field has a plain getter and setter with no checks,
 * so values come back exactly as set. Object fields stay null and int fields stay 0 until set.
 */
package com.mimerel.ordersystem.response;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 用户的门店信息
 */
public class ShopInfoVo {
    private int shopInfoId;
    private String shopName;
    /**
     * BigDecimal keeps the area value exact, and it is null when never set.
     */
    private BigDecimal shopAcreage;
    private String contactPerson;
    private String phone;
    private String areaId;
    /**
     * This list is kept apart from areaId, and nothing in this class keeps the two consistent, so
     * both must be set together by whoever builds the object.
     */
    private ArrayList<NextAreaBean> areas;
    private String shopAddress;
    private String detailAddress;
    private String businessLicenseImg;
    /**
     * Image references are held as plain strings, and the setter keeps the caller's list
     * reference, so later changes to that list show through the getter.
     */
    private ArrayList<String> shopImgList;
    /**
     * This is a numeric review status. checkStatusInfo and checkCause are separate text fields,
     * and nothing here maps the number to either text.
     */
    private int shopInfoCheckStatus;
    private String checkStatusInfo;
    private String checkCause;

    public int getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(int shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public BigDecimal getShopAcreage() {
        return shopAcreage;
    }

    public void setShopAcreage(BigDecimal shopAcreage) {
        this.shopAcreage = shopAcreage;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public ArrayList<NextAreaBean> getAreas() {
        return areas;
    }

    public void setAreas(ArrayList<NextAreaBean> areas) {
        this.areas = areas;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public void setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    public ArrayList<String> getShopImgList() {
        return shopImgList;
    }

    public void setShopImgList(ArrayList<String> shopImgList) {
        this.shopImgList = shopImgList;
    }

    public int getShopInfoCheckStatus() {
        return shopInfoCheckStatus;
    }

    public void setShopInfoCheckStatus(int shopInfoCheckStatus) {
        this.shopInfoCheckStatus = shopInfoCheckStatus;
    }

    public String getCheckStatusInfo() {
        return checkStatusInfo;
    }

    public void setCheckStatusInfo(String checkStatusInfo) {
        this.checkStatusInfo = checkStatusInfo;
    }

    public String getCheckCause() {
        return checkCause;
    }

    public void setCheckCause(String checkCause) {
        this.checkCause = checkCause;
    }
}
