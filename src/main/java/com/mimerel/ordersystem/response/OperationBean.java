/*
 * Pairs an int id with a label for one list-dialog option. There are no setters, so both values
 * are fixed by the constructor.
 */
package com.mimerel.ordersystem.response;

/**
 * 列表选择对话框的一项
 */
public class OperationBean {
    private int nameId;
    private String name;

    public OperationBean(int nameId, String name) {
        this.nameId = nameId;
        this.name = name;
    }

    public int getNameId() {
        return nameId;
    }

    public String getName() {
        return name;
    }
}
