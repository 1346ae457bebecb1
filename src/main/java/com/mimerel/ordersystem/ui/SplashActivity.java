/*
 * Full-screen launch screen that prepares the session and then routes to the home screen or a
 * push-message target. onCreate subscribes to the values 0 to 3. It runs a back-door check first,
 * then steps through storing the Android ID, scheduling the version check, saving the action bar
 * height and requesting permissions. The token is fetched only when the permissions are granted,
 * and its callback starts the config fetch plus a 500 ms delayed message whose arrival calls
 * goHome. goHome reads push flags and extras from Session to pick the destination, while onDestroy
 * drops pending handler work and subscriptions.
 */
package com.mimerel.ordersystem.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.listener.AfterListenerUploadUuidTogetToken;
import com.mimerel.ordersystem.listener.MianTaskManager;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.ui.home.HomeMainActivity;
import com.mimerel.ordersystem.ui.usercenter.WebViewNormalActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class SplashActivity extends RxAppCompatActivity {
    
    /**
     * Built during activity construction on the main thread, so it runs on the main looper; it
     * acts only on message 208, which initSeconds sends.
     */
    private Handler mHandler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage (msg);
            if (msg.what == 208) {
                goHome ();
            }
            
        }
    };
    /**
     * Holds the startup subscription so onDestroy can clear it, in addition to the bindUntilEvent
     * binding.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable ();
    private Session mSession;
    
    /**
     * Compares the installed version code with curversioncode, which defaults to 0, so a first
     * launch counts as newer. With stored 5 and installed 6 it clears user-created data and the
     * cache directory contents; with stored 6 it only logs. The current code is saved either way,
     * so the clearing runs once per upgrade.
     */
    private Runnable clearOldVersionAndSavaNewRunnable = new Runnable () {
        @Override
        public void run() {
            if (AppUtils.getAppVersionCode () > SPUtils.getInstance ().getInt ("curversioncode", 0)) {
                //新的app版本比旧的版本新
                CommUtils.clearUserCreateBegetData (mSession);
                //清除缓存内容
                FileUtils.deleteAllInDir (PathUtils.getInternalAppCachePath ());//不会删除PathUtils.getInternalAppCachePath ()
            } else {
                LogUtils.d ("applog----发现版本号相同");
            }
            SPUtils.getInstance ().put ("curversioncode", AppUtils.getAppVersionCode ());
        }
    };
    
    /**
     * With no push extras in the session, or with neither push flag set, this falls through to
     * methodHome.
     */
    private void goHome() {
        Map<String, String> extraMap = mSession.getMapExtra ();
        if (extraMap != null) {
            // The message flag is tested before the bulletin flag, so when both are set only the
            // message route is taken and the bulletin flag stays set.
            if (mSession.isPushToMyMessage ()) {
                //将标记还原
                mSession.setPushToMyMessage (false);
                // With any other open value the flag is already cleared and the user simply goes
                // home.
                if (TextUtils.equals (extraMap.get ("open"), "MY_MESSAGE")) {
                    Intent intent = new Intent ();
                    intent.setClass(SplashActivity.this,HomeMainActivity.class);
                    intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra ("loginkey", 679);
                    startActivity (intent);
                    ActivityUtils.finishActivity (SplashActivity.this);
                } else {
                    methodHome ();
                }
            } else if (mSession.isPushToBulletinWebview ()) {
                mSession.setPushToBulletinWebview (false);
                //跳转到消息详情的webView中
                if (TextUtils.equals (extraMap.get ("open"), "NOTICE_IS_PUSH")) {
                    Intent intent = new Intent ();
                    intent.setClass(SplashActivity.this,WebViewNormalActivity.class);
                    intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra ("extra_category_id", "消息动态");
                    intent.putExtra ("extra_webview_flag", 1);
                    // noticeId comes from the same push extras; if the key is missing, null is put
                    // into the intent.
                    intent.putExtra ("extra_webview_noticeid", extraMap.get ("noticeId"));
                    startActivity (intent);
                } else {
                    methodHome ();
                }
            } else {
                methodHome ();
            }
        } else {
            methodHome ();
        }
        
    }
    
    /**
     * Starts HomeMainActivity and finishes the splash, so pressing back does not return to it.
     */
    private void methodHome() {
        ActivityUtils.startActivity (HomeMainActivity.class);
        ActivityUtils.finishActivity (SplashActivity.this);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        supportRequestWindowFeature (Window.FEATURE_NO_TITLE);
        super.onCreate (savedInstanceState);
        if (getSupportActionBar () != null) {
            getSupportActionBar ().hide ();
        }
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (R.layout.activity_splash);
        ScreenUtils.setFullScreen (SplashActivity.this);
        mSession = Session.get (this);
        // Because subscribeOn uses the main thread, the subscription is posted, so the check and
        // steps 0 to 3 run in order on a later main-loop turn, after onCreate returns.
        // bindUntilEvent ends the stream if the activity is destroyed first.
        mCompositeDisposable.add (Observable.just (0, 1, 2, 3)
                .subscribeOn (AndroidSchedulers.mainThread ())
                .observeOn (AndroidSchedulers.mainThread ())
                .compose (this.<Integer>bindUntilEvent (ActivityEvent.DESTROY))
                .doOnSubscribe (new Consumer<Disposable> () {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        LogUtils.d ("applog--订阅之前检查是否切换后门---必要检查");
                        // Runs once, before any step value arrives.
                        CommUtils.judgeBackDoor (SplashActivity.this, mSession);
                    }
                })
                .subscribe (new Consumer<Integer> () {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 0) {
                            //每次app启动都强制重置此标识
                            if (mSession != null) {
                                // Set before step 3 hands mSession to getTokenInterface.
                                mSession.setUuid (DeviceUtils.getAndroidID ());
                            }
                        } else if (integer == 1) {
                            // Posting defers the version check to a later main-thread message, so
                            // it runs after steps 2 and 3 of this stream.
                            clearVersionAndSaveNew ();
                        } else if (integer == 2) {
                            if (mSession != null) {
                                // Stored in dp: px2dp converts the pixel height from BarUtils.
                                mSession.setActionBarHeight (SizeUtils.px2dp (BarUtils.getActionBarHeight ()));
                            }
                        } else if (integer == 3) {
                            // The three permissions are requested together; granting them is the
                            // only path that leads to the token fetch and to navigation.
                            AndPermission.with (SplashActivity.this)
                                    .runtime ().permission (Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale (new RuntimeRationale ())
                                    .onGranted (new Action<List<String>> () {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            CommUtils.getTokenInterface (Constants.getInstance ().getPublic_url_prefix (),
                                                    SplashActivity.this,
                                                    mSession,
                                                    new AfterListenerUploadUuidTogetToken () {
                                                        @Override
                                                        public void doSomething() {
                                                            // Config loading runs in the background and
                                                            // initSeconds is called right after, so navigation
                                                            // does not wait for the config to finish.
                                                            gainConfigDatas ();
                                                            initSeconds ();
                                                        }
                                                    });
                                        }
                                    })
                                    .onDenied (new Action<List<String>> () {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            // Denial only shows a toast and logs; initSeconds is
                                            // not called on this path.
                                            CommUtils.displayToastLong (SplashActivity.this, "禁用了【READ_PHONE_STATE】权限," +
                                                    "会影响您的使用~");
                                            LogUtils.d ("applog---在LoginActivity禁止，禁用了--采集电话---权限");
                                        }
                                    })
                                    .start ();
                        }
                    }
                }));
        
        // Runs synchronously in onCreate, before any of the posted startup steps.
        PushAgent.getInstance (this).onAppStart ();
    }
    
    private void clearVersionAndSaveNew() {
        if (mHandler != null) mHandler.post (clearOldVersionAndSavaNewRunnable);
    }
    
    private void initSeconds() {
        // Waits 500 ms before message 208 triggers goHome; onDestroy removes the message if the
        // activity is destroyed first.
        if (mHandler != null) mHandler.sendEmptyMessageDelayed (208, 500);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy ();
        LogUtils.d ("applog----SplashActivity---onDestroy");
        if (mHandler != null) {
            if (clearOldVersionAndSavaNewRunnable != null) {
                mHandler.removeCallbacks (clearOldVersionAndSavaNewRunnable);
            }
            // Removing with a null token drops every callback and message, including a pending
            // 208, so a destroyed splash does not navigate.
            mHandler.removeCallbacksAndMessages (null);
        }
        if (mCompositeDisposable != null) {
            // clear disposes the current subscriptions but leaves the container usable.
            mCompositeDisposable.clear ();
        }
        // Passes a weak reference to this activity to MianTaskManager.popOneActivity.
        MianTaskManager.getInstance (this).popOneActivity (new WeakReference<> (this));
    }
    
    //获取系统数据
    public void gainConfigDatas() {
        // When offline, only a toast is shown; the caller still schedules navigation.
        if (NetworkUtils.isConnected ()) {
            // Runs getSystemConfig off the main thread on a fixed pool of two threads; onSuccess
            // only logs.
            ThreadUtils.executeByFixed (2, new ThreadUtils.SimpleTask<Void> () {
                @Override
                public Void doInBackground() throws Throwable {
                    LogUtils.d ("applog------>SplashActivity 之中 SplashActivity----getSystemConfig  正在执行。");
                    CommUtils.getSystemConfig (SplashActivity.this, mSession);
                    return null;
                }
                
                @Override
                public void onSuccess(Void result) {
                    LogUtils.d ("applog------>SplashActivity 之中 SplashActivity----getSystemConfig  执行完毕。");
                }
            });
            
        } else {
            CommUtils.displayToastShort (this, "网络连接失败，请稍后重试");
        }
    }
    
}
