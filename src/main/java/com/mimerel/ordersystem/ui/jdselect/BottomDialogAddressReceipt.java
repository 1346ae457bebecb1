/*
 * The bottom address dialog used by the settle-in screen; it behaves exactly like its parent.
 */
package com.mimerel.ordersystem.ui.jdselect;

import android.content.Context;

/**
 * 入驻信息里装着 SelectorReceipt 的底部地址弹框
 */
public class BottomDialogAddressReceipt extends BottomDialogAddress {

    public BottomDialogAddressReceipt(Context context) {
        super(context);
    }
}
