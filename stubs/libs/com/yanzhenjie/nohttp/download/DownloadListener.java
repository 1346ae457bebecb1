// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.download): download callbacks, all on the main thread.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /**
     * @param isResume  whether the server sent only the rest of a partly downloaded file.
     * @param rangeSize bytes already on disk when resuming.
     * @param allCount  the whole file size, 0 when unknown.
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /**
     * @param progress  0..100.
     * @param fileCount bytes on disk so far.
     * @param speed     bytes per second.
     */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
