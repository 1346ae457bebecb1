/*
 * Hosts an X5 web view that shows one of many server-provided pages, chosen by the integer
 * extra_webview_flag in the launching intent. getServerDatas asks a backend endpoint for the page
 * URL through startRequest. httpListener checks the HTTP status, apiRequestListener routes the
 * reply by its request code to method_result, and the returned URL goes through handlerNomal to
 * mWebView.loadUrl. Page scripts call back into the app through the bridge object named Android,
 * which opens order, payment and phone screens, updates the cart and posts EventBus events.
 * Toolbar titles over RxBus, back navigation, image long-press QR decoding, image download and the
 * share board all share this activity's fields, and onDestroy tears the web view down one second
 * later.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.FutureTarget;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.daoentry.ShopGoodsEntity;
import com.mimerel.ordersystem.download.Contract;
import com.mimerel.ordersystem.download.Download;
import com.mimerel.ordersystem.download.DownloadCallback;
import com.mimerel.ordersystem.event.EventBusAddressKill;
import com.mimerel.ordersystem.event.EventBusAddressNotice;
import com.mimerel.ordersystem.event.EventBusPickUpAddress;
import com.mimerel.ordersystem.event.EventFromNoticeDetail;
import com.mimerel.ordersystem.event.RxMiddleTitle;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.RxBus;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.EnforceBean;
import com.mimerel.ordersystem.response.FarmBean;
import com.mimerel.ordersystem.response.GoodsBean;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.groupbuy.AccountPayTransActivity;
import com.mimerel.ordersystem.ui.groupbuy.OrderTransActivity;
import com.mimerel.ordersystem.ui.home.HomeMainActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.ProgressView;
import com.mimerel.ordersystem.views.X5WebView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.umeng.socialize.utils.SocializeUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 显示 webview
 */

public class WebViewNormalActivity extends ErrorActivity implements Contract.DownloadPresenter {

    /**
     * Frame bound by ButterKnife that receives the web view at full size in initViews; onDestroy
     * removes all of its children.
     */
    @BindView(R.id.framelayoutwebviewnomal)
    FrameLayout frameLayoutWebviewNomal;

    /**
     * WeChat API handle, created and registered with the app id string in onCreate.
     */
    private IWXAPI mWinXinApi;
    /**
     * Created in code in initViews, not taken from the layout. Most uses check it for null because
     * the delayed teardown in onDestroy sets it to null.
     */
    private X5WebView mWebView;

    /**
     * Initial toolbar title, read in initToolBar from the extra named extra_category_id; it is
     * empty when that extra is missing.
     */
    private String titleName = "";

    /**
     * Message id shared by both ends of the RxBus title channel: onReceivedTitle posts
     * RxMiddleTitle with it, and the subscriber in onCreate acts only on events that carry it.
     */
    private final int RXBUS_MIDDLETITLE = 15;

    /**
     * Page kind read from extra_webview_flag in initToolBar. It picks the endpoint in
     * getServerDatas, whether the toolbar close button appears, and whether page titles replace
     * the toolbar title. A value of 0 matches no branch, so no request is made.
     */
    private int webViewFlag = 0;
    /**
     * Read from the jumpfrom_payment extra. The values wallet, wallet_password and wallet_recharge
     * make checkWebBack go to the home screen with loginkey 409 once the web history is empty.
     */
    private String webViewFlagBack = "";
    /**
     * Read from extra_jumpfrompayaccount. The values hasaddress and noaddress decide which address
     * event the close button, checkWebBack and methodBack post before the page closes.
     */
    private String webViewFlagBackAccount = "";
    /**
     * The alert this screen is showing. checkClose or CommUtils.checkDialog is called on it before
     * a new alert is assigned.
     */
    private AlertView mAlertView;

    private int extraCode;
    /**
     * Read from extra_jumpfrom_where. The value 304 makes checkFinish open the home screen with
     * loginkey 410 when the page closes.
     */
    private int jumpFromFlag;
    /**
     * Fallback toolbar title, posted when a page whose flag is in the title-following list reports
     * an empty title.
     */
    private String isjumpfrom_hometop_title;
    /**
     * Order identifiers sent in the body of the flag 6 request; onDestroy resets them to empty
     * strings.
     */
    private String decorationOrderId, decorationOrderNumber, decorationHouseprojectid;
    /**
     * Store id for the flag 11 request. When it is empty, getServerDatas reads the extra from the
     * bundle again.
     */
    private String extra_shopstoreid_flag;
    /**
     * Card id for the flag 2620 and 2621 requests. It is refilled from extra_vipcustomerid_flag
     * when empty.
     */
    private String extra_availableId_flag;
    /**
     * Checked in onPageFinished: false leaves the page showing, true switches to the error view.
     */
    private boolean loadError = false;
    /**
     * Toolbar helper received in initToolBar and kept so the RxBus subscriber can change the title
     * later.
     */
    private ToolbarHelper toolbarHandler;
    /**
     * Shows the settings prompt when a permission has been permanently denied; created in onCreate
     * and used by the phone-call flows.
     */
    private PermissionSetting mSetting;
    /**
     * The download in flight, or null. tryDownload cancels it when it is set, and every download
     * callback clears it so the next call can start a new download.
     */
    private DownloadRequest mRequest;
    /**
     * Holds the RxBus title subscription and the cart confirmation streams, so onDestroy can drop
     * them together with one clear call.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Product id and count remembered from the bridge add-to-cart call. When the server confirms
     * with request code 632, they are used to write the same item into the local cart. Only
     * productCountPass starts at 1; productIdPass starts at 0.
     */
    private int productIdPass, productCountPass = 1;

    /**
     * Bar shown only while tryDownload is saving an image; the download callbacks show and hide
     * it.
     */
    @BindView(R.id.layoutprogressbarnomal)
    MaterialProgressBar materialProgressBar;

    /**
     * Message codes for handlerNomal: 202 loads a URL string, and 2022 shows a scan-result dialog
     * for a link string.
     */
    private final int HANDLER_NOMAL_FLAG = 202, HANDLER_QCODE_FLAG = 2022;
    /**
     * Message code for page load progress, sent from onProgressChanged.
     */
    private final int HANDLER_PROGRESS_FLAG = 2122;
    /**
     * Thin bar placed inside the web view that shows load progress and is hidden at 100.
     */
    private ProgressView progressView;

