// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.download): where and how one file is downloaded.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest extends BasicRequest {

    final String fileFolder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;
    volatile boolean started;
    volatile boolean finished;

    /**
     * The file is named after the last path segment of the url.
     */
    public DownloadRequest(String url, RequestMethod method, String fileFolder, boolean isRange, boolean isDeleteOld) {
        this(url, method, fileFolder, null, isRange, isDeleteOld);
    }

    /**
     * @param isRange     continue a partial download left in the folder, if the server allows.
     * @param isDeleteOld download again when the file already exists; otherwise the existing file is reported as finished.
     */
    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName, boolean isRange,
                           boolean isDeleteOld) {
        super(url, method);
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * True once it finished, failed or was cancelled.
     */
    public boolean isFinished() {
        return finished;
    }
}
