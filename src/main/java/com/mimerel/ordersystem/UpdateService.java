/*
 * Downloads an APK from a URL passed in the start or bind intent, shows its progress in a
 * notification and hands the finished file to installation. A start command calls method_downApk,
 * which prepares the notification channel and queues a NoHttp download through CallServer.
 * downloadListener builds the notification on start and posts progress and finish events to
 * mHandler, so notification updates, the bound client's ICallbackResult and the install step run
 * on the handler's thread. Errors and cancels also go through mHandler, which removes the
 * notification and stops the service. The shared object field tags the request, so cancels from
 * the binder and from onDestroy reach it.
 */
package com.mimerel.ordersystem;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.ordersystem.listener.CallServer;
import com.mimerel.ordersystem.utils.CommUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

public class UpdateService extends Service {

    /**
     * The foreground placeholder in onCreate and the download notification use this same id, so
     * each notify replaces the same entry.
     */
    private int notification_id=1010;
    private Notification mNotification;

    private Notification.Builder mBuilder;
    private NotificationManager mNotificationManager;

    private String CHANNEL_ID = "property_channel_02";
    private String CHANNEL_NAME = "property_channel";
    private DownloadRequest mDownloadRequest;
    /**
     * Cancel sign attached to the download request; cancelBySign and CallServer.cancelBySignDown
     * use it to find this service's download.
     */
    private Object object = new Object();

    private static final int APKDOWNOK = 0;
    private static final int UPDATEPROGRESS = 1;
    private static final int CANCELNOTIFICATION = 2;

    /**
     * Set by both onBind and onStartCommand, but method_downApkNOHttp reads it only when it
     * creates a new request, so a later value does not change a download that is already running.
     */
    private String down_url;
    //下载后台  CallServer add请求匹配 附表，用于区分多种请求
    public final static int FLAG_DOWNAPP = 102;

