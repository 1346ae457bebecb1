/*
 * Shows one order's goods, its progress timeline and the action buttons for its state. gainDatas
 * sends two independent requests keyed by the order number: the detail request (what 639, POST)
 * and the timeline request (6390, GET). The shared httpListener routes each response by its what
 * code. A successful detail load calls method_buttons, which may fetch a pickup code (661). Cancel
 * (642) and confirm receipt (643) go through a confirm dialog. On success they post
 * EventOrder(276), which reloads this page and any subscribed order list. The EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.OrderDetailAdapter;
import com.mimerel.ordersystem.adapter.OrderProgrAdapter;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventApplySubmit;
import com.mimerel.ordersystem.event.EventOrder;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.BaseServiceBean;
import com.mimerel.ordersystem.response.MyOrderBean;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.response.TimeLineModel;
import com.mimerel.ordersystem.response.TimeLineTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 订单详情：商品、金额、进度；按订单状态 取消订单/去支付、确认收货、申请退货/退货详情
 */
public class OrderDetailActivity extends ErrorActivity {

    /**
     * Read once in onCreate and used as the key for every request on this page.
     */
    private String orderNoPass;//extra_order_number

    /**
     * Holds at most one order. Each detail response clears the list and adds a single bean.
     */
    private ArrayList<MyOrderBean> mDataResources = new ArrayList<>();
    /**
     * Filled only by the timeline response and rendered by method_progress.
     */
    private ArrayList<TimeLineModel> mTimeLines = new ArrayList<>();

