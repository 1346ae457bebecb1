/*
 * Runs an order checkout screen: it loads a confirmation summary from an endpoint chosen by
 * flag_jumpFrom_where, shows shops, delivery choices, coupons and totals, and pays through Alipay,
 * WeChat Pay or the 91DGJ wallet path. Loading goes gainDatas → getServerDatas → startRequest →
 * fillDatas, which stores server values in fields that later requests send back. Paying follows a
 * fixed chain: pay-type sheet → method_paySure → optional wallet check and password → getPayToken
 * → method_submitOrderAndPayment → SDK → gainOrderState → result screen. Payment responses are
 * dispatched by request code in apiRequestListener, while delivery, address and coupon changes
 * arrive as bus events and trigger a silent refetch.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.balysv.materialripple.MaterialRippleLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.AccountPayOutSideAdapter;
import com.mimerel.ordersystem.adapter.AccountPayResourceDialogAdapter;
import com.mimerel.ordersystem.adapter.CouponTabAccountAdapter;
import com.mimerel.ordersystem.adapter.DelieryTopAdapter;
import com.mimerel.ordersystem.adapter.DeliveryBottomAdapter;
import com.mimerel.ordersystem.adapter.PayTypeAdapter;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.bottomdialog.BaseBottomDialog;
import com.mimerel.ordersystem.bottomdialog.BottomDialog;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventBusAddressKill;
import com.mimerel.ordersystem.event.EventBusAddressNotice;
import com.mimerel.ordersystem.event.EventBusPickUp;
import com.mimerel.ordersystem.event.EventBusPickUpAddress;
import com.mimerel.ordersystem.event.EventCouponMessage;
import com.mimerel.ordersystem.event.EventOrder;
import com.mimerel.ordersystem.event.EventPay;
import com.mimerel.ordersystem.event.RxCouponMessage;
import com.mimerel.ordersystem.event.SingleHomeBuyEvent;
import com.mimerel.ordersystem.event.SingleShopEvent;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.ResourcesListAndDeliveryListener;
import com.mimerel.ordersystem.listener.RxBus;
import com.mimerel.ordersystem.pay.PayResult;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.AccountPayShopTransTools;
import com.mimerel.ordersystem.response.AccountPaySubmitBean;
import com.mimerel.ordersystem.response.AccountPaySubmitTools;
import com.mimerel.ordersystem.response.AccountPayTransBean;
import com.mimerel.ordersystem.response.AlipayPayBean;
import com.mimerel.ordersystem.response.CouponBean;
import com.mimerel.ordersystem.response.DeliveryDesBottomBean;
import com.mimerel.ordersystem.response.DeliveryDesOutBean;
import com.mimerel.ordersystem.response.DeliveryTypeTopBean;
import com.mimerel.ordersystem.response.GoodsBean;
import com.mimerel.ordersystem.response.PayTypeList;
import com.mimerel.ordersystem.response.ShopCartOutSideBean;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.response.SingleSystematicsInRight;
import com.mimerel.ordersystem.response.TabsEntity;
import com.mimerel.ordersystem.response.WechatPayBean;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.FragmentEvent;
import com.mimerel.ordersystem.ui.usercenter.ReceiptAddressActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.OnPasswordInputFinish;
import com.mimerel.ordersystem.views.PasswordView;
import com.flyco.roundview.RoundTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Relies on inherited members it does not declare here, such as startRequest, sendMsg,
 * loadingGone, netWorkError, mActivityInstance and _sessionErrorActivity, and implements
 * FragmentEvent.OnEventListener with an empty onEvent.
 */
public class AccountPayTransActivity extends ErrorActivity implements FragmentEvent.OnEventListener {
    //支付宝支付结果
    private static final int SDK_PAY_FLAG = 1;
    //支付按钮的颜色效果和可点击状态
    private static final int HANDLER_BUTTON_FLAG = 2;
    //先写死 通知优惠券
    private static final int RXBUS_COUPONCONTENT = 3;
    //收货地址提示
    private static final int HANDLER_ALERTADDRESS_FLAG = 4;

    /**
     * Entry-point code read from the extra_jumpfrom_where extra. getServerDatas picks the summary
     * endpoint from it (273 and 305 cart, 275 and 2751 product, 274 and 308 order),
     * method_submitOrderAndPayment switches endpoint on 305, and sendLocalMessage and the result
     * screens branch on it. An intent without that extra yields 0, which matches no load branch.
     */
    private int flag_jumpFrom_where;
    /**
     * Product ids from the cart entry. They are sent with the cart summary request, and after
     * payment methodToRefreshModifyAdapter posts one SingleSystematicsInRight event per id.
     */
    private ArrayList<Integer> productIdsPass;
    private int productIdPass;
    private int productCountPass;
    private String orderNoPass;
    /**
     * Parcelable goods from the extra_productlist extra. Only flag 305 reads this list, turning
     * each entry's product id into the productIds list sent to the cart endpoint.
     */
    private ArrayList<GoodsBean> productList;

    //优惠劵 显示文字信息 显示
    private String messageCouponSelect = "请选择优惠券";
    private String messageNoCoupon = "没有可用优惠券";

    @BindView(R.id.recyclerviewinaccountpaytrans)
    RecyclerView recyclerviewInAccountPay;
    @BindView(R.id.layoutpaysurepaneltrans)
    RelativeLayout layoutpaysurePanel;
    @BindView(R.id.textviewamountinpaymenttrans)
    TextView textviewAmountInPayment;
    @BindView(R.id.buttonnextroundinpaymenttrans)
    RoundTextView buttonNextRoundInPaymentTrans;

    /**
     * Created by registerReceiver once a payment SDK call has been started; onDestroy unregisters
     * it only when it is non-null.
     */
    private HomeWatcherReceiver mHomeWatcherReceiver;
    /**
     * Points at the coupon label in the footer most recently built by methodHeaderAndFooter.
     * Coupon events write to it, so it stays null until the first summary has been shown.
     */
    private TextView textviewCouponsDesAccount;
    /**
     * Pay token returned by the submit response (request 635). gainOrderState needs it non-empty
     * to query the order result after each payment path reports success.
     */
    private String payTokenForPay;
    //返回值 -1未赋值 0不可购买 1可购买
    private int isToPay = -1;
    //是否可以提交结算,-1未赋值  1 可以提交结算
    private int isSubmitOrder = -1;
    /**
     * Pre-order number from step 2 of fillDatas. It is sent back on refetches and used for the
     * wallet check, the pay-token request and the submit call.
     */
    private String beforeOrderNoPass;
    /**
     * Delivery address id, first taken from the summary and later replaced by
     * EventBusPickUpAddress. Refetch bodies carry it so the server recomputes the summary for that
     * address.
     */
    private String consigneeAddressId;
    private String receiptAddress;
    /**
     * Currently applied coupon id. It is set from the summary, replaced by a 3042 coupon event,
     * cleared by 3043, and sent on the next refetch and on submit; initCouponListDialog checks the
     * coupon whose id matches it.
     */
    private String couponCustomerIdPass;
    /**
     * Base64 text of the wallet password typed into the keyboard. method_paySure empties it before
     * either branch, so non-wallet submits send an empty password.
     */
    private String passwordStringPass;
    /**
     * Pay type code that PayTypeAdapter receives as the preselected one; it starts as the server's
     * default from step 5 of fillDatas and follows the user's pick afterwards.
     */
    private String payTypeCodeFromServer;
    /**
     * Pay type chosen in the list sheet. It stays null until PayTypeAdapter calls back, and
     * method_paySure refuses to continue while it is null.
     */
    private PayTypeList curCheckPayTypeBean = null;
    private ArrayList<PayTypeList> payTypeListFromServer;
    /**
     * Per-shop delivery parameters, rebuilt in place by method_sendTypeParamList before every
     * summary request and before each submit.
     */
    private ArrayList<HashMap<String, Object>> sendTypeParamList = new ArrayList<>();
    /**
     * Backing list of accountPayOutSideAdapter, one entry per shop. fillAccountCartInfo clears and
     * refills this same list object, so the adapter never needs a new list.
     */
    private ArrayList<ShopCartOutSideBean> mDataResoureces = new ArrayList<>();
    /**
     * Amount payable from the latest summary. fillDatas zeroes it when its steps start; the
     * pay-type sheet displays it and the submit sends it as finalAmount.
     */
    private BigDecimal theResultFinalAmount;
    /**
     * Usable coupons from the latest summary. The same list object is passed to the coupon sheet,
     * so the sheet sees what the last load put here.
     */
    private ArrayList<CouponBean> couponUsableList = new ArrayList<>();
    private PermissionSetting mSetting;
    private AccountPayOutSideAdapter accountPayOutSideAdapter;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * the main thread. It carries the Alipay result back from the worker thread and lets fillDatas
     * queue button and address updates.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that PayTask.payV2 returned in method_paymentAlipaySDK.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CommUtils.displayToastShort(AccountPayTransActivity.this, "支付成功");

