/*
 * Immutable event pairing an integer menu code with the raw scanned string, both fixed at
 * construction.
 */
package com.mimerel.ordersystem.event;

/**
 * 扫码得到的首页菜单编码(message)与原始内容(value)
 */
public class SingleJumpToQrCode {
    private int message;
    private String value;

    public SingleJumpToQrCode(int message, String value) {
        this.message = message;
        this.value = value;
    }

    public int getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }
}
