/*
 * Shows one return application's details and lets the user cancel it while it is still pending.
 * onCreate reads the application number and a flag from the launch intent, then gainDatas posts
 * request 722. httpListener receives each transport result and passes HTTP 200 responses to
 * apiRequestListener, which dispatches on the request id. For 722 it refills mDatasResources, the
 * list shared with the adapter, and rebuilds the header and optional footer. Request 723 cancels
 * the application and, on success, loads the details again, so the view always reflects the server
 * after a cancel.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.ApplyForDetailAdapter;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.ShopCartApplyForImageBean;
import com.mimerel.ordersystem.response.ShopCartApplyforBean;
import com.mimerel.ordersystem.response.ShopCartBeanApplyForDetail;
import com.mimerel.ordersystem.response.ShopCartDatasApplyDetailTools;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.MyLinearLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** @描述 申请进度详情页 */
public class ApplyForDetailActivity extends ErrorActivity {

    /**
     * Holds the cancel button. The result of request 722 toggles it, and it is visible only when
     * the apply state is 0.
     */
    @BindView(R.id.layoutbuttoninapplydetail)
    LinearLayout layoutButtonInApplyDetail;
    @BindView(R.id.buttontcancelinapplydetail)
    RoundTextView buttontCancelInApplyDetail;
    @BindView(R.id.recyclerviewinapplydetail)
    RecyclerView recyclerViewInapplyDetail;
    @BindView(R.id.refreshlayoutinapplydetail)
    SmartRefreshLayout refreshLayoutInapplyDetail;

    //参数传递的申请单号
    private String returnApplyNoPass;
    // 值为1时不显示底部金额信息
    private int returnIsVipOrder;

    /**
     * Rows for ApplyForDetailAdapter, handed to it once in initViews. Later loads change this same
     * list in place with clear and addAll, each time followed by notifyDataSetChanged.
     */
    private ArrayList<ShopCartApplyforBean> mDatasResources = new ArrayList<>();

    private ApplyForDetailAdapter applyForDetailAdapter;

    /**
     * The last confirmation dialog. It goes to CommUtils.checkDialog before a new one replaces it,
     * and onDestroy dismisses it if it is still showing.
     */
    private AlertView mAlertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the extras must be read before gainDatas sends returnApplyNoPass, and
        // initViews must create the adapter before any response can refill it.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    //字体大小不随系统设置缩放
    @Override
    public Resources getResources() {
        // When the system font scale is anything but 1 (for example 1.3), the whole shared
        // configuration is replaced by defaults, not only the font scale. Text sizes therefore
        // ignore the user's font setting.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, both fields keep their defaults: a null number and flag 0. Flag 0 means
        // the footer is shown. getInt also returns 0 when only that key is missing.
        if (extras != null) {
            returnApplyNoPass = extras.getString("extra_order_returnapplyno");
            returnIsVipOrder = extras.getInt("extra_order_returnapply_isviporder");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.applyfordetailactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Only the left back button is enabled; it routes to methodBack so that leaving goes
        // through the same liveness check.
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("退货详情");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_for_detail;
    }

    @Override
    protected void onClickNodata(View view) {
        // A tap on the no-data view retries the load, which still passes the network check in
        // gainDatas.
        gainDatas();
    }

    @Override
    protected void initViews() {
        recyclerViewInapplyDetail.setLayoutManager(new MyLinearLayoutManager(ApplyForDetailActivity.this));
        applyForDetailAdapter = new ApplyForDetailAdapter(R.layout.applyfordetailadapter, mDatasResources);
        recyclerViewInapplyDetail.setAdapter(applyForDetailAdapter);
        applyForDetailAdapter.notifyDataSetChanged();
        applyForDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // 下拉刷新事件，直接从服务器获取数据
        refreshLayoutInapplyDetail.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().post(() -> {
            gainDatas();
            refreshLayout.finishRefresh();
        }));

        //点击了取消申请按钮
        buttontCancelInApplyDetail.setOnClickListener(v -> {
            // Taps that come too fast in a row are ignored, so two dialogs are not stacked. The
            // earlier dialog is handed to CommUtils.checkDialog before being replaced.
            if (!DoubleClickListener.isFastDoubleClick()) {
                CommUtils.checkDialog(mAlertView);
                mAlertView = new AlertView("提示", "确定取消申请吗?", "取消",
                        new String[]{"确定"}, null, ApplyForDetailActivity.this, AlertView.Style.Alert,
                        (o, position) -> {
                            // The callback sends cancel request 723 only when the chosen position
                            // is not -1.
                            if (position != -1) {
                                method_cancelApplyfor(returnApplyNoPass);
                            }
                        }
                );
                mAlertView.setCancelable(true).show();
            }
        });
    }

