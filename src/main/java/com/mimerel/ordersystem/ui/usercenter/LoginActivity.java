/*
 * Runs a phone-number and SMS-code login screen and also offers an app update when the server
 * reports a newer version. The get-code button validates the number, refreshes the session token
 * when one is stored, and sends request 614. A successful 614 reply restarts the countdown with
 * the server's length and sets the expected code length. The login button sends request 605, and a
 * successful reply copies the profile into the shared session, opens the home screen and finishes
 * every LoginActivity. All responses pass through httpListener, which forwards only HTTP 200 to
 * apiRequestListener, where the request id picks the branch. One second after creation the screen
 * compares version codes, binds UpdateService and shows a download dialog whose progress the
 * service reports through callbackResult.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.ordersystem.BinderInterface;
import com.mimerel.ordersystem.ICallbackResult;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.UpdateService;
import com.mimerel.ordersystem.X5CorePreLoadService;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.RxBusLogin;
import com.mimerel.ordersystem.event.SingleButtonTryAgain;
import com.mimerel.ordersystem.listener.AfterListenerUploadUuidTogetToken;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.ErrorParentSingleListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.MianTaskManager;
import com.mimerel.ordersystem.listener.RxBus;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.response.LoginTools;
import com.mimerel.ordersystem.response.ShopInfoVo;
import com.mimerel.ordersystem.response.SmsCodeBean;
import com.mimerel.ordersystem.response.SmsCodeTools;
import com.mimerel.ordersystem.settlein.UserSettleInActivity;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.home.HomeMainActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.utils.KeyboardWatcher;
import com.flyco.roundview.RoundTextView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.message.PushAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Relies on ErrorActivity for _sessionErrorActivity, mActivityInstance, startRequest and
 * bindUntilEvent. It implements the keyboard listener so that keyboardWatcher can call
 * onSoftKeyboardOpened and onSoftKeyboardClosed.
 */
