/*
 * Shows the user agreement or the privacy policy page in an X5WebView under the app's own toolbar.
 * initToolBar reads the jump-from flag, which picks both the title and the page URL. onCreate then
 * shows the loading cover, creates the web view and loads the page, in that order because
 * gainDatas needs the web view from initViews. The back key and the toolbar back button both step
 * back through the web history before finishing, and onDestroy detaches and destroys the web view.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 原生标题栏的网页：用户协议(742)、隐私政策(743)
 */
public class WebViewAboriginalActivity extends ErrorActivity {

    private X5WebView mWebView;

    /**
     * A missing extra leaves 0, which, like 742, shows the agreement; only 743 selects the privacy
     * page.
     */
    private int flag_jumpfrom_where;//742 用户协议 743 隐私政策

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view_aboriginal;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.webviewaboriginaloutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flag_jumpfrom_where = extras.getInt("extra_jumpfrom_where");
        }
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle(flag_jumpfrom_where == 743 ? "隐私政策" : "用户协议");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        // The web view is created in code rather than from the layout and is added to
        // layoutwebviewaboriginal at the end of this method.
        mWebView = new X5WebView(this);
        CommUtils.setWebViewX5(mWebView, 0);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means this client handles every navigation. http and https links
                // load in this view, and any other scheme is ignored.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading cover stays visible until a page finishes loading.
                loadingGone();
            }
        });
        FrameLayout layoutWebView = findViewById(R.id.layoutwebviewaboriginal);
        layoutWebView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void gainDatas() {
        // When offline, the network error view is shown instead, and onClickNodata retries through
        // this method.
        if (NetworkUtils.isConnected()) {
            mWebView.loadUrl(flag_jumpfrom_where == 743 ? Constants.getInstance().getPrivacyPage()
                    : Constants.getInstance().getAgreementPage());
        } else {
            netWorkError();
        }
    }

    @Override
    protected void onClickNodata(View v) {
        gainDatas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes to methodBack; repeats from a held key fall through
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            methodBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void methodBack() {
        // Back first steps through the web view's history. The activity finishes only when there
        // is nothing left to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is removed from the FrameLayout it was added to in initViews, then
        // destroyed and nulled, all before super.onDestroy.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
