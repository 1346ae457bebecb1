/*
 * Hosts a full-screen web page with no header. The intent extras choose a page type (webViewFlag).
 * processExtraData copies the extras into fields and calls gainDatas. getServerDatas then either
 * loads a link from the extras or asks the server for the page address. Each server reply passes
 * through httpListener, then apiRequestListener by request code, then method_result, and finally
 * method_loadUrl, which hands the URL to handlerNotHeader so the web view loads it on the UI
 * thread. Page scripts call back through the "Android" bridge to dial, add to or settle the cart,
 * navigate, share and open documents in a TbsReaderView stacked over the page. The back key
 * unwinds the reader view, then web history, then flag-specific exits.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.mimerel.ordersystem.Session;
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
import com.mimerel.ordersystem.response.FarmBean;
import com.mimerel.ordersystem.response.FarmDetailTools;
import com.mimerel.ordersystem.response.GoodsBean;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.groupbuy.AccountPayTransActivity;
import com.mimerel.ordersystem.ui.groupbuy.OrderDetailActivity;
import com.mimerel.ordersystem.ui.groupbuy.OrderTransActivity;
import com.mimerel.ordersystem.ui.home.HomeMainActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.ProgressView;
import com.mimerel.ordersystem.views.X5WebView;
import com.eralp.circleprogressview.CircleProgressView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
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
import com.yanzhenjie.nohttp.download.SimpleDownloadListener;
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
 * Contract.DownloadPresenter supplies tryDownload and bye. TbsReaderView.ReaderCallback lets this
 * activity be passed as the callback of every TbsReaderView it creates, whose onCallBackAction
 * does nothing here.
 */
public class WebViewNotHeaderActivity extends ErrorActivity implements Contract.DownloadPresenter, TbsReaderView.ReaderCallback {

    /**
     * Fetched in onCreate and again in onResume. It supplies shopInfoId, actionBarHeight and the
     * token for requests, and holds the local cart and the bulletin push flags read by methodBack.
     */
    private Session mSession;
    /**
     * Tag carried by every RxMiddleTitle event that onReceivedTitle posts on RxBus, so the
     * receiving side can tell these title updates apart.
     */
    private final int RXBUS_MIDDLETITLE = 15;
    @BindView(R.id.framelayoutwebviewnotheader)
    FrameLayout frameLayoutWebviewNomalNotHeader;
    /**
     * Created in code by initViews, not bound from the layout, then added to the frame layout.
     * Only the delayed teardown in onDestroy sets it back to null, which is why most uses check it
     * first.
     */
    private X5WebView mWebView;
    @BindView(R.id.layoutprogressbarnotheader)
    MaterialProgressBar materialProgressBarNotHeader;
    /**
     * Thin line indicator added as a child of the web view. HANDLER_PROGRESS_FLAG messages drive
     * it, and it is hidden again when a page reports 100.
     */
    private ProgressView progressView;
    /**
     * webViewFlag 1 公告详情 2 帮助中心
     * 6 装修详情 7 办事大厅 8 集团 9 集市商品更新发布
     * 10 装修首页 2614:乡村振兴二级页面 2616:农事顾问 2618:销售农产品
     * 2619:vip会员家入口 2620分享vip家; 2621:赠送vip家 2622:反馈查询
     * 2623:预售统计 2624:物业账单
     * 2626.直接打开物业
     * 12 收货地址添加
     */
    private int webViewFlag = 0;
    /**
     * Read from the "jumpfrom_payment" extra. checkWebBack compares it with "wallet",
     * "wallet_password" and "wallet_recharge". For those values an exhausted history leads to
     * methodToMine instead of the ordinary back path. Null when the extra is absent;
     * TextUtils.equals treats null as no match.
     */
    private String webViewFlagBack = "";
    /**
     * Read from "extra_jumpfrompayaccount". "hasaddress" and "noaddress" select the address-flow
     * exits in checkWebBack and methodBack; any other value, including null, takes the ordinary
     * back path.
     */
    private String webViewFlagBackAccount = "";
    /**
     * 装修工单的唯一标识
     */
    private String decorationOrderId;
    /**
     * 装修订单号
     */
    private String decorationOrderNumber;
    /**
     * 装修业主的唯一标识
     */
    private String decorationHouseprojectid;
    /**
     * vip家 availableId
     */
    private String extra_availableId_flag;
    /**
     * 商户id
     */
    private String extra_shopstoreid_flag;
    /**
     * At most one tryDownload image download at a time. It is non-null while a request is in
     * flight, and each finish, exception or cancel callback resets it to null so the next call can
     * start a fresh download.
     */
    private DownloadRequest mRequest;
    /**
     * onPageFinished reads this flag to choose between hiding the loading view and showing the
     * network error view; onDestroy resets it to false.
     */
    private boolean loadError = false;
    /**
     * Collects Rx subscriptions made from request callbacks. Clearing it in onDestroy stops
     * pending emissions, such as the delayed alert close after adding to cart, from running after
     * the screen is gone.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Fed by HANDLER_PROGRESS_FLAG messages alongside progressView and hidden once a page reports
     * 100.
     */
    @BindView(R.id.circle_progress_viewnotheader)
    CircleProgressView mCircleProgressViewNotHeader;

    /**
     * Built in the constructor. It opens a "please wait" progress dialog when a share starts and
     * closes it on result, error or cancel.
     */
    private UMShareListener umShareListener;
    /**
     * The progress dialog opened by umShareListener.onStart. closeShareDialog dismisses it and
     * clears this reference.
     */
    private MaterialDialog shareDialog;
    /**
     * Document viewer placed on top of the web view inside the same frame layout. openFileX5 and
     * onKeyDown recognise it as the layout's last child and remove it. Because they null this
     * field, displayFile creates a new viewer when needed.
     */
    private TbsReaderView mTbsReaderView;
    //文件名字
    private String mFileName;
    /**
     * Single slot for the alert currently on screen: add-to-cart result, out of stock, or phone
     * number. checkClose or CommUtils.checkDialog runs before a new alert replaces it.
     */
    private AlertView mAlertView;
    /**
     * Used when CALL_PHONE is permanently denied, to show the settings prompt with request code
     * 681. It is created in onCreate after processExtraData.
     */
    private PermissionSetting mSetting;
    /**
     * Together with productIdPass, holds the item from the last buttonAddToShopCart call. The
     * success branch of request 632 then inserts that same product and count into the local cart
     * through Session. The count starts at 1, and onDestroy zeroes both fields.
     */
    private int productCountPass = 1;
    private int productIdPass;
    /**
     * 标识 进入基础webview的源页面位置
     */
    private int jumpFromFlag;
    /**
     * 携带过来的请求标识
     */
    private int extraCode;

    /**
     * 携带过来的webview标题
     */
    private String isjumpfrom_hometop_title;
    private IWXAPI mWinXinApi;

