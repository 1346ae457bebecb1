/*
 * Mutable event whose flag and Bundle are both filled through setters, so they read as 0 and null
 * if a setter was skipped. The Bundle is stored by reference.
 */
package com.mimerel.ordersystem.event;

import android.os.Bundle;

/**
 * 收货地址选择结果(3039)，bundle 携带 consigneeAddressId
 */
public class EventBusPickUpAddress {
    private int actionFlag;
    private Bundle bundle;

    public int getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
