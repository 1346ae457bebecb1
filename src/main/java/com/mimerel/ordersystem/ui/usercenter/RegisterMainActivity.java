/*
 * Runs the registration screen: it hosts two registration fragments in one container and opens a
 * bottom address picker when either fragment asks for it over EventBus. The picker's Selector
 * pulls each level of areas through getDatas, which posts the parsed list back through mHandler to
 * the cached DataReceiver. Once an address is chosen, the handler shows the fragment that fits the
 * last picked area. It then posts the joined address text and that area's id back to the fragment.
 * onDestroy clears the shared fields, the Rx subscriptions, the pending handler messages and the
 * EventBus registration.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventToRegisterParent;
import com.mimerel.ordersystem.event.EventToRegisterSon;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.NextAreaBeanTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.FragmentEvent;
import com.mimerel.ordersystem.ui.jdselect.BottomDialogAddress;
import com.mimerel.ordersystem.ui.jdselect.BottomDialogCloseListener;
import com.mimerel.ordersystem.ui.jdselect.DataProvider;
import com.mimerel.ordersystem.ui.jdselect.ISelectAble;
import com.mimerel.ordersystem.ui.jdselect.SelectedListener;
import com.mimerel.ordersystem.ui.jdselect.Selector;
import com.mimerel.ordersystem.utils.CommUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 功能描述：注册页面
 */

public class RegisterMainActivity extends ErrorActivity implements FragmentEvent.OnEventListener{

    /**
     * Placeholder so showFragment always has something to hide; initViews replaces it with
     * registerDingFragment before any switch can happen.
     */
    private Fragment mCurrFragment = new Fragment();

    //用来监听地址选择框
    private DataProvider.DataReceiver receiverOut;
    //最后一个 将它缓存起来，用来点击注册的时候判断是否为小区（是否可以到下级，有些选择的时候选不到最后一层）
    private ISelectAble iSelectAbleLastOne;
    /**
     * Created anew on each showSeletctDialog call; the close listener and onDestroy dismiss
     * whichever instance is current.
     */
    private BottomDialogAddress dialogAddress;

    //进来的特殊标识
    private int jumpFromFlag;

    /**
     * Only cleared in onDestroy here, and only nulled there when it is showing at that moment.
     */
    private AlertView mAlertView;

