/*
 * Immutable event holding only the action flag passed to its constructor.
 */
package com.mimerel.ordersystem.event;

/**
 * 网页通知结算页关闭(3040)
 */
public class EventBusAddressKill {
    private int actionFlag;

    public EventBusAddressKill(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public int getActionFlag() {
        return actionFlag;
    }
}
