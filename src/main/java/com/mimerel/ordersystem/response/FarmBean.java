/*
 * Holds a farm product id and makes it Parcelable so it can be passed between Android components.
 * FarmDetailTools parses it as a response payload.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 农产品
 */
public class FarmBean implements Parcelable {
    private String farmProductId;

    public FarmBean() {
    }

    public String getFarmProductId() {
        return farmProductId;
    }

    public void setFarmProductId(String farmProductId) {
        this.farmProductId = farmProductId;
    }

    /**
     * Reads back the one string that writeToParcel writes, so the two methods must change together
     * if fields are added.
     */
    protected FarmBean(Parcel in) {
        farmProductId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(farmProductId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FarmBean> CREATOR = new Creator<FarmBean>() {
        @Override
        public FarmBean createFromParcel(Parcel in) {
            return new FarmBean(in);
        }

        @Override
        public FarmBean[] newArray(int size) {
            return new FarmBean[size];
        }
    };
}
