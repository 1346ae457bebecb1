/*
 * Runs the user settings screen. It shows and clears the app cache, opens the system app details
 * page, gates password change on login, logs out through request 613, and opens the log folder. It
 * checks the app version through request 659, which can bind UpdateService and show the update
 * prompt and download progress dialogs. Network replies go from httpListener to
 * apiRequestListener, which runs each multi-step outcome as an ordered RxJava chain on the main
 * thread. The field isClickCheckVersion tells a tapped version check from the quiet check that
 * runs on every resume. A single reused AlertView and the service connection conn are released in
 * the lifecycle callbacks.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.ordersystem.BinderInterface;
import com.mimerel.ordersystem.ICallbackResult;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.UpdateService;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.SingleHomeEvent;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.GlideCatchUtil;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.response.SystemConfigEntity;
import com.mimerel.ordersystem.response.SystemConfigTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SettingActivity extends ErrorActivity {

    /**
     * Only one AlertView is kept at a time. Each new alert first hands the old one to
     * CommUtils.checkDialog. onPause dismisses and drops a showing alert, and onDestroy drops it
     * unconditionally.
     */
    private AlertView mAlertView;
    /**
     * Set by MyConn once UpdateService is bound and null before that, so the progress dialog's
     * cancel button checks it before calling callCancel.
     */
    private BinderInterface binderInterface;
    /**
     * materialDialog is the update prompt built by showDownLoadDialog, and materialDialogProgress
     * is the download progress dialog built by showProgressDialog. onStop closes both, and each
     * builder closes the prompt before opening a new dialog.
     */
    private MaterialDialog materialDialog, materialDialogProgress;
    /**
     * Collects the RxJava step chains started by the cache-clean, config and logout handlers.
     * onDestroy clears it and sets it to null, so no chain may be added after destroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Created in onCreate before any click can happen, because every permission-denied path calls
     * showSetting on it. It is set to null in onDestroy.
     */
    private PermissionSetting mSetting;
    /**
     * True only after the user taps the version row and the storage permissions are granted. While
     * true, the config reply may install or offer to download a newer APK, shows the up-to-date
     * alert, and reports errors with the loud flag. onResume, methodBack, onDestroy and the third
     * config step reset it to false.
     */
    private boolean isClickCheckVersion = false;
    /**
     * Created during construction on the main thread, so the no-argument Handler delivers messages
     * on the main looper, where touching views is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only message 22 is handled. The fifth cache-clean step sends it with the freshly
            // measured cache size string in obj, 500 ms after the cleaning steps ran.
            if (msg.what == 22) {
                if (textViewCacheContent != null) {
                    textViewCacheContent.setText(String.valueOf(msg.obj));
                }
                // initViews posts another size read and re-applies the logout button visibility,
                // so the row shows the size measured after the delay.
                initViews();
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @BindView(R.id.rl_clean_cache)
    RelativeLayout rl_clean_cache;

    @BindView(R.id.rl_about_me)
    RelativeLayout rl_about_me;

    /**
     * Handles the about row apart from the other rows. Fast repeated taps are dropped by
     * DoubleClickListener before AboutMeActivity starts.
     */
    @OnClick(R.id.rl_about_me)
    public void ClicekInSetting(View view) {
        switch (view.getId()) {
            case R.id.rl_about_me:
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                ActivityUtils.startActivity(AboutMeActivity.class);
                break;
        }
    }

    @BindView(R.id.rl_systemerrorlogcat)
    RelativeLayout rl_systemerrorlogcat;

    @BindView(R.id.imageviewupdatedian)
    ImageView imageviewUpdateDian;
    @BindView(R.id.textViewCacheContent)
    TextView textViewCacheContent;

    @BindView(R.id.layoutsetdetail)
    RelativeLayout layoutSetDetail;
    @BindView(R.id.layoutchangepassword)
    RelativeLayout layoutChangePassWord;
    @BindView(R.id.textviewlinetopbutton)
    TextView textViewLineTopButton;//按钮区域顶部线
    @BindView(R.id.layoutloginout)
    Button layoutLoginOut;
    @BindView(R.id.textviewlinebottombutton)
    TextView textViewLineBottomButton;//按钮区域底部线
    @BindView(R.id.layoutcheckversion)
    RelativeLayout layoutCheckVersion;
    @BindView(R.id.textviewupdatecont)
    TextView textviewUpdateContent;


    /**
     * Handles six rows. Every case except logout first drops fast repeated taps, so the confirm
     * dialog for logging out is built again even on quick taps.
     */
    @OnClick({R.id.layoutsetdetail, R.id.layoutchangepassword, R.id.layoutloginout, R.id.layoutcheckversion, R.id.rl_clean_cache, R.id.rl_systemerrorlogcat})
    public void ClickInSeting(View view) {
        switch (view.getId()) {
            case R.id.layoutsetdetail:
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                // Opens the system app details page for this package, where permissions can be
                // changed by hand.
                PermissionUtils.launchAppDetailsSettings();
                break;
            case R.id.layoutchangepassword://如果已经登录直接进入更改密码界面
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                // When the session is not logged in, a login prompt replaces the old alert and
                // ChangeAccountActivity is not started.
                if (!this._sessionErrorActivity.isLogin()) {
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = CommUtils.method_showAlertViewToLoginSlowly(mActivityInstance, "提示", "用户未登录，不可操作~", false);
                    mAlertView.show();
                    return;
                }
                ActivityUtils.startActivity(new Bundle(), ChangeAccountActivity.class);
                break;
            case R.id.layoutloginout:
                CommUtils.checkDialog(mAlertView);
                String[] strings = {"确定"};
                AlertView.Style style = AlertView.Style.Alert;
                // Builds the logout confirmation with one confirm button. Any position other than
                // -1 counts as confirming, and the logout request is sent only while a network is
                // connected.
                mAlertView = new AlertView("提示", "确定退出此账号？", "取消", strings, null, this, style, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            if (NetworkUtils.isConnected()) {
                                method_loginOut();
                            } else {
                                CommUtils.displayToastShort(SettingActivity.this, "网络未连接");
                            }
                        }
                    }
                });
                mAlertView.setCancelable(true).show();
                break;
            case R.id.layoutcheckversion:
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                // The tapped version check runs only after both storage permissions are granted.
                // Granting sets isClickCheckVersion before the request, so the reply in
                // apiRequestListener can show the install, download or up-to-date result. With no
                // network, only a toast appears and the flag stays true until the next reset.
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .rationale(new RuntimeRationale())
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                isClickCheckVersion = true;
                                if (NetworkUtils.isConnected()) {
                                    getSystemConfig();
                                } else {
                                    CommUtils.displayToastShort(SettingActivity.this, "网络不给力，请稍后重试");
                                }
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Only permissions denied with no further prompt lead to the settings
                        // dialog with request code 681. A plain denial does nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(SettingActivity.this, permissions)) {
                            mSetting.showSetting(681, SettingActivity.this, permissions);
                        }
                    }
                }).start();
                break;
            case R.id.rl_clean_cache:
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                //清除glide的缓存
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .rationale(new RuntimeRationale())
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                CommUtils.checkDialog(mAlertView);
                                String[] strings = {"确定"};
                                AlertView.Style style = AlertView.Style.Alert;
                                mAlertView = new AlertView("提示", "确定要清理缓存吗？", "取消", strings, null, SettingActivity.this, style, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position != -1) {
                                            // After confirmation, five values are emitted in order
                                            // on the main thread, and each one selects a step.
                                            // Values 1 to 3 clear the Glide disk cache, the APK
                                            // cache and the memory cache. Value 4 clears the
                                            // internal cache and toasts only when CleanUtils
                                            // reports success. Value 5 measures the cache and
                                            // sends it to mHandler. bindUntilEvent ends the chain
                                            // if the activity is destroyed first.
                                            mCompositeDisposable.add(Observable
                                                    .just(1, 2, 3, 4, 5)
                                                    .subscribeOn(AndroidSchedulers.mainThread())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                    .subscribe(new Consumer<Integer>() {
                                                        @Override
                                                        public void accept(Integer integer) throws Exception {
                                                            if (integer == 1) {
                                                                GlideCatchUtil.getInstance().cleanCatchDisk();
                                                            } else if (integer == 2) {
                                                                GlideCatchUtil.getInstance().cleanCacheApk();
                                                            } else if (integer == 3) {
                                                                GlideCatchUtil.getInstance().clearCacheMemory();
                                                            } else if (integer == 4) {
                                                                boolean isCleanSuccess = CleanUtils.cleanInternalCache();
                                                                if (isCleanSuccess) {
                                                                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("缓存已清理~");
                                                                }
                                                            } else if (integer == 5) {
                                                                // The size is read now, right after the cleaning
                                                                // steps, but it is shown only when mHandler gets
                                                                // message 22 half a second later.
                                                                Message message = mHandler.obtainMessage(22);
                                                                message.obj = FileUtils.getSize(PathUtils.getInternalAppCachePath());
                                                                mHandler.sendMessageDelayed(message, 500);
                                                            }
                                                        }
                                                    }));
                                        }
                                    }
                                });
                                mAlertView.setCancelable(true).show();
                            }

                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(SettingActivity.this, permissions)) {
                            mSetting.showSetting(681, SettingActivity.this, permissions);
                        }
                    }
                }).start();
                break;
            case R.id.rl_systemerrorlogcat:
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                try {
                    // Points at the log folder under the app's external files directory. The
                    // folder is not created here.
                    File file = new File(PathUtils.getExternalAppFilesPath() + "/log/");
                    // 打开文件、注意各种文件的mime type
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(mActivityInstance, AppUtils.getAppPackageName() + ".fileprovider", file);
                        intent.setDataAndType(uri, "*/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "*/*");
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    // Any failure, such as a path the provider does not cover or no app able to
                    // take the intent, ends in a toast and a log line instead of a crash.
                    CommUtils.displayToastShort(mActivityInstance, "查看系统日志发生异常~");
                    e.printStackTrace();
                    LogUtils.e("applog----->" + e.getLocalizedMessage());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click, since all permission-denied callbacks use mSetting.
        mSetting = new PermissionSetting(this);
        initViews();
        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Pins the font scale so text sizes on this screen ignore the system font-size setting. For
     * example, with fontScale 1.3 a new Configuration is reset by setToDefaults, which resets all
     * its fields and not only fontScale, and it is then applied to the returned resources.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // At a scale of exactly 1.0 the resources are returned untouched.
        if (configuration.fontScale != 1.0f) {
            configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Each resume clears the tap flag and runs a quiet config check, so the update marker follows
     * the server even when the user never taps the version row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isClickCheckVersion = false;
        getSystemConfig();
    }

    /**
     * Closes a showing alert when the screen loses focus and forgets it, so a later alert starts
     * fresh.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
    }

    /**
     * Closes the update prompt, which also sets the quit-update flag through its dismiss listener,
     * and then the progress dialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        checkDownLoadDialog();
        checkProgressDialog();
    }

    /**
     * Releases the shared state. The service is unbound only when conn exists, which happens only
     * after a config reply bound UpdateService.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isClickCheckVersion = false;
        if (mSetting != null) {
            mSetting = null;
        }
        if (mAlertView != null) {
            CommUtils.checkDialog(mAlertView);
            mAlertView = null;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        EventBus.getDefault().unregister(this);
        // conn is never reset, so unbindService runs at most once here, for the single bind made
        // in the config chain.
        if (conn != null) {
            unbindService(conn);
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.settingactivityoutside));
    }

    /**
     * Shows only the title and the back icon, and the back icon runs methodBack. The other toolbar
     * slots are switched off.
     */
    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("设置");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    /**
     * Reads the cache size inside a Runnable posted to the view, so the text is set on the UI
     * thread after layout. It then refreshes the logout button area.
     */
    @Override
    public void initViews() {
        if (textViewCacheContent != null) {
            textViewCacheContent.post(new Runnable() {
                @Override
                public void run() {               //展示当前缓存大小
                    textViewCacheContent.setText(FileUtils.getSize(PathUtils.getInternalAppCachePath()));
                }
            });
        }
        methodHandlerButtonExitLogin();
    }

    @Override
    public void gainDatas() {

    }

    /**
     * Reads the login state now but applies visibility later through Delivery. The top line, the
     * logout button and the bottom line are shown together when logged in and hidden together
     * otherwise. Each view is null-checked before use.
     */
    private void methodHandlerButtonExitLogin() {
        if (this._sessionErrorActivity.isLogin()) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (textViewLineTopButton != null) {
                        textViewLineTopButton.setVisibility(View.VISIBLE);
                    }
                    if (layoutLoginOut != null) {
                        layoutLoginOut.setVisibility(View.VISIBLE);
                    }
                    if (textViewLineBottomButton != null) {
                        textViewLineBottomButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (textViewLineTopButton != null) {
                        textViewLineTopButton.setVisibility(View.GONE);
                    }
                    if (layoutLoginOut != null) {
                        layoutLoginOut.setVisibility(View.GONE);
                    }
                    if (textViewLineBottomButton != null) {
                        textViewLineBottomButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Clears the tap flag and finishes only an activity that is still alive, so repeated calls,
     * such as the last logout step, do nothing harmful.
     */
    @Override
    public void methodBack() {
        isClickCheckVersion = false;
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onClickNodata(View view) {

    }

    /**
     * Connects this screen to UpdateService. On connect, the binder is cast to BinderInterface,
     * which fails with ClassCastException if the service returns another binder type.
     * callbackResult is then registered so download progress reaches the progress dialog.
     * Disconnection changes nothing, and binderInterface keeps its last value.
     */
    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderInterface = (BinderInterface) service;
            binderInterface.addCallBack(callbackResult);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Handles parsed replies for two request codes: 659 is the system config from getSystemConfig,
     * and 613 is the logout from method_loginOut. A body code other than 20000 is sent to onError
     * with the server's code and message.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {
        }

        // Called by httpListener only for HTTP 200 responses.
        @Override
        public void onSuccess(final int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> stringObjectMap) {
            switch (what) {
                case 659:
                    // When the body cannot be parsed into SystemConfigTools, handling ends with no
                    // message and the tap flag stays set.
                    final SystemConfigTools systemConfigTools = SystemConfigTools.getSystemConfig(response.get().toString());
                    if (systemConfigTools == null) {
                        return;
                    }
                    if (systemConfigTools.getCode() == 20000) {
                        // Runs three ordered steps on the main thread. Step 1 stores the download
                        // URL and binds the service, step 2 compares versions, and step 3 clears
                        // the tap flag. Step 2 builds its file path from the URL that step 1
                        // stored, so their order matters.
                        mCompositeDisposable.add(Observable
                                .just(1, 2, 3)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        if (integer == 1) {
                                            final ArrayList<SystemConfigEntity> systemConfigEntities = (ArrayList<SystemConfigEntity>) systemConfigTools.getData();
                                            if (systemConfigEntities == null || systemConfigEntities.isEmpty()) {
                                                return;
                                            }
                                            for (SystemConfigEntity systemConfigEntity : systemConfigEntities) {
                                                // Only entries keyed "eight_apk_download_url" are
                                                // used. Each one overwrites the stored download URL,
                                                // and its value is passed to the service as the
                                                // "url" extra.
                                                if (TextUtils.equals(systemConfigEntity.getKey(), "eight_apk_download_url")) {
                                                    _sessionErrorActivity.setDownloadurlCurrent(systemConfigEntity.getValue());
                                                    Intent intent = new Intent(SettingActivity.this, UpdateService.class);
                                                    intent.putExtra("url", systemConfigEntity.getValue());
                                                    // Only the first matching config entry binds; later
                                                    // replies keep that connection, which onDestroy
                                                    // unbinds. BIND_AUTO_CREATE creates UpdateService
                                                    // if it is not running.
                                                    if (conn == null) {
                                                        conn = new MyConn();
                                                        SettingActivity.this.bindService(intent, conn, BIND_AUTO_CREATE);
                                                    }
                                                }
                                            }
                                        } else if (integer == 2) {
                                            // Compares the installed version code with the server
                                            // one kept in the session. For example, installed 12
                                            // against server 13 takes the update branch, while 13
                                            // against 13 or 14 against 13 takes the up-to-date
                                            // branch.
                                            int curVersionCode = AppUtils.getAppVersionCode();
                                            int sdVersionCode = CommUtils.getServiceVersionCode(_sessionErrorActivity);
                                            if (sdVersionCode > curVersionCode) {
                                                if (isClickCheckVersion) {
                                                    // The local APK path is the download directory
                                                    // "downapp" plus the URL's last path segment. For
                                                    // example, a URL ending "/files/app.apk" maps to
                                                    // that directory plus "/app.apk". A URL with no
                                                    // slash keeps the whole string, because lastIndexOf
                                                    // returns -1 and the substring starts at 0.
                                                    String filePath = CommUtils.mkdirBluetooth("downapp") + File.separator + _sessionErrorActivity.getDownloadurlCurrent().substring(_sessionErrorActivity.getDownloadurlCurrent().lastIndexOf("/") + 1);
                                                    File file = new File(filePath);
                                                    if (FileUtils.isFileExists(file)) {
                                                        // An existing file is installed directly only when
                                                        // CommUtils.getUninatllApkInfo accepts it and
                                                        // isSignedLikeThisApp confirms the same package and
                                                        // signatures. Otherwise the download prompt is
                                                        // offered again.
                                                        if (CommUtils.getUninatllApkInfo(Utils.getApp(), file.getAbsolutePath()) && isSignedLikeThisApp(file.getAbsolutePath())) {
                                                            AppUtils.installApp(file.getAbsolutePath());
                                                        } else {
                                                            showDownLoadDialog(_sessionErrorActivity.getDownloadurlCurrent());
                                                        }
                                                    } else {
                                                        showDownLoadDialog(_sessionErrorActivity.getDownloadurlCurrent());
                                                    }
                                                }
                                                // The red dot and the "tap to update" text are shown
                                                // even on the quiet resume check, so a pending
                                                // update stays visible. They are posted to the row's
                                                // view queue.
                                                layoutCheckVersion.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        CommUtils.setViewVisible(imageviewUpdateDian);
                                                        CommUtils.setViewVisible(textviewUpdateContent);
                                                        textviewUpdateContent.setText("请点击更新版本");
                                                    }
                                                });
                                            } else {
                                                // The up-to-date alert appears only for a tapped
                                                // check, while the marker and its text are hidden in
                                                // both cases.
                                                if (isClickCheckVersion) {
                                                    CommUtils.checkDialog(mAlertView);
                                                    mAlertView = CommUtils.method_showAlertView(SettingActivity.this, "已是最新版本", null);
                                                    mAlertView.setCancelable(true).show();
                                                }
                                                CommUtils.setViewGone(imageviewUpdateDian);
                                                CommUtils.setViewGone(textviewUpdateContent);
                                                textviewUpdateContent.setText("");
                                            }
                                        } else if (integer == 3) {
                                            // Runs after step 2, so one reply uses up the tap
                                            // flag. Later replies stay quiet until the user taps
                                            // again.
                                            isClickCheckVersion = false;
                                        }
                                    }
                                }));
                    } else {
                        // Sends a failed config body to onError, where the tap flag chooses the
                        // first argument.
                        apiRequestListener.onError(what, systemConfigTools.getCode(), systemConfigTools.getMessage());
                    }
                    break;
                case 613:
                    // Parses the logout reply. A null parse ends handling without any message.
                    final SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
                    if (singleObjectTools == null) {
                        return;
                    }
                    if (singleObjectTools.getCode() == 20000) {
                        // The phone number is read for the toast before step 2 clears the stored
                        // data.
                        CommUtils.displayToastShort(SettingActivity.this, "已退出账号" + _sessionErrorActivity.getUserPhone());
                        // Five ordered steps, not bound to the lifecycle. Step 0 marks the session
                        // logged out, step 1 hides the logout area, step 2 clears stored data,
                        // step 3 rewrites the shop values, and step 4 leaves the screen. Step 1
                        // must follow step 0, because methodHandlerButtonExitLogin reads isLogin.
                        mCompositeDisposable.add(Observable
                                .just(0, 1, 2, 3, 4)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        if (integer == 0) {
                                            _sessionErrorActivity.setLogin(false);
                                        } else if (integer == 1) {
                                            methodHandlerButtonExitLogin();
                                        } else if (integer == 2) {
                                            CommUtils.clearAllOutData(_sessionErrorActivity, mActivityInstance);//退出账户清除数据
                                        } else if (integer == 3) {
                                            // Writes the shop info id and name, as the session
                                            // returns them after step 2, back through
                                            // setCommunityIdAndShopInfoId.
                                            _sessionErrorActivity.setCommunityIdAndShopInfoId(_sessionErrorActivity.getShopInfoId(), _sessionErrorActivity.getShopInfoOrCommunityName());
                                        } else if (integer == 4) {
                                            methodBack();
                                        }
                                    }
                                }));
                    } else {
                        apiRequestListener.onError(what, singleObjectTools.getCode(), singleObjectTools.getMessage());
                    }
                    break;
            }
        }

        @Override
        public void addLog(int what, Request<JSONObject> objectRequest, Map<String, Object> stringObjectMap, String urlSession) {
        }

        // Config errors pass true as the first argument only for a tapped check and false on the
        // quiet resume check. Logout errors always pass true.
        @Override
        public void onError(int what, int responseCode, String errorMessage) {
            switch (what) {
                case 659:
                    if (isClickCheckVersion) {
                        CommUtils.onError(true, SettingActivity.this, responseCode, errorMessage);
                    } else {
                        CommUtils.onError(false, SettingActivity.this, responseCode, errorMessage);
                    }
                    break;
                case 613:
                    CommUtils.onError(true, SettingActivity.this, responseCode, errorMessage);
                    break;
            }
        }
    };

    /**
     * Bridges NoHttp results to apiRequestListener. Only responses with HTTP status 200 are
     * forwarded, and other statuses reported as succeeded are dropped without notice.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> stringObjectMap) {
            if (response.getHeaders().getResponseCode() == 200) {           // 请求成功。
                apiRequestListener.onSuccess(what, response, request, stringObjectMap);
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> stringObjectMap) {
            // Failures for both request codes go to CommUtils.onFailed with the fixed code 202 and
            // the raw response. Any other code is ignored.
            switch (what) {
                case 659:
                    CommUtils.onFailed(SettingActivity.this, 202, response);
                    break;
                case 613:
                    CommUtils.onFailed(SettingActivity.this, 202, response);
                    break;
            }
        }
    };

    /**
     * Returns true only when the APK at apkPath parses, has at least one signature, declares this
     * app's package name, and has a signature array equal element by element, in order, to the
     * installed app's. Any exception, such as an unreadable file, is logged and gives false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // Checking the package name first avoids comparing signatures of an unrelated APK.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !TextUtils.equals(archiveInfo.packageName, getPackageName())) {
                return false;
            }
            // Arrays.equals compares Signature objects with equals, so a different count or order
            // also gives false.
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            LogUtils.e("applog----->" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Posts the logout request under code 613. Its last two startRequest flags are both true,
     * while the config request passes true and false.
     */
    private void method_loginOut() {
        startRequest(613, NoHttp.createJsonObjectRequest(Constants.getInstance().goToExitVue(), RequestMethod.POST), null, httpListener, true, true);
    }

    /**
     * Posts the config request under code 659. Both onResume and the tapped check use it, and
     * isClickCheckVersion tells their replies apart.
     */
    private void getSystemConfig() {
        startRequest(659, NoHttp.createJsonObjectRequest(Constants.getInstance().getSystemConfig(), RequestMethod.POST), null, httpListener, true, false);
    }

    /**
     * Dismisses the progress dialog only while it is showing and keeps the reference, which
     * callbackResult still checks for null.
     */
    private void checkProgressDialog() {
        if (materialDialogProgress != null && materialDialogProgress.isShowing()) {
            materialDialogProgress.dismiss();
        }
    }

    /**
     * 使用materialDialogProgress进行弹出系统更新进度条展示UI
     */
    private void showProgressDialog() {
        // Closes the update prompt and any earlier progress dialog first, so at most one download
        // dialog is open.
        checkDownLoadDialog();
        checkProgressDialog();
        if (ActivityUtils.isActivityAlive(this)) {
            // Builds a determinate progress dialog with a maximum of 100 that shows its numbers,
            // and touches outside it do not close it. The positive button only hides the dialog.
            // The negative button asks the bound service to cancel and leaves the dialog to the
            // service's callbacks.
            materialDialogProgress = new MaterialDialog.Builder(SettingActivity.this)
                    .title(AppUtils.getAppName())
                    .content("正在下载中，请稍等")
                    .contentGravity(GravityEnum.CENTER)
                    .progress(false, 100, true)
                    .positiveText("后台下载")                //点击隐藏对话框
                    .positiveColor(ContextCompat.getColor(Utils.getApp(), R.color.red_normal))
                    .negativeText("取消下载")                //Cancel中断线程池的线程
                    .negativeColor(ContextCompat.getColor(Utils.getApp(), R.color.colormobutton))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Before the service is bound, cancelling has nothing to call and does
                            // nothing.
                            if (binderInterface != null) {
                                binderInterface.callCancel();                                                        //中断线程池
                            }
                        }
                    }).canceledOnTouchOutside(false).show();
            // Makes the progress bar fully opaque and sets both button labels to 15 sp after the
            // dialog is shown.
            ProgressBar progressBar = materialDialogProgress.getProgressBar();
            progressBar.setAlpha(1.0f);
            materialDialogProgress.getActionButton(DialogAction.POSITIVE).setTextSize(15);
            materialDialogProgress.getActionButton(DialogAction.NEGATIVE).setTextSize(15);
        }
    }

    /**
     * 关闭更新提示窗
     */
    private void checkDownLoadDialog() {
        // cancel also dismisses the prompt, which triggers its dismiss listener and sets the
        // quit-update flag in the session.
        if (materialDialog != null) {
            materialDialog.cancel();
        }
    }

    /**
     * Receives progress from UpdateService through the binder. Each call captures the current
     * progress dialog, so a dialog built later does not receive an update meant for this one. When
     * no progress dialog was ever built, the call does nothing.
     */
    private ICallbackResult callbackResult = new ICallbackResult() {
        @Override
        public void OnBackResult(final int result) {
            if (materialDialogProgress != null) {
                // The dialog is captured in a local variable because the Runnable needs a final
                // reference and the field may be replaced.
                final MaterialDialog curdialog = materialDialogProgress;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        curdialog.incrementProgress(1);
                        curdialog.setProgress(result);
                    }
                }).start();
                materialDialogProgress.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        MaterialDialog materialDialog = (MaterialDialog) dialog;
                        int progress = materialDialog.getCurrentProgress();
                        int max = materialDialog.getMaxProgress();
                        if (progress != max && !SettingActivity.this.isFinishing() && materialDialog.isCancelled()) {
                        }
                    }
                });
            }
        }
    };

    /**
     * Stays null until the first matching config entry binds UpdateService. Later config replies
     * reuse the same connection, and onDestroy unbinds it.
     */
    private MyConn conn;

    /**
     * Shows the update prompt with text from CommUtils.getUpdateInfo. Confirming asks for storage
     * permission again, sets quit-update, starts UpdateService with the given URL, and opens the
     * progress dialog. Declining or closing the prompt in any way also sets quit-update to true.
     */
    private void showDownLoadDialog(final String _downLoadUrlCurrent) {
        checkDownLoadDialog();
        if (ActivityUtils.isActivityAlive(this)) {
            materialDialog = new MaterialDialog.Builder(this)
                    .title("更新提示：")
                    .titleColor(ContextCompat.getColor(Utils.getApp(), R.color.dark))
                    .content(CommUtils.getUpdateInfo())
                    .contentColor(ContextCompat.getColor(Utils.getApp(), R.color.dark))
                    .positiveText("立即下载")
                    .positiveColor(ContextCompat.getColor(Utils.getApp(), R.color.red_normal))
                    .negativeText("暂不更新")
                    .negativeColor(ContextCompat.getColor(Utils.getApp(), R.color.colormobutton))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Permission is checked at tap time, because it may have been revoked
                            // since the version check was granted.
                            AndPermission.with(SettingActivity.this).runtime()
                                    .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .rationale(new RuntimeRationale())
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            _sessionErrorActivity.setQuitUpdate(true);
                                            Intent intent = new Intent();
                                            intent.setClass(SettingActivity.this, UpdateService.class);
                                            intent.putExtra("url", _downLoadUrlCurrent);
                                            // From Android O the service is started with
                                            // startForegroundService, which requires the service
                                            // to call startForeground shortly after it starts.
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {  //开启 service 为前台
                                                startForegroundService(intent);
                                            } else {
                                                startService(intent);
                                            }
                                            showProgressDialog();
                                        }
                                    }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(@NonNull List<String> permissions) {
                                    if (AndPermission.hasAlwaysDeniedPermission(SettingActivity.this, permissions)) {
                                        mSetting.showSetting(681, SettingActivity.this, permissions);
                                    }
                                }
                            }).start();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Dismissing here also fires the dismiss listener below, so the flag
                            // is set twice with the same value.
                            _sessionErrorActivity.setQuitUpdate(true);
                            dialog.dismiss();
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        // Covers a touch outside the prompt and cancels from checkDownLoadDialog,
                        // so every way of closing the prompt marks the update as declined.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            _sessionErrorActivity.setQuitUpdate(true);
                        }
                    })
                    .canceledOnTouchOutside(true)
                    .show();
            materialDialog.getActionButton(DialogAction.POSITIVE).setTextSize(15);
            materialDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(15);
        }
    }

    //监听 home event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventLoginInSettingActivity(SingleHomeEvent singleHomeEvent) {
        // Runs on the main thread through EventBus. Empty events are ignored.
        if (ObjectUtils.isEmpty(singleHomeEvent)) {
            return;
        }
        // Only message 210 is acted on, and it re-applies the logout area visibility from the
        // current login state.
        if (singleHomeEvent.getMessage() == 210) {
            LogUtils.d("applog----SettingActivity---NOTIFYDATASET_CHANGED_HOME 通知 设置 界面 信息的变更");
            methodHandlerButtonExitLogin();
        }
    }
}
