/*
 * Lists the current shop's receipt addresses in a swipeable list, with add, edit, delete and, when
 * opened with launch flag 6016, pick-and-return. onCreate reads the flag, builds the views, starts
 * the first load through gainDatas and registers for EventBus. Each request is tagged 703 for the
 * list or 704 for a delete. httpListener passes only HTTP 200 responses to apiRequestListener.
 * That listener rebuilds mDataResoureces, the list shared with the adapter, and redraws. A delete
 * starts from the swipe menu, goes through a confirmation dialog, then sends the 704 request, and
 * a successful delete reloads the list. An EventBusReceipt with message 2791 also reloads it.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.ReceiptAddressAdapter;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventBusPickUpAddress;
import com.mimerel.ordersystem.event.EventBusReceipt;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.ReceiptAddressBean;
import com.mimerel.ordersystem.response.ReceiptAddressTools;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description : 收货地址 界面啊
 */
public class ReceiptAddressActivity extends ErrorActivity {

    /**
     * Pull-to-refresh container; its refresh listener calls gainDatas again.
     */
    @BindView(R.id.refreshlayoutinreceipt)
    SmartRefreshLayout refreshLayoutInReceipt; // 下拉刷新的 布局

    @BindView(R.id.swipemenurecyclerviewinreceipt)
    SwipeRecyclerView swipemenuRecyclerViewInReceipt; // 滑动删除的 RecyclerView

    @BindView(R.id.buttontreceiptbottom)
    RoundTextView buttontReceiptBottom; // 底部的按钮

    /**
     * The list object handed to the adapter; code here clears or fills it and then calls
     * notifyDataSetChanged so the rows redraw.
     */
    private ArrayList<ReceiptAddressBean> mDataResoureces = new ArrayList<>();

    /**
     * Holds the latest delete confirmation; the previous one is passed to CommUtils.checkDialog
     * before a new dialog replaces it.
     */
    private AlertView mAlertView;

    private ReceiptAddressAdapter receiptAddressAdapter;

    /**
     * Empty-state text passed to CommUtils.checkCurrently when the server sends no addresses, the
     * response cannot be parsed, or an error arrives while the list is empty.
     */
    private String messageNull = "您暂无收货地址~";

    /**
     * Stays 0 when the intent has no extras; only the value 6016 makes a row tap pick that
     * address.
     */
    private int jumpFromFlag; // 跳转源头的 标志位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processExtraData();
        initloading();
        initViews();
        gainDatas();
        // EventBus throws when an already registered subscriber registers again, so registration
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so gainDatas may touch views; any message other than 2791 is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadReceipt(EventBusReceipt event) {
        if (event != null) {
            int nFlag = event.getMessage();
            if (nFlag == 2791) { // 新增或编辑了地址
                gainDatas();
            }
        }
    }

