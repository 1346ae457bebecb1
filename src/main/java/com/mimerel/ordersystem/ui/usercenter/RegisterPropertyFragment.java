/*
 * Drives a step-by-step property registration form: area, then community, building and room, then
 * phone, name, invitation code and an SMS code, then a submit. Each pick unlocks the next one.
 * Area and community choices arrive as EventBus events. Building and room lists come from GET
 * requests and are shown in list dialogs. Every request goes through startRequest with an integer
 * tag (616 buildings, 618 rooms, 6140 SMS code, 617 submit); httpListener passes HTTP 200 replies
 * to apiRequestListener, which switches on that tag. The chosen ids are kept in the *Pass fields
 * and in areaIdLastOne, and are read back when the form is posted.
 */
package com.mimerel.ordersystem.ui.usercenter;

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
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventCommunity;
import com.mimerel.ordersystem.event.EventHouseAuth;
import com.mimerel.ordersystem.event.EventToRegisterParent;
import com.mimerel.ordersystem.event.EventToRegisterSon;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.OnDialogCancelClickListener;
import com.mimerel.ordersystem.listener.OnDialogItemClickListener;
import com.mimerel.ordersystem.response.BuildingInfoBean;
import com.mimerel.ordersystem.response.BuildingListTools;
import com.mimerel.ordersystem.response.BuildingRoomBean;
import com.mimerel.ordersystem.response.BuildingRoomTools;
import com.mimerel.ordersystem.response.OperationBean;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.response.SmsCodeBean;
import com.mimerel.ordersystem.response.SmsCodeTools;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.ui.home.CityPickerActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.ClearEditText;
import com.mimerel.ordersystem.views.EditListDialog;
import com.flyco.roundview.RoundTextView;
import com.umeng.message.PushAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RegisterPropertyFragment extends FragmentClamour {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View view_propertyfragment;
    private AlertView mAlertView;
    //布局参数---------------------------------------------------------------------------------------
    private RelativeLayout layoutchoosequyu;//选择区域
    /**
     * Written only through mHandler, from the area event, so the text is set on the main looper.
     */
    private TextView textviewQuYuName;//区域名字
    private RelativeLayout layoutchoosecommunity;//选择小区
    private TextView textViewXiaoQuName;//小区名字
    private ClearEditText textviewauthphone;//授权业主手机号码
    private ClearEditText textviewAuthName;//授权住户姓名
    private TextView layoutAutBuilding;//选择楼栋
    private TextView textviewauthbuilding;//楼栋信息
    private TextView layoutautbuildnumber;//选择房号
    private TextView textviewauthbuildnumber;//房号信息
    private ClearEditText textviewAuthInvitation;//邀请码
    private ClearEditText etphoneCodeNumber;//验证码
    private RoundTextView btn_CodeAgain;//点击获取验证码
    private RoundTextView buttonTosSubmit;//提交数据到服务器
    /**
     * Toast texts used when a building or room response has a null or empty data list.
     */
    private String messageNullBuilding = "未获取到楼栋信息";
    private String messageNullRooms = "未获取到房间信息";
    /**
     * Filled only by a tag-616 response, and read by the building dialog. getServerDatas clears
     * it, as does a non-200 reply to 616, so a stale community's buildings can't be picked.
     */
    private ArrayList<OperationBean> mDatasBuilding = new ArrayList<>();
    /**
     * Filled by a tag-618 response and cleared whenever a new building or community list is
     * requested or arrives. If it is empty, the room click shows an alert instead of a dialog.
     */
    private ArrayList<OperationBean> mDatasRooms = new ArrayList<>();
    /**
     * The id taken from the picked OperationBean and sent as buildingId. It stays "" until a
     * building is picked.
     */
    private String buildingIdPass = "";
    /**
     * The what-code shared by sendMsg in the area event handler and the check in mHandler.
     */
    private final int HANDLER_RECEIVEDATAS_TEXT = 215;
    /**
     * Set only by the area event. Both the community picker and submit refuse to go on while it is
     * empty, and onDestroy resets it.
     */
    private String areaIdLastOne;
    private String communityIdPass = "";//小区id
    private String houseIdPass = "";//房间id
    private PushAgent mPushAgent;

    /**
     * Puts the area name into its text view on the main looper, and only after initViews has bound
     * the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_RECEIVEDATAS_TEXT && textviewQuYuName != null) {
                CommUtils.setText(textviewQuYuName, (String) msg.obj);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadRegisterProperty(EventToRegisterSon eventSon) {
        if (!ObjectUtils.isEmpty(eventSon)) {
            switch (eventSon.getMessage()) {
                // 3038 is the same code the area click posts in EventToRegisterParent, so this
                // handles the reply to that request. Other codes are ignored.
                case 3038:
                    areaIdLastOne = eventSon.getAreaIdLastOne();
                    // Passes the full address name as the message object that mHandler casts to
                    // String.
                    sendMsg(mHandler, HANDLER_RECEIVEDATAS_TEXT, eventSon.getAddressNameFull());
                    break;
            }
        }
    }

    /**
     * Holds the subscription that runs the SMS-code steps. onDestroy calls clear() rather than
     * dispose(), so the container stays usable.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public RegisterPropertyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RegisterPropertyFragment.
     */
    public static RegisterPropertyFragment newInstance(String param1, String param2) {
        RegisterPropertyFragment fragment = new RegisterPropertyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this fragment and its activity in base-class fields. The alerts, keyboard calls,
        // toasts and resource lookups below all use mActivityInstance.
        this.mFragmentInstance = this;
        this.mActivityInstance = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // 开启友盟推送的应用内统计
        mPushAgent = PushAgent.getInstance(Utils.getApp());
        // The registration id read from this agent in method_upLoadForm is sent to the server as
        // deviceToken.
        mPushAgent.onAppStart();

        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view_propertyfragment == null) {
            view_propertyfragment = inflater.inflate(R.layout.registerproperty, container, false);
            initViews(view_propertyfragment);
        }
        Session.handlerFragment(view_propertyfragment);
        return view_propertyfragment;
    }

    /**
     * Cancels a running countdown and re-enables the code button with the retry text. It does
     * nothing once onDestroy has set downTimer to null.
     */
    private void buttonAgain() {
        if (downTimer != null) {
            downTimer.cancel();
            btn_CodeAgain.setEnabled(true);
            btn_CodeAgain.setText("请重新获取");
        }
    }

    private void initViews(View view) {
        layoutchoosequyu = (RelativeLayout) view.findViewById(R.id.layoutchoosequyuregister);
        textviewQuYuName = (TextView) view.findViewById(R.id.textviewquyunameproregister);
        layoutchoosecommunity = (RelativeLayout) view.findViewById(R.id.layoutchoosecommunityregister);
        textViewXiaoQuName = (TextView) view.findViewById(R.id.textviewxiaoqunameregister);
        textviewauthphone = (ClearEditText) view.findViewById(R.id.textviewauthphoneregister);
        textviewAuthName = (ClearEditText) view.findViewById(R.id.textviewauthnameregister);
        layoutAutBuilding = (TextView) view.findViewById(R.id.layoutautbuildingregister);
        textviewauthbuilding = (TextView) view.findViewById(R.id.textviewauthbuildingregister);
        layoutautbuildnumber = (TextView) view.findViewById(R.id.layoutautbuildnumberregister);
        textviewauthbuildnumber = (TextView) view.findViewById(R.id.textviewauthbuildnumberregister);
        textviewAuthInvitation = (ClearEditText) view.findViewById(R.id.textviewauthinvitationregister);
        etphoneCodeNumber = (ClearEditText) view.findViewById(R.id.etphonecodenumberregister);
        btn_CodeAgain = (RoundTextView) view.findViewById(R.id.btn_codeagainregister);
        buttonTosSubmit = (RoundTextView) view.findViewById(R.id.buttontossubmitregister);
        //点击事件
        layoutchoosequyu.setOnClickListener(new ClickEventProperty());
        layoutchoosecommunity.setOnClickListener(new ClickEventProperty());
        layoutAutBuilding.setOnClickListener(new ClickEventProperty());
        layoutautbuildnumber.setOnClickListener(new ClickEventProperty());
        btn_CodeAgain.setOnClickListener(new ClickEventProperty());
        buttonTosSubmit.setOnClickListener(new ClickEventProperty());
    }

    private class ClickEventProperty implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // A fast repeat tap is dropped before any branch runs, so one tap can't open two
            // dialogs or send two requests.
            if (!DoubleClickListener.isFastDoubleClick()) {
                switch (v.getId()) {
                    case R.id.layoutchoosequyuregister://选择区域
                        //隐藏掉软键盘
                        if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                            KeyboardUtils.hideSoftInput(mActivityInstance);
                        }
                        // The area is chosen outside this fragment. The answer comes back as an
                        // EventToRegisterSon with the same 3038 code, handled in
                        // onEventMainThreadRegisterProperty.
                        EventBus.getDefault().post(new EventToRegisterParent(3038));
                        break;
                    case R.id.layoutchoosecommunityregister://选择小区
                        //隐藏掉软键盘
                        method_closekeyboard();
                        // The community picker needs an area id, which it gets as an extra, along
                        // with a source marker of 261 and the session's shop or community name.
                        if (!TextUtils.isEmpty(areaIdLastOne)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_jumpfrom_communityname", _sessionErrorActivity.getShopInfoOrCommunityName());
                            bundle.putInt("extra_jumpfrom_where", 261);
                            bundle.putString("extra_houseauth_areaid", areaIdLastOne);
                            ActivityUtils.startActivity(bundle, CityPickerActivity.class);
                        } else {
                            method_showAlert("请先选择区域~");
                        }
                        break;
                    case R.id.layoutautbuildingregister://选择楼栋
                        KeyboardUtils.hideSoftInput(mActivityInstance);
                        // A building can be picked only after a community name is shown and a 616
                        // response has filled mDatasBuilding. Each missing step shows its own
                        // alert.
                        if (!TextUtils.isEmpty(textViewXiaoQuName.getText().toString().trim())) {
                            if (!mDatasBuilding.isEmpty()) {
                                final EditListDialog editListDialogBuilding = EditListDialog.newInstance("选择楼栋", mDatasBuilding);
                                editListDialogBuilding.setonCancelListener(new OnDialogCancelClickListener() {
                                    @Override
                                    public void onCancelClick(int position) {
                                        if (editListDialogBuilding != null) {
                                            editListDialogBuilding.dismissAllowingStateLoss();
                                        }
                                    }
                                });
                                editListDialogBuilding.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                                    @Override
                                    public void onItemClick(OperationBean operationBean) {
                                        if (editListDialogBuilding != null) {
                                            editListDialogBuilding.dismissAllowingStateLoss();
                                        }
                                        // The picked building's id and name replace the old ones.
                                        // The room text is cleared and rooms for the new building
                                        // are fetched under tag 618.
                                        buildingIdPass = String.valueOf(operationBean.getNameId());
                                        String name = operationBean.getName();
                                        CommUtils.setText(textviewauthbuilding, name);
                                        if (textviewauthbuildnumber != null) {
                                            // Posted to the view's queue, so the room text is
                                            // emptied after the dialog callback returns.
                                            textviewauthbuildnumber.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    textviewauthbuildnumber.setText("");
                                                }
                                            });
                                        }
                                        //根据楼栋id去获取房间号
                                        getDatasRooms(buildingIdPass);
                                    }
                                });
                                // Back and outside touches don't close the dialog, so it closes
                                // only through the cancel or item listeners, and both of them
                                // dismiss it.
                                editListDialogBuilding.setCancelable(false);
                                editListDialogBuilding.show(getActivity().getSupportFragmentManager(), "layoutautbuildinghome");
                            } else {
                                method_showAlert("暂无楼栋信息~");
                            }
                        } else {
                            method_showAlert("请先选择小区~");
                        }
                        break;
                    case R.id.layoutautbuildnumberregister://选择房号
                        KeyboardUtils.hideSoftInput(mActivityInstance);
                        // The room dialog is gated on the building text, not on buildingIdPass.
                        String buildingName = textviewauthbuilding.getText().toString().trim();
                        if (TextUtils.isEmpty(buildingName)) {
                            method_showAlert("请先选择楼栋~");
                            return;
                        }
                        if (!mDatasRooms.isEmpty()) {
                            final EditListDialog editListDialogRooms = EditListDialog.newInstance("选择房号", mDatasRooms);
                            editListDialogRooms.setonCancelListener(new OnDialogCancelClickListener() {
                                @Override
                                public void onCancelClick(int position) {
                                    if (editListDialogRooms != null) {
                                        editListDialogRooms.dismissAllowingStateLoss();
                                    }
                                }
                            });
                            editListDialogRooms.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                                @Override
                                public void onItemClick(OperationBean operationBean) {
                                    if (editListDialogRooms != null) {
                                        editListDialogRooms.dismissAllowingStateLoss();
                                    }
                                    // The id converted here is what submit sends as houseId. The
                                    // shown name is what submit checks for emptiness.
                                    houseIdPass = String.valueOf(operationBean.getNameId());
                                    String name = operationBean.getName();
                                    CommUtils.setText(textviewauthbuildnumber, name);
                                }
                            });
                            editListDialogRooms.setCancelable(false);
                            editListDialogRooms.show(getActivity().getSupportFragmentManager(), "layoutautroomshome");
                        } else {
                            method_showAlert("暂无房号信息~");
                        }
                        break;
                    case R.id.buttontossubmitregister://提交
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            KeyboardUtils.hideSoftInput(mActivityInstance);
                            // Submission needs an area id. All other field checks happen inside
                            // method_upLoadForm.
                            if (!TextUtils.isEmpty(areaIdLastOne)) {
                                method_upLoadForm(areaIdLastOne);
                            } else {
                                // Resources come from the activity only while the fragment is
                                // attached. Otherwise a literal fallback message is shown.
                                if (isAdded()) {
                                    method_showAlert(mActivityInstance.getResources().getString(R.string.quyuname));
                                } else {
                                    method_showAlert("请选择区域~");
                                }
                            }
                        }
                        break;
                    case R.id.btn_codeagainregister://点击获取验证码
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            //隐藏掉键盘
                            if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                                KeyboardUtils.hideSoftInput(mActivityInstance);
                            }
                            // The phone is checked in three steps, each with its own alert: empty,
                            // then the looser simple pattern, then the exact pattern. The first
                            // failure returns before any network work.
                            final String yourPhoneText = textviewauthphone.getText().toString().trim();
                            if (TextUtils.isEmpty(yourPhoneText)) {
                                if (isAdded()) {
                                    method_showAlert(mActivityInstance.getResources().getString(R.string.seditviewyourphone));
                                } else {
                                    method_showAlert("请输入您的手机号");
                                }
                                return;
                            }
                            if (!RegexUtils.isMobileSimple(yourPhoneText)) {//简单信息校验
                                if (isAdded()) {
                                    method_showAlert(mActivityInstance.getResources().getString(R.string.phonewrongformat));
                                } else {
                                    method_showAlert("电话格式不对~");
                                }
                                return;
                            }
                            if (!RegexUtils.isMobileExact(yourPhoneText)) {
                                if (isAdded()) {
                                    method_showAlert(mActivityInstance.getResources().getString(R.string.phoneeffective));
                                } else {
                                    method_showAlert("请输入有效手机号~");
                                }
                                return;
                            }
                            // Observable.just emits 0 and then 1 in that order on the main thread.
                            // The token refresh call, made only when a token exists, is therefore
                            // issued before the SMS-code request.
                            if (NetworkUtils.isConnected()) {
                                // 0：存在token时先刷新token；1：请求验证码
                                mCompositeDisposable.add(Observable.just(0, 1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        switch (integer) {
                                            case 0:
                                                if (!TextUtils.isEmpty(_sessionErrorActivity.getToken())) {
                                                    CommUtils.getTokenInterface(Constants.getInstance().getPublic_url_prefix(), mActivityInstance, _sessionErrorActivity, null);
                                                }
                                                break;
                                            case 1:
                                                method_code(yourPhoneText);
                                                break;
                                        }
                                    }
                                }));
                            } else {
                                // Without a connection neither step is subscribed, so the
                                // countdown never starts.
                                CommUtils.displayToastShort(mActivityInstance, "网络连接失败，请稍后重试");
                            }
                        }
                        break;
                }
            }
        }
    }

    //获取验证码
    private void method_code(String phoneText) {
        // Sends a GET to the SMS-code URL with the phone appended as a path segment (base + "/" +
        // phone) and tags it 6140. The reply sets the countdown length.
        startRequest(6140, NoHttp.createJsonObjectRequest(Constants.getInstance().getAppSignInSmsCode() + "/" + phoneText, RequestMethod.GET), null, httpListener, true, true);
    }

    /**
     * 统一处理提示
     */
    private void method_showAlert(String message) {
        // CommUtils.checkDialog gets the previous alert before the new one replaces mAlertView.
        // After that, the close button's mAlertView refers to the dialog built here.
        CommUtils.checkDialog(mAlertView);
        AlertView mAlertViewDialog = new AlertView(
                "",
                message,
                null,
                new String[]{"关    闭"},
                null,
                mActivityInstance,
                AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                if (mAlertView != null && mAlertView.isShowing()) {
                                    mAlertView.dismiss();
                                }
                                break;
                        }
                    }
                });
        // Stored in the field because the item listener above dismisses through mAlertView, not
        // through the local variable.
        this.mAlertView = mAlertViewDialog;
        if (mAlertView != null) {
            mAlertView.setCancelable(true);
            mAlertView.show();
        }
    }

    //隐藏键盘
    private void method_closekeyboard() {
        // Hides the keyboard through the fragment's root view rather than the activity.
        KeyboardUtils.hideSoftInput(view_propertyfragment);
    }

    //根据楼栋获取房间信息
    private void getDatasRooms(String buildingId) {
        // Room list request for one building, tagged 618. Its reply rebuilds mDatasRooms.
        startRequest(618, NoHttp.createJsonObjectRequest(Constants.getInstance().getNotAuditHouse() + "/" + buildingId, RequestMethod.GET), null, httpListener, true, true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties every form field on the cached root view and resets the area id, so nothing from
        // this session is left on those views.
        if (textviewQuYuName != null) {
            textviewQuYuName.setText("");
        }
        if (textViewXiaoQuName != null) {
            textViewXiaoQuName.setText("");
        }
        if (textviewauthbuilding != null) {
            textviewauthbuilding.setText("");
        }
        if (textviewauthbuildnumber != null) {
            textviewauthbuildnumber.setText("");
        }
        if (textviewauthphone != null) {
            textviewauthphone.setText("");
        }
        if (textviewAuthName != null) {
            textviewAuthName.setText("");
        }
        if (textviewAuthInvitation != null) {
            textviewAuthInvitation.setText("");
        }
        if (etphoneCodeNumber != null) {
            etphoneCodeNumber.setText("");
        }
        if (!TextUtils.isEmpty(areaIdLastOne)) {
            areaIdLastOne = "";
        }
        // Cancelling and nulling the timer stops onTick from writing to the button after destroy.
        // With a null timer, later code replies and buttonAgain skip their timer work.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mHandler != null) {
            // Drops any pending area-name message so it can't be delivered after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        // 解绑eventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    public void onClickNodata(View view) {

    }

    /**
     * The starting countdown length in seconds. A successful code reply overwrites it with the
     * server's time.
     */
    private int timeTotal = 60;
    /**
     * The first timer runs 60 × 1000 = 60000 ms, ticking every 1000 ms. A code response replaces
     * it with a timer of the server's length. onTick divides with integer division, so 59500 ms
     * remaining shows as "还剩余59秒".
     */
    private CountDownTimer downTimer = createDownTimer(timeTotal);

    /**
     * Builds a fresh timer because a CountDownTimer's length is fixed when it is built.
     * Multiplying by 1000L makes the product a long, so even 3,000,000 seconds gives 3,000,000,000
     * ms without int overflow.
     */
    private CountDownTimer createDownTimer(int seconds) {
        return new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_CodeAgain != null) {
                    btn_CodeAgain.setText("还剩余" + millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the code button is re-enabled that had been disabled
                // when the code was requested.
                if (btn_CodeAgain != null) {
                    btn_CodeAgain.setEnabled(true);
                    btn_CodeAgain.setText("请重新获取");
                }
            }
        };
    }

    /**
     * Gets only HTTP-200 replies, forwarded by httpListener. The tag picks the parser, and the
     * branches that use server data run only when the body's code is 20000. Other codes go to
     * onError.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> requestParams, String netAPIPath) {

        }

        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestParams) {
            switch (what) {
                case 618:
                    // The old rooms are cleared before the code check. A failed or empty reply
                    // therefore leaves the room list empty, and the room click shows its no-data
                    // alert.
                    BuildingRoomTools buildingRoomTools = BuildingRoomTools.getBuildingRoomTools(response.get().toString());
                    if (buildingRoomTools != null) {
                        if (!mDatasRooms.isEmpty()) {
                            mDatasRooms.clear();
                        }
                        if (buildingRoomTools.getCode() == 20000) {
                            ArrayList<BuildingRoomBean> data = (ArrayList<BuildingRoomBean>) buildingRoomTools.getData();
                            if (data != null) {
                                if (!data.isEmpty()) {
                                    for (BuildingRoomBean buildingRoomBean : data) {
                                        mDatasRooms.add(new OperationBean(buildingRoomBean.getHouseId(), buildingRoomBean.getHouseNo()));
                                    }
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, messageNullRooms);
                                }
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, messageNullRooms);
                            }
                        } else {
                            apiRequestListener.onError(what, buildingRoomTools.getCode(), buildingRoomTools.getMessage());
                        }
                    } else {
                        CommUtils.displayToastShort(mActivityInstance, "连接失败，请稍后重试");
                    }
                    break;
                case 616:
                    BuildingListTools buildingListTools = BuildingListTools.getBuildingListTools(response.get().toString());
                    if (buildingListTools != null) {
                        if (buildingListTools.getCode() == 20000) {
                            // Buildings and rooms are replaced only on code 20000. Rooms are
                            // cleared too, because they belonged to a building of the previous
                            // list.
                            if (!mDatasBuilding.isEmpty()) {
                                mDatasBuilding.clear();
                            }
                            if (!mDatasRooms.isEmpty()) {
                                mDatasRooms.clear();
                            }
                            ArrayList<BuildingInfoBean> data = (ArrayList<BuildingInfoBean>) buildingListTools.getData();
                            if (data != null) {
                                if (!data.isEmpty()) {
                                    for (BuildingInfoBean buildingBean : data) {
                                        // Each building's id and name become one OperationBean,
                                        // the shape EditListDialog lists and returns on click.
                                        mDatasBuilding.add  (new OperationBean(buildingBean.getBuildingId(), buildingBean.getBuildingName()));
                                    }
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, messageNullBuilding);
                                }
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, messageNullBuilding);
                            }
                        } else {
                            apiRequestListener.onError(what, buildingListTools.getCode(), buildingListTools.getMessage());
                        }
                    } else {
                        CommUtils.displayToastShort(mActivityInstance, "连接失败，请稍后重试");
                    }
                    break;
                case 6140://获取验证码
                    SmsCodeTools smsCodeTools = SmsCodeTools.getSmsCodeTools(response.get().toString());
                    if (smsCodeTools != null) {
                        if (smsCodeTools.getCode() == 20000) {
                            SmsCodeBean data = smsCodeTools.getData();
                            if (data != null) {
                                // A server time of 90 gives a new 90 × 1000 = 90000 ms timer. The
                                // old timer is cancelled first so two timers never write to the
                                // button. The button stays disabled until onFinish.
                                timeTotal = data.getTime();
                                if (downTimer != null) {
                                    downTimer.cancel();
                                    downTimer = createDownTimer(timeTotal);
                                    downTimer.start();//开始计时
                                    btn_CodeAgain.setEnabled(false);//计时过程，禁止点击
                                }
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, "获取验证码异常~");
                            }
                        } else {
                            // A rejected code request restores the button at once, so the user can
                            // retry without waiting.
                            buttonAgain();
                            apiRequestListener.onError(what, smsCodeTools.getCode(), smsCodeTools.getMessage());
                        }
                    }
                    break;
                case 617://提交
                    SingleObjectTools singleObject = SingleObjectTools.getSingleObject(response.get().toString());
                    if (singleObject != null) {
                        if (singleObject.getCode() == 20000) {
                            // After a successful submit, an EventHouseAuth(264) is posted, then
                            // the keyboard is closed and the host activity finished if it is still
                            // alive.
                            EventBus.getDefault().post(new EventHouseAuth(264));
                            method_closekeyboard();
                            if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                                ActivityUtils.finishActivity(mActivityInstance);
                            }
                        } else {
                            apiRequestListener.onError(what, singleObject.getCode(), singleObject.getMessage());
                        }
                    } else {
                        CommUtils.displayToastShort(mActivityInstance, "网络连接失败，请稍后重试");
                    }
                    break;
            }
        }

        @Override
        public void onError(int i, int code, String message) {
            // Building and room errors call CommUtils.onError with false; every other tag, such as
            // 6140 and 617, calls it with true.
            if (i == 616) {
                CommUtils.onError(false, mActivityInstance, code, message);
            } else if (i == 618) {
                CommUtils.onError(false, mActivityInstance, code, message);
            } else {
                CommUtils.onError(true, mActivityInstance, code, message);
            }
        }
    };
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapParams) {
            // Only HTTP 200 reaches the body parsing. For any other status, only a tag-616 reply
            // has an effect: it clears both lists so no earlier pick stays offered.
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(what, response, request, mapParams);
            } else {
                if (what == 616) {
                    if (!mDatasBuilding.isEmpty()) {
                        mDatasBuilding.clear();
                    }
                    if (!mDatasRooms.isEmpty()) {
                        mDatasRooms.clear();
                    }
                }
            }
        }

        @Override
        public void onFailed(int i, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapParams) {
            // Only a failed submit is reported, through CommUtils.onFailed with 202. Failed
            // building, room and code requests produce no handling here.
            if (i == 617) {
                CommUtils.onFailed(RegisterPropertyFragment.this, 202, response);
            }
        }
    };

    /**
     * 向服务器提交数据
     */
    private void method_upLoadForm(final String areaId) {
        //授权业主手机号码
        String phone = textviewauthphone.getText().toString().trim();
        //授权住户姓名
        String userName = textviewAuthName.getText().toString().trim();
        //楼栋信息
        String building = textviewauthbuilding.getText().toString().trim();
        //房号信息
        String houseNo = textviewauthbuildnumber.getText().toString().trim();
        // 推荐码
        String recommendCode = textviewAuthInvitation.getText().toString().trim();
        //手机验证码
        String verificationCode = etphoneCodeNumber.getText().toString().trim();
        // Read at submit time and sent as deviceToken.
        String registrationId = mPushAgent.getRegistrationId();
        if (TextUtils.isEmpty(areaId)) {
            method_showAlert("请选择区域~");
        }
        // The checks run in form order: phone empty, simple pattern, exact pattern, name, building
        // text, room text, SMS code. The first failure shows an alert and returns without sending.
        if (TextUtils.isEmpty(phone)) {
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.yourphoneinput));
            } else {
                method_showAlert("请输入手机号码~");
            }
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {//简单信息校验
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.phonewrongformat));
            } else {
                method_showAlert("电话格式不对~");
            }
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.phoneeffective));
            } else {
                method_showAlert("请输入有效手机号~");
            }
            return;
        }
        //授权住户姓名
        if (TextUtils.isEmpty(userName)) {
            method_showAlert("请输入姓名~");
            return;
        }
        if (TextUtils.isEmpty(building)) {
            method_showAlert("请选择楼栋~");
            return;
        }
        if (TextUtils.isEmpty(houseNo)) {
            method_showAlert("请选择房号~");
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            if (isAdded()) {
                method_showAlert(mActivityInstance.getResources().getString(R.string.setphonecodenumber));
            } else {
                method_showAlert("请输入验证码");
            }
            return;
        }
        //提交数据到服务器
        final Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().singnIn(), RequestMethod.POST);
        final Map<String, Object> map = new HashMap<>();
        map.put("areaId", areaId);
        map.put("address", "");
        // These ids come from the picks above and the community event. Each stays "" if its pick
        // never happened.
        map.put("buildingId", buildingIdPass);
        map.put("communityId", communityIdPass);
        map.put("houseId", houseIdPass);
        map.put("houseName", "");
        map.put("name", "");
        map.put("phone", "");
        map.put("userName", userName);
        map.put("userPhone", phone);
        map.put("recommendCode", recommendCode);
        map.put("verificationCode", verificationCode);
        map.put("deviceToken", registrationId);
        //服务器注册
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(617, request, map, httpListener, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadHouseAuth(EventCommunity eventCommunity) {
        if (eventCommunity != null) {
            switch (eventCommunity.getMsg()) {
                case 259:
                    //记录点击前的内容，如果点击相同内容，不清空
                    String mCommunityName = textViewXiaoQuName.getText().toString().trim();
                    // Only msg 259 is handled. The community id is stored before the building
                    // request below reads it.
                    communityIdPass = eventCommunity.getCommunityId();
                    CommUtils.setText(textViewXiaoQuName, eventCommunity.getCommunityName());
                    if (!TextUtils.equals(mCommunityName, eventCommunity.getCommunityName())) {
                        if (textviewauthbuilding != null) {
                            textviewauthbuilding.post(new Runnable() {
                                @Override
                                public void run() {
                                    textviewauthbuilding.setText("");
                                }
                            });
                        }
                        if (textviewauthbuildnumber != null) {
                            textviewauthbuildnumber.post(new Runnable() {
                                @Override
                                public void run() {
                                    textviewauthbuildnumber.setText("");
                                }
                            });
                        }
                    }
                    // Buildings are fetched only with a connection and a non-empty community id.
                    // Otherwise an alert or toast is shown and the lists keep their old state.
                    if (NetworkUtils.isConnected()) {
                        if (!TextUtils.isEmpty(communityIdPass)) {
                            getServerDatas(communityIdPass);//根据小区id去获取楼栋信息
                        } else {
                            method_showAlert("您选择的小区信息错误，请重新选择~");
                        }
                    } else {
                        CommUtils.displayToastShort(mActivityInstance, "网络连接失败，请稍后重试");
                    }
                    break;
            }
        }
    }

    /**
     * 获取服务器数据
     */
    private void getServerDatas(final String communityIdOut) {
        // Both lists are emptied before the request, so until the 616 reply arrives the building
        // and room clicks show their no-data alerts, not the old community's entries.
        if (!mDatasBuilding.isEmpty()) {
            mDatasBuilding.clear();
        }
        if (!mDatasRooms.isEmpty()) {
            mDatasRooms.clear();
        }
        if (!TextUtils.isEmpty(communityIdOut)) {
            // A GET to the building URL with the community id appended, tagged 616. Its reply
            // fills mDatasBuilding in apiRequestListener.
            startRequest(616, NoHttp.createJsonObjectRequest(Constants.getInstance().getBuildingByCommunityId() + "/" + communityIdOut, RequestMethod.GET), null, httpListener, true, true);
        }

    }
}
