/*
 * Holds one product category as parsed from a response (id, name, parent id, shop id and a list of
 * child entries) and lets it pass between Android components as a Parcelable. The parcel
 * constructor and writeToParcel must stay in step, because fields are read back purely by
 * position.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShopProCategoryBean implements Parcelable {
    /**
     * 商品分类id
     */
    private String productCategoryId;
    /**
     * 商品分类名称
     */
    private String productCategoryName;
    /**
     * 子级分类
     */
    private ArrayList<GridTagsBean> childProductCategoryList=new ArrayList<>();
    /**
     * 上级分类id
     */
    private String parentId;
    /**
     * 门店信息id
     */
    private String shopInfoId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    /**
     * No-arg constructor that leaves the strings null and the child list empty, for callers that
     * fill the bean through setters.
     */
    public ShopProCategoryBean() {
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in the bean; it starts empty,
     * so it is null only if the setter was given null.
     */
    public ArrayList<GridTagsBean> getChildProductCategoryList() {
        return childProductCategoryList;
    }

    public void setChildProductCategoryList(ArrayList<GridTagsBean> childProductCategoryList) {
        this.childProductCategoryList = childProductCategoryList;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then the typed list. A new
     * field must go at the same spot in both methods.
     */
    protected ShopProCategoryBean(Parcel in) {
        productCategoryId = in.readString();
        productCategoryName = in.readString();
        parentId = in.readString();
        shopInfoId = in.readString();
        // If a null list was written, this yields null rather than the empty default.
        childProductCategoryList = in.createTypedArrayList(GridTagsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productCategoryId);
        dest.writeString(productCategoryName);
        dest.writeString(parentId);
        dest.writeString(shopInfoId);
        dest.writeTypedList(childProductCategoryList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopProCategoryBean> CREATOR = new Creator<ShopProCategoryBean>() {
        @Override
        public ShopProCategoryBean createFromParcel(Parcel in) {
            return new ShopProCategoryBean(in);
        }

        @Override
        public ShopProCategoryBean[] newArray(int size) {
            return new ShopProCategoryBean[size];
        }
    };
}
