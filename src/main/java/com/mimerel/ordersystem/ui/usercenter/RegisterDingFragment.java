/*
 * Drives a registration form inside a host screen: the user asks the parent for an area over
 * EventBus and gets an EventToRegisterSon event back, then fills in address, name, phone,
 * invitation code and SMS code, and submits. Getting a code first checks the phone, refreshes the
 * session token when there is one, then sends a GET request. The reply to that request sets how
 * long the resend countdown runs. Submitting checks the fields in a fixed order and POSTs a JSON
 * body. Both replies pass through httpListener, which sends HTTP 200 responses on to
 * apiRequestListener, where the request id picks the branch. The last area id, the countdown timer
 * and the disposable container are shared state that onDestroy releases.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventToRegisterParent;
import com.mimerel.ordersystem.event.EventToRegisterSon;
import com.mimerel.ordersystem.event.RxBusLogin;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.RxBus;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.response.SmsCodeBean;
import com.mimerel.ordersystem.response.SmsCodeTools;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.ClearEditText;
import com.flyco.roundview.RoundTextView;
import com.umeng.message.PushAgent;
import com.yanzhenjie.nohttp.Headers;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 注册页面：选择区域、填写信息、获取验证码并提交注册
 */
public class RegisterDingFragment extends FragmentClamour {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View view_registerdingfragment;
    private RelativeLayout layoutchooselequyu;
    private TextView textviewquyuname;
    private ClearEditText editviewAddress;
    private ClearEditText editviewYourName;
    private ClearEditText editviewYourPhone;

    /**
     * Set only by the EventToRegisterSon handler. The submit click refuses to go on while it is
     * empty, and method_uploadForm sends it as areaId.
     */
    private String areaIdLastOne; // 映射区域id
    /**
     * Obtained in onCreate. Its registration id is sent as deviceToken, so method_uploadForm
     * relies on onCreate having run first.
     */
    private PushAgent mPushAgent;
    private ClearEditText etphoneCodeNumber;
    private RoundTextView btn_CodeAgain;
    // 最重要的一个 二合一的邀请码
    private ClearEditText editAuthinvitationDing;
    private RoundTextView buttonTosSubmit;
    private String mParam1;
    private String mParam2;
    private String messageNull = "暂无数据~";
    private AlertView mAlertView;
    /**
     * Holds the subscriptions made by the submit-success and send-code flows, so onDestroy can
     * clear them and pending emissions stop acting on this fragment.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Countdown length in seconds. The 60 is only the first value; each successful code reply
     * replaces it with the time the server returns.
     */
    private int timeTotal = 60;
    /**
     * The countdown runs for timeTotal seconds (60 by default) and ticks once per second. The button
     * text shows the whole seconds left, for example 59 after the first tick.
     */
    private CountDownTimer downTimer = createDownTimer(timeTotal);

