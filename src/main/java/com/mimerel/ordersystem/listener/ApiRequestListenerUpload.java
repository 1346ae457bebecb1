package com.mimerel.ordersystem.listener;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * 默认服务器返回json对象,T为返回的bean类
 */

public interface ApiRequestListenerUpload<T> extends HttpListenerFather<T> {
    /**
     * 请求开始的通知
     */
    void onStart(int what);

    /**
     * 返回成功接口
     */
    void onSuccess(int what, Response<T> response, Request<T> request,
                   Map<String, Object> map);

    /**
     * 网络请求错误
     */
    void onError(int what, final int rc, final String msg);
}