public class LoginActivity extends ErrorActivity implements KeyboardWatcher.SoftKeyboardStateListener, ErrorParentSingleListener {
    @BindView(R.id.textagreementurl)
    TextView textAgreementUrl;
    @BindView(R.id.textagreementtop)
    TextView textAgreeMenttop;
    @BindView(R.id.body)
    LinearLayout body;
    /**
     * Cleared in onStop and onDestroy, so a typed code is not kept once the screen leaves the
     * foreground. initViews watches it and hides the keyboard once its length reaches codeCount.
     */
    @BindView(R.id.etcoderesult)
    EditText etCodeResult;
    /**
     * Pre-filled from the session phone in initViews, or from an RxBusLogin 2930 message.
     */
    @BindView(R.id.etphonenumber)
    EditText etPhoneNumber;
    @BindView(R.id.btn_next)
    RoundTextView btnNext;
    /**
     * Disabled while a countdown runs and shows the seconds left. onFinish and buttonAgain enable
     * it again.
     */
    @BindView(R.id.btn_get_verify_code_again)
    RoundTextView btnGetCodeagain;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.layoutimagelogo)
    ImageView layoutimagelogo;
    @BindView(R.id.layoutcloseinlogin)
    RelativeLayout layoutCloseInLogin;
    private KeyboardWatcher keyboardWatcher;
    /**
     * Set in initViews from the display height in pixels. onSoftKeyboardOpened uses it to measure
     * how far the body sits above the bottom of the screen.
     */
    private int screenHeight = 0;
    /**
     * Target scale of the logo while the keyboard is open. zoomIn shrinks from 1 to this value and
     * zoomOut grows back.
     */
    private float scale = 0.8f;
    /**
     * Holds the one alert on screen. method_showAlert closes the previous alert through
     * CommUtils.checkDialog before replacing it.
     */
    private AlertView mAlertView;

    private PermissionSetting mSetting;
    /**
     * Update prompt built by showDownLoadDialog. When it is cancelled, through
     * checkDownLoadDialog, its dismiss listener runs and marks the update as declined.
     */
    private MaterialDialog materialDialogLogin;
    /**
     * Download progress dialog. callbackResult writes service progress into whichever instance
     * this field holds when a callback arrives.
     */
    private MaterialDialog materialDialogProgressLogin;
    /**
     * Countdown length in seconds. It must stay declared above downTimer, because field
     * initializers run in textual order; placed below, createDownTimer would receive 0.
     */
    private int timeTotal = 60;
    /**
     * Expected SMS code length. The 614 reply overwrites it, and onDestroy resets it to 4.
     */
    private int codeCount = 4;
    private PushAgent mPushAgent;
    /**
     * Created in getVersion just before binding UpdateService. onDestroy unbinds only when it is
     * non-null, so a screen that never found a newer version never unbinds.
     */
    private MyConnLogin conn;
    /**
     * Assigned in MyConnLogin.onServiceConnected. The cancel button of the progress dialog calls
     * into it.
     */
    private BinderInterface binderInterfaceLogin;
    /**
     * Both values come from the launch extras. Bundle.getInt yields 0 for a missing key, so a
     * plain launch leaves both at 0, and onDestroy also resets them to 0.
     */
    private int login_index_flag, value_jumpfrom_where;//登录标志，来源标志

    /**
     * The first timer runs 60 * 1000 = 60000 ms, ticking every 1000 ms. A code response replaces it
     * with a timer of the server's length.
     */
    private CountDownTimer downTimer = createDownTimer(timeTotal);

    /**
     * Multiplies by 1000L so the millisecond total is computed as a long. Ticks come every 1000
     * ms, and the label shows whole seconds truncated, so 59400 ms left reads "59".
     */
    private CountDownTimer createDownTimer(int seconds) {
        return new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The bound button is checked for null before it is touched, because timer
                // callbacks are delivered independently of the view binding.
                if (null != btnGetCodeagain) {
                    btnGetCodeagain.setText("还剩余" + millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends the button becomes clickable again and its text invites
                // a new request.
                if (null != btnGetCodeagain) {
                    btnGetCodeagain.setEnabled(true);
                    btnGetCodeagain.setText("请重新获取");
                }
            }
        };
    }
    /**
     * Collects this screen's subscriptions. onDestroy clears it, which disposes them but keeps the
     * container usable.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Registered with UpdateService's binder in onServiceConnected, and receives the download
     * progress value from the service.
     */
    private ICallbackResult callbackResult = new ICallbackResult() {
        @Override
        public void OnBackResult(final int result) {
            if (null != materialDialogProgressLogin) {
                // The current dialog is copied into a local, so the background thread updates that
                // instance even if the field is replaced or nulled later.
                final MaterialDialog curdialog = materialDialogProgressLogin;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        curdialog.incrementProgress(1);
                        curdialog.setProgress(result);
                    }
                }).start();
                materialDialogProgressLogin.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
                        if (dialog.getCurrentProgress() == dialog.getMaxProgress()) {
                        } else if (!isFinishing()) {
                            if (dialog.isCancelled()) {
                            }
                        }
                    }
                });

            }

        }
    };
    /**
     * Handles parsed replies by request id: 605 is the login call and 614 the SMS code request.
     * The addLog and onStart hooks do nothing.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> headers, String durationString) {

        }

        @Override
        public void onStart(int what) {

        }

        // Any id other than 605 and 614 falls through the switch and is ignored.
        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> headers) {
            switch (what) {
                case 605://登录
                    // The JSON body is parsed as a string. A null parse result only shows the
                    // "connection failed" toast.
                    LoginTools logintools = LoginTools.getLogin(response.get().toString());
                    if (logintools != null) {
                        // Only code 20000 is treated as success. Every other code first goes
                        // through CommUtils.getTokenShadow, whose callback runs gainDatas again,
                        // and is then reported through onError.
                        if (logintools.getCode() == 20000) {
                            final LoginTools.LoginBean dataBean = logintools.getData();
                            if (dataBean != null) {
                                // The session is flagged as logged in before the profile fields
                                // are copied, even when some fields come back empty.
                                _sessionErrorActivity.setLogin(true);
                                String mToken = dataBean.getUserToken();
                                ShopInfoVo mShopInfoVo = dataBean.getShopInfoVo();
                                String mCustomerId = dataBean.getCustomerId();
                                String mNickName = dataBean.getNickName();
                                String mOccupation = dataBean.getOccupation();
                                String mHobby = dataBean.getHobby();
                                String mPhotoUrl = dataBean.getPhotoUrl();
                                String mPhone = dataBean.getPhone();
                                String mTrueName = dataBean.getTrueName();
                                int mSex = dataBean.getSex();
                                int mConstellation = dataBean.getConstellation();
                                int mMaritalStatus = dataBean.getMaritalStatus();

                                // An empty token in the reply leaves the stored token in place.
                                // The other profile fields are written as received, including
                                // nulls.
                                if (!TextUtils.isEmpty(mToken)) {
                                    _sessionErrorActivity.setToken(mToken);
                                }
                                _sessionErrorActivity.setNickName(mNickName);
                                _sessionErrorActivity.setTrueName(mTrueName);
                                _sessionErrorActivity.setUserPhone(mPhone);
                                _sessionErrorActivity.setPhotoUrl(mPhotoUrl);
                                _sessionErrorActivity.setOccupation(mOccupation);
                                _sessionErrorActivity.setHobby(mHobby);
                                _sessionErrorActivity.setSex(mSex);
                                _sessionErrorActivity.setConstellation(mConstellation);
                                _sessionErrorActivity.setMaritalStatus(mMaritalStatus);
                                _sessionErrorActivity.setCustomerId(mCustomerId);
                                // Shop info is optional. When it is present, the numeric id is
                                // turned into a string and stored through three setters, and the
                                // shop name doubles as the community name.
                                if (ObjectUtils.isEmpty(mShopInfoVo)) {
                                    LogUtils.d("appdev--shopinfoVo->店铺的信息是空的");
                                } else {
                                    String mShopInfoId = String.valueOf(mShopInfoVo.getShopInfoId());
                                    String mShopName = mShopInfoVo.getShopName();
                                    _sessionErrorActivity.setShopInfoId(mShopInfoId);
                                    _sessionErrorActivity.setShopInfoOrCommunityName(mShopName);
                                    _sessionErrorActivity.setCommunityIdAndShopInfoId(mShopInfoId, mShopName);
                                }
                                // Flags 20401 and 6017 are passed on to HomeMainActivity as
                                // "loginkey". For example, a launch with request_20401 = 6017
                                // opens home with loginkey 6017, and any other flag opens home
                                // with no extras.
                                if (login_index_flag == 20401) {
                                    Bundle bundlehome = new Bundle();
                                    bundlehome.putInt("loginkey", 20401);
                                    ActivityUtils.startActivity(bundlehome, HomeMainActivity.class);
                                } else if (login_index_flag == 6017) {
                                    Bundle bundlehomes = new Bundle();
                                    bundlehomes.putInt("loginkey", 6017);
                                    ActivityUtils.startActivity(bundlehomes, HomeMainActivity.class);
                                } else {
                                    ActivityUtils.startActivity(HomeMainActivity.class);
                                }
                                if (value_jumpfrom_where == 6028) {//让购物车内【登录】按钮消失。
                                    LogUtils.d("appdev----->即将发送--让购物车内【登录】按钮隐藏 VIEW_GONE");
                                    EventBus.getDefault().post(new SingleButtonTryAgain(6027));
                                }
                                // Runs after the home screen is started, and finishes every
                                // LoginActivity instance, not only this one.
                                LoginActivity.this.methodBack();
                            } else {
                                // A 20000 reply with no data counts as failure, and the server
                                // message is shown as a toast.
                                CommUtils.displayToastShort(mActivityInstance, logintools.getMessage());
                            }
                        } else {
                            CommUtils.getTokenShadow(logintools.getCode(), _sessionErrorActivity, mActivityInstance, new AfterListenerUploadUuidTogetToken() {
                                @Override
                                public void doSomething() {
                                    LoginActivity.this.gainDatas();
                                }
                            });
                            apiRequestListener.onError(what, logintools.getCode(), logintools.getMessage());
                        }
                    } else {
                        CommUtils.displayToastShort(mActivityInstance, "连接失败，请稍后重试");
                    }
                    break;
                case 614://获取验证码
                    // A null parse result of the code reply does nothing, so the button keeps its
                    // "sending" text.
                    SmsCodeTools smstool = SmsCodeTools.getSmsCodeTools(response.get().toString());
                    if (smstool != null) {
                        if (smstool.getCode() == 20000) {
                            SmsCodeBean dataBean = smstool.getData();
                            if (dataBean != null) {
                                // Example: a reply with time 90 and codeLength 6 gives a 90-second
                                // countdown, and the keyboard then hides once six characters are
                                // typed.
                                timeTotal = dataBean.getTime();
                                codeCount = dataBean.getCodeLength();
                                // downTimer is null only after onDestroy. A reply arriving that
                                // late does not restart any countdown.
                                if (downTimer != null) {
                                    downTimer.cancel();
                                    downTimer = createDownTimer(timeTotal);
                                    downTimer.start();
                                    btnGetCodeagain.setEnabled(false);
                                }
                            }
                        } else {
                            // On a failure code the button is enabled again before the error is
                            // reported, so the user can retry at once.
                            buttonAgain();
                            apiRequestListener.onError(what, smstool.getCode(), smstool.getMessage());
                        }
                    }
                    break;
            }
        }

        // Every error first goes to CommUtils.onError. Statuses from 10001 to 19999 also get a
        // toast, for example status 10005 shows "10005~" followed by the message.
        @Override
        public void onError(int what, int status, String message) {
            CommUtils.onError(true, mActivityInstance, status, message);
            if (status >= 10001 && status <= 19999) {
                CommUtils.displayToastShort(LoginActivity.this, status + "~" + message);
            }
        }
    };

    /**
     * Transport-level listener passed to startRequest for both request ids. It decides whether a
     * reply reaches apiRequestListener at all.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestParams) {
            // Only HTTP 200 is handed on for parsing. Any other code shows a generic network
            // toast, and the button state is left as it is.
            int responseCode = response.getHeaders().getResponseCode();//服务器响应码
            if (responseCode == 200) {//连接并返回信息成功
                apiRequestListener.onSuccess(what, response, request, requestParams);
            } else {
                CommUtils.displayToastShort(LoginActivity.this.mActivityInstance, "网络连接失败，请稍后重试");
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestParams) {
            // A failed code request resets the button, because otherwise it would keep showing
            // "sending".
            if (what == 614) {//点击获取验证码
                buttonAgain();
            }
            // The failure is reported with the fixed status 202, whatever the request id.
            CommUtils.onFailed((ErrorActivity) mActivityInstance, 202, response);
        }
    };

    /**
     * Cancels the countdown and restores the button at once. It does nothing after onDestroy, when
     * downTimer is null.
     */
    private void buttonAgain() {
        if (downTimer != null) {
            downTimer.cancel();
            btnGetCodeagain.setEnabled(true);
            btnGetCodeagain.setText("请重新获取");
        }
    }

    /**
     * The two link texts, the get-code button and the register button ignore fast repeat taps
     * through DoubleClickListener. The close button has no such guard.
     */
    @OnClick({R.id.layoutcloseinlogin, R.id.btn_register, R.id.btn_next, R.id.textsecrecyturl, R.id.textagreementurl, R.id.btn_get_verify_code_again})
    public void ClickInLogin(View v) {
        switch (v.getId()) {
            case R.id.textsecrecyturl:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    CommUtils.methodSecrecytUrl();
                }
                break;
            case R.id.textagreementurl:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    CommUtils.methodAgreementUrl();
                }
                break;
            // Checks run in order: empty number, then the loose mobile pattern, then the exact
            // mobile pattern, then connectivity. The first failing check shows its own message and
            // stops.
            case R.id.btn_get_verify_code_again:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    method_closeKeyboard();
                    String phoneNumber = etPhoneNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        method_showAlert("请输入手机号码");
                    } else {
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            boolean judge = RegexUtils.isMobileSimple(phoneNumber);
                            if (!judge) {
                                method_showAlert("电话格式不对");
                            } else {
                                boolean judges = RegexUtils.isMobileExact(phoneNumber);
                                if (!judges) {
                                    method_showAlert("请输入有效手机号");
                                } else {
                                    if (NetworkUtils.isConnected()) {
                                        //0：有token时先刷新token，1：请求发送验证码
                                        mCompositeDisposable.add(Observable.just(0, 1)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(AndroidSchedulers.mainThread())
                                                .compose(LoginActivity.this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe(new Consumer<Integer>() {
                                                    @Override
                                                    public void accept(Integer step) throws Exception {
                                                        if (step == 0) {
                                                            if (!TextUtils.isEmpty(_sessionErrorActivity.getToken())) {
                                                                CommUtils.getTokenInterface(Constants.getInstance().getPublic_url_prefix(), mActivityInstance, _sessionErrorActivity, null);
                                                            }
                                                        } else {
                                                            method_code(phoneNumber);
                                                        }
                                                    }
                                                }));

                                    } else {
                                        CommUtils.displayToastShort(mActivityInstance, "网络连接失败，请稍后重试");
                                    }
                                }
                            }
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "手机号码不能为空");
                        }
                    }
                }
                break;
            case R.id.btn_next:
                // The keyboard is closed even when the tap is then dropped as a fast repeat.
                method_closeKeyboard();
                if (!DoubleClickListener.isFastDoubleClick()) {
                    if (NetworkUtils.isConnected()) {
                        gainDatas();
                    } else {
                        CommUtils.displayToastShort(mActivityInstance, "网络连接失败，请稍后重试");
                    }
                }
                break;
            case R.id.layoutcloseinlogin:
                // When opened from the cart (6028), the close button posts 6026 before the screen
                // finishes.
                if (value_jumpfrom_where == 6028) {//让购物车内【登录】按钮显示。
                    LogUtils.d("appdev----->即将发送--让购物车内【登录】按钮隐藏 VIEW_VISIBLE");
                    EventBus.getDefault().post(new SingleButtonTryAgain(6026));
                }
                methodBack();
                break;
            case R.id.btn_register:
                // Opens UserSettleInActivity with extra_jumpfrom_where 6021, so that screen can
                // tell it was reached from login.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_jumpfrom_where", 6021);
                    ActivityUtils.startActivity(bundle, UserSettleInActivity.class);//注册未认证
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard only when it is currently visible.
     */
    private void method_closeKeyboard() {
        if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
            KeyboardUtils.hideSoftInput(mActivityInstance);
        }
    }

    /**
     * mActivityInstance is set first because later steps and callbacks pass it around.
     * processExtraData runs before initViews, whose posted runnable reads login_index_flag. A
     * token refresh is requested on every creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // The portrait request is wrapped so that an exception from it does not stop the screen
        // from being created.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        // The field initializer already creates the container. This check only matters if it had
        // been nulled.
        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        processExtraData();
        preInitX5Core();
        mSetting = new PermissionSetting(this);
        initViews();
        initListener();
        CommUtils.getTokenInterface(Constants.getInstance().getPublic_url_prefix(), mActivityInstance, _sessionErrorActivity, null);
        mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.onAppStart();
        //接收消息做的事
        mCompositeDisposable.add(RxBus.getInstance().toObserverable(RxBusLogin.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxBusLogin>() {
                    @Override
                    public void accept(final RxBusLogin rxBusLogin) throws Exception {
                        if (rxBusLogin.getMsg() == 2930) {
                            if (etPhoneNumber != null) {
                                // The text is set through the view's post, so it runs on the
                                // view's message queue after any pending layout work.
                                etPhoneNumber.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(rxBusLogin.getYourPhone())) {
                                            etPhoneNumber.setText(rxBusLogin.getYourPhone());
                                        }
                                    }
                                });
                            }
                        } else if (rxBusLogin.getMsg() == 6022) {//关闭登录界面
                            if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                                LogUtils.d("appdev----->登录界面 收到了 从 店铺详情发送 过来的 关闭 爷爷层 跳转界面的消息");
                                ActivityUtils.finishActivity(mActivityInstance);
                            }
                        }
                    }
                }));
        // Returns without doing anything when the user has already declined the update in this
        // session.
        methodUpdateVersion();//获取更新
        //点击空白处关闭键盘
        KeyboardUtils.clickBlankArea2HideSoftInput();
    }

    /**
     * Reads the two launch extras. Opening from the cart (6028) at once posts 6027, which the cart
     * uses to hide its login button while this screen is open.
     */
    @Override
    public void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            value_jumpfrom_where = bundle.getInt("extra_jumpfrom_where");
            login_index_flag = bundle.getInt("request_20401");
            if (value_jumpfrom_where == 6028) {
                EventBus.getDefault().post(new SingleButtonTryAgain(6027));
            }
        }
    }

    /**
     * Whenever the system font scale differs from 1, the whole configuration is reset to defaults,
     * not only fontScale, and pushed back into the resources. For example, a system scale of 1.3
     * still renders text at scale 1.0.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {
            config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    private void methodUpdateVersion() {
        if (!_sessionErrorActivity.isQuitUpdate()) {
            if (null != mCompositeDisposable) {
                // Waits one second on the main thread before checking the version, and the wait is
                // dropped at DESTROY.
                mCompositeDisposable.add(Observable.timer(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LoginActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                getVersion();
                            }
                        })
                );
            }
        }
    }

    /**
     * When the server version code, read from the session, is higher than the installed one, the
     * screen binds UpdateService with the download URL and emits that URL to open the dialog.
     * Otherwise the emitter neither emits nor completes, so no dialog appears.
     */
    private void getVersion() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    if (CommUtils.getServiceVersionCode(Session.get(mActivityInstance)) > AppUtils.getAppVersionCode()) {
                        Intent updateService = new Intent(LoginActivity.this, UpdateService.class);
                        updateService.putExtra("url", _sessionErrorActivity.getDownloadurlCurrent());
                        conn = new MyConnLogin();
                        if (conn != null) {
                            LoginActivity.this.bindService(updateService, conn, Service.BIND_AUTO_CREATE);
                        }
                        emitter.onNext(_sessionErrorActivity.getDownloadurlCurrent());
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(LoginActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String string) throws Exception {
                            showDownLoadDialog(string);
                        }
                    })
            );
        }
    }

    /**
     * Any prompt already showing is dismissed first, and a new one is built only while the
     * activity is alive.
     */
    private void showDownLoadDialog(final String _downLoadUrlCurrent) {
        if (materialDialogLogin != null && materialDialogLogin.isShowing()) {
            materialDialogLogin.dismiss();
        }
        if (ActivityUtils.isActivityAlive(this)) {
            materialDialogLogin = new MaterialDialog.Builder(mActivityInstance)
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
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                which) {
                            // The file name is the part of the session download URL after its last
                            // slash. For example, a URL ending in "/app/release.apk" looks for
                            // "release.apk" in the downapp folder.
                            File updateApkFile = new File(CommUtils.mkdirBluetooth("downapp") + File.separator + _sessionErrorActivity.getDownloadurlCurrent().substring(_sessionErrorActivity
                                    .getDownloadurlCurrent().lastIndexOf("/") + 1));
                            // An existing file is installed only if CommUtils.getUninatllApkInfo
                            // accepts it. A missing or rejected file starts a fresh download.
                            if (FileUtils.isFileExists(updateApkFile)) {
                                if (CommUtils.getUninatllApkInfo(Utils.getApp(), updateApkFile.getAbsolutePath())) {
                                    AppUtils.installApp(updateApkFile.getAbsolutePath());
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
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Declining and dismissing both set quitUpdate. The dialog is also
                            // cancelled in onStop, which counts as a dismissal, so any way of
                            // closing it stops methodUpdateVersion from prompting again.
                            _sessionErrorActivity.setQuitUpdate(true);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            _sessionErrorActivity.setQuitUpdate(true);
                        }
                    })
                    .canceledOnTouchOutside(false).show();
            // The button text sizes are set after show(), on the action buttons of the built
            // dialog.
            materialDialogLogin.getActionButton(DialogAction.POSITIVE).setTextSize(15);
            materialDialogLogin.getActionButton(DialogAction.NEGATIVE).setTextSize(15);
        }
    }

    /**
     * Marks the update as handled before starting, so no new prompt appears. Android O and later
     * require startForegroundService here, and the progress dialog opens right after the service
     * start is requested.
     */
    private void startUpdateService(String url) {
        _sessionErrorActivity.setQuitUpdate(true);
        Intent downloader = new Intent();
        downloader.setClass(this, UpdateService.class);
        downloader.putExtra("app_name", AppUtils.getAppName());//当前应用名称
        downloader.putExtra("url", url);//获取服务器端 下载链接
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(downloader);//安卓O 之后启动下载必须用这种方式
        } else {
            startService(downloader);
        }
        showProgressDialog();
    }

    //进度条样式
    private void showProgressDialog() {
        // The update prompt is cancelled, and any older progress dialog is dismissed, before the
        // new one is built.
        checkDownLoadDialog();
        checkProgressDialog();
        if (ActivityUtils.isActivityAlive(this)) {
            // The progress bar is determinate, with a maximum of 100 and a min/max label.
            // "Background download" only closes the dialog, and the service keeps running. "Cancel
            // download" asks the bound service to cancel through binderInterfaceLogin.
            materialDialogProgressLogin = new MaterialDialog.Builder(mActivityInstance)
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
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                which) {
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                which) {
                            binderInterfaceLogin.callCancel();
                        }
                    })
                    .canceledOnTouchOutside(false).show();
            // The progress bar is forced fully opaque after the dialog is shown.
            materialDialogProgressLogin.getProgressBar().setAlpha(1.0f);
            materialDialogProgressLogin.getActionButton(DialogAction.POSITIVE).setTextSize(15);
            materialDialogProgressLogin.getActionButton(DialogAction.NEGATIVE).setTextSize(15);
        }
    }

    private void checkDownLoadDialog() {
        if (null != materialDialogLogin) {
            // Uses cancel rather than dismiss. Because cancel also dismisses, the prompt's dismiss
            // listener runs and records the update as declined.
            materialDialogLogin.cancel();
        }
    }

    private void checkProgressDialog() {
        // Dismisses the progress dialog only when it is currently showing. The field keeps its
        // reference.
        if (null != materialDialogProgressLogin && materialDialogProgressLogin.isShowing()) {
            materialDialogProgressLogin.dismiss();
        }
    }

    //绑定
    private class MyConnLogin implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            binderInterfaceLogin = (BinderInterface) iBinder;
            binderInterfaceLogin.addCallBack(callbackResult);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Starts X5CorePreLoadService as soon as the screen opens. Any exception from starting it is
     * swallowed, so it cannot stop the login screen.
     */
    private void preInitX5Core() {
        try {
            Intent intent = new Intent(this, X5CorePreLoadService.class);
            startService(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("appdev------>LoginActivity---onResume.");
    }

    private void initListener() {
        // Watches the root content view for the soft keyboard, with this screen as the listener.
        // onDestroy removes the listener again.
        keyboardWatcher = new KeyboardWatcher(findViewById(android.R.id.content));
        keyboardWatcher.addSoftKeyboardStateListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initToolBar(ToolbarHelper commonViews) {

    }

    @Override
    protected void setStatusBar() {
        // Hands the layout's outer root view to the parent class for status bar handling.
        super.setStatusBarParent(findViewById(R.id.snackbarrootviewinloginoutside));
    }

    @Override
    public void onClickNodata(View vNoData) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the code and closing both dialogs on every stop means a half-finished login or
        // update prompt does not survive backgrounding. The update prompt is marked as declined in
        // the process.
        if (etCodeResult != null)
            etCodeResult.setText("");
        checkDownLoadDialog();
        checkProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's setup. The flags and code length are reset, and the service is unbound
        // only if getVersion bound it. The timer is cancelled and set to null, so later code
        // replies and buttonAgain do nothing. Alerts and dialogs are closed, and all subscriptions
        // are disposed.
        super.onDestroy();

        login_index_flag = 0;
        value_jumpfrom_where = 0;
        codeCount = 4;
        if (keyboardWatcher != null) {
            keyboardWatcher.removeSoftKeyboardStateListener(this);
            keyboardWatcher = null;
        }
        if (conn != null) {
            unbindService(conn);
        }

        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        if (etCodeResult != null)
            etCodeResult.setText("");
        if (null != mAlertView) {
            mAlertView.dismiss();
            mAlertView = null;
        }
        checkDownLoadDialog();
        checkProgressDialog();
        if (!ObjectUtils.isEmpty(mSetting))
            mSetting = null;
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
    }


    @Override
    public void initViews() {
        // Stored once here. Later keyboard calculations keep using this height and do not re-read
        // the display.
        screenHeight = getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        // The runnable runs after the current setup finishes. It shows the close button only for
        // flag 6017 and pre-fills the last stored phone number.
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (login_index_flag == 6017) {
                    if (layoutCloseInLogin != null) {
                        layoutCloseInLogin.setVisibility(View.VISIBLE);
                    }
                }
                if (!TextUtils.isEmpty(_sessionErrorActivity.getUserPhone())) {
                    etPhoneNumber.setText(_sessionErrorActivity.getUserPhone());
                }
            }
        });
        // Screens wider than 1080 pixels get an 18 sp login button label.
        if (ScreenUtils.getScreenWidth() > 1080) {
            btnNext.setTextSize(18);
        }
        if (textAgreeMenttop != null) {
            textAgreeMenttop.setText("开始使用" + AppUtils.getAppName() + "即表示您同意：");
        }
        //住户注册：注册成功后经 RxBusLogin 2930 把手机号带回本页
        findViewById(R.id.btn_register_resident).setOnClickListener(v -> ActivityUtils.startActivity(RegisterMainActivity.class));
        // Waits until typing has paused for 200 ms, then hides the keyboard when the trimmed text
        // length equals codeCount. With the default of 4, typing "1234" hides it, while "123" or
        // "12345" does not.
        RxTextView.textChangeEvents(etCodeResult)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                        if (textViewTextChangeEvent.getText().toString().trim().length() == codeCount) {
                            KeyboardUtils.hideSoftInput(mActivityInstance);
                        }
                    }
                });
    }

    private void method_showAlert(String message) {
        // Only one alert is shown at a time. The single "close" button is index 0 and dismisses
        // it, and tapping outside also closes it, because the alert is cancelable.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("", message, null, new String[]{"关    闭"},
                null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    if (mAlertView != null && mAlertView.isShowing()) {
                        mAlertView.dismiss();
                    }
                }
            }
        });
        if (null != mAlertView) {
            mAlertView.setCancelable(true);
            mAlertView.show();
        }
    }

    /********************************************
     * ****************告诉后台获取验证码*********
     */
    public void method_code(String phoneNumber) {
        // Only the button text changes here. The button is disabled later, when the 614 reply
        // starts a new countdown. The GET URL is the SMS endpoint followed by "/" and the number,
        // and id 614 routes the reply.
        if (btnGetCodeagain != null) {
            btnGetCodeagain.setText("正在发送中");
        }
        Request<JSONObject> mRquest = NoHttp.createJsonObjectRequest(Constants.getInstance().getAppLoginSmsCode() + "/" +
                phoneNumber, RequestMethod.GET);
        startRequest(614, mRquest, null, httpListener, true, true);
    }

    @Override
    public void gainDatas() {
        // The device token comes from the push agent started in onCreate. Validation runs in
        // order: empty number, loose pattern, exact pattern, empty code.
        String userPhoneNumber = etPhoneNumber.getText().toString().trim();
        String userCodeNumber = etCodeResult.getText().toString().trim();
        String deviceToken = mPushAgent.getRegistrationId();
        if (TextUtils.isEmpty(userPhoneNumber)) {
            method_showAlert("请输入手机号码");
        } else {
            if (RegexUtils.isMobileSimple(userPhoneNumber)) {
                if (RegexUtils.isMobileExact(userPhoneNumber)) {
                    if (TextUtils.isEmpty(userCodeNumber)) {
                        method_showAlert("请获取验证码");
                    } else {
                        // If the entered number differs from the stored one, all stored user data
                        // is cleared before the request. For example, stored A and entered B
                        // clears the data, while an empty stored number clears nothing.
                        String mExistPhone = _sessionErrorActivity.getUserPhone();
                        if (!TextUtils.isEmpty(mExistPhone)) {
                            if (!TextUtils.equals(userPhoneNumber, mExistPhone)) {
                                //换号登录时清除所有存在sp中的用户数据
                                CommUtils.clearAllOutData(_sessionErrorActivity, mActivityInstance);
                            }
                        }
                        // The JSON body carries the phone, the session uuid with its fixed prefix,
                        // the code and the device token. Id 605 routes the reply to the login
                        // branch.
                        Request<JSONObject> mRquest = NoHttp.createJsonObjectRequest(Constants.getInstance().appLogin(), RequestMethod.POST);
                        Map<String, Object> textParams = new HashMap<>();
                        textParams.put("phone", userPhoneNumber);
                        textParams.put("uuid", "eightPartySupply_" + _sessionErrorActivity.getUuid());//UUId
                        textParams.put("verificationCode", userCodeNumber);
                        textParams.put("deviceToken", deviceToken);
                        mRquest.setDefineRequestBodyForJson(JSON.toJSONString(textParams));
                        startRequest(605,
                                mRquest, textParams, httpListener, true, true);
                    }
                } else {
                    method_showAlert("请输入有效手机号");
                }
            } else {
                method_showAlert("电话格式不对");
            }
        }
    }

    @Override
    public void methodBack() {
        // Finishes every running LoginActivity instance, not only this one.
        ActivityUtils.finishActivity(LoginActivity.class);
    }

    /**
     * Set by the first back press in methodLoginBackKill. exitHandler clears it again two seconds
     * later.
     */
    private boolean isExit = false;
    /**
     * Built with the default constructor during field initialization, so it runs on the main
     * thread's looper. Message 11 is the only code it handles, and it resets isExit.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    isExit = false;
                    break;
            }
        }
    };

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // The body's bottom edge is its top y plus its height. For example, with a 2000 px screen,
        // a body top at 900 and a height of 800, the bottom is 1700, leaving 300 px. A 700 px
        // keyboard then lifts the body 400 px and raises the logo 400 px.
        int[] localtion = new int[2];//获取 彩色那块 的坐标  int x int y
        body.getLocationOnScreen(localtion);
        int locationX = localtion[0]; //控件左上角到屏幕左边的距离 x
        int locationY = localtion[1]; //控件左上角到屏幕顶部的距离 y
        int bodyBottom = locationY + body.getHeight();
        int distanceFromBottom = screenHeight - bodyBottom;
        // When the keyboard fits below the body, nothing moves and the logo keeps its size.
        if (distanceFromBottom < keyboardHeightInPx) {//彩色那块到底的距离,小于键盘的高度。
            ObjectAnimator animator = ObjectAnimator.ofFloat(body, "translationY",
                    0f, -(keyboardHeightInPx - distanceFromBottom));
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
            zoomIn(layoutimagelogo, keyboardHeightInPx - distanceFromBottom);
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Animates from wherever the body currently sits back to 0 over 300 ms. zoomOut restores
        // the logo.
        ObjectAnimator animator = ObjectAnimator.ofFloat(body, "translationY",
                body.getTranslationY(), 0);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        zoomOut(layoutimagelogo);
    }

    /**
     * Pivots at the bottom centre so the logo shrinks toward its lower edge. Both scale animators
     * are tied to the translation, and all three run together for 300 ms.
     */
    public void zoomIn(final View view, float dist) {
        view.setPivotY(view.getHeight());//缩放中心点
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale);
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", 0f, -dist);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

    public void zoomOut(final View view) {
        // If the logo was never raised, zoomIn never ran and the scale is still 1, so nothing
        // needs undoing.
        if (view.getTranslationY() == 0) {
            return;
        }
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1f);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1f);
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0f);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unless the flag is 6017, back returns false without calling super, where Activity starts
        // tracking the back key, so the screen stays open. For 6017 the screen finishes itself and
        // then falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (login_index_flag != 6017) {
                return false;
            } else {
                methodLoginBackFinishItSelf();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void methodLoginBackFinishItSelf() {
        // Posts 6026 for a cart launch so the cart's login button shows again, then finishes every
        // LoginActivity.
        if (value_jumpfrom_where == 6028) {//让购物车内【登录】按钮显示。
            LogUtils.d("appdev----->即将发送--让购物车内【登录】按钮隐藏 VIEW_VISIBLE");
            EventBus.getDefault().post(new SingleButtonTryAgain(6026));
        }
        methodBack();
    }

    //两次返回键退出应用
    private void methodLoginBackKill() {
        // The first press shows the exit toast and arms isExit, and a delayed message 11 disarms
        // it after 2000 ms. A second press within that window closes and nulls the session,
        // finishes all activities and exits the app.
        if (!isExit) {
            isExit = true;
            CommUtils.displayToastShort(mActivityInstance, getResources().getString(R.string.textexit));
            exitHandler.sendEmptyMessageDelayed(11, 2000);
        } else {
            if (_sessionErrorActivity != null) {
                _sessionErrorActivity.deleteObservers();
                _sessionErrorActivity.close();
                _sessionErrorActivity = null;
            }
            if (null != MianTaskManager.getInstance(this)) {
                MianTaskManager.getInstance(this).finishAllActivity();
            }
            if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                ActivityUtils.finishActivity(mActivityInstance);
            }
            ActivityUtils.finishAllActivities();
            AppUtils.exitApp();
        }
    }

}
