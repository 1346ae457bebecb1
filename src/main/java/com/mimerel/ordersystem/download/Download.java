/*
 * Wraps one shared NoHttp download queue created on first use. Requests are added with a
 * caller-chosen what code and a listener, and can be cancelled together by their sign object.
 */
package com.mimerel.ordersystem.download;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

/**
 * 文件下载队列
 */
public class Download {

    private static Download instance;

    private final DownloadQueue mDownloadQueue;

    private Download() {
        // The argument is the queue's thread pool size, so at most three downloads run at once.
        mDownloadQueue = NoHttp.newDownloadQueue(3);
    }

    public static synchronized Download getInstance() {
        if (instance == null) {
            instance = new Download();
        }
        return instance;
    }

    public void download(int what, DownloadRequest request, DownloadListener listener) {
        mDownloadQueue.add(what, request, listener);
    }

    //根据sign取消下载
    public void cancelBySign(Object sign) {
        // Cancels each queued or running request whose sign was set to this object.
        mDownloadQueue.cancelBySign(sign);
    }
}