    /**
     * 绑定底部
     *
     * @param recyclerView 容器
     * @return 底部
     */
    private View getFooterView(RecyclerView recyclerView, ShopCartBeanApplyForDetail beanApplyForDetail) {
        // Inflating against the RecyclerView's parent with attach set to false resolves the layout
        // params from the XML. The adapter attaches the view itself. A null recycler falls back to
        // inflating with no parent.
        View footerView;
        if (!ObjectUtils.isEmpty(recyclerView)) {
            footerView = getLayoutInflater().inflate(R.layout.footerviewinapplyfor, (ViewGroup) recyclerView.getParent(), false);
        } else {
            footerView = getLayoutInflater().inflate(R.layout.footerviewinapplyfor, null);
        }

        //总金额
        TextView textViewTotal = footerView.findViewById(R.id.textpricetotalapply);
        //优惠券金额
        TextView textViewCoupon = footerView.findViewById(R.id.textpricecouponapply);
        //实退金额
        TextView textViewReturn = footerView.findViewById(R.id.textpricereturnapply);
        //退回方式的类型
        TextView textViewTypeReturn = footerView.findViewById(R.id.textreturntypeapply);
        //退回方式的父view类型
        RelativeLayout layountcontentreturntypeview = footerView.findViewById(R.id.layountcontentreturntypeview);

        //总金额
        BigDecimal totalSalePrice = beanApplyForDetail.getTotalSalePrice();
        // Each of the three amounts uses the same rule. A null value shows the stored currency
        // symbol plus "0.00", and any other value goes through CommUtils.formatComma2BigDecimal.
        if (totalSalePrice != null) {
            CommUtils.setText(textViewTotal, SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(totalSalePrice).toString());
        } else {
            CommUtils.setText(textViewTotal, SPUtils.getInstance().getString("p_currencysymbol") + "0.00");
        }
        //优惠金额,优惠券
        BigDecimal disAmount = beanApplyForDetail.getDisAmount();
        if (disAmount != null) {
            CommUtils.setText(textViewCoupon, SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(disAmount).toString());
        } else {
            CommUtils.setText(textViewCoupon, SPUtils.getInstance().getString("p_currencysymbol") + "0.00");
        }
        //退回金额
        BigDecimal returnAmount = beanApplyForDetail.getReturnAmount();
        if (returnAmount != null) {
            CommUtils.setText(textViewReturn, SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(returnAmount).toString());
        } else {
            CommUtils.setText(textViewReturn, SPUtils.getInstance().getString("p_currencysymbol") + "0.00");
        }
        //退回方式的类型
        if (TextUtils.equals(beanApplyForDetail.getRefundType(), "91DGJ")) {
            CommUtils.setText(textViewTypeReturn, "大管家卡");
        } else if (TextUtils.equals(beanApplyForDetail.getRefundType(), "ALIPAY_APP")) {
            CommUtils.setText(textViewTypeReturn, "支付宝");
        } else if (TextUtils.equals(beanApplyForDetail.getRefundType(), "WECHAT_APP")) {
            CommUtils.setText(textViewTypeReturn, "微信");
        } else {
            layountcontentreturntypeview.setVisibility(View.GONE);
            CommUtils.setText(textViewTypeReturn, "");
        }
        return footerView;
    }

    /**
     * 绑定头部
     *
     * @param recyclerView 容器
     * @return 头部
     */
    private View getHeaderView(RecyclerView recyclerView, ShopCartBeanApplyForDetail beanApplyForDetail) {
        View headerView;
        // The same inflate rule as the footer applies. If beanApplyForDetail is null, the header
        // is returned with the layout's own defaults.
        if (!ObjectUtils.isEmpty(recyclerView)) {
            headerView = getLayoutInflater().inflate(R.layout.headerinapplydetail, (ViewGroup) recyclerView.getParent(), false);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.headerinapplydetail, null);
        }

        //审核状态
        TextView textViewApplyState = headerView.findViewById(R.id.textviewapplystate);
        //申请单号
        TextView textViewReturnNo = headerView.findViewById(R.id.textviewdannumber);
        //订单编号
        TextView textviewOrderNo = headerView.findViewById(R.id.textviewordernumber);
        //申请时间
        TextView textviewApplyTime = headerView.findViewById(R.id.textviewapplytime);
        //退款时间的父layout
        LinearLayout layoutReturnTime = headerView.findViewById(R.id.layoutreturnmoney);
        //申请原因父布局
        LinearLayout layoutApplyReson = headerView.findViewById(R.id.layoutresoncon);
        //image父布局
        LinearLayout layoutImageList = headerView.findViewById(R.id.layoutimagelist);

