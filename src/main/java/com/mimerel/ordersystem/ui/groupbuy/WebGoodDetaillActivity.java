/*
 * Shows a product, shop, pavilion, broadcast or deep-linked page in an X5 WebView, and bridges the
 * page's JavaScript to native cart, purchase, phone-call and logout actions. processExtraData
 * reads intent extras, or the query of a VIEW deep link, into flag fields. gainDatas then uses
 * webViewFlag and flag_jumpFrom_where to choose between a URL it already has and a server request.
 * Server replies pass from httpListener to apiRequestListener, which posts the returned URL to
 * handlerWebDetail so that method_loadUrl loads it on the main thread. onResume fetches the
 * product detail again to refresh logoImgCurrent, which the add-to-cart animation and confirmation
 * use. onDestroy tears everything down and destroys the WebView one second later.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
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
import com.mimerel.ordersystem.event.EventNumber;
import com.mimerel.ordersystem.event.SingleShopHomeEvent;
import com.mimerel.ordersystem.listener.AfterListenerSetAnimation;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.GoodsBean;
import com.mimerel.ordersystem.response.ProductDetailOutSideBean;
import com.mimerel.ordersystem.response.ProductDetailTools;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.home.HomeMainActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.ProgressView;
import com.mimerel.ordersystem.views.X5WebView;
import com.eralp.circleprogressview.CircleProgressView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Also acts as the download presenter. tryDownload saves an image into the camera folder, and bye
 * finishes the activity.
 */
public class WebGoodDetaillActivity extends ErrorActivity implements Contract.DownloadPresenter{
    /**
     * Created in initViews and set to null by the delayed teardown in onDestroy, so every use of
     * it is null-checked.
     */
    private X5WebView mWebView;
    @BindView(R.id.framelayoutwebviedetail)
    FrameLayout frameLayoutWebViewDetail;
    @BindView(R.id.layoutprogressbarwebdetail)
    MaterialProgressBar materialProgressBarWebdetail;
    private ProgressView progressView;
    /**
     * The product bundle passed in the extras. Only its id is kept, in productIdPass.
     */
    private GoodsBean goodsBean;
    /**
     * Selects which request getServerDatas sends. After a successful cart add, the value 2610
     * posts a SingleShopHomeEvent and 2611 refreshes the cart. A VIEW deep link forces the value
     * to 2613.
     */
    private int flag_jumpFrom_where;
    /** 支付方面的--商品id*/
    private int productIdPass;
    /** 支付方面的--商品的数量*/
    private int productCountPass = 1;
    /**
     * Logo of the current product, filled by the 6030 detail response. The add-to-cart animation
     * flies this image. When it is empty, a successful add shows a confirmation dialog instead of
     * a toast.
     */
    private String logoImgCurrent;
    /**
     * Moves three kinds of work onto the main thread: URL loads from fillDatas, page progress from
     * the chrome client, and QR decoding results handed over by the CommUtils QR helpers. The
     * no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private Handler handlerWebDetail = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WEBDETAIL_FLAG:
                    method_loadUrl((String) msg.obj);
                    break;
                case HANDLER_PROGRESS_FLAG:
                    int progress = (Integer) msg.obj;
                    // A progress of 100 hides both indicators. Any other value, for example 40,
                    // sets the circle to 40 and shows the thin bar at 40.
                    if (progress == 100) {
                        if (mCircleProgressView != null) {
                            mCircleProgressView.setVisibility(View.GONE);
                        }
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                    } else {
                        if (mCircleProgressView != null) {
                            mCircleProgressView.setProgress(progress);
                        }
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                            progressView.setProgress(progress);
                        }
                    }
                    break;
                case HANDLER_QCODE_FLAG:
                    //二维码识别结果
                    final String codeResult = (String) msg.obj;
                    // The decode result can arrive after the activity has finished, so the dialog
                    // is only built while the activity is alive.
                    if (ActivityUtils.isActivityAlive(WebGoodDetaillActivity.this)) {
                        new MaterialDialog.Builder(WebGoodDetaillActivity.this)
                                .title("扫描结果")
                                .content("该链接将跳转到外部页面：\r\n" + codeResult)
                                .positiveText("打开链接")
                                .negativeText("关闭")
                                .neutralText("复制链接")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Treats the decoded text as a URI and offers a chooser.
                                        // If no installed app resolves it, a toast is shown and
                                        // nothing starts.
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(codeResult));
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivity(Intent.createChooser(intent, "请选择浏览器"));
                                        } else {
                                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("没有匹配的程序打开该链接~");
                                        }
                                    }
                                })
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Copies the raw decoded text as plain text, so the user
                                        // can paste it even when the text is not a valid link.
                                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboardManager.setPrimaryClip(ClipData.newPlainText("newPlainTextLabel", codeResult));
                                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("复制成功~");
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                    }
                                })
                                .cancelable(true)
                                .show();
                    }
                    break;
            }
        }
    };
    /**
     * Message codes for handlerWebDetail. They are final ints with constant initializers, so they
     * are compile-time constants, which is why the switch above can use them as case labels even
     * though they are declared below it.
     */
    private final int HANDLER_WEBDETAIL_FLAG = 203;
    private final int HANDLER_QCODE_FLAG = 2033;
    private final int HANDLER_PROGRESS_FLAG = 204;
    /**webview的类型标识*/
    private int webViewFlag = 0;
    @BindView(R.id.toolbar_layoutrightingoodsdetail)
    RelativeLayout toolbar_layoutRightInGoodsDetail;
    /**
     * Read from the "extrtbroadcasturl" extra. gainDatas calls contains on it when webViewFlag is
     * 2612, so it must be non-null in that case.
     */
    private String broadcastingwebViewUrl;
    private PermissionSetting mSetting;
    private ImageView imageViewHongDianIndetail;
    private String extra_shopstoreid_flag;
    @BindView(R.id.imageviewinviewbottomanmin)
    ImageView imageViewInViewBottomAnmin;
    private AlertView mAlertView;
    @BindView(R.id.top_arrow_right)
    ImageView imageViewTopArrowRight;
    private AlertView mAlertViewAddToShopCart;
    private MaterialDialog shareDialog;
    /**
     * The whole query string of a deep link. getServerDatas appends it unchanged to the QR data
     * endpoint. The next two fields only store single parameters taken from the same link.
     */
    private String queryBrowser;
    private String shopInfoBrowser;
    private String productIdBrowser;
    @BindView(R.id.circle_progress_view)
    CircleProgressView mCircleProgressView;
    @Override
    protected void initToolBar(ToolbarHelper mHelp) {

    }

