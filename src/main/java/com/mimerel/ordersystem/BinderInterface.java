/*
 * Two operations a client can invoke through the bound service's binder.
 */
package com.mimerel.ordersystem;

/**
 * UpdateService 绑定后返回的对象：取消下载、注册进度回调
 */
public interface BinderInterface {

    void callCancel();

    void addCallBack(ICallbackResult callbackResult);
}
