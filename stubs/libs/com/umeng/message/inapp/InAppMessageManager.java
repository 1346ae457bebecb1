// Stand-in for umeng push's InAppMessageManager (com.umeng.message.inapp): in-app card messages
// come from umeng's service, which is not here, so no card exists for any label and none shows.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

public class InAppMessageManager {
    private static final InAppMessageManager INSTANCE = new InAppMessageManager();

    public static InAppMessageManager getInstance(Context context) {
        return INSTANCE;
    }

    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
    }
}
