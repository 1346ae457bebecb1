/*
 * Hosts the app's main screen: four bottom tabs in a RadioGroup swap among the four fragments in
 * mBaseFragment, and mHandler reshapes the shared toolbar for whichever tab is checked. onCreate
 * fetches a token and then the system config on a background pool, schedules the update check and
 * registers for EventBus events. Those events switch tabs, toggle the cart's edit button, refresh
 * the cart badge, open the share sheet or act on scanned QR content. Each network call goes
 * through startRequest with an integer code; httpListener passes HTTP 200 replies to
 * apiRequestListener, which dispatches on that code. Dialogs, location updates, the bound update
 * service, Rx timers and handlers are released in onStop and onDestroy.
 */
package com.mimerel.ordersystem.ui.home;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.BinderInterface;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.ICallbackResult;
import com.mimerel.ordersystem.OrderSystemApplication;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.UpdateService;
import com.mimerel.ordersystem.X5CorePreLoadService;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.bottomdialog.BaseBottomDialog;
import com.mimerel.ordersystem.bottomdialog.BottomDialog;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventBusToHome;
import com.mimerel.ordersystem.event.EventBusToShopCart;
import com.mimerel.ordersystem.event.EventNumber;
import com.mimerel.ordersystem.event.EventShare;
import com.mimerel.ordersystem.event.EventTrigger;
import com.mimerel.ordersystem.event.SingleHomeEvent;
import com.mimerel.ordersystem.event.SingleJumpToQrCode;
import com.mimerel.ordersystem.listener.AfterListenerUploadUuidTogetToken;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.MianTaskManager;
import com.mimerel.ordersystem.location.LocationService;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.LoginQRcodeInSideBean;
import com.mimerel.ordersystem.response.LoginQRcodeOutSideBean;
import com.mimerel.ordersystem.response.ShareBean;
import com.mimerel.ordersystem.response.ShareInfoBean;
import com.mimerel.ordersystem.response.ShareInfoTools;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.settlein.UserSettleInActivity;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.ui.FragmentEvent;
import com.mimerel.ordersystem.ui.groupbuy.WebGoodDetaillActivity;
import com.mimerel.ordersystem.ui.usercenter.MyMessageActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.zxing.MyBGAQRCodeActivity;
import com.flyco.roundview.RoundTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * Relies on members it inherits from ErrorActivity: the _sessionErrorActivity session object,
 * mActivityInstance, startRequest, sendMsg, bindUntilEvent, and the hooks getContentViewId,
 * initToolBar, initViews and setStatusBar that it overrides below.
 */