    /**
     * Message codes for handlerNotHeader: a URL to load, a decoded QR result to show, and a page
     * progress value. Each message carries its payload in obj, typed to match the case that reads
     * it.
     */
    private final int HANDLER_NOMAL_FLAG = 2023;
    private final int HANDLER_QCODE_FLAG = 20223;
    private final int HANDLER_PROGRESS_FLAG = 21223;
    /**
     * Created with the no-argument constructor while the activity object is constructed on the
     * main thread, so it is bound to the main looper and every case runs on the UI thread. Routing
     * URL loads and progress through it lets network, bridge and browser callbacks on any thread
     * hand view work to the UI thread.
     */
    private Handler handlerNotHeader = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_NOMAL_FLAG:
                    // An empty or null URL shows the error view instead of loading. method_loadUrl
                    // relies on this check rather than validating its own argument.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        if (mWebView != null) {
                            mWebView.loadUrl((String) msg.obj);
                        }
                    } else {
                        netWorkError();
                    }
                    break;
                case HANDLER_PROGRESS_FLAG:
                    // At 100 both indicators are hidden. Any lower value makes the line bar
                    // visible again and updates both, so each new navigation brings it back. For
                    // example, 40 sets both to 40; a later 100 hides them.
                    if ((int) msg.obj == 100) {
                        if (mCircleProgressViewNotHeader != null) {
                            mCircleProgressViewNotHeader.setVisibility(View.GONE);
                        }
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                    } else {
                        if (mCircleProgressViewNotHeader != null) {
                            mCircleProgressViewNotHeader.setProgress((int) msg.obj);
                        }
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                            progressView.setProgress((int) msg.obj);
                        }
                    }
                    break;
                case HANDLER_QCODE_FLAG:
                    // Text decoded from a long-pressed image. The dialog is built only while the
                    // activity is alive, so a decode that finishes after the user has left shows
                    // nothing.
                    final String codeResult = (String) msg.obj;
                    if (ActivityUtils.isActivityAlive(WebViewNotHeaderActivity.this)) {
                        new MaterialDialog.Builder(WebViewNotHeaderActivity.this)
                                .title("扫描结果")
                                .content("该链接将跳转到外部页面：\r\n" + codeResult)
                                .positiveText("打开链接")
                                .negativeText("关闭")
                                .neutralText("复制链接")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // The decoded text is opened as a URI through a chooser
                                        // only when some installed activity can handle ACTION_VIEW
                                        // for it. Otherwise a centered toast says no app can open
                                        // the link.
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(codeResult));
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
                                        // The neutral button copies the raw decoded text to the
                                        // clipboard as plain text.
                                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clipData = ClipData.newPlainText("newPlainTextLabel", codeResult);
                                        clipboardManager.setPrimaryClip(clipData);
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
     * apiRequestListener interprets decoded responses by request code. httpListener sits in front
     * of it and forwards only HTTP 200 replies. Both are assigned in the constructor and passed to
     * every startRequest call.
     */
    private ApiRequestListener<JSONObject> apiRequestListener;
    private HttpListener<JSONObject> httpListener;

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {

    }

    @Override
    protected void setStatusBar() {

    }

    /**
     * Closes the share progress dialog through the share library helper and then directly, and
     * clears the field. Later onStart or onResume calls therefore find nothing left open.
     */
    private void closeShareDialog() {
        SocializeUtils.safeCloseDialog(shareDialog);
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * All listeners are built here, before onCreate runs, so they already exist when initViews
     * wires the web view and processExtraData sends the first request.
     */
    public WebViewNotHeaderActivity() {
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                // Any earlier dialog is closed first so repeated share starts never stack dialogs;
                // a new one appears only while the activity is alive.
                closeShareDialog();
                if (ActivityUtils.isActivityAlive(WebViewNotHeaderActivity.this)) {
                    shareDialog = new MaterialDialog.Builder(WebViewNotHeaderActivity.this)
                            .content("请稍等~")
                            .progress(true, 0)
                            .show();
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

        apiRequestListener = new ApiRequestListener<JSONObject>() {
            // method_handlerData and the 671 branch call this directly just before loading a URL,
            // so on those paths it only hides the loading view.
            @Override
            public void onStart(int what) {
                loadingGone();
            }

            // Maps each request code to its handling. Codes 12, 608, 628, 668 to 670, 678, 694,
            // 697, 699, 2615, 2616, 2618 to 2624, 2626 and 6270 share method_result, which expects
            // code 20000 with the page URL in data. Codes 671, 698 and 632 are handled inline. Any
            // other code falls through the switch untouched.
            @Override
            public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                switch (what) {
                    case 12:
                        method_result(what, response);
                        break;
                    case 608:
                        method_result(what, response);
                        break;
                    case 628:
                        method_result(what, response);
                        break;
                    case 678:
                        method_result(what, response);
                        break;
                    case 694:
                        method_result(what, response);
                        break;
                    case 2626:
                        method_result(what, response);
                        break;
                    case 6270:
                        method_result(what, response);
                        break;
                    case 2615:
                        method_result(what, response);
                        break;
                    case 2616:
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
                    case 671:
                        // Same success rule as method_result: code 20000 with the URL in data. The
                        // load goes through the handler when it exists, otherwise through a
                        // one-item Observable observed on the main thread, with a direct call as
                        // the last fallback. A null parse result is ignored and shows no error
                        // view.
                        SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
                        if (singleObjectTools != null) {
                            if (singleObjectTools.getCode() == 20000) {
                                final String data = singleObjectTools.getData();
                                onStart(what);
                                if (!TextUtils.isEmpty(data)) {
                                    if (handlerNotHeader != null) {
                                        method_loadUrl(data);
                                    } else {
                                        if (mCompositeDisposable != null) {
                                            mCompositeDisposable.add(Observable.just(1)
                                                    .subscribeOn(AndroidSchedulers.mainThread())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Integer>() {
                                                        @Override
                                                        public void accept(Integer integer) throws Exception {
                                                            if (integer == 1) {
                                                                method_loadUrl(data);
                                                            }
                                                        }
                                                    }));
                                        } else {
                                            method_loadUrl(data);
                                        }
                                    }
                                } else {
                                    // A success code with empty data shows only the server
                                    // message, and the current page stays as it is.
                                    CommUtils.displayToastShort(WebViewNotHeaderActivity.this, singleObjectTools.getMessage());
                                }
                            } else {
                                // Any non-success code goes to onError, which shows the error view
                                // and lets CommUtils react to the code and message.
                                apiRequestListener.onError(what, singleObjectTools.getCode(), singleObjectTools.getMessage());
                            }
                        }
                        break;
                    case 697:
                        method_result(what, response);
                        break;
                    case 698:
                        FarmDetailTools farmDetailTools = FarmDetailTools.getFarmDetailTools(response.get().toString());
                        if (farmDetailTools != null) {
                            if (farmDetailTools.getCode() == 20000) {
                                final FarmBean farmBean = farmDetailTools.getData();

                            }
                        }
                        break;
                    case 699:
                        method_result(what, response);
                        break;
                    case 2618:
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
                    case 632:
                        // Reply to the add-to-cart request sent by method_updateWebView. On
                        // success Observable.just(1, 2) emits twice on the main thread. Value 1
                        // shows the success alert and records productIdPass and productCountPass
                        // in the local cart through Session. Value 2 starts a 500 ms timer that
                        // closes that alert. Both chains are bound to DESTROY and end with the
                        // activity.
                        SingleObjectTools backBean = SingleObjectTools.getSingleObject(response.get().toString());
                        if (!ObjectUtils.isEmpty(backBean)) {
                            if (backBean.getCode() == 20000) {
                                mCompositeDisposable.add(Observable.just(1, 2)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(WebViewNotHeaderActivity.this.<Integer>bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY)).
                                                subscribe(new Consumer<Integer>() {
                                                    @Override
                                                    public void accept(Integer num) throws Exception {
                                                        if (num == 1) {
                                                            checkClose();
                                                            mAlertView = new AlertView("", "添加成功", null, null, null, WebViewNotHeaderActivity.this, AlertView.Style.Alert, null);
                                                            mAlertView.setCancelable(true).show();
                                                            ShopGoodsEntity shopGoodsEntity = new ShopGoodsEntity();
                                                            shopGoodsEntity.setProductid(String.valueOf(productIdPass));
                                                            shopGoodsEntity.setNumber(productCountPass);
                                                            mSession.insertShopCar(shopGoodsEntity, WebViewNotHeaderActivity.this);
                                                            mSession.setTotalNumber(mSession.getTotalNumber());
                                                        } else if (num == 2) {
                                                            mCompositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                                                                    .subscribeOn(AndroidSchedulers.mainThread())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .compose(WebViewNotHeaderActivity.this.<Long>bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                                                                    .subscribe(new Consumer<Long>() {
                                                                        @Override
                                                                        public void accept(Long integer) throws Exception {
                                                                            checkClose();
                                                                        }
                                                                    }));
                                                        }
                                                    }
                                                }));
                            }
                        }
                        break;
                }
            }

            // Shows the error view first, then hands the code and message to CommUtils.onError
            // with true. method_handlerData and the 671 branch also reuse this for server codes
            // other than 20000.
            @Override
            public void onError(int what, int responseCode, String message) {
                netWorkError();
                CommUtils.onError(true, WebViewNotHeaderActivity.this, responseCode, message);
            }

            @Override
            public void addLog(int what, Request<JSONObject> request, Map<String, Object> map, String s) {

            }
        };

        httpListener = new HttpListener<JSONObject>() {
            // Only an HTTP 200 reply reaches request-code handling. Any other status delivered to
            // onSucceed shows the error view instead.
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapJson) {
                if (response.getHeaders().getResponseCode() == 200) {
                    apiRequestListener.onSuccess(what, response, request, mapJson);
                } else {
                    netWorkError();
                }

            }

            // Failures are reported to CommUtils with a fixed code 201 before the error view
            // appears.
            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapJson) {
                CommUtils.onFailed(WebViewNotHeaderActivity.this, 201, response);
                netWorkError();
            }
        };
    }

    /**
     * Order matters here. initViews creates and attaches the web view before processExtraData
     * reads the extras and sends the first request, whose reply ends in a load into that view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and the window resizes when it opens so focused web form
        // fields are not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mSession = Session.get(this);
        // Resets this Session flag every time the screen is created.
        mSession.setPushToBulletinWebview(false);
        initloading();
        initViews();
        processExtraData();
        mSetting = new PermissionSetting(this);


        mWinXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (mWinXinApi != null) {
            mWinXinApi.registerApp("YOUR_WECHAT_APP_ID");
        }

    }

    /**
     * Installs the page client and chrome client. It is called from initViews and again from
     * onClickNodata; each call replaces the clients set before.
     */
    private void findWebView() {

        if (mWebView != null) {
            mWebView.setWebViewClient(new WebViewClient() {

                // Any certificate error cancels the request, so the page does not continue loading
                // over that connection.
                @Override
                public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                    sslErrorHandler.cancel();
                }


                // Always returns true, so the web view never navigates on its own. Links starting
                // with "http" are loaded in this same view, any other scheme is only logged and
                // stays on the current page, and an empty URL shows the error view.
                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("http") || url.startsWith("https")) {
                            view.loadUrl(url);
                        } else {
                            LogUtils.d("itchen---->出现了 【非http】 或者 【非https协议】");
                        }
                    } else {
                        netWorkError();
                    }
                    return true;
                }

                @Override
                public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    mWebView.getSettings().setBlockNetworkImage(false);
                }

                @Override
                public void doUpdateVisitedHistory(com.tencent.smtt.sdk.WebView view, String url, boolean isReload) {
                    super.doUpdateVisitedHistory(view, url, isReload);
                }

                // Network images are unblocked again at finish, as at start. The loading view is
                // hidden unconditionally, and the error view replaces the page only when loadError
                // is set.
                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                    super.onPageFinished(view, url);
                    mWebView.getSettings().setBlockNetworkImage(false);
                    loadingGone();
                    if (!loadError) {
                        loadingGone();
                    } else {
                        netWorkError();
                    }
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {
                // Replaces the poster shown for video elements with a bundled drawable, and falls
                // back to the engine default if decoding the resource throws.
                @Override
                public Bitmap getDefaultVideoPoster() {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iconerrorone);
                        return bitmap;
                    } catch (Exception e) {
                        return super.getDefaultVideoPoster();
                    }
                }


                // Progress from the browser engine is forwarded as a HANDLER_PROGRESS_FLAG
                // message, and the handler updates the circle and line indicators on the UI
                // thread.
                @Override
                public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {

                    if (handlerNotHeader != null) {
                        sendMsg(handlerNotHeader, HANDLER_PROGRESS_FLAG, (int) newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                // Posts the page title on RxBus for the flags whose screens take a title. Flag 6
                // forwards only non-empty titles. The long list of flags falls back to the
                // hometop_title extra when the page has no title. Any other flag, such as 1, 2 or
                // 9, posts nothing.
                @Override
                public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (webViewFlag == 6) {
                        if (!TextUtils.isEmpty(title)) {
                            RxBus.getInstance().post(new RxMiddleTitle(RXBUS_MIDDLETITLE, title));
                        }
                    } else if (webViewFlag == 7 || webViewFlag == 8 || webViewFlag == 2614 || webViewFlag == 2617
                            || webViewFlag == 2616 || webViewFlag == 2618 || webViewFlag == 10 || webViewFlag == 2619
                            || webViewFlag == 2620 || webViewFlag == 2621 || webViewFlag == 2622 || webViewFlag == 2623
                            || webViewFlag == 2624 || webViewFlag == 12 || webViewFlag == 2626) {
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

    /**
     * Besides returning the layout, this enables hardware acceleration for the window. The version
     * check parses the legacy SDK string, and any parse failure is only printed, leaving the flag
     * unset.
     */
    @Override
    protected int getContentViewId() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return R.layout.activity_web_view_notheader;
    }

    /**
     * setIntent must come first because processExtraData, and later getServerDatas and
     * methodLikeSuccess, read getIntent(). Keys missing from the new intent overwrite the old
     * fields with 0 or null, since getInt and getString return those defaults.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
    }

    /**
     * Copies the extras into fields, then always calls gainDatas. With no extras at all, the
     * fields keep their previous values. webViewFlag picks the page in getServerDatas, so an
     * absent flag (0) requests nothing.
     */
    private void processExtraData() {
        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null) {
            //标识 进入基础webview的源页面位置
            jumpFromFlag = extraBundle.getInt("extra_jumpfrom_where");
            //携带过来的 webview标识
            webViewFlag = extraBundle.getInt("extra_webview_flag");
            //携带过来的请求标识
            extraCode = extraBundle.getInt("extra_jumpfrom_extracode");
            //获取webview页面左上角还回去的 标识
            webViewFlagBack = extraBundle.getString("jumpfrom_payment");
            //携带过来的 webview标题
            isjumpfrom_hometop_title = extraBundle.getString("hometop_title");
            //装修工单id
            decorationOrderId = extraBundle.getString("extra_order_id");
            //订单号
            decorationOrderNumber = extraBundle.getString("extra_order_number");
            //业主的唯一标识
            decorationHouseprojectid = extraBundle.getString("extra_order_houseprojectid");
            //商户id
            extra_shopstoreid_flag = extraBundle.getString("extra_shopstoreid_flag");
            extra_availableId_flag = extraBundle.getString("extra_vipcustomerid_flag");
            webViewFlagBackAccount = extraBundle.getString("extra_jumpfrompayaccount");
        }
        gainDatas();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {

            } else if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The web view is resumed to match the pause in onPause. Any share progress dialog still open
     * when the user returns from a share target is closed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSession = Session.get(this);
        if (mWebView != null) {
            mWebView.onResume();
        }
        closeShareDialog();
    }


    /**
     * The result is forwarded to the share library, which needs the platform share activity's
     * result to deliver umShareListener callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Downloads tagged with this activity in tryDownload are cancelled before super runs, and the
     * shown fields are reset. The web view is torn down one second later: a no-op background task
     * is scheduled, and its onSuccess does the teardown on the main thread. The frame layout's
     * removeAllViews below runs immediately, so by then the web view is normally detached and the
     * parent check finds null.
     */
    @Override
    protected void onDestroy() {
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
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mSetting != null) {
            mSetting = null;
        }
        if (mRequest != null) {
            mRequest = null;
        }


        // Dropping queued messages stops late URL loads, progress updates or QR dialogs from
        // reaching views that are being released.
        if (!ObjectUtils.isEmpty(handlerNotHeader)) {
            handlerNotHeader.removeCallbacksAndMessages(null);
        }


        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            mTbsReaderView = null;
        }

        if (mWebView != null) {
            ThreadUtils.executeBySingleWithDelay(new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() throws Throwable {
                    return null;
                }

                @Override
                public void onSuccess(Void aBoolean) {
                    ViewParent viewParent = mWebView.getParent();
                    if (viewParent != null) {
                        ((ViewGroup) viewParent).removeView(mWebView);
                    }
                    mWebView.stopLoading();
                    // A blank document, disabled JavaScript and cleared history come before
                    // destroy(), so no page script keeps running or calling the bridge while the
                    // view is destroyed.
                    mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    mWebView.getSettings().setJavaScriptEnabled(false);
                    mWebView.clearHistory();
                    mWebView.clearView();
                    mWebView.removeAllViews();
                    mWebView.setVisibility(View.GONE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mWebView.stopNestedScroll();
                    }
                    mWebView.destroy();
                    mWebView = null;

                    if (frameLayoutWebviewNomalNotHeader != null) {
                        frameLayoutWebviewNomalNotHeader.removeAllViews();
                        frameLayoutWebviewNomalNotHeader = null;
                    }
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }

        if (progressView != null) {
            progressView = null;
        }

        // Runs right away, ahead of the delayed web view teardown, and detaches both the web view
        // and any reader view from the window.
        if (frameLayoutWebviewNomalNotHeader != null) {
            frameLayoutWebviewNomalNotHeader.removeAllViews();
        }
        closeShareDialog();
        if (!ObjectUtils.isEmpty(umShareListener)) {
            umShareListener = null;
        }

        if (materialProgressBarNotHeader != null) {
            materialProgressBarNotHeader = null;
        }

        // Releases the share library's hold on this activity as the last step.
        UMShareAPI.get(this).release();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Retry from the no-data view. Only when the device is connected are the clients reinstalled
     * and the page request made again; offline taps do nothing.
     */
    @Override
    public void onClickNodata(View v) {
        if (NetworkUtils.isConnected()) {
            findWebView();
            gainDatas();
        }
    }

    /**
     * Builds the page area in code: a circle indicator, the X5 web view, a reader view, and a line
     * progress bar overlaid on the web view. It configures scrolling and video, exposes the
     * bridge, attaches the web view to the frame layout, installs the clients, and adds the
     * long-press QR scan.
     */
    @Override
    public void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mCircleProgressViewNotHeader.setTextEnabled(true);
        mCircleProgressViewNotHeader.setStartAngle(45);
        mCircleProgressViewNotHeader.setProgress(10);
        // The reader view created here lives only in the field. displayFile is what places a
        // reader view in the layout.
        mWebView = new X5WebView(this);
        mTbsReaderView = new TbsReaderView(this, this);
        progressView = new ProgressView(this);
        float density = getResources().getDisplayMetrics().density;
        // The bar is 2 dp rounded to pixels. Density 3.0 gives (int) 6.5 = 6 px, and density 1.5
        // gives (int) 3.5 = 3 px.
        int barHeight = (int) (2 * density + 0.5F);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        progressView.setColor(Color.parseColor("#31CE15"));
        progressView.setProgress(10);
        if (mWebView != null) {
            // Added as a child of the web view itself, so the bar draws over the page's top edge
            // instead of taking layout space.
            mWebView.addView(progressView);
            mWebView.requestFocus();
        }
        try {
            // A null extension skips the scrollbar and video settings. Any exception from them is
            // printed and setup continues with the rest of the web view configuration.
            if (mWebView.getX5WebViewExtension() != null) {
                //去掉水平滚动条
                mWebView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
                //去掉垂直滚动条
                mWebView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
                Bundle data = new Bundle();
                //true表示标准全屏，false表示X5全屏
                data.putBoolean("standardFullScreen", false);
                //true表示支持画中画功能，false表示不支持
                data.putBoolean("supportLiteWnd", false);
                //设置横屏或者竖屏
                data.putInt("DefaultVideoScreen", 2);
                mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommUtils.setWebViewX5(mWebView, 1);
        /**
         * 当使用window.open打开新窗口时一些手机或页面不会响应，此时需要设置为true
         */
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the methods of getHtmlObject through the global name "Android". Only
        // methods marked @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(getHtmlObject(), "Android");
        if (frameLayoutWebviewNomalNotHeader != null) {
            frameLayoutWebviewNomalNotHeader.setVerticalFadingEdgeEnabled(false);
            frameLayoutWebviewNomalNotHeader.setVerticalScrollBarEnabled(false);
            frameLayoutWebviewNomalNotHeader.setHorizontalScrollBarEnabled(false);
            frameLayoutWebviewNomalNotHeader.addView(mWebView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        findWebView();
        // Only image hits are handled. The image is fetched into a local file through Glide on a
        // fixed pool of two threads, where the blocking future.get() waits. An AsyncTask then
        // decodes a QR code from that file path, and CommUtils receives the outcome together with
        // handlerNotHeader and HANDLER_QCODE_FLAG. Returning false leaves the long press to the
        // web view's default handling.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult resultImageUrlLoad = mWebView.getHitTestResult();//获得图片类......
                if (resultImageUrlLoad != null) {
                    if (resultImageUrlLoad.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                            resultImageUrlLoad.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<String>() {
                            @Override
                            public String doInBackground() throws Throwable {
                                FutureTarget<File> future = GlideApp.with(WebViewNotHeaderActivity.this)
                                        .asFile()
                                        .load(resultImageUrlLoad.getExtra())
                                        .submit();
                                if (future != null) {
                                    File file = null;
                                    try {
                                        file = future.get();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // A failed or interrupted fetch yields an empty path rather
                                    // than null, and the decode step still runs with it.
                                    String filePath = file != null ? file.getAbsolutePath() : "";
                                    return filePath;
                                }
                                return "";
                            }

                            @Override
                            public void onSuccess(String resultThread) {
                                new AsyncTask<Void, Void, String>() {
                                    @Override
                                    protected String doInBackground(Void... params) {
                                        LogUtils.d("itchen----->执行二维码识别的线程是在--->");
                                        return QRCodeDecoder.syncDecodeQRCode(resultThread); // 识别二维码
                                    }

                                    @Override
                                    protected void onPostExecute(String result) {
                                        LogUtils.d("itchen------>识别二维码的结果是--->" + result);
                                        if (!TextUtils.isEmpty(result)) {
                                            CommUtils.methodZXingQRCodeSuccessed(WebViewNotHeaderActivity.this, resultImageUrlLoad, handlerNotHeader, HANDLER_QCODE_FLAG, WebViewNotHeaderActivity.this, umShareListener, mSetting);
                                        } else {
                                            CommUtils.methodZXingQRCodeFailed(WebViewNotHeaderActivity.this, resultImageUrlLoad, handlerNotHeader, HANDLER_QCODE_FLAG, WebViewNotHeaderActivity.this, umShareListener, mSetting);
                                        }
                                    }
                                }.execute();
                            }
                        });
                    }
                }
                return false;
            }
        });
    }

    /**
     * Each bridge method runs its body through runOnUiThread. The web view calls
     * JavascriptInterface methods on a background thread, while these bodies show dialogs, start
     * activities or finish this one.
     */
    public Object getHtmlObject() {
        Object insertObj = new Object() {
            //电话客服拨打电话
            @JavascriptInterface
            public void methodCallPhone(final String phoneNumberJson) {
                // The page passes the number as a plain string; it is shown as-is as the alert
                // message and later dialled. An empty value only toasts. CALL_PHONE is requested
                // before the confirm alert and checked again when the call button is pressed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(phoneNumberJson)) {
                            AndPermission.with(WebViewNotHeaderActivity.this)
                                    .runtime()
                                    .permission("android.permission.CALL_PHONE")
                                    .rationale(new RuntimeRationale())
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            showAlertViewPhoneNumber(phoneNumberJson);
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            if (AndPermission.hasAlwaysDeniedPermission(WebViewNotHeaderActivity.this, permissions)) {
                                                mSetting.showSetting(681, WebViewNotHeaderActivity.this, permissions);
                                            }
                                        }
                                    })
                                    .start();
                        } else {
                            CommUtils.displayToastShort(WebViewNotHeaderActivity.this, "电话信息获取失败");
                        }
                    }
                });
            }

            //加入购物车
            @JavascriptInterface
            public void buttonAddToShopCart(final int productId, final int productCount, final int productRepertoryCount) {
                // A stock count of 0 or less shows the out-of-stock alert without contacting the
                // server. Otherwise the id and count are kept for the 632 success branch and sent
                // to the cart endpoint by method_updateWebView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (productRepertoryCount > 0) {
                            productIdPass = productId;
                            productCountPass = productCount;
                            method_updateWebView(productId, productCount);
                        } else {
                            checkClose();
                            mAlertView = new AlertView("", "库存不足", null, new String[]{"关    闭"}, null, WebViewNotHeaderActivity.this, AlertView.Style.Alert, null);
                            mAlertView.setCancelable(true).show();
                        }
                    }
                });
            }

            //直接购买商品
            @JavascriptInterface
            public void buttonBuyNow(final int productId, final int productCount, final int productRepertoryCount) {
                // Same stock rule as adding to the cart. With stock available, the item goes
                // straight to AccountPayTransActivity with source 275 instead of through the cart.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (productRepertoryCount > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra_productid", productId);
                            bundle.putInt("extra_productcount", productCount);
                            bundle.putInt("extra_jumpfrom_where", 275);
                            ActivityUtils.startActivity(bundle, AccountPayTransActivity.class);
                        } else {
                            checkClose();
                            mAlertView = new AlertView("", "库存不足", null, new String[]{"关    闭"}, null, WebViewNotHeaderActivity.this, AlertView.Style.Alert, null);
                            mAlertView.setCancelable(true).show();
                        }
                    }
                });
            }

            //在别处登录
            @JavascriptInterface
            public void methodLoginOut(final int elseCode, final String elseMessage) {
                // Only code 20401 is acted on; any other code is ignored. An empty message is
                // replaced by the built-in default text before CommUtils.onError handles it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (elseCode == 20401) {
                            if (!TextUtils.isEmpty(elseMessage)) {
                                CommUtils.onError(true, WebViewNotHeaderActivity.this, elseCode, elseMessage);
                            } else {
                                CommUtils.onError(true, WebViewNotHeaderActivity.this, elseCode, "您的账号已在其它设备登录");
                            }
                        }
                    }
                });
            }

            //电子订单
            @JavascriptInterface
            public void methodSubmitOleOrder() {
                // Opens OrderTransActivity with order state 219 and source 404; this screen stays
                // open underneath.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_order_state", 219);
                        bundle.putInt("extra_jumpfrom_where", 404);
                        ActivityUtils.startActivity(bundle, OrderTransActivity.class);
                    }
                });

            }

            //点击订单详情
            @JavascriptInterface
            public void orderDetailClick(final String orderNumber) {
                // A blank order number is ignored; otherwise OrderDetailActivity opens for that
                // number.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(orderNumber)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_order_number", orderNumber);
                            ActivityUtils.startActivity(bundle, OrderDetailActivity.class);
                        }
                    }
                });
            }

            //h5返回首页
            @JavascriptInterface
            public void methodToHome() {
                // Returning home here means closing this screen after hiding the keyboard; nothing
                // new is started. methodSchoolBackToHome does the same.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideSoftInput(WebViewNotHeaderActivity.this);
                        if (ActivityUtils.isActivityAlive(WebViewNotHeaderActivity.this)) {
                            ActivityUtils.finishActivity(WebViewNotHeaderActivity.this);
                        }
                    }
                });

            }

            //集市h5返回首页
            @JavascriptInterface
            public void methodSchoolBackToHome() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideSoftInput(WebViewNotHeaderActivity.this);
                        if (ActivityUtils.isActivityAlive(WebViewNotHeaderActivity.this)) {
                            ActivityUtils.finishActivity(WebViewNotHeaderActivity.this);
                        }
                    }
                });

            }

            //从购物车结算
            @JavascriptInterface
            public void methodSettleAccounts(final String productDataJson) {
                // Repeated fast calls are dropped by DoubleClickListener. The JSON must be an
                // array of GoodsBean. A non-empty list goes to AccountPayTransActivity with source
                // 305, while an empty string or empty array toasts the settlement error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            if (!TextUtils.isEmpty(productDataJson)) {
                                ArrayList<GoodsBean> beans = JSON.parseObject(productDataJson, new TypeReference<ArrayList<GoodsBean>>() {
                                });
                                if (!beans.isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("extra_productlist", beans);
                                    bundle.putInt("extra_jumpfrom_where", 305);
                                    ActivityUtils.startActivity(bundle, AccountPayTransActivity.class);
                                } else {
                                    CommUtils.displayToastShort(WebViewNotHeaderActivity.this, "结算数据出错~");
                                }
                            } else {
                                CommUtils.displayToastShort(WebViewNotHeaderActivity.this, "结算数据出错~");
                            }
                        }
                    }
                });

            }

            //H5分享页面
            @JavascriptInterface
            public void methodSharePage(final String shareContent) {
                // Opens the share board built by methodShareDetail.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        methodShareDetail();
                    }
                });

            }

            //收货地址
            @JavascriptInterface
            public void methodDeliveryAddress(final String jsonAddress) {
                // The page's string is passed unparsed as consigneeAddressId inside an
                // EventBusPickUpAddress with action 3039. Then the keyboard is hidden and this
                // screen closes; the address reaches whichever EventBus subscriber handles that
                // event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        /*利用消息推送*/
                        bundle.putString("consigneeAddressId", jsonAddress);
                        EventBusPickUpAddress eventBusPickUpAddress = new EventBusPickUpAddress();
                        eventBusPickUpAddress.setActionFlag(3039);
                        eventBusPickUpAddress.setBundle(bundle);
                        EventBus.getDefault().post(eventBusPickUpAddress);
                        if (KeyboardUtils.isSoftInputVisible(WebViewNotHeaderActivity.this)) {
                            KeyboardUtils.hideSoftInput(WebViewNotHeaderActivity.this);
                        }
                        if (ActivityUtils.isActivityAlive(WebViewNotHeaderActivity.this)) {
                            ActivityUtils.finishActivity(WebViewNotHeaderActivity.this);
                        }
                    }
                });
            }

            //通知详情-点赞事件
            @JavascriptInterface
            public void methodLikeSuccess(final int isLikeSuccess) {
                // Value 1 posts EventFromNoticeDetail(316, notice id, 318), value 0 posts the same
                // event with 317, and any other value posts nothing. The notice id comes from the
                // current intent's "extra_webview_noticeid" extra, the same one the notice request
                // uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle extraBundle = getIntent().getExtras();
                        if (isLikeSuccess == 1) {
                            //点赞成功
                            EventFromNoticeDetail eventFromNoticeDetail = new EventFromNoticeDetail(316, extraBundle.getString("extra_webview_noticeid"), 318);
                            EventBus.getDefault().post(eventFromNoticeDetail);
                        } else if (isLikeSuccess == 0) {
                            //点赞失败
                            EventFromNoticeDetail eventFromNoticeDetail = new EventFromNoticeDetail(316, extraBundle.getString("extra_webview_noticeid"), 317);
                            EventBus.getDefault().post(eventFromNoticeDetail);
                        }
                    }
                });

            }

            //跳转到购物车
            @JavascriptInterface
            public void methodJumpToShopCart() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            // A reader view already on top of the frame layout is removed and stopped first; if
            // the layout is empty, getChildAt(-1) returns null and this step is skipped. mFileName
            // must be set before isLocalExist and displayFile, which both build the local path
            // from it. A file already in the app's external files folder opens at once; otherwise
            // it is downloaded first.
            @JavascriptInterface
            public void openFileX5(final String filePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("itchen---->文件服务器地址是--inside-->" + filePath);
                        if (frameLayoutWebviewNomalNotHeader != null) {
                            int childCount = frameLayoutWebviewNomalNotHeader.getChildCount();
                            View childAt = frameLayoutWebviewNomalNotHeader.getChildAt(childCount - 1);
                            if (childAt != null) {
                                if (childAt instanceof TbsReaderView) {
                                    frameLayoutWebviewNomalNotHeader.removeViewAt(childCount - 1);
                                    if (mTbsReaderView != null) {
                                        mTbsReaderView.onStop();
                                        mTbsReaderView = null;
                                    }
                                }
                            }
                        }
                        //获取文件名字
                        mFileName = parseName(filePath);
                        if (isLocalExist()) {//存在本地文件 显示出来
                            displayFile(parseName(filePath));
                        } else {//先下载到本地 再显示出来
                            startDownload(filePath);
                        }
                    }
                });

            }
        };
        return insertObj;
    }

    /**
     * Only checks that a file named mFileName exists in the app's external files folder; an
     * existing file with that name is opened as it is.
     */
    private boolean isLocalExist() {
        File file = getLocalFile();
        return file.exists();
    }


    /**
     * Keeps the text after the last '/'. For example, "files/docs/report.pdf" gives "report.pdf".
     * A path ending in '/' gives an empty name, which is replaced by the current time in
     * milliseconds. A path without '/' is returned whole, because lastIndexOf returns -1 and the
     * substring starts at 0.
     */
    private String parseName(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        return fileName;
    }

    /**
     * Depends on mFileName having been set, which openFileX5 does before any call.
     */
    private File getLocalFile() {
        return new File(PathUtils.getExternalAppFilesPath(), mFileName);
    }

    //显示文件
    private void displayFile(String fileKey) {
        // filePath always points at mFileName, while tempPath uses fileKey, the name parsed from
        // the caller's path. preOpen receives the extension from parseFormat, and openFile runs
        // only if preOpen accepts that type. The reader view is added over the web view either
        // way.
        Bundle bundle = new Bundle();
        bundle.putString("filePath", getLocalFile().getPath());
        bundle.putString("tempPath", PathUtils.getExternalAppFilesPath() + File.separator + fileKey);
        if (mTbsReaderView == null) {
            mTbsReaderView = new TbsReaderView(this, this);
        }
        if (mTbsReaderView != null) {
            boolean result = mTbsReaderView.preOpen(parseFormat(mFileName), false);
            if (result) {
                mTbsReaderView.openFile(bundle);
            }

            if (frameLayoutWebviewNomalNotHeader != null) {
                int childCount = frameLayoutWebviewNomalNotHeader.getChildCount();
                frameLayoutWebviewNomalNotHeader.addView(mTbsReaderView);
            }
        }
    }

    //开始下载
    private void startDownload(String filePath) {
        // Queued on the shared NoHttp download queue with code 725 into the app's external files
        // folder. When the download finishes, onFinish passes the name from the saved path to
        // displayFile, which still reads the main path from mFileName.
        DownloadRequest downloadRequest = new DownloadRequest(filePath, RequestMethod.GET, PathUtils.getExternalAppFilesPath(), false, true);
        NoHttp.getDownloadQueueInstance().add(725, downloadRequest, new SimpleDownloadListener() {
            @Override
            public void onProgress(int what, int progress, long downCount, long allCount) {
                super.onProgress(what, progress, downCount, allCount);
            }

            @Override
            public void onFinish(int what, String filepath) {
                super.onFinish(what, filepath);
                displayFile(parseName(filepath));
            }
        });
    }

    /**
     * Returns the text after the last '.'. For example, "report.pdf" gives "pdf", and a name
     * without a dot such as "README" comes back whole, because lastIndexOf returns -1.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }


    /**
     * Dismisses and clears mAlertView only while it is showing; an alert that is not showing keeps
     * its reference until something replaces it.
     */
    private void checkClose() {
        if (mAlertView != null) {
            if (mAlertView.isShowing()) {
                mAlertView.dismiss();
                mAlertView = null;
            }
        }
    }

    /**
     * 刷新购物车操作
     */
    private void method_updateWebView(final int productId, final int productNumber) {
        // Sends {"productId": id, "productCount": count} to the cart endpoint. Request code 632
        // routes the reply to the inline add-to-cart branch of apiRequestListener.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().saveOrUpdateCart(), RequestMethod.POST);
        Map<String, Object> mapAddress = new HashMap<>();
        mapAddress.put("productId", productId);
        mapAddress.put("productCount", productNumber);
        request.setDefineRequestBodyForJson(JSON.toJSONString(mapAddress));
        startRequest(632, request, mapAddress, httpListener, true, false);
    }

    //电话号码
    private void showAlertViewPhoneNumber(final String phoneNumberJson) {
        // Any previous alert is closed first. The alert offers cancel and call, and the click
        // listener acts on any position other than -1.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView.Builder()
                .setContext(WebViewNotHeaderActivity.this)
                .setStyle(AlertView.Style.Alert)
                .setTitle("")
                .setMessage(phoneNumberJson)
                .setCancelText("取消")
                .setDestructive("呼叫")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Pressing call re-checks CALL_PHONE before starting the dial intent built
                        // by CommUtils. A denial toasts, and if it is permanent the settings
                        // prompt with code 681 is shown.
                        if (position != -1) {
                            AndPermission.with(WebViewNotHeaderActivity.this)
                                    .runtime()
                                    .permission("android.permission.CALL_PHONE")
                                    .rationale(new RuntimeRationale())
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            startActivity(CommUtils.callThePhoneNum(phoneNumberJson));
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            CommUtils.displayToastShort(WebViewNotHeaderActivity.this, "获取权限失败");
                                            if (AndPermission.hasAlwaysDeniedPermission(WebViewNotHeaderActivity.this, permissions)) {
                                                mSetting.showSetting(681, WebViewNotHeaderActivity.this, permissions);
                                            }
                                        }
                                    })
                                    .start();
                        }

                    }
                })
                .setOthers(null).build();
        mAlertView.setCancelable(true).show();
    }

    /**
     * Offline, the error view appears and no request is sent; onClickNodata retries later.
     */
    @Override
    public void gainDatas() {
        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            netWorkError();
        }
    }

    /**
     * Chooses the page by webViewFlag. Most flags POST or GET a page-address request under a
     * request code that apiRequestListener sends to method_result or the 671 branch. Flags 8 and
     * 2627 load a link from the extras directly. Flag 9 sends two requests. Flags not listed,
     * including 0, send nothing. The bodies mostly carry shopInfoId, and many also carry
     * actionBarHeight from Session.
     */
    private void getServerDatas() {
        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null) {
            // Notice page: the notice id from the extras goes out with request code 608. On
            // success, method_handlerData also posts the notice event with 319.
            if (webViewFlag == 1) {
                String notice_id = extraBundle.getString("extra_webview_noticeid");
                Request<JSONObject> requestBulletin = NoHttp.createJsonObjectRequest(Constants.getInstance().getNoticeInfoWebPage(), RequestMethod.POST);
                Map<String, Object> mapLoginSet = new HashMap<>();
                mapLoginSet.put("shopInfoId", mSession.getShopInfoId());
                mapLoginSet.put("noticeId", notice_id);
                requestBulletin.setDefineRequestBodyForJson(JSON.toJSONString(mapLoginSet));
                startRequest(608, requestBulletin, mapLoginSet, httpListener, true, false);
            } else if (webViewFlag == 2) {
                //帮助页面
                Request<JSONObject> requestHelp = NoHttp.createJsonObjectRequest(Constants.getInstance().getHelpWebPage(), RequestMethod.POST);
                startRequest(628, requestHelp, null, httpListener, true, false);
            } else if (webViewFlag == 6) {
                //项目详情
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getProjectDetailWebPage(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("actionBarHeight", mSession.getActionBarHeight());
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                mapProject.put("houseProjectId", decorationHouseprojectid);
                mapProject.put("orderNo", decorationOrderNumber);
                mapProject.put("hideBar", true);
                mapProject.put("decorationOrderId", decorationOrderId);
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                startRequest(678, requestProject, mapProject, httpListener, true, false);
            } else if (webViewFlag == 7) {
                /**
                 * 政府事务大厅
                 */
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getGovernmentServiceUrl(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                mapProject.put("actionBarHeight", mSession.getActionBarHeight());
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                // The decoration home, village and other page requests all follow this pattern:
                // JSON body, a request code of their own, and the reply handled by method_result.
                startRequest(697, requestProject, mapProject, httpListener, true, true);
            } else if (webViewFlag == 8) {
                //集团客户部界面
                String linkWeb = extraBundle.getString("extra_jumpfrom_extraurl");
                if (!TextUtils.isEmpty(linkWeb)) {
                    // userToken is appended only when absent, with '&' or '?' chosen by whether
                    // the link already has a query. For example, "a/b?x=1" becomes
                    // "a/b?x=1&userToken=T", and "a/b" becomes "a/b?userToken=T". An empty link is
                    // only logged.
                    if (!linkWeb.contains("userToken")) {
                        method_loadUrl(linkWeb + (linkWeb.contains("?") ? "&" : "?") + "userToken=" + mSession.getToken());
                    } else {
                        method_loadUrl(linkWeb);
                    }
                } else {
                    LogUtils.d("itchen------>携带的 链接 地址是空的");
                }
            } else if (webViewFlag == 9) {
                // Requires a FarmBean in "republish_bean"; without one nothing is requested. The
                // page address comes back as 628 through method_result, and the product detail
                // comes back as 698.
                FarmBean farmBean = extraBundle.getParcelable("republish_bean");
                if (farmBean != null) {
                    Request<JSONObject> requestP = NoHttp.createJsonObjectRequest(Constants.getInstance().getFarmProductWebPage(), RequestMethod.POST);
                    Map<String, Object> mapP = new HashMap<>();
                    mapP.put("farmProductId", farmBean.getFarmProductId());
                    requestP.setDefineRequestBodyForJson(JSON.toJSONString(mapP));
                    startRequest(628, requestP, mapP, httpListener, true, false);
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getFarmProductById() + "/" + farmBean.getFarmProductId(), RequestMethod.GET);
                    startRequest(698, request, null, httpListener, true, false);
                }
            } else if (webViewFlag == 10) {
                /*装修首页*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getDecorationHomeWebPage(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                mapProject.put("actionBarHeight", mSession.getActionBarHeight());
                mapProject.put("showBar", false);
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                // Decoration home uses code 671, the inline branch that loads the returned URL
                // with its own fallbacks.
                startRequest(671, requestProject, mapProject, httpListener, true, false);
            } else if (webViewFlag == 2617) {
                /*乡村振兴界面*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getProductWebPageVillage(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                mapProject.put("actionBarHeight", mSession.getActionBarHeight());
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                // Flag 2617 is answered under code 6270, and flag 2614 below under 2615. Both end
                // in method_result like the others.
                startRequest(6270, requestProject, mapProject, httpListener, true, false);
            } else if (webViewFlag == 2614) {
                /*乡村振兴二级界面入口*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getVillageFarmProductWebPage(), RequestMethod.GET);
                startRequest(2615, requestProject, null, httpListener, true, false);
            } else if (webViewFlag == 2616) {
                /*乡村振兴农事顾问*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getAgriculturalProductsWebPage(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                mapProject.put("actionBarHeight", mSession.getActionBarHeight());
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                startRequest(2616, requestProject, mapProject, httpListener, true, false);
            } else if (webViewFlag == 2618) {
                /*乡村振兴销售农产品*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getAgriculturalProductSaleWebPage(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                mapProject.put("actionBarHeight", mSession.getActionBarHeight());
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                startRequest(2618, requestProject, mapProject, httpListener, true, false);
            } else if (webViewFlag == 2619) {
                /*vip家*/
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getVipCustomerHomeInfoWebPage(), RequestMethod.GET);
                startRequest(2619, request, null, httpListener, true, false);
            } else if (webViewFlag == 2620) {
                // If the field is empty, it is filled from the same extra again before being sent
                // as availableId.
                if (TextUtils.isEmpty(extra_availableId_flag)) {
                    extra_availableId_flag = extraBundle.getString("extra_vipcustomerid_flag");
                }
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getVipCardShareWebPage(), RequestMethod.POST);
                Map<String, Object> mapP = new HashMap<>();
                mapP.put("availableId", extra_availableId_flag);
                request.setDefineRequestBodyForJson(JSON.toJSONString(mapP));
                startRequest(2620, request, mapP, httpListener, true, false);
            } else if (webViewFlag == 2621) {
                if (TextUtils.isEmpty(extra_availableId_flag)) {
                    extra_availableId_flag = extraBundle.getString("extra_vipcustomerid_flag");
                }
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getVipCardGiveWebPage(), RequestMethod.POST);
                Map<String, Object> mapP = new HashMap<>();
                mapP.put("availableId", extra_availableId_flag);
                request.setDefineRequestBodyForJson(JSON.toJSONString(mapP));
                startRequest(2621, request, mapP, httpListener, true, false);
            } else if (webViewFlag == 2622) {
                /*反馈查询*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getFeedbackListUrl(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                startRequest(2622, requestProject, mapProject, httpListener, true, true);
            } else if (webViewFlag == 2623) {
                /*预售统计*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getPreSaleListUrl(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                startRequest(2623, requestProject, mapProject, httpListener, true, true);
            } else if (webViewFlag == 2624) {
                /*物业账单*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getPropertyListUrl(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                startRequest(2624, requestProject, mapProject, httpListener, true, true);
            } else if (webViewFlag == 12) {
                /*工单收货地址-我的收货地址管理界面*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().getAddressUrl(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                mapProject.put("source", "order");//表示是工单
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                startRequest(12, requestProject, mapProject, httpListener, true, true);

            } else if (webViewFlag == 2626) {
                /*直接打开物业*/
                Request<JSONObject> requestProject = NoHttp.createJsonObjectRequest(Constants.getInstance().openPropertyDirect(), RequestMethod.POST);
                Map<String, Object> mapProject = new HashMap<>();
                mapProject.put("shopInfoId", mSession.getShopInfoId());
                requestProject.setDefineRequestBodyForJson(JSON.toJSONString(mapProject));
                startRequest(2626, requestProject, mapProject, httpListener, true, true);

            } else if (webViewFlag == 2627) {

                //通用
                String linkWeb = extraBundle.getString("extra_linkurl");
                // Generic link from "extra_linkurl", with the same userToken rule as flag 8.
                if (!TextUtils.isEmpty(linkWeb)) {
                    if (!linkWeb.contains("userToken")) {
                        method_loadUrl(linkWeb + (linkWeb.contains("?") ? "&" : "?") + "userToken=" + mSession.getToken());
                    } else {
                        method_loadUrl(linkWeb);
                    }
                } else {
                    LogUtils.d("itchen------>携带的 链接地址是空的");
                }
            }
        }
    }


    //分享详情
    private void methodShareDetail() {
        // One image serves as both the shared media and its thumbnail, scaled and compressed as
        // PNG. The board lists five platforms plus a custom copy-link button, recognised by its
        // label text. Every share reports to umShareListener, which shows and closes the progress
        // dialog.
        UMImage umImageThread = new UMImage(this, "http://images.example/resource/image/softwareLogo/20190507/2019050720304565362067.png");
        umImageThread.compressStyle = UMImage.CompressStyle.SCALE;
        umImageThread.compressFormat = Bitmap.CompressFormat.PNG;
        UMImage thumb = new UMImage(this, "http://images.example/resource/image/softwareLogo/20190507/2019050720304565362067.png");
        umImageThread.setThumb(thumb);
        ShareAction mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN
                        , SHARE_MEDIA.QQ
                        , SHARE_MEDIA.WEIXIN_CIRCLE
                        , SHARE_MEDIA.QZONE
                        , SHARE_MEDIA.WEIXIN_FAVORITE
                )
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The copy button copies the image address. WeChat targets are shared only
                        // when "com.tencent.mm" is installed, and QQ targets only when
                        // "com.tencent.mobileqq" is; otherwise an alert explains. Any other
                        // platform shares directly.
                        if (snsPlatform.mShowWord.equals("复制链接")) {
                            CommUtils.methodCopyClip("http://images.example/resource/image/softwareLogo/20190507/2019050720304565362067.png", true);
                        } else if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
                            if (AppUtils.isAppInstalled("com.tencent.mm")) {
                                new ShareAction(WebViewNotHeaderActivity.this)
                                        .withMedia(umImageThread).setPlatform(share_media).setCallback(umShareListener)
                                        .share();
                            } else {
                                CommUtils.method_showAlertView(WebViewNotHeaderActivity.this, "您还未安装微信或微信版本过低~", null).show();
                            }
                        } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                            if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                                new ShareAction(WebViewNotHeaderActivity.this)
                                        .withMedia(umImageThread).setPlatform(share_media).setCallback(umShareListener)
                                        .share();
                            } else {
                                CommUtils.method_showAlertView(WebViewNotHeaderActivity.this, "您还未安装QQ或QQ版本过低~", null).show();
                            }
                        } else {
                            new ShareAction(WebViewNotHeaderActivity.this)
                                    .withMedia(umImageThread).setPlatform(share_media).setCallback(umShareListener)
                                    .share();
                        }
                    }
                });

        if (mShareAction != null) {
            // Plain white board with a coloured cancel button and no title or indicator.
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            config.setShareboardBackgroundColor(ColorUtils.getColor(R.color.white));
            config.setCancelButtonBackground(ColorUtils.getColor(R.color.buttonnomcolor));
            config.setCancelButtonTextColor(ColorUtils.getColor(R.color.white));
            config.setIndicatorVisibility(false);
            config.setTitleVisibility(false);
            mShareAction.open(config);
        }
    }


    /**
     * Code 20000 means success, and data holds the page URL. For example, a 20000 reply with a URL
     * loads that page, while an empty data field shows the error view plus the server message. Any
     * other code goes to onError with the server's own code and message.
     */
    private void method_handlerData(int errorCode, SingleObjectTools itemData) {
        if (itemData.getCode() == 20000) {
            if (webViewFlag == 1) {
                Bundle extraBundle = getIntent().getExtras();
                if (extraBundle != null) {
                    // Notice pages also tell EventBus subscribers that the detail opened, using
                    // the notice id from the current intent and result 319.
                    EventFromNoticeDetail eventFromNoticeDetail = new EventFromNoticeDetail(316, extraBundle.getString("extra_webview_noticeid"), 319);
                    EventBus.getDefault().post(eventFromNoticeDetail);
                }
            }

            // Hides the loading view before the load is handed to the handler.
            apiRequestListener.onStart(errorCode);
            final String data = itemData.getData();
            if (!TextUtils.isEmpty(data)) {
                method_loadUrl(data);
            } else {
                netWorkError();
                CommUtils.displayToastShort(WebViewNotHeaderActivity.this, itemData.getMessage());
            }
        } else {
            apiRequestListener.onError(errorCode, itemData.getCode(), itemData.getMessage());
        }
    }

    /**
     * 方法description 数据处理
     */
    private void method_result(int errorCode, Response<JSONObject> response) {
        // The body is parsed into SingleObjectTools; a null result shows the error view.
        SingleObjectTools scoreTools = SingleObjectTools.getSingleObject(response.get().toString());
        if (scoreTools != null) {
            method_handlerData(errorCode, scoreTools);
        } else {
            netWorkError();
        }
    }


    //加载数据
    private void method_loadUrl(String linkWeb) {
        // Goes through handlerNotHeader so the load runs on the UI thread whoever calls it; the
        // empty-URL check happens in the handler.
        sendMsg(handlerNotHeader, HANDLER_NOMAL_FLAG, linkWeb);
    }


    /**
     * 处理返回运算
     */
    private void checkWebBack() {
        // Back logic when the web history is empty or the screen closes: the keyboard is hidden
        // first, then webViewFlagBack and webViewFlagBackAccount choose the exit.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        // Wallet pages step back through web history first; once it is exhausted, methodToMine
        // opens the home screen and closes this one.
        if (TextUtils.equals(webViewFlagBack, "wallet")
                || TextUtils.equals(webViewFlagBack, "wallet_password")
                || TextUtils.equals(webViewFlagBack, "wallet_recharge")) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                methodToMine();
            }
        } else {
            // "hasaddress" steps back through history and then uses methodBack, which posts the
            // address notice.
            if (TextUtils.equals(webViewFlagBackAccount, "hasaddress")) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    methodBack();
                }
            } else if (TextUtils.equals(webViewFlagBackAccount, "noaddress")) {
                // "noaddress" posts EventBusAddressKill(3040) and closes this screen at once,
                // without consulting web history.
                EventBusAddressKill eventBusAddressKill = new EventBusAddressKill(3040);
                EventBus.getDefault().post(eventBusAddressKill);
                KeyboardUtils.hideSoftInput(WebViewNotHeaderActivity.this);
                if (ActivityUtils.isActivityAlive(WebViewNotHeaderActivity.this)) {
                    ActivityUtils.finishActivity(WebViewNotHeaderActivity.this);
                }
            } else {
                methodBack();
            }
        }
    }

    //返回我的
    private void methodToMine() {
        // Opens HomeMainActivity with loginkey 409 before finishing this screen.
        Bundle bundle = new Bundle();
        bundle.putInt("loginkey", 409);
        ActivityUtils.startActivity(bundle, HomeMainActivity.class);
        if (ActivityUtils.isActivityAlive(WebViewNotHeaderActivity.this)) {
            ActivityUtils.finishActivity(WebViewNotHeaderActivity.this);
        }
    }

    /**
     * Back key order: close any alert, remove a reader view on top and consume the key, otherwise
     * step back in web history and consume it. Only when none of these apply does checkWebBack
     * run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommUtils.checkDialog(mAlertView);
            if (frameLayoutWebviewNomalNotHeader != null) {
                int childCount = frameLayoutWebviewNomalNotHeader.getChildCount();
                // With no children, getChildAt(-1) returns null and the else branch handles the
                // web view directly.
                View childAt = frameLayoutWebviewNomalNotHeader.getChildAt(childCount - 1);
                if (childAt != null) {
                    if (childAt instanceof TbsReaderView) {
                        frameLayoutWebviewNomalNotHeader.removeViewAt(childCount - 1);
                        if (mTbsReaderView != null) {
                            mTbsReaderView.onStop();
                            mTbsReaderView = null;
                        }
                        return true;
                    } else {
                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                        checkWebBack();
                    }
                } else {
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                    checkWebBack();
                }
            }
        }
        // Reached for other keys, when the frame layout is null, and after checkWebBack, so the
        // default back handling still runs afterwards.
        return super.onKeyDown(keyCode, event);
    }


    // 返回按钮的行为
    @Override
    public void methodBack() {
        // Button-driven back. Web history comes first; only when it is empty does the screen
        // close, after the address notice, checkFinish and the bulletin push check.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                // "hasaddress" posts EventBusAddressNotice(3041) before closing.
                if (TextUtils.equals(webViewFlagBackAccount, "hasaddress")) {
                    EventBus.getDefault().post(new EventBusAddressNotice(3041));
                }
                checkFinish();
                // When the Session push flag is set, it is cleared and HomeMainActivity opens with
                // loginkey 6791 before this screen finishes.
                if (mSession.isPushToBulletinWebviewProce()) {
                    mSession.setPushToBulletinWebviewProce(false);
                    Bundle bundle = new Bundle();
                    bundle.putInt("loginkey", 6791);
                    ActivityUtils.startActivity(bundle, HomeMainActivity.class);
                    if (ActivityUtils.isActivityAlive(WebViewNotHeaderActivity.this)) {
                        ActivityUtils.finishActivity(WebViewNotHeaderActivity.this);
                    }
                }
                // Also runs after the push branch has already finished the screen; the
                // isActivityAlive check covers that case.
                if (ActivityUtils.isActivityAlive(this)) {
                    ActivityUtils.finishActivity(this);
                }
            }
        } else {
            // Without a web view there is no history to unwind, so only checkFinish runs before
            // closing.
            checkFinish();
            if (ActivityUtils.isActivityAlive(this)) {
                ActivityUtils.finishActivity(this);
            }
        }

    }

    /**
     * Source 304 opens HomeMainActivity with loginkey 410. It does not finish this screen; every
     * caller finishes it right after.
     */
    public void checkFinish() {
        if (jumpFromFlag == 304) {
            Bundle bundle = new Bundle();
            bundle.putInt("loginkey", 410);
            ActivityUtils.startActivity(bundle, HomeMainActivity.class);
        }
    }


    /**
     * Saves an image to DCIM/Camera under "webnomal", the current time in milliseconds and ".jpg".
     */
    @Override
    public void tryDownload(String url) {
        // A call while a request is pending cancels it and starts nothing new; the next call
        // starts a fresh download after onCancel clears mRequest.
        if (mRequest != null) {
            mRequest.cancel();
        } else {
            mRequest = new DownloadRequest(
                    url.trim(),
                    RequestMethod.GET,
                    PathUtils.getExternalDcimPath() + File.separator + "Camera" + File.separator,
                    "webnomal" + System.currentTimeMillis() + ".jpg",
                    true,
                    true);
            // The cancel sign ties the request to this activity, so Download.cancelBySign in
            // onDestroy stops it.
            mRequest.setCancelSign(this);
            Download.getInstance().download(0, mRequest, new DownloadCallback(this) {
                @Override
                public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
                    if (materialProgressBarNotHeader != null) {
                        materialProgressBarNotHeader.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (materialProgressBarNotHeader != null) {
                        materialProgressBarNotHeader.setVisibility(View.GONE);
                    }
                    CommUtils.displayToastLong(Utils.getApp(), "图片保存到相册：" + filePath);
                    // The media scanner broadcast makes the saved file visible to gallery apps.
                    // Clearing mRequest here, in onException and in onCancel lets the next call
                    // start a new download.
                    Utils.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    mRequest = null;
                }


                @Override
                public void onException(String exception) {
                    if (materialProgressBarNotHeader != null) {
                        materialProgressBarNotHeader.setVisibility(View.GONE);
                    }
                    CommUtils.displayToastLong(Utils.getApp(), "图片下载失败~");
                    mRequest = null;
                }

                @Override
                public void onCancel(int what) {
                    if (materialProgressBarNotHeader != null) {
                        materialProgressBarNotHeader.setVisibility(View.GONE);
                    }
                    mRequest = null;
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                }
            });
        }
    }

    /**
     * Part of the download contract: closes the screen if it is still alive.
     */
    @Override
    public void bye() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }
}
