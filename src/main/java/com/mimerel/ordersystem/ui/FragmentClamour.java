/*
 * Base fragment that tags every network request it starts with a per-instance cancel sign, adds
 * the stored user token as a header, and hands that sign to CallServer in onDestroy. It also
 * drives a loading overlay found in the subclass layout. initLoading must be called with the
 * inflated view before loadingGone, fillNullDataView or netWorkError do anything, because each of
 * them checks the cached views for null. The overlay switches between hidden, an empty-data layout
 * and a no-network layout. A tap made while offline offers to open wireless settings, and a tap
 * made while online goes to the subclass's onClickNodata.
 */
package com.mimerel.ordersystem.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.listener.CallServer;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.utils.ViewUitls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.Map;

public abstract class FragmentClamour extends FragmentEvent implements OnRequestListenFragment {
    
    /**
     * Looked up again in onResume as well as onCreate, so subclasses read the result of the latest
     * Session.get call for the host activity.
     */
    protected Session _sessionErrorActivity;
    
    /**
     * Root of the overlay with id loadingfragmentall; it stays null if initLoading was never
     * called or the layout lacks that id, and then the overlay methods do nothing.
     */
    protected FrameLayout loading;
    private RelativeLayout layoutNoData, layoutNullData;
    protected TextView buttonTryAgain, no_data_one;
    private TextView textViewErrorNull;
    private ImageView imageViewErrorNull;
    protected Activity mActivityInstance;
    
    protected Fragment mFragmentInstance;
    
    /**
     * One object per fragment instance; every request started through startRequest is tagged with
     * it, and onDestroy gives the same object to cancelBySign, so one fragment's requests are
     * handled together without touching those of other fragments.
     */
    private Object cancelSign = new Object();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mFragmentInstance = FragmentClamour.this;
        mActivityInstance = getActivity();
        
