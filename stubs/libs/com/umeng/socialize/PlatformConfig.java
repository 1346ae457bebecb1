// Stand-in for umeng share's PlatformConfig (com.umeng.socialize): no platform SDK is present to
// take the keys.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
