/*
 * Reacts only to the ConstantSign.UPDATESERVICEA_CTION broadcast and passes the path in its "file"
 * extra to the system installer.
 */
package com.mimerel.ordersystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.mimerel.ordersystem.constant.ConstantSign;
import com.mimerel.ordersystem.utils.CommUtils;

/**
 * 点击"下载完成"的通知：安装 UpdateService 下载好的apk（extra "file"）
 */
public class BroadcastReceiverMgr extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), ConstantSign.UPDATESERVICEA_CTION)) {
            String file = intent.getStringExtra("file");
            // Nothing is installed for a missing or empty path, or when
            // CommUtils.getUninatllApkInfo returns false for that path.
            if (!TextUtils.isEmpty(file) && CommUtils.getUninatllApkInfo(context, file)) {
                AppUtils.installApp(file);
            }
        }
    }
}