        _sessionErrorActivity = Session.get(getActivity());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        _sessionErrorActivity = Session.get(getActivity());
    }
    
    /**
     * 需要自定义回调的Fragment使用该方法发起请求
     *
     * @param what
     * @param request
     * @param requestMap
     * @param callback
     * @param canCancel      是否允许用户取消请求
     * @param isLoadingDialog 是否显示dialog
     * @param <T>
     */
    public <T>void startRequest(int what, Request<T> request, Map<String, Object> requestMap, HttpListener<T> callback,
                                boolean canCancel, boolean isLoadingDialog){
        // The token is read from the default SPUtils store under P_token; an absent or empty value
        // means no userToken header is sent.
        String userToken = SPUtils.getInstance().getString("P_token", "");
        if(!TextUtils.isEmpty(userToken)){
            request.addHeader("userToken", userToken);
        }
        
        //请求的取消标识
        request.setCancelSign(cancelSign);
        
        // canCancel and isLoadingDialog are forwarded unchanged, and CallServer receives the host
        // activity, not the fragment.
        CallServer.getInstance().add(getActivity(), what, request, requestMap, callback, canCancel, isLoadingDialog);
    }
    
    protected void initLoading(View view) {
        if (view != null) {
            loading = (FrameLayout) view.findViewById(R.id.loadingfragmentall);
            //处理 loading为空的情况
            if (loading != null) {
                //初始化view
                if (!NetworkUtils.isConnected()) {//没网的情况
                    // Offline when set up: the overlay takes focus and gets a NodataClicker, so a
                    // tap can retry or open settings.
                    loading.setFocusable(true);
                    loading.setPressed(true);
                    loading.setOnClickListener(new NodataClicker ());
                } else {
                    //有网
                    loading.setFocusable(false);
                    loading.setPressed(false);
                    // Online: the empty listener still makes the overlay clickable, so taps on it
                    // are consumed instead of reaching views underneath.
                    loading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                //提示网络不通畅
                layoutNoData = ViewUitls.getLayoutNoData (loading);
                no_data_one = ViewUitls.getNo_data_one (loading);
                buttonTryAgain = ViewUitls.getButtonTryAgain (loading);
                
                //空View
                layoutNullData = ViewUitls.getLayoutNullData (loading);
                imageViewErrorNull = ViewUitls.getImageViewErrorNull (loading);
                textViewErrorNull = ViewUitls.getTextViewErrorNull (loading);
                // The overlay starts hidden; fillNullDataView or netWorkError show it later.
                if (loading.getVisibility() == View.VISIBLE) {
                    loading.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Data-loading hook that each concrete subclass must implement.
     */
    protected abstract void gainDatas();
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands CallServer the cancel sign shared by this fragment's requests, so they can be
        // cancelled together before the event listener is dropped.
        CallServer.getInstance().cancelBySign(cancelSign);
        //注销事件监听
        if (onEventlistener != null) {
            onEventlistener = null;
        }
    }
    
    /**
     * mhandler must be non-null; obtainMessage reuses a pooled Message, and the object travels in
     * msg.obj for the handler to cast back.
     */
    protected void sendMsg(Handler mhandler, int what, Object object) {
        Message msg = mhandler.obtainMessage(what);
        msg.obj = object;
        mhandler.sendMessage(msg);
    }

    //点击事件
    public class NodataClicker implements View.OnClickListener {
        /**
         * Kept between clicks so the previous dialog can be passed to CommUtils.checkDialog before
         * a new one replaces it.
         */
        private AlertView alertViewNet;

        @Override
        public void onClick(View v) {
            if (DoubleClickListener.isFastDoubleClick()) {//快速点击处理
                return;
            }
            if (NetworkUtils.isConnected()) {//有网---->过关
                // Connectivity is checked again at click time, so a fragment set up offline
                // retries through the subclass once the network is back.
                onClickNodata(v);
            } else {
                //设置网络
                CommUtils.checkDialog(alertViewNet);
                alertViewNet = new AlertView("提示", "网络未连接，是否打开设置？", "取消", new String[]{"打开"},
                        null, FragmentClamour.this.getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Any position other than -1 opens the wireless settings screen; -1 closes
                        // the dialog with no action.
                        if (position != -1) {
                            NetworkUtils.openWirelessSettings();
                        }
                    }
                });
                alertViewNet.setCancelable(true).show();
            }
        }
    }
    
    //空View显示
    public void loadingGone() {
        // Each of the three overlay methods returns quietly when initLoading found no overlay.
        if (loading != null) {
            ViewUitls.LoadingGone (loading);
            if (layoutNoData != null && layoutNoData.getVisibility() == View.VISIBLE)
                layoutNoData.setVisibility(View.GONE);
            if (layoutNullData != null && layoutNullData.getVisibility() == View.VISIBLE)
                layoutNullData.setVisibility(View.GONE);
        }
    }
    
    /**
     * Shows the overlay in its empty-data state: it hides the no-network layout, shows the empty
     * layout, and fills in errorStr and the drawable imgResId. imgResId must name an existing
     * drawable, because it is loaded through the application context.
     */
    public void fillNullDataView(String errorStr, int imgResId) {
        if (loading != null) {
            ViewUitls.LoadingVisible (loading);
            if (layoutNoData != null && layoutNoData.getVisibility() == View.VISIBLE)
                layoutNoData.setVisibility(View.GONE);
            if (layoutNullData != null && layoutNullData.getVisibility() == View.GONE)
                layoutNullData.setVisibility(View.VISIBLE);
            if (textViewErrorNull != null) textViewErrorNull.setText(errorStr);
            if (imageViewErrorNull != null) imageViewErrorNull.setImageDrawable(ContextCompat.getDrawable(Utils.getApp()
                    , imgResId));
        }
    }
    
    //网络未连接
    public void netWorkError() {
        // isAdded skips callbacks that arrive after the fragment has left its activity.
        if (isAdded()) {
            if (loading != null) {
                ViewUitls.LoadingVisible (loading);
                if (layoutNoData != null && layoutNoData.getVisibility() == View.GONE)
                    layoutNoData.setVisibility(View.VISIBLE);
                if (layoutNullData != null && layoutNullData.getVisibility() == View.VISIBLE)
                    layoutNullData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null layout is ignored, so subclasses without a SmartRefreshLayout can still call this.
     */
    public void setEnableLoadmore(SmartRefreshLayout mSmartRefreshLayout, boolean enableLoadMore) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
        }
    }
}