    /**
     * Lets SocializeUtils close the dialog, then dismisses it and drops the reference. A second
     * call finds null and only repeats the SocializeUtils call.
     */
    private void closeShareDialog() {
        SocializeUtils.safeCloseDialog(shareDialog);
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // processExtraData runs before initViews because initViews reads webViewFlag to decide on
        // the toolbar button. gainDatas runs after initViews because loading needs the WebView and
        // its clients in place.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
        // The isRegistered check keeps a second registration of the same subscriber from being
        // attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
        mSetting = new PermissionSetting(this);
        // Built once and reused for every successful add. The 632 handler shows it and dismisses
        // it 600 ms later.
        mAlertViewAddToShopCart = new AlertView("", "添加成功", null, null, null,
                this, AlertView.Style.Alert, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mWebView!=null){
            mWebView.onResume();
        }
        // A share dialog left open while another app handled the share is closed on return.
        closeShareDialog();
        //重新获取该商品的详情，更新当前商品图片
        methodGainDetailDatas();
    }

    /**
     * Posts {"productId": productIdPass} as JSON with request code 6030. The reply only updates
     * logoImgCurrent. If no product was passed, the id sent is 0.
     */
    private void methodGainDetailDatas() {
        Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getProductDetail(), RequestMethod.POST);
        Map<String,Object> hashQueryMap=new HashMap<String,Object>();
        hashQueryMap.put("productId",productIdPass);
        objectRequest.setDefineRequestBodyForJson(JSON.toJSONString(hashQueryMap));
        startRequest(6030,objectRequest,hashQueryMap,httpListener,true,false);
    }

    //固定字体缩放比例，不随系统字体大小改变
    @Override
    public Resources getResources() {
        // Any font scale other than 1.0, for example 1.3 from the system settings, makes this
        // replace the whole configuration with a default one, not only the font scale. The check
        // runs on every getResources call.
        Resources resources = super.getResources();
        float myScaledDensity = 1.0f;
        Configuration configuration;
        if (resources.getConfiguration().fontScale != myScaledDensity) {
            configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mWebView!=null){
            mWebView.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so its callbacks, and therefore
        // closeShareDialog, can run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels downloads that tryDownload tagged with this activity as the cancel sign.
        Download.getInstance().cancelBySign(this);
        flag_jumpFrom_where=0;
        webViewFlag=0;
        productIdPass=0;
        broadcastingwebViewUrl="";
        if(mSetting!=null){
            mSetting=null;
        }
        checkClose();
        if(mAlertView!=null){
            CommUtils.checkDialog(mAlertView);
            mAlertView=null;
        }
        if(mAlertViewAddToShopCart!=null){
            CommUtils.checkDialog(mAlertViewAddToShopCart);
            mAlertViewAddToShopCart=null;
        }
        if(mCompositeDisposable!=null){
            mCompositeDisposable.clear();
        }
        // Drops pending load, progress and QR messages so that none of them runs against a
        // destroyed activity.
        if(!ObjectUtils.isEmpty(handlerWebDetail)){
            handlerWebDetail.removeCallbacksAndMessages(null);
        }
        if (mWebView != null) {
            // The WebView is torn down one second later. Loading empty data and turning off
            // JavaScript before destroy stop any page script that is still running.
            ThreadUtils.executeBySingleWithDelay(new ThreadUtils.SimpleTask<Void>(){
                @Override
                public Void doInBackground() throws Throwable {
                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                    ViewParent viewParent=mWebView.getParent();
                    if(viewParent!=null){
                        ((ViewGroup)viewParent).removeView(mWebView);
                    }
                    mWebView.stopLoading();
                    mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    mWebView.getSettings().setJavaScriptEnabled(false);
                    mWebView.clearHistory();
                    mWebView.clearView();
                    mWebView.removeAllViews();
                    mWebView.setVisibility(View.GONE);
                    mWebView.destroy();
                    mWebView=null;
                    if(frameLayoutWebViewDetail!=null){
                        frameLayoutWebViewDetail=null;
                    }
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }
        if(progressView!=null){
            progressView=null;
        }
        // This runs at once, before the delayed task, so the WebView is usually detached already
        // and the task's getParent check then finds null.
        if(frameLayoutWebViewDetail!=null){
            frameLayoutWebViewDetail.removeAllViews();
        }
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        closeShareDialog();
        if(!ObjectUtils.isEmpty(umShareListener)){
            umShareListener=null;
        }
        if(materialProgressBarWebdetail!=null){
            materialProgressBarWebdetail=null;
        }
        // Releases the share SDK resources held for this activity, after the share dialog has been
        // closed above.
        UMShareAPI.get(this).release();
    }

    //解决快速点击产生的重复响应
    @OnClick({R.id.toolbar_layoutbackinweb,R.id.toolbar_layoutrightingoodsdetail})
    public void ClickInDetail(View view){
        switch (view.getId()){
            case R.id.toolbar_layoutbackinweb:
                if(!DoubleClickListener.isFastDoubleClick()){
                    methodBack();
                }
                break;
            case R.id.toolbar_layoutrightingoodsdetail:
                if(!DoubleClickListener.isFastDoubleClick()){
                    Bundle bundleToHome=new Bundle();
                    bundleToHome.putInt("loginkey",6740);
                    ActivityUtils.startActivity(bundleToHome,HomeMainActivity.class);
                    methodBack();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
        gainDatas();
    }

    /**
     * Missing int extras read as 0. A passed product resets the count to 1; without one,
     * productIdPass keeps its previous value. A VIEW intent with data forces flag 2613 and keeps
     * the raw query, for example "productId=5&shopInfoId=9".
     */
    private void processExtraData() {
        //根据传递过来的intent请求对应的数据
        final Intent intentExtra=getIntent();
        Bundle bundle=intentExtra.getExtras();
        if(bundle!=null){
            flag_jumpFrom_where=bundle.getInt("extra_jumpfrom_where");
            goodsBean=bundle.getParcelable("extra_productbean");
            webViewFlag=bundle.getInt("extra_webview_flag");
            if(goodsBean!=null){
                productIdPass=goodsBean.getProductId();
                productCountPass=1;
            }
            broadcastingwebViewUrl=bundle.getString("extrtbroadcasturl");
            extra_shopstoreid_flag=bundle.getString("extra_shopstoreid_flag");
        }
        String action=intentExtra.getAction();
        if(!TextUtils.isEmpty(action) && Intent.ACTION_VIEW.equals(action)){
            Uri uri=intentExtra.getData();
            if(uri!=null){
                uri.getQueryParameter("productId");
                uri.getQueryParameter("shopInfoId");
                uri.getQueryParameter("userToken");
                flag_jumpFrom_where=2613;
                queryBrowser=uri.getQuery();
                shopInfoBrowser=uri.getQueryParameter("shopInfoId");
                productIdBrowser=uri.getQueryParameter("productId");
            }
        }
    }

    /**
     * Attaches the page and chrome clients. onClickNodata calls it again on retry, which replaces
     * the existing clients.
     */
    private void findWebView() {
        // 设置WebViewClient与WebChromeClient
        if (mWebView != null) {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                    // Turns network image loading back on in case the shared WebView settings
                    // block it, so that images load with the page.
                    mWebView.getSettings().setBlockNetworkImage(false);
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    if(!TextUtils.isEmpty(s)){
                        webView.loadUrl(s);
                    }else{
                        netWorkError();
                    }
                    return true;
                }

                @Override
                public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                    super.doUpdateVisitedHistory(webView, s, b);
                    //去掉不必要的历史记录
                    if(webView==null){
                        return;
                    }
                    // Any URL containing "productPage" clears the history unless webViewFlag is
                    // 309, so pressing back from a product page leaves the activity instead of
                    // returning to earlier pages. The clear is posted so it runs after the current
                    // entry has been recorded.
                    if(s.contains("productPage")){
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if(webViewFlag!=309){
                                    webView.clearHistory();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    mWebView.getSettings().setBlockNetworkImage(false);
                    // Hides the loading layout once any page finishes, even if a server request
                    // had shown it.
                    loadingGone();
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    if (handlerWebDetail != null) {
                        // Progress is sent as a message so the indicator updates on the main
                        // thread through the handler's HANDLER_PROGRESS_FLAG case.
                        sendMsg(handlerWebDetail, HANDLER_PROGRESS_FLAG, i);
                    }
                    super.onProgressChanged(webView, i);
                }

                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                }
            });
        }
    }

    @Override
    protected int getContentViewId() {
        //开启硬件加速
        try {
            // Build.VERSION.SDK is a string. If parsing it fails, the exception is swallowed and
            // the layout id is still returned.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(0x01000000, 0x01000000);
            }
        } catch (Exception e) {
        }
        return R.layout.activity_web_view_detail;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.activitywebviewdetailoutside));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventNumber(EventNumber obtainMessage){
        if(obtainMessage!=null){
            int msgForNumeter=obtainMessage.getMsg();
            switch (msgForNumeter){
                case 263:
                    //刷新红点
                    if(imageViewHongDianIndetail!=null){
                        imageViewHongDianIndetail.post(new Runnable() {
                            @Override
                            public void run() {
                                if(_sessionErrorActivity.getTotalNumber()>0){
                                    CommUtils.setViewVisible(imageViewHongDianIndetail);
                                }else{
                                    CommUtils.setViewGone(imageViewHongDianIndetail);
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void onClickNodata(View view) {
        if(NetworkUtils.isConnected()){
            findWebView();
            gainDatas();
        }
    }

    @Override
    public void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mCircleProgressView.setTextEnabled(true);
        mCircleProgressView.setStartAngle(45f);
        mCircleProgressView.setProgress(10);

        // 添加X5 sdk
        mWebView = new X5WebView(this);
        progressView = new ProgressView(this);
        // Converts 2 dp to pixels with rounding. For example, a density of 3.0 gives 6.5, which
        // truncates to 6 px.
        int height =(int) (getResources().getDisplayMetrics().density*2+0.5f);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        progressView.setColor(Color.parseColor("#31ce15"));
        progressView.setProgress(10);

        if (mWebView != null) {
            // The progress bar is a child of the WebView itself, so it is drawn over the top edge
            // of the page.
            mWebView.addView(progressView);
            mWebView.requestFocus();
        }
        mWebView.setClickable(true);
        // The X5 extension may be null. The scroll bars are only turned off through it when it is
        // present.
        if(mWebView.getX5WebViewExtension()!=null){
            //设置是否水平滚动
            mWebView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
            //设置是否垂直滚动
            mWebView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
        }

        CommUtils.setWebViewX5(mWebView,1);
        // webView与js交互接口
        mWebView.addJavascriptInterface(getHtmlObject(), "Android");
        findWebView();
        // Only reacts to image hits, and always returns false so the default long-press handling
        // still runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }
                final int type = hitTestResult.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //下载长按的图片并识别其中的二维码
                    ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<String>(){
                        @Override
                        public String doInBackground() throws Throwable {
                            FutureTarget<File> target = GlideApp.with(WebGoodDetaillActivity.this)
                                    .asFile()
                                    .load(hitTestResult.getExtra())
                                    .submit();
                            if (target == null) {
                                return "";
                            }
                            File file = null;
                            try {
                                file = target.get();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            return file == null ? "" : file.getAbsolutePath();
                        }

                        @Override
                        public void onSuccess(final String resultThread) {
                            new AsyncTask<Void, Void, String>() {
                                @Override
                                protected String doInBackground(Void... params) {
                                    LogUtils.d("applog----->执行二维码识别的线程是在--->");
                                    return QRCodeDecoder.syncDecodeQRCode(resultThread);
                                }
                                @Override
                                protected void onPostExecute(String result) {
                                    LogUtils.d("applog------>识别二维码的结果是--->" + result);
                                    if (!TextUtils.isEmpty(result)) {
                                        CommUtils.methodZXingQRCodeSuccessed(WebGoodDetaillActivity.this, hitTestResult, handlerWebDetail, HANDLER_QCODE_FLAG, WebGoodDetaillActivity.this, umShareListener, mSetting);
                                    } else {
                                        CommUtils.methodZXingQRCodeFailed(WebGoodDetaillActivity.this,hitTestResult,handlerWebDetail,HANDLER_QCODE_FLAG, WebGoodDetaillActivity.this, umShareListener, mSetting);
                                    }
                                }
                            }.execute();
                        }
                    });
                }
                return false;
            }
        });
        if(frameLayoutWebViewDetail!=null){
            frameLayoutWebViewDetail.setVerticalFadingEdgeEnabled(false);
            frameLayoutWebViewDetail.setVerticalScrollBarEnabled(false);
            frameLayoutWebViewDetail.setHorizontalScrollBarEnabled(false);
            frameLayoutWebViewDetail.addView(mWebView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Decided only here, from the webViewFlag read before initViews ran.
        if(webViewFlag==306){
            //该类型的页面不显示右侧按钮
            toolbar_layoutRightInGoodsDetail.setVisibility(View.GONE);
        }else{
            toolbar_layoutRightInGoodsDetail.setVisibility(View.VISIBLE);
        }
        // Sets the initial red-dot state. Later changes arrive through the 263 event.
        imageViewHongDianIndetail = (ImageView)findViewById(R.id.imagehongdianindetail);
        if (imageViewHongDianIndetail != null) {
            imageViewHongDianIndetail.post(new Runnable() {
                @Override
                public void run() {
                    if(_sessionErrorActivity.getTotalNumber()>0){
                        CommUtils.setViewVisible(imageViewHongDianIndetail);
                    }else{
                        CommUtils.setViewGone(imageViewHongDianIndetail);
                    }
                }
            });
        }
    }

    /**
     * Dismisses and drops the stock dialog only while it is showing. A dialog that was built but
     * is hidden stays referenced.
     */
    private void checkClose() {
        if(mAlertView!=null){
            if(mAlertView.isShowing()){
                mAlertView.dismiss();
                mAlertView=null;
            }
        }
    }

    //与h5交互
    public Object getHtmlObject() {
        // The @JavascriptInterface methods are called on the WebView's bridge thread, so each
        // method moves to the UI thread before it touches views or fields.
        Object insertObj = new Object() {
            @JavascriptInterface//sdk17版本以上加上注解
            //h5调用 手机本地 通电话方法
            public void methodCallPhone(String phoneNumber) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            // Asks for the call permission first, then shows a dialog with the
                            // number. A permanent denial opens the settings prompt with code 681.
                            AndPermission.with(WebGoodDetaillActivity.this).runtime().permission("android.permission.CALL_PHONE").rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    showAlertViewPhoneNumber(phoneNumber);
                                }
                            }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    if (AndPermission.hasAlwaysDeniedPermission(WebGoodDetaillActivity.this, data)) {
                                        mSetting.showSetting(681, WebGoodDetaillActivity.this, data);
                                    }
                                }
                            }).start();
                        } else {
                            CommUtils.displayToastShort(WebGoodDetaillActivity.this, "电话信息获取失败");
                        }
                    }
                });
            }
            //该方法是 用于更新 右侧的 购物车数量的提醒工作。
            @JavascriptInterface
            public void triggerShopCart(){
                // Lets the page ask for a cart refresh after it changes a quantity on its own.
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("applog---inside-->接收到 【县域特色馆】  或者  【供销便利】 列表   【添加】或者【减掉】  一个商品的 消息");
                        CommUtils.refreshShopcard(WebGoodDetaillActivity.this);
                    }
                });
            }
            //h5调用 添加本地购物车的方法
            @JavascriptInterface
            public void buttonAddToShopCart(final int productId, final int productCount, final int productStore){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With stock above 0, the product logo flies to the cart icon and the new
                        // id and count are stored before the server update. The 632 reply records
                        // these stored values in the local cart, so they must be set first.
                        if(productStore>0){
                            CommUtils.startAnimInGoodsDetail(mActivityInstance,mActivityInstance,imageViewInViewBottomAnmin,logoImgCurrent, imageViewTopArrowRight, new AfterListenerSetAnimation() {
                                @Override
                                public void doSomething() {
                                }
                            });
                            productIdPass=productId;
                            productCountPass=productCount;
                            method_updateWebView(productIdPass, productCountPass);
                        }else{
                            checkClose();
                            mAlertView = new AlertView("", "库存不足", null, new String[]{"关    闭"},
                                    null, WebGoodDetaillActivity.this, AlertView.Style.Alert, null);
                            mAlertView.setCancelable(true).show();
                        }
                    }
                });
            }
            //h5调用app中的方法
            @JavascriptInterface//sdk17版本以上加上注解
            public void buttonBuyNow(final int productId,final int productCount,final String productStore) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // productStore arrives as a string and is parsed. For example, "3" opens
                        // AccountPayTransActivity with jump code 275, and "0" shows the
                        // out-of-stock dialog.
                        if(Integer.parseInt(productStore)>0){
                            //立即支付
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra_productid", productId);
                            bundle.putInt("extra_productcount", productCount);
                            bundle.putInt("extra_jumpfrom_where", 275);
                            ActivityUtils.startActivity(bundle, AccountPayTransActivity.class);
                        }else{
                            checkClose();
                            mAlertView = new AlertView("", "库存不足", null, new String[]{"关    闭"},
                                    null, WebGoodDetaillActivity.this, AlertView.Style.Alert, null);
                            mAlertView.setCancelable(true).show();
                        }
                    }
                });

            }
            //h5调用 app退出登录 并且 验证已经不可用 以及其他业务的消息提供。
            @JavascriptInterface
            public void methodLoginOut(final int statusCode,final String message){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 20401 is handled. An empty message is replaced with the text
                        // saying the account is logged in on another device.
                        if(statusCode==20401){
                            if(!TextUtils.isEmpty(message)){
                                CommUtils.onError(true,WebGoodDetaillActivity.this,statusCode,message);
                            }else{
                                CommUtils.onError(true,WebGoodDetaillActivity.this,statusCode, "您的账号已在其它设备登录");
                            }
                        }
                    }
                });
            }
            //h5调用 app中的购物车 添加一个商品
            @JavascriptInterface
            public void methodAddOne(String productPhotoUrl,String productPhotoFullPath,int productId){
            }
            //h5调用 app中的购物车 减掉一个商品
            @JavascriptInterface
            public void methodRemoveOne(String productPhotoUrl,String productPhotoFullPath,int productId){
            }


        };
        return insertObj;
    }

    /**
     * Any existing dialog is cleared first. Position -1 is the cancel button; any other position
     * asks for the call permission again and then dials the number.
     */
    private void showAlertViewPhoneNumber(final String content) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView.Builder()
                .setContext(this)
                .setStyle(AlertView.Style.Alert)
                .setTitle("")
                .setMessage(content)
                .setCancelText("取消")
                .setDestructive("呼叫")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            AndPermission.with(WebGoodDetaillActivity.this).runtime().permission("android.permission.CALL_PHONE").rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    startActivity(CommUtils.callThePhoneNum(content));
                                }
                            }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    CommUtils.displayToastShort(WebGoodDetaillActivity.this, "获取权限失败");
                                    if (AndPermission.hasAlwaysDeniedPermission(WebGoodDetaillActivity.this, data)) {
                                        mSetting.showSetting(681, WebGoodDetaillActivity.this, data);
                                    }
                                }
                            }).start();

                        }
                    }
                })
                .setOthers(null)
                .build();
        mAlertView.setCancelable(true).show();
    }

    /**
     * 服务器端更新购物车中该商品的数量。
     * */
    private void method_updateWebView(int inProductId,int productCount) {
        Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().saveOrUpdateCart(), RequestMethod.POST);
        Map<String,Object> hashQueryMap=new HashMap<String,Object>();
        hashQueryMap.put("productId",inProductId);
        hashQueryMap.put("productCount",productCount);
        objectRequest.setDefineRequestBodyForJson(JSON.toJSONString(hashQueryMap));
        startRequest(632,objectRequest,hashQueryMap,httpListener,true,false);
    }

    @Override
    public void gainDatas() {
        if(NetworkUtils.isConnected()){
            if(webViewFlag==2612){
                String broadcastUrl;
                if(broadcastingwebViewUrl.contains("?")){
                    broadcastUrl=broadcastingwebViewUrl+"&userToken="+_sessionErrorActivity.getToken()+"&shopInfoId="+_sessionErrorActivity.getShopInfoId();
                }else{
                    broadcastUrl=broadcastingwebViewUrl+"?userToken="+_sessionErrorActivity.getToken()+"&shopInfoId="+_sessionErrorActivity.getShopInfoId();
                }
                fillDatas(broadcastUrl);
            }else if(webViewFlag==309){
                fillDatas(broadcastingwebViewUrl);
            }else{
                getServerDatas(productIdPass);
            }
        }else{
            netWorkError();
        }
    }

    /**
     * Goes through the handler, so the load runs on the main thread even when it is called from
     * network callbacks.
     */
    private void fillDatas(String broadcastUrl) {
        sendMsg(handlerWebDetail,HANDLER_WEBDETAIL_FLAG,broadcastUrl);
    }

    /**
     * Every request here expects a URL in the reply's data field. 2613 sends a GET to the QR data
     * endpoint with the deep-link query, 2612 sends nothing, and 2614 sends a GET. 2611 posts the
     * session shop id, 6023 posts the extra shop id, 2629 posts an empty body as request 737, and
     * anything else posts the product id.
     */
    private void getServerDatas(int inProductId) {
        if(flag_jumpFrom_where==2613){
            String inInfo=Constants.getInstance().getRqCodeData()+"?"+queryBrowser;
            Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(inInfo, RequestMethod.GET);
            if(mWebView!=null){
                mWebView.clearHistory();
            }
            startRequest(627,objectRequest,null,httpListener,true,false);
            return;
        }
        if(flag_jumpFrom_where==2612){
            return;
        }
        if(flag_jumpFrom_where==2614){
            startRequest(627,NoHttp.createJsonObjectRequest(Constants.getInstance().getVillageFarmProductWebPage(),RequestMethod.GET),null,httpListener,true,false);
        }else if(flag_jumpFrom_where==2611){
            Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getShopProductWebPage(), RequestMethod.POST);
            Map<String,Object> hashQueryMap=new HashMap<String,Object>();
            hashQueryMap.put("shopInfoId",_sessionErrorActivity.getShopInfoId());
            objectRequest.setDefineRequestBodyForJson(JSON.toJSONString(hashQueryMap));
            startRequest(627,objectRequest,hashQueryMap,httpListener,true,false);
        }else if (flag_jumpFrom_where==6023) {
            // router 打开对应店铺的页面
            LogUtils.d("applog--->进入到了 店铺对应的  店铺的主页面。");
            Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getShopInfoProductWebPage(), RequestMethod.POST);
            Map<String, Object> hashQueryMap = new HashMap<String, Object>();
            hashQueryMap.put("shopInfoId", extra_shopstoreid_flag);
            objectRequest.setDefineRequestBodyForJson(JSON.toJSONString(hashQueryMap));
            startRequest(627, objectRequest, hashQueryMap, httpListener, true, false);
        }else  if(flag_jumpFrom_where==2629){
            Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getSpecialPavilionProductWebPage(), RequestMethod.POST);
            HashMap<String,Object> hashMap=new HashMap<String,Object>();
            objectRequest.setDefineRequestBodyForJson(JSON.toJSONString(hashMap));
            startRequest(737,objectRequest,hashMap,httpListener,true,false);

        }else{
            Request<JSONObject> objectRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getProductWebPage(), RequestMethod.POST);
            Map<String,Object> hashQueryMap=new HashMap<String,Object>();
            hashQueryMap.put("productId",inProductId);
            objectRequest.setDefineRequestBodyForJson(JSON.toJSONString(hashQueryMap));
            startRequest(627,objectRequest,hashQueryMap,httpListener,true,false);
        }
    }

    /**
     * 加载url
     * */
    private void method_loadUrl(String s) {
        // An empty URL, such as a server reply without data that reaches here, shows the error
        // layout instead of loading a blank page.
        if(!TextUtils.isEmpty(s)){
            if(mWebView!=null){
                mWebView.loadUrl(s);
            }
        }else{
            netWorkError();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommUtils.checkDialog(mAlertView);
            if (mWebView != null) {
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                    return true;
                }
            } else {
                closeActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Detaches and destroys the WebView before finishing, so the page stops immediately. The
     * finish is skipped if the activity is no longer alive.
     */
    private void closeActivity() {
        if(mWebView!=null){
            ViewGroup viewGroupParent= (ViewGroup) mWebView.getParent();
            if(viewGroupParent!=null){
                viewGroupParent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        if(ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void methodBack() {
        if(mWebView!=null){
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }else{
                closeActivity();
            }
        }else{
            closeActivity();
        }

    }

    @Override
    public void tryDownload(String url) {
        if(mRequest!=null){
            mRequest.cancel();
        }else{
            //图片保存到相册目录
            mRequest=new DownloadRequest(url.trim(), RequestMethod.GET,
                    PathUtils.getExternalDcimPath()+File.separator+"Camera"+File.separator,
                    "webgooddetail"+System.currentTimeMillis()+".jpg", true, true);
            mRequest.setCancelSign(this);
            Download.getInstance().download(0, mRequest, new DownloadCallback(this) {
                @Override
                public void onException(String message) {
                    if(materialProgressBarWebdetail!=null){
                        materialProgressBarWebdetail.setVisibility(View.GONE);
                    }
                    CommUtils.displayToastLong(Utils.getApp(), "图片下载失败~");
                    mRequest=null;
                }

                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if(materialProgressBarWebdetail!=null){
                        materialProgressBarWebdetail.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if(materialProgressBarWebdetail!=null){
                        materialProgressBarWebdetail.setVisibility(View.GONE);
                    }
                    CommUtils.displayToastLong(Utils.getApp(), "图片保存到相册：" + filePath);
                    //通知相册刷新
                    Utils.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    mRequest=null;
                }

                @Override
                public void onCancel(int what) {
                    if(materialProgressBarWebdetail!=null){
                        materialProgressBarWebdetail.setVisibility(View.GONE);
                    }
                    mRequest=null;
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                }
            });
        }
    }

    @Override
    public void bye() {
        if(ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }

    private DownloadRequest mRequest;
    /**
     * Only HTTP 200 is passed to apiRequestListener; any other status shows the network error. On
     * failure, request 627 reports code 201 and every other request reports 202.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> requestWhat, Map<String, Object> params) {
            //对于每一个顶层请求成功与否的判断在此处
            if(response.getHeaders().getResponseCode()==200){
                apiRequestListener.onSuccess(what,response,requestWhat,params);
            }else{
                netWorkError();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> requestWhat, Map<String, Object> params) {
            if(what==627) {
                CommUtils.onFailed(WebGoodDetaillActivity.this,201,response);
            } else{
                CommUtils.onFailed(WebGoodDetaillActivity.this,202,response);
            }
        }
    };
    /**
     * Shows a waiting dialog when a share starts and closes it on result, error or cancel.
     * onResume closes it as well, in case none of these callbacks fires.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            closeShareDialog();
            if (ActivityUtils.isActivityAlive(WebGoodDetaillActivity.this)) {
                shareDialog = new MaterialDialog.Builder(WebGoodDetaillActivity.this).content("请稍等~").progress(true, 0).show();
            }
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            closeShareDialog();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            closeShareDialog();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            closeShareDialog();
        }
    };
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        // Also called directly from the 627 and 737 branches, so the loading layout is hidden just
        // before the returned URL is loaded.
        @Override
        public void onStart(int what) {
            //隐藏加载布局
            loadingGone();
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            switch (what) {
                // A reply with code 20000 and a non-empty data URL is loaded. Empty data shows the
                // server message. Any other code goes to onError, and a reply that fails to parse
                // is ignored.
                case 627:
                    SingleObjectTools objectTools= SingleObjectTools.getSingleObject(response.get().toString());
                    if(objectTools!=null){
                        if(objectTools.getCode()==20000){
                            //通信没有问题
                            String webUrl=objectTools.getData();
                            onStart(what);
                            if(!TextUtils.isEmpty(webUrl)){
                                fillDatas(webUrl);
                            }else{
                                CommUtils.displayToastShort(WebGoodDetaillActivity.this,objectTools.getMessage());
                            }
                        }else{
                            apiRequestListener.onError(what,objectTools.getCode(),objectTools.getMessage());
                        }
                    }
                    break;
                // Handled the same way as 627. Only the request code differs, which is what lets
                // onFailed report 202 for it.
                case 737:
                    objectTools = SingleObjectTools.getSingleObject(response.get().toString());
                    if (objectTools != null) {
                        if (objectTools.getCode() == 20000) {
                            //通信没有问题
                            String webUrl = objectTools.getData();
                            onStart(what);
                            if (!TextUtils.isEmpty(webUrl)) {
                                fillDatas(webUrl);
                            } else {
                                CommUtils.displayToastShort(WebGoodDetaillActivity.this, objectTools.getMessage());
                            }
                        } else {
                            apiRequestListener.onError(what, objectTools.getCode(), objectTools.getMessage());
                        }
                    }
                    break;
                case 6030:
                    // Only refreshes logoImgCurrent. Any error code or missing product leaves the
                    // previous logo in place without any message.
                    ProductDetailTools tools=ProductDetailTools.getProductDetailTools(response.get().toString());
                    if(tools!=null){
                        int codeError=tools.getCode();
                        if(codeError==20000){
                            ProductDetailOutSideBean goodsBeanTemp=tools.getData();
                            if(goodsBeanTemp!=null){
                                GoodsBean goodsBeanNext=goodsBeanTemp.getProduct();
                                if(!ObjectUtils.isEmpty(goodsBeanNext)){
                                    logoImgCurrent=goodsBeanNext.getLogoImg();
                                }
                            }
                        }
                    }
                    break;
                case 632:
                        SingleObjectTools tool=SingleObjectTools.getSingleObject(response.get().toString());
                        if(tool!=null){
                            if(tool.getCode()==20000){
                                // Emits 1 and then 2 on the main thread. For 1, it confirms the
                                // add, inserts the item into the local session cart and notifies
                                // by flag 2610 or 2611. For 2, it dismisses the confirmation
                                // dialog after 600 ms. Binding to DESTROY stops both after
                                // teardown.
                                mCompositeDisposable.add(Observable.just(1,2).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(WebGoodDetaillActivity.this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        if(integer==1){
                                            if(!TextUtils.isEmpty(logoImgCurrent)){
                                                ToastUtils.showShort("添加成功");
                                            }else{
                                                if(mAlertViewAddToShopCart!=null){
                                                    mAlertViewAddToShopCart.setCancelable(true).show();
                                                }
                                            }
                                            ShopGoodsEntity goodsEntity=new ShopGoodsEntity();
                                            goodsEntity.setProductid(String.valueOf(productIdPass));
                                            goodsEntity.setNumber(productCountPass);
                                            _sessionErrorActivity.insertShopCar(goodsEntity,WebGoodDetaillActivity.this);
                                            _sessionErrorActivity.setTotalNumber(_sessionErrorActivity.getTotalNumber());
                                            if(flag_jumpFrom_where==2610){
                                                //刷新h5页面
                                                EventBus.getDefault().post(new SingleShopHomeEvent(2721));
                                            }else if(flag_jumpFrom_where==2611){
                                                //刷新购物车
                                                CommUtils.refreshShopcard(WebGoodDetaillActivity.this);
                                            }
                                        }else if(integer==2){
                                            mCompositeDisposable.add(Observable.timer(600, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(WebGoodDetaillActivity.this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                  if(mAlertViewAddToShopCart!=null){
                                                      mAlertViewAddToShopCart.dismiss();
                                                  }
                                                }
                                            }));
                                        }
                                    }
                                }));
                            }else{
                                apiRequestListener.onError(what,tool.getCode(),tool.getMessage());
                            }
                        }
                    break;
            }
        }

        @Override
        public void onError(int what, int statusCode, String inReasonStr) {
            CommUtils.onError(true,WebGoodDetaillActivity.this,statusCode,inReasonStr);
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> params, String logMessage) {
        }
    };
    /**
     * Although it is declared last, it is initialized when the activity is constructed, so it
     * exists before any reply can use it. onDestroy clears it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


}