public class HomeMainActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    /**
     * The tab bar. Every tab switch in this class goes through check() on it, which fires
     * MyOnTabChangeListener, and each method_toX helper skips the switch when the binding is null.
     */
    @BindView(R.id.rg_main)
    RadioGroup mRg_main;

    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_systematics)
    RadioButton rbSystematics;

    @BindView(R.id.rb_shopcart)
    RadioButton rbShopcart;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    /**
     * Floating settle-in entry and its caption. methodHandlerUserSettleIn shows both only while
     * the session reports the user as logged out.
     */
    @BindView(R.id.fab_activity_action_button)
    ImageView fabActivityActionButton;
    @BindView(R.id.fab_activity_action_word)
    TextView fabActivityActionWord;

    /**
     * Anchor view for badgeView, so the cart count is drawn over the cart tab instead of on the
     * RadioButton itself.
     */
    @BindView(R.id.overlaybuttonshopcart)
    Button buttonOverlayShopcart;

    /**
     * Index into mBaseFragment that MyOnTabChangeListener sets and getFragment reads: 0 home, 1
     * categories, 2 cart, 3 mine.
     */
    private int position;
    /**
     * Fragment currently on screen. switchFrament compares the requested fragment with it to
     * decide whether to add, hide or show anything.
     */
    private Fragment mContent;

    /**
     * Toolbar helper received through initToolBar. mHandler, setEditHiden and the other toolbar
     * setters use it without a null check, so it must be set before the first tab message is
     * handled.
     */
    private ToolbarHelper toolbarHelperInHome;
    /**
     * The four tab fragments in the same order as the values of position. Reordering this list
     * without changing MyOnTabChangeListener shows the wrong fragment for a tab.
     */
    private List<FragmentClamour> mBaseFragment = new ArrayList<>();
    /**
     * Double-back-to-exit window. onKeyDown sets isExit and posts a message delayed by 2000 ms,
     * and this handler clears the flag when that message arrives.
     */
    private boolean isExit = false;
    private Handler extiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };
    /**
     * Opens the system settings page after a permission has been permanently denied. It is set to
     * null in onDestroy.
     */
    private PermissionSetting mSetting;
    /**
     * Cart count badge. It is created in initViews only when the RadioGroup was bound, which is
     * why methodHandlerTextViewNumber checks it for null.
     */
    private QBadgeView badgeView;

    /**
     * One alert slot shared by all alert paths. Each path passes the old alert to
     * CommUtils.checkDialog before it creates a new one.
     */
    private AlertView mAlertView;

    /**
     * Connection to UpdateService, replaced on every bind. onDestroy unbinds it when it is
     * non-null.
     */
    private MyConnHome conn;
    /**
     * Binder that MyConnHome receives from UpdateService. The progress dialog's cancel button
     * calls callCancel on it.
     */
    private BinderInterface binderInterface;
    /**
     * Update prompt that showDownLoadDialog creates and checkDownLoadDialog cancels.
     */
    private MaterialDialog materialDialog;
    /**
     * Determinate download progress dialog that showProgressDialog creates and callbackResult
     * updates.
     */
    private MaterialDialog materialDialogProgress;

    /**
     * Privacy consent dialog. While it is non-null, onStart does not build a second one.
     */
    private MaterialDialog materialDialogSecrecytUrl;

    private BaseBottomDialog loginBottomDialog;

    /**
     * Bottom sheet that lists the share targets, and the indeterminate "please wait" dialog shown
     * while a share is running.
     */
    private BaseBottomDialog shareDialogBottomOutside;
    private MaterialDialog shareDialogInside;

    /**
     * WeChat API handle. The share sheet uses it to check whether WeChat is installed before
     * sharing there.
     */
    private IWXAPI mWinXinApi;

    /**
     * Holds the Rx timer subscriptions created here. onDestroy clears it, and each subscription is
     * also bound to the DESTROY event.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private CustomShareListener mShareListener;

    /**
     * Keeps layouts independent of the system font size. When fontScale is not 1.0, for example
     * 1.3, a default Configuration (fontScale 1.0) is applied to the resources before they are
     * returned. When the scale is already 1.0 the resources are returned untouched.
     */
    @Override
    public Resources getResources() {//不受系统字体影响
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {//非默认值
            android.content.res.Configuration newConfig = new android.content.res.Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Shows a non-cancelable alert saying no property information has been added yet, with a close
     * button and a "go add" button. The item click handler does nothing for either button.
     */
    private void methodAlertIsHouseOwner() {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", "您还未添加房产信息~", "关闭", new String[]{"去添加"}, null, this, AlertView.Style.Alert, new com.mimerel.ordersystem.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

            }
        });
        mAlertView.setCancelable(false).show();

    }

    /**
     * Sends the location map as a JSON POST body under request code 610. It is reached through
     * mHandler's HANDLER_BDLOCATIONINFO message, which carries the HashMap in msg.obj. The 610
     * branch of apiRequestListener parses the reply but takes no action on any code.
     */
    private void upLoadBDLocationInfo(HashMap<String, Object> map) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().addCustomerLocation(), RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(610, request, null, httpListener, true, false);
    }

    /**
     * Closes the share waiting dialog and sets the field to null, so the next share start builds a
     * fresh one. onResume calls this because the user comes back here from the share target app.
     */
    private void closeShareDialogInSide() {
        SocializeUtils.safeCloseDialog(shareDialogInside);
        if (shareDialogInside != null) {
            shareDialogInside.dismiss();
            shareDialogInside = null;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this call
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        super.onCreate(savedInstanceState);
        LogUtils.d("devlog-----HomeMainActivity------>onCreate");

        // Used by the background token task and by the token refresh in the 6380 response branch.
        mActivityInstance = this;
        // Runs on a fixed pool of two threads. The system config is requested only inside the
        // callback that getTokenInterface invokes, so it always follows the token step. onSuccess
        // only logs.
        ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                LogUtils.d("devlog------HomeMainActivity---执行到  getTokenInterface 或者 getSystemConfig");
                CommUtils.getTokenInterface(Constants.getInstance().getPublic_url_prefix(), mActivityInstance, _sessionErrorActivity, new AfterListenerUploadUuidTogetToken() {
                    @Override
                    public void doSomething() {
                        CommUtils.getSystemConfig(HomeMainActivity.this, _sessionErrorActivity);
                    }
                });
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                LogUtils.d("devlog------>HomeMainActivity 之中 HomeMainActivity----getTokenInterface 或者 getSystemConfig 执行完毕。");
            }
        });

        // Starts the X5 preload service. Any exception from startService is swallowed, so onCreate
        // carries on without it.
        preInitX5Core();

        /**权限设置*/
        mSetting = new PermissionSetting(this);

        // The field initializer already creates the container; this guard only matters if it has
        // been set to null.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // initViews must run first. It fills mBaseFragment and attaches the tab listener that
        // processExtraData relies on when it checks a tab from the launch intent.
        initViews();
        processExtraData();
        // EventBus rejects a second register call for the same subscriber, so registration is
        // skipped when it has already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        methodUpdateVersion();


        mShareListener = new CustomShareListener(this);
        // Creates the WeChat API object with the app id string and registers it. In this class it
        // is used only for isWXAppInstalled.
        mWinXinApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        if (mWinXinApi != null) {
            mWinXinApi.registerApp("WECHAT_APP_ID");
        }

        // Shows the in-app card message configured under the label "main". Its close callback only
        // writes a log line.
        InAppMessageManager.getInstance(this).showCardMessage(this, "main", new IUmengInAppMsgCloseCallback() {
            @Override
            public void onClose() {
                LogUtils.d("devlog-----点击了 友盟消息的 顶部弹窗");
            }
        });


    }

    /**
     * Binds UpdateService with the session's current download URL. This is the same binding
     * getVersion performs, but without the version comparison.
     */
    private void method_test() {
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("url", _sessionErrorActivity.getDownloadurlCurrent());//下载地址
        conn = new MyConnHome();
        if (conn != null) {
            bindService(intent, conn, BIND_AUTO_CREATE);
        }
    }

    /**
     * Requests share settings with an empty businessId and businessType 100 under code 6380. The
     * 6380 branch stores the reply fields in SPUtils under the p_share* keys, which the share
     * sheet reads later.
     */
    private void getShareInfo() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getShareInfo(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", "");
        map.put("businessType", 100);
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(6380, request, map, httpListener, true, false);
    }

    /**
     * Starts the service in a try block so that a failure to start it never stops activity
     * creation.
     */
    private void preInitX5Core() {
        try {
            Intent intent = new Intent(this, X5CorePreLoadService.class);
            startService(intent);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("devlog--HomeMainActivity---onStart");
        // Share info is requested again on every onStart, so the p_share* values are refreshed
        // each time the screen becomes visible.
        getShareInfo();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);//加载布局进来
        View v = inflater.inflate(R.layout.layouttextsecrecyturl, null);//获取布局中的view
        // Builds the consent text with two blue clickable spans. Tapping the user agreement or the
        // privacy policy first stores secrecyturl_agree as false and then opens the matching page
        // through CommUtils.
        SpanUtils.with((TextView) v.findViewById(R.id.textviewonetopsecrecy))
                .append("请您在使用产品前仔细阅读").append("《用户协议》").setClickSpan(ColorUtils.getColor(R.color.blue), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("devlog---->点击了用户协议");
                SPUtils.getInstance().put("secrecyturl_agree", false);
                CommUtils.methodAgreementUrl();
            }
        }).append("及").append("《隐私政策》").setClickSpan(ColorUtils.getColor(R.color.blue), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("devlog---->点击了 隐私政策");
                SPUtils.getInstance().put("secrecyturl_agree", false);
                CommUtils.methodSecrecytUrl();
            }
        }).append("您点击【同意】,即表示您已阅读并同意以上条款。我们将全力保障您的合法权益与信息安全,并将持续为您提供更优质的服务。").create();

        // The dialog is shown only when none exists and the user has not agreed.
        // SPUtils.getBoolean returns false for a missing key, so a fresh install sees it.
        // cancelable(false) stops back presses and outside taps from closing it.
        if (materialDialogSecrecytUrl == null && !SPUtils.getInstance().getBoolean("secrecyturl_agree")) {
            materialDialogSecrecytUrl = new MaterialDialog.Builder(this).title("欢迎使用" + AppUtils.getAppName())
                    .customView(v, true)
                    .positiveText("同意")
                    .positiveColor(ColorUtils.getColor(R.color.red_pressed))
                    .negativeText("查看隐私政策")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Storing true makes later onStart calls skip the dialog. The field is
                            // set to null only if the dialog is still showing.
                            SPUtils.getInstance().put("secrecyturl_agree", true);
                            if (materialDialogSecrecytUrl.isShowing()) {
                                materialDialogSecrecytUrl.dismiss();
                                materialDialogSecrecytUrl.cancel();
                                materialDialogSecrecytUrl = null;
                            }
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Keeps the flag false and opens the privacy policy. The field is set
                            // to null, so the dialog is built and shown again on the next onStart.
                            SPUtils.getInstance().put("secrecyturl_agree", false);
                            CommUtils.methodSecrecytUrl();
                            if (materialDialogSecrecytUrl.isShowing()) {
                                materialDialogSecrecytUrl.dismiss();
                                materialDialogSecrecytUrl.cancel();
                                materialDialogSecrecytUrl = null;


                            }
                        }
                    }).cancelable(false).show();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs only while the session says the user has not declined an update. After a one-second
     * timer on the main thread it calls getVersion, and the DESTROY binding stops the timer if the
     * activity ends first.
     */
    private void methodUpdateVersion() {
        if (!_sessionErrorActivity.isQuitUpdate())//1 已经点击了 暂不更新 或 非强制更新时点击了取消更新
        {
            if (mCompositeDisposable != null) {
                mCompositeDisposable.add((Observable.timer(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY)))
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                getVersion();

                            }
                        }));
            }
        }
    }

    /**
     * Handles another installed package after a two-second delay. On a rooted device it is
     * uninstalled directly; otherwise a non-cancelable dialog asks the user, and "continue using"
     * does nothing.
     */
    private void methodUnInstallPropertyowner() {
        if (AppUtils.isAppInstalled("com.mimerel.propertyowner")) {
            mCompositeDisposable.add((Observable.timer(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY)))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {

                            if (AppUtils.isAppRoot()) {
                                AppUtils.uninstallApp("com.mimerel.propertyowner");
                            } else {
                                MaterialDialog materialDialog = new MaterialDialog.Builder(HomeMainActivity.this)
                                        .title("更新提示")
                                        .content("为提供更好的服务，受系统升级影响，该应用需卸载旧版本，请点击下方“卸载”按钮。为此给您带来的不便，敬请谅解~\n")
                                        .positiveText("卸载")
                                        .positiveColor(ColorUtils.getColor(R.color.red_pressed))
                                        .negativeText("继续使用")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                AppUtils.uninstallApp("com.mimerel.propertyowner");
                                            }
                                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                            }
                                        })
                                        .cancelable(false)
                                        .canceledOnTouchOutside(false)
                                        .show();
                                // Action buttons exist only after the dialog is built, so their
                                // text size is changed after show().
                                materialDialog.getActionButton(DialogAction.POSITIVE).setTextSize(16);

                            }

                        }
                    }));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("devlog--HomeMainActivity-------onResume");

        // Returning from a share target app lands here, so any leftover share waiting dialog is
        // closed.
        closeShareDialogInSide();
    }

    /**
     * Asks for fine and coarse location. When granted it starts location through method_locOption.
     * When denied with "don't ask again" it opens the settings page under request code 681.
     */
    private void methodLocation() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        method_locOption();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(HomeMainActivity.this, permissions)) {
                            mSetting.showSetting(681, HomeMainActivity.this, permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * 定位SDK监听函数
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        // Ignores null results and server errors. Only the first valid fix after each start builds
        // the map, because isFirstLoc is cleared here and set back to true in onStop and
        // onDestroy.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLocType() == BDLocation.TYPE_SERVER_ERROR) {
                return;
            }

            if (isFirstLoc && location.getLocType() != BDLocation.TYPE_SERVER_ERROR) {
                isFirstLoc = false;
                // Copies the location fields into the map under the key names used here. townName
                // and villageName are filled from the street and street number values.
                HashMap<String, Object> map = new HashMap<>();
                map.put("locationTime", location.getTime());
                map.put("loctype", location.getLocType());
                map.put("loctypedescription", location.getLocTypeDescription());
                map.put("latitude", location.getLatitude());
                map.put("longitude", location.getLongitude());
                map.put("radius", location.getRadius());
                map.put("countrycode", location.getCountryCode());
                map.put("countryName", location.getCountry());
                map.put("provinceName", location.getProvince());
                map.put("cityName", location.getCity());
                map.put("citycode", location.getCityCode());
                map.put("districtName", location.getDistrict());
                map.put("streetName", location.getStreet());
                map.put("streetNumber", location.getStreetNumber());
                map.put("address", location.getAddrStr());
                map.put("userIndoorState", location.getUserIndoorState());
                map.put("adCode", location.getAdCode());
                map.put("direction", location.getDirection());
                map.put("sematicDescription", location.getLocationDescribe());
                map.put("townName", location.getStreet());
                map.put("villageName", location.getStreetNumber());
                // The pois key is added only when the location carries a non-empty POI list;
                // otherwise it is absent from the map.
                ArrayList<String> arrayList = new ArrayList<>();
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {

                    for (Poi poi : location.getPoiList()) {
                        arrayList.add(poi.getName());
                    }
                    map.put("pois", arrayList);
                }

                // Adds fields that depend on the fix type. A GPS fix adds speed in km/h, satellite
                // count, altitude in metres and GPS accuracy. A network fix adds altitude only
                // when present, plus carrier info. Each branch also sets a describe text.
                if (location.getLocType() == BDLocation.TYPE_GPS_LOCATION) {
                    map.put("speed", location.getSpeed());// 单位：公里每小时
                    map.put("satellite", location.getSatelliteNumber());
                    map.put("height", location.getAltitude());// 单位：米
                    map.put("gpsstatus", location.getGpsAccuracyStatus());
                    map.put("describe", "gps定位成功");
                } else if (location.getLocType() == BDLocation.TYPE_NETWORK_LOCATION) {

                    if (location.hasAltitude()) {// *****如果有高程信息*****
                        map.put("height", location.getAltitude());
                        // 单位：米
                    }

                    // 运营商信息
                    map.put("operationers", location.getOperators());
                    map.put("describe", "网络定位成功");
                } else if (location.getLocType() == BDLocation.TYPE_OFF_LINE_LOCATION) {
                    map.put("describe", "离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TYPE_SERVER_ERROR) {
                    map.put("describe", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TYPE_NETWORK_EXCEPTION) {
                    map.put("describe", "网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TYPE_CRITERIA_EXCEPTION) {
                    map.put("describe", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }

            }

        }

    };
    /**
     * Set back to true on stop and destroy, so every new location session reports its first fix.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Taken from the application. It is set to null when stopped, so method_locOption registers
     * the listener again on the next start.
     */
    private LocationService locationService;

    /**
     * Does nothing while a service is already held, which keeps the listener from being registered
     * twice. Otherwise it registers mListener, applies the default client options and starts
     * location.
     */
    private final void method_locOption() {
        if (locationService == null) {
            locationService = OrderSystemApplication.getInstance().getLocationService();
            //注册监听
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            if (locationService != null) {
                locationService.start();
            }
        }
    }

    /**
     * Compares the server version code from the session with the installed one on the main thread.
     * For example, server 12 against installed 11 binds UpdateService and emits the download URL,
     * which opens the update dialog. When the server is not newer, nothing is emitted and no
     * dialog appears.
     */
    private void getVersion() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            if (CommUtils.getServiceVersionCode(_sessionErrorActivity) > AppUtils.getAppVersionCode()) {
                                //绑定下载服务
                                Intent intent = new Intent(HomeMainActivity.this, UpdateService.class);
                                intent.putExtra("url", _sessionErrorActivity.getDownloadurlCurrent());//下载地址
                                conn = new MyConnHome();
                                if (conn != null) {
                                    bindService(intent, conn, BIND_AUTO_CREATE);
                                }
                                emitter.onNext(_sessionErrorActivity.getDownloadurlCurrent());
                                emitter.onComplete();
                            }
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    showDownLoadDialog(s);
                                }
                            }));
        }
    }

    private void showDownLoadDialog(String _downLoadUrlCurrent) {
        // An existing prompt is dismissed and dropped only when it is showing. The new prompt is
        // built only while the activity is alive.
        if (materialDialog != null) {
            if (materialDialog.isShowing()) {
                materialDialog.dismiss();
                materialDialog = null;
            }
        }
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
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The local file name is the last path segment of the download URL
                            // inside the directory from mkdirBluetooth("downapp"). For example, a
                            // URL ending in /shop-2.apk maps to that directory plus shop-2.apk.
                            // getVersion emits this same session URL, so the file name and the
                            // downloaded URL match.
                            File file = new File(CommUtils.mkdirBluetooth("downapp") + File.separator + _sessionErrorActivity.getDownloadurlCurrent()
                                    .substring(_sessionErrorActivity.getDownloadurlCurrent().lastIndexOf("/") + 1));//获取 当前存储地址的  版本更新的文件
                            // Installs the saved file when it exists and
                            // CommUtils.getUninatllApkInfo accepts it. Otherwise the download
                            // starts again.
                            if (FileUtils.isFileExists(file)) {
                                if (CommUtils.getUninatllApkInfo(Utils.getApp(), file.getAbsolutePath())) {
                                    AppUtils.installApp(file.getAbsolutePath());
                                } else {
                                    startUpdateService(_downLoadUrlCurrent);
                                }
                            } else {
                                startUpdateService(_downLoadUrlCurrent);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Declining, or any dismissal including one after "download now",
                            // marks the update as declined for this session, so
                            // methodUpdateVersion skips later checks.
                            _sessionErrorActivity.setQuitUpdate(true);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            _sessionErrorActivity.setQuitUpdate(true);
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show();
            materialDialog.getActionButton(DialogAction.POSITIVE).setTextSize(15);
            materialDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(15);
        }
    }

    /**
     * Marks the update as handled and starts UpdateService with the app name and URL. From Android
     * O on it must be started as a foreground service, so the service has to call startForeground.
     * The progress dialog then follows.
     */
    private void startUpdateService(String s) {
        _sessionErrorActivity.setQuitUpdate(true);
        Intent intent = new Intent();
        intent.setClass(HomeMainActivity.this, UpdateService.class);
        intent.putExtra("app_name", AppUtils.getAppName());
        intent.putExtra("url", s);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        showProgressDialog();
    }

    /**
     * 检测下载更新的MaterialDialog
     */
    private void checkDownLoadDialog() {
        // Cancels the update prompt without setting the field to null. Called before the progress
        // dialog opens and during teardown.
        if (materialDialog != null) {
            materialDialog.cancel();
        }
    }


    /**
     * 检测下载进度
     */
    private void checkProgressDialog() {
        // Dismisses the progress dialog only when it is showing.
        if (materialDialogProgress != null && materialDialogProgress.isShowing()) {
            materialDialogProgress.dismiss();
        }
    }

    // 下载进度回调
    private ICallbackResult callbackResult = new ICallbackResult() {
        // Receives progress from UpdateService through the binder. A snapshot of the current
        // dialog is taken so that replacing the field does not redirect the update. The value is
        // applied on the dialog's 0 to 100 scale, and the show listener is set again on each
        // report.
        @Override
        public void OnBackResult(final int result) {//监听返回的大小
            if (materialDialogProgress != null) {
                //获取当前对话框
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
                        final MaterialDialog dialog2 = (MaterialDialog) dialog;

                        if (dialog2.getCurrentProgress() == dialog2.getMaxProgress()) {    //主要监控这个属性
                        } else {
                            if (!isFinishing()) {
                                if (dialog2.isCancelled()) {
                                    //没有下载完成就 dialog取消了
                                }
                            }

                        }
                    }
                });
            }
        }
    };

    private void showProgressDialog() {
        // Closes the update prompt and any older progress dialog first, so only one download
        // dialog is ever visible.
        checkDownLoadDialog();
        checkProgressDialog();
        if (ActivityUtils.isActivityAlive(this)) {

            // Determinate bar with a maximum of 100 that shows its numbers. "Background download"
            // only closes the dialog while the service keeps running. "Cancel download" relies on
            // binderInterface having been set by MyConnHome.onServiceConnected.
            materialDialogProgress = new MaterialDialog.Builder(this)
                    .title(AppUtils.getAppName())
                    .content("正在下载中，请稍等")
                    .contentGravity(GravityEnum.CENTER)
                    .progress(false, 100, true)
                    .positiveText("后台下载")
                    .positiveColor(ContextCompat.getColor(Utils.getApp(), R.color.red_normal))
                    .negativeText("取消下载")
                    .negativeColor(ContextCompat.getColor(Utils.getApp(), R.color.colormobutton))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();//后台下载
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            binderInterface.callCancel();//取消下载
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show();
            // Progress bar and button styling is applied after show(), once those views exist.
            materialDialogProgress.getProgressBar().setAlpha(1f);
            materialDialogProgress.getActionButton(DialogAction.POSITIVE).setTextSize(15);
            materialDialogProgress.getActionButton(DialogAction.NEGATIVE).setTextSize(15);
        }
    }

    /**
     * Switches to the categories tab when message 6015 arrives. The trigger value is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventTabChange(EventTrigger _eventTrigger) {
        if ((_eventTrigger == null)) {
            return;
        }
        if ((_eventTrigger.getMessage() == 6015)) {
            LogUtils.d("devlog----->首页收到了 因为点击九宫格 选项卡 自动跳转 到分类的 消息 ==>" + _eventTrigger.getTriggerValue());
            method_toSystematics();
        }
    }

    /**
     * Cart-driven toolbar states: 2730 hides the right-hand text, 2731 shows "完成" (done), and 2732
     * shows "编辑" (edit) with a click that notifies the cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventFromShopCart(EventBusToHome _eventBusToHome) {
        if ((_eventBusToHome == null)) {
            return;
        }
        switch (_eventBusToHome.getMessage()) {
            case 2730:
                setEditHiden();
                break;
            case 2731:
                setFinishAttribute();
                break;
            case 2732:
                setEditAttribute();
                break;
        }
    }

    /**
     * Hides the settle-in button and caption for logged-in users and shows them otherwise. The
     * change is posted through Delivery instead of being made directly, and each view is
     * null-checked.
     */
    private void methodHandlerUserSettleIn() {
        if (_sessionErrorActivity.isLogin()) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (fabActivityActionButton != null) {
                        fabActivityActionButton.setVisibility(View.GONE);
                    }
                    if (fabActivityActionWord != null) {
                        fabActivityActionWord.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (fabActivityActionButton != null) {
                        fabActivityActionButton.setVisibility(View.VISIBLE);
                    }
                    if (fabActivityActionWord != null) {
                        fabActivityActionWord.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Message 210 refreshes the settle-in button. Message 739 carries scanned QR text into
     * method_HandlerQRCode; the scanner itself is opened with bgaqrcode_key 738.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEvent(SingleHomeEvent _eventBusToHome) {
        if ((_eventBusToHome == null)) {
            return;
        }
        if (_eventBusToHome.getMessage() == 210) {
            LogUtils.d("devlog-----> HomeMainActivity 收到了 控制 入驻信息的图标 的隐藏 显示 消息");
            methodHandlerUserSettleIn();
        } else if (_eventBusToHome.getMessage() == 739) {
            method_HandlerQRCode(_eventBusToHome.getContentValue());
        }
    }

    /**
     * Message 214 refreshes the cart badge from the session's total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventNumber(EventNumber _eventNumber) {
        if ((_eventNumber == null)) {
            return;
        }
        if ((_eventNumber.getMsg() == 214)) {
            methodHandlerTextViewNumber();
        }
    }

    /**
     * Each level is null-checked, and the sheet is dismissed only when its dialog is showing, so
     * calling this with no sheet open is harmless.
     */
    private void closeShareDialgBottom(BaseBottomDialog baseBottomDialog) {
        if (baseBottomDialog != null) {
            if (baseBottomDialog.getDialog() != null) {
                if (baseBottomDialog.getDialog().isShowing()) {
                    baseBottomDialog.dismissBottomDialog();
                }
            }
        }
    }

    /**
     * Message 2140 first closes any open share sheet, so only one exists, then opens a new one
     * with the share layout, 50% dim and tap-outside to close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventShare(EventShare _eventShare) {
        if ((_eventShare == null)) {
            return;
        }
        if ((_eventShare.getMsg() == 2140)) {
            //人为收起dialog
            closeShareDialgBottom(shareDialogBottomOutside);
            shareDialogBottomOutside = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            initShareView(view);
                        }
                    })
                    .setLayoutRes(R.layout.paydialogshare)
                    .setDimAmount(0.5f)
                    .setCancelOutside(true)
                    .setTag("sharedialogshare")
                    .show();
        }
    }

    /**
     * Wires the cancel button, a tap on the QR image that enlarges it, and the QR image load from
     * p_shareimg. SPUtils returns an empty string for a missing key, so trim() has a value to work
     * on.
     */
    private void initShareView(View view) {
        RoundTextView layout_cancel = view.findViewById(R.id.textviewcancelshare);
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialogBottomOutside != null) {
                    closeShareDialgBottom(shareDialogBottomOutside);
                }
            }
        });
        ImageView imageViewQrcode = view.findViewById(R.id.imageviewqrcode);
        imageViewQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtils.methodBigImageView(HomeMainActivity.this, SPUtils.getInstance().getString("p_shareimg"));
            }
        });
        GlideApp.with(Utils.getApp())
                .load(SPUtils.getInstance().getString("p_shareimg").trim())
                .into((ImageView) view.findViewById(R.id.imageviewqrcode));//二维码图片赋值

        // Six targets with indexes 0 to 5. The click switch selects the action by that index, not
        // by list position. On a four-column grid they form two rows: 4 and 2.
        List<ShareBean> shareBeans = new ArrayList<>();
        ShareBean shareBeanWeChat = new ShareBean();
        shareBeanWeChat.setShowWord("微信");
        shareBeanWeChat.setIcon(R.drawable.umeng_socialize_wechat);
        shareBeanWeChat.setIndex(0);
        shareBeanWeChat.setPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        shareBeans.add(shareBeanWeChat);
        ShareBean shareBeanPyq = new ShareBean();
        shareBeanPyq.setShowWord("微信朋友圈");
        shareBeanPyq.setIcon(R.drawable.umeng_socialize_wxcircle);
        shareBeanPyq.setIndex(1);
        shareBeanPyq.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        shareBeans.add(shareBeanPyq);
        ShareBean shareBeanCollect = new ShareBean();
        shareBeanCollect.setShowWord("微信收藏");
        shareBeanCollect.setIcon(R.drawable.umeng_socialize_fav);
        shareBeanCollect.setIndex(2);
        shareBeanCollect.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE.toSnsPlatform());
        shareBeans.add(shareBeanCollect);
        ShareBean shareBeanQQ = new ShareBean();
        shareBeanQQ.setShowWord("QQ");
        shareBeanQQ.setIcon(R.drawable.umeng_socialize_qq);
        shareBeanQQ.setIndex(3);
        shareBeanQQ.setPlatform(SHARE_MEDIA.QQ.toSnsPlatform());
        shareBeans.add(shareBeanQQ);
        ShareBean shareBeanQzone = new ShareBean();
        shareBeanQzone.setShowWord("QQ空间");
        shareBeanQzone.setIcon(R.drawable.umeng_socialize_qzone);
        shareBeanQzone.setIndex(4);
        shareBeanQzone.setPlatform(SHARE_MEDIA.QZONE.toSnsPlatform());
        shareBeans.add(shareBeanQzone);
        ShareBean shareBeanCopyLink = new ShareBean();
        shareBeanCopyLink.setShowWord("复制链接");
        shareBeanCopyLink.setIcon(R.drawable.umeng_socialize_copyurl);
        shareBeanCopyLink.setIndex(5);
        // Copy link is not a share platform, so it gets a custom platform entry that only provides
        // its label and icon.
        shareBeanCopyLink.setPlatform(SHARE_MEDIA.createSnsPlatform("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl", 0));
        shareBeans.add(shareBeanCopyLink);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerviewshare);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        final ShareViewAdapter adapter = new ShareViewAdapter(R.layout.shareinside, shareBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The three WeChat targets need WeChat installed and the two QQ targets need the
                // QQ package; otherwise an alert explains why. Copy link uses p_sharelink, or a
                // fixed default address when that is empty. The sheet closes after any tap.
                ShareBean shareBean = (ShareBean) adapter.getItem(position);
                if (shareBean != null) {
                    switch (shareBean.getIndex()) {
                        case 0:
                            if (mWinXinApi.isWXAppInstalled()) {
                                shareUrlLink(SHARE_MEDIA.WEIXIN);
                            } else {
                                method_showAlert("您还未安装微信或微信版本过低~");
                            }
                            break;
                        case 1:
                            if (mWinXinApi.isWXAppInstalled()) {
                                shareUrlLink(SHARE_MEDIA.WEIXIN_CIRCLE);
                            } else {
                                method_showAlert("您还未安装微信或微信版本过低~");
                            }
                            break;
                        case 2:
                            if (mWinXinApi.isWXAppInstalled()) {
                                shareUrlLink(SHARE_MEDIA.WEIXIN_FAVORITE);
                            } else {
                                method_showAlert("您还未安装微信或微信版本过低~");
                            }
                            break;
                        case 3:
                            if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                                //QQ
                                shareUrlLink(SHARE_MEDIA.QQ);
                            } else {
                                method_showAlert("您还未安装QQ或QQ版本过低~");
                            }
                            break;
                        case 4:
                            if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                                //QQ空间
                                shareUrlLink(SHARE_MEDIA.QZONE);
                            } else {
                                method_showAlert("您还未安装QQ或QQ版本过低~");
                            }
                            break;
                        case 5:
                            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("p_sharelink"))) {
                                CommUtils.methodCopyClip(SPUtils.getInstance().getString("p_sharelink"), true);
                            } else {
                                CommUtils.methodCopyClip("http://app.example/", true);
                            }
                            break;
                    }
                }
                if (!ObjectUtils.isEmpty(shareDialogBottomOutside)) {
                    closeShareDialgBottom(shareDialogBottomOutside);
                }

            }

            // Builds the shared web page from the stored p_share* values. The thumbnail is
            // p_shareicon when set, otherwise the launcher icon, scaled down and kept as PNG to
            // preserve transparency. mShareListener shows and hides the waiting dialog around the
            // share.
            private void shareUrlLink(SHARE_MEDIA share_media) {
                UMImage image;
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("p_shareicon"))) {
                    image = new UMImage(HomeMainActivity.this, SPUtils.getInstance().getString("p_shareicon"));//网络图片
                } else {
                    image = new UMImage(HomeMainActivity.this, R.mipmap.ic_launcher);
                }

                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
                image.compressFormat = Bitmap.CompressFormat.PNG; //用户分享透明背景的图片
                UMWeb web = new UMWeb(SPUtils.getInstance().getString("p_sharelink"));
                web.setTitle(SPUtils.getInstance().getString("p_sharetitle"));//标题
                web.setThumb(image);  //缩略图
                web.setDescription(SPUtils.getInstance().getString("p_sharecontent"));//描述
                new ShareAction(HomeMainActivity.this)
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });
    }

    /**
     * Alert with one close button that can also be dismissed by tapping away. It replaces any
     * alert in mAlertView.
     */
    private void method_showAlert(String msg) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("", msg, null, new String[]{"关    闭"}
                , null, HomeMainActivity.this, AlertView.Style.Alert, null);
        mAlertView.setCancelable(true).show();
    }

    /**
     * 控制显示角标
     */
    private void methodHandlerTextViewNumber() {
        // Negative totals are ignored, while zero and positive counts are passed to the badge. The
        // update is posted on the badge view.
        if (_sessionErrorActivity != null) {
            final int counter = _sessionErrorActivity.getTotalNumber();
            if ((counter >= 0)) {
                if (badgeView != null) {
                    badgeView.post(new Runnable() {
                        @Override
                        public void run() {
                            badgeView.setBadgeNumber(counter);
                        }
                    });

                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the launch intent, and processExtraData
        // would read the old loginkey.
        setIntent(intent);
        processExtraData();
    }

    /**
     * 根据传入的 loginkey 切换到对应的选项卡
     */
    private void processExtraData() {
        // A missing loginkey reads as 0 and changes nothing. Key 679 switches to the mine tab and
        // then opens the message list. The other listed keys each select one of the four tabs.
        int loginKey = getIntent().getIntExtra("loginkey", 0);
        switch (loginKey) {
            case 402:
            case 674:
            case 6017:
            case 6791:
            case 20000:
            case 405:
            case 408:
            case 410:
                method_toHome();
                break;
            case 679://外部跳转到我的消息界面
                method_toMine();
                ActivityUtils.startActivity(MyMessageActivity.class);
                break;
            case 6740:
                method_toShopCart();
                break;
            case 406:
                method_toSystematics();
                break;
            case 404:
            case 407:
            case 409:
                method_toMine();
                break;
            default:
                break;
        }
    }

    private void method_toHome() {
        if (mRg_main != null) {
            mRg_main.check(R.id.rb_home);
        }
    }

    private void method_toSystematics() {
        if (mRg_main != null) {
            mRg_main.check(R.id.rb_systematics);
        }
    }

    private void method_toShopCart() {
        if (mRg_main != null) {
            mRg_main.check(R.id.rb_shopcart);
        }
    }

    private void method_toMine() {
        if (mRg_main != null) {
            mRg_main.check(R.id.rb_mine);
        }
    }

    private class MyOnTabChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Sets position and queues the toolbar setup for the tab, then shows the matching
            // fragment. An unknown id falls back to home, index 0.
            switch (checkedId) {
                case R.id.rb_home:
                    position = 0;
                    sendMsg(mHandler, HANDLER_TOOBAR_VISIBLE_HOME, "R.id.rb_home");
                    break;
                case R.id.rb_systematics:
                    position = 1;
                    sendMsg(mHandler, HANDLER_TOOBAR_GONE_SYSTEMATICS, "R.id.rb_systematics");
                    break;
                case R.id.rb_shopcart:
                    position = 2;
                    sendMsg(mHandler, HANDLER_TOOBAR_VISIBLE_SHOPCART, "R.id.rb_shopcart");
                    break;
                case R.id.rb_mine:
                    position = 3;
                    sendMsg(mHandler, HANDLER_TOOBAR_VISIBLE_MINE, "R.id.rb_mine");
                    break;
                default:
                    position = 0;
                    sendMsg(mHandler, HANDLER_TOOBAR_VISIBLE_HOME, "R.id.rb_home");
                    break;
            }
            FragmentClamour curFragment = getFragment();
            switchFrament(mContent, curFragment);
        }
    }

    /**
     * Message codes for mHandler: 111 to 114 set up the toolbar for each tab, and 109 uploads a
     * location map.
     */
    private final int HANDLER_TOOBAR_VISIBLE_HOME = 111;
    private final int HANDLER_TOOBAR_GONE_SYSTEMATICS = 112;
    private final int HANDLER_TOOBAR_VISIBLE_SHOPCART = 113;
    private final int HANDLER_TOOBAR_VISIBLE_MINE = 114;
    private final int HANDLER_BDLOCATIONINFO = 109;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only home shows the scan button. Home and categories show the search icon. Cart
            // skips setEditHiden, so the edit or done text set by cart events survives a switch to
            // that tab.
            switch (msg.what) {
                case HANDLER_TOOBAR_VISIBLE_HOME://首页
                    toolbarHelperInHome.getToolbar().setVisibility(View.VISIBLE);
                    setEditHiden();
                    toolbarHelperInHome.setLayoutSao(true, new ClickUtils.OnDebouncingClickListener() {
                        @Override
                        public void onDebouncingClick(View view) {
                            method_QRcode();
                        }
                    });
                    toolbarHelperInHome.setTelephoneRight(true, R.drawable.icon_sear, new ClickUtils.OnDebouncingClickListener() {
                        @Override
                        public void onDebouncingClick(View view) {
                            ActivityUtils.startActivity(new Bundle(), SearchTriggerActivity.class);
                        }
                    });
                    CommUtils.titleHandler("首页", toolbarHelperInHome.getTitleTextView(), false);

                    break;
                case HANDLER_TOOBAR_GONE_SYSTEMATICS://商品分类
                    toolbarHelperInHome.getToolbar().setVisibility(View.VISIBLE);
                    setEditHiden();
                    toolbarHelperInHome.setLayoutSao(false, null);
                    toolbarHelperInHome.setTelephoneRight(true, R.drawable.icon_sear, new ClickUtils.OnDebouncingClickListener() {
                        @Override
                        public void onDebouncingClick(View view) {
                            ActivityUtils.startActivity(new Bundle(), SearchTriggerActivity.class);
                        }
                    });
                    CommUtils.titleHandler("商品分类", toolbarHelperInHome.getTitleTextView(), false);
                    break;
                case HANDLER_TOOBAR_VISIBLE_SHOPCART://购物车
                    toolbarHelperInHome.getToolbar().setVisibility(View.VISIBLE);
                    toolbarHelperInHome.setLayoutSao(false, null);
                    toolbarHelperInHome.setTelephoneRight(false, R.drawable.icon_sear, null);
                    CommUtils.titleHandler("购物车", toolbarHelperInHome.getTitleTextView(), false);
                    break;
                case HANDLER_TOOBAR_VISIBLE_MINE://我的
                    toolbarHelperInHome.getToolbar().setVisibility(View.VISIBLE);
                    setEditHiden();
                    toolbarHelperInHome.setLayoutSao(false, null);
                    toolbarHelperInHome.setTelephoneRight(false, R.drawable.icon_sear, null);
                    CommUtils.titleHandler("个人中心", toolbarHelperInHome.getTitleTextView(), false);
                    break;
                case HANDLER_BDLOCATIONINFO:
                    upLoadBDLocationInfo((HashMap<String, Object>) msg.obj);
                    break;
                default:
                    break;
            }

        }
    };

    private FragmentClamour getFragment() {
        // Valid only for position 0 to 3 while mBaseFragment holds all four fragments.
        return mBaseFragment.get(position);
    }

    /**
     * fragment切换
     *
     * @param from
     * @param to
     */
    private void switchFrament(Fragment from, Fragment to) {
        // Does nothing when the requested fragment is already on screen. The first visit to a
        // fragment adds it to the container; later visits hide the old fragment and show the new
        // one, so each fragment keeps its state. On the very first switch, from is null.
        if (from != to) {
            mContent = to;
            if (!to.isAdded()) { // 先判断是否被add过
                if (from != null) {
                    FragmentUtils.hide(from);
                }
                if (to != null) {
                    FragmentUtils.add(getSupportFragmentManager(), to, R.id.realtabcontenthomemain);
                }
            } else {
                if (from != null) {
                    FragmentUtils.hide(from);
                }
                if (to != null) {
                    FragmentUtils.show(to);
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press toasts and opens a two-second window; a second press inside it ends
        // the session, finishes all activities and exits. For example, presses at 0 s and 1.5 s
        // exit, while a press at 2.5 s only toasts again. super.onKeyDown is skipped for these
        // presses.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isExit) {
                isExit = true;
                CommUtils.displayToastShort(this, getResources().getString(R.string.textexit));
                extiHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                if (_sessionErrorActivity != null) {
                    _sessionErrorActivity.deleteObservers();
                    _sessionErrorActivity.close();
                    _sessionErrorActivity = null;
                }
                if (MianTaskManager.getInstance(this) != null) {
                    MianTaskManager.getInstance(this).finishAllActivity();
                }
                if (ActivityUtils.isActivityAlive(this)) {
                    ActivityUtils.finishActivity(this);
                }
                ActivityUtils.finishAllActivities();
                AppUtils.exitApp();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through activity results, so they are forwarded to UMShareAPI
        // for the share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Keeps the base class toolbar helper for every toolbar change in this class.
        toolbarHelperInHome = toolbarHelper;
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected void initViews() {
        LogUtils.d("devlog------HomeMainActivity---执行到  initViews");
        //底部按钮的样式
        CommUtils.setButtonDrawable(rbHome);
        CommUtils.setButtonDrawable(rbSystematics);
        CommUtils.setButtonDrawable(rbShopcart);
        CommUtils.setButtonDrawable(rbMine);
        initFragment();
        if (mRg_main != null) {
            mRg_main.setOnCheckedChangeListener(new MyOnTabChangeListener());
            mRg_main.check(R.id.rb_home);
            _sessionErrorActivity.setRadioGroupMain(mRg_main);
            badgeView = new QBadgeView(this);
            badgeView.bindTarget(buttonOverlayShopcart);
            badgeView.setShowShadow(true);
            badgeView.setExactMode(true);
            badgeView.setGravityOffset(14, 0, true);
        }

        if ((fabActivityActionButton != null)) {
            // Makes the settle-in button semi-transparent, then sets its visibility from the login
            // state.
            fabActivityActionButton.setAlpha(0.7f);
        }
        methodHandlerUserSettleIn();

    }


    /**
     * FabActionButton角标的点击事件
     *
     * @param v
     */
    public void onActionButtonClick(View v) {
        // Public with a View parameter, the signature a layout onClick attribute needs. Fast
        // double taps are ignored, so the settle-in page opens once.
        if (!DoubleClickListener.isFastDoubleClick()) {
            ActivityUtils.startActivity(new Bundle(), UserSettleInActivity.class);
        }

    }

    @Override
    protected void setStatusBar() {
        // Passes the root layout to the base class so it can apply its status bar handling.
        super.setStatusBarParent(findViewById(R.id.homemainactivityoutside));
    }

    @Override
    protected void methodBack() {
    }

    @Override
    protected void onClickNodata(View v) {

    }

    @Override
    public void onEvent(int what, Bundle bundle, Object postextra) {
    }

    private void setEditHiden() {
        // Hides the right-hand toolbar text, which is the cart's edit or done button.
        toolbarHelperInHome.setTextViewRight(false, "");
    }

    private void setEditAttribute() {
        // Shows "编辑" (edit). Tapping it posts EventBusToShopCart 2734, and the cart replies with
        // 2731 or 2732 to switch the label.
        toolbarHelperInHome.setTextViewRight(true, "编辑");
        toolbarHelperInHome.setLayoutRight(true, 1, "编辑", new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                method_buttonRight();
            }
        });
    }

    private void setFinishAttribute() {
        toolbarHelperInHome.setTextViewRight(true, "完成");
    }

    private void method_buttonRight() {
        EventBus.getDefault().post(new EventBusToShopCart(2734));
    }

    /**
     * 获取fragment数据
     */
    private void initFragment() {
        // Rebuilds the list in tab order, clearing it first so repeated calls never leave more
        // than four entries.
        if (mBaseFragment == null) {
            mBaseFragment = new ArrayList<>();
        }
        mBaseFragment.clear();
        mBaseFragment.add(HomeFragment.newInstance());//首页
        mBaseFragment.add(SystematicsFragment.newInstance());
        mBaseFragment.add(ShopCartTwoFragment.newInstance());
        mBaseFragment.add(MineFragment.newInstance());
    }

    private void method_QRcode() {
        // Asks for camera and storage access. When granted it opens the scanner with bgaqrcode_key
        // 738; when denied it toasts and, for permanent denials, opens settings under code 681.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bgaqrcode_key", 738);
                        ActivityUtils.startActivity(bundle, HomeMainActivity.this, MyBGAQRCodeActivity.class);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        CommUtils.displayToastShort(HomeMainActivity.this, "获取权限失败");
                        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(HomeMainActivity.this, permissions)) {
                            mSetting.showSetting(681, HomeMainActivity.this, permissions);
                        }
                    }
                })
                .start();
    }

    private void method_HandlerQRCode(String _contentResult) {
        LogUtils.d("devlog---扫描的结果是：" + _contentResult);
        // Checks run in order: HTTP with appType=2 opens the web detail page; other HTTP links
        // with homemenu post the code after the last '='; remaining HTTP links go to
        // CommUtils.linkJumpDialog; text containing qrcod_login opens the login sheet; anything
        // else is shown with a copy option.
        if (!TextUtils.isEmpty(_contentResult)) {//获取的内容不为空
            if (_contentResult.contains("http") && _contentResult.contains("appType=2")) {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_webview_flag", 2612);
                bundle.putString("extrtbroadcasturl", _contentResult);//扫描的URL
                bundle.putBoolean("extra_webview_nomal", true);
                ActivityUtils.startActivity(bundle, WebGoodDetaillActivity.class);
            } else if (_contentResult.contains("http") && !_contentResult.contains("appType=2")) {
                if (_contentResult.contains("homemenu")) {//是个外链二维码
                    // For example, ...?homemenu=1&id=5 gives codeString "5". An empty tail posts
                    // nothing, and a non-numeric tail makes Integer.parseInt throw.
                    String codeString = _contentResult.substring(_contentResult.lastIndexOf("=") + 1);
                    LogUtils.d("devlog----codeString-->" + codeString);
                    if (!TextUtils.isEmpty(codeString)) {
                        EventBus.getDefault().post(new SingleJumpToQrCode(Integer.parseInt(codeString), _contentResult));
                    }
                    return;
                }
                CommUtils.linkJumpDialog(this, this, _contentResult);
            } else if (_contentResult.contains("qrcod_login")) {
                // The login QR text is parsed as JSON. Any open login sheet is closed before the
                // new one is shown.
                LoginQRcodeOutSideBean loginQRcodeOutSideBean = GsonUtils.fromJson(_contentResult, LoginQRcodeOutSideBean.class);
                if (!ObjectUtils.isEmpty(loginQRcodeOutSideBean)) {//内容不为空
                    final LoginQRcodeInSideBean loginQRcodeInSideBean = loginQRcodeOutSideBean.getQrcod_login();
                    if (loginQRcodeInSideBean != null) {//不是空的
                        LogUtils.d("devlog----loginQRcodeInSideBean--->" + loginQRcodeInSideBean);
                        closeLoginBottomDialog(loginBottomDialog);//隐藏弹出框
                        loginBottomDialog = BottomDialog.create(getSupportFragmentManager())
                                .setViewListener(new BottomDialog.ViewListener() {
                                    @Override
                                    public void bindView(View view) {
                                        if (!TextUtils.isEmpty(loginQRcodeInSideBean.getInformation())) {
                                            initLoginBottomDialog(view, loginQRcodeInSideBean);
                                        } else {
                                            // When the payload has no information text, the
                                            // default "扫码登录确认" (confirm scan login) is stored in
                                            // the bean and shown instead.
                                            loginQRcodeInSideBean.setInformation("扫码登录确认");
                                            initLoginBottomDialog(view, loginQRcodeInSideBean);
                                        }

                                    }
                                })
                                .setLayoutRes(R.layout.loginbottomdialog)
                                .setDimAmount(0.5f)
                                .setCancelOutside(true)
                                .setTag("loginbottomdialog")
                                .show();

                    }
                }


            } else {//继续弹窗处理
                // Fallback for plain text: shows the scanned content, and the positive button
                // copies it to the clipboard and shows a centred toast.
                new MaterialDialog.Builder(this)
                        .title("扫描内容")
                        .content(_contentResult)
                        .positiveText("复制文本")
                        .negativeText("关闭")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                //将文本内容放到系统剪贴板里。
                                cmb.setPrimaryClip(ClipData.newPlainText("newPlainTextLabel", _contentResult));

                                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("复制成功~");

                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).cancelable(true).show();
            }
        }

    }

    private void initLoginBottomDialog(View view, final LoginQRcodeInSideBean loginQRcodeInSideBean) {
        // The content layout is forced to fill the sheet. Close and cancel only dismiss the sheet,
        // while login sends the QR fields to the server.
        RelativeLayout layoutAllContent = view.findViewById(R.id.layoutallcontentinloginqrcode);
        layoutAllContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        TextView textViewClose = view.findViewById(R.id.textviewcloseinloginqrcode);
        TextView buttoncancel = view.findViewById(R.id.buttoncancelinloginqrcode);
        RoundTextView buttonlogin = view.findViewById(R.id.buttonlogininloginqrcode);
        TextView mTextView = view.findViewById(R.id.textviewinloginqrcode);
        CommUtils.setText(mTextView, loginQRcodeInSideBean.getInformation());
        textViewClose.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                closeLoginBottomDialog(loginBottomDialog);
            }
        });

        buttoncancel.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                closeLoginBottomDialog(loginBottomDialog);
            }
        });
        buttonlogin.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                LogUtils.d("devlog------点击了【登录】按钮");
                methodUpLoadQRcode(loginQRcodeInSideBean);
            }
        });
    }

    private void methodUpLoadQRcode(LoginQRcodeInSideBean loginQRcodeInSideBean) {
        // Sends the five QR fields as JSON under code 767. The reply closes the sheet and shows
        // the server's message on success or failure.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getPhoneCode(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("dzzw", loginQRcodeInSideBean.getDzzw());
        map.put("endTime", loginQRcodeInSideBean.getEndTime());
        map.put("information", loginQRcodeInSideBean.getInformation());
        map.put("qrcodeId", loginQRcodeInSideBean.getQrcodeId());
        map.put("type", loginQRcodeInSideBean.getType());
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(767, request, map, httpListener, true, true);
    }

    private void closeLoginBottomDialog(BaseBottomDialog baseBottomDialog) {
        // Same guarded dismissal as the share sheet: it acts only when the sheet's dialog exists
        // and is showing.
        if (baseBottomDialog != null) {
            if (baseBottomDialog.getDialog() != null) {
                if (baseBottomDialog.getDialog().isShowing()) {
                    baseBottomDialog.dismissBottomDialog();
                }
            }
        }
    }

    /**
     * NoHttp请求回调对象
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            // Only HTTP 200 replies reach apiRequestListener; other status codes in a successful
            // callback are dropped here.
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(what, response, request, params);
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            // Shows a toast for network, timeout and unknown host failures. Other exceptions show
            // nothing.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {// 网络不好
                CommUtils.displayToastShort(HomeMainActivity.this, "网络不给力，请稍后重试");
            } else if (exception instanceof TimeoutError) {// 请求超时
                CommUtils.displayToastShort(HomeMainActivity.this, "请求超时，请稍后重试");
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                CommUtils.displayToastShort(HomeMainActivity.this, "连接失败，请稍后重试");
            }
        }

    };

    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, final Request<JSONObject> request,
                              Map<String, Object> params) {
            // Dispatches on the request code passed to startRequest: 610 location upload, 767 QR
            // login, 6380 share info.
            switch (what) {
                case 610:
                    SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
                    if (singleObjectTools != null) {
                        switch (singleObjectTools.getCode()) {
                            case 20000:
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 767:
                    SingleObjectTools singleObjectTools767 = SingleObjectTools.getSingleObject(response.get().toString());
                    if (singleObjectTools767 != null) {
                        switch (singleObjectTools767.getCode()) {
                            case 20000:
                                //登录成功
                                closeLoginBottomDialog(loginBottomDialog);
                                // On login success the items 1 and 2 run in order: 1 shows the
                                // server message, and 2 starts a one-second timer that closes it,
                                // so the message stays up for about a second.
                                mCompositeDisposable.add((
                                        Observable.just(1, 2)
                                                .subscribeOn(AndroidSchedulers.mainThread())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .compose(HomeMainActivity.this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                                )
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                if (integer == 1) {
                                                    CommUtils.checkDialog(mAlertView);
                                                    if (mAlertView != null) {
                                                        mAlertView = null;
                                                    }
                                                    mAlertView = new AlertView("", singleObjectTools767.getMessage(), null, null
                                                            , null, HomeMainActivity.this, AlertView.Style.Alert, null);
                                                    mAlertView.setCancelable(true).show();
                                                } else if (integer == 2) {
                                                    mCompositeDisposable.add((Observable.timer(1000, TimeUnit.MILLISECONDS)
                                                                    .subscribeOn(AndroidSchedulers.mainThread())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .compose(HomeMainActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                                                    )
                                                            .subscribe(new Consumer<Long>() {
                                                                @Override
                                                                public void accept(Long aLong) throws Exception {
                                                                    CommUtils.checkDialog(mAlertView);
                                                                    if (mAlertView != null) {
                                                                        mAlertView = null;
                                                                    }
                                                                }
                                                            }));

                                                }
                                            }
                                        }));

                                break;
                            default:
                                //登录失败
                                closeLoginBottomDialog(loginBottomDialog);
                                CommUtils.checkDialog(mAlertView);
                                if (mAlertView != null) {
                                    mAlertView = null;
                                }
                                mAlertView = CommUtils.method_showAlertViewSingleSlowly(HomeMainActivity.this, "提示", singleObjectTools767.getMessage(), true);
                                mAlertView.show();

                                break;
                        }
                    }
                    break;
                case 6380:
                    ShareInfoTools shareInfoTools = ShareInfoTools.getShareInfoTools(response.get().toString());
                    if (shareInfoTools != null) {
                        switch (shareInfoTools.getCode()) {
                            case 20000:
                                // Code 20000 stores the six share fields under the p_share* keys.
                                // The onStart call is this listener's own empty method.
                                onStart(6380);
                                final ShareInfoBean shareInfoBean = shareInfoTools.getData();
                                String shareTitle = shareInfoBean.getShareTitle();
                                String shareIcon = shareInfoBean.getShareIcon();
                                String shareContent = shareInfoBean.getShareContent();
                                String shareImg = shareInfoBean.getShareImg();
                                String shareLink = shareInfoBean.getShareLink();
                                String recommendCode = shareInfoBean.getRecommendCode();
                                SPUtils.getInstance().put("p_sharetitle", shareTitle);
                                SPUtils.getInstance().put("p_shareicon", shareIcon);
                                SPUtils.getInstance().put("p_sharecontent", shareContent);
                                SPUtils.getInstance().put("p_shareimg", shareImg);
                                SPUtils.getInstance().put("p_sharelink", shareLink);
                                SPUtils.getInstance().put("p_sharerecommendcode", recommendCode);
                                break;
                            default:
                                // Any other code goes to CommUtils.getTokenShadow, whose callback
                                // requests share info again.
                                CommUtils.getTokenShadow(shareInfoTools.getCode(), _sessionErrorActivity, mActivityInstance, new AfterListenerUploadUuidTogetToken() {
                                    @Override
                                    public void doSomething() {
                                        getShareInfo();
                                    }
                                });
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onError(int what, int status, String msg) {
            // Request errors are passed to CommUtils.onError with the status and message.
            CommUtils.onError(true, HomeMainActivity.this, status, msg);
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> params, String msg) {
        }

    };


    /**
     * On connection it keeps the binder and registers callbackResult, so download progress reaches
     * the progress dialog.
     */
    private class MyConnHome implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            /**服务的绑定返回的对象*/
            binderInterface = (BinderInterface) service;
            binderInterface.addCallBack(callbackResult);
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

    /**
     * Binds each share target's label and icon; a null item leaves the cell unchanged.
     */
    private class ShareViewAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

        public ShareViewAdapter(int layoutResId, List<ShareBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareBean item) {
            if (item != null) {
                helper.setText(R.id.textviewinshare, item.getShowWord());
                ((ImageView) helper.getView(R.id.imageinshare)).setBackground(ContextCompat.getDrawable(Utils.getApp(), item.getIcon()));
            }

        }
    }

    /**
     * onStart closes any earlier waiting dialog and, while the activity is alive, shows an
     * indeterminate "请稍等~" (please wait) dialog. Success, error and cancel each close it.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<HomeMainActivity> mActivity;

        private CustomShareListener(HomeMainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platforrm) {//分享开始的回调
            closeShareDialogInSide();
            if (ActivityUtils.isActivityAlive(HomeMainActivity.this)) {
                shareDialogInside = new MaterialDialog.Builder(HomeMainActivity.this)
                        .content("请稍等~")
                        .progress(true, 0).show();
            }
        }


        @Override
        public void onResult(SHARE_MEDIA platform) {//分享成功的回调
            closeShareDialogInSide();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {//分享失败的回调
            closeShareDialogInSide();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {//分享取消的回调
            closeShareDialogInSide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the update dialogs and fully stops location, setting the service to null so the
        // next method_locOption starts fresh and reports a first fix again.
        checkDownLoadDialog();
        checkProgressDialog();

        //重置首次定位标志
        isFirstLoc = true;
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
            locationService = null;
        }
        LogUtils.d("devlog--HomeMainActivity--onStop");
    }

    @Override
    protected void onDestroy() {
        // Repeats the location teardown, then dismisses dialogs, clears Rx subscriptions, unbinds
        // the update service and removes pending handler messages, so no delayed isExit reset or
        // toolbar update runs afterwards.
        super.onDestroy();

        LogUtils.d("devlog--HomeMainActivity--onDestroy");
        //重置首次定位标志
        isFirstLoc = true;
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
            locationService = null;
        }

        if (materialDialog != null) {
            if (materialDialog.isShowing()) {
                materialDialog.dismiss();
                materialDialog = null;
            }
        }


        if (materialDialogSecrecytUrl != null) {
            if (materialDialogSecrecytUrl.isShowing()) {
                materialDialogSecrecytUrl.dismiss();
                materialDialogSecrecytUrl.cancel();
                materialDialogSecrecytUrl = null;
            }
        }

        if (mSetting != null) {
            mSetting = null;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        checkDownLoadDialog();
        checkProgressDialog();
        if (conn != null) {
            unbindService(conn);
        }


        if (!ObjectUtils.isEmpty(mHandler)) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (!ObjectUtils.isEmpty(extiHandler)) {
            extiHandler.removeCallbacksAndMessages(null);
        }


        // Unregistered here to balance the registration in onCreate, so no events reach the
        // destroyed activity.
        EventBus.getDefault().unregister(this);

        if (!ObjectUtils.isEmpty(mShareListener)) {
            mShareListener = null;
        }
        closeShareDialogInSide();


        closeShareDialgBottom(shareDialogBottomOutside);


        // Releases the share SDK's hold on this activity after the share dialogs are closed.
        UMShareAPI.get(this).release();
    }

}