    /**
     * 防止系统字体缩放 影响 界面字体大小
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1 replaces the configuration. setToDefaults resets every field
        // of the new configuration, not only fontScale, and that whole configuration is then
        // applied to the resources.
        if (resources.getConfiguration().fontScale != 1f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.receiptaddraddactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper _toolbarHelper) {
        // Only the left back icon is shown, and it calls methodBack; the other toolbar areas are
        // hidden.
        _toolbarHelper.setLayoutSao(false, null);
        _toolbarHelper.setTitle("管理收货地址");
        _toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        _toolbarHelper.setLayoutClose(false, "", null);
        _toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View _view) {
        // Tapping the no-data view retries the load.
        gainDatas();
    }

    @Override
    protected void initViews() {
        swipemenuRecyclerViewInReceipt.setLayoutManager(new LinearLayoutManager(this));

        // The header shifts adapter positions by getHeaderCount, which the click handlers below
        // subtract.
        swipemenuRecyclerViewInReceipt.addHeaderView(getHeaderView(swipemenuRecyclerViewInReceipt));

        // The adapter is built on mDataResoureces, so later changes to that list show up after
        // notifyDataSetChanged.
        receiptAddressAdapter = new ReceiptAddressAdapter(R.layout.receiptaddressadapter, mDataResoureces);
        swipemenuRecyclerViewInReceipt.setSwipeMenuCreator(swipeMenuCreator);
        swipemenuRecyclerViewInReceipt.setOnItemMenuClickListener(menuItemClickListener);
        swipemenuRecyclerViewInReceipt.setAdapter(receiptAddressAdapter);
        receiptAddressAdapter.notifyDataSetChanged();

        receiptAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Converts the clicked position to a data index; with one header, tapping the
                // first address gives position 1, and 1 - 1 = 0.
                ReceiptAddressBean bean = (ReceiptAddressBean) adapter.getItem(position - swipemenuRecyclerViewInReceipt.getHeaderCount());
                if (bean != null) {
                    switch (view.getId()) {
                        case R.id.layoutconteneditimage: { // 从编辑按钮 选进去的
                            // The fast-double-click check keeps a quick second tap from opening
                            // the edit screen twice.
                            if (!DoubleClickListener.isFastDoubleClick()) {
                                Bundle bundle = new Bundle();
                                // Edit mode passes true together with the tapped address; the add
                                // button passes false and no address.
                                bundle.putBoolean("extra_receipt_edit", true);
                                bundle.putParcelable("extra_receipt_item", bean);
                                ActivityUtils.startActivity(bundle, ReceiptAddrAddActivity.class);
                            }

                        }
                        break;
                    }
                }
            }
        });

        receiptAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a launch with flag 6016 turns a row tap into a selection; any other launch
                // just logs the tap.
                if (jumpFromFlag == 6016) { // 结算页面跳转过来的
                    ReceiptAddressBean receiptAddressBean = (ReceiptAddressBean) adapter.getItem(position - swipemenuRecyclerViewInReceipt.getHeaderCount());
                    if (!ObjectUtils.isEmpty(receiptAddressBean)) {

                        Bundle bundle = new Bundle();
                        // The chosen address is posted as action 3039, with its consigneeAddressId
                        // in the bundle, before this screen closes.
                        bundle.putString("consigneeAddressId", receiptAddressBean.getConsigneeAddressId());
                        EventBusPickUpAddress eventBusPickUpAddress = new EventBusPickUpAddress();
                        eventBusPickUpAddress.setActionFlag(3039);
                        eventBusPickUpAddress.setBundle(bundle);
                        EventBus.getDefault().post(eventBusPickUpAddress);

                        methodBack();
                    } else {
                        LogUtils.d("tracer----点击地址条目时候----地址信息为空");
                    }
                } else {
                    LogUtils.d("tracer------点击了 地址条目，但是不是 从结算过来的");
                }
            }
        });

        // 下拉刷新
        refreshLayoutInReceipt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Posted to the refresh layout's view queue; finishRefresh is called as soon as
                // gainDatas returns.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        gainDatas();
                        refreshlayout.finishRefresh();
                    }
                });
            }
        });

    }

    @OnClick({R.id.buttontreceiptbottom})
    public void ClickInReceIpt(View _view) {
        switch (_view.getId()) {
            case R.id.buttontreceiptbottom: { // 新增收货地址按钮

                // 新增 收货地址
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_receipt_edit", false);
                // Opens the same add/edit screen in add mode.
                ActivityUtils.startActivity(bundle, ReceiptAddrAddActivity.class);
            }
            break;
        }
    }

    /**
     * RecyclerView 添加 头布局
     */
    private View getHeaderView(RecyclerView _recyclerView) {
        View viewHeader;
        // Inflating against the recycler view's parent gives the header layout params without
        // attaching it; with no view, it is inflated with no parent.
        if (!ObjectUtils.isEmpty(_recyclerView)) {
            viewHeader = getLayoutInflater().inflate(R.layout.receiptaddressheader, (ViewGroup) _recyclerView.getParent(), false);
        } else {
            viewHeader = getLayoutInflater().inflate(R.layout.receiptaddressheader, null);
        }
        return viewHeader;
    }

