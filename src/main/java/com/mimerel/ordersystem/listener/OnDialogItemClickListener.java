/*
 * Callback that receives the OperationBean of the clicked dialog item.
 */
package com.mimerel.ordersystem.listener;

import com.mimerel.ordersystem.response.OperationBean;

public interface OnDialogItemClickListener {

    void onItemClick(OperationBean outSideBean);
}
