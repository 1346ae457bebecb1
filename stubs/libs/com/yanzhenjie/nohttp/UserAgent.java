// Stand-in for the NoHttp library (com.yanzhenjie.nohttp): the default User-Agent value.
package com.yanzhenjie.nohttp;

import android.os.Build;

public class UserAgent {

    public static String instance() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