    /**
     * Handler that runs three kinds of work one message at a time: loading a URL, showing a
     * scanned link with open, copy and close actions, and updating the progress bar. It is built
     * with the no-argument constructor while the activity is being created, so it runs on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerNomal = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_NOMAL_FLAG:
                    // A null or empty URL means there is nothing to load, so the error view is
                    // shown instead.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        if (mWebView != null) {
                            mWebView.loadUrl((String) msg.obj);
                        }
                    } else {
                        //加载网页失败
                        netWorkError();
                    }
                    break;
                case HANDLER_QCODE_FLAG:
                    // Link text for the scan-result dialog. It is final because the button
                    // callbacks capture it.
                    final String codeResult = (String) msg.obj;
                    // The dialog is skipped when the activity is finishing or destroyed, because a
                    // dialog cannot be attached to a dead window.
                    if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
                        //显示扫描结果
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(WebViewNormalActivity.this)
                                .title("扫描结果")
                                .content("该链接将跳转到外部页面：\r\n" + codeResult)
                                .positiveText("打开链接").negativeText("关闭").neutralText("复制链接")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(codeResult);
                                        intent.setData(content_url);
                                        // A chooser opens only when some app can handle the VIEW
                                        // intent for this link. Otherwise a toast says that
                                        // nothing can open it.
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            intent.resolveActivity(getPackageManager());
                                            startActivity(Intent.createChooser(intent, "请选择浏览器"));
                                        } else {
                                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("没有匹配的程序打开该链接~");
                                        }
                                    }
                                })
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        //复制链接
                                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        // The clip label is fixed; only the link text itself ends
                                        // up on the clipboard.
                                        ClipData myClip = ClipData.newPlainText("newPlainTextLabel", codeResult);
                                        clipboardManager.setPrimaryClip(myClip);
                                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("复制成功~");
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        //关闭
                                    }
                                })
                                .cancelable(true);
                        // Because of cancelable(true), tapping outside the dialog or pressing back
                        // closes it, the same as the close button.
                        builder.show();
                    }
                    break;


                case HANDLER_PROGRESS_FLAG:
                    // Progress arrives as an Integer from 0 to 100, taken from
                    // WebChromeClient.onProgressChanged.
                    int progress = (Integer) msg.obj;
                    // Only exactly 100 hides the bar. Any other value shows it and sets its
                    // progress, so a page at 40 shows the bar at 40.
                    if (progress == 100) {
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                    } else {
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                            progressView.setProgress((Integer) msg.obj);
                        }
                    }
                    break;


            }
        }
    };


    /**
     * Order matters here. initViews creates the web view before processExtraData calls gainDatas,
     * whose replies load URLs into that view. gainDatas also branches on webViewFlag, which only
     * initToolBar assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        _sessionErrorActivity.setPushToBulletinWebview(false);

        initloading();
        initViews();
        processExtraData();

        // Applies titles posted by onReceivedTitle to the toolbar; an empty title clears it. The
        // subscription sits in the composite that onDestroy clears.
        mCompositeDisposable.add(RxBus.getInstance().toObserverable(RxMiddleTitle.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxMiddleTitle>() {
                    @Override
                    public void accept(RxMiddleTitle rxMiddleTitle) throws Exception {
                        if (rxMiddleTitle != null) {
                            if (rxMiddleTitle.getMessage() == RXBUS_MIDDLETITLE) {
                                if (toolbarHandler != null) {
                                    if (!TextUtils.isEmpty(rxMiddleTitle.getContentString())) {
                                        toolbarHandler.setTitle(rxMiddleTitle.getContentString());
                                    } else {
                                        toolbarHandler.setTitle("");
                                    }
                                }
                            }
                        }
                    }
                }));

        //请求权限
        mSetting = new PermissionSetting(this);

        // Registers the WeChat API with the same app id string that was used to create it.
        mWinXinApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        if (mWinXinApi != null) {
            mWinXinApi.registerApp("WECHAT_APP_ID");
        }
    }

    /**
     * 字体缩放比例不为默认值时恢复默认配置
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // When the system font scale differs from 1, the default configuration is forced. For
        // example, a scale of 1.3 is reset, so text in this screen renders at normal size.
        // setToDefaults sets fontScale to 1, so later calls see 1 and return without updating.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Attaches the page client and the chrome client to mWebView. It is called from initViews and
     * again from onClickNodata, and each call replaces the clients set before.
     */
    private void findWebView() {
        if (mWebView != null) {
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // 证书校验失败时不继续加载
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true keeps every navigation in this method. http and https links,
                    // which both start with http, load in the same web view. Other schemes, such
                    // as tel:, are only logged and not opened. An empty URL shows the error view.
                    LogUtils.d("devlog----shouldOverrideUrlLoading---url---->" + url);
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("http") || url.startsWith("https")) {
                            view.loadUrl(url);
                        } else {
                            LogUtils.d("devlog---->出现了 【非http】 或者 【非https协议】");
                        }
                    } else {
                        netWorkError();
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Image blocking is cleared as soon as loading starts, and again when the page
                    // finishes.
                    mWebView.getSettings().setBlockNetworkImage(false);
                }

                @Override
                public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                    super.doUpdateVisitedHistory(view, url, isReload);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    //页面加载完成
                    super.onPageFinished(view, url);
                    mWebView.getSettings().setBlockNetworkImage(false);

