/*
 * Callback that tells its owner the position whose cancel was clicked.
 */
package com.mimerel.ordersystem.listener;

public interface OnDialogCancelClickListener {
    void onCancelClick(int position);
}
