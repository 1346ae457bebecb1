/*
 * Carries one int code, fixed at construction, for the return-request-submitted event.
 */
package com.mimerel.ordersystem.event;

/**
 * 退货申请已提交(324)
 */
public class EventApplySubmit {
    private int message;

    public EventApplySubmit(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
