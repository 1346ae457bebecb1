// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.error): the connection failed or broke off.
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
