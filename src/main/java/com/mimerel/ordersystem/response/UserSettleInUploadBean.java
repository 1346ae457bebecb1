/*
 * Carries a shop's submitted information: area id and area list, shop images, contact details,
 * addresses, floor area, licence image, review status and cause, shop id and name. It is filled
 * through its setters and is Parcelable, so the whole record can move between Android components.
 * The parcel constructor and writeToParcel share one fixed field order, and toString renders every
 * field.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class UserSettleInUploadBean implements Parcelable {

    /**
     * 行政区编号
     */
    private String areaId;
    /**
     * 门店图片
     */
    private ArrayList<String> shopImgList=new ArrayList<>();

    /**
     * 状态信息
     */
    private String checkStatusInfo;


    /**
     * 联系人
     */

    private String contactPerson;

    /**
     * 详细地址
     */
    private String detailAddress;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 门头店地址
     */
    private String shopAddress;

    /**
     * 门店面积
     */
    private BigDecimal shopAcreage;


    /**
     * 营业执照
     */
    private String businessLicenseImg;

    /**
     * 门店信息审核状态  0：待审核 1：审核通过 2：审核失败
     */
    private int shopInfoCheckStatus;

    /**
     * 门店信息id
     */
    private int shopInfoId;


    /**
     * 门店名称
     */
    private String shopName;

    /**
     * 审核原因
     */
    private String checkCause;

    /**
     * 行政区域数据
     */
    private ArrayList<NextAreaBean> areas=new ArrayList<>();

    /**
     * Returns the live list of area entries, which is empty by default; after a null is set, both
     * reads and parceling carry null.
     */
    public ArrayList<NextAreaBean> getAreas() {
        return areas;
    }

    public void setAreas(ArrayList<NextAreaBean> areas) {
        this.areas = areas;
    }

    public String getCheckCause() {
        return checkCause;
    }

    public void setCheckCause(String checkCause) {
        this.checkCause = checkCause;
    }

    /**
     * Reads fields back in the order writeToParcel writes them, which differs from declaration
     * order: shopAddress follows shopName here. Edit both methods together whenever a field moves
     * or is added.
     */
    protected UserSettleInUploadBean(Parcel in) {
        areaId = in.readString();
        // createStringArrayList returns null when a null list was written, so the empty default
        // does not survive a null setter call.
        shopImgList = in.createStringArrayList();
        checkStatusInfo = in.readString();
        contactPerson = in.readString();
        detailAddress = in.readString();
        phone = in.readString();
        // BigDecimal is not Parcelable, so the area travels through Java serialization; the cast
        // holds only because writeToParcel put a BigDecimal or null in this slot.
        shopAcreage = (BigDecimal) in.readSerializable();
        businessLicenseImg = in.readString();
        shopInfoCheckStatus = in.readInt();
        shopInfoId = in.readInt();
        shopName = in.readString();
        shopAddress = in.readString();
        checkCause = in.readString();
        areas = in.createTypedArrayList(NextAreaBean.CREATOR);
    }


    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public ArrayList<String> getShopImgList() {
        return shopImgList;
    }

    public void setShopImgList(ArrayList<String> shopImgList) {
        this.shopImgList = shopImgList;
    }

    public String getCheckStatusInfo() {
        return checkStatusInfo;
    }

    public void setCheckStatusInfo(String checkStatusInfo) {
        this.checkStatusInfo = checkStatusInfo;
    }


    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public BigDecimal getShopAcreage() {
        return shopAcreage;
    }

    public void setShopAcreage(BigDecimal shopAcreage) {
        this.shopAcreage = shopAcreage;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public void setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    /**
     * Defaults to 0 when never set, which the field's own codes read as pending review, so an
     * unset value cannot be told apart from a real 0.
     */
    public int getShopInfoCheckStatus() {
        return shopInfoCheckStatus;
    }

    public void setShopInfoCheckStatus(int shopInfoCheckStatus) {
        this.shopInfoCheckStatus = shopInfoCheckStatus;
    }

    /**
     * As an int, the shop id is 0 when never set rather than null.
     */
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

    /**
     * No-arg constructor that leaves every field at its default: null strings and BigDecimal, 0
     * for the ints, and the two empty lists.
     */
    public UserSettleInUploadBean() {
    }

    /**
     * Field order here is the wire format for the parcel constructor; lists go as string or typed
     * lists, and the area goes as a Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaId);
        dest.writeStringList(shopImgList);
        dest.writeString(checkStatusInfo);
        dest.writeString(contactPerson);
        dest.writeString(detailAddress);
        dest.writeString(phone);
        dest.writeSerializable(shopAcreage);
        dest.writeString(businessLicenseImg);
        dest.writeInt(shopInfoCheckStatus);
        dest.writeInt(shopInfoId);
        dest.writeString(shopName);
        dest.writeString(shopAddress);
        dest.writeString(checkCause);
        // Each NextAreaBean is written through its own writeToParcel and rebuilt with
        // NextAreaBean.CREATOR on the read side.
        dest.writeTypedList(areas);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel includes no file descriptors.
        return 0;
    }

    public static final Creator<UserSettleInUploadBean> CREATOR = new Creator<UserSettleInUploadBean>() {
        @Override
        public UserSettleInUploadBean createFromParcel(Parcel in) {
            return new UserSettleInUploadBean(in);
        }

        @Override
        public UserSettleInUploadBean[] newArray(int size) {
            return new UserSettleInUploadBean[size];
        }
    };

    /**
     * Strings appear in single quotes and everything else bare, so an areaId of "12" renders as
     * areaId='12' and a null string as areaId='null'; lists print through their own toString.
     */
    @Override
    public String toString() {
        return "UserSettleInUploadBean{" +
                "areaId='" + areaId + '\'' +
                ", shopImgList=" + shopImgList +
                ", checkStatusInfo='" + checkStatusInfo + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                ", phone='" + phone + '\'' +
                ", shopAcreage=" + shopAcreage +
                ", businessLicenseImg='" + businessLicenseImg + '\'' +
                ", shopInfoCheckStatus=" + shopInfoCheckStatus +
                ", shopInfoId=" + shopInfoId +
                ", shopName='" + shopName + '\'' +
                ", shopAddress='" + shopAddress + '\'' +
                ", checkCause='" + checkCause + '\'' +
                ", areas=" + areas +
                '}';
    }
}
