/*
 * Holds the action flag and the chosen CouponBean, both set at construction; the bean is kept by
 * reference, so later changes to it reach receivers.
 */
package com.mimerel.ordersystem.event;

import com.mimerel.ordersystem.response.CouponBean;

/**
 * 结算页优惠券：3042 选中 msgContent, 3043 不使用
 */
public class EventCouponMessage {
    private int actionFlag;
    private CouponBean msgContent;

    public EventCouponMessage(int actionFlag, CouponBean msgContent) {
        this.actionFlag = actionFlag;
        this.msgContent = msgContent;
    }

    public int getActionFlag() {
        return actionFlag;
    }

    public CouponBean getMsgContent() {
        return msgContent;
    }
}
