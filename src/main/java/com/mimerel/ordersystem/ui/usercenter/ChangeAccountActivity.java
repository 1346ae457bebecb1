/*
 * Lets a signed-in user replace the account's phone number with a new one, confirmed by an SMS
 * code. Tapping the code button validates the new number and sends a GET with request id 6009. A
 * good reply restarts the countdown with the server's duration and stores the expected code
 * length, which the verification field's text watcher uses to hide the keyboard. Tapping confirm
 * validates all three fields, asks for confirmation in a dialog, then POSTs the old phone, new
 * phone and code as JSON with request id 6014. Both replies pass through httpListener, which
 * forwards HTTP 200 responses to apiRequestListener; a successful 6014 stores the new phone in the
 * session and closes the screen.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.ErrorParentSingleListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.response.SmsCodeBean;
import com.mimerel.ordersystem.response.SmsCodeTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.ClearEditText;
import com.mimerel.ordersystem.views.ClearEditTextUser;
import com.flyco.roundview.RoundTextView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * mActivityInstance, _sessionErrorActivity and startRequest are not declared here, so they are
 * inherited. The overridden hooks below (getContentViewId, initToolBar, setStatusBar, initViews,
 * methodBack) supply this screen's layout, toolbar and behaviour to the parent.
 */
public class ChangeAccountActivity extends ErrorActivity implements ErrorParentSingleListener {

    /**
     * These fields are filled by ChangeAccountActivity_ViewBinding and set back to null by its
     * unbind, which is why the timer callbacks check the button for null before touching it.
     */
    @BindView(R.id.edittextoldphonenumber) ClearEditTextUser editTextOldPhoneNumber;//原手机号码
    @BindView(R.id.edittextnewphonenumber) ClearEditText editTextNewPhoneNumber;//新手机号码
    @BindView(R.id.btn_codeagainchangeaccount) RoundTextView btnCodeAgaInChangeAccount;//获取验证码
    @BindView(R.id.edittextverificationcode) ClearEditText editTextVerificationCode;//短信验证码
    @BindView(R.id.buttonchangeaccount) RoundTextView buttonChangeAccount;//确定修改按钮

    /**
     * 修改账号的相关属性
     */
    private AlertView mAlertView;//弹窗

    /**
     * Starts at 60 and is overwritten by the time in a successful SMS response (6009), which then
     * builds the countdown below anew with it.
     */
    private int timeTotal = 60;//倒计时时间
    /**
     * The server's codeLength replaces this after a successful 6009 reply, and onDestroy puts it
     * back to 4. The text watcher in initViews compares the trimmed input length to it exactly, so
     * input longer than this does not hide the keyboard.
     */
    private int codeCount = 4;//验证码的验证码位数

    /**
     * Built from timeTotal at that moment, ticking every second. With 60 that is
     * 60 × 1000 = 60000 ms. The label shows whole seconds left, e.g. 45999 / 1000 = 45 gives
     * "还剩余45秒".
     */
    private CountDownTimer downTimer = createDownTimer(timeTotal);

