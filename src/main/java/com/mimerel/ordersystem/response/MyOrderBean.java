/*
 * Describes one order: its number, its numeric state with display text, an optional return
 * application number, the line items as ShopCartBean, and four money amounts. The class only
 * stores values; nothing here computes one amount from the others.
 */
package com.mimerel.ordersystem.response;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 订单
 */
public class MyOrderBean {
    private String orderNo;
    private int orderState; //1 待支付 2 待领取 3 已完成
    private String orderStateInfo;
    private String returnApplyNo;
    private ArrayList<ShopCartBean> orderDetails;
    /**
     * BigDecimal keeps decimal amounts exact, so 0.1 plus 0.2 stays 0.3 with no binary rounding
     * error. Any of the four amounts can be null when the data omits it.
     */
    private BigDecimal totalAmount;
    private BigDecimal discountAmount;
    private BigDecimal freight;
    private BigDecimal finalAmount;
    /**
     * A flag held as an int rather than a boolean. Its values are not defined here, and it reads 0
     * when absent.
     */
    private int isVipOrder;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderStateInfo() {
        return orderStateInfo;
    }

    public void setOrderStateInfo(String orderStateInfo) {
        this.orderStateInfo = orderStateInfo;
    }

    public String getReturnApplyNo() {
        return returnApplyNo;
    }

    public void setReturnApplyNo(String returnApplyNo) {
        this.returnApplyNo = returnApplyNo;
    }

    public ArrayList<ShopCartBean> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(ArrayList<ShopCartBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public BigDecimal getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(BigDecimal finalAmount) {
        this.finalAmount = finalAmount;
    }

    public int getIsVipOrder() {
        return isVipOrder;
    }

    public void setIsVipOrder(int isVipOrder) {
        this.isVipOrder = isVipOrder;
    }
}
