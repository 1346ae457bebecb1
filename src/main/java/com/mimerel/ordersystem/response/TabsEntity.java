/*
 * Pairs an order status code with its display text for one tab, and can be passed between Android
 * components as a Parcelable.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TabsEntity implements Parcelable {

    /**
     * -1 所有订单
     * 0 已取消
     * 1 待付款
     * 2 待使用
     * 3 待评价
     * 4 已退款
     * 5 已完成
     * 6  退款中
     */
    private int status;
    /**
     * 提示
     */
    private String text;

    public TabsEntity(int status, String text) {
        this.status = status;
        this.text = text;
    }

    /**
     * Reads the int before the string, matching writeToParcel; swapping either side would misread
     * both fields.
     */
    public TabsEntity(Parcel in) {
        status = in.readInt();
        text = in.readString();
    }

    /**
     * Android uses this to rebuild TabsEntity objects and arrays from a parcel, and it delegates
     * to the parcel constructor.
     */
    public static final Creator<TabsEntity> CREATOR = new Creator<TabsEntity>() {
        @Override
        public TabsEntity createFromParcel(Parcel in) {
            return new TabsEntity(in);
        }

        @Override
        public TabsEntity[] newArray(int size) {
            return new TabsEntity[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Writes status, then text; this order is the format the parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