    private OrderDetailAdapter orderDetailAdapter;
    private LinearLayout layoutProgress, layoutButton;
    private TextView buttonLeft, buttonRight, textVerifyCode;
    /**
     * Kept so a new confirm dialog can replace the old one, and so an open one can be closed in
     * onDestroy.
     */
    private AlertView mAlertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNoPass = extras.getString("extra_order_number");
        }
        // Views are created before gainDatas because the response handlers write straight into
        // them.
        initloading();
        initViews();
        gainDatas();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.orderdetailactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("订单详情");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recyclerviewinorderdetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        orderDetailAdapter = new OrderDetailAdapter(R.layout.orderdetailadapter, mDataResources);
        recyclerView.setAdapter(orderDetailAdapter);
        layoutProgress = findViewById(R.id.layoutprogressinorderdetail);
        layoutButton = findViewById(R.id.layoutbuttoninorderdetail);
        buttonLeft = findViewById(R.id.buttonleftinorderdetail);
        buttonRight = findViewById(R.id.buttonrightinorderdetail);
        textVerifyCode = findViewById(R.id.textviewverifycode);
    }

    /**
     * 退货提交(324)、支付完成或取消确认(276)后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadOrder(EventOrder eventOrder) {
        // Only code 276 reloads the page. This activity posts 276 itself after a cancel or receipt
        // confirmation, so its own post drives the refresh.
        if (eventOrder != null && eventOrder.getMessage() == 276) {
            gainDatas();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadApply(EventApplySubmit eventApplySubmit) {
        // Code 324 arrives after a return is submitted elsewhere, so the button can switch from
        // "申请退货" to "退货详情".
        if (eventApplySubmit != null && eventApplySubmit.getMessage() == 324) {
            gainDatas();
        }
    }

    @Override
    protected void gainDatas() {
        // When offline, neither request is sent and the error view is shown instead.
        if (!NetworkUtils.isConnected()) {
            netWorkError();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        map.put("orderNo", orderNoPass);
        // The detail request and the timeline request run in parallel with no fixed arrival order.
        // Each handler touches only its own views.
        method_request(639, Constants.getInstance().getOrderDetail(), map);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getOrderTimeLine() + "/" + orderNoPass, RequestMethod.GET);
        startRequest(6390, request, null, httpListener, true, false);
    }

    private void method_request(int what, String url, Map<String, Object> map) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        // The map is serialised as the JSON body, so its keys become the request fields.
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(what, request, map, httpListener, true, true);
    }

    private void method_confirm(String message, final int what, final String url) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", message, "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, (o, position) -> {
            // Position -1 sends nothing. Any other position posts orderNo to the given url under
            // the given what code, and the listener's last branch reports the result.
            if (position != -1) {
                Map<String, Object> map = new HashMap<>();
                map.put("orderNo", orderNoPass);
                method_request(what, url, map);
            }
        });
        mAlertView.setCancelable(true).show();
    }

    /**
     * 订单状态：1 待支付 2 待领取 3 已完成，其他(如 4 已取消)不显示按钮
     */
    private void method_buttons(final MyOrderBean order) {
        int orderState = order.getOrderState();
        // The pickup code is hidden again on every reload. For example, after receipt is confirmed
        // the state goes from 2 to 3, and the old code must disappear.
        textVerifyCode.setVisibility(View.GONE);
        if (orderState == 2) {//待领取：取核销码
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getVerificationCode() + "/" + order.getOrderNo(), RequestMethod.GET);
            startRequest(661, request, null, httpListener, true, false);
        }
        // States 1 to 3 show the bar, and any other state hides it. State 1 shows both buttons,
        // while states 2 and 3 show only the right one.
        layoutButton.setVisibility(orderState >= 1 && orderState <= 3 ? View.VISIBLE : View.GONE);
        buttonLeft.setVisibility(orderState == 1 ? View.VISIBLE : View.GONE);
        // The text and listener are set in every state, but the button is visible only in state 1.
        buttonLeft.setText("取消订单");
        buttonLeft.setOnClickListener(v -> {
            if (!DoubleClickListener.isFastDoubleClick()) {
                method_confirm("确定取消该订单吗?", 642, Constants.getInstance().cancelOrder());
            }
        });
        // Decides, for state 3 only, whether the right button opens the existing return or starts
        // a new one.
        final boolean hasReturn = !TextUtils.isEmpty(order.getReturnApplyNo());
        // Examples: state 1 gives "去支付", state 2 gives "确认收货", and state 3 with a returnApplyNo
        // gives "退货详情".
        buttonRight.setText(orderState == 1 ? "去支付" : orderState == 2 ? "确认收货" : hasReturn ? "退货详情" : "申请退货");
        buttonRight.setOnClickListener(v -> {
            if (DoubleClickListener.isFastDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // orderState and order are captured from the load that set this listener. The next
            // reload installs a fresh listener.
            if (orderState == 1) {
                bundle.putInt("extra_jumpfrom_where", 274);
                bundle.putString("extra_orderno", order.getOrderNo());
                ActivityUtils.startActivity(bundle, AccountPayTransActivity.class);
            } else if (orderState == 2) {
                method_confirm("确认已收到商品吗?", 643, Constants.getInstance().confirmReceipt());
            } else if (hasReturn) {
                bundle.putString("extra_order_returnapplyno", order.getReturnApplyNo());
                bundle.putInt("extra_order_returnapply_isviporder", order.getIsVipOrder());
                ActivityUtils.startActivity(bundle, ApplyForDetailActivity.class);
            } else {
                bundle.putString("extra_orderno", order.getOrderNo());
                bundle.putInt("extra_order_returnapply_isviporder", order.getIsVipOrder());
                ActivityUtils.startActivity(bundle, ApplyForGoodsActivity.class);
            }
        });
    }

    private void method_progress() {
        // Old rows are removed first, otherwise each reload would append a second copy of the
        // timeline.
        layoutProgress.removeAllViews();
        OrderProgrAdapter adapter = new OrderProgrAdapter(this, this, mTimeLines);
        // The adapter is used only as a row factory. Every row is inflated fresh, with no recycled
        // view.
        for (int i = 0; i < adapter.getCount(); i++) {
            layoutProgress.addView(adapter.getView(i, null, layoutProgress));
        }
    }

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            // A non-200 reply shows the network error only for the detail request. Other requests
            // are dropped silently.
            if (response.getHeaders().getResponseCode() != 200) {
                if (what == 639) {
                    netWorkError();
                }
                return;
            }
            String json = response.get().toString();
            if (what == 639) {
                BaseServiceBean<MyOrderBean> tools = JSON.parseObject(json, new TypeReference<BaseServiceBean<MyOrderBean>>() {
                });
                // Cleared before the result is checked, so a failed reload leaves the goods list
                // empty.
                mDataResources.clear();
                if (tools != null && tools.getCode() == 20000 && tools.getData() != null) {
                    loadingGone();
                    mDataResources.add(tools.getData());
                    method_buttons(tools.getData());
                } else {
                    // On failure the buttons are hidden and an empty state is shown with the
                    // server message, or with an empty string if parsing gave null.
                    layoutButton.setVisibility(View.GONE);
                    CommUtils.checkCurrently(OrderDetailActivity.this, R.drawable.errororder, tools == null ? "" : tools.getMessage(), "目前暂无数据");
                    if (tools != null) {
                        CommUtils.onError(true, OrderDetailActivity.this, tools.getCode(), tools.getMessage());
                    }
                }
                orderDetailAdapter.notifyDataSetChanged();
            } else if (what == 6390) {
                TimeLineTools tools = TimeLineTools.getTimeLineTools(json);
                mTimeLines.clear();
                if (tools != null && tools.getCode() == 20000 && tools.getData() != null) {
                    mTimeLines.addAll(tools.getData());
                }
                // Runs even on failure, so an empty result clears the previous timeline.
                method_progress();
            } else if (what == 661) {
                SingleObjectTools tools = SingleObjectTools.getSingleObject(json);
                if (tools != null && tools.getCode() == 20000) {
                    textVerifyCode.setVisibility(View.VISIBLE);
                    // Shown only for state 2, because method_buttons requests the code only then.
                    textVerifyCode.setText("领取码：" + tools.getData());
                }
            } else {
                // Reached only by 642 (cancel) and 643 (confirm receipt). The toast text is chosen
                // by what.
                SingleObjectTools tools = SingleObjectTools.getSingleObject(json);
                if (tools != null && tools.getCode() == 20000) {
                    CommUtils.displayToastShort(OrderDetailActivity.this, what == 642 ? "订单已取消" : "已确认收货");
                    //刷新订单列表，本页同时收到后刷新
                    EventBus.getDefault().post(new EventOrder(276));
                } else if (tools != null) {
                    CommUtils.onError(true, OrderDetailActivity.this, tools.getCode(), tools.getMessage());
                }
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            // Detail failures pass 201 to CommUtils.onFailed, and every other request passes 202.
            CommUtils.onFailed(OrderDetailActivity.this, what == 639 ? 201 : 202, response);
        }
    };

    @Override
    protected void onClickNodata(View v) {
        gainDatas();
    }

    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes a dialog still open when the activity is destroyed.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
        }
    }
}
