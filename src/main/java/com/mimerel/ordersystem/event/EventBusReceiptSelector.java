/*
 * Pairs a message code with a selected item, both fixed at construction. getiSelectAble returns
 * the item exactly as given, and the constructor accepts null for it.
 */
package com.mimerel.ordersystem.event;

import com.mimerel.ordersystem.ui.jdselect.ISelectAble;

/**
 * 区域选择器的消息：2792 重新选择, 2793 选中了最后一级(iSelectAble)
 */
public class EventBusReceiptSelector {
    private int message;
    private ISelectAble iSelectAble;

    public EventBusReceiptSelector(int message, ISelectAble iSelectAble) {
        this.message = message;
        this.iSelectAble = iSelectAble;
    }

    public int getMessage() {
        return message;
    }

    public ISelectAble getiSelectAble() {
        return iSelectAble;
    }
}
