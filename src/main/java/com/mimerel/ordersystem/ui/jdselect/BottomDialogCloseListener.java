/*
 * The selector calls this to ask its host to dismiss the dialog.
 */
package com.mimerel.ordersystem.ui.jdselect;

/**
 * 地址选择器要求关闭所在的弹框（点了关闭，或已选择完成）
 */
public interface BottomDialogCloseListener {

    void bottomDialogCloseListener();
}
