/*
 * Parent of the request callbacks, with a hook to log a request's what, parameters and URL.
 */
package com.mimerel.ordersystem.listener;

import com.yanzhenjie.nohttp.rest.Request;

import java.util.Map;

public interface HttpListenerFather<T> {
    void addLog(int what, Request<T> request, Map<String, Object> requestMap, String mUrl);
}
