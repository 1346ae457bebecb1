// Stand-in for the NoHttp library (com.yanzhenjie.nohttp): what rest.Request and download.DownloadRequest share,
// i.e. the request settings and the HttpURLConnection that carries them.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BasicRequest {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Object[]> params = new ArrayList<>();
    private String jsonBody;
    private boolean multipart;
    private String userAgent = UserAgent.instance();
    private String paramsEncoding = "utf-8";
    private Object cancelSign;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void addHeader(String key, String value) {
        // A second value under the same key replaces the first in this stub, whereas NoHttp's
        // addHeader keeps both and its setHeader is the one that replaces.
        headers.put(key, value);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setParamsEncoding(String encoding) {
        this.paramsEncoding = encoding;
    }

    /**
     * The body of a POST, sent as application/json; the params are then not sent.
     */
    public void setDefineRequestBodyForJson(String json) {
        this.jsonBody = json;
    }

    public void setMultipartFormEnable(boolean enable) {
        this.multipart = enable;
    }

    public void add(String key, String value) {
        params.add(new Object[]{key, value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, Binary binary) {
        params.add(new Object[]{key, binary});
    }

    /**
     * Each file goes as its own part under the same name.
     */
    public void add(String key, List<Binary> binaries) {
        for (Binary binary : binaries) {
            add(key, binary);
        }
    }

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    public void cancelBySign(Object sign) {
        if (sign != null && sign.equals(cancelSign)) {
            cancel();
        }
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Opens the connection and sends the request: GET carries the params in the query, POST the JSON body,
     * a multipart form (when enabled or a file was added) or a urlencoded form.
     *
     * @param rangeStart when above 0, asks for the bytes from there on.
     */
    public HttpURLConnection open(long rangeStart) throws IOException {
        boolean post = method == RequestMethod.POST;
        String u = url;
        if (!post && !params.isEmpty()) {
            u += (u.contains("?") ? "&" : "?") + encodedParams();
        }
        HttpURLConnection c = (HttpURLConnection) new URL(u).openConnection();
        connection = c;
        c.setConnectTimeout(10000);
        c.setReadTimeout(15000);
        c.setRequestMethod(method.name());
        c.setRequestProperty("User-Agent", userAgent);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            c.setRequestProperty(header.getKey(), header.getValue());
        }
        if (rangeStart > 0) {
            c.setRequestProperty("Range", "bytes=" + rangeStart + "-");
        }
        if (post) {
            byte[] body;
            boolean files = false;
            for (Object[] param : params) {
                files |= param[1] instanceof Binary;
            }
            if (jsonBody != null) {
                c.setRequestProperty("Content-Type", "application/json;charset=" + paramsEncoding);
                body = jsonBody.getBytes(paramsEncoding);
            } else if (multipart || files) {
                String boundary = "--------NoHttpStandIn" + System.nanoTime();
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Object[] param : params) {
                    String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"";
                    if (param[1] instanceof Binary) {
                        Binary binary = (Binary) param[1];
                        out.write((head + "; filename=\"" + binary.getFileName() + "\"\r\nContent-Type: "
                                + binary.getMimeType() + "\r\n\r\n").getBytes(paramsEncoding));
                        binary.writeTo(out);
                    } else {
                        out.write((head + "\r\n\r\n" + param[1]).getBytes(paramsEncoding));
                    }
                    out.write("\r\n".getBytes(paramsEncoding));
                }
                out.write(("--" + boundary + "--\r\n").getBytes(paramsEncoding));
                body = out.toByteArray();
            } else {
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + paramsEncoding);
                body = encodedParams().getBytes(paramsEncoding);
            }
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        return c;
    }

    private String encodedParams() throws IOException {
        StringBuilder query = new StringBuilder();
        for (Object[] param : params) {
            if (param[1] instanceof String) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode((String) param[0], paramsEncoding))
                        .append('=').append(URLEncoder.encode((String) param[1], paramsEncoding));
            }
        }
        return query.toString();
    }

    /**
     * The exception a listener gets for a failed request: the error types the app checks for.
     */
    public static Exception toError(Exception e) {
        if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.getMessage(), e);
        } else if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.getMessage(), e);
        } else if (e instanceof IOException) {
            return new NetworkError(e.getMessage(), e);
        }
        return e;
    }

    /**
     * Runs r on the Android main thread, where the listeners expect their callbacks.
     */
    public static void postMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
