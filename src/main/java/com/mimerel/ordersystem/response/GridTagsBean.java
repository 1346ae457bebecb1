/*
 * Carries one product category used as a search tag: its id, its parent category id, its name, and
 * an isChecked int that the sample sets to 0. It is Parcelable: writeToParcel writes the four
 * fields in declaration order, the Parcel constructor reads them back in that same order, and
 * CREATOR lets the platform rebuild single instances and arrays.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 搜索补充热词的实体类
 */
public class GridTagsBean implements Parcelable {

    /**
     {
     "productCategoryId": 2,   //商品分类Id
     "parentId": 1,   //父分类id
     "productCategoryName": "食品",   //商品分类名称,
     "isChecked":0  //是否选中
     },
     **/

    private int productCategoryId;
    private int parentId;
    private String productCategoryName;
    private int isChecked;


    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(int productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence here, int, int, string, int, must stay in step with the reads in
     * GridTagsBean(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.productCategoryId);
        dest.writeInt(this.parentId);
        dest.writeString(this.productCategoryName);
        dest.writeInt(this.isChecked);
    }

    /**
     * Leaves both ids and isChecked at 0 and the name null.
     */
    public GridTagsBean() {
    }

    /**
     * Reading in any other order would mix values up, for example putting parentId into
     * productCategoryId, since a Parcel carries no field names.
     */
    protected GridTagsBean(Parcel in) {
        this.productCategoryId = in.readInt();
        this.parentId = in.readInt();
        this.productCategoryName = in.readString();
        this.isChecked = in.readInt();
    }

    public static final Creator<GridTagsBean> CREATOR = new Creator<GridTagsBean>() {
        @Override
        public GridTagsBean createFromParcel(Parcel source) {
            return new GridTagsBean(source);
        }

        @Override
        public GridTagsBean[] newArray(int size) {
            return new GridTagsBean[size];
        }
    };
}