    /**
     * Builds a new timer on each call because a CountDownTimer's length is fixed when it is built.
     * The null checks keep ticks harmless if the button is not bound yet.
     */
    private CountDownTimer createDownTimer(int seconds) {
        return new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_CodeAgain != null)
                    btn_CodeAgain.setText("还剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that was disabled when the countdown started, so the user
                // can ask for another code.
                if (btn_CodeAgain != null) {
                    btn_CodeAgain.setEnabled(true);
                    btn_CodeAgain.setText("请重新获取");
                }
            }
        };
    }
    // 接收下标识--获取传递过来的值
    private final int HANDLER_RECEIVEDATAS_TEXT = 0xCF;
    /**
     * Updates the area label on the looper of the thread that created the fragment. Messages with
     * any other what value are ignored.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_RECEIVEDATAS_TEXT) {
                if (!ObjectUtils.isEmpty(textviewquyuname)) {
                    CommUtils.setText(textviewquyuname, (String) msg.obj);
                }
            }
        }
    };;
    /**
     * Opens the login screen, but only when the inherited session object exists. switchBackDoor
     * posts it with a 600 ms delay after clearing session data, and onDestroy removes it if it is
     * still pending.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (_sessionErrorActivity != null) {
                // 登录
                ActivityUtils.startActivity(LoginActivity.class);
            }
        }
    };
    /**
     * Handles parsed replies by request id: 6141 is the submit reply and 6140 the send-code reply.
     * It is reached only through httpListener for HTTP 200 responses. Business code 20000 is
     * treated as success.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            switch (what) {
                case 6141: // 提交注册信息
                    SingleObjectTools singleObject = SingleObjectTools.getSingleObject(response.get().toString());
                    if (singleObject != null) {
                        if (singleObject.getCode() == 20000) { // 保证请求成功
                            if (!TextUtils.isEmpty(editviewYourPhone.getText().toString().trim())) {
                                // Emits 0 then 1, in order, on the main thread. For 0 it shows the
                                // success toast and posts the phone number on RxBus with code
                                // 2930. For 1 it hides the keyboard and finishes the host
                                // activity. So the event always goes out before the screen closes.
                                mCompositeDisposable.add(Observable.just(0, 1)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                if (integer == 0) {
                                                    CommUtils.displayToastShort(mActivityInstance, "注册成功~");
                                                    RxBus.getInstance().post(new RxBusLogin(2930, editviewYourPhone.getText().toString().trim()));
                                                } else if (integer == 1) {
                                                    if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                                                        KeyboardUtils.hideSoftInput(mActivityInstance);
                                                    }
                                                    // 销毁页面
                                                    if (ActivityUtils.isActivityAlive(mActivityInstance))
                                                        ActivityUtils.finishActivity(mActivityInstance);
                                                }
                                            }
                                        }));
                            }
                        } else {
                            // A failing business code goes down the same error path as other
                            // failures, so the server's message is shown through
                            // CommUtils.onError.
                            apiRequestListener.onError(what, singleObject.getCode(), singleObject.getMessage());
                        }
                    }
                    break;
                case 6140: // 获取验证码
                    SmsCodeTools smsCodeTools = SmsCodeTools.getSmsCodeTools(response.get().toString());
                    if (smsCodeTools != null) {
                        if (smsCodeTools.getCode() == 20000) { // 保证请求成功
                            SmsCodeBean data = smsCodeTools.getData();
                            if (data != null) {
                                // The server sets the countdown length: a time of 90 makes the
                                // button count down from 90. The old timer is cancelled before its
                                // replacement starts, so it stops writing to the button text.
                                timeTotal = data.getTime();
                                if (downTimer != null) {
                                    downTimer.cancel();
                                    downTimer = createDownTimer(timeTotal);
                                    downTimer.start();
                                    btn_CodeAgain.setEnabled(false); // 默认不让用户请求
                                }
                            } else { // 获取验证码异常
                                CommUtils.displayToastShort(mActivityInstance, "获取验证码异常~");
                            }
                        } else {
                            // Stops any running countdown and unlocks the button before the error
                            // is shown, so the user can retry at once after the server rejects the
                            // request.
                            buttonAgain();
                            apiRequestListener.onError(what, smsCodeTools.getCode(), smsCodeTools.getMessage());
                        }
                    }
                    break;
            }
        }

        @Override
        public void onError(int what, int code, String message) {
            CommUtils.onError(true, mActivityInstance, code, message);
        }

        @Override
        public void onStart(int what) {

        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> headers, String url) {
        }
    };
    /**
     * Transport-level callback passed to startRequest. Only status 200 reaches the parsing logic.
     * Other statuses show a generic toast, and failed requests go to CommUtils.onFailed with this
     * fragment and code 0xCA.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, final Request<JSONObject> request,
                              Map<String, Object> cacheKey) {
            // 响应码
            Headers headers = response.getHeaders();
            int responseCode = headers.getResponseCode();
            if (responseCode == 200) {
                apiRequestListener.onSuccess(what, response, request, cacheKey);
            } else {
                CommUtils.displayToastShort(mActivityInstance, "连接失败，请稍后重试");
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request,
                             Map<String, Object> cacheKey) {
            CommUtils.onFailed(RegisterDingFragment.this, 0xCA, response);
        }
    };

    /**
     * Factory that packs the two strings into the fragment's arguments instead of passing them to
     * a constructor, so Android can restore them when it re-creates the fragment.
     */
    public static RegisterDingFragment newInstance(String param1, String param2) {
        RegisterDingFragment fragment = new RegisterDingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the label itself because CountDownTimer.cancel does not call onFinish. It needs
     * btn_CodeAgain to be bound already.
     */
    private void buttonAgain() {
        if (downTimer != null) {
            downTimer.cancel();
            btn_CodeAgain.setEnabled(true);
            btn_CodeAgain.setText("请重新获取");
        }
    }

    // 获取验证码
    private void method_code(String phoneToCode) {
        // The phone number goes into the URL as a path segment after a slash, not as a query
        // parameter. The reply is handled under id 6140.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getAppSignInSmsCode() + "/" + phoneToCode, RequestMethod.GET);
        startRequest(6140, request, null, httpListener, true, true);
    }

    // 提交注册信息
    private void method_uploadForm(String areaId) {
        // Reads every field first, then checks them in this order: area label, name, phone
        // present, phone loosely formatted, phone exact, code. The first check that fails shows
        // one alert and returns. Address and invitation code are not checked and may be sent
        // empty.
        String trim1 = textviewquyuname.getText().toString().trim();
        String trim2 = editviewAddress.getText().toString().trim();
        String trim3 = editviewYourName.getText().toString().trim();
        String trim4 = editviewYourPhone.getText().toString().trim();
        // 填写邀请人信息
        String trim7 = editAuthinvitationDing.getText().toString().trim();
        String trim8 = etphoneCodeNumber.getText().toString().trim();
        // Read before any check runs, so it depends on mPushAgent having been set in onCreate.
        String registrationId = mPushAgent.getRegistrationId();

        // Each check uses the string resource while the fragment is attached and a literal text
        // when it is not, because the resources are read through the activity.
        if (TextUtils.isEmpty(trim1)) {
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.stextviewquyuname));
            } else {
                method_showAlert("请选择您所属的区域");
            }
            return;
        }

        if (TextUtils.isEmpty(trim3)) {
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.seditviewyourname));
            } else {
                method_showAlert("请输入您的姓名");
            }
            return;
        }

        if (TextUtils.isEmpty(trim4)) {
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.seditviewyourphone));
            } else {
                method_showAlert("请输入您的手机号");
            }
            return;
        }

        // The loose check runs before the exact one, so a badly shaped number and a well-shaped
        // but invalid number get different messages.
        if (!RegexUtils.isMobileSimple(trim4)) { // 格式错误
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.phonewrongformat));
            } else {
                method_showAlert("您输入电话格式不对~");
            }
            return;
        }

        if (!RegexUtils.isMobileExact(trim4)) { // 格式错误
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.phoneeffective));
            } else {
                method_showAlert("请输入有效手机号~");
            }
            return;
        }

        if (TextUtils.isEmpty(trim8)) {
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.setphonecodenumber));
            } else {
                method_showAlert("请输入验证码~");
            }
            return;
        }

        // 提交的是埋点id 不是名称
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().singnIn(),
                RequestMethod.POST);
        // 定义 map 存储信息
        Map<String, Object> map = new HashMap<>();
        // areaId carries the id from the area event, not the label text checked above.
        map.put("areaId", areaId);
        map.put("address", trim2);
        map.put("name", trim3);
        map.put("phone", trim4);
        map.put("recommendCode", trim7);
        // 在这里地址姓名，详细地址 姓名 和手机号 都跟上面一一对应 上面填写的是身份人信息
        map.put("familyName", trim3);
        map.put("familyPhone", trim4);
        map.put("verificationCode", trim8);

        map.put("deviceToken", registrationId);

        // The map becomes the JSON request body through fastjson. The same map is also passed to
        // startRequest as its extra argument.
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));

        startRequest(6141, request, map, httpListener, true, true);
    }

    /**
     * Hands any previous alert to CommUtils.checkDialog before the reference is replaced. The new
     * alert has a single close button and can be cancelled.
     */
    private void method_showAlert(String message) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("", message, null, new String[] { "关    闭" }, null, mActivityInstance,
                AlertView.Style.Alert, null);
        mAlertView.setCancelable(true).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this fragment and its activity in inherited fields that the listeners and check
        // methods read, so onCreate must run before any of them.
        mFragmentInstance = this;
        mActivityInstance = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        if (mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();

        mPushAgent = PushAgent.getInstance(Utils.getApp());// onCreate()中调用
        mPushAgent.onAppStart();

        // The isRegistered guard registers this fragment only once; EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Asks for phone-state and storage permissions on creation. Both callbacks are empty, so
        // registration goes on whether or not they are granted.
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Storage permission are allowed.
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Storage permission are not allowed.
                    }
                }).start();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field and reused. Returning to this fragment keeps the
        // field contents and listeners without running initViews again.
        if (view_registerdingfragment == null) {
            view_registerdingfragment = inflater.inflate(R.layout.activity_register, container, false);
            initViews(view_registerdingfragment);
        }
        Session.handlerFragment(view_registerdingfragment);
        return view_registerdingfragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main thread. Only message 3037 is handled, the same code the area click sends to
     * the parent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadRegisterDing(EventToRegisterSon eventToRegisterChild) {
        if (!ObjectUtils.isEmpty(eventToRegisterChild)) {
            if (eventToRegisterChild.getMessage() == 3037) {
                // The id is kept for submission, while the full area name is only shown in the
                // label through mHandler.
                areaIdLastOne = eventToRegisterChild.getAreaIdLastOne();
                // 这个是上个页面传递过来的--辅助值
                sendMsg(mHandler, HANDLER_RECEIVEDATAS_TEXT, eventToRegisterChild.getAddressNameFull());
            }
        }
    }

    /**
     * Binds the form views from the layout and attaches a fresh click listener to four of them. It
     * runs once for each inflated view.
     */
    protected void initViews(View rootView) {
        layoutchooselequyu = (RelativeLayout) rootView.findViewById(R.id.layoutchooselequyuregding);
        textviewquyuname = (TextView) rootView.findViewById(R.id.textviewquyunameregding);
        editviewAddress = (ClearEditText) rootView.findViewById(R.id.editviewaddressregding);
        editviewYourName = (ClearEditText) rootView.findViewById(R.id.editviewyournameregding);
        editviewYourPhone = (ClearEditText) rootView.findViewById(R.id.editviewyourphoneregding);
        // 填写的邀请资格
        editAuthinvitationDing = (ClearEditText) rootView.findViewById(R.id.textviewauthinvitationeditding);
        etphoneCodeNumber = (ClearEditText) rootView.findViewById(R.id.etphonecodenumberregding);
        btn_CodeAgain = (RoundTextView) rootView.findViewById(R.id.btn_codeagainregding);
        buttonTosSubmit = (RoundTextView) rootView.findViewById(R.id.buttontossubmitregding);

        layoutchooselequyu.setOnClickListener(new OnClickInRegister());
        editviewAddress.setOnClickListener(new OnClickInRegister());
        btn_CodeAgain.setOnClickListener(new OnClickInRegister());
        buttonTosSubmit.setOnClickListener(new OnClickInRegister());
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    public void onClickNodata(View view) {

    }

    /**
     * Dispatches by view id. Each branch drops taps that DoubleClickListener reports as too fast,
     * then hides the soft keyboard before acting.
     */
    private class OnClickInRegister implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layoutchooselequyuregding: // 选择区域
                    if (DoubleClickListener.isFastDoubleClick()) {
                        return;
                    }
                    if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                        if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                            KeyboardUtils.hideSoftInput(mActivityInstance);
                        }
                    }
                    // Asks the parent for an area choice with event code 3037. The answer comes
                    // back through onEventMainThreadRegisterDing.
                    EventBus.getDefault().post(new EventToRegisterParent(3037));
                    break;
                case R.id.buttontossubmitregding: // 提交
                    if (DoubleClickListener.isFastDoubleClick()) {
                        return;
                    }
                    if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                        KeyboardUtils.hideSoftInput(mActivityInstance);
                    }

                    // 真正提交的是 埋点 id
                    if (!TextUtils.isEmpty(areaIdLastOne)) {
                        // Submission stops before any field check while no area id has arrived.
                        method_uploadForm(areaIdLastOne);
                    } else {
                        method_showAlert("请选择区域~");
                    }
                    break;
                case R.id.btn_codeagainregding: // 获取验证码
                    if (DoubleClickListener.isFastDoubleClick()) {
                        return;
                    }
                    if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                        KeyboardUtils.hideSoftInput(mActivityInstance);
                    }
                    // 先准备通过电话获取验证码
                    String phoneSend = editviewYourPhone.getText().toString().trim();
                    // Uses the same three phone checks as submit, so a code is only requested for
                    // a number that would also pass submission.
                    if (TextUtils.isEmpty(phoneSend)) { // 为空
                        if (isAdded()) {
                            method_showAlert(mActivityInstance.getResources().getString(R.string.seditviewyourphone));
                        } else {
                            method_showAlert("请输入您的手机号");
                        }
                        return;
                    }

                    if (!RegexUtils.isMobileSimple(phoneSend)) { // 格式错误
                        if (isAdded()) {
                            method_showAlert(mActivityInstance.getResources().getString(R.string.phonewrongformat));
                        } else {
                            method_showAlert("您输入电话格式不对~");
                        }
                        return;
                    }

                    if (!RegexUtils.isMobileExact(phoneSend)) { // 格式错误
                        if (isAdded()) {
                            method_showAlert(mActivityInstance.getResources().getString(R.string.phoneeffective));
                        } else {
                            method_showAlert("请输入有效手机号");
                        }
                        return;
                    }

                    // When offline, a tap only shows a toast; no request is sent and no countdown
                    // starts.
                    if (NetworkUtils.isConnected()) {
                        // Emits 0 then 1 on the main thread. For 0 it calls
                        // CommUtils.getTokenInterface to refresh the token. For 1 it sends the
                        // code request, right after that call returns.
                        mCompositeDisposable.add(Observable.just(0, 1).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        if (integer == 0) {
                                            // _sessionErrorActivity is inherited. When the session
                                            // has no token, the refresh is skipped and the code is
                                            // requested straight away.
                                            if (!TextUtils.isEmpty(_sessionErrorActivity.getToken()))
                                                CommUtils.getTokenInterface(
                                                        Constants.getInstance().getPublic_url_prefix(),
                                                        mActivityInstance, _sessionErrorActivity, null);
                                        } else if (integer == 1) {
                                            method_code(phoneSend);
                                        }
                                    }
                                }));
                    } else {
                        CommUtils.displayToastShort(mActivityInstance, "网络连接失败，请稍后重试");
                    }
                    break;

            }
        }

    }

    // 清空数据并跳转到登录界面
    private void switchBackDoor() {
        // 清空
        CommUtils.clearAllOutData(_sessionErrorActivity, mActivityInstance);
        // 准备跳转
        mHandler.postDelayed(mRunnable, 600);
    }

    /**
     * Empties the input fields, closes a visible alert, stops the countdown, removes pending
     * handler work and drops Rx subscriptions, then unregisters from EventBus. The cached view
     * outlives this call, so the fields are emptied explicitly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textviewquyuname != null)
            textviewquyuname.setText("");
        if (editviewAddress != null)
            editviewAddress.setText("");
        if (editviewYourName != null)
            editviewYourName.setText("");
        if (editviewYourPhone != null)
            editviewYourPhone.setText("");
        if (etphoneCodeNumber != null)
            etphoneCodeNumber.setText("");
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
        if (downTimer != null) {
            downTimer.cancel();
            // With downTimer set to null, a code reply that arrives later no longer starts a
            // countdown or disables the button.
            downTimer = null;
        }
        if (etphoneCodeNumber != null)
            etphoneCodeNumber.setText("");
        if (mHandler != null) {
            if (mRunnable != null)
                mHandler.removeCallbacks(mRunnable);
            // Passing null removes every pending callback and message on this handler, including a
            // queued area-label update.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();

        EventBus.getDefault().unregister(this);
    }
}
