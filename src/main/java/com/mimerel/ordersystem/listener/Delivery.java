/*
 * Process-wide singleton whose post queues a Runnable to run later on the main thread, even when
 * called from it.
 */
package com.mimerel.ordersystem.listener;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务投递到主线程执行
 */
public class Delivery {

    private static final Delivery instance = new Delivery();

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Delivery() {
    }

    public static Delivery getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
