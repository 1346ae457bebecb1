/*
 * Search-history entry with one string. It can be parsed from JSON through the public no-arg
 * constructor and setter, and passed between Android components as a Parcelable.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索历史关键字
 */
public class ComKeyWordHistoryBean implements Parcelable {
    private String productSearchName;

    /**
     * The no-arg constructor must be declared explicitly because the Parcel constructor exists;
     * JSON binding needs it.
     */
    public ComKeyWordHistoryBean() {
    }

    public String getProductSearchName() {
        return productSearchName;
    }

    public void setProductSearchName(String productSearchName) {
        this.productSearchName = productSearchName;
    }

    /**
     * Reads fields in the order writeToParcel writes them; any new field must be added at the same
     * place in both.
     */
    protected ComKeyWordHistoryBean(Parcel in) {
        productSearchName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productSearchName);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android requires this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ComKeyWordHistoryBean> CREATOR = new Creator<ComKeyWordHistoryBean>() {
        @Override
        public ComKeyWordHistoryBean createFromParcel(Parcel in) {
            return new ComKeyWordHistoryBean(in);
        }

        @Override
        public ComKeyWordHistoryBean[] newArray(int size) {
            return new ComKeyWordHistoryBean[size];
        }
    };
}
