/*
 * Plain data holder for the detail of one after-sales application: numbers identifying it, an
 * integer state with its display text, times kept as strings, a description, image and item lists,
 * three money amounts and a refund-type string. It is the payload type that
 * ShopCartDatasApplyDetailTools parses into with fastjson, which fills it through these setters.
 * Nothing here computes or checks any value, so every field holds exactly what was set, and object
 * fields stay null when the data lacks them.
 */
package com.mimerel.ordersystem.response;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 售后详情
 */
public class ShopCartBeanApplyForDetail {
    private String returnApplyNo;
    private String orderNo;
    private int applyState; //0=可取消 3=已退款
    private String applyStateInfo;
    /**
     * Times are kept as the strings received, and no parsing or time-zone handling happens in this
     * class.
     */
    private String createTime;
    private String updateTime;
    private String returnApplyDesc;
    /**
     * Both lists are declared as ArrayList, not List. Each setter stores the given reference as it
     * is and may leave the field null, so check for null before iterating.
     */
    private ArrayList<ShopCartApplyForImageBean> imgList;
    private ArrayList<ShopCartApplyforBean> detailVoList;
    /**
     * The three amounts are independent fields, and this class does not derive returnAmount from
     * totalSalePrice and disAmount, so any relation between them comes from whoever fills the
     * object.
     */
    private BigDecimal totalSalePrice;
    private BigDecimal disAmount;
    private BigDecimal returnAmount;
    private String refundType; //91DGJ, ALIPAY_APP, WECHAT_APP

    public String getReturnApplyNo() {
        return returnApplyNo;
    }

    public void setReturnApplyNo(String returnApplyNo) {
        this.returnApplyNo = returnApplyNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getApplyStateInfo() {
        return applyStateInfo;
    }

    public void setApplyStateInfo(String applyStateInfo) {
        this.applyStateInfo = applyStateInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getReturnApplyDesc() {
        return returnApplyDesc;
    }

    public void setReturnApplyDesc(String returnApplyDesc) {
        this.returnApplyDesc = returnApplyDesc;
    }

    public ArrayList<ShopCartApplyForImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<ShopCartApplyForImageBean> imgList) {
        this.imgList = imgList;
    }

    public ArrayList<ShopCartApplyforBean> getDetailVoList() {
        return detailVoList;
    }

    public void setDetailVoList(ArrayList<ShopCartApplyforBean> detailVoList) {
        this.detailVoList = detailVoList;
    }

    public BigDecimal getTotalSalePrice() {
        return totalSalePrice;
    }

    public void setTotalSalePrice(BigDecimal totalSalePrice) {
        this.totalSalePrice = totalSalePrice;
    }

    public BigDecimal getDisAmount() {
        return disAmount;
    }

    public void setDisAmount(BigDecimal disAmount) {
        this.disAmount = disAmount;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }
}
