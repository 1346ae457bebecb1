/*
 * Subclasses the SDK WebView and configures it in the constructor. A client loads each clicked
 * link inside the same view. The settings enable JavaScript, DOM storage, a wide viewport with
 * overview mode, and UTF-8 as the default text encoding.
 */
package com.mimerel.ordersystem.views;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 内核的 WebView：页面内的链接在本 WebView 中打开，开启 JS、DOM 存储，页面按宽度自适应。
 * 各页面还会再用 CommUtils.setWebViewX5 和自己的 WebViewClient 补充设置。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this view instead of
                // handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        setClickable(true);
    }
}
