// Stand-in for umeng's UMConfigure (com.umeng.commonsdk): umeng's services are not here, so
// there is nothing to set up with the app key.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