    /**
     * Returns a new timer that has not been started. A CountDownTimer's length is fixed once it is
     * built, so a new duration from the server needs a new instance. Writing 1000L makes the
     * multiplication use long arithmetic, so a large seconds value cannot overflow int.
     */
    private CountDownTimer createDownTimer(int seconds) {
        return new CountDownTimer(seconds * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (btnCodeAgaInChangeAccount != null) {
                    btnCodeAgaInChangeAccount.setText("还剩余" + millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {

                // When the countdown ends, the button is enabled again and relabelled, so the user
                // can ask for another code.
                if (btnCodeAgaInChangeAccount != null) {
                    btnCodeAgaInChangeAccount.setEnabled(true);
                    btnCodeAgaInChangeAccount.setText("请重新获取");
                }
            }
        };
    }

    /**
     * Holds the subscriptions created when the confirm dialog is accepted; onDestroy clears them.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 处理请求成功或出错的结果
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {


            // what is the id given to startRequest: 6009 comes from method_code and 6014 from
            // methodUploadInfo. Any other id falls through with no action.
            switch (what) {
                case 6009:

                    // The body is parsed into SmsCodeTools. If parsing gives null, nothing
                    // happens: no message is shown and the button keeps its current state.
                    SmsCodeTools smsCodeTools = SmsCodeTools.getSmsCodeTools(response.get().toString());

                    if (smsCodeTools != null) {
                        int code = smsCodeTools.getCode();
                        // Only 20000 is treated as success here. Any other code resets the code
                        // button and passes the server's code and message to onError.
                        if (code == 20000) {
                            //从此处 获取服务器返回的时长
                            SmsCodeBean data = smsCodeTools.getData();
                            // When data is null, the success reply is ignored, so neither the
                            // countdown nor codeCount changes.
                            if (data != null) {
                                timeTotal = data.getTime();
                                codeCount = data.getCodeLength();

                                //开始倒计时
                                if (downTimer != null) {
                                    // The running timer is cancelled before it is replaced, so two
                                    // timers never write to the button at once. After onDestroy,
                                    // downTimer is null, so a late reply does not start a new
                                    // timer.
                                    downTimer.cancel();
                                    downTimer = createDownTimer(timeTotal);
                                    downTimer.start();
                                    // The button is disabled only while the countdown runs. It is
                                    // enabled again by onFinish or by buttonAgain.
                                    btnCodeAgaInChangeAccount.setEnabled(false);
                                }
                            }
                        } else {
                            buttonAgain();
                            // Server-side failures take the same path as other errors and are
                            // shown through CommUtils.onError.
                            apiRequestListener.onError(what, smsCodeTools.getCode(), smsCodeTools.getMessage());
                        }
                    }
                    break;

                case 6014:

                    SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());

                    if (singleObjectTools != null) {
                        int code = singleObjectTools.getCode();
                        // A successful update gives a toast, stores the new number as the
                        // session's phone and closes the screen. The number is read again from the
                        // field at this moment.
                        if (code == 20000) {
                            CommUtils.displayToastShort(mActivityInstance, "修改成功~");
                            LogUtils.d("itchen----->修改成功之后，那么新的账号 手机号 是==>" + editTextNewPhoneNumber.getText().toString().trim());
                            _sessionErrorActivity.setUserPhone(editTextNewPhoneNumber.getText().toString().trim());
                            methodBack();
                        } else {
                            // A non-success code shows the server's message in a single-button
                            // alert and keeps the screen open, so the user can correct the fields
                            // and try again.
                            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", singleObjectTools.getMessage(), false);
                        }
                    }



                    break;
            }

        }

        @Override
        public void onError(int what, int responseCode, String message) {

            CommUtils.onError(true, mActivityInstance, responseCode, message);
        }

        @Override
        public void onStart(int what) {


        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> map, String s) {


        }
    };

    /**
     * 这个函数是发送请求后 所以最终处理的东西的回调
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {

        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {

            // Only HTTP status 200 reaches apiRequestListener. Any other status only shows a
            // generic network toast.
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(what, response, request, map);
            } else {
                CommUtils.displayToastShort(mActivityInstance, "网络连接失败，请稍后重试");
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {

            // Only a failed code request has button state to undo. Resetting it here lets the user
            // ask for a code again right away.
            if (what == 6009) {
                buttonAgain();
            }

            CommUtils.onFailed((ErrorActivity) mActivityInstance, 202, response);
        }
    };

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews and before any click, because the listeners, dialogs and toasts
        // below all use it as their context.
        mActivityInstance = this;
        processExtraData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setStatusBar() {

        super.setStatusBarParent(findViewById(R.id.activitychangepassword));
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_account;
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Only the left back button is shown, and it goes through methodBack. The scan, close and
        // right items are turned off.
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("修改账号");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @OnClick({R.id.btn_codeagainchangeaccount, R.id.buttonchangeaccount})
    public void ClickInChangeAccount(View view) {

        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_codeagainchangeaccount://获取验证码


                KeyboardUtils.hideSoftInput(mActivityInstance);

                String phoneNumber = editTextNewPhoneNumber.getText().toString().trim();//获取输入的电话号码
                /**
                 * 验证账号是否合法
                 */
                if (TextUtils.isEmpty(phoneNumber)) {
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入新手机号~", true);
                    return;
                }

                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (!RegexUtils.isMobileSimple(phoneNumber)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "电话格式不对~", true);
                        return;
                    } else {
                        if (!RegexUtils.isMobileExact(phoneNumber)) {
                            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入有效手机号~", true);
                            return;
                        }
                    }
                }

                //开始验证发送请求
                if (NetworkUtils.isConnected()) {
                    method_code(phoneNumber);
                } else {
                    CommUtils.openWirelessSettings(mActivityInstance);
                }

                break;

            case R.id.buttonchangeaccount://提交修改的信息

                // Every value is trimmed, so spaces around the input do not make validation fail.
                String oldPhone = editTextOldPhoneNumber.getText().toString().trim();
                String phone = editTextNewPhoneNumber.getText().toString().trim();
                String verificationCode = editTextVerificationCode.getText().toString().trim();

                /**
                 * 验证原手机号
                 */
                if (TextUtils.isEmpty(oldPhone)) {
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入原手机号码~", true);
                    return;
                }

