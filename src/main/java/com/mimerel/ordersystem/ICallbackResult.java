package com.mimerel.ordersystem;

/**
 * UpdateService 下载进度回调，result 为 0-100
 */
public interface ICallbackResult {

    void OnBackResult(int result);
}
