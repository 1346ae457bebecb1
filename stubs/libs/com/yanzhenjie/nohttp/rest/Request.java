// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest): a request whose response body becomes a T.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public abstract class Request<T> extends BasicRequest {

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    abstract T parse(String body);
}
