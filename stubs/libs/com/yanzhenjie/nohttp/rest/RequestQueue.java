// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest): runs requests on a fixed number of worker
// threads and delivers each one's callbacks on the main thread, unless it was cancelled.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService workers;
    private final List<Request<?>> requests = new ArrayList<>();

    public RequestQueue(int threadPoolSize) {
        workers = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp-request");
            t.setDaemon(true);
            return t;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (workers.isShutdown()) {
            return;
        }
        synchronized (requests) {
            requests.add(request);
        }
        workers.execute(() -> {
            if (request.isCanceled()) {
                forget(request);
            } else {
                run(what, request, listener);
            }
        });
    }

    /** A request leaves the list once its reply is delivered: until then a cancel still stops the reply. */
    private void forget(Request<?> request) {
        synchronized (requests) {
            requests.remove(request);
        }
    }

    private <T> void run(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        deliver(request, () -> listener.onStart(what));
        Response<T> response;
        try {
            HttpURLConnection c = request.open(0);
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            String type = c.getContentType();
            int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            String charset = at < 0 ? "utf-8" : type.substring(at + 8).split(";")[0].trim();
            // Only the status code reaches Headers here, while NoHttp's Headers carries every
            // header of the response.
            response = new Response<>(request.parse(body.toString(charset)), new Headers(code), null);
        } catch (Exception e) {
            response = new Response<>(null, new Headers(0), BasicRequest.toError(e));
        }
        final Response<T> result = response;
        BasicRequest.postMain(() -> {
            forget(request);
            if (request.isCanceled()) {
                return;
            }
            if (result.getException() == null) {
                listener.onSucceed(what, result);
            } else {
                listener.onFailed(what, result);
            }
            listener.onFinish(what);
        });
    }

    private void deliver(final Request<?> request, final Runnable callback) {
        BasicRequest.postMain(() -> {
            if (!request.isCanceled()) {
                callback.run();
            }
        });
    }

    public void cancelBySign(Object sign) {
        synchronized (requests) {
            for (Request<?> request : requests) {
                request.cancelBySign(sign);
            }
        }
    }

    public void cancelAll() {
        synchronized (requests) {
            for (Request<?> request : requests) {
                request.cancel();
            }
        }
    }

    /**
     * Cancels what is queued or running and takes no more requests.
     */
    public void stop() {
        cancelAll();
        workers.shutdownNow();
    }
}
