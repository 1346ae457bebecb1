// Stand-in for the NoHttp library (com.yanzhenjie.nohttp): response headers, of which the app reads the status.
package com.yanzhenjie.nohttp;

public class Headers {

    private final int responseCode;

    /**
     * @param responseCode the HTTP status, 0 when no response came.
     */
    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