                        // Success only starts a server query with the token saved from the submit
                        // response; the result screen opens after request 641 replies with code
                        // 20000.
                        gainOrderState(payTokenForPay, 1);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        CommUtils.displayToastShort(AccountPayTransActivity.this, "支付失败");
                        // Every non-9000 status, the pending one included, goes to
                        // gainOrderStateFail, which opens the order list and finishes this screen
                        // without asking the server.
                        gainOrderStateFail();
                    }
                }
                break;

                // msg.obj must unbox to an int. 0 disables the pay button and paints it grey, 1
                // enables it with the normal colors, and any other value leaves the button
                // unchanged. fillDatas sends the server's isSubmitOrder value here.
                case HANDLER_BUTTON_FLAG: {
                    //0 不可用  1 可用
                    if ((int) msg.obj == 0) {
                        buttonNextRoundInPaymentTrans.setEnabled(false);
                        buttonNextRoundInPaymentTrans.setFocusable(false);
                        buttonNextRoundInPaymentTrans.setClickable(false);
                        buttonNextRoundInPaymentTrans.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.result_minor_text));
                        buttonNextRoundInPaymentTrans.getDelegate().setBackgroundPressColor(ColorUtils.getColor(R.color.graycontent));
                        buttonNextRoundInPaymentTrans.getDelegate().setStrokeColor(ColorUtils.getColor(R.color.result_minor_text));
                    } else if ((int) msg.obj == 1) {
                        buttonNextRoundInPaymentTrans.setEnabled(true);
                        buttonNextRoundInPaymentTrans.setFocusable(true);
                        buttonNextRoundInPaymentTrans.setClickable(true);
                        buttonNextRoundInPaymentTrans.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.buttonnomcolor));
                        buttonNextRoundInPaymentTrans.getDelegate().setBackgroundPressColor(ColorUtils.getColor(R.color.colorgreenbg));
                        buttonNextRoundInPaymentTrans.getDelegate().setStrokeColor(ColorUtils.getColor(R.color.buttonpress));
                    }
                }
                break;

                case HANDLER_ALERTADDRESS_FLAG: {
                    //没有收货地址时提示设置
                    if (TextUtils.isEmpty((String) msg.obj) || TextUtils.equals((String) msg.obj, "0")) {
                        // An empty id and the string 0 both count as no address; passing an empty
                        // reason makes methodSetAddress show its default prompt.
                        methodSetAddress("");
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Holds the RxJava subscriptions this screen starts so onDestroy can clear them together; the
     * pick-up and coupon subscriptions are also kept in their own fields so they can be replaced
     * one at a time.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Current RxBus subscription for pick-up point choices; methodDelieryLastTimeType removes it
     * before deciding whether to create a new one.
     */
    private Disposable mPickUpDisposable;
    /**
     * Current RxBus subscription that updates the footer's discount line; methodHeaderAndFooter
     * replaces it with each new footer.
     */
    private Disposable mCouponDisposable;
    //打开配送方式面板前的 配送方式 + 自提点
    private HashMap<String, Integer> hashMapOutSide = new HashMap<>();
    /**
     * 资源列表面板和配送方式面板的回调
     */
    private ResourcesListAndDeliveryListener resourcesListAndDeliveryListener = new ResourcesListAndDeliveryListener() {
        @Override
        public void showResourceListPanel(ShopCartOutSideBean _shopCartOutSideBean) {
            showResourceListDialog(_shopCartOutSideBean);
        }

        @Override
        public void showDeliveryListPanel(ShopCartOutSideBean _shopCartOutSideBean, int indexPosition) {
            showDeliveryListDialog(_shopCartOutSideBean, indexPosition);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before processExtraData, because processExtraData starts the summary
        // request whose result fills accountPayOutSideAdapter.
        mActivityInstance = this;
        //初始化动画
        initloading();
        initViews();
        processExtraData();
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mSetting = new PermissionSetting(this);
        // The isRegistered check keeps a second register call from happening, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each call creates a new receiver for ACTION_CLOSE_SYSTEM_DIALOGS; it is called right after
     * control is handed to a payment SDK.
     */
    private void registerReceiver() {
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, intentFilter);
    }

    /**
     * Finishes the checkout when the system reports that dialogs were closed because of the home
     * key; broadcasts with any other reason are ignored.
     */
    private class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * Extra key and value that ACTION_CLOSE_SYSTEM_DIALOGS broadcasts carry when the home key
         * is pressed.
         */
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    if (ActivityUtils.isActivityAlive(AccountPayTransActivity.this)) {
                        ActivityUtils.finishActivity(AccountPayTransActivity.this);
                    }
                }
            }
        }
    }

    @Override
    public Resources getResources() {
        // Whenever the font scale differs from 1.0, the configuration is reset to defaults before
        // returning, so this screen's text keeps its designed size whatever the system font
        // setting is.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses an open AlertView when the screen leaves view and drops the reference, so the
        // next alert is built fresh.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
    }

    /**
     * 活动销毁
     */

    @Override
    protected void onDestroy() {
        // Resets the checkout fields, closes the pay-type, keyboard and coupon sheets, clears all
        // Rx subscriptions and queued handler messages, and unregisters from EventBus, so no SDK
        // result or button update runs after destruction.
        super.onDestroy();
        flag_jumpFrom_where = 0;
        if (mAlertView != null) {
            if (mAlertView.isShowing()) {
                mAlertView.dismiss();
            }
            mAlertView = null;
        }

        payTokenForPay = "";
        isToPay = -1;
        beforeOrderNoPass = "";
        consigneeAddressId = "";
        passwordStringPass = "";
        payTypeCodeFromServer = "";

        if (payTypeListFromServer != null && !payTypeListFromServer.isEmpty()) {
            payTypeListFromServer.clear();
            payTypeListFromServer = null;
        }

        if (curCheckPayTypeBean != null) {
            curCheckPayTypeBean = null;
        }

        closeBaseBottomDialog(payDialogListSelect);
        closeBaseBottomDialog(payDialogPanelKeyboard);
        closeBaseBottomDialog(couponListDialog);

        productIdPass = 0;
        productCountPass = 0;
        orderNoPass = "";
        receiptAddress = "";
        if (!mDataResoureces.isEmpty()) {
            mDataResoureces.clear();
        }
        theResultFinalAmount = null;

        couponCustomerIdPass = "";

        if (!couponUsableList.isEmpty()) {
            couponUsableList.clear();
        }

        if (mSetting != null) {
            mSetting = null;
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }

        if (mHandler != null) {
            // Passing null removes every queued message and callback, a pending Alipay result
            // included.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (!ObjectUtils.isEmpty(hashMapOutSide)) {
            hashMapOutSide = null;
        }
        if (accountPayOutSideAdapter != null) {
            accountPayOutSideAdapter = null;
        }

        EventBus.getDefault().unregister(this);
        if (mHomeWatcherReceiver != null) {
            // The unregister call is wrapped so an exception here is only printed and does not
            // interrupt destruction.
            try {
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 支付宝支付 V2 版
     */
    private void method_paymentAlipaySDK(AlipayPayBean _alipayPayBean) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and sends
        // the result map to mHandler as SDK_PAY_FLAG. registerReceiver then lets a home-key press
        // finish this screen while paying.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AccountPayTransActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(_alipayPayBean.getPayInfo(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        registerReceiver();
    }

    private IWXAPI mWinXinApi;

    // 微信支付
    private void method_paymentWeChatSDK(WechatPayBean _wechatPayBean) {
        try {
            // Copies the server's prepay fields into a PayReq. This method does not wait for an
            // outcome; onEventMainThreadEventPay is where EventPay codes lead to the order query
            // or to the failure path.
            PayReq request = new PayReq();
            request.appId = _wechatPayBean.getAppid();
            request.partnerId = _wechatPayBean.getPartnerid();
            request.prepayId = _wechatPayBean.getPrepayid();
            request.nonceStr = _wechatPayBean.getNoncestr();
            request.timeStamp = _wechatPayBean.getTimestamp();
            request.packageValue = _wechatPayBean.getPkg();
            request.sign = _wechatPayBean.getSign();

            // When mWinXinApi is null no request is sent, although the home-key receiver is still
            // registered below.
            if (mWinXinApi != null) {
                mWinXinApi.sendReq(request);
            }
            registerReceiver();
        } catch (Exception e) {
            LogUtils.d("devlog---->微信支付异常");
            CommUtils.displayToastShort(AccountPayTransActivity.this, "微信支付异常");
        }
    }

    /**
     * 钱包检测
     */

    private void method_checkWallet(String beforeOrderNo) {
        // Asks the server, as request 660, whether the wallet can pay this pre-order. A 20000
        // reply opens the password keyboard; other codes go through method_result to the wallet
        // dialogs. Without a network connection only a toast appears and the pay flow stops.
        if (NetworkUtils.isConnected()) {
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().walletCheck(), RequestMethod.POST);
            Map<String, Object> params = new HashMap<>();
            params.put("beforeOrderNo", beforeOrderNo);
            request.setDefineRequestBodyForJson(JSON.toJSONString(params));
            startRequest(660, request, params, httpListener, true, true);
        } else {
            CommUtils.displayToastShort(this, "网络未连接");
        }
    }

    /**
     * 钱包支付密码键盘
     */

    private void popKeyboard() {
        // Closes the pay-type sheet and any earlier keyboard before showing a new one, so at most
        // one of them is open; setCancelOutside(false) means only the close button or finished
        // input dismisses it.
        closeBaseBottomDialog(payDialogListSelect);
        closeBaseBottomDialog(payDialogPanelKeyboard);
        payDialogPanelKeyboard = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initPayView(v);
                    }
                })
                .setLayoutRes(R.layout.paydialog_daguanjia)
                .setDimAmount(0.5f)
                .setCancelOutside(false)
                .setTag("paymentkeyboardaccount")
                .show();
    }

    /**
     * Clears leftover digits first. When input finishes, the password is Base64-encoded using the
     * platform default charset into passwordStringPass and the pay-token request starts, whose
     * success submits with that password.
     */
    private void initPayView(View v) {
        PasswordView passwordView = v.findViewById(R.id.pwd_view);
        deletePassword(passwordView);
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String passwordString = passwordView.getStrPassword();
                passwordStringPass = EncodeUtils.base64Encode2String(passwordString.getBytes(Charset.defaultCharset()));
                closeBaseBottomDialog(payDialogPanelKeyboard);
                getPayToken(beforeOrderNoPass);
            }
        });
        // Cancel clears the digits and closes the keyboard without touching the order; the pay
        // button can start the flow again.
        passwordView.getLayoutCloseCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtils.displayToastShort(AccountPayTransActivity.this, "支付取消");
                deletePassword(passwordView);
                closeBaseBottomDialog(payDialogPanelKeyboard);
            }
        });
        passwordView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_toWallet(5, "wallet_password");
            }
        });
    }

    /**
     * Calls method_delete six times to empty the view; the null check sits inside the loop, so
     * with a null view all six passes do nothing.
     */
    private void deletePassword(PasswordView passwordView) {
        //clear all
        for (int i = 0; i < 6; i++) {
            if (passwordView != null) {
                passwordView.method_delete(11);
            }
        }
    }

    private void method_toWallet(int flag, String jumpFrom) {
        Intent intent = new Intent();
        intent.putExtra("extra_webview_flag", flag);
        intent.putExtra("jumpfrom_payment", jumpFrom);
    }

    /**
     * dialog
     *
     * @param _dialog
     */
    private void closeBaseBottomDialog(BaseBottomDialog _dialog) {
        // Does nothing when the sheet was never created, has no Dialog yet or is already hidden,
        // which lets callers close sheets unconditionally.
        if (_dialog != null && _dialog.getDialog() != null) {
            if (_dialog.getDialog().isShowing()) {
                _dialog.dismissBottomDialog();
            }
        }
    }

    /**
     * References to the live bottom sheets, kept so each show method can close its predecessor and
     * onDestroy can close the payment and coupon sheets.
     */
    private BaseBottomDialog payDialogListSelect;
    private BaseBottomDialog payDialogPanelKeyboard;
    private BaseBottomDialog couponListDialog;

    /**
     * ClickListener
     */
    @OnClick({R.id.buttonnextroundinpaymenttrans})
    public void ClickInPayment(View view) {
        // Two guards apply: fast repeated taps are dropped by DoubleClickListener, and the
        // pay-type sheet opens only when the last summary reported isSubmitOrder 1, the same value
        // that enables the button through mHandler.
        switch (view.getId()) {
            case R.id.buttonnextroundinpaymenttrans:
                //点即支付按钮
                if (!DoubleClickListener.isFastDoubleClick()) {
                    if (isSubmitOrder == 1) {
                        showPayDialogListSelectDialog();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void showPayDialogListSelectDialog() {
        // Rebuilt on every tap so it shows the current amount and pay types; tapping outside may
        // dismiss it.
        closeBaseBottomDialog(payDialogListSelect);
        payDialogListSelect = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initPayListSelectView(v);
                    }
                })
                .setLayoutRes(R.layout.paydialog_paylistselect)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("paymentlistselect")
                .show();
    }

    /**
     * Rebuilds sendTypeParamList from mDataResoureces: one map per non-null shop with shopInfoId,
     * tips, sendType set to its distributionMode, and selfMentionId from a checked mode that has a
     * pick-up point. Example: mode 1 checked with pick-up id 12 gives sendType 1 and selfMentionId
     * 12; if several checked modes had points, the last one's id wins. Each shop's
     * getDistributionModeVoList must be non-null, as the loop reads it unguarded.
     */
    private void method_sendTypeParamList() {
        if (sendTypeParamList != null && !sendTypeParamList.isEmpty()) {
            sendTypeParamList.clear();
        }
        if (mDataResoureces != null && !mDataResoureces.isEmpty()) {
            for (ShopCartOutSideBean shopCartBean : mDataResoureces) {
                if (shopCartBean != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("shopInfoId", shopCartBean.getShopInfoId());
                    hashMap.put("tips", shopCartBean.getTips());
                    hashMap.put("sendType", shopCartBean.getDistributionMode());
                    for (DeliveryTypeTopBean topDeliveryBean : shopCartBean.getDistributionModeVoList()) {
                        if (topDeliveryBean != null) {
                            if (topDeliveryBean.isChecked()) {
                                if (topDeliveryBean.getSendAndSelfPoint() != null) {
                                    hashMap.put("selfMentionId", topDeliveryBean.getSendAndSelfPoint().getSelfMentionId());
                                }
                            }
                        }
                    }
                    sendTypeParamList.add(hashMap);
                }
            }
        }
    }

    private AlertView mAlertView;

    /**
     * Runs client checks in order and stops at the first that fails: login, chosen pay type,
     * WeChat installed when WECHAT_APP is chosen, stock (isToPay 0), then each shop's area limit.
     * Only then does it branch: the 91DGJ code checks the wallet first, every other code requests
     * the pay token directly. sendTypeParamList is rebuilt first so the submit carries current
     * delivery choices.
     */
    private void method_paySure() {
        if (_sessionErrorActivity.isLogin()) {
            method_sendTypeParamList();
            if (curCheckPayTypeBean == null) {
                method_showAlert("请选择支付方式");
                return;
            }
            //需要判断微信是否安装
            if (curCheckPayTypeBean != null && TextUtils.equals(curCheckPayTypeBean.getPayTypeCode(), "WECHAT_APP")) {
                // If the WeChat API object was never created, the install check is skipped and the
                // flow continues.
                if (mWinXinApi != null) {
                    if (!mWinXinApi.isWXAppInstalled()) {
                        method_showAlert("您还没有安装微信客户端~");
                        return;
                    }
                }
            }
            // isToPay 0 blocks payment with an alert whose button leaves the screen for flags 273,
            // 274 and 275; for other flags the button triggers no action.
            if (isToPay == 0) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("有商品库存不足或已下架")
                        .append(System.getProperty("line.separator"))
                        .append("请到购物车修改");
                CommUtils.checkDialog(mAlertView);
                mAlertView = new AlertView("提示", stringBuffer.toString(), null, new String[]{"返回购物车"}, null, this, AlertView.Style
                        .Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            if (flag_jumpFrom_where == 273) {
                                methodBack();
                            } else if (flag_jumpFrom_where == 275) {
                                methodBack();
                            } else if (flag_jumpFrom_where == 274) {
                                methodBack();
                            }
                        }
                    }
                });
                mAlertView.setCancelable(false).show();
                return;
            }

            // isAreaLimited 是否有地区限制，0-无地区限制，1-有地区限制
            for (ShopCartOutSideBean shopCartBean : mDataResoureces) {
                // The first shop with isAreaLimited 1 stops payment and shows that shop's own
                // limit text; the close button's handler is empty.
                if (shopCartBean.getIsAreaLimited() == 1) {
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", shopCartBean.getAreaLimitedInfo(), null, new String[]{"关    闭"}, null, AccountPayTransActivity.this,
                            AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                        }
                    });
                    mAlertView.setCancelable(false).show();
                    return;
                }
            }

            if (TextUtils.equals(curCheckPayTypeBean.getPayTypeCode(), "91DGJ")) {
                // Clearing here means a password from an earlier attempt is never resent; on the
                // wallet path the keyboard fills it again.
                passwordStringPass = "";
                method_checkWallet(beforeOrderNoPass);
            } else {
                passwordStringPass = "";
                getPayToken(beforeOrderNoPass);
            }
        } else {
            CommUtils.displayToastLong(this, "登录信息失效~");
        }
    }

    private void method_submitOrderAndPayment(String _receiptAddress,
                                              String _consigneeAddressId,
                                              String _beforeOrderNo,
                                              String _shopInfoId,
                                              String _couponCustomerId,
                                              String _password,
                                              String _payToken,
                                              String _payTypeCode,
                                              ArrayList<HashMap<String, Object>> _sendTypeParamList,
                                              String _finalAmount) {
        String midString = "";
        // Flag 305 uses the product payment endpoint and every other flag the cart submit
        // endpoint; both reply as request 635.
        if (flag_jumpFrom_where == 305) {
            midString = Constants.getInstance().paymentProduct();
        } else {
            midString = Constants.getInstance().submitOrderAndPaymentForCart();
        }
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(midString, RequestMethod.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("beforeOrderNo", _beforeOrderNo);
        params.put("consigneeAddressId", _consigneeAddressId);
        params.put("receiptAddress", _receiptAddress);
        params.put("couponCustomerId", _couponCustomerId);
        params.put("shopInfoId", _shopInfoId);
        params.put("password", _password);
        params.put("payToken", _payToken);
        params.put("payTypeCode", _payTypeCode);
        params.put("sendTypeParamList", _sendTypeParamList);
        params.put("finalAmount", _finalAmount);
        // This second put replaces the _shopInfoId value, so the body always carries the session's
        // shop id.
        params.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        // The reply reaches apiRequestListener case 635, which starts the SDK matching the
        // returned pay type code.
        startRequest(635, request, params, httpListener, true, true);
    }

    private void method_showAlert(String _mess) {
        // CommUtils.checkDialog is applied to the old alert before it is replaced; unlike the
        // other alerts in this screen, this one is set cancelable.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", _mess, null, new String[]{"关    闭"}, null, AccountPayTransActivity.this, AlertView.Style.Alert,
                null);
        mAlertView.setCancelable(true).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent for processExtraData; without it the
        // first launch's extras would be read again.
        setIntent(intent);
        processExtraData();
    }

    private void processExtraData() {
        // Copies launch extras into fields and then reloads the summary; when the intent has no
        // extras the previous field values stay, and the reload still runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flag_jumpFrom_where = extras.getInt("extra_jumpfrom_where");
            productIdsPass = extras.getIntegerArrayList("extra_productids");
            productIdPass = extras.getInt("extra_productid");
            productCountPass = extras.getInt("extra_productcount");
            orderNoPass = extras.getString("extra_orderno");
            productList = extras.getParcelableArrayList("extra_productlist");
        }
        gainDatas();
    }

    /**
     * Maps the payment result code: 0 queries the order state with the saved token, while -1
     * through -5 each show their own toast and go to gainOrderStateFail. A null event counts as an
     * error; any other code is ignored and leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventPay(EventPay _eventPay) {
        if (_eventPay != null) {
            int message = _eventPay.getMessage();
            if (message == 0) {
                gainOrderState(payTokenForPay, 1);
            } else if (message == -2) {
                CommUtils.displayToastShort(this, "支付取消");
                gainOrderStateFail();
            } else if (message == -4) {
                CommUtils.displayToastShort(this, "支付失败");
                gainOrderStateFail();
            } else if (message == -1) {
                CommUtils.displayToastShort(this, "支付错误");
                gainOrderStateFail();
            } else if (message == -3) {
                CommUtils.displayToastShort(this, "支付发送失败");
                gainOrderStateFail();
            } else if (message == -5) {
                CommUtils.displayToastShort(this, "不支持错误");
                gainOrderStateFail();
            }
        } else {
            CommUtils.displayToastShort(this, "支付错误");
            gainOrderStateFail();
        }
    }

    private void sendLocalMessage() {
        // Posts a follow-up event chosen by flag_jumpFrom_where: 2751 posts
        // SingleHomeBuyEvent(307), 273 posts SingleShopEvent(272) and clears the product counts,
        // 274 posts EventOrder(276); other flags post nothing.
        if (flag_jumpFrom_where == 2751) {
            EventBus.getDefault().post(new SingleHomeBuyEvent(307));
        } else if (flag_jumpFrom_where == 273) {
            EventBus.getDefault().post(new SingleShopEvent(272));
            methodToRefreshModifyAdapter();
        } else if (flag_jumpFrom_where == 274) {
            EventBus.getDefault().post(new EventOrder(276));
        }
    }

    private void gainOrderStateFail() {
        // Failure path shared by Alipay and EventPay: clears product counts, opens
        // OrderTransActivity with order state 223 and source 404, then finishes. No server call is
        // made.
        LogUtils.d("devlog------>2020年11月7日09:13:29 执行了支付失败的逻辑--->");
        methodToRefreshModifyAdapter();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_order_state", 223);
        bundle.putInt("extra_jumpfrom_where", 404);
        ActivityUtils.startActivity(bundle, AccountPayTransActivity.this, OrderTransActivity.class);
        if (ActivityUtils.isActivityAlive(AccountPayTransActivity.this)) {
            ActivityUtils.finishActivity(AccountPayTransActivity.this);
        }
    }

    private void methodToRefreshModifyAdapter() {
        // Posts one SingleSystematicsInRight(6024, id, 0) per product id, so ids [11, 12] send two
        // events; a null or empty list sends none.
        if (productIdsPass != null && !productIdsPass.isEmpty()) {
            for (Integer integerItem : productIdsPass) {
                LogUtils.d("devlog----因为结算 开始发送消息---清空右侧商品列表的数字--integerItem-" + integerItem);
                EventBus.getDefault().post(new SingleSystematicsInRight(6024, integerItem, 0));
            }
        }
    }

    private void gainOrderState(String payToken, int state) {
        // Appends the token and state to the order-state URL, so token abc and state 1 give a path
        // ending in /abc/1, sent as GET request 641. With an empty token only a toast appears and
        // the result screen never opens.
        if (!TextUtils.isEmpty(payToken)) {
            String midString = Constants.getInstance().orderStates() + "/" + payToken + "/" + state;
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(midString, RequestMethod.GET);
            startRequest(641, request, null, httpListener, true, true);
        } else {
            CommUtils.displayToastShort(this, "支付结果异常");
        }
    }

    private void methodOrderStateFailure(String message_extra) {
        // Reached when request 641 fails with code 20849. It emits 1 then 2 on the main thread: 1
        // posts the follow-up event, 2 opens AccountPayResultActivity with result flag 2 and the
        // server message, forwarding the source flag only for 305 and 308, then finishes.
        // bindUntilEvent stops the steps if the activity is destroyed first.
        mCompositeDisposable.add(Observable.fromArray(1, 2)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AccountPayTransActivity.this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 1) {
                            sendLocalMessage();
                        } else if (integer == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra_pay_resultflag", 2);
                            bundle.putString("extra_pay_resultmessage", message_extra);
                            if (flag_jumpFrom_where == 305) {
                                bundle.putInt("extra_jumpfrom_where", 305);
                            } else if (flag_jumpFrom_where == 308) {
                                bundle.putInt("extra_jumpfrom_where", 308);
                            }
                            ActivityUtils.startActivity(bundle, AccountPayTransActivity.this, AccountPayResultActivity.class);
                            methodBack();
                        }
                    }
                }));
    }

    private void methodOrderStateSuccess() {
        // Same two-step sequence as the failure path, with result flag 1 and no message, reached
        // after request 641 returns code 20000.
        mCompositeDisposable.add(Observable.fromArray(1, 2)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AccountPayTransActivity.this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 1) {
                            sendLocalMessage();
                        } else if (integer == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra_pay_resultflag", 1);
                            if (flag_jumpFrom_where == 305) {
                                bundle.putInt("extra_jumpfrom_where", 305);
                            } else if (flag_jumpFrom_where == 308) {
                                bundle.putInt("extra_jumpfrom_where", 308);
                            }
                            ActivityUtils.startActivity(bundle, AccountPayTransActivity.this, AccountPayResultActivity.class);
                            methodBack();
                        }
                    }
                }));
    }

    @Override
    protected int getContentViewId() {
        // Creates and registers the WeChat API object whenever the layout id is requested, so
        // mWinXinApi exists for the install check in method_paySure and for sendReq.
        mWinXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (mWinXinApi != null) {
            mWinXinApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return R.layout.activity_account_pay_trans;
    }

    @Override
    protected void setStatusBar() {
        // Hands the screen's root view to the inherited setStatusBarParent.
        View viewOutside = findViewById(R.id.accountpaytransactivityoutside);
        super.setStatusBarParent(viewOutside);
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("订单结算");
        // Only the back icon is active, and it leaves through methodBack just as the back key
        // does.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    public void onClickNodata(View view) {
        // The no-data retry reruns the full load, which also clears the stored pay token.
        gainDatas();
    }

    private void showCouponListDialog(ArrayList<CouponBean> _couponUsableList, ArrayList<CouponBean> _couponDisableList) {
        // Rebuilt on each open so the tab titles show current counts. The coupon choice comes back
        // through onEventMainCoupon, which also closes this sheet.
        closeBaseBottomDialog(couponListDialog);
        couponListDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initCouponListDialog(v, _couponUsableList, _couponDisableList);
                    }
                })
                .setLayoutRes(R.layout.couponlistdialog)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("couponlistdialog")
                .show();
    }

    private BaseBottomDialog resourceListDialog;

    private void showResourceListDialog(ShopCartOutSideBean _shopCartOutSideBean) {
        // Shows one shop's product list in a bottom sheet, closing any open one first.
        closeBaseBottomDialog(resourceListDialog);
        resourceListDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initResourceListDialog(v, _shopCartOutSideBean);
                    }
                })
                .setLayoutRes(R.layout.resourcelistdialog)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("resourcelistdialog")
                .show();
    }

    private BaseBottomDialog deliveryListDialog;

    private void showDeliveryListDialog(ShopCartOutSideBean _shopCartOutSideBean, int indexOutSide) {
        // Opens the delivery sheet for the shop at indexOutSide. On dismiss it compares the shop's
        // current distributionMode and selfMentionId with the snapshot in hashMapOutSide taken
        // when the row was tapped; only a difference triggers a silent refetch. Example: mode 2
        // before and 1 after refetches, while opening and closing with no change does not.
        closeBaseBottomDialog(deliveryListDialog);
        deliveryListDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initDeliveryListDialog(v, _shopCartOutSideBean, indexOutSide);
                    }
                })
                .setLayoutRes(R.layout.deliverylistdialog)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("deliverylistdialog")
                .show();
        ((BottomDialog) deliveryListDialog).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //配送方式或自提点有变化时 重新获取结算数据
                HashMap hashMap = mDataResoureces.get(indexOutSide).getHashMapCurOutSideDeliery();
                if (mDataResoureces != null && !mDataResoureces.isEmpty()) {
                    if (!ObjectUtils.equals(hashMapOutSide.get("distributionMode"), hashMap.get("distributionMode"))
                            || !ObjectUtils.equals(hashMapOutSide.get("selfMentionId"), hashMap.get("selfMentionId"))) {
                        getServerDatas(false);
                    }
                }
            }
        });
    }

    /**
     * 配送方式面板：顶部配送方式 底部配送详情
     *
     * @param _closeView
     */
    private void initDeliveryListDialog(View _closeView, ShopCartOutSideBean _shopCartOutSideBean, int indexOutSide) {
        // The top grid shows the shop's delivery modes four per row; the close button only
        // dismisses the sheet, leaving the dismiss check to decide about a refetch.
        RelativeLayout layoutClose = _closeView.findViewById(R.id.layoutclosepaydelivery);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBaseBottomDialog(deliveryListDialog);
            }
        });
        RecyclerView recyclerViewTop = _closeView.findViewById(R.id.recyclerviewdeliverytop);
        recyclerViewTop.setLayoutManager(new GridLayoutManager(this, 4));
        DelieryTopAdapter delieryTypeTopAdapter = new DelieryTopAdapter(R.layout.delierytopadapter, _shopCartOutSideBean.getDistributionModeVoList());
        recyclerViewTop.setAdapter(delieryTypeTopAdapter);
        delieryTypeTopAdapter.notifyDataSetChanged();

        //底部静态标签  除自提外  其余简单
        RecyclerView recyclerViewBottom = _closeView.findViewById(R.id.recyclerviewindeliverydialog);
        // The bottom list takes two fifths of the screen height, e.g. 960 px on a 2400 px screen,
        // and shows the checked mode's DeliveryBottomAdapter built in fillDatas step 6.
        recyclerViewBottom.setLayoutManager(new LinearLayoutManager(Utils.getApp()));
        recyclerViewBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 2 / 5));
        for (DeliveryTypeTopBean deliveryTypeTopBean : _shopCartOutSideBean.getDistributionModeVoList()) {
            if (deliveryTypeTopBean.isChecked()) {
                recyclerViewBottom.setAdapter(deliveryTypeTopBean.getDelieryBottomAdapter());
            }

            // Called once per mode inside this loop; each call drops the previous pick-up
            // subscription, so what remains after the loop is what the last call set up.
            methodDelieryLastTimeType(indexOutSide, _shopCartOutSideBean, 673);
        }
        delieryTypeTopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int positionTop) {
                final DeliveryTypeTopBean deliveryTypeTopBeanCurItem = (DeliveryTypeTopBean) adapter.getItem(positionTop);
                if (deliveryTypeTopBeanCurItem != null) {
                    if (deliveryTypeTopBeanCurItem.isChecked()) {
                        // Tapping the already checked mode returns early, so no adapter swap, map
                        // update or outer refresh happens.
                        return;
                    }

                    // Four ordered steps on the main thread: 0 checks the tapped mode and shows
                    // its bottom list, 1 unchecks every other mode, 2 writes the mode and any
                    // pick-up id into the shop's current map and refreshes its outer row, 3
                    // re-subscribes for pick-up results. The dismiss listener later compares the
                    // map written in step 2 with hashMapOutSide.
                    mCompositeDisposable.add(Observable.fromArray(0, 1, 2, 3)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    if (integer == 0) {
                                        deliveryTypeTopBeanCurItem.setChecked(true);
                                        if (_shopCartOutSideBean.getDistributionModeVoList() != null) {
                                            _shopCartOutSideBean.getDistributionModeVoList().set(positionTop, deliveryTypeTopBeanCurItem);
                                        }

                                        if (deliveryTypeTopBeanCurItem.getDelieryBottomAdapter() != null) {
                                            recyclerViewBottom.setAdapter(deliveryTypeTopBeanCurItem.getDelieryBottomAdapter());
                                        }

                                        if (delieryTypeTopAdapter != null) {
                                            delieryTypeTopAdapter.notifyItemChanged(positionTop);
                                        }
                                    } else if (integer == 1) {
                                        if (_shopCartOutSideBean.getDistributionModeVoList() != null && !_shopCartOutSideBean.getDistributionModeVoList().isEmpty()) {
                                            for (int i = 0; i < _shopCartOutSideBean.getDistributionModeVoList().size(); i++) {
                                                if (i != positionTop) {
                                                    _shopCartOutSideBean.getDistributionModeVoList().get(i).setChecked(false);
                                                }
                                            }
                                        }
                                        if (delieryTypeTopAdapter != null) {
                                            delieryTypeTopAdapter.notifyDataSetChanged();
                                        }
                                    } else if (integer == 2) {
                                        if (_shopCartOutSideBean.getHashMapCurOutSideDeliery() != null) {
                                            // When the new mode has no pick-up point,
                                            // selfMentionId keeps its earlier value in the map.
                                            _shopCartOutSideBean.getHashMapCurOutSideDeliery().put("distributionMode", deliveryTypeTopBeanCurItem.getDistributionMode());
                                            if (deliveryTypeTopBeanCurItem.getSendAndSelfPoint() != null) {
                                                _shopCartOutSideBean.getHashMapCurOutSideDeliery().put("selfMentionId", deliveryTypeTopBeanCurItem.getSendAndSelfPoint().getSelfMentionId());
                                            }
                                        }

                                        _shopCartOutSideBean.setDistributionMode(deliveryTypeTopBeanCurItem.getDistributionMode());
                                        _shopCartOutSideBean.setDistributionModeInfo(deliveryTypeTopBeanCurItem.getDistributionModeName());
                                        //update the outer adapter at this position
                                        if (accountPayOutSideAdapter != null) {
                                            // Replaces the outer row at indexOutSide so its
                                            // delivery text shows the new mode name.
                                            accountPayOutSideAdapter.setData(indexOutSide, _shopCartOutSideBean);
                                        }
                                    } else if (integer == 3) {
                                        methodDelieryLastTimeType(indexOutSide, _shopCartOutSideBean, 673);
                                    }
                                }
                            }));
                }
            }
        });
    }

    private void methodDelieryLastTimeType(final int indexOutSide, final ShopCartOutSideBean _shopCartOutSideBean, final int rxbus_flag) {
        // Replaces the pick-up subscription; a new one is made only for a checked mode with
        // distributionMode 1, whose bottom rows carry the more button. On an EventBusPickUp whose
        // actionFlag equals rxbus_flag (673 from both callers), it writes the chosen id and name
        // into the first row with the button, then updates the bottom adapter, the mode's pick-up
        // point, the shop's map and the outer row.
        if (mPickUpDisposable != null) {
            mCompositeDisposable.remove(mPickUpDisposable);
            mPickUpDisposable = null;
        }
        for (DeliveryTypeTopBean deliveryTypeTopBean : _shopCartOutSideBean.getDistributionModeVoList()) {
            if (deliveryTypeTopBean.getDistributionMode() == 1 && deliveryTypeTopBean.isChecked()) {
                mPickUpDisposable = RxBus.getInstance().toObserverable(EventBusPickUp.class)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<EventBusPickUp>() {
                            @Override
                            public void accept(final EventBusPickUp eventBusPickUp) throws Exception {
                                // Integer.parseInt below requires the event's id to be numeric; a
                                // non-numeric id throws NumberFormatException inside this
                                // subscriber.
                                if (!ObjectUtils.isEmpty(eventBusPickUp)) {
                                    if (eventBusPickUp.getActionFlag() == rxbus_flag) {
                                        for (int i = 0; i < deliveryTypeTopBean.getDelieryBottomAdapter().getData().size(); i++) {
                                            final DeliveryDesBottomBean deliveryDesBottomBeanItem = (DeliveryDesBottomBean) deliveryTypeTopBean.getDelieryBottomAdapter().getData().get(i);
                                            if (deliveryDesBottomBeanItem != null) {
                                                if (deliveryDesBottomBeanItem.isShowMoreButton()) {
                                                    deliveryDesBottomBeanItem.setSelfMentionId(eventBusPickUp.getSelfMentionId());
                                                    deliveryDesBottomBeanItem.setInfo(eventBusPickUp.getSelfMentionName());
                                                    if (mHandler != null) {
                                                        final int finalIndexInsideAdapter = i;
                                                        // The row bean changes happen at once, while the
                                                        // adapter, pick-up point, map and outer row updates
                                                        // are queued on mHandler.
                                                        mHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                if (deliveryTypeTopBean.getDelieryBottomAdapter() != null) {
                                                                    deliveryTypeTopBean.getDelieryBottomAdapter().setData(finalIndexInsideAdapter, deliveryDesBottomBeanItem);
                                                                }
                                                                if (deliveryTypeTopBean.getSendAndSelfPoint() != null) {
                                                                    deliveryTypeTopBean.getSendAndSelfPoint().setSelfMentionId(Integer.parseInt(eventBusPickUp.getSelfMentionId()));
                                                                }

                                                                if (_shopCartOutSideBean.getHashMapCurOutSideDeliery() != null) {
                                                                    _shopCartOutSideBean.getHashMapCurOutSideDeliery().put("selfMentionId", Integer.parseInt(eventBusPickUp.getSelfMentionId()));
                                                                }
                                                                //update the outer adapter at this position
                                                                if (accountPayOutSideAdapter != null) {
                                                                    accountPayOutSideAdapter.setData(indexOutSide, _shopCartOutSideBean);
                                                                }
                                                            }
                                                        });
                                                    }
                                                    // Only the first row with the more button is
                                                    // updated; later rows are not examined.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                mCompositeDisposable.add(mPickUpDisposable);
            }
        }
    }

    private void initCouponListDialog(View _closeView, ArrayList<CouponBean> _couponUsableList, ArrayList<CouponBean> _couponDisableList) {
        // Marks usable coupons 1 and unusable ones 0, and checks only the usable coupon whose id
        // equals couponCustomerIdPass, so reopening the sheet reflects the current choice.
        for (CouponBean couponBean : _couponUsableList) {
            couponBean.setIsUsableOrDisable(1);
            if (TextUtils.equals(couponCustomerIdPass, couponBean.getCouponCustomerId())) {
                couponBean.setChecked(true);
            } else {
                couponBean.setChecked(false);
            }
        }
        for (CouponBean couponBean : _couponDisableList) {
            couponBean.setIsUsableOrDisable(0);
        }

        RelativeLayout layoutClose = _closeView.findViewById(R.id.layoutclosepaycoupontrans);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBaseBottomDialog(couponListDialog);
            }
        });

        final ArrayList<TabsEntity> tabsEntity = new ArrayList<>();
        // Tab titles carry the list sizes, so 3 usable and 1 unusable coupon give counts of 3 and
        // 1 in the two titles.
        tabsEntity.add(new TabsEntity(225, "可使用优惠券(" + _couponUsableList.size() + ")"));
        tabsEntity.add(new TabsEntity(216, "不可使用优惠券(" + _couponDisableList.size() + ")"));

        final ViewPager mViewPager = _closeView.findViewById(R.id.viewpagercouponin);
        // The pager takes three fifths of the screen height, e.g. 1440 px on a 2400 px screen.
        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 3 / 5));
        // Pages are added through couponListDialog's child fragment manager, because they live
        // inside that sheet.
        CouponTabAccountAdapter couponTabAccountAdapter = new CouponTabAccountAdapter(couponListDialog.getChildFragmentManager(), this, this, tabsEntity,
                _couponUsableList, _couponDisableList);
        mViewPager.setAdapter(couponTabAccountAdapter);
        MagicIndicator indicator = _closeView.findViewById(R.id.magicindicatorcoupon);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // getCount returns the two tab entries built above; each title view gets its text
                // from the same entry by index.
                return tabsEntity == null ? 0 : tabsEntity.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabsEntity.get(index).getText());
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setNormalColor(Color.parseColor("#787878"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                //点击的时候进行监听
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                indicator.setColors(Color.parseColor("#D7010E"));
                return indicator;
            }
        });

        if (indicator != null) {
            indicator.setNavigator(commonNavigator);
        }

        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//设置tab 分隔线
        // bind forwards pager scroll events to the indicator, while title taps move the pager
        // through their own click listeners.
        ViewPagerHelper.bind(indicator, mViewPager);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 商品资源列表面板
     *
     * @param _closeView
     */
    private void initResourceListDialog(View _closeView, ShopCartOutSideBean _shopCartOutSideBean) {
        // The close button only dismisses this sheet; nothing is refetched.
        RelativeLayout layoutClose = _closeView.findViewById(R.id.layoutclosepayresources);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBaseBottomDialog(resourceListDialog);
            }
        });

        //count number
        TextView textViewCount = _closeView.findViewById(R.id.textviewcountrightdialog);
        // Counts product entries, not summed quantities: three entries read 3 even if one has
        // quantity 5; a null or empty list reads 0.
        if (_shopCartOutSideBean.getProducts() != null && !_shopCartOutSideBean.getProducts().isEmpty()) {
            textViewCount.setText("共" + _shopCartOutSideBean.getProducts().size() + "件");
        } else {
            textViewCount.setText("共0件");
        }

        RecyclerView recyclerViewInDialog = _closeView.findViewById(R.id.recyclerviewinredialog);
        // The list takes three fifths of the screen height, as the coupon pager does.
        recyclerViewInDialog.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 3 / 5));
        recyclerViewInDialog.setLayoutManager(new LinearLayoutManager(this));
        AccountPayResourceDialogAdapter accountPayDilogAdapter = new AccountPayResourceDialogAdapter(R.layout.accountpayadaptertrans, _shopCartOutSideBean.getProducts());
        recyclerViewInDialog.setAdapter(accountPayDilogAdapter);
        accountPayDilogAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        // The adapter wraps mDataResoureces itself, so later in-place changes show after
        // notifyDataSetChanged.
        accountPayOutSideAdapter = new AccountPayOutSideAdapter(R.layout.accountpayadaptertwo, mDataResoureces);
        recyclerviewInAccountPay.setLayoutManager(new LinearLayoutManager(this));
        //回调在adapter
        accountPayOutSideAdapter.setResourcesListAndDeliveryListener(resourcesListAndDeliveryListener);
        recyclerviewInAccountPay.setAdapter(accountPayOutSideAdapter);
        accountPayOutSideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopCartOutSideBean shopCartBean = (ShopCartOutSideBean) adapter.getItem(position);
                if (shopCartBean != null) {
                    KeyboardUtils.hideSoftInput(AccountPayTransActivity.this);
                    // Both child clicks hide the soft keyboard first, then open a sheet for the
                    // tapped shop; other child views do nothing.
                    switch (view.getId()) {
                        case R.id.layoutdeliverymethod: {
                            //cache distribution + pickupid
                            hashMapOutSide.put("distributionMode", shopCartBean.getHashMapCurOutSideDeliery().get("distributionMode"));
                            hashMapOutSide.put("selfMentionId", shopCartBean.getHashMapCurOutSideDeliery().get("selfMentionId"));
                            if (resourcesListAndDeliveryListener != null) {
                                resourcesListAndDeliveryListener.showDeliveryListPanel(shopCartBean, position);
                            }
                        }
                        break;

                        case R.id.supertextviewcountmore: {
                            if (resourcesListAndDeliveryListener != null) {
                                resourcesListAndDeliveryListener.showResourceListPanel(shopCartBean);
                            }
                        }
                        break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void gainDatas() {
        // Clears the stored pay token so one from an earlier checkout is not left behind, then
        // loads with isLoading true.
        SPUtils.getInstance().put("pay_token","");
        getServerDatas(true);
    }

    private void getServerDatas(boolean isLoading) {
        // Rebuilds sendTypeParamList and picks the summary request by flag: 273 cart, 275 or 2751
        // product detail, 274 or 308 order detail, 305 cart built from productList ids. The pay
        // panel becomes visible whenever the network is up, even if no branch matched. Refetches
        // after delivery, address or coupon changes pass isLoading false.
        if (NetworkUtils.isConnected()) {
            method_sendTypeParamList();
            if (flag_jumpFrom_where == 273) {
                getServerDatasFromShopCart(productIdsPass, beforeOrderNoPass, consigneeAddressId, couponCustomerIdPass, sendTypeParamList,
                        isLoading);
            } else if (flag_jumpFrom_where == 275 || flag_jumpFrom_where == 2751) {
                getServerDatasFromProductDetail(productIdPass, productCountPass, beforeOrderNoPass, consigneeAddressId, couponCustomerIdPass,
                        sendTypeParamList, isLoading);
            } else if (flag_jumpFrom_where == 274) {
                getServerDatasFromOrderDetail(orderNoPass, isLoading);
            } else if (flag_jumpFrom_where == 308) {
                getServerDatasFromOrderDetail(orderNoPass, isLoading);
            } else if (flag_jumpFrom_where == 305 && productList != null) {
                //网页购物车：按所带商品结算
                ArrayList<Integer> productIds = new ArrayList<>();
                // Example: productList holding ids 5 and 9 sends productIds [5, 9]; a null
                // productList skips the 305 branch entirely.
                for (GoodsBean goodsBean : productList) {
                    productIds.add(goodsBean.getProductId());
                }
                getServerDatasFromShopCart(productIds, beforeOrderNoPass, consigneeAddressId, couponCustomerIdPass, sendTypeParamList, isLoading);
            }
            CommUtils.setViewVisible(layoutpaysurePanel);
        } else {
            // Offline, no request is made and the pay panel is hidden until a retry succeeds.
            netWorkError();
            CommUtils.setViewGone(layoutpaysurePanel);
        }
    }

    private void initPayListSelectView(View _closeView) {
        RelativeLayout layoutClose = _closeView.findViewById(R.id.layoutclosepayselect);
        final RoundTextView payButton = _closeView.findViewById(R.id.textviewpaylijiselect);
        final TextView textViewAmount = _closeView.findViewById(R.id.textviewamountselect);
        // The amount line reads theResultFinalAmount, so it shows what the latest summary
        // returned.
        textViewAmount.setText(SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(theResultFinalAmount).toString());

        ListView listView = _closeView.findViewById(R.id.listviewpaylistselect);
        // PayTypeAdapter receives the server list and the preselected code; both of its callbacks
        // record the same two values, keeping curCheckPayTypeBean and payTypeCodeFromServer in
        // step.
        PayTypeAdapter payTypeAdapter = new PayTypeAdapter(this, this, payTypeListFromServer, payTypeCodeFromServer);
        payTypeAdapter.setPayTypeListener(new PayTypeAdapter.PayTypeListener() {
            @Override
            public void payType(PayTypeList _payTypeList) {
                curCheckPayTypeBean = _payTypeList;
                payTypeCodeFromServer = _payTypeList.getPayTypeCode();
            }

            @Override
            public void setPayTypeList(PayTypeList _payTypeList) {
                curCheckPayTypeBean = _payTypeList;
                payTypeCodeFromServer = _payTypeList.getPayTypeCode();
            }
        });
        listView.setAdapter(payTypeAdapter);
        payTypeAdapter.notifyDataSetChanged();

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before method_paySure so its alerts and the keyboard appear
                // without it.
                closeBaseBottomDialog(payDialogListSelect);
                method_paySure();
            }
        });
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtils.checkDialog(mAlertView);
                closeBaseBottomDialog(payDialogListSelect);
            }
        });
    }

    /**
     * 设置底部合计费用
     *
     * @param _pricetextfinal priceMoney
     */
    private void fillHejiAmount(final BigDecimal _pricetextfinal) {
        if (textviewAmountInPayment != null) {
            // Posts the update to the view's queue, so it runs after the current fillDatas step
            // has returned.
            textviewAmountInPayment.post(new Runnable() {
                @Override
                public void run() {
                    CommUtils.setText(textviewAmountInPayment, _sessionErrorActivity.getCurrencySymbol() + CommUtils.formatComma2BigDecimal(_pricetextfinal).toString());
                }
            });
        }
    }

    /**
     * Replaces the shop list; for flag 274 each shop gets setFlagJumpFromWhere(1) before being
     * added, other flags add the list as it comes. Header and footer are rebuilt before
     * notifyDataSetChanged. An empty or null shop list shows the no-data view with the server
     * message and keeps the old rows.
     */
    private void fillAccountCartInfo(AccountPayTransBean _AccountCartBean, String message) {
        if (_AccountCartBean.getShopList() != null && !_AccountCartBean.getShopList().isEmpty()) {
            if (!mDataResoureces.isEmpty()) {
                mDataResoureces.clear();
            }

            //jump flag from order
            if (flag_jumpFrom_where == 274) {
                for (ShopCartOutSideBean shopCartBean : _AccountCartBean.getShopList()) {
                    shopCartBean.setFlagJumpFromWhere(1);
                    mDataResoureces.add(shopCartBean);
                }
            } else {
                mDataResoureces.addAll(_AccountCartBean.getShopList());
            }

            if (accountPayOutSideAdapter != null) {
                methodHeaderAndFooter(_AccountCartBean);
            }
            if (accountPayOutSideAdapter != null) {
                accountPayOutSideAdapter.notifyDataSetChanged();
            }
        } else {
            CommUtils.checkCurrently(AccountPayTransActivity.this, R.drawable.errorwork, message, "目前暂无数据");
        }
    }

    /**
     * Maps wallet error codes from requests 660 and 635 to dialogs: 22001 plain alert, 22002
     * recharge, 22003 password check, 22004 wallet register; any other code goes to
     * CommUtils.onError.
     */
    private void method_result(int errorCode, String message) {
        if (errorCode == 22001) {
            method_wallet(message);
        } else if (errorCode == 22002) {
            method_walletRecharge(message);
        } else if (errorCode == 22003) {
            method_walletPasswordCheck(message);
        } else if (errorCode == 22004) {
            method_walletRegister(message);
        } else {
            CommUtils.onError(true, this, errorCode, message);
        }
    }

    private void method_walletRegister(String message) {
        // The close button (position -1) reopens the pay-type sheet so another pay type can be
        // chosen.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", message, "关闭", new String[]{"开通钱包"}, null, this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    method_toWallet(3, "wallet");
                } else {
                    showPayDialogListSelectDialog();
                }
            }
        });
        mAlertView.setCancelable(false).show();
    }

    private void method_walletRecharge(String message) {
        // As in method_walletRegister, the close button reopens the pay-type sheet.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", message, "关闭", new String[]{"去充值"}, null, this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    method_toWallet(4, "wallet_recharge");
                } else {
                    showPayDialogListSelectDialog();
                }
            }
        });
        mAlertView.setCancelable(false).show();
    }

    private void method_wallet(String message) {
        // Uses CommUtils's prebuilt alert with no click handler and marks it non-cancelable.
        CommUtils.checkDialog(mAlertView);
        mAlertView = CommUtils.method_showAlertView(this, message, null);
        mAlertView.setCancelable(false).show();
    }

    private void method_walletPasswordCheck(String message) {
        // The retry button (position -1) reopens the keyboard only while the 91DGJ type is still
        // chosen. curCheckPayTypeBean is non-null here, because requests 660 and 635 are only sent
        // after method_paySure checked it.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", message, "重试", new String[]{"重置密码"}, null, this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    method_toWallet(5, "wallet_password");
                } else {
                    if (TextUtils.equals(curCheckPayTypeBean.getPayTypeCode(), "91DGJ")) {
                        passwordStringPass = "";
                        popKeyboard();
                    }
                }
            }
        });
        mAlertView.setCancelable(false).show();
    }

    /**
     * 获取支付 paytoken，成功后提交订单并支付
     *
     * @param beforeOrderNo  订单号获取 payToken
     */
    private void getPayToken(String beforeOrderNo) {
        // Appends the pre-order number to the pay-token URL and sends a GET as request 634; case
        // 634 then submits the order.
        String midString = Constants.getInstance().payToken() + "/" + beforeOrderNo;
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(midString, RequestMethod.GET);
        startRequest(634, request, null, httpListener, true, true);
    }

    /**
     * Handles the summary reply. On code 20000 with data, seven ordered steps run on the main
     * thread: 1 flags and button state, 2 pre-order number, 3 address id and no-address prompt, 4
     * amount, 5 pay types, 6 delivery state and bottom lists per shop, 7 the list itself. Other
     * codes show the error view and hide the pay panel.
     */
    private void fillDatas(final Response<JSONObject> response) {
        loadingGone();
        CommUtils.setViewVisible(layoutpaysurePanel);
        final AccountPayShopTransTools accountPayShopTransTools = AccountPayShopTransTools.getAccountPayShopTransTools(response.get().toString());
        if (accountPayShopTransTools != null) {
            if (accountPayShopTransTools.getCode() == 20000) {
                final AccountPayTransBean _accountPayTransBean = accountPayShopTransTools.getData();
                if (_accountPayTransBean != null) {
                    // bindUntilEvent(DESTROY) ends the steps if the activity is destroyed before
                    // they all run.
                    mCompositeDisposable.add(Observable.fromArray(1, 2, 3, 4, 5, 6, 7)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AccountPayTransActivity.this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    // Zeroed when the subscription starts; step 4 then sets the
                                    // new amount, or zero when the server sends none.
                                    theResultFinalAmount = CommUtils.valueOf(0.00);
                                }
                            })
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    if (integer == 1) {
                                        isToPay = _accountPayTransBean.getIsToPay();
                                        isSubmitOrder = _accountPayTransBean.getIsSubmitOrder();
                                        receiptAddress = _accountPayTransBean.getReceiptAddress();
                                        couponCustomerIdPass = _accountPayTransBean.getCouponCustomerId();
                                        // The button state goes through mHandler, so it applies on
                                        // a later main-thread turn than this step.
                                        sendMsg(mHandler, HANDLER_BUTTON_FLAG, _accountPayTransBean.getIsSubmitOrder());
                                    } else if (integer == 2) {
                                        beforeOrderNoPass = _accountPayTransBean.getBeforeOrderNo();
                                    } else if (integer == 3) {
                                        consigneeAddressId = _accountPayTransBean.getConsigneeAddressId();
                                        // An empty or 0 address id makes the handler show the
                                        // address prompt.
                                        sendMsg(mHandler, HANDLER_ALERTADDRESS_FLAG, _accountPayTransBean.getConsigneeAddressId());
                                    } else if (integer == 4) {
                                        if (_accountPayTransBean.getFinalAmount() != null) {
                                            theResultFinalAmount = _accountPayTransBean.getFinalAmount();
                                            fillHejiAmount(_accountPayTransBean.getFinalAmount());
                                        } else {
                                            theResultFinalAmount = CommUtils.valueOf(0.00);
                                            fillHejiAmount(CommUtils.valueOf(0.00));
                                        }
                                    } else if (integer == 5) {
                                        payTypeCodeFromServer = _accountPayTransBean.getPayTypeCode();
                                        payTypeListFromServer = _accountPayTransBean.getPayTypes();
                                    } else if (integer == 6) {
                                        if (_accountPayTransBean.getShopList() != null && !_accountPayTransBean.getShopList().isEmpty()) {
                                            for (final ShopCartOutSideBean shopCartOutSideBean : _accountPayTransBean.getShopList()) {
                                                if (shopCartOutSideBean != null) {
                                                    if (shopCartOutSideBean.getHashMapCurOutSideDeliery() != null) {
                                                        // Seeds the shop's current map with its mode;
                                                        // showDeliveryListDialog's dismiss check compares
                                                        // against this map.
                                                        shopCartOutSideBean.getHashMapCurOutSideDeliery().put("distributionMode", shopCartOutSideBean.getDistributionMode());
                                                    }
                                                    if (shopCartOutSideBean.getDistributionModeVoList() != null && !shopCartOutSideBean.getDistributionModeVoList().isEmpty()) {
                                                        for (DeliveryTypeTopBean deliveryTypeTopBean : shopCartOutSideBean.getDistributionModeVoList()) {
                                                            if (deliveryTypeTopBean != null) {
                                                                //Set checked deal .
                                                                if (deliveryTypeTopBean.getDistributionMode() == shopCartOutSideBean.getDistributionMode()) {
                                                                    deliveryTypeTopBean.setChecked(true);
                                                                    if (shopCartOutSideBean.getHashMapCurOutSideDeliery() != null) {
                                                                        if (deliveryTypeTopBean.getSendAndSelfPoint() != null) {
                                                                            shopCartOutSideBean.getHashMapCurOutSideDeliery().put("selfMentionId", deliveryTypeTopBean.getSendAndSelfPoint().getSelfMentionId());
                                                                        }
                                                                    }
                                                                } else {
                                                                    deliveryTypeTopBean.setChecked(false);
                                                                }
                                                                //底部自提点结构 一个对象
                                                                DeliveryDesOutBean deliveryDesOutBean = deliveryTypeTopBean.getSendAndSelfPoint();
                                                                if (deliveryDesOutBean != null) {
                                                                    // Builds this mode's bottom list: a pick-up row,
                                                                    // with the more button for mode 1 and without it for
                                                                    // mode 2, added only when its key and value are both
                                                                    // non-empty, then a time row, never with the button,
                                                                    // under the same rule. Example: mode 1 with a
                                                                    // pick-up key and value but no time key yields one
                                                                    // row that has the button.
                                                                    ArrayList<DeliveryDesBottomBean> deliveryDesBottomBeanArrayList = new ArrayList<>();
                                                                    DeliveryDesBottomBean deliveryDesBottomBean = new DeliveryDesBottomBean();
                                                                    deliveryDesBottomBean.setSelfMentionId(String.valueOf(deliveryDesOutBean.getSelfMentionId()));
                                                                    deliveryDesBottomBean.setTitleName(deliveryDesOutBean.getSelfMentionKey());
                                                                    deliveryDesBottomBean.setInfo(deliveryDesOutBean.getSelfMentionValue());
                                                                    if (deliveryTypeTopBean.getDistributionMode() == 2) {
                                                                        deliveryDesBottomBean.setShowMoreButton(false);
                                                                    } else if (deliveryTypeTopBean.getDistributionMode() == 1) {
                                                                        deliveryDesBottomBean.setShowMoreButton(true);
                                                                    }
                                                                    if (!TextUtils.isEmpty(deliveryDesOutBean.getSelfMentionKey()) && !TextUtils.isEmpty(deliveryDesOutBean.getSelfMentionValue())) {
                                                                        deliveryDesBottomBeanArrayList.add(deliveryDesBottomBean);
                                                                    }
                                                                    DeliveryDesBottomBean deliveryDesBottomBeanTwo = new DeliveryDesBottomBean();
                                                                    deliveryDesBottomBeanTwo.setSelfMentionId(String.valueOf(deliveryDesOutBean.getSelfMentionId()));
                                                                    deliveryDesBottomBeanTwo.setTitleName(deliveryDesOutBean.getTimeKey());
                                                                    deliveryDesBottomBeanTwo.setInfo(deliveryDesOutBean.getTimeValue());
                                                                    deliveryDesBottomBeanTwo.setShowMoreButton(false);
                                                                    if (!TextUtils.isEmpty(deliveryDesOutBean.getTimeKey()) && !TextUtils.isEmpty(deliveryDesOutBean.getTimeValue())) {
                                                                        deliveryDesBottomBeanArrayList.add(deliveryDesBottomBeanTwo);
                                                                    }
                                                                    DeliveryBottomAdapter deliveryBottomAdapter = new DeliveryBottomAdapter(R.layout.deliverydialogadapter, deliveryDesBottomBeanArrayList);
                                                                    deliveryTypeTopBean.setDelieryBottomAdapter(deliveryBottomAdapter);
                                                                    // Tapping a row with the more button opens
                                                                    // PickUpAddressActivity with the address id, the
                                                                    // shop id and the row's current pick-up id; rows
                                                                    // without the button ignore taps.
                                                                    deliveryBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                                        @Override
                                                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                                            DeliveryDesBottomBean deliveryDesBottomBeanItem = (DeliveryDesBottomBean) adapter.getItem(position);
                                                                            if (deliveryDesBottomBeanItem != null) {
                                                                                //只有更多功能
                                                                                if (deliveryDesBottomBeanItem.isShowMoreButton()) {
                                                                                    Bundle bundle = new Bundle();
                                                                                    bundle.putString("extra_consigneeaddressid", consigneeAddressId);
                                                                                    bundle.putString("extra_productshopinfoid", shopCartOutSideBean.getShopInfoId());
                                                                                    bundle.putString("extra_pickupidreceive", deliveryDesBottomBeanItem.getSelfMentionId());
                                                                                    ActivityUtils.startActivity(bundle, PickUpAddressActivity.class);
                                                                                }
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (integer == 7) {
                                        // Runs last, after steps 1 to 6 have set the fields and
                                        // delivery state that the list and header read.
                                        fillAccountCartInfo(_accountPayTransBean, accountPayShopTransTools.getMessage());
                                    }
                                }
                            }));
                } else {
                    netWorkError();
                }
            } else {
                // A non-20000 code shows the error view, reports the code through
                // CommUtils.onError and hides the pay panel.
                CommUtils.checkCurrently(AccountPayTransActivity.this, R.drawable.errorwork, accountPayShopTransTools.getMessage(), "目前暂无数据");
                CommUtils.onError(true, this, accountPayShopTransTools.getCode(), accountPayShopTransTools.getMessage());
                CommUtils.setViewGone(layoutpaysurePanel);
            }
        } else {
            netWorkError();
            CommUtils.setViewGone(layoutpaysurePanel);
        }

    }

    private void methodSetAddress(String _flagReason) {
        CommUtils.checkDialog(mAlertView);
        // An empty reason falls back to the default prompt text; the alert is set non-cancelable,
        // and its close button has no action.
        mAlertView = new AlertView("提示", TextUtils.isEmpty(_flagReason) ? "请先设置收货地址" : _flagReason, "取消", new String[]{"前往设置"}, null,
                AccountPayTransActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    CommUtils.displayToastShort(mActivityInstance, "功能暂时未开通~");
                }
            }
        });
        mAlertView.setCancelable(false).show();
    }

    private void getServerDatasFromOrderDetail(String orderNo, boolean isLoading) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().orderDetailConfirmOrderPage(), RequestMethod
                .POST);
        // The order-detail body carries only the session shop id and the order number; address,
        // coupon and delivery choices are not sent for flags 274 and 308.
        Map<String, Object> paramsOrderDetail = new HashMap<>();
        paramsOrderDetail.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        paramsOrderDetail.put("orderNo", orderNo);
        request.setDefineRequestBodyForJson(JSON.toJSONString(paramsOrderDetail));
        startRequest(request, isLoading, paramsOrderDetail);
    }

    /**
     * @param productId           productId
     * @param productCount        productCount
     * @param beforeOrderNo       beforeOrderNo
     * @param consigneeAddressId  consigneeAddressId
     * @param couponCustomerId    couponCustomerId
     * @param _sendTypeParamList  sendTypeParamList
     * @param isLoading           isLoading
     */
    private void getServerDatasFromProductDetail(int productId,
                                                 int productCount,
                                                 String beforeOrderNo,
                                                 String consigneeAddressId,
                                                 String couponCustomerId,
                                                 ArrayList<HashMap<String, Object>> _sendTypeParamList,
                                                 boolean isLoading) {
        // Product-detail summary for a single product and count, plus the address, coupon and
        // delivery choices made so far.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().productConfirmOrderPage(), RequestMethod.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        params.put("productId", productId);
        params.put("productCount", productCount);
        params.put("beforeOrderNo", beforeOrderNo);
        params.put("consigneeAddressId", consigneeAddressId);
        params.put("couponCustomerId", couponCustomerId);
        params.put("sendTypeParamList", _sendTypeParamList);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        startRequest(request, isLoading, params);
    }

    private void getServerDatasFromShopCart(ArrayList<Integer> productIds,
                                            String beforeOrderNo,
                                            String consigneeAddressId,
                                            String couponCustomerId,
                                            ArrayList<HashMap<String, Object>> _sendTypeParamList,
                                            boolean isLoading) {
        // Cart summary for a list of product ids; flag 305 passes ids taken from productList.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().cartConfirmOrderPage(), RequestMethod.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        params.put("productIds", productIds);
        params.put("beforeOrderNo", beforeOrderNo);
        params.put("consigneeAddressId", consigneeAddressId);
        params.put("couponCustomerId", couponCustomerId);
        params.put("sendTypeParamList", _sendTypeParamList);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        startRequest(request, isLoading, params);
    }

    private void startRequest(Request<JSONObject> request, boolean canCancal, Map<String, Object> params) {
        // Summary requests use code 633 with their own listener, bypassing apiRequestListener:
        // HTTP 200 goes to fillDatas, any other status or a failure shows the error state and
        // hides the pay panel. The caller's isLoading arrives as canCancal and is passed on as the
        // last argument.
        startRequest(633, request, params, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {

                if (response.getHeaders().getResponseCode() == 200) {
                    fillDatas(response);
                } else {
                    netWorkError();
                    CommUtils.setViewGone(layoutpaysurePanel);
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
                CommUtils.onFailed(AccountPayTransActivity.this, 201, response);
                CommUtils.setViewGone(layoutpaysurePanel);
            }
        }, true, canCancal);
    }

    /**
     * Dispatches payment-chain replies by request code: 634 pay token, 660 wallet check, 635
     * submit, 641 order state. Non-20000 codes inside onSuccess are routed back through onError
     * with the server code, so the error dialogs are chosen in one place.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> params, String logInfo) {

        }

        @Override
        public void onError(int what, int errorCode, String msg) {
            switch (what) {
                // For 641 only code 20849 leads to the failure result screen; other codes for this
                // request show nothing.
                case 641: {
                    if (errorCode == 20849) {
                        methodOrderStateFailure(msg);
                    }
                }
                break;

                // Wallet check and submit errors can carry codes 22001 to 22004, which
                // method_result turns into wallet dialogs.
                case 660: {
                    method_result(errorCode, msg);
                }
                break;

                case 635: {
                    method_result(errorCode, msg);
                }
                break;

                default:
                    CommUtils.onError(true, AccountPayTransActivity.this, errorCode, msg);
                    break;
            }
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            switch (what) {
                //Get payToken and refresh payToken
                case 634: {
                    // The token is stored under pay_token, or an empty string when the server
                    // sends none, before the order is submitted.
                    SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
                    if (singleObjectTools != null) {
                        if (singleObjectTools.getCode() == 20000) {
                            if (!TextUtils.isEmpty(singleObjectTools.getData())) {
                                SPUtils.getInstance().put("pay_token", singleObjectTools.getData());
                            } else {
                                SPUtils.getInstance().put("pay_token", "");
                            }
                            // Submits with fields gathered by the summary and method_paySure, the
                            // token just received and theResultFinalAmount formatted by CommUtils.
                            // curCheckPayTypeBean is non-null here because method_paySure checked
                            // it before this request.
                            method_submitOrderAndPayment(receiptAddress,
                                    consigneeAddressId,
                                    beforeOrderNoPass,
                                    _sessionErrorActivity.getShopInfoId(),
                                    couponCustomerIdPass,
                                    passwordStringPass,
                                    singleObjectTools.getData(),
                                    curCheckPayTypeBean.getPayTypeCode(),
                                    sendTypeParamList,
                                    CommUtils.formatComma2BigDecimal(theResultFinalAmount).toString());

                        } else {
                            apiRequestListener.onError(what, singleObjectTools.getCode(), singleObjectTools.getMessage());
                        }
                    }
                }
                break;

                case 660: {
                    SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
                    if (singleObjectTools != null) {
                        if (singleObjectTools.getCode() == 20000) {
                            //无异常则弹框输入密码
                            popKeyboard();
                        } else {
                            // The pay-type sheet is closed before the error dialog appears.
                            closeBaseBottomDialog(payDialogListSelect);
                            apiRequestListener.onError(what, singleObjectTools.getCode(), singleObjectTools.getMessage());
                        }
                    }
                }
                break;

                case 635: {
                    AccountPaySubmitTools accountPaySubmitTools = AccountPaySubmitTools.getAccountPaySubmitTools(response.get().toString());
                    if (accountPaySubmitTools != null) {
                        if (accountPaySubmitTools.getCode() == 20000) {
                            final AccountPaySubmitBean _accountPaySubmitBean = accountPaySubmitTools.getData();
                            if (_accountPaySubmitBean != null) {
                                String payTypeCode = _accountPaySubmitBean.getPayTypeCode();
                                // Saved for gainOrderState, which every success path calls with
                                // it: Alipay 9000, EventPay 0 and the wallet reply below.
                                payTokenForPay = _accountPaySubmitBean.getPayToken();
                                // For flag 2751 this event is posted as soon as the order is
                                // submitted, whatever the payment outcome.
                                if (flag_jumpFrom_where == 2751) {
                                    EventBus.getDefault().post(new SingleHomeBuyEvent(307));
                                }
                                //以下逻辑为处理邦定的 原生微信and阿里的方式进行支付
                                if (TextUtils.equals(payTypeCode, "ALIPAY_APP")) {
                                    if (_accountPaySubmitBean.getAlipayPay() != null) {
                                        // Alipay starts only after READ_PHONE_STATE and
                                        // WRITE_EXTERNAL_STORAGE are granted. On denial, the
                                        // settings prompt (code 681) appears only for a
                                        // permanently denied permission; otherwise nothing happens
                                        // and the pay button still works.
                                        AndPermission.with(AccountPayTransActivity.this)
                                                .runtime()
                                                .permission("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE")
                                                .rationale(new RuntimeRationale())
                                                .onGranted(new Action<List<String>>() {
                                                    @Override
                                                    public void onAction(List<String> permissions) {
                                                        method_paymentAlipaySDK(_accountPaySubmitBean.getAlipayPay());
                                                    }
                                                }).onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                //用户选中禁止后不再提示.意味着不能再让用户通过applyPermission()获取权限了
                                                if (AndPermission.hasAlwaysDeniedPermission(AccountPayTransActivity.this, permissions)) {
                                                    mSetting.showSetting(681, AccountPayTransActivity.this,
                                                            permissions);
                                                }
                                            }
                                        }).start();
                                    } else {
                                        CommUtils.displayToastShort(AccountPayTransActivity.this, "支付错误");
                                    }
                                } else if (TextUtils.equals(payTypeCode, "WECHAT_APP")) {
                                    if (_accountPaySubmitBean.getWechatPay() != null) {
                                        method_paymentWeChatSDK(_accountPaySubmitBean.getWechatPay());
                                    } else {
                                        CommUtils.displayToastShort(AccountPayTransActivity.this, "支付错误");
                                    }
                                } else if (TextUtils.equals(payTypeCode, "91DGJ")) {
                                    // For the wallet code this reply is treated as a finished
                                    // payment: the keyboard closes, a success toast shows and the
                                    // order state is queried.
                                    closeBaseBottomDialog(payDialogPanelKeyboard);
                                    CommUtils.displayToastShort(AccountPayTransActivity.this, "支付成功");
                                    gainOrderState(payTokenForPay, 1);
                                }
                            }
                        } else {
                            apiRequestListener.onError(what, accountPaySubmitTools.getCode(), accountPaySubmitTools.getMessage());
                        }
                    }
                }
                break;

                case 641: {
                    SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
                    if (singleObjectTools != null) {
                        if (singleObjectTools.getCode() == 20000) {
                            // A 20000 state reply leads to the success result screen and finishes
                            // this one.
                            methodOrderStateSuccess();
                        } else {
                            apiRequestListener.onError(what, singleObjectTools.getCode(), singleObjectTools.getMessage());
                        }
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            // Only HTTP 200 replies are forwarded to apiRequestListener; transport failures go to
            // CommUtils.onFailed with code 202.
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(what, response, request, params);
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            CommUtils.onFailed(AccountPayTransActivity.this, 202, response);
        }
    };

    @Override
    public void methodBack() {
        // Hides the keyboard, then finishes only if the activity is still alive, so back key,
        // toolbar and event calls do not finish it twice.
        KeyboardUtils.hideSoftInput(AccountPayTransActivity.this);
        if (ActivityUtils.isActivityAlive(AccountPayTransActivity.this)) {
            ActivityUtils.finishActivity(AccountPayTransActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainCoupon(EventCouponMessage couponMessage) {
        if (couponMessage != null) {
            if (couponMessage.getActionFlag() == 3042) {
                //并刷新订单列表所需数据  优惠劵列表刷新
                if (!ObjectUtils.isEmpty(couponMessage.getMsgContent())) {
                    couponCustomerIdPass = couponMessage.getMsgContent().getCouponCustomerId();
                    final BigDecimal couponPrice = couponMessage.getMsgContent().getCouponAmount();
                    if (couponPrice != null) {
                        final String couponPriceString = _sessionErrorActivity.getCurrencySymbol() + CommUtils.formatComma2BigDecimal(couponPrice);
                        if (textviewCouponsDesAccount != null) {
                            textviewCouponsDesAccount.post(new Runnable() {
                                @Override
                                public void run() {
                                    textviewCouponsDesAccount.setText("优惠券已抵扣" + couponPriceString + "元");
                                    // RxBus delivers this to the footer subscription made in
                                    // methodHeaderAndFooter, which acts only on the
                                    // RXBUS_COUPONCONTENT tag.
                                    RxBus.getInstance().post(new RxCouponMessage(RXBUS_COUPONCONTENT, couponPriceString));
                                }
                            });
                        }
                    }
                    // The refetch sends the new couponCustomerIdPass; its reply rebuilds the
                    // footer, the label reference and the coupon subscription.
                    getServerDatas(false);
                }

                //隐藏优惠券列表dialog
                if (couponListDialog != null) {
                    closeBaseBottomDialog(couponListDialog);
                }
            } else if (couponMessage.getActionFlag() == 3043) {
                // Emptying the id makes the refetch ask for the summary without a coupon.
                couponCustomerIdPass = "";
                if (textviewCouponsDesAccount != null) {
                    textviewCouponsDesAccount.post(new Runnable() {
                        @Override
                        public void run() {
                            textviewCouponsDesAccount.setText(messageCouponSelect);
                            RxBus.getInstance().post(new RxCouponMessage(RXBUS_COUPONCONTENT, _sessionErrorActivity.getCurrencySymbol() +
                                    CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0.00)).toString()));
                        }
                    });
                }

                getServerDatas(false);

                //隐藏优惠券列表dialog
                if (couponListDialog != null) {
                    closeBaseBottomDialog(couponListDialog);
                }
            }
        }
    }

    /**
     * @param noticeGiveupUseIntegral 此处接受到动态通知 刷新结算数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainPickNotice(EventBusAddressNotice noticeGiveupUseIntegral) {
        if (noticeGiveupUseIntegral != null) {
            // Flag 3041 triggers a silent refetch of the summary; other flags are ignored.
            if (noticeGiveupUseIntegral.getActionFlag() == 3041) {
                getServerDatas(false);
            }
        }
    }

    /**
     * 收到通知 回退
     *
     * @param killEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainPickKill(EventBusAddressKill killEvent) {
        if (killEvent != null) {
            // Flag 3040 closes this screen through methodBack.
            if (killEvent.getActionFlag() == 3040) {
                methodBack();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainPickAddress(EventBusPickUpAddress eventBusPickUpAddress) {
        if (eventBusPickUpAddress != null) {
            if (eventBusPickUpAddress.getActionFlag() == 3039) {
                if (eventBusPickUpAddress.getBundle() != null) {
                    // The bundle value is cast to String, so any other type there throws
                    // ClassCastException; without a bundle the old id is kept, and the refetch
                    // still runs.
                    consigneeAddressId = (String) eventBusPickUpAddress.getBundle().get("consigneeAddressId");
                    LogUtils.d("devlog---->收到的 收货地址id 是==consigneeAddressId==>" + consigneeAddressId);
                }
                //走网络请求 刷新结算数据
                getServerDatas(false);
            }
        }
    }

    private void methodAddPickUpAddress(String receiptAddress) {
        // Opens ReceiptAddressActivity with source 6016, except for flag 274, where tapping the
        // header does nothing.
        if (flag_jumpFrom_where != 274) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_jumpfrom_where", 6016);
            ActivityUtils.startActivity(bundle, ReceiptAddressActivity.class);
        }
    }

    @Override
    public void onEvent(int what, Bundle data, Object var2) {

    }

    /**
     * Builds a new header and footer on every load. Each call replaces the previous RxCouponMessage
     * subscription.
     */
    private void methodHeaderAndFooter(final AccountPayTransBean _accountPaytTransBean) {
        // Rebuilds header and footer from the summary on every load. The header shows name, phone
        // and address; the footer refills couponUsableList, sets the coupon label and click
        // action, fills total, freight and discount lines, and replaces the RxCouponMessage
        // subscription. Old headers and footers are removed before the new ones are added.
        View headerView = null;
        if (!ObjectUtils.isEmpty((ViewGroup) recyclerviewInAccountPay.getParent())) {
            // Inflating with the parent but attachToRoot false gives the header layout params
            // without adding it to that parent.
            headerView = getLayoutInflater().inflate(R.layout.accountheaderviewtrans, (ViewGroup) recyclerviewInAccountPay.getParent(), false);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.accountheaderviewtrans, null);
        }
        if (headerView != null) {
            MaterialRippleLayout materialRippleLayout = headerView.findViewById(R.id.radiaobuttondelleryouttrans);
            materialRippleLayout.setOnClickListener(v -> methodAddPickUpAddress(receiptAddress));
            final TextView textViewReceiverName = headerView.findViewById(R.id.textviewreceivernametrans);
            final TextView textviewReceiverPhone = headerView.findViewById(R.id.textviewreceiverphonetrans);
            final TextView textviewPlaceDellery = headerView.findViewById(R.id.textviewplacedellerytrans);
            if (textViewReceiverName != null) {
                textViewReceiverName.post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.setText(textViewReceiverName, _accountPaytTransBean.getUserName());
                    }
                });
            }
            if (textviewReceiverPhone != null) {
                textviewReceiverPhone.post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.setText(textviewReceiverPhone, _accountPaytTransBean.getUserPhone());
                    }
                });
            }
            if (textviewPlaceDellery != null) {
                textviewPlaceDellery.post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.setText(textviewPlaceDellery, _accountPaytTransBean.getReceiptAddress());
                    }
                });
            }
        }
        View footerView = null;
        if (!ObjectUtils.isEmpty((ViewGroup) recyclerviewInAccountPay.getParent())) {
            footerView = getLayoutInflater().inflate(R.layout.accountfooterviewthree, recyclerviewInAccountPay, false);
        } else {
            footerView = getLayoutInflater().inflate(R.layout.accountfooterviewthree, null);
        }

        if (footerView != null) {
            RelativeLayout layoutCoupon = footerView.findViewById(R.id.rl_paycouponinaccounttrans);
            // textviewCouponsDesAccount is repointed to this new footer's label, so coupon events
            // update the visible one.
            textviewCouponsDesAccount = footerView.findViewById(R.id.textviewcouponsdesaccounttrans);
            ImageView imageHaveCoupon = footerView.findViewById(R.id.imagehavecouponsaccounttrans);
            BigDecimal useCouponPrice = CommUtils.valueOf(0.00);
            if (_accountPaytTransBean.getDiscountAmount() != null) {
                useCouponPrice = CommUtils.formatComma2BigDecimal(_accountPaytTransBean.getDiscountAmount());
            }
            //可用优惠券列表
            if (couponUsableList != null && !couponUsableList.isEmpty()) {
                couponUsableList.clear();
            }
            if (_accountPaytTransBean.getCouponUsableList() != null && !_accountPaytTransBean.getCouponUsableList().isEmpty()) {
                couponUsableList.addAll(_accountPaytTransBean.getCouponUsableList());
                // When the formatted discount reads exactly 0.00 the select prompt shows; any
                // other text, such as 5.00, shows the deduction with the currency symbol.
                if (TextUtils.equals(useCouponPrice.toString(), "0.00")) {
                    textviewCouponsDesAccount.setText(messageCouponSelect);
                } else {
                    textviewCouponsDesAccount.setText("优惠券已抵扣" + _sessionErrorActivity.getCurrencySymbol() + useCouponPrice + "元");
                }
                CommUtils.setViewVisible(imageHaveCoupon);
                layoutCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // couponUsableList is the shared field, so the sheet lists what this load
                        // just put into it.
                        showCouponListDialog(couponUsableList, _accountPaytTransBean.getCouponDisableList());
                    }
                });
            } else {
                //有时无可用 但是有抵扣
                if (flag_jumpFrom_where == 274) {
                    textviewCouponsDesAccount.setText("优惠券已抵扣" + _sessionErrorActivity.getCurrencySymbol() + useCouponPrice + "元");
                } else {
                    textviewCouponsDesAccount.setText(messageNoCoupon);
                }
                CommUtils.setViewGone(imageHaveCoupon);
                layoutCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            TextView textviewTotalPrice = footerView.findViewById(R.id.textviewtotalprice);
            TextView textviewFraught = footerView.findViewById(R.id.textviewfreight);
            final TextView textviewCouponDesRight = footerView.findViewById(R.id.textcoupondesright);
            // Missing totals, freight or discount fall back to a zero value, so all three lines
            // always get text.
            if (_accountPaytTransBean.getTotalAmount() != null) {
                textviewTotalPrice.setText(SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(_accountPaytTransBean.getTotalAmount()).toString());
            } else {
                textviewTotalPrice.setText(SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.valueOf(0.00).toString());
            }
            if (_accountPaytTransBean.getFreightAmount() != null) {
                textviewFraught.setText("+ " + SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(_accountPaytTransBean.getFreightAmount()).toString());
            } else {
                textviewFraught.setText("+ " + SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.valueOf(0.00).toString());
            }
            if (_accountPaytTransBean.getDiscountAmount() != null) {
                textviewCouponDesRight.setText("- " + SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(_accountPaytTransBean.getDiscountAmount()).toString());
            } else {
                textviewCouponDesRight.setText("- " + SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.valueOf(0.00).toString());
            }
            // Removing from the composite also disposes the old subscription, so only the latest
            // footer's discount line reacts to coupon messages.
            if (mCouponDisposable != null) {
                mCompositeDisposable.remove(mCouponDisposable);
            }
            mCouponDisposable = RxBus.getInstance().toObserverable(RxCouponMessage.class)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RxCouponMessage>() {
                        @Override
                        public void accept(final RxCouponMessage _rxcouponMessage) throws Exception {
                            if (_rxcouponMessage != null) {
                                // Only messages tagged RXBUS_COUPONCONTENT update the line; the
                                // text is posted to the view and prefixed with a minus sign.
                                if (_rxcouponMessage.getMessage() == RXBUS_COUPONCONTENT) {
                                    textviewCouponDesRight.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            textviewCouponDesRight.setText("- " + _rxcouponMessage.getContentString());
                                        }
                                    });
                                }
                            }
                        }
                    });
            mCompositeDisposable.add(mCouponDisposable);
        }
        // Removing first keeps a single header and a single footer after repeated loads.
        accountPayOutSideAdapter.removeAllHeaderView();
        accountPayOutSideAdapter.removeAllFooterView();
        accountPayOutSideAdapter.addHeaderView(headerView);
        accountPayOutSideAdapter.addFooterView(footerView);
    }

    //Dispatcher Key
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //防止重复事件
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //响应返回键
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Only the back key's ACTION_DOWN is consumed and routed to methodBack; its
                // ACTION_UP and all other keys go to the default handling.
                methodBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
