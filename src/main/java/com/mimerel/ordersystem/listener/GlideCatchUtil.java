/*
 * Singleton that clears Glide's disk and memory caches and deletes the downloaded apk under the
 * external cache dir, all through the application context from Utils.getApp().
 */
package com.mimerel.ordersystem.listener;

import android.os.Looper;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.mimerel.ordersystem.constant.ConstantSign;

import java.io.File;

/**
 * Glide 缓存和下载的apk的清理
 */
public class GlideCatchUtil {

    private static final GlideCatchUtil instance = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    //磁盘缓存，只能在子线程清理
    public void cleanCatchDisk() {
        // Glide rejects disk clearing on the main thread, so there it moves to a new thread;
        // elsewhere it runs on the caller's thread and blocks until done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(Utils.getApp()).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(Utils.getApp()).clearDiskCache();
        }
    }

    //UpdateService 下载的apk
    public void cleanCacheApk() {
        File cache = Utils.getApp().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then nothing is
        // deleted.
        if (cache != null) {
            // Deletes the named file or directory under the external cache dir.
            FileUtils.delete(new File(cache, ConstantSign.DOWNAPP));
        }
    }

    //内存缓存，只能在主线程清理
    public void clearCacheMemory() {
        Glide.get(Utils.getApp()).clearMemory();
    }
}
