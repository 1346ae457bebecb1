/*
 * Immutable event holding only the action flag passed to its constructor.
 */
package com.mimerel.ordersystem.event;

/**
 * 网页通知结算页刷新数据(3041)
 */
public class EventBusAddressNotice {
    private int actionFlag;

    public EventBusAddressNotice(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public int getActionFlag() {
        return actionFlag;
    }
}
