/*
 * Provides an abstract base activity that subclasses fill in with a layout id, view setup, toolbar
 * setup, data loading and a status-bar style. onCreate sets the window up in a fixed order, binds
 * views, registers the activity with Session and hands a ToolbarHelper to the subclass when the
 * layout has a toolbar. Network calls go through startRequest, which adds the session's token and
 * device code as headers and tags each request with a per-activity sign; onDestroy cancels every
 * request carrying that sign. After the subclass calls initloading, an overlay view can show a
 * loading state, a no-network layout or an empty-data layout, and each of those helpers does
 * nothing while the overlay is missing.
 */
package com.mimerel.ordersystem.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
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
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.Map;

public abstract class ErrorActivity extends RxAppCompatActivity {
    /**
     * Refreshed in onCreate and again on every onResume, then read by startRequest for the request
     * headers.
     */
    protected Session _sessionErrorActivity;
    /**
     * Stays null until initloading finds the overlay in the layout, and every overlay helper
     * checks it first.
     */
    protected FrameLayout loading;
    private RelativeLayout layoutNoData;
    protected TextView no_data_one;
    protected TextView buttonTryAgain;
    private RelativeLayout layoutNullData;
    private ImageView imageViewErrorNull;
    private TextView textViewErrorNull;
    /**
     * A single identity object per activity, attached to each request so onDestroy can cancel all
     * of them together.
     */
    private Object cancelSign = new Object();
    protected Activity mActivityInstance = this;

    protected abstract int getContentViewId();

    /**
     * Set as the overlay's click listener by initloading when the device is offline at that
     * moment.
     */
    public class NodataClicker implements View.OnClickListener {


        private AlertView alertViewNet;

