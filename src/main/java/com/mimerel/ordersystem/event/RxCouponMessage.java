/*
 * Immutable RxBus event pairing an integer code with a text string; both are set once in the
 * constructor and only read afterwards.
 */
package com.mimerel.ordersystem.event;

/**
 * 结算页优惠券抵扣金额文字(RxBus)
 */
public class RxCouponMessage {
    private int message;
    private String contentString;

    public RxCouponMessage(int message, String contentString) {
        this.message = message;
        this.contentString = contentString;
    }

    public int getMessage() {
        return message;
    }

    public String getContentString() {
        return contentString;
    }
}
