/*
 * A single key/value pair of string system parameters with no checks, where both stay null until
 * set.
 */
package com.mimerel.ordersystem.response;

/**
 * 系统参数
 */
public class SystemConfigEntity {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
