/*
 * Describes one delivery method a shop offers: a numeric mode, its display name and a nested
 * DeliveryDesOutBean with pick-up and time details. Two transient fields sit next to the data:
 * whether this method is checked, and the DeliveryBottomAdapter tied to it.
 */
package com.mimerel.ordersystem.response;

import com.mimerel.ordersystem.adapter.DeliveryBottomAdapter;

/**
 * 店铺可选的一种配送方式
 */
public class DeliveryTypeTopBean {
    private int distributionMode;
    private String distributionModeName;
    /**
     * Null when the source has no such object, so callers must check it before reading its keys.
     */
    private DeliveryDesOutBean sendAndSelfPoint;
    /**
     * Transient, so serializers that honor the modifier neither write nor read it. It starts false
     * on every new instance.
     */
    private transient boolean checked;
    private transient DeliveryBottomAdapter delieryBottomAdapter;

    public int getDistributionMode() {
        return distributionMode;
    }

    public void setDistributionMode(int distributionMode) {
        this.distributionMode = distributionMode;
    }

    public String getDistributionModeName() {
        return distributionModeName;
    }

    public void setDistributionModeName(String distributionModeName) {
        this.distributionModeName = distributionModeName;
    }

    public DeliveryDesOutBean getSendAndSelfPoint() {
        return sendAndSelfPoint;
    }

    public void setSendAndSelfPoint(DeliveryDesOutBean sendAndSelfPoint) {
        this.sendAndSelfPoint = sendAndSelfPoint;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public DeliveryBottomAdapter getDelieryBottomAdapter() {
        return delieryBottomAdapter;
    }

    public void setDelieryBottomAdapter(DeliveryBottomAdapter delieryBottomAdapter) {
        this.delieryBottomAdapter = delieryBottomAdapter;
    }
}