    /**
     * Message codes for mHandler: 212 carries a List of ISelectAble for the picker, 213 carries
     * the chosen address text.
     */
    private final int HANDLER_RECEIVEDATAS_REGISTER = 212;
    private final int HANDLER_RECEIVEDATAS_TEXT_REGISTER = 213;

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it binds to
     * the looper of the thread that builds the activity and runs the picker and fragment updates
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what){
                case HANDLER_RECEIVEDATAS_REGISTER:
                    // receiverOut is only set once the picker has asked for a level, so a list
                    // arriving before that is dropped.
                    if (!ObjectUtils.isEmpty(receiverOut)){
                        receiverOut.send((List<ISelectAble>) msg.obj);
                    }
                    break;
                // Relies on iSelectAbleLastOne having been set by onAddressSelected just before
                // this message was sent.
                case HANDLER_RECEIVEDATAS_TEXT_REGISTER:
                    if(iSelectAbleLastOne.getIsIncludeCommunity() != 0){ //只有不是街道下级的小区或者楼栋才进行操作
                        if (registerPropertyFragment != null){
                            showFragment(registerPropertyFragment);
                        }
                    }else if (iSelectAbleLastOne.getIsIncludeCommunity() == 0){  //选择街道的下级
                        if (registerDingFragment != null){
                            showFragment(registerDingFragment);
                        }
                    }
                    // The event code tells the receiving fragment which screen is active: 3037
                    // with RegisterDingFragment, 3038 with RegisterPropertyFragment; the area id
                    // comes from the last picked level.
                    if (mCurrFragment instanceof RegisterDingFragment){
                        EventBus.getDefault().post(new EventToRegisterSon(3037,iSelectAbleLastOne.getAreaId(), (String) msg.obj));
                    }else if (mCurrFragment instanceof RegisterPropertyFragment){
                        EventBus.getDefault().post(new EventToRegisterSon(3038,iSelectAbleLastOne.getAreaId(), (String) msg.obj));
                    }
                    break;
            }
        }
    };

    /**
     * Both fragments are built in onCreate before initViews adds them, and they are nulled in
     * onDestroy.
     */
    private RegisterDingFragment registerDingFragment;
    private RegisterPropertyFragment registerPropertyFragment;
    /**
     * Holds the picker's Rx subscriptions so onDestroy can clear them in one call.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Hides the current fragment and either adds or shows the new one, then records it; calling it
     * with the fragment already current only re-records it.
     */
    private void showFragment(Fragment fragment) {
        if (mCurrFragment != fragment) {
            // Both fragments are added in initViews, so switches after start-up normally take the
            // hide-and-show branch.
            if (!fragment.isAdded()) { // 如果fragment没有被add()过
                // 隐藏当前的fragment
                FragmentUtils.hide(mCurrFragment);
                // add到FragmentManager中去
                FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.ll_containerhome);
            } else {
                // 隐藏当前的fragment
                FragmentUtils.hide(mCurrFragment);
                // 显示新的fragment
                FragmentUtils.show(fragment);
            }
        }
        mCurrFragment = fragment;//记录当前显示的fragment
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCompositeDisposable == null){
            mCompositeDisposable = new CompositeDisposable();
        }
        // Reads the intent extras first; the fragments are then created before initViews, because
        // initViews adds them to the manager.
        processExtraData();
        registerDingFragment = RegisterDingFragment.newInstance("","");
        registerPropertyFragment = RegisterPropertyFragment.newInstance("","");
        initViews();
        // The guard avoids registering twice, which EventBus rejects for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 获取上个页面传递过来的参数
     */
    private void processExtraData() {
        Bundle bunde = getIntent().getExtras();
        if (bunde != null) {
            // Bundle.getInt returns 0 when the key is absent, so jumpFromFlag stays 0 for callers
            // that do not pass it.
            jumpFromFlag = bunde.getInt("extra_jumpfrom_where");
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.registermainactivityoutside));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.registermain;
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Only the title and the back button are shown; the scan, close and right-side toolbar
        // items are hidden.
        toolbarHelper.setLayoutSao(false,null);  // scan
        toolbarHelper.setTitle("注册");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false,"",null);
        toolbarHelper.setLayoutRight(false,0,"",null); //隐藏
    }

    @Override
    protected void onClickNodata(View view) {

    }

    @Override
    protected void initViews() {
        // Both fragments go into the same container, and only registerDingFragment is shown at
        // start.
        FragmentUtils.add(getSupportFragmentManager(), registerPropertyFragment, R.id.ll_containerregister);
        FragmentUtils.add(getSupportFragmentManager(), registerDingFragment, R.id.ll_containerregister);
        mCurrFragment = registerDingFragment;
        FragmentUtils.show(mCurrFragment);
    }

    @Override
    protected void methodBack() {
        // Hides the soft keyboard before finishing, so it does not stay up over the previous
        // screen.
        if (KeyboardUtils.isSoftInputVisible(this)){
            KeyboardUtils.hideSoftInput(this);
        }
        if (ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * 地址选择框
     */
    private void showSeletctDialog() {
        // Builds a new picker per call: the Selector asks this activity for each level's data,
        // reports the final selection and closes the dialog through the listeners below.
        dialogAddress = new BottomDialogAddress(RegisterMainActivity.this);
        Selector selector = new Selector(RegisterMainActivity.this, 5);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(final int currentDeep, final ISelectAble iSelectAble, final DataReceiver receiver) {
                // just(0,1) emits 0 then 1 in order, so the level's item and receiver are cached
                // before any request starts; bindUntilEvent stops delivery once the activity is
                // destroyed.
                mCompositeDisposable.add(Observable.just(0,1)
                        .compose(RegisterMainActivity.this.bindUntilEvent(ActivityEvent.DESTROY)) // 防止页面销毁了，请求还在
                        .observeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                switch (integer){
                                    // Caches the receiver that mHandler later feeds, and the
                                    // parent item that was tapped last.
                                    case 0:
                                        iSelectAbleLastOne = iSelectAble;
                                        receiverOut = receiver;
                                        break;
                                    case 1:
                                        // getArg maps to the area's isLeaf value from getDatas: 0
                                        // means the level has children to fetch, and any other
                                        // value answers at once with an empty list, so the picker
                                        // gets no further level.
                                        if (iSelectAble.getArg() == 0){
                                            getDatas(currentDeep,iSelectAble.getAreaId());
                                        }else{
                                            sendMsg(mHandler,HANDLER_RECEIVEDATAS_REGISTER,new ArrayList<ISelectAble>());
                                        }
                                        break;
                                }
                            }
                        }));
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                // Joins every selected name with a trailing space, e.g. ["A","B"] gives "A B ",
                // and leaves the last element in iSelectAbleLastOne.
                String addressString = "";
                // An empty or null result sends nothing, so no fragment switch or event happens.
                if (!ObjectUtils.isEmpty(result) && !result.isEmpty()) {
                    for (ISelectAble selectAble : result) {
                        iSelectAbleLastOne = selectAble;
                        addressString = addressString + selectAble.getName() + " ";
                    }
                    sendMsg(mHandler,HANDLER_RECEIVEDATAS_TEXT_REGISTER,addressString);
                }
            }
        });
        selector.setBottomDialogCloseListener(new BottomDialogCloseListener() {
            @Override
            public void bottomDialogCloseListener() {
                if (dialogAddress != null){
                    dialogAddress.dismiss();
                }
            }
        });
        // The selector must be attached by init before show, so the dialog has content to display.
        dialogAddress.init(RegisterMainActivity.this, selector);
        dialogAddress.show();
    }


    /**
     * 后台请求 根据上级获取下级信息
     *
     * @param parentId
     */
    private ArrayList<ISelectAble> getDatas(final int deep,String parentId) {
        // Filled inside the success callback and sent through mHandler; the picker gets its data
        // from that message, not from the return value.
        final ArrayList<ISelectAble> dataResult = new ArrayList<>();
        //请求数据
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getNextArea(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        // The top level (deep 0) always asks for the children of id 1 as a number; deeper levels
        // pass the tapped area's id string.
        if (deep == 0){ //第一级的时候 默认传递 1 获取下级
            map.put("parentId", 1);
        }else{
            map.put("parentId", parentId);
        }
        mRequest.setDefineRequestBodyForJson(JSON.toJSONString(map));

        // Request code 697 is matched again in onSucceed to pick this response's handling.
        startRequest(697, mRequest, map, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> localParams) {
                switch (what) {
                    case 697: {
                        // A non-200 status only shows a toast and sends no list, so the picker
                        // keeps waiting on that level.
                        if (response.getHeaders().getResponseCode() == 200) {
                            NextAreaBeanTools tools = NextAreaBeanTools.getNextAreaBeanTools(response.get().toString());
                            if (!ObjectUtils.isEmpty(tools)) {
                                // Business code 20000 means success; an empty data list still
                                // sends an empty list after showing the server message.
                                if (tools.getCode() == 20000) {
                                    if (!ObjectUtils.isEmpty(tools.getData()) && !tools.getData().isEmpty()){
                                        for (int i = 0; i < tools.getData().size(); i++) {
                                            final int finalI = i;
                                            // Each item reads its fields from tools.getData() by
                                            // the captured index at call time, not from a copy.
                                            ISelectAble iSele = new ISelectAble() {
                                                @Override
                                                public String getName() {
                                                    return tools.getData().get(finalI).getAreaName();
                                                }

                                                @Override
                                                public String getAreaId() {
                                                    return tools.getData().get(finalI).getAreaId();
                                                }

                                                @Override
                                                public int getIsIncludeCommunity() {
                                                    return tools.getData().get(finalI).getIsIncludeCommunity();
                                                }

                                                @Override
                                                public int getArg() {
                                                    // isLeaf is exposed as getArg, which provideData
                                                    // checks to decide whether to fetch the next level.
                                                    return tools.getData().get(finalI).getIsLeaf();
                                                }

                                                @Override
                                                public String getParentId() {
                                                    return tools.getData().get(finalI).getParentId();
                                                }
                                            };
                                            dataResult.add(iSele);
                                        }
                                    }else{
                                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(tools.getMessage());
                                    }
                                    sendMsg(mHandler,HANDLER_RECEIVEDATAS_REGISTER,dataResult);
                                } else {
                                    // Any other business code shows the message and sends an empty
                                    // list, so the picker stops at that level.
                                    ToastUtils.showShort(tools.getMessage());
                                    dataResult.clear();
                                    sendMsg(mHandler,HANDLER_RECEIVEDATAS_REGISTER,dataResult);
                                }
                            }else{
                                // When the response cannot be parsed into tools, only a toast is
                                // shown and no list reaches the receiver.
                                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("暂无数据~");
                            }
                        } else {
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("网络连接失败，请稍后重试");
                        }
                    }
                    break;
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> localParams) {
                // Network or request failures go to the shared CommUtils handler with code 202.
                CommUtils.onFailed(RegisterMainActivity.this,202, response);
            }
        }, true, false);
        return dataResult;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to the fragments, dialogs, receiver and last selection so nothing
        // outlives the activity.
        if (!ObjectUtils.isEmpty(registerDingFragment)){
            registerDingFragment = null;
        }
        if (!ObjectUtils.isEmpty(registerPropertyFragment)){
            registerPropertyFragment = null;
        }
        // Dismisses and nulls mAlertView only when it is showing; one that is not showing keeps
        // its reference.
        if (mAlertView != null) {
            if (mAlertView.isShowing()) {
                mAlertView.dismiss();
                mAlertView = null;
            }
        }
        if (!ObjectUtils.isEmpty(receiverOut)){
            receiverOut = null;
        }
        if (!ObjectUtils.isEmpty(iSelectAbleLastOne)){
            iSelectAbleLastOne = null;
        }
        if (!ObjectUtils.isEmpty(dialogAddress)){
            dialogAddress.dismiss();
            dialogAddress = null;
        }
        if (!ObjectUtils.isEmpty(mCompositeDisposable)){
            mCompositeDisposable.clear();
        }
        // Removing pending messages keeps a queued 213 message from reading iSelectAbleLastOne
        // after it was nulled just above.
        if (mHandler != null) {//如果存在回调对象
            mHandler.removeCallbacksAndMessages(null); //关闭所有回调和Msg，这句很重要
        }
        // Unregistration runs after the cleanup above, so no further events arrive once the fields
        // are cleared.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(int msgFlag, Bundle params, Object object) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadRegisterMain(EventToRegisterParent eventToRegisterParent) {
        if (!ObjectUtils.isEmpty(eventToRegisterParent)){
            // Both codes open the same address picker, and only when a network connection exists;
            // otherwise a toast is shown.
            switch (eventToRegisterParent.getMessage()){
                case 3037:
                    if (NetworkUtils.isConnected()){
                        showSeletctDialog();
                    }else{
                        CommUtils.displayToastShort(this,"网络连接失败，请稍后重试");
                    }
                    break;
                case 3038:
                    if (NetworkUtils.isConnected()){
                        showSeletctDialog();
                    }else{
                        CommUtils.displayToastShort(this,"网络连接失败，请稍后重试");
                    }
                    break;
            }
        }
    }

}
