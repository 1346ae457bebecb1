package com.mimerel.ordersystem.listener;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * Both callbacks get back the request and map given to CallServer.add, unchanged.
 */
public interface HttpListener<T> {
    /**
     * 请求成功
     *
     * @param what     what
     * @param response response
     * @param request  request
     * @param map      map
     */
    void onSucceed(int what, Response<T> response, Request<T> request,
                   Map<String, Object> map);

    /**
     * 请求失败
     *
     * @param what     what
     * @param response response
     * @param request  request
     * @param map      map
     */
    void onFailed(int what, Response<T> response, Request<T> request,
                  Map<String, Object> map);
}