        if (beanApplyForDetail != null) {
            //设置审核状态
            CommUtils.setText(textViewApplyState, beanApplyForDetail.getApplyStateInfo());
            //设置申请单号
            CommUtils.setText(textViewReturnNo, beanApplyForDetail.getReturnApplyNo());
            //设置订单编号
            CommUtils.setText(textviewOrderNo, beanApplyForDetail.getOrderNo());
            //设置申请时间
            CommUtils.setText(textviewApplyTime, beanApplyForDetail.getCreateTime());
            //先判断退款状态显示或隐藏退款时间
            if (beanApplyForDetail.getApplyState() == 3) {
                layoutReturnTime.setVisibility(View.VISIBLE);
                TextView textViewRefundTime = headerView.findViewById(R.id.textviewrefundtime);
                CommUtils.setText(textViewRefundTime, beanApplyForDetail.getUpdateTime());//退款成功的时间
            } else {
                layoutReturnTime.setVisibility(View.GONE);
            }
            //再判断申请原因显示或隐藏申请原因
            if (!TextUtils.isEmpty(beanApplyForDetail.getReturnApplyDesc())) {
                layoutApplyReson.setVisibility(View.VISIBLE);
                TextView textViewReson = headerView.findViewById(R.id.textviewapplyreson);
                CommUtils.setText(textViewReson, beanApplyForDetail.getReturnApplyDesc());
            } else {
                layoutApplyReson.setVisibility(View.GONE);
            }

            //再判断是否有imageUrl，如果有的话显示，否则隐藏配图
            if (beanApplyForDetail.getImgList() != null && !beanApplyForDetail.getImgList().isEmpty()) {
                layoutImageList.setVisibility(View.VISIBLE);

                //图片网格
                final ArrayList<String> datas = new ArrayList<>();
                for (ShopCartApplyForImageBean shopCartApplyForImageBean : beanApplyForDetail.getImgList()) {
                    datas.add(shopCartApplyForImageBean.getImgUrl());
                }

                ImageViewAdapterInApply imageViewAdapterInApply = new ImageViewAdapterInApply(beanApplyForDetail.getImgList());
                RecyclerView gridView = headerView.findViewById(R.id.gridviewinapplydetailright);
                // The evidence images scroll horizontally in one row inside the header.
                gridView.setLayoutManager(new MyLinearLayoutManager(ApplyForDetailActivity.this, RecyclerView.HORIZONTAL, false));
                gridView.setAdapter(imageViewAdapterInApply);
                imageViewAdapterInApply.notifyDataSetChanged();
                // The gallery opens in preview mode at the tapped image with checkable set to
                // false, so nothing can be selected. The result callback is empty.
                imageViewAdapterInApply.setOnItemClickListenerImageView((view, position) ->
                        Album.gallery(ApplyForDetailActivity.this)//查看大图
                        .checkedList(datas)
                        .currentPosition(position) // 第几张图片。
                        .checkable(false) // 是否可以选择。
                        .widget(
                                Widget.newLightBuilder(ApplyForDetailActivity.this)
                                        .statusBarColor(Color.WHITE)
                                        .title("查看大图")
                                        .build()
                        )
                        .onResult(new Action<ArrayList<String>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<String> result) {

                            }
                        })
                        .start());
            } else {
                layoutImageList.setVisibility(View.GONE);
            }
        }
        return headerView;
    }

    @Override
    protected void gainDatas() {
        // When offline, no request is sent; netWorkError is called instead.
        if (NetworkUtils.isConnected()) {
            getDatasFromServer(returnApplyNoPass);
        } else {
            netWorkError();
        }
    }

    /**
     * 取消申请
     *
     * @param returnApplyNoPass 申请退款的单号，不是订单id
     */
    private void method_cancelApplyfor(String returnApplyNoPass) {
        // Posts the JSON body {"returnApplyNo": number} serialized by fastjson. Id 723 routes the
        // reply to the cancel branch of apiRequestListener, and map is passed along as the params
        // map.
        Request<JSONObject> jsonObjectRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().cancelReturnApply(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("returnApplyNo", returnApplyNoPass);
        String jsonString = JSON.toJSONString(map);
        jsonObjectRequest.setDefineRequestBodyForJson(jsonString);
        startRequest(723, jsonObjectRequest, map, httpListener, true, true);
    }


    /**
     * 退货详情
     *
     * @param returnApplyNoPass 申请退款的单号，不是订单id
     */
    private void getDatasFromServer(String returnApplyNoPass) {
        // Builds the same body as the cancel call but uses the detail endpoint and id 722, which
        // the callbacks use to tell the two requests apart.
        Request<JSONObject> jsonObjectRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getReturnApplyDetail(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("returnApplyNo", returnApplyNoPass);
        String jsonString = JSON.toJSONString(map);
        jsonObjectRequest.setDefineRequestBodyForJson(jsonString);
        startRequest(722, jsonObjectRequest, map, httpListener, true, true);

    }

    /**
     * 请求回调
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            // Only the detail request hides the loading view when it starts; a cancel request
            // leaves it unchanged.
            switch (what) {
                case 722: //初始化请求数据
                    loadingGone();
                    break;
            }
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> paramsMap) {
            switch (what) {
                case 722: //初始化请求数据
                    //退货详情
                    ShopCartDatasApplyDetailTools shopCartDatasApplyDetailTools = ShopCartDatasApplyDetailTools.getShopCartDatasApplyDetailTools(response.get().toString());
                    if (shopCartDatasApplyDetailTools == null) {
                        layoutButtonInApplyDetail.setVisibility(View.GONE);
                        CommUtils.checkCurrently(ApplyForDetailActivity.this, R.drawable.errororder, "", "目前暂无数据");
                    } else {
                        // Only code 20000 is treated as success. Any other code is forwarded to
                        // onError with the server's message.
                        if (shopCartDatasApplyDetailTools.getCode() == 20000) {
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                // The old rows are cleared and the adapter is notified before
                                // refilling, so a reload after a refresh or a cancel never mixes
                                // stale rows with new ones.
                                mDatasResources.clear();
                            }
                            if (applyForDetailAdapter != null) {
                                applyForDetailAdapter.notifyDataSetChanged();
                            }

                            ShopCartBeanApplyForDetail beanApplyForDetail = shopCartDatasApplyDetailTools.getData();
                            mDatasResources.addAll(beanApplyForDetail.getDetailVoList());
                            // All headers and footers are removed first. Without this, each reload
                            // would stack another copy above and below the list.
                            applyForDetailAdapter.removeAllHeaderView();
                            applyForDetailAdapter.removeAllFooterView();
                            applyForDetailAdapter.addHeaderView(getHeaderView(recyclerViewInapplyDetail, beanApplyForDetail));

                            // A flag of 1 leaves the list without the footer, so the amounts and
                            // the refund method are not shown. Any other value, including the
                            // default 0, adds the footer.
                            if (returnIsVipOrder != 1) {
                                applyForDetailAdapter.addFooterView(getFooterView(recyclerViewInapplyDetail, beanApplyForDetail));
                            }
                            if (applyForDetailAdapter != null) {
                                applyForDetailAdapter.notifyDataSetChanged();
                            }

                            //申请状态
                            if(beanApplyForDetail.getApplyState() != 0){
                                layoutButtonInApplyDetail.setVisibility(View.GONE);
                            }else{
                                //申请状态为0时才显示取消申请按钮
                                layoutButtonInApplyDetail.setVisibility(View.VISIBLE);
                            }
                        } else {
                            apiRequestListener.onError(what, shopCartDatasApplyDetailTools.getCode(), shopCartDatasApplyDetailTools.getMessage());
                        }
                    }
                    break;
                case 723:
                    //取消申请 申请售后
                    SingleObjectTools singleObject = SingleObjectTools.getSingleObject(response.get().toString());
                    // An unparseable cancel reply is dropped silently, with no toast and no
                    // reload.
                    if (singleObject == null) {
                        return;
                    }
                    // On success, a short toast appears centered, and gainDatas reloads the
                    // details so the header state and the button visibility follow the server.
                    if (singleObject.getCode() == 20000) {
                        //提示取消成功
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(false).show("取消成功~");
                        //重新请求退货详情
                        gainDatas();
                    } else {
                        apiRequestListener.onError(what, singleObject.getCode(), singleObject.getMessage());
                    }
                    break;
            }
        }

        @Override
        public void onError(int what, int error, String msg) {
            // Both request ids report errors in the same way, through CommUtils.onError with this
            // activity.
            switch (what) {
                case 722: //初始化请求数据
                    CommUtils.onError(true, ApplyForDetailActivity.this, error, msg);
                    break;
                case 723: //取消申请 申请售后
                    CommUtils.onError(true, ApplyForDetailActivity.this, error, msg);
                    break;
            }
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> map, String msg) {
        }
    };
    /**
     * 请求监听
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response,
                              Request<JSONObject> request, Map<String, Object> paramsMap) {
            // Only HTTP status 200 reaches the parsing code. Any other status calls netWorkError,
            // whichever request it was.
            int code = response.getHeaders().getResponseCode();
            if (code == 200) {
                apiRequestListener.onSuccess(what, response, request, paramsMap);
            } else {
                netWorkError();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response,
                             Request<JSONObject> request, Map<String, Object> paramsMap) {
            // Transport failures of either request are passed to CommUtils.onFailed together with
            // the response.
            CommUtils.onFailed(ApplyForDetailActivity.this, 201, response);
        }
    };

    @Override
    protected void methodBack() {
        // The finish call is skipped if the activity is no longer alive, for example when the back
        // button is tapped while it is already finishing.
        if (ActivityUtils.isActivityAlive(ApplyForDetailActivity.this)) {
            ActivityUtils.finishActivity(ApplyForDetailActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the fields and dismisses a dialog that is still showing. The adapter reference is
        // set to null only when the list was non-empty at the time of destruction.
        super.onDestroy();
        if (!TextUtils.isEmpty(returnApplyNoPass)) {
            returnApplyNoPass = "";
        }
        returnIsVipOrder = 0;
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
            if (applyForDetailAdapter != null) {
                applyForDetailAdapter.notifyDataSetChanged();
            }
            applyForDetailAdapter = null;
        }
    }

    /**
     * Binds the evidence images from the header into square thumbnails. The click listener is
     * stored on its own field, and a holder gets a click handler only if the listener was set
     * before that holder was bound.
     */
    private class ImageViewAdapterInApply extends RecyclerView.Adapter<ImageViewAdapterInApply.ImageHolder> {

        private OnItemClickListenerImageView onItemClickListener;

        private void setOnItemClickListenerImageView(OnItemClickListenerImageView onItemClickListenerImageView) {
            onItemClickListener = onItemClickListenerImageView;
        }

        private ArrayList<ShopCartApplyForImageBean> images = new ArrayList<>();

        /**
         * The list passed in replaces the default empty one. The caller passes imgList only after
         * checking that it is non-null and non-empty.
         */
        public ImageViewAdapterInApply(ArrayList<ShopCartApplyForImageBean> imageList) {
            this.images = imageList;
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.applyimageright, viewGroup, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder imageHolder, int position) {
            //图片加载类
            String urlImage = images.get(position).getImgUrl();
            // Loads each URL as a bitmap, center-cropped. One drawable serves as the fallback for
            // a null URL, the error image and the placeholder.
            GlideApp.with(ApplyForDetailActivity.this)
                    .asBitmap()
                    .load(urlImage)//网址
                    .centerCrop()
                    .fallback(R.drawable.iconerrorone)
                    .error(R.drawable.iconerrorone)
                    .placeholder(R.drawable.iconerrorone)
                    .into(new BitmapImageViewTarget(imageHolder.imageView){
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                        }
                    });

            if (onItemClickListener != null) {
                // The position captured at bind time is the index into both imgList and the
                // gallery URL list.
                imageHolder.imageView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position));
            }

        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class ImageHolder extends RecyclerView.ViewHolder{
            ImageView imageView;

            /**
             * The thumbnail size is computed once per holder.
             */
            public ImageHolder(@NonNull View itemView) {
                super(itemView);
                //组在视图
                imageView = itemView.findViewById(R.id.imageviewinapplydetailholder);

                // This TextView is never added to any layout. It only measures the label text at
                // the default text size.
                TextView textViewLeft = new TextView(Utils.getApp());
                String textLeft = "退货凭证：";
                textViewLeft.setText(textLeft);

                float measureTextLeft = textViewLeft.getPaint().measureText(textViewLeft.getText().toString());
                ViewGroup.LayoutParams paramsImage = imageView.getLayoutParams();
                // Width = (screen width − label width − 60dp) / 3, used for both sides. For
                // example, a 1080px screen, a 150px label and density 3 (60dp = 180px) give (1080
                // − 150 − 180) / 3 = 250px squares.
                int picWidth = (int) ((ScreenUtils.getScreenWidth() - measureTextLeft - (ConvertUtils.dp2px(30) + ConvertUtils.dp2px(30))) / 3);
                paramsImage.width = picWidth;
                paramsImage.height = picWidth;
                imageView.setLayoutParams(paramsImage);

            }
        }
    }


    /**
     * Callback from the image adapter to the activity. The position it reports lines up with
     * imgList and the gallery URL list.
     */
    private interface OnItemClickListenerImageView {
        void onItemClick(View view, int position);
    }
}
