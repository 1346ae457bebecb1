/*
 * Represents one administrative area with its id, names, parent id, rank and two int flags. It is
 * Parcelable so a selected area can be passed between Android components, and NextAreaBeanTools
 * parses a list of these from a response.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行政区域
 */
public class NextAreaBean implements Parcelable {
    private String areaId;
    private String areaName;
    private String areaFullName;
    private String parentId;
    private int rank;
    private int isLeaf; //0=还有下一级
    private int isIncludeCommunity;

    public NextAreaBean() {
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaFullName() {
        return areaFullName;
    }

    public void setAreaFullName(String areaFullName) {
        this.areaFullName = areaFullName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public int getIsIncludeCommunity() {
        return isIncludeCommunity;
    }

    public void setIsIncludeCommunity(int isIncludeCommunity) {
        this.isIncludeCommunity = isIncludeCommunity;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then rank, isLeaf and
     * isIncludeCommunity as ints. Reordering or adding a field on only one side shifts every later
     * value; for example, swapping rank and isLeaf would load each one's value into the other.
     */
    protected NextAreaBean(Parcel in) {
        areaId = in.readString();
        areaName = in.readString();
        areaFullName = in.readString();
        parentId = in.readString();
        rank = in.readInt();
        isLeaf = in.readInt();
        isIncludeCommunity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaId);
        dest.writeString(areaName);
        dest.writeString(areaFullName);
        dest.writeString(parentId);
        dest.writeInt(rank);
        dest.writeInt(isLeaf);
        dest.writeInt(isIncludeCommunity);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding one bean, or an array of
     * them, from a parcel.
     */
    public static final Creator<NextAreaBean> CREATOR = new Creator<NextAreaBean>() {
        @Override
        public NextAreaBean createFromParcel(Parcel in) {
            return new NextAreaBean(in);
        }

        @Override
        public NextAreaBean[] newArray(int size) {
            return new NextAreaBean[size];
        }
    };
}
