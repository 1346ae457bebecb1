/*
 * Single-method callback that receives the OperationBean of the clicked row.
 */
package com.mimerel.ordersystem.listener;

import com.mimerel.ordersystem.response.OperationBean;

public interface IteminItemClickListener {
    /**
     * 商品订单里面里面的item 点击 接口
     */
    void onNameClickListener(OperationBean outSideBean);
}
