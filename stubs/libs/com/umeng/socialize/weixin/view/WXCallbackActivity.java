// Stand-in for umeng share's WXCallbackActivity (com.umeng.socialize.weixin.view): the base of the
// app's WeChat callback screen; no share platform handles the intent here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
