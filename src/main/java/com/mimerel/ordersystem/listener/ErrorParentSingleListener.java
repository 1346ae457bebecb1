package com.mimerel.ordersystem.listener;

/**
 * Single-item form of ErrorParentListener, with no per-value callback.
 */
public interface ErrorParentSingleListener {

    /**
     * 解析 json 中的 data为空时 ，回传的extra为非空,单条数据不做单独处理
     */
    void processExtraData();
}