        @Override
        public void onClick(View v) {
            // Ignores a second tap that comes too fast, so one gesture cannot retry twice or open
            // two dialogs.
            if (DoubleClickListener.isFastDoubleClick()) {
                return;
            }
            // When connected, the retry is handed to the subclass; otherwise it shows a dialog
            // offering to open network settings.
            if (NetworkUtils.isConnected()) {
                onClickNodata(v);
            } else {
                // The previous dialog, if there is one, goes to CommUtils.checkDialog before a new
                // dialog replaces it in the field.
                CommUtils.checkDialog(alertViewNet);
                alertViewNet = new AlertView("提示", "网络未连接，是否打开设置？", "取消", new String[]{"打开"}, null, ErrorActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 为取消按钮
                        if (position != -1) {
                            // The only other button is "打开" (open), so any position other than -1
                            // opens the system wireless settings.
                            NetworkUtils.openWirelessSettings();
                        }

                    }
                });
                alertViewNet.setCancelable(true).show();
            }
        }

    }

    /**
     * 无网络，点击
     *
     * @param v
     */
    protected abstract void onClickNodata(View v);

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 初始化ToolBar
     *
     * @param mToolbarHelper
     */
    protected abstract void initToolBar(ToolbarHelper mToolbarHelper);

    /**
     * 设置返回
     */
    protected abstract void methodBack();

    /**
     * 获得服务器数据
     */
    protected abstract void gainDatas();

    /**
     * 获得本地数据
     *
     * @param type
     */
    protected void methodLoadCache(String type) {


    }

    /**
     * Gives the window a white status bar with dark icons, and pushes the given view down by the
     * status-bar height so its content does not sit under the bar.
     */
    protected void setStatusBarParent(View viewparent) {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(viewparent);
    }

    /**
     * 设置状态栏
     */
    protected abstract void setStatusBar();

    /**
     * Token and device code come from the session first, and fall back to the stored "P_token" and
     * "p_uuid" preferences when the session values are empty. For example, if the session token is
     * empty but "abc" is stored, the userToken header is "abc". If there is no session, no headers
     * are added. An empty value never produces a header. The request then gets this activity's
     * cancel sign and is passed to CallServer together with the canCancel and isLoading flags.
     */
    public <T> void startRequest(int what, Request<T> request, Map<String, Object> requestParams, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        String token = "";
        String ssuid = "";
        if (_sessionErrorActivity != null) {
            token = _sessionErrorActivity.getToken();
            if (TextUtils.isEmpty(token)) {
                token = SPUtils.getInstance().getString("P_token", "");
            }
            ssuid = _sessionErrorActivity.getUuid();
            if (TextUtils.isEmpty(ssuid)) {
                ssuid = SPUtils.getInstance().getString("p_uuid", "");
            }


        }
        if (!TextUtils.isEmpty(token)) {
            request.addHeader("userToken", token);
        }
        if (!TextUtils.isEmpty(ssuid)) {
            request.addHeader("deviceCode", ssuid);
        }
        request.setCancelSign(cancelSign);
        CallServer.getInstance().add(this, what, request, requestParams, callback, canCancel, isLoading);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must be called before any content is added to the window, so it comes
        // before super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//取消标题栏
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // The layout is set before setStatusBar and ButterKnife.bind, because both of them work on
        // views in that layout.
        setContentView(getContentViewId());
        setStatusBar();
        ButterKnife.bind(this);
        Session.pushOneActivity(this);
        _sessionErrorActivity = Session.get(this);

        // Toolbar setup is optional: a layout without this id skips it, and initToolBar is then
        // never called.
        Toolbar toolbar = findViewById(R.id.toolbar_ordersystem);
        if (toolbar != null) {
            toolbar.setTitle("");//一定要在setSupportActionBar之前
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // Turns off the home-as-up arrow and the built-in title, so only the toolbar's own
                // views show.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            initToolBar(new ToolbarHelper(toolbar, this));
        }
        PushAgent.getInstance(this).onAppStart();
    }


    /**
     * Keeps text at the default scale whatever the system font size is. When fontScale is not 1,
     * for example 1.3, a fresh Configuration from setToDefaults (fontScale 1) is applied to the
     * resources. Later calls then see 1 and skip the update.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1f) {//非默认值
            config = new Configuration();
            config.setToDefaults();//设置默认
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates to the parent, which keeps any permission handling done by the support
        // library.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * ToolBarHelper帮助类
     */
    public final class ToolbarHelper {
        /**
         * Null when a caller built the helper without a toolbar, so every method checks it before
         * looking up views.
         */
        private Toolbar toolbar;
        private ErrorActivity activity;

        public ToolbarHelper(Toolbar toolbar, ErrorActivity activity) {
            this.toolbar = toolbar;
            this.activity = activity;
        }

        public Toolbar getToolbar() {
            return toolbar;
        }

        /**
         * 获取toolbar title的TextView
         *
         * @return
         */
        public TextView getTitleTextView() {
            if (toolbar != null) {
                // Screens wider than 1080 pixels get a 17sp title. The return value can be null
                // when the toolbar lacks the title id, and a detached new TextView is returned
                // when there is no toolbar at all.
                int screenWidth = ScreenUtils.getScreenWidth();
                if (screenWidth > 1080) {
                    if (toolbar.findViewById(R.id.toolbar_titleinhome) != null) {
                        ((TextView) toolbar.findViewById(R.id.toolbar_titleinhome)).setTextSize(17);
                    }

                }
                return (TextView) toolbar.findViewById(R.id.toolbar_titleinhome);
            } else {
                return new TextView(activity);
            }

        }

        public void setTitle(String title) {
            if (toolbar != null) {
                // Does nothing when there is no toolbar or no title view, and applies the same
                // 17sp rule as getTitleTextView.
                if (toolbar.findViewById(R.id.toolbar_titleinhome) != null) {
                    int screenWidth = ScreenUtils.getScreenWidth();
                    if (screenWidth > 1080) {
                        ((TextView) toolbar.findViewById(R.id.toolbar_titleinhome)).setTextSize(17);
                    }
                    ((TextView) toolbar.findViewById(R.id.toolbar_titleinhome)).setText(title);
                }


            }
        }

        /**
         * @param visibility 是否可见
         */
        public void setTextViewRight(boolean visibility, String textContent) {
            if (visibility) {

                if (toolbar != null && toolbar.findViewById(R.id.top_arrow_rightinhome) != null) {
                    // The change is posted to the view's queue, so it runs on the UI thread after
                    // the work already pending there; textContent is captured by the Runnable.
                    toolbar.findViewById(R.id.top_arrow_rightinhome).post(new Runnable() {
                        @Override
                        public void run() {

                            ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setVisibility(View.VISIBLE);
                            ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setText(textContent);
                        }
                    });


                }
            } else {
                if (toolbar != null) {
                    // Hides the right-hand text through the same posted path used for showing it.
                    toolbar.findViewById(R.id.top_arrow_rightinhome).post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setVisibility(View.GONE);

                        }
                    });
                }
            }
        }

        /**
         * @param visibility 是否可见
         */
        public void setTelephoneRight(boolean visibility, int backgroundId, View.OnClickListener onClickListener) {
            if (visibility) {
                if (toolbar != null) {
                    // Showing the phone button also hides the right-hand text view, so the two
                    // never appear together from this call. The background comes from the drawable
                    // resource backgroundId.
                    if (toolbar.findViewById(R.id.layoutweiminphone) != null) {
                        ((FrameLayout) toolbar.findViewById(R.id.layoutweiminphone)).setVisibility(View.VISIBLE);
                        ((ImageView) toolbar.findViewById(R.id.imageviewinphone)).setBackground(ContextCompat.getDrawable(ErrorActivity.this, backgroundId));
                        ((FrameLayout) toolbar.findViewById(R.id.layoutweiminphone)).setOnClickListener(onClickListener);
                    }
                    ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setVisibility(View.GONE);

                }

            } else {
                // The hiding branch only hides the phone layout and leaves the right-hand text as
                // it is.
                if (((FrameLayout) toolbar.findViewById(R.id.layoutweiminphone)) != null) {
                    ((FrameLayout) toolbar.findViewById(R.id.layoutweiminphone)).setVisibility(View.GONE);

                }


            }

        }

        /**
         * 是否显示返回图标
         * 第一个参数：是否可见
         * 第二个参数：返回图标资源
         */
        public void setLayoutLeft(boolean visibility, int backgroundId, View.OnClickListener onClickListener) {
            if (toolbar != null && toolbar.findViewById(R.id.toolbar_layoutbackinhome) != null) {
                if (visibility) {
                    CommUtils.setViewVisible((RelativeLayout) toolbar.findViewById(R.id.toolbar_layoutbackinhome));
                    if (toolbar.findViewById(R.id.top_arrow_back) != null) {
                        ((ImageView) toolbar.findViewById(R.id.top_arrow_back)).setImageResource(backgroundId);
                    }
                    // A null listener keeps whatever listener the back layout already has, instead
                    // of clearing it.
                    if (onClickListener != null) {
                        ((RelativeLayout) toolbar.findViewById(R.id.toolbar_layoutbackinhome)).setOnClickListener(onClickListener);
                    }


                } else {
                    CommUtils.setViewGone((RelativeLayout) toolbar.findViewById(R.id.toolbar_layoutbackinhome));
                }
            }
        }

        /**
         * 是否显示关闭
         *
         * @param visibility
         * @param text
         * @param onClickListener
         */
        public void setLayoutClose(boolean visibility, String text, View.OnClickListener onClickListener) {
            // Does nothing when the close view is missing; when shown, its text and click listener
            // are replaced, including with null.
            if (toolbar != null && toolbar.findViewById(R.id.texttopclose) != null) {
                if (visibility) {
                    CommUtils.setViewVisible((TextView) toolbar.findViewById(R.id.texttopclose));
                    ((TextView) toolbar.findViewById(R.id.texttopclose)).setText(text);
                    ((TextView) toolbar.findViewById(R.id.texttopclose)).setOnClickListener(onClickListener);
                } else {
                    CommUtils.setViewGone((TextView) toolbar.findViewById(R.id.texttopclose));
                }
            }

        }

        /**
         * 是否显示扫一扫
         *
         * @param visibility
         * @param onClickListener
         */
        public void setLayoutSao(boolean visibility, View.OnClickListener onClickListener) {
            // Shows or hides the scan layout; when shown, its listener is replaced with the one
            // given.
            if (toolbar != null && toolbar.findViewById(R.id.layoutimagesao) != null) {
                if (visibility) {
                    CommUtils.setViewVisible((RelativeLayout) toolbar.findViewById(R.id.layoutimagesao));
                    ((RelativeLayout) toolbar.findViewById(R.id.layoutimagesao)).setOnClickListener(onClickListener);
                } else {
                    CommUtils.setViewGone((RelativeLayout) toolbar.findViewById(R.id.layoutimagesao));
                }
            }
        }

        /**
         * 是否显示右边标题栏，如果第一个参数是false，则其他参数不用
         *
         * @param isVisible       是否显示
         * @param type            1是文字 2是圆形按钮 3是文字
         * @param text            文字内容
         * @param onClickListener 点击事件
         */
        public void setLayoutRight(boolean isVisible, int type, String text, View.OnClickListener onClickListener) {
            // A false isVisible changes nothing, so this call cannot hide the right side. When
            // visible, the right-hand text view is shown first and the phone layout hidden,
            // whatever the type. Type 1 sets the text. Type 2 also shows the round button with the
            // text and listener. Type 3 sets the text and the buttonnomcolor color. Any other type
            // keeps only the first step.
            if (toolbar != null && isVisible) {
                if (toolbar != null && toolbar.findViewById(R.id.top_arrow_rightinhome) != null) {
                    CommUtils.setViewVisible((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome));
                    ((FrameLayout) toolbar.findViewById(R.id.layoutweiminphone)).setVisibility(View.GONE);
                    if (type == 1) {
                        CommUtils.setViewVisible((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome));
                        if (((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)) != null) {
                            ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setText(text);
                        }
                    } else if (type == 2) {
                        CommUtils.setViewVisible((RoundTextView) toolbar.findViewById(R.id.top_arrow_rightround));
                        if (((RoundTextView) toolbar.findViewById(R.id.top_arrow_rightround)) != null) {
                            ((RoundTextView) toolbar.findViewById(R.id.top_arrow_rightround)).setText(text);
                            ((RoundTextView) toolbar.findViewById(R.id.top_arrow_rightround)).setOnClickListener(onClickListener);
                        }
                    } else if (type == 3) {
                        CommUtils.setViewVisible((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome));
                        if (((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)) != null) {
                            ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setText(text);
                            ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setTextColor(ColorUtils.getColor(R.color.buttonnomcolor));
                        }
                    }
                    // The listener goes on the right-hand text view for every type, including type
                    // 2, where it also went on the round button.
                    if (onClickListener != null) {
                        ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setOnClickListener(onClickListener);
                    }

                }
            }
        }
    }




    /**
     * Subclasses call this after their layout holding R.id.loadingfragmentall is set; without it
     * the overlay helpers below do nothing. Connectivity is checked only once, here. When online,
     * an empty listener makes the overlay clickable so taps on it do not pass through to the views
     * beneath. When offline, taps go to NodataClicker.
     */
    public void initloading() {
        loading = findViewById(R.id.loadingfragmentall);
        if (loading != null) {
            if (NetworkUtils.isConnected()) {
                loading.setFocusable(false);
                loading.setPressed(false);
                loading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                loading.setFocusable(false);
                loading.setPressed(false);
                loading.setOnClickListener(new NodataClicker());

            }
            // Caches the overlay's child views once, so the show and hide helpers can work on them
            // later without new lookups.
            layoutNoData = ViewUitls.getLayoutNoData(loading);
            no_data_one = ViewUitls.getNo_data_one(loading);

            buttonTryAgain = ViewUitls.getButtonTryAgain(loading);
            layoutNullData = ViewUitls.getLayoutNullData(loading);
            imageViewErrorNull = ViewUitls.getImageViewErrorNull(loading);
            textViewErrorNull = ViewUitls.getTextViewErrorNull(loading);
            // The overlay always starts hidden after initialisation.
            if (loading.getVisibility() == View.VISIBLE) {
                loading.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the session, so values changed while the activity was paused are used by the
        // next startRequest.
        _sessionErrorActivity = Session.get(this);
    }

    //发送消息
    public void sendMsg(Handler mHanlder, int what, Object obj) {
        // obtainMessage reuses a pooled Message; the handler must not be null.
        Message message = mHanlder.obtainMessage(what);
        message.obj = obj;
        mHanlder.sendMessage(message);
    }

    public void loadingGone() {
        // Hides the overlay and then both of its error layouts, so the next time the overlay is
        // shown, no stale error view appears.
        ViewUitls.LoadingGone(loading);
        if (layoutNoData != null) {
            if (layoutNoData.getVisibility() == View.VISIBLE) {
                layoutNoData.setVisibility(View.GONE);
            }
        }
        if (layoutNullData != null) {
            if (layoutNullData.getVisibility() == View.VISIBLE) {
                layoutNullData.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the overlay with the no-network layout and hides the empty-data layout, so at most one
     * of the two is visible. Any exception is printed and swallowed.
     */
    public void netWorkError() {
        try {
            if (loading != null) {

                ViewUitls.LoadingVisible(loading);
                if (layoutNoData != null) {
                    if (layoutNoData.getVisibility() == View.GONE) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                }
                if (layoutNullData != null) {
                    if (layoutNullData.getVisibility() == View.VISIBLE) {
                        layoutNullData.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新结束的方法
     *
     * @param refreshLayout
     */
    public void finishRefresh(RefreshLayout refreshLayout) {
        // Null-safe wrapper; the overload that runs depends on the argument's declared type, and
        // both just end the refresh.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 刷新结束的方法
     *
     * @param refreshLayout
     */
    public void finishRefresh(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Null-safe switch for the load-more gesture.
     */
    public void setEnableLoadmore(SmartRefreshLayout refreshLayout, boolean onable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(onable);
        }

    }

    /**
     * Null-safe trigger that starts a refresh without a pull.
     */
    public void autoRefresh(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 填充异常界面
     */
    public void fillNullDataView(String message, int imageid) {
        // Shows the overlay with the empty-data layout, hides the no-network layout and fills in
        // the message and image. imageid must be a valid drawable resource, because
        // ContextCompat.getDrawable throws for an unknown id. Nothing happens before initloading.
        if (loading != null) {
            ViewUitls.LoadingVisible(loading);
            if (layoutNoData != null) {
                if (layoutNoData.getVisibility() == View.VISIBLE) {
                    layoutNoData.setVisibility(View.GONE);
                }
            }
            if (layoutNullData != null) {
                if (layoutNullData.getVisibility() == View.GONE) {
                    layoutNullData.setVisibility(View.VISIBLE);
                }
            }
            if (this.textViewErrorNull != null) {
                this.textViewErrorNull.setText(message);
            }
            if (this.imageViewErrorNull != null) {
                this.imageViewErrorNull.setImageDrawable(ContextCompat.getDrawable(Utils.getApp(), imageid));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels, through CallServer, every request that startRequest tagged with this activity's
        // sign, before the parent finishes destroying the activity.
        CallServer.getInstance().cancelBySign(cancelSign);
        super.onDestroy();
    }
}
