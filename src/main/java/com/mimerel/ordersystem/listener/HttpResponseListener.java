/*
 * Adapts NoHttp's response callbacks to the app's HttpListener. It keeps the request, the caller's
 * map and the callback given at construction. On success or failure it forwards what and the
 * response together with that stored request and map. Start and finish notices do nothing.
 */
package com.mimerel.ordersystem.listener;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * 客户端请求监听
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {

    private Activity mActivity;
    private Request<T> mRequest;
    private HttpListener<T> mCallback;

    /**
     * 请求时传入的数据，回调时原样传回
     */
    private Map<String, Object> mHashMap;

    public HttpResponseListener(Activity activity, Request<T> request, Map<String, Object> hashMap,
                                HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        this.mActivity = activity;
        this.mRequest = request;
        this.mHashMap = hashMap;
        this.mCallback = callback;
    }

    /**
     * 开始请求.
     */
    @Override
    public void onStart(int what) {

    }

    /**
     * 成功回调. 请求成功在UI线程中，此方法才会回调
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        // With a null callback the result is dropped and nothing else receives it.
        if (mCallback != null)
            mCallback.onSucceed(what, response, mRequest, mHashMap);
    }

    /**
     * 失败回调. 请求失败在UI线程中才会回调
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        // The failure path mirrors success, carrying the same request and map so the caller can
        // tell which call failed.
        if (mCallback != null)
            mCallback.onFailed(what, response, mRequest, mHashMap);
    }

    /**
     * 结束请求.
     */
    @Override
    public void onFinish(int what) {
    }
}
