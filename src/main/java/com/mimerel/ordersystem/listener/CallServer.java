/*
 * Lazily created singleton that wraps two NoHttp queues, one for REST calls and one for downloads.
 * add stamps a user agent on the request and enqueues it inside an HttpResponseListener. That
 * wrapper later hands the response, the request and the caller's map to the given HttpListener.
 * The cancel and stop methods each act on one queue. cancelBySign, cancelAll and stop act on the
 * request queue, while cancelBySignDown and stopDown act on the download queue.
 */
package com.mimerel.ordersystem.listener;

import android.app.Activity;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.UserAgent;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.util.Map;

/**
 * 请求代理类
 */

public class CallServer {

    /**
     * Shared instance, built on the first getInstance call and reused afterwards.
     */
    private static CallServer instance;
    /**
    * 请求队列.
    */
    private RequestQueue requestQueue;
    /**
    * 下载请求队列.
    */
    private DownloadQueue mDownloadQueue;

    private CallServer() {
        // Each queue gets a pool of three worker threads, so at most three requests and three
        // downloads run at the same time.
        requestQueue = NoHttp.newRequestQueue(3);
        mDownloadQueue = NoHttp.newDownloadQueue(3);
    }

    /**
     * The first call builds the instance. Every later call returns that same object, so every
     * caller shares both queues.
     */
    public static synchronized CallServer getInstance() {
        if (instance == null) {
            synchronized (CallServer.class) {
                if (instance == null) {
                    instance = new CallServer();
                }
            }
        }
        return instance;
    }

    /*
     * what区分请求.
     * <p>
     * 如果是单页面，但是请求有多个，这里可以对URL进行区分
     * </p>
     * 可根据不同what标识对不同请求返回的数据格式进行处理
     */

    public <T> void add(Activity activity, int what, Request<T> request,
                        Map<String, Object> requestMap, HttpListener<T> callback,
                        boolean canCancel, boolean isLoading) {
        // Set per request just before it is queued: a fixed prefix plus NoHttp's default agent
        // string.
        request.setUserAgent("EightPartySupply/" + UserAgent.instance());
        // what comes back with each callback, so one listener can tell several requests apart.
        // requestMap is returned to the callback unchanged.
        requestQueue.add(what, request, new HttpResponseListener<T>(activity, request,
                requestMap, callback, canCancel, isLoading));
    }


    /**
     * 根据Sign，取消对应的请求.
     */
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    /**
     * 取消全部请求
     */

    public void cancelAll() {
        requestQueue.cancelAll();
    }

    /**
     * 退出app时停止所有请求
     */

    public void stop() {
        requestQueue.stop();
    }


    /**
     * 添加一个下载请求到下载队列.
     */
    public void download(int what, DownloadRequest request, DownloadListener downloadListener) {
        // what identifies this download in the listener's callbacks.
        mDownloadQueue.add(what, request, downloadListener);
    }

    /**
     * 根据sign取消下载任务
     */

    public void cancelBySignDown(Object sign) {
        mDownloadQueue.cancelBySign(sign);
    }

    /**
     * 停止下载
     */
    public void stopDown() {
        mDownloadQueue.stop();
    }
}
