/*
 * Holds one delivery address: consignee, phone, area and address text. It is Parcelable so an
 * address can be passed between Android components, and ReceiptAddressTools parses a list of
 * these. A transient lastItem flag rides along but is left out of the parcel.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class ReceiptAddressBean implements Parcelable {
    private String consigneeAddressId;
    private String consigneeName;
    private String consigneeMobile;
    private String areaId;
    private String areaFullName;
    private String detailAddress;
    /**
     * Stored next to areaFullName and detailAddress, but nothing here builds it from them. The
     * three can disagree if only some are set.
     */
    private String completeAddress;
    private int isDefault; //1=默认地址
    /**
     * Transient and not parceled, so after a round trip through a Parcel it comes back false. Code
     * that relies on it must set it again.
     */
    private transient boolean lastItem;

    public ReceiptAddressBean() {
    }

    public String getConsigneeAddressId() {
        return consigneeAddressId;
    }

    public void setConsigneeAddressId(String consigneeAddressId) {
        this.consigneeAddressId = consigneeAddressId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaFullName() {
        return areaFullName;
    }

    public void setAreaFullName(String areaFullName) {
        this.areaFullName = areaFullName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getCompleteAddress() {
        return completeAddress;
    }

    public void setCompleteAddress(String completeAddress) {
        this.completeAddress = completeAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * Reads seven strings, then isDefault, in the same order writeToParcel writes them; lastItem
     * is skipped on both sides. A new field must be added at the same position in both methods, or
     * later values land in the wrong fields.
     */
    protected ReceiptAddressBean(Parcel in) {
        consigneeAddressId = in.readString();
        consigneeName = in.readString();
        consigneeMobile = in.readString();
        areaId = in.readString();
        areaFullName = in.readString();
        detailAddress = in.readString();
        completeAddress = in.readString();
        isDefault = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consigneeAddressId);
        dest.writeString(consigneeName);
        dest.writeString(consigneeMobile);
        dest.writeString(areaId);
        dest.writeString(areaFullName);
        dest.writeString(detailAddress);
        dest.writeString(completeAddress);
        dest.writeInt(isDefault);
    }

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A required static field named CREATOR. Its newArray builds the typed array Android needs
     * when unparceling lists of addresses.
     */
    public static final Creator<ReceiptAddressBean> CREATOR = new Creator<ReceiptAddressBean>() {
        @Override
        public ReceiptAddressBean createFromParcel(Parcel in) {
            return new ReceiptAddressBean(in);
        }

        @Override
        public ReceiptAddressBean[] newArray(int size) {
            return new ReceiptAddressBean[size];
        }
    };
}
