/*
 * Adapts the NoHttp DownloadListener so subclasses receive a download error only as a message
 * string; the other listener callbacks stay abstract, and the Context argument is ignored.
 */
package com.mimerel.ordersystem.download;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadListener;

/**
 * 下载回调：出错时把异常信息交给 onException
 */
public abstract class DownloadCallback implements DownloadListener {

    public DownloadCallback(Context context) {
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
        // A null exception gives a null message, and getMessage itself may also return null.
        onException(exception == null ? null : exception.getMessage());
    }

    public abstract void onException(String message);
}