                    // loadingGone runs in every case first; loadError then decides whether the
                    // error view replaces the page.
                    loadingGone();
                    if (!loadError) {
                        loadingGone();
                    } else {
                        netWorkError();
                    }
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public Bitmap getDefaultVideoPoster() {
                    // Poster shown before a video plays: the app drawable, or the engine default
                    // if decoding the drawable throws.
                    Bitmap bitmap = null;
                    try {//视频封面
                        bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconerrorone);
                    } catch (Exception e) {
                        bitmap = super.getDefaultVideoPoster();
                    }
                    return bitmap;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    // Progress goes through handlerNomal as HANDLER_PROGRESS_FLAG, so the bar is
                    // updated by the handler.
                    if (handlerNomal != null) {
                        sendMsg(handlerNomal, HANDLER_PROGRESS_FLAG, newProgress);
                    }

                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Title rules depend on the page kind. Flag 6 forwards only non-empty titles.
                    // The flags listed next forward the title, or hometop_title when the title is
                    // empty. Every other flag keeps the title set in initToolBar.
                    if (webViewFlag == 6) {
                        //修改标题
                        if (!TextUtils.isEmpty(title)) {
                            RxBus.getInstance().post(new RxMiddleTitle(RXBUS_MIDDLETITLE, title));
                        }
                    } else if (webViewFlag == 7
                            || webViewFlag == 8
                            || webViewFlag == 2614
                            || webViewFlag == 2617
                            || webViewFlag == 2616
                            || webViewFlag == 2618
                            || webViewFlag == 10
                            || webViewFlag == 11
                            || webViewFlag == 2619
                            || webViewFlag == 2620
                            || webViewFlag == 2621
                            || webViewFlag == 2622
                            || webViewFlag == 2623
                            || webViewFlag == 2624
                            || webViewFlag == 12
                            || webViewFlag == 2626
                            || webViewFlag == 2629
                            ) {

                        if (!TextUtils.isEmpty(title)) {
                            RxBus.getInstance().post(new RxMiddleTitle(RXBUS_MIDDLETITLE, title));
                        } else {
                            RxBus.getInstance().post(new RxMiddleTitle(RXBUS_MIDDLETITLE, isjumpfrom_hometop_title));
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int getContentViewId() {
        // Besides returning the layout, this method turns on window hardware acceleration.
        // Build.VERSION.SDK is a string, so it is parsed, and a parse failure is only printed.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_web_view_normal;
    }

    @Override
    protected void setStatusBar() {
        // Passes this layout's outer view to the parent's status bar setup.
        super.setStatusBarParent(findViewById(R.id.activitywebviewnormaloutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHandler = toolbarHelper;
        // webViewFlag and the title are read here and not in processExtraData. So onNewIntent
        // refreshes the other extras but keeps the page kind read at first start.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            titleName = bundle.getString("extra_category_id", "");
            // A missing extra gives 0, which matches no branch in getServerDatas.
            webViewFlag = bundle.getInt("extra_webview_flag");
            extraCode = bundle.getInt("extra_jumpfrom_extracode");
            webViewFlagBack = bundle.getString("jumpfrom_payment");
        }

        toolbarHelper.setLayoutSao(false, null);

        toolbarHelper.setTitle(titleName);

        // When the web history is used up, the toolbar back arrow follows the same rules as the
        // hardware back key.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkWebBack();
            }
        });

        // Page kinds in this list get a close button that leaves the page at once, skipping the
        // web history that the back arrow walks. All other kinds hide the button.
        if (webViewFlag == 1
                || webViewFlag == 7
                || webViewFlag == 8
                || webViewFlag == 2614
                || webViewFlag == 2617
                || webViewFlag == 10
                || webViewFlag == 2616
                || webViewFlag == 2618
                || webViewFlag == 11
                || webViewFlag == 2619
                || webViewFlag == 2620
                || webViewFlag == 2621
                || webViewFlag == 2623
                || webViewFlag == 2624
                || webViewFlag == 12
                || webViewFlag == 2626
                || webViewFlag == 2627
                || webViewFlag == 2629
        ) {
            toolbarHelper.setLayoutClose(true, "", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtils.hideSoftInput(WebViewNormalActivity.this);
                    // Before closing, it posts EventBusAddressKill for noaddress or
                    // EventBusAddressNotice for hasaddress, as checkWebBack and methodBack do; any
                    // other value posts nothing.
                    if (TextUtils.equals(webViewFlagBackAccount, "noaddress")) {
                        EventBus.getDefault().post(new EventBusAddressKill(3040));
                    } else if (TextUtils.equals(webViewFlagBackAccount, "hasaddress")) {
                        EventBus.getDefault().post(new EventBusAddressNotice(3041));
                    }

                    if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
                        ActivityUtils.finishActivity(WebViewNormalActivity.this);
                    }
                }
            });
        } else {
            toolbarHelper.setLayoutClose(false, "", null);
        }

        // Only flag 2619 shows the right-hand text button; every other flag hides it.
        if (webViewFlag == 2619) {
            toolbarHelper.setLayoutRight(true, 3, "去买卡", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DoubleClickListener.isFastDoubleClick()) {
                        return;
                    }
                }
            });
        } else {
            toolbarHelper.setLayoutRight(false, 0, "", null);
        }

        // Flag 1 also hides the phone icon slot.
        if (webViewFlag == 1) {
            toolbarHelper.setTelephoneRight(false, R.drawable.icondysha, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, which processExtraData and
        // getServerDatas read.
        setIntent(intent);
        processExtraData();
    }

    /**
     * Copies the navigation extras into fields and then requests the page. Missing keys leave the
     * strings null and the ints 0. With no extras at all, the fields keep their earlier values,
     * but gainDatas still runs.
     */
    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
            isjumpfrom_hometop_title = extras.getString("hometop_title");

            decorationOrderId = extras.getString("extra_order_id");

            decorationOrderNumber = extras.getString("extra_order_number");
            decorationHouseprojectid = extras.getString("extra_order_houseprojectid");

            extra_shopstoreid_flag = extras.getString("extra_shopstoreid_flag");
            extra_availableId_flag = extras.getString("extra_vipcustomerid_flag");
            webViewFlagBackAccount = extras.getString("extra_jumpfrompayaccount");
        }

        gainDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed here and paused in onPause, so it follows the activity's
        // lifecycle.
        if (mWebView != null) {
            mWebView.onResume();
        }
        // Closes any share waiting dialog still on screen when the activity comes back to the
        // foreground.
        closeShareDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the results of screens the share SDK opened from this activity back to that SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels downloads tagged with this activity, clears subscriptions and pending handler
     * messages, and releases the share SDK. The web view itself is torn down one second later. By
     * then the frame's removeAllViews, further down in this method, has already run.
     */
    @Override
    protected void onDestroy() {

        // 取消下载
        Download.getInstance().cancelBySign(this);

        super.onDestroy();

        loadError = false;
        webViewFlag = 0;
        productIdPass = 0;
        productCountPass = 0;

        webViewFlagBack = "";
        decorationOrderId = "";
        decorationOrderNumber = "";
        decorationHouseprojectid = "";

        // 取消所有消息
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        if (mSetting != null) {
            mSetting = null;
        }

        if (toolbarHandler != null) {
            toolbarHandler = null;
        }

        if (mRequest != null) {
            mRequest = null;
        }

        // Removing all messages stops queued URL loads, dialogs and progress updates from reaching
        // the torn-down views.
        if (!ObjectUtils.isEmpty(handlerNomal)) {
            handlerNomal.removeCallbacksAndMessages(null);
        }

        if (mWebView != null) {

            // doInBackground does nothing. The delay only postpones onSuccess, which ThreadUtils
            // delivers on the main thread, where web view calls belong.
            ThreadUtils.executeBySingleWithDelay(new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() throws Throwable {
                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                    ViewParent parent = mWebView.getParent();
                    // The parent is usually null by now, because the frame has already removed its
                    // children during onDestroy.
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(mWebView);
                    }
                    // Teardown order: stop loading, load a blank page, disable scripts, clear
                    // history and children, hide, destroy, and last drop the reference so later
                    // null checks skip the view.
                    mWebView.stopLoading();
                    mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    mWebView.getSettings().setJavaScriptEnabled(false);
                    mWebView.clearHistory();
                    mWebView.clearView();
                    mWebView.removeAllViews();
                    mWebView.setVisibility(View.GONE);
                    mWebView.destroy();
                    mWebView = null;

                    if (frameLayoutWebviewNomal != null) {
                        frameLayoutWebviewNomal = null;
                    }
                }
            }, 1000L, TimeUnit.MILLISECONDS);

        }


        if (progressView != null) {
            progressView = null;
        }

        if (frameLayoutWebviewNomal != null) {
            frameLayoutWebviewNomal.removeAllViews();
        }
        closeShareDialog();
        if (!ObjectUtils.isEmpty(umShareListener)) {
            umShareListener = null;
        }
        if (materialProgressBar != null) {
            materialProgressBar = null;
        }

        // Frees the share SDK's resources for this activity.
        UMShareAPI.get(this).release();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onClickNodata(View view) {
        // Retry from the error view. It does nothing while offline; otherwise it reattaches the
        // clients and requests the page again.
        if (NetworkUtils.isConnected()) {
            findWebView();
            gainDatas();
        }
    }

    @Override
    public void initViews() {
        // 顶部显示进度
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView = new X5WebView(this);

        progressView = new ProgressView(this);
        // The bar height is 2 dp rounded to whole pixels. At density 3.0 it is (int)(6 + 0.5) = 6
        // px; at density 1.5 it is (int)(3 + 0.5) = 3 px.
        int progressbarHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressbarHeight);
        progressView.setLayoutParams(params);
        progressView.setColor(Color.parseColor("#31CE15"));
        // Starts at 10, so some progress shows before the first progress callback.
        progressView.setProgress(10);

        if (mWebView != null) {
            // The bar is added as a child of the web view itself, not of the frame.
            mWebView.addView(progressView);
            mWebView.requestFocus();
        }

        //视频播放参数
        try {
            // The video settings apply only when the extension object exists. Any exception is
            // printed and setup continues.
            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);//水平不显示小尺寸
                mWebView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);//垂直不显示小尺寸

                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，
                data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，
                data.putInt("DefaultVideoScreen", 2);//1：以页面内开始，2：以全屏开始，不设置默认1
                mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the shared X5 setup, the object from getHtmlObject is exposed to page scripts as
        // window.Android. Only its @JavascriptInterface methods can be called from the page.
        CommUtils.setWebViewX5(mWebView, 1);

        //js 调用 java 代码
        mWebView.addJavascriptInterface(getHtmlObject(), "Android");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口

        if (frameLayoutWebviewNomal != null) {
            // 不显示滚动条
            frameLayoutWebviewNomal.setVerticalFadingEdgeEnabled(false);
            frameLayoutWebviewNomal.setVerticalScrollBarEnabled(false);
            frameLayoutWebviewNomal.setHorizontalScrollBarEnabled(false);
            frameLayoutWebviewNomal.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // Clients are attached once the view is in the frame, before any URL from gainDatas can
        // arrive.
        findWebView();

        //长按图片时,下载图片并识别其中的二维码
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press acts only on images, where the hit test result carries the image URL
                // in getExtra. The URL is trimmed, downloaded and then checked for a QR code;
                // other targets are ignored.
                final WebView.HitTestResult resultImageUrlLoad = mWebView.getHitTestResult();
                if (resultImageUrlLoad != null && (resultImageUrlLoad.getType() == WebView.HitTestResult.IMAGE_TYPE || resultImageUrlLoad.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    //识别二维码
                    ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<String>() {
                        @Override
                        public String doInBackground() throws Throwable {
                            // Glide's submit().get() blocks, so this runs on a fixed pool of two
                            // threads, and onSuccess returns to the main thread.
                            FutureTarget<File> fileFutureTarget = GlideApp.with(WebViewNormalActivity.this)
                                    .asFile()
                                    .load(resultImageUrlLoad.getExtra().trim())
                                    .submit();
                            if (fileFutureTarget != null) {
                                File file = null;
                                try {
                                    file = fileFutureTarget.get();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Any download failure gives an empty path, which onSuccess only
                                // logs.
                                return file != null ? file.getAbsolutePath() : "";
                            }

                            return "";
                        }

                        @Override
                        public void onSuccess(final String result) {
                            if (!TextUtils.isEmpty(result)) {
                                // Decoding the file also blocks, so it runs in an AsyncTask, and
                                // the result is handled in onPostExecute on the main thread.
                                AsyncTask<Void, Void, String> syncDecodeQRCode = new AsyncTask<Void, Void, String>() {
                                    @Override
                                    protected String doInBackground(Void... params) {
                                        LogUtils.d("devlog----->执行二维码识别的线程是在--->");
                                        return QRCodeDecoder.syncDecodeQRCode(result);
                                    }

                                    @Override
                                    protected void onPostExecute(String s) {
                                        LogUtils.d("devlog------>识别二维码的结果是--->" + s);
                                        // The CommUtils helpers receive the hit-test result,
                                        // handlerNomal with the scan-result code, the share
                                        // listener and this activity as download presenter, but
                                        // not the decoded text. Which helper runs depends only on
                                        // whether decoding produced any text.
                                        if (!TextUtils.isEmpty(s)) {//是不是二维码的链接地址
                                            CommUtils.methodZXingQRCodeSuccessed(WebViewNormalActivity.this, resultImageUrlLoad, handlerNomal, HANDLER_QCODE_FLAG, WebViewNormalActivity.this, umShareListener, mSetting);
                                        } else {
                                            CommUtils.methodZXingQRCodeFailed(WebViewNormalActivity.this, resultImageUrlLoad, handlerNomal, HANDLER_QCODE_FLAG, WebViewNormalActivity.this, umShareListener, mSetting);
                                        }
                                    }
                                };
                                syncDecodeQRCode.execute();
                            } else {
                                LogUtils.d("devlog---->长按下载图片 之后产生的 图片路径是 空的");
                            }
                        }
                    });
                }
                // Returning false leaves the long-press unconsumed, so the web view's own handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * Builds the bridge object for page scripts. Bridge methods may be called off the main thread,
     * so most post their work with runOnUiThread before touching views, dialogs or activities.
     */
    public Object getHtmlObject() {
        return new Object() {
            @JavascriptInterface
            public void methodCallPhone(final String phoneNumber) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty number only shows a toast. Otherwise CALL_PHONE is requested
                        // first. Granting it shows the confirm dialog; a permanent denial opens
                        // the settings prompt with code 681; an ordinary denial does nothing.
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            AndPermission.with(WebViewNormalActivity.this).runtime()
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .rationale(new RuntimeRationale())
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            showAlertViewPhoneNumber(phoneNumber);
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            if (AndPermission.hasAlwaysDeniedPermission(WebViewNormalActivity.this, permissions)) {
                                                mSetting.showSetting(681, WebViewNormalActivity.this, permissions);
                                            }
                                        }
                                    }).start();
                        } else {
                            CommUtils.displayToastShort(WebViewNormalActivity.this, "电话信息获取失败");

                        }
                    }
                });
            }

            @JavascriptInterface
            public void buttonAddToShopCart(final int _productId, final int _productCount, final int _productStore) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //判断库存
                        if (_productStore > 0) {
                            // The id and count are stored before the cart request because the
                            // success case for code 632 reads them. Stock of zero or less skips
                            // the request and replaces any open alert with an out-of-stock alert.
                            productIdPass = _productId;
                            productCountPass = _productCount;
                            method_updateWebView(_productId, _productCount);
                        } else {
                            checkClose();
                            mAlertView = new AlertView("", "库存不足", null, new String[]{"关    闭"}, null, WebViewNormalActivity.this, AlertView.Style.Alert, null);
                            mAlertView.setCancelable(true).show();
                        }

                    }
                });
            }

            @JavascriptInterface
            public void buttonBuyNow(final int productId, final int productCount, final int productStore) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Buy now skips the cart and opens the payment screen with the product id
                        // and count, tagged with source 275.
                        if (productStore > 0) {//跳转到立即购买

                            Bundle bundle = new Bundle();
                            bundle.putInt("extra_productid", productId);
                            bundle.putInt("extra_productcount", productCount);
                            bundle.putInt("extra_jumpfrom_where", 275);
                            ActivityUtils.startActivity(bundle, AccountPayTransActivity.class);
                        } else {//库存不足
                            checkClose();
                            mAlertView = new AlertView("", "库存不足", null, new String[]{"关    闭"}, null, WebViewNormalActivity.this, AlertView.Style.Alert, null);
                            mAlertView.setCancelable(true).show();
                        }
                    }
                });
            }

            /**
             * 从webview 退出到登录界面到异地登录
             */
            @JavascriptInterface
            public void methodLoginOut(final int statusCode, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 20401 is handled, and an empty message is replaced by the
                        // default text before CommUtils.onError runs. Other status codes are
                        // ignored.
                        if (statusCode == 20401) {//异地登录
                            if (!TextUtils.isEmpty(message)) {
                                CommUtils.onError(true, WebViewNormalActivity.this, statusCode, message);
                            } else {
                                CommUtils.onError(true, WebViewNormalActivity.this, statusCode, "您的账号已在其它设备登录");
                            }
                        }

                    }
                });
            }

            /**
             * 去填写订单
             */
            @JavascriptInterface
            public void methodSubmitOleOrder() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //跳转到订单 全部
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_order_state", 219);
                        bundle.putInt("extra_jumpfrom_where", 404);
                        ActivityUtils.startActivity(bundle, OrderTransActivity.class);
                    }
                });
            }

            @JavascriptInterface
            public void methodOpenMember() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_jumpfrom_where", 286);
                        CommUtils.methodToPersonMain(bundle, WebViewNormalActivity.this);
                    }
                });
            }

            /**
             * 关闭当前页面
             */
            @JavascriptInterface
            public void methodToHome() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes only this page; nothing else is opened.
                        if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
                            ActivityUtils.finishActivity(WebViewNormalActivity.this);
                        }
                    }
                });
            }

            /**
             * 去结算
             */
            @JavascriptInterface
            public void methodSettleAccounts(final String productListJson) {
                // Fast repeat taps are dropped first, so one tap opens at most one payment screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //去结算
                        if (DoubleClickListener.isFastDoubleClick()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(productListJson)) {
                            ArrayList<GoodsBean> arrayList = null;
                            // fastjson parses the string into a list of GoodsBean. A malformed
                            // string leaves the list null, and a null or empty list ends in the
                            // same error toast; for example, [] parses but opens nothing.
                            try {
                                arrayList = (ArrayList<GoodsBean>) JSON.parseObject(productListJson,
                                        new TypeReference<ArrayList<GoodsBean>>() {
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (arrayList != null && !arrayList.isEmpty()) {
                                //跳转
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("extra_productlist", arrayList);
                                bundle.putInt("extra_jumpfrom_where", 305);
                                ActivityUtils.startActivity(bundle, AccountPayTransActivity.class);
                            } else {
                                CommUtils.displayToastShort(WebViewNormalActivity.this, "结算数据出错~");
                            }
                        } else {
                            CommUtils.displayToastShort(WebViewNormalActivity.this, "结算数据出错~");
                        }
                    }
                });
            }

            @JavascriptInterface
            public void methodSharePage(String content) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //分享页面
                        methodShareDetail();
                    }
                });

            }

            /**
             * 选择收货地址点击
             */
            @JavascriptInterface
            public void methodDeliveryAddress(String jsonAddress) {
                // The raw JSON string is passed on unparsed, under the key consigneeAddressId, in
                // an EventBusPickUpAddress with action 3039. The page then closes.
                final String addressJson = jsonAddress;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("consigneeAddressId", addressJson);
                        //发送eventbus信息
                        EventBusPickUpAddress eventBusPickUpAddress = new EventBusPickUpAddress();
                        eventBusPickUpAddress.setActionFlag(3039);
                        eventBusPickUpAddress.setBundle(bundle);
                        EventBus.getDefault().post(eventBusPickUpAddress);

                        if (KeyboardUtils.isSoftInputVisible(WebViewNormalActivity.this)) {
                            KeyboardUtils.hideSoftInput(WebViewNormalActivity.this);
                        }

                        if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
                            ActivityUtils.finishActivity(WebViewNormalActivity.this);
                        }

                    }
                });

            }

            /**
             * 通知详情 点赞
             */
            @JavascriptInterface
            public void methodLikeSuccess(final int isLikeSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The notice id comes from the launching intent. A value of 1 posts result
                        // 318, 0 posts 317, and any other value posts nothing.
                        Bundle intentExtras = getIntent().getExtras();
                        if (isLikeSuccess == 1) {
                            //需要通知前面页面点赞成功
                            EventBus.getDefault().post(new EventFromNoticeDetail(316, intentExtras.getString("extra_webview_noticeid"), 318));
                        } else if (isLikeSuccess == 0) {
                            EventBus.getDefault().post(new EventFromNoticeDetail(316, intentExtras.getString("extra_webview_noticeid"), 317));
                        }


                    }
                });

            }

            @JavascriptInterface
            public void methodJumpToShopCart() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        };
    }

    /**
     * Dismisses and forgets the alert only when it is showing. An alert that is not showing keeps
     * its reference until it is replaced.
     */
    private void checkClose() {
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
    }

    /**
     * Sends productId and productCount as a JSON body to the cart endpoint; an id of 5 with count
     * 2 sends productId 5 and productCount 2. The reply returns through httpListener under code
     * 632.
     */
    private void method_updateWebView(int productId, int productCount) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().saveOrUpdateCart(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();

        map.put("productId", productId);
        map.put("productCount", productCount);

        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(632, request, map, httpListener, true, false);
    }

    /**
     * Confirm dialog for a phone number from the page. Any open alert is closed first, and the new
     * one becomes mAlertView.
     */
    private void showAlertViewPhoneNumber(final String content) {

        CommUtils.checkDialog(mAlertView);

        mAlertView = new AlertView.Builder().setContext(WebViewNormalActivity.this).setStyle(AlertView.Style.Alert).setTitle("")
                .setMessage(content).setCancelText("取消").setDestructive("呼叫")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Every position except -1 checks CALL_PHONE again before dialing through
                        // CommUtils.callThePhoneNum. A denial shows a toast, and a permanent
                        // denial also opens the settings prompt.
                        if (position != -1) {

                            AndPermission.with(WebViewNormalActivity.this).runtime().permission(Manifest.permission.CALL_PHONE)
                                    .rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    startActivity(CommUtils.callThePhoneNum(content));
                                }
                            }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    CommUtils.displayToastShort(WebViewNormalActivity.this, "获取权限失败");
                                    if (AndPermission.hasAlwaysDeniedPermission(WebViewNormalActivity.this, permissions)) {
                                        mSetting.showSetting(681, WebViewNormalActivity.this, permissions);
                                    }
                                }
                            }).start();


                        }
                    }
                }).setOthers(null).build();
        mAlertView.setCancelable(true).show();
    }

    @Override
    public void gainDatas() {
        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            netWorkError();
        }
    }

    /**
     * Picks one endpoint per webViewFlag and starts a request whose code tells apiRequestListener
     * how to read the reply; most replies carry the page URL in data. Flags 8 and 2627 send no
     * request: their URL comes from the intent, with the session token added. A missing bundle or
     * an unknown flag sends nothing.
     */
    private void getServerDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (webViewFlag == 1
                    || webViewFlag == 1) {//公告详情
                // Notice detail: the notice id comes from the intent and the shop id from the
                // session.
                String noticeId = bundle.getString("extra_webview_noticeid");
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getNoticeInfoWebPage(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                map.put("noticeId", noticeId);

                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(608, request, map, httpListener, true, false);

            } else if (webViewFlag == 2) {//帮助页面
                // Flags 2, 2614 and 2619 are GET requests without a body; the other requests POST
                // a JSON body.
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getHelpWebPage(), RequestMethod.GET);
                startRequest(628, request, null, httpListener, true, false);
            } else if (webViewFlag == 6) {//负责人的订单
                // Sends the toolbar height and hideBar together with the order identifiers and the
                // shop id.
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getProjectDetailWebPage(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("actionBarHeight", _sessionErrorActivity.getActionBarHeight());
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                map.put("houseProjectId", decorationHouseprojectid);
                map.put("orderNo", decorationOrderNumber);
                map.put("hideBar", true);
                map.put("decorationOrderId", decorationOrderId);

                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(678, request, map, httpListener, true, false);

            } else if (webViewFlag == 7) {//政府服务
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getGovernmentServiceUrl(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                map.put("actionBarHeight", _sessionErrorActivity.getActionBarHeight());
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                // Flags 7, 2622, 2623, 2624, 12 and 2626 pass true as the last startRequest
                // argument, where the others pass false.
                startRequest(697, request, map, httpListener, true, true);
            } else if (webViewFlag == 8) {//详情带过来
                String extraUrl = bundle.getString("extra_jumpfrom_extraurl");
                if (!TextUtils.isEmpty(extraUrl)) {
                    // A URL that already contains userToken loads unchanged. Otherwise the token
                    // is added with ? or &: page?a=1 becomes page?a=1&userToken=T, and page
                    // becomes page?userToken=T.
                    if (extraUrl.contains("userToken")) {
                        method_loadUrl(extraUrl);
                    } else {
                        method_loadUrl(extraUrl + (extraUrl.contains("?") ? "&" : "?") + "userToken=" + _sessionErrorActivity.getToken());
                    }
                } else {
                    LogUtils.d("devlog------>携带的 链接 地址是空的");
                }

            } else if (webViewFlag == 9) {
                // Flag 9 needs the FarmBean parcel, and without it nothing is sent. It reuses code
                // 628, so its reply is handled the same way as the help page.
                FarmBean farmBean = bundle.getParcelable("republish_bean");
                if (farmBean != null) {
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getFarmProductWebPage(), RequestMethod.POST);
                    Map<String, Object> map = new HashMap<>();
                    map.put("farmProductId", farmBean.getFarmProductId());

                    request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                    startRequest(628, request, map, httpListener, true, false);
                }
            } else if (webViewFlag == 10) {

                // Flag 10 uses code 671, whose success case differs from method_result: an empty
                // URL only shows a toast and does not show the error view.
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getDecorationHomeWebPage(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                map.put("actionBarHeight", _sessionErrorActivity.getActionBarHeight());
                map.put("showBar", false);
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(671, request, map, httpListener, true, false);
            } else if (webViewFlag == 2614) {
                //乡村 -- 农家产品
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getVillageFarmProductWebPage(), RequestMethod.GET);
                // The village product page is sent with code 2615, not its own flag value, and the
                // reply goes through method_result.
                startRequest(2615, request, null, httpListener, true, false);
            } else if (webViewFlag == 2617) {
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getProductWebPageVillage(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                map.put("actionBarHeight", _sessionErrorActivity.getActionBarHeight());
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(6270, request, map, httpListener, true, false);
            } else if (webViewFlag == 2616) {
                //农产品品库
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getAgriculturalProductsWebPage(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                map.put("actionBarHeight", _sessionErrorActivity.getActionBarHeight());
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(2616, request, map, httpListener, true, false);
            } else if (webViewFlag == 2618) {
                //农产品销售
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getAgriculturalProductSaleWebPage(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                map.put("actionBarHeight", _sessionErrorActivity.getActionBarHeight());
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(2618, request, map, httpListener, true, false);
            } else if (webViewFlag == 11) {
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getShopInfoProductWebPage(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                // The field set by processExtraData wins; the bundle is read again only when the
                // field is empty.
                if (!TextUtils.isEmpty(extra_shopstoreid_flag)) {
                    map.put("storeId", extra_shopstoreid_flag);
                } else {
                    map.put("storeId", bundle.getString("extra_shopstoreid_flag"));
                }
                map.put("userToken", _sessionErrorActivity.getToken());
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(699, request, map, httpListener, true, false);
            } else if (webViewFlag == 2619) {

                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getVipCustomerHomeInfoWebPage(), RequestMethod.GET);
                startRequest(2619, request, null, httpListener, true, false);

            } else if (webViewFlag == 2620) {
                // Refilled from the intent only when empty; a null result is still sent as
                // availableId.
                if (TextUtils.isEmpty(extra_availableId_flag)) {
                    extra_availableId_flag = bundle.getString("extra_vipcustomerid_flag");
                }

                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getVipCardShareWebPage(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("availableId", extra_availableId_flag);

                request.setDefineRequestBodyForJson(JSON.toJSONString(map));

                startRequest(2620, request, map, httpListener, true, false);

            } else if (webViewFlag == 2621) {

                if (TextUtils.isEmpty(extra_availableId_flag)) {
                    extra_availableId_flag = bundle.getString("extra_vipcustomerid_flag");
                }

                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getVipCardGiveWebPage(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("availableId", extra_availableId_flag);
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(2621, request, map, httpListener, true, false);
            } else if (webViewFlag == 2622) {
                //反馈列表
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getFeedbackListUrl(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(2622, request, map, httpListener, true, true);
            } else if (webViewFlag == 2623) {
                //预售列表
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getPreSaleListUrl(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(2623, request, map, httpListener, true, true);
            } else if (webViewFlag == 2624) {
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getPropertyListUrl(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(2624, request, map, httpListener, true, true);
            } else if (webViewFlag == 12) {

                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getAddressUrl(), RequestMethod.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
                map.put("source", "order");
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                // Address list for an order: source is always order, and the request code is 12,
                // the same as the flag.
                startRequest(12, request, map, httpListener, true, true);
            } else if (webViewFlag == 2626) {
                // 开通 物业
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().openPropertyDirect(), RequestMethod.POST);
                // Flag 2626 sends only the shop id.
                Map<String, Object> map = new HashMap<>();
                map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());

                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                startRequest(2626, request, map, httpListener, true, true);
            } else if (webViewFlag == 2627) {
                // Same token rule as flag 8, but the URL comes from extra_linkurl.
                String extraUrl = bundle.getString("extra_linkurl");
                if (!TextUtils.isEmpty(extraUrl)) {
                    if (extraUrl.contains("userToken")) {
                        method_loadUrl(extraUrl);
                    } else {
                        method_loadUrl(extraUrl + (extraUrl.contains("?") ? "&" : "?") + "userToken=" + _sessionErrorActivity.getToken());
                    }
                } else {
                    LogUtils.d("devlog------>携带的 链接地址是空的");
                }
            } else if (webViewFlag == 13) {
                // Flag 13 needs the EnforceBean parcel, and without it nothing is sent.
                EnforceBean enforceBean = bundle.getParcelable("extra_enforce_bean");
                if (enforceBean != null) {
                    //请求数据
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getReportDetailWebPage(), RequestMethod.POST);
                    Map<String, Object> map = new HashMap<>();
                    map.put("reportId", enforceBean.getReportId());

                    request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                    startRequest(765, request, map, httpListener, true, false);
                }
            }


        }
    }

    /**
     * Share progress callbacks. onStart replaces any open waiting dialog with a new indeterminate
     * one while the activity is alive. onResult, onError and onCancel each close it.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(final SHARE_MEDIA platform) {
            closeShareDialog();

            if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
                shareDialog = new MaterialDialog.Builder(WebViewNormalActivity.this)
                        .content("请稍等~")
                        .progress(true, 0)
                        .show();
            }
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            closeShareDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            closeShareDialog();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            closeShareDialog();
        }
    };

    /**
     * Waiting dialog created by umShareListener.onStart; closeShareDialog is the only place that
     * sets it to null.
     */
    private MaterialDialog shareDialog;

    /**
     * The SDK helper runs first, then a direct dismiss. The field is set to null afterwards, so
     * later calls from onResume, onDestroy and the callbacks skip the direct dismiss.
     */
    private void closeShareDialog() {
        SocializeUtils.safeCloseDialog(shareDialog);
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

    }

    /**
     * Opens the share board with one fixed image, whose address is also the link that the extra
     * button copies. WeChat and QQ targets first check that the matching app package is installed
     * and show an alert when it is not. Other platforms share directly, and every share reports
     * back through umShareListener.
     */
    private void methodShareDetail() {
        String thumbImage = "http://files.example/resource/image/softwareLogo/20190507/2019050720304565362067.png";
        final String shareUrl = thumbImage;

        UMImage image = new UMImage(WebViewNormalActivity.this, thumbImage);//网络图片

        // The image is compressed to PNG, and its thumbnail is built from the same address.
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图

        image.compressFormat = Bitmap.CompressFormat.PNG;

        UMImage thumb = new UMImage(WebViewNormalActivity.this, thumbImage);
        image.setThumb(thumb);
        ShareAction shareAction = new ShareAction(WebViewNormalActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The custom button is recognised by its show word, which is the text
                        // passed to addButton.
                        if ((snsPlatform.mShowWord).equals("复制链接")) {
                            //分享链接
                            CommUtils.methodCopyClip(shareUrl, true);
                        } else {
                            // The three WeChat targets share one installed-app check, and QQ and
                            // QZone share the other.
                            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
                                if (AppUtils.isAppInstalled("com.tencent.mm")) {
                                    new ShareAction(WebViewNormalActivity.this).withMedia(image).setPlatform(share_media)
                                            .setCallback(umShareListener).share();
                                } else {
                                    final AlertView alertView = CommUtils.method_showAlertView(WebViewNormalActivity.this, "您还未安装微信或微信版本过低~", null);
                                    alertView.show();
                                }

                            } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                                if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                                    new ShareAction(WebViewNormalActivity.this).withMedia(image).setPlatform(share_media)
                                            .setCallback(umShareListener).share();
                                } else {
                                    final AlertView alertView = CommUtils.method_showAlertView(WebViewNormalActivity.this, "您还未安装QQ或QQ版本过低~", null);
                                    alertView.show();
                                }
                            } else {
                                new ShareAction(WebViewNormalActivity.this).withMedia(image).setPlatform(share_media)
                                        .setCallback(umShareListener).share();
                            }
                        }
                    }
                });
        if (shareAction != null) {
            ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
            // 菜单项背景形状
            shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            // 背景色
            shareBoardConfig.setShareboardBackgroundColor(ColorUtils.getColor(R.color.white));
            // 取消键背景
            shareBoardConfig.setCancelButtonBackground(ColorUtils.getColor(R.color.buttonnomcolor));
            // 取消键字体颜色
            shareBoardConfig.setCancelButtonTextColor(ColorUtils.getColor(R.color.white));
            //指示器
            shareBoardConfig.setIndicatorVisibility(false);
            // 关闭标题
            shareBoardConfig.setTitleVisibility(false);
            shareAction.open(shareBoardConfig);
        }
    }

    /**
     * Shared success path for most request codes. Code 20000 counts as success: for flag 1, the
     * notice list is first told through EventFromNoticeDetail, then loading is hidden and the data
     * string is loaded as the page URL. Any other code goes to apiRequestListener.onError with the
     * server's code and message.
     */
    private void method_handlerData(final int requestCode, SingleObjectTools singleObjectTools) {
        if (singleObjectTools.getCode() == 20000) {
            //请求成功
            if (webViewFlag == 1) {//公告数据请求成功
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    EventBus.getDefault().post(new EventFromNoticeDetail(316, bundle.getString("extra_webview_noticeid"), 319));
                }
            }
            apiRequestListener.onStart(requestCode);
            // An empty data string shows the error view plus the server's message instead of
            // loading anything.
            final String detailUrl = singleObjectTools.getData();
            if (!TextUtils.isEmpty(detailUrl)) {
                method_loadUrl(detailUrl);
            } else {
                //地址为空
                netWorkError();
                CommUtils.displayToastShort(WebViewNormalActivity.this, singleObjectTools.getMessage());
            }
        } else {//错误的数据
            apiRequestListener.onError(requestCode, singleObjectTools.getCode(), singleObjectTools.getMessage());
        }
    }

    private void method_result(final int requestCode, Response<JSONObject> response) {
        // Parses the JSON reply into SingleObjectTools; a null result shows the error view.
        SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
        if (singleObjectTools != null) {
            method_handlerData(requestCode, singleObjectTools);
        } else {
            //网络错误
            netWorkError();
        }
    }

    /**
     * Routes replies by the code given to startRequest. Most codes share method_result, while 632
     * confirms the cart update and 671 loads its URL on its own path. Codes with no case are
     * ignored.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {

        @Override
        public void onStart(int what) {
            // Only hides the loading view. method_handlerData and the 671 case call it directly
            // once a reply has succeeded.
            loadingGone();
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            SingleObjectTools singleObjectTools;
            switch (what) {
                case 608://公告详情
                    method_result(what, response);
                    break;
                case 2619:
                    method_result(what, response);
                    break;
                case 2620:
                    method_result(what, response);
                    break;
                case 2621:
                    method_result(what, response);
                    break;
                case 2622:
                    method_result(what, response);
                    break;
                case 2623:
                    method_result(what, response);
                    break;
                case 2624:
                    method_result(what, response);
                    break;
                case 2626:
                    method_result(what, response);
                    break;
                case 12:
                    method_result(what, response);
                    break;
                case 632:
                    // A cart reply that is empty or has a code other than 20000 shows nothing.
                    singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
                    if (!ObjectUtils.isEmpty(singleObjectTools)) {
                        if (singleObjectTools.getCode() == 20000) {
                            // just(1, 2) runs two steps in order on the main thread. Step 1 shows
                            // the added alert and writes the remembered product into the local
                            // cart; step 2 starts a 500 ms timer that closes the alert. Both are
                            // bound to DESTROY, so a destroyed activity receives neither step.
                            mCompositeDisposable.add(Observable.just(1, 2)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer massage) throws Exception {
                                            if (massage == 1) {
                                                checkClose();
                                                mAlertView = new AlertView("", "添加成功", null, null, null, WebViewNormalActivity.this, AlertView.Style.Alert, null);
                                                mAlertView.setCancelable(true).show();

                                                ShopGoodsEntity shopGoodsEntity = new ShopGoodsEntity();
                                                shopGoodsEntity.setProductid(String.valueOf(productIdPass));
                                                shopGoodsEntity.setNumber(productCountPass);
                                                _sessionErrorActivity.insertShopCar(shopGoodsEntity, WebViewNormalActivity.this);
                                                // Refreshes the session's stored total from its own
                                                // getter after the insert.
                                                _sessionErrorActivity.setTotalNumber(_sessionErrorActivity.getTotalNumber());

                                            } else if (massage == 2) {
                                                mCompositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                                                        .subscribeOn(AndroidSchedulers.mainThread())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                        .subscribe(new Consumer<Long>() {
                                                            @Override
                                                            public void accept(Long aLong) throws Exception {
                                                                checkClose();
                                                            }
                                                        }));
                                            }
                                        }
                                    }));
                        }
                    }
                    break;
                case 2615:
                    method_result(what, response);
                    break;
                case 6270:
                    method_result(what, response);
                    break;
                case 2616:
                    method_result(what, response);
                    break;
                case 2618:
                    method_result(what, response);
                    break;
                case 699:
                    method_result(what, response);
                    break;
                case 671:
                    singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
                    if (singleObjectTools != null) {
                        if (singleObjectTools.getCode() == 20000) {
                            //请求成功

                            final String detailUrl = singleObjectTools.getData();
                            onStart(what);
                            if (!TextUtils.isEmpty(detailUrl)) {

                                // Loads directly when the handler exists; otherwise the load is
                                // scheduled through a one-item Rx stream on the main thread.
                                if (handlerNomal != null) {
                                    method_loadUrl(detailUrl);
                                } else if (mCompositeDisposable != null) {
                                    mCompositeDisposable.add(Observable.just(1)
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Integer>() {
                                                @Override
                                                public void accept(Integer integer) throws Exception {
                                                    if (integer == 1) {
                                                        method_loadUrl(detailUrl);
                                                    }
                                                }
                                            }));
                                } else {
                                    method_loadUrl(detailUrl);
                                }

                            } else {
                                //地址为空
                                CommUtils.displayToastShort(WebViewNormalActivity.this, singleObjectTools.getMessage());
                            }
                        } else {//错误的数据
                            // A non-success code goes to onError, which shows the error view; a
                            // null parse result for 671 does nothing.
                            apiRequestListener.onError(what, singleObjectTools.getCode(), singleObjectTools.getMessage());
                        }
                    }
                    break;
                case 628:
                    method_result(what, response);
                    break;
                case 678://负责人订单详情
                    method_result(what, response);
                    break;
                case 697://【政府服务】
                    method_result(what, response);
                    break;
                case 765:
                    method_result(what, response);
                    break;
                case 694:
                    method_result(what, response);
                    break;
                case 668:
                    method_result(what, response);
                    break;
                case 669:
                    method_result(what, response);
                    break;
                case 670:
                    method_result(what, response);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int what, int httpErrorCode, String localErrorMessage) {
            // Every failure that reaches here shows the error view, then CommUtils.onError handles
            // the status code and message.
            netWorkError();
            CommUtils.onError(true, WebViewNormalActivity.this, httpErrorCode, localErrorMessage);
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> params, String strOption) {

        }
    };

    /**
     * 获取网络请求接口
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        // Transport-level listener passed to every startRequest. Only HTTP 200 continues into
        // apiRequestListener; any other status shows the error view.
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            // 请求成功
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(what, response, request, params);
            } else {
                //网络错误
                netWorkError();
            }
        }

        // Failed requests are reported through CommUtils.onFailed with code 201, then the error
        // view is shown.
        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            // 请求失败
            CommUtils.onFailed(WebViewNormalActivity.this, 201, response);
            //网络错误
            netWorkError();
        }
    };

    /**
     * All page loads go through handlerNomal, so they run in arrival order, and an empty URL
     * becomes the error view.
     */
    private void method_loadUrl(String urlStr) {
        sendMsg(handlerNomal, HANDLER_NOMAL_FLAG, urlStr);
    }

    /**
     * Back rules used by the toolbar arrow and by the back key once the web history is empty.
     * Wallet sources step back in the history, or go home with loginkey 409 once it is empty.
     * hasaddress steps back or falls to methodBack. noaddress posts EventBusAddressKill and closes
     * at once, without walking the history. Everything else uses methodBack.
     */
    private void checkWebBack() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        if (TextUtils.equals(webViewFlagBack, "wallet")
                || TextUtils.equals(webViewFlagBack, "wallet_password")
                || TextUtils.equals(webViewFlagBack, "wallet_recharge")
        ) {//去上一层 或者转到个人中心
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                methodToMine();
            }
        } else if (TextUtils.equals(webViewFlagBackAccount, "hasaddress")) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                methodBack();
            }
        } else if (TextUtils.equals(webViewFlagBackAccount, "noaddress")) {
            EventBus.getDefault().post(new EventBusAddressKill(3040));

            //隐藏软键盘
            KeyboardUtils.hideSoftInput(this);

            if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
                ActivityUtils.finishActivity(WebViewNormalActivity.this);
            }
        } else {
            methodBack();
        }
    }

    /**
     * Opens the home screen with loginkey 409, then closes this page.
     */
    private void methodToMine() {
        Bundle bundle = new Bundle();
        bundle.putInt("loginkey", 409);
        ActivityUtils.startActivity(bundle, HomeMainActivity.class);
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * The back key first closes any alert. Web history is used before anything else. Only when it
     * is empty do the page rules in checkWebBack run, and after that the key still reaches the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommUtils.checkDialog(mAlertView);
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                checkWebBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Steps back in the web history when possible. On the last page it may post
     * EventBusAddressNotice, runs checkFinish, returns home when the session says the page came
     * from a notice, and finishes. When the web view is already gone, it only runs checkFinish and
     * finishes.
     */
    @Override
    public void methodBack() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }

        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (TextUtils.equals(webViewFlagBackAccount, "hasaddress")) {
                    EventBus.getDefault().post(new EventBusAddressNotice(3041));
                }
                checkFinish();

                //是否是 点击公告后的跳转，如果是跳回 公告
                if (_sessionErrorActivity.isPushToBulletinWebviewProce()) {
                    // The session flag is cleared before home opens with loginkey 6791, so a later
                    // close does not repeat the jump.
                    _sessionErrorActivity.setPushToBulletinWebviewProce(false);

                    Bundle bundle = new Bundle();
                    bundle.putInt("loginkey", 6791);
                    ActivityUtils.startActivity(bundle, HomeMainActivity.class);
                    if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
                        ActivityUtils.finishActivity(WebViewNormalActivity.this);
                    }
                }

                // Once the notice branch has finished the activity, the alive check skips this
                // second finish.
                if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
                    ActivityUtils.finishActivity(WebViewNormalActivity.this);
                }


            }
        } else {
            checkFinish();
            if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
                ActivityUtils.finishActivity(WebViewNormalActivity.this);
            }
        }
    }

    /**
     * 检查是否要回到个人中心
     */
    public void checkFinish() {
        // Only source 304 opens the home screen with loginkey 410; the caller finishes this page
        // afterwards.
        if (jumpFromFlag == 304) {
            Bundle bundle = new Bundle();
            bundle.putInt("loginkey", 410);
            ActivityUtils.startActivity(bundle, HomeMainActivity.class);
        }
    }

    /**
     * Saves an image into the DCIM Camera folder. A call while a download is in flight only
     * cancels it, and the next call starts a new one. Files are named webnomal plus the current
     * time in milliseconds plus .jpg, so two saves get the same name only if they start in the
     * same millisecond.
     */
    @Override
    public void tryDownload(String _url) {
        if (mRequest != null) {
            mRequest.cancel();
        } else {
            String url = _url.trim();
            // The folder path ends with a separator, so the file name is appended directly.
            String folder = PathUtils.getExternalDcimPath() + File.separator + "Camera" + File.separator;
            mRequest = new DownloadRequest(url, RequestMethod.GET, folder, "webnomal" + System.currentTimeMillis() + ".jpg", true, true);
            // Tagging the request with this activity lets onDestroy cancel it through
            // cancelBySign.
            mRequest.setCancelSign(this);
            Download.getInstance().download(0, mRequest,
                    new DownloadCallback(this) {

                        @Override
                        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
                            if (materialProgressBar != null) {
                                materialProgressBar.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onProgress(int what, int progress, long fileCount, long speed) {

                        }

                        @Override
                        public void onFinish(int what, String filePath) {
                            if (materialProgressBar != null) {
                                materialProgressBar.setVisibility(View.GONE);
                            }

                            CommUtils.displayToastLong(Utils.getApp(), "图片保存到相册：" + filePath);
                            // The media scanner broadcast makes the new file visible to gallery
                            // apps.
                            Utils.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                            // finish, cancel and exception all clear mRequest, so the next
                            // tryDownload starts a fresh download.
                            mRequest = null;
                        }

                        @Override
                        public void onCancel(int what) {
                            if (materialProgressBar != null) {
                                materialProgressBar.setVisibility(View.GONE);
                            }
                            mRequest = null;
                        }

                        @Override
                        public void onException(String exception) {
                            if (materialProgressBar != null) {
                                materialProgressBar.setVisibility(View.GONE);
                            }

                            CommUtils.displayToastLong(Utils.getApp(), "图片下载失败~");

                            mRequest = null;
                        }
                    });
        }

    }

    /**
     * Finishes the page only while it is still alive.
     */
    @Override
    public void bye() {
        if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this)) {
            ActivityUtils.finishActivity(WebViewNormalActivity.this);
        }
    }
}
