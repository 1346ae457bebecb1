/*
 * Sets up the Tencent X5 web core on the IntentService worker thread each time a start intent
 * arrives. It applies the TBS settings, allows the core to download without Wi-Fi, starts
 * environment setup, and calls preInit if the core is not yet ready.
 */
package com.mimerel.ordersystem;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

//预加载X5内核
public class X5CorePreLoadService extends IntentService {

    private static final String TAG = "itchen";

    public X5CorePreLoadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        initX5();
    }

    private void initX5() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);

        QbSdk.setDownloadWithoutWifi(true);

        QbSdk.initX5Environment(getApplicationContext(), cb);

        // preInit is called only if the core still reports as not initialised after
        // initX5Environment.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), cb);
        }
    }

    /**
     * Both callbacks are empty, so the result of initialisation is not acted on.
     */
    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean arg0) {
            //初始化完成回调（不管X5内核加载失败还是成功都回调该方法）
            //arg0 是否成功的Bool
        }

        @Override
        public void onCoreInitFinished() {
            //X5内核初始完成回调
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