    /**
     * 弹出框 能否 删除
     */
    private void method_showAlert(SwipeMenuBridge _menuBridge, ReceiptAddressBean _receiptAddressBean) {
        // Clears out the previous dialog before a new one replaces the field.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", "是否删除该地址", "取消",
                new String[]{"删除地址"}, null, this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (mAlertView != null && mAlertView.isShowing()) {
                    mAlertView.dismiss();
                }
                // Position -1 is the cancel button; the only other button is the single delete
                // entry, which closes the swipe menu and deletes by consigneeAddressId.
                if (position != -1) { // 不是取消按钮
                    _menuBridge.closeMenu();
                    method_delete(_receiptAddressBean.getConsigneeAddressId());
                }
            }
        });
        if (mAlertView != null) {
            mAlertView.setCancelable(true);
            mAlertView.show();
        }
    }

    /**
     * 具体的 执行 删除
     */
    private void method_delete(String _ConsigneeAddressId) {
        // The address id is added to the delete URL as a path segment and sent by GET; tag 704
        // routes the reply to the delete branch in onSuccess.
        Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().deleteByIdAddress() + "/" + _ConsigneeAddressId, RequestMethod.GET);
        startRequest(704, jsonRequest, null,
                httpListener, true, true);
    }

    /**
     * 菜单 点击的 监听
     */
    private OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge _menuBridge, int _adapterPosition) {
            // The listener reacts only to the right-side menu (direction -1) at menu index 0,
            // which is the single delete item made by swipeMenuCreator.
            int direction = _menuBridge.getDirection(); // 左侧菜单 还是 右侧菜单
            // 菜单在 RecyclerView 的Item中的position。
            int menuPosition = _menuBridge.getPosition();
            final ReceiptAddressBean receiptAddressBean = receiptAddressAdapter.getItem(_adapterPosition);
            if (direction == -1) { // 右侧菜单
                if (menuPosition == 0) { // 删除
                    _menuBridge.closeMenu();
                    // The delete runs only after the user confirms in the dialog.
                    method_showAlert(_menuBridge, receiptAddressBean); // 删除 弹出框
                }
            }
        }
    };

    /**
     * 设置 左右划出的布局
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu _leftMenu, SwipeMenu _rightMenu, int viewType) {
            // Builds one red delete button 86dp wide with full row height and adds it to the right
            // menu only; the left menu stays empty.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_86);
            SwipeMenuItem deleteItem = new SwipeMenuItem(ReceiptAddressActivity.this);
            deleteItem.setBackground(ContextCompat.getDrawable(Utils.getApp(), R.drawable.selector_red));
            deleteItem.setText("删除");
            deleteItem.setTextSize(16);
            deleteItem.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.white));
            deleteItem.setWidth(width);
            // A height of -1 equals match_parent.
            deleteItem.setHeight(-1); // 高度 match_parent

            _rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。
        }
    };

    private void getServerDatas() {
        // POSTs a JSON body holding shopInfoId from the session, serialized with fastjson; the
        // same map also goes to startRequest as the request's map argument.
        Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getConsigneeAddressList(), RequestMethod.POST);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        jsonRequest.setDefineRequestBodyForJson(JSON.toJSONString(hashMap));
        startRequest(703, jsonRequest, hashMap,
                httpListener, true, true);
    }

    @Override
    protected void gainDatas() {
        // When offline, no request is sent; the network error page is shown and load-more is
        // turned off.
        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            netWorkError();
            setEnableLoadmore(refreshLayoutInReceipt, false);
        }
    }


    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            switch (what) {
                // For the list request, onStart hides the loading view; onSuccess calls it again
                // only when the list reply has code 20000.
                case 703:

                    loadingGone();
                    break;
                case 704:
                    break;
            }
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> success, Request<JSONObject> request, Map<String, Object> map) {
            switch (what) {
                case 703: { // 初始化 加载过来的 界面数据啊
                    // A reply that cannot be parsed leaves the current list as it is and shows the
                    // empty state.
                    ReceiptAddressTools receiptAddressTools = ReceiptAddressTools.getReceiptAddressTools(success.get().toString());
                    if (receiptAddressTools != null) {
                        // The old list is cleared before the code is checked. If the list held 3
                        // items and the server returns a code other than 20000, the list is
                        // emptied, so onError then sees an empty list and shows the empty state.
                        if (!mDataResoureces.isEmpty()) {
                            mDataResoureces.clear();
                            if (receiptAddressAdapter != null) {
                                receiptAddressAdapter.notifyDataSetChanged();
                            }
                        }
                        // Only code 20000 counts as success; any other code goes to onError with
                        // the server's code and message.
                        if (receiptAddressTools.getCode() == 20000) { // 如果请求数据成功
                            onStart(what);
                            ArrayList<ReceiptAddressBean> receiptAddressBeans = (ArrayList<ReceiptAddressBean>) receiptAddressTools.getData();
                            if (receiptAddressBeans != null) {
                                if (!receiptAddressBeans.isEmpty()) {
                                    mDataResoureces.addAll(receiptAddressBeans);

                                    // Sets the last-item flag again on every load, so only the
                                    // final entry is marked; with 3 addresses, indices 0 and 1 get
                                    // false and index 2 gets true.
                                    for (int k = 0; k < mDataResoureces.size(); k++) { // 进行赋值
                                        if (k == mDataResoureces.size() - 1) { // 最后一项
                                            mDataResoureces.get(k).setLastItem(true);
                                        } else {
                                            mDataResoureces.get(k).setLastItem(false);
                                        }
                                    }

                                    // 刷新界面
                                    if (receiptAddressAdapter != null) {
                                        receiptAddressAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // 没有数据 显示 当前无数据
                                    CommUtils.checkCurrently(ReceiptAddressActivity.this, R.drawable.errorrece, messageNull, "目前暂无数据");
                                }
                            } else {
                                CommUtils.checkCurrently(ReceiptAddressActivity.this, R.drawable.errorrece, messageNull, "目前暂无数据");
                            }
                        } else {
                            if (receiptAddressAdapter != null) {
                                receiptAddressAdapter.notifyDataSetChanged();
                            }
                            apiRequestListener.onError(what, receiptAddressTools.getCode(), receiptAddressTools.getMessage());
                        }
                    } else {
                        CommUtils.checkCurrently(ReceiptAddressActivity.this, R.drawable.errorrece, messageNull, "目前暂无数据");
                    }
                }
                break;
                case 704: { // 删除 地址 之后， 再次 请求下数据
                    // A successful delete (code 20000) shows a centred toast and reloads the list;
                    // a reply that cannot be parsed is dropped with no message.
                    SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(success.get().toString());
                    if (singleObjectTools != null) {
                        if (singleObjectTools.getCode() == 20000) {
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("删除成功");
                            gainDatas(); // 再次取最新的 数据
                        } else {
                            apiRequestListener.onError(what, singleObjectTools.getCode(), singleObjectTools.getMessage());
                        }
                    }
                }
                break;
            }
        }

        @Override
        public void onError(int what, int code, String message) {
            // The first argument to CommUtils.onError is false when the list is empty, after the
            // empty state is drawn, and true when rows are still shown.
            if (mDataResoureces.isEmpty()) {
                CommUtils.checkCurrently(ReceiptAddressActivity.this, R.drawable.errorrece, messageNull, "目前暂无数据");
                CommUtils.onError(false, ReceiptAddressActivity.this, code, message);
            } else {
                CommUtils.onError(true, ReceiptAddressActivity.this, code, message);
            }
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> map, String log) {

        }
    };


    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            // Only HTTP status 200 reaches apiRequestListener; any other status shows the network
            // error page and a short toast, whatever request it was.
            if (response.getHeaders().getResponseCode() == 200) {// 请求服务正常响应
                apiRequestListener.onSuccess(what, response, request, map);
            } else {
                netWorkError();
                CommUtils.displayToastShort(ReceiptAddressActivity.this, "连接失败，请稍后重试");
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            // A failed list request also shows the network error page; a failed delete only goes
            // to CommUtils.onFailed.
            if (what == 703) {
                netWorkError();
            }
            CommUtils.onFailed(ReceiptAddressActivity.this, 202, response);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list and drops the adapter reference when the activity is destroyed.
        if (mDataResoureces != null && !mDataResoureces.isEmpty()) {
            mDataResoureces.clear();
            if (receiptAddressAdapter != null) {
                receiptAddressAdapter.notifyDataSetChanged();
            }
        }
        if (receiptAddressAdapter != null) {
            receiptAddressAdapter = null;
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive, so a second back press does nothing.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_receipt_address;
    }
}
