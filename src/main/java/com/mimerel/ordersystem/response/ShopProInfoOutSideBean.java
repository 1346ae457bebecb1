/*
 * Plain holder for one page of shop goods as parsed from a response: a total count, the goods on
 * this page, and the paging numbers around it.
 */
package com.mimerel.ordersystem.response;

import java.util.ArrayList;

public class ShopProInfoOutSideBean {
    /**
     * 商品条数
     */
    private int dataCount;
    /**
     * 商品数组
     */
    private ArrayList<ShopGoodsBean> dataList=new ArrayList<>();
    /**
     * 下一页
     */
    private int nextPagination;
    /**
     * 页数
     */
    private int pagination;
    /**
     * 一页条数
     */
    private int paginationCount;

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    /**
     * Returns the live list, so a caller's changes affect this bean; it starts empty and is null
     * only if the setter was handed null.
     */
    public ArrayList<ShopGoodsBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<ShopGoodsBean> dataList) {
        this.dataList = dataList;
    }

    public int getNextPagination() {
        return nextPagination;
    }

    public void setNextPagination(int nextPagination) {
        this.nextPagination = nextPagination;
    }

    public int getPagination() {
        return pagination;
    }

    public void setPagination(int pagination) {
        this.pagination = pagination;
    }

    public int getPaginationCount() {
        return paginationCount;
    }

    public void setPaginationCount(int paginationCount) {
        this.paginationCount = paginationCount;
    }
}
