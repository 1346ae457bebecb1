package com.mimerel.ordersystem.listener;

public interface ErrorParentListener {
    /**
     * 解析 json 中的 data为空时 ，回传的extra为非空，或者jsonarry
     */
    void processExtraData();
    /**
     * 解析 data中单个值的回调处理
     */
    void methodPageNull();
}
