// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest): request callbacks, all on the main thread.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    /**
     * A response came, whatever its HTTP status.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * No response came; response.getException() tells why.
     */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
