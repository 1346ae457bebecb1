// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.download): runs downloads on a fixed number of worker
// threads and reports them on the main thread.
package com.yanzhenjie.nohttp.download;

import android.text.TextUtils;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {

    private final ExecutorService workers;
    private final List<DownloadRequest> requests = new ArrayList<>();

    public DownloadQueue(int threadPoolSize) {
        workers = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp-download");
            t.setDaemon(true);
            return t;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        if (workers.isShutdown()) {
            return;
        }
        synchronized (requests) {
            requests.add(request);
        }
        workers.execute(() -> {
            try {
                run(what, request, listener);
            } finally {
                request.finished = true;
                synchronized (requests) {
                    requests.remove(request);
                }
            }
        });
    }

    private void run(final int what, final DownloadRequest request, final DownloadListener listener) {
        request.started = true;
        try {
            if (request.isCanceled()) {
                throw new IOException("cancelled");
            }
            String name = request.fileName;
            // With no name given, this stub always takes the last URL path segment and ignores any
            // Content-Disposition header, which NoHttp reads first for the file name.
            if (TextUtils.isEmpty(name)) {
                String path = request.url().split("[?#]")[0];
                name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "utf-8");
            }
            File folder = new File(request.fileFolder);
            folder.mkdirs();
            final File file = new File(folder, name);
            File part = new File(folder, name + ".part");
            if (file.exists() && !request.isDeleteOld) {
                final long size = file.length();
                BasicRequest.postMain(() -> {
                    listener.onStart(what, false, size, new Headers(200), size);
                    listener.onFinish(what, file.getAbsolutePath());
                });
                return;
            }
            if (!request.isRange) {
                part.delete();
            }
            long have = part.length();
            HttpURLConnection c = request.open(have);
            final int code = c.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            final boolean resume = code == 206 && have > 0;
            if (!resume) {
                have = 0;
            }
            long length = c.getContentLengthLong();
            final long rangeSize = have, all = length < 0 ? 0 : have + length;
            BasicRequest.postMain(() -> listener.onStart(what, resume, rangeSize, new Headers(code), all));
            long begin = System.nanoTime();
            long done = have;
            int lastProgress = -1;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part, resume)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = all > 0 ? (int) (done * 100 / all) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long count = done;
                        final long speed = (done - have) * 1000000000L / Math.max(1, System.nanoTime() - begin);
                        BasicRequest.postMain(() -> listener.onProgress(what, progress, count, speed));
                    }
                }
            }
            if (request.isCanceled()) {
                throw new IOException("cancelled");
            }
            file.delete();
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            BasicRequest.postMain(() -> listener.onFinish(what, file.getAbsolutePath()));
        } catch (final Exception e) {
            BasicRequest.postMain(() -> {
                if (request.isCanceled()) {
                    listener.onCancel(what);
                } else {
                    listener.onDownloadError(what, BasicRequest.toError(e));
                }
            });
        }
    }

    public void cancelBySign(Object sign) {
        synchronized (requests) {
            for (DownloadRequest request : requests) {
                request.cancelBySign(sign);
            }
        }
    }

    /**
     * Cancels what is queued or running and takes no more downloads.
     */
    public void stop() {
        synchronized (requests) {
            for (DownloadRequest request : requests) {
                request.cancel();
            }
        }
        workers.shutdownNow();
    }
}