                if (!TextUtils.isEmpty(oldPhone)) {
                    if (!RegexUtils.isMobileSimple(oldPhone)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "电话格式不对~", true);
                        return;
                    } else {
                        if (!RegexUtils.isMobileExact(oldPhone)) {
                            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入有效手机号~", true);
                            return;
                        }
                    }
                }

                /**
                 * 验证新的手机号
                 */
                if (TextUtils.isEmpty(phone)) {
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入新手机号码~", true);
                    return;
                }

                if (!TextUtils.isEmpty(phone)) {
                    if (!RegexUtils.isMobileSimple(phone)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "电话格式不对~", true);
                        return;
                    } else {
                        if (!RegexUtils.isMobileExact(phone)) {
                            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入有效手机号~", true);
                            return;
                        }
                    }
                }

                /**
                 * 验证验证码
                 */
                if (TextUtils.isEmpty(verificationCode)) {
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入短信验证码~", true);
                    return;
                }

                CommUtils.checkDialog(mAlertView);

                mAlertView = new AlertView("提示", "确定修改吗？", "取消"
                        , new String[]{"确定"},
                        null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {

                        //-1 为取消
                        if (position != -1) {

                            // The upload runs inside a subscription kept in mCompositeDisposable,
                            // so onDestroy can dispose of it. Observable.just emits once, so each
                            // confirm tap calls methodUploadInfo once.
                            mCompositeDisposable.add(Observable.just(0).retry(2)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            methodUploadInfo();
                                        }
                                    }));

                        }
                    }
                });

                mAlertView.setCancelable(true);
                mAlertView.show();
                break;


        }
    }

    @Override
    protected void initViews() {

        //首先获取之前的旧的账号
        editTextOldPhoneNumber.setText(_sessionErrorActivity.getUserPhone());

        //监听验证码 输入完成之后 就自动隐藏软键盘
        RxTextView.textChangeEvents(editTextVerificationCode)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                        if (textViewTextChangeEvent.getText().toString().trim().length() == codeCount) {
                            //输入完成后 就隐藏软键盘
                            KeyboardUtils.hideSoftInput(ChangeAccountActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onClickNodata(View view) {

    }

    @Override
    protected void methodBack() {

        // Finishing happens only while the activity is alive, so a second back tap after it has
        // finished has no effect.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void processExtraData() {

        getIntent().getExtras();
    }

    public void method_code(String phone) {
        //优先调取接口 发送这个短信验证码
        Request<JSONObject> getCodeRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().sendSmsCode() + "/" + phone, RequestMethod.GET);
        startRequest(6009, getCodeRequest, null, httpListener, true, true);
    }

    /**
     * 重置按钮的状态
     */
    private void buttonAgain() {
        // Does nothing once onDestroy has set downTimer to null. Otherwise it stops any running
        // countdown and restores the label that lets the user tap again.
        if (downTimer != null) {
            downTimer.cancel();
            btnCodeAgaInChangeAccount.setEnabled(true);
            btnCodeAgaInChangeAccount.setText("请重新获取");
        }
    }

    /**
     * 上传修改账号的信息
     */
    private void methodUploadInfo() {

        // The fields are read again when the dialog is confirmed, not taken from the click
        // handler, so the values sent are the ones on screen at that moment.
        String oldPhone = editTextOldPhoneNumber.getText().toString().trim();
        String phone = editTextNewPhoneNumber.getText().toString().trim();
        String verificationCode = editTextVerificationCode.getText().toString().trim();

        Request<JSONObject> smsRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().updateCustomerLogin(), RequestMethod.POST);

        // The map is turned into the JSON body with the keys oldPhone, phone and verificationCode.
        // It is also passed to startRequest, which hands it back to the listeners.
        Map<String, Object> map = new HashMap<>();
        map.put("oldPhone", oldPhone);
        map.put("phone", phone);
        map.put("verificationCode", verificationCode);
        smsRequest.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(6014, smsRequest, map, httpListener, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //验证码位数恢复默认值
        codeCount = 4;

        // The timer is cancelled and set to null, so it stops ticking after the screen is gone.
        // Later calls to buttonAgain and late 6009 replies then skip it.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }

        if (editTextVerificationCode != null) {
            // Clears the typed code when the screen is destroyed.
            editTextVerificationCode.setText("");
        }

        // The confirm dialog is dismissed so it does not outlive the activity.
        if (mAlertView != null) {
            mAlertView.dismiss();
            mAlertView = null;
        }

        if (mCompositeDisposable != null) {
            //onDestroy的时候解除订阅
            mCompositeDisposable.clear();
        }
    }
}