    /**
     * Set by the bound client through MyBinder.addCallBack; the UPDATEPROGRESS branch calls it
     * without a null check, so it must be set before the first progress event arrives.
     */
    private ICallbackResult callback;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding only stores the URL; no download starts until onStartCommand runs.
        down_url = intent.getStringExtra("url");
        return new MyBinder();
    }

    /**
     * Handed to bound clients; callCancel stops the download by its sign and then posts
     * CANCELNOTIFICATION, which clears the notification and stops the service.
     */
    public class MyBinder extends Binder implements BinderInterface {

        @Override
        public void callCancel() {
            CallServer.getInstance().cancelBySignDown(object);
            method_downcancel();
        }

        @Override
        public void addCallBack(ICallbackResult callbackResult) {
            callback = callbackResult;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // From Android O a blank notification is posted on the channel and the service is put in
        // the foreground; method_downstart later replaces it under the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            startForeground(notification_id, notification);

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // A null intent carries no URL, so no download is attempted.
        if (intent == null) {
            return START_STICKY_COMPATIBILITY;
        }

        down_url = intent.getStringExtra("url");

        method_downApk();

        return START_NOT_STICKY;//被系统杀死后不再重启
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {

        // The request is cancelled both by sign and directly, and the CallServer queue by the same
        // sign, before the handler's pending messages are dropped.
        if (mDownloadRequest != null) {
            mDownloadRequest.cancelBySign(object);
            mDownloadRequest.cancel();
        }
        CallServer.getInstance().cancelBySignDown(object);

        super.onDestroy();

        // Dropping queued messages keeps a late APKDOWNOK or UPDATEPROGRESS from touching the
        // notification or starting an install after the service is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    private void method_downApk() {
        // The manager is fetched only on the first call; later calls skip the channel setup and go
        // straight to the download.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }

        method_downApkNOHttp();

    }

    /**
     * The start event builds the notification directly, progress and finish are forwarded as
     * Handler messages, and both error and cancel end in method_downcancel.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {
            method_downcancel();
        }

        //开始下载
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers responseHeaders, long allCount) {
            CommUtils.displayToastShort(Utils.getApp(), "后台下载中，请稍等~");
            method_downstart();
        }

        //下载进度
        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            // Speed is divided by 1024 and given two decimals, e.g. a speed of 2560 becomes
            // "2.50". It is then filled, together with the progress value, into the
            // download_progress string.
            double downloadLong = speed;
            downloadLong = downloadLong / 1024.0;
            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
            String progress_info = getString(R.string.download_progress);
            progress_info = String.format(Locale.getDefault(), progress_info, progress, decimalFormat.format(downloadLong));
            method_downprogress(progress_info, progress);
        }

        //下载完成
        @Override
        public void onFinish(int what, String filePath) {
            LogUtils.d("itchen--最终下载apk的存放地址是：" + filePath);
            method_downfinish(filePath);
        }

        @Override
        public void onCancel(int what) {
            method_downcancel();
        }
    };

    /**
     * CallServer get方式
     */

    private void method_downApkNOHttp() {

        // A call while a download is running cancels it instead of starting another; a request
        // that exists but has neither started nor finished is left alone.
        if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished()) {
            mDownloadRequest.cancel();
        } else {

            if (mDownloadRequest == null || mDownloadRequest.isFinished()) {

                // An empty URL only logs and leaves mDownloadRequest unchanged; a non-empty URL is
                // trimmed, and the file goes into a downapp folder under the app's external cache
                // directory.
                if (!TextUtils.isEmpty(down_url)) {
                    mDownloadRequest = new DownloadRequest(down_url.trim(), RequestMethod.GET,
                            Utils.getApp().getExternalCacheDir().getPath() + File.separator + "downapp",
                            false, true);
                } else {
                    LogUtils.d("itchen----->下载地址 down_url 是空");
                }

                if (mDownloadRequest != null) {
                    mDownloadRequest.setCancelSign(object);//设置取消标记

                    // FLAG_DOWNAPP is the what value passed back to each downloadListener
                    // callback.
                    CallServer.getInstance().download(FLAG_DOWNAPP, mDownloadRequest, downloadListener);
                }
            }
        }
    }

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Called from the listener's onStart. It configures mBuilder every time but builds and posts
     * the notification only while mNotification is null, so later downloads reuse the first
     * notification object.
     */
    private void method_downstart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(UpdateService.this, CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(UpdateService.this);
        }
        mBuilder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon);//设置图标
        mBuilder.setContentTitle(AppUtils.getAppName());//设置主题
        mBuilder.setContentText(AppUtils.getAppName());//消息内容
        mBuilder.setTicker(AppUtils.getAppName());
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(Utils.getApp().getResources(),
                R.mipmap.ic_launcher));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(CHANNEL_ID);
        }
        mBuilder.setPriority(Notification.PRIORITY_MAX);//设置该通知优先级
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        Intent mIntentup = new Intent();//创建Intent
        mIntentup.setAction("com.updateapk.ordersystem");//设置Intent对应的Action
        //创建PendingIntent,该PendingIntent在跳出System UI 之后会发送context对应app的广播
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, mIntentup,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(mPendingIntent);
        mBuilder.setOngoing(true);//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
        mBuilder.setAutoCancel(false);

        // The custom layout shows the app name with the current time, a status text, and a
        // progress bar from 0 to 100 that UPDATEPROGRESS moves.
        contentView = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle, AppUtils.getAppName() + TimeUtils.getNowString());
        contentView.setTextViewText(R.id.notificationPercent, AppUtils.getAppName() + "下载中...");

        contentView.setProgressBar(R.id.textviewmiddlefenprogress, 100, 0, false);

        if (mNotification == null) {
            mNotification = mBuilder.build();
            // From Android N the custom view is set through the builder and the notification is
            // rebuilt; earlier versions assign the RemoteViews field of the built notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBuilder.setCustomContentView(contentView);
                mNotification = mBuilder.build();
            } else {
                mNotification.contentView = contentView;
            }
            if (mNotificationManager != null) {
                // Cancelling first clears whatever is showing under this id, such as the blank
                // foreground notification, before the download notification is shown.
                mNotificationManager.cancel(notification_id);
                mNotificationManager.notify(notification_id, mNotification);
            }
        }
    }

    private void method_downfinish(String path) {
        if (mHandler == null) {
            return;
        }

        // return download file
        Message msg = mHandler.obtainMessage(APKDOWNOK);
        msg.obj = path;
        mHandler.sendMessage(msg);
    }

    /**
     * 下载进度
     *
     * @param content
     */
    private void method_downprogress(String content, int progress) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(UPDATEPROGRESS);
        msg.obj = content;
        msg.arg1 = progress;//进度
        mHandler.sendMessage(msg);
    }

    /**
     * Created with the no-argument constructor, it handles messages on the thread that created the
     * service, whichever thread posted them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APKDOWNOK:
                    Intent mIntentup = new Intent();
                    mIntentup.setAction("com.updateapk.ordersystem");
                    mIntentup.putExtra("file", (String) msg.obj);

                    mIntentup.setPackage(AppUtils.getAppPackageName());
                    mIntentup.setComponent(new ComponentName(AppUtils.getAppPackageName(),
                            "com.mimerel.ordersystem.BroadcastReceiverMgr"));

                    // Setting the package and component makes the broadcast explicit, so
                    // BroadcastReceiverMgr receives the file path when the notification is tapped.
                    PendingIntent mPendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, mIntentup,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    //设置Intent
                    if (mBuilder != null) {
                        mBuilder.setContentIntent(mPendingIntent);
                    }
                    // mNotification was built before this builder change, so its contentIntent is
                    // assigned directly for a tap to carry the file path.
                    if (mNotification != null) {
                        mNotification.contentIntent = mPendingIntent;
                    }
                    //下载成功
                    method_downok();
                    // Installation starts only when CommUtils.getUninatllApkInfo returns true for
                    // the downloaded file.
                    if (CommUtils.getUninatllApkInfo(UpdateService.this, (String) msg.obj)) {
                        AppUtils.installApp((String) msg.obj);
                    }

                    break;

                case UPDATEPROGRESS:
                    LogUtils.d("itchen----下载进度----msg.arg1==" + msg.arg1);
                    int progress = msg.arg1;

                    // The client gets the raw progress value from 0 to 100 before the notification
                    // is redrawn.
                    callback.OnBackResult(progress);
                    String content = (String) msg.obj;
                    if (contentView != null) {
                        contentView.setProgressBar(R.id.textviewmiddlefenprogress, 100, progress, false);
                        contentView.setTextViewText(R.id.notificationPercent, content);
                    }
                    if (mNotificationManager != null) {
                        // Posting the same notification object again makes the system redraw the
                        // changed RemoteViews.
                        mNotificationManager.notify(notification_id, mNotification);
                    }
                    break;

                case CANCELNOTIFICATION:
                    if (mNotificationManager != null && mNotification != null) {
                        mNotificationManager.cancel(notification_id);
                    }
                    // Every error, cancel or callCancel ends here, so the service stops after its
                    // notification is removed.
                    stopSelf();
                    break;
            }
        }
    };

    private RemoteViews contentView;

    /**
     * Changes the custom view to the finished text and posts the existing notification again; the
     * progress bar keeps its last value.
     */
    private void method_downok() {
        if (mBuilder != null) {
            mBuilder.setAutoCancel(false);
        }
        if (contentView != null) {
            contentView.setTextViewText(R.id.notificationTitle, AppUtils.getAppName() + TimeUtils.getNowString());
            contentView.setTextViewText(R.id.notificationPercent, "下载完成，请安装");
        }
        if (mNotificationManager != null && mNotification != null) {
            //更新UI
            mNotificationManager.notify(notification_id, mNotification);
        }
    }


    /**
     * Posting a message instead of acting directly gives the listener and the binder one shared
     * path that cancels the notification and stops the service on the handler's thread.
     */
    private void method_downcancel() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(CANCELNOTIFICATION);//取消通知
        }
    }
}
