/*
 * Immutable RxBus event pairing an integer code with a text string; the fields are fixed at
 * construction and exposed only through getters.
 */
package com.mimerel.ordersystem.event;

/**
 * 网页标题(RxBus)
 */
public class RxMiddleTitle {
    private int message;
    private String contentString;

    public RxMiddleTitle(int message, String contentString) {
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
