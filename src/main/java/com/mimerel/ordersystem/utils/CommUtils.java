/*
 * Static helpers shared by the app's screens: throttled toasts and AlertView or MaterialDialog
 * builders, WebView setup, error-code routing, token and system-config requests, cart quantity
 * changes, image sharing, saving and QR scanning, file cleanup, and a fly-to-cart animation.
 * Network calls go through CallServer with NoHttp JSON requests, and their callbacks write results
 * into the shared Session. Failures branch into retry paths (systemOnFailure to getSystemConfig2,
 * getTokenFailure to getTokenInterface) in which a retry schedules no further retry. Logout flows
 * clear the Session through clearAllOutData, which then requests system config again. The class
 * keeps unsynchronized static state: one shared Toast with its last text and time, the current
 * re-login AlertView, and the isTokenRetry flag.
 */
package com.mimerel.ordersystem.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.daoentry.ShopGoodsEntity;
import com.mimerel.ordersystem.download.Contract;
import com.mimerel.ordersystem.event.SingleShopEvent;
import com.mimerel.ordersystem.event.SingleShopHomeEvent;
import com.mimerel.ordersystem.imagespick.ImageBean;
import com.mimerel.ordersystem.listener.AfterListener;
import com.mimerel.ordersystem.listener.AfterListenerSetAnimation;
import com.mimerel.ordersystem.listener.AfterListenerUploadUuidTogetToken;
import com.mimerel.ordersystem.listener.CallServer;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.GoodsBean;
import com.mimerel.ordersystem.response.ShopCartBean;
import com.mimerel.ordersystem.response.SystemConfigEntity;
import com.mimerel.ordersystem.response.SystemConfigTools;
import com.mimerel.ordersystem.response.TokenTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.ui.groupbuy.WebGoodDetaillActivity;
import com.mimerel.ordersystem.ui.home.ShopCartTwoFragment;
import com.mimerel.ordersystem.ui.usercenter.LoginActivity;
import com.mimerel.ordersystem.ui.usercenter.WebViewAboriginalActivity;
import com.mimerel.ordersystem.ui.usercenter.WebViewNormalActivity;
import com.mimerel.ordersystem.ui.usercenter.WebViewNotHeaderActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommUtils {
    /**
     * One Toast shared by displayToastShort and displayToastLong. The first call creates it with
     * that call's duration, and later calls reuse it through setText, so a later call of the other
     * method keeps the first call's duration.
     */
    protected static Toast toast = null;
    /**
     * Last text shown and, in oneTime, when it was shown; twoTime is the time of the current call.
     * Both display methods read and write these same fields, so a short call and a long call with
     * the same text are measured against one shared oneTime.
     */
    private static String oldMsg;
    private static long oneTime = 0;
    private static long twoTime = 0;
    /**
     * Re-login dialog tracked by loginOutAlertView. Each call dismisses the previous one before
     * replacing it, and it is set back to null when the user picks the close item.
     */
    private static AlertView mAlertViewLogin;
    /**
     * True only while getTokenFailure is inside its synchronous call to getTokenInterface.
     * getTokenInterface copies it into its callbacks as retried, so a failing retry does not start
     * another getTokenFailure round.
     */
    private static boolean isTokenRetry = false;

    /**
     * 注意：防止Toast连续触发，我们需要避免文本内容重复性如果有重复不弹出toast框
     *
     * @param context Context
     * @param msg     String
     */
    public static void displayToastShort(Context context, String msg) {
        try {
            // The first call creates the toast on the application context. Later calls update the
            // shared instance rather than stacking new toasts. A null msg reaches msg.equals once
            // a toast exists; the resulting exception is caught below and nothing is shown.
            if (toast == null) {
                toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT);
                toast.show();
                oldMsg = msg;
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                // Same text as last time: it is shown again only after more than 2000 ms. For
                // example, shown at t=0, repeated at t=1500 (skipped, oneTime stays 0), repeated
                // at t=2100 (shown, oneTime becomes 2100). A different text is shown at once and
                // restarts the window.
                if (msg.equals(oldMsg)) {
                    if (twoTime - oneTime > 2000) {
                        toast.show();
                        oneTime = twoTime;
                    }
                } else {
                    oldMsg = msg;
                    toast.setText(msg);
                    toast.show();
                    oneTime = twoTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长时间显示
     *
     * @param context
     * @param msg
     */
    public static void displayToastLong(Context context, String msg) {
        try {
            // Same flow as displayToastShort, with a long duration when the shared toast is first
            // created here.
            if (toast == null) {
                toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_LONG);
                toast.show();
                oldMsg = msg;
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                if (msg.equals(oldMsg)) {
                    // The repeat window is 3500 ms here. Shown at t=0, the same text at t=3000 is
                    // skipped and at t=3600 is shown again.
                    if (twoTime - oneTime > 3500) {
                        toast.show();
                        oneTime = twoTime;
                    }
                } else {
                    oldMsg = msg;
                    toast.setText(msg);
                    toast.show();
                    oneTime = twoTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds, without showing, an alert with no title, the message and one close button; the
     * caller must call show(). The listener receives the button clicks.
     */
    public static final AlertView method_showAlertView(Context context, String msg,
                                                       OnItemClickListener onItemClickListener) {
        return new AlertView("", msg, null, new String[]{"关    闭"}, null, context,
                AlertView.Style.Alert, onItemClickListener);
    }

    /**
     * Alert with a title and content and no button texts, returned unshown with the given
     * cancelable flag applied.
     */
    public static AlertView method_showAlertViewToast(Context context, String title, String content,
                                                      boolean cancelable) {
        AlertView alertView = new AlertView(title, content, null, null, null, context, AlertView.Style.Alert,
                null);
        return alertView.setCancelable(cancelable);
    }

    /**
     * Builds and shows at once an alert with a single close button and no click listener.
     */
    public static void method_showAlertViewSingle(Context context, String title, String content,
                                                  boolean cancelable) {
        AlertView alertView = new AlertView(title, content, null, new String[]{"关    闭"}, null, context,
                AlertView.Style.Alert, null);
        alertView.setCancelable(cancelable).show();
    }

    /**
     * Same dialog as method_showAlertViewSingle, but returned unshown so the caller decides when
     * to show it.
     */
    public static AlertView method_showAlertViewSingleSlowly(Context context, String title, String content,
                                                             boolean cancelable) {
        AlertView alertView = new AlertView(title, content, null, new String[]{"关    闭"}, null, context,
                AlertView.Style.Alert, null);
        return alertView.setCancelable(cancelable);
    }

    /**
     * 跳转登录复杂操作，需要传递标记.
     */
    public static void methodHandlerNotLoggedInComplex(int extra_jumpfrom_where) {
        // Both login entry points put the code 6017 under request_20401; this one also passes the
        // caller's origin code under extra_jumpfrom_where.
        Bundle bundle = new Bundle();
        bundle.putInt("request_20401", 6017);
        bundle.putInt("extra_jumpfrom_where", extra_jumpfrom_where);
        ActivityUtils.startActivity(bundle, LoginActivity.class);
    }

    /**
     * 跳转登录简单跳转 不需要传递标记;
     */
    public static void methodHandlerNotLoggedInSimple() {
        Bundle bundle = new Bundle();
        bundle.putInt("request_20401", 6017);
        ActivityUtils.startActivity(bundle, LoginActivity.class);
    }

    public static AlertView method_showAlertViewToLoginSlowly(Context context, String title, String content,
                                                              boolean cancelable) {
        // Two-choice alert. As in the other AlertView handlers of this class, position -1 is taken
        // as the cancel text; any other position is the login button, which opens LoginActivity
        // without an origin code.
        AlertView alertView = new AlertView(title, content, "关闭", new String[]{"去登录"}, null, context,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    CommUtils.methodHandlerNotLoggedInSimple();
                }
            }
        });
        return alertView.setCancelable(cancelable);
    }

    public static void checkDialog(AlertView alertView) {
        // Dismisses only a dialog that exists and is showing, so null or already-closed dialogs
        // are accepted.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }
    }

    public static final void setText(TextView textView, String value) {
        // Shows empty text for null, an empty string, and the literal words "null" and "NULL"; any
        // other value is set as is. Only those two casings are caught: "Null" is shown as typed.
        if (!TextUtils.isEmpty(value)) {
            if (!TextUtils.equals(value, "null") && !TextUtils.equals(value, "NULL")) {
                textView.setText(value);
            } else {
                textView.setText("");
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * WebView 通用设置.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public static final void setWebViewNomal(WebView webView, int status) {
        // Applies a fixed profile to a platform WebView: JavaScript, file access, DOM storage,
        // databases, app cache and geolocation stored under the internal app cache path, no zoom,
        // wide viewport, narrow-column layout and a single window.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        webView.getSettings().setAppCachePath(PathUtils.getInternalAppCachePath());
        webView.getSettings().setDatabasePath(PathUtils.getInternalAppCachePath());
        webView.getSettings().setGeolocationDatabasePath(PathUtils.getInternalAppCachePath());
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Mixed HTTP/HTTPS content is allowed in compatibility mode from API 21, and a hardware
        // layer is used from API 19; older devices skip these calls.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // status 0 turns off the HTTP cache and 1 uses the default mode; any other value leaves
        // the cache mode unchanged.
        if (status == 0) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else if (status == 1) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Pushes cookies to storage with the X5 cookie classes: sync() below API 21 and
        // CookieManager.flush() from 21 up. createInstance runs first on the application context
        // so that getInstance has an instance to return.
        CookieSyncManager.createInstance(Utils.getApp());
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();// 5.0的系统方法。
        }
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static final void setWebViewX5(com.tencent.smtt.sdk.WebView webView, int status) {
        // Same settings as setWebViewNomal, applied to the X5 WebView, except that multiple
        // windows are enabled here. The cache-mode and mixed-content values are the platform
        // WebSettings int constants.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        webView.getSettings().setAppCachePath(PathUtils.getInternalAppCachePath());
        webView.getSettings().setDatabasePath(PathUtils.getInternalAppCachePath());
        webView.getSettings().setGeolocationDatabasePath(PathUtils.getInternalAppCachePath());
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (status == 0) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else if (status == 1) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        CookieSyncManager.createInstance(Utils.getApp());
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();// 5.0的系统方法。
        }
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    /**
     * 获取当前手机SDK API的版本。
     */
    public static final int getPhoneSDKInt() {
        // Parses the string form of the SDK level; if it is not a number the error is printed and
        // 0 is returned.
        int phoneSDKInt = 0;
        try {
            phoneSDKInt = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return phoneSDKInt;
    }

    public static final void setViewVisible(View view) {
        // These visibility helpers accept null views and change the state only when it differs.
        // setViewVisible turns GONE or INVISIBLE into VISIBLE; the other two act only on a VISIBLE
        // view.
        if (view != null) {
            if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public static final void setViewGone(View view) {
        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static final void setViewInvisible(View view) {
        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static File getAppRootPath(Context context) {
        // Returns the external storage root when it is mounted and writable, otherwise the app's
        // private files directory.
        if (sdCardIsAvailable()) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getFilesDir();
    }

    /**
     * 判断SD卡是否可用
     *
     * @return true : 可用<br>
     * false : 不可用
     */
    public static boolean sdCardIsAvailable() {
        // Requires both the mounted state and a writable root, so a read-only mount counts as
        // unavailable.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sd = new File(Environment.getExternalStorageDirectory().getPath());
            return sd.canWrite();
        } else
            return false;
    }

    /**
     * 获取当前容器LayoutInflater.
     */
    public static final LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static void textViewPain(TextView textView) {
        // setFlags replaces every paint flag with exactly strike-through plus anti-alias, so any
        // other flag the TextView had, such as underline, is cleared.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 获取系统配置.
     *
     * @param _activity
     * @param mSession
     */
    public static final void getSystemConfig(Activity _activity, Session mSession) {
        // Posts to the system-config endpoint with request id 601. A 200 response goes to
        // systemOnSuccess; a non-200 response or a transport failure goes to systemOnFailure,
        // which queues the retries. A null activity, or one ActivityUtils reports as not alive,
        // ends the call before any request.
        if (_activity == null || !ActivityUtils.isActivityAlive(_activity)) {
            return;
        }
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getSystemConfig(),
                RequestMethod.POST);
        mRequest.setParamsEncoding("utf-8");
        Map<String, Object> mapAdd = new HashMap<String, Object>();
        // The map holds only a placeholder entry and is handed to CallServer with the request; no
        // form parameter is added to the request here.
        mapAdd.put("request_param_key", "空参数~");
        CallServer.getInstance().add(_activity, 601, mRequest, mapAdd,
                new HttpListener<JSONObject>() {

                    @Override
                    public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request,
                                          Map<String, Object> mapAdd) {
                        if (response.getHeaders().getResponseCode() == 200) {
                            systemOnSuccess(_activity, mSession, response.get());
                        } else {
                            systemOnFailure(_activity, mSession);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request,
                                         Map<String, Object> mapAdd) {
                        systemOnFailure(_activity, mSession);
                    }
                }, false, false);
    }

    /**
     * getSystemConfig 失败后重复请求。
     *
     * @param _activity
     * @param mSession
     */
    public static final void systemOnFailure(Activity _activity, Session mSession) {
        if (_activity == null || !ActivityUtils.isActivityAlive(_activity)) {
            return;
        }
        // Observable.create emits 0 to 9 synchronously during subscribe, with no scheduler, so
        // onNext runs ten times on the calling thread and queues ten getSystemConfig2 requests
        // back to back. The emitted values are ignored. Because getSystemConfig2 never calls back
        // into this method, the retries stop after these ten.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    e.onNext(0);
                    e.onNext(1);
                    e.onNext(2);
                    e.onNext(3);
                    e.onNext(4);
                    e.onNext(5);
                    e.onNext(6);
                    e.onNext(7);
                    e.onNext(8);
                    e.onNext(9);
                    e.onComplete();
                } catch (Exception eCatch) {
                    e.onError(eCatch);
                }
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer value) {
                getSystemConfig2(_activity, mSession);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * getSystemConfig 失败后的重试请求，失败时不再重试。
     *
     * @param _activity
     * @param mSession
     */
    public static final void getSystemConfig2(Activity _activity, Session mSession) {
        // One-shot retry used by systemOnFailure. Non-200 responses and failures are dropped here,
        // so this path never re-enters systemOnFailure. Unlike getSystemConfig, no params encoding
        // is set on this request.
        if (_activity == null || !ActivityUtils.isActivityAlive(_activity)) {
            return;
        }
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getSystemConfig(),
                RequestMethod.POST);
        Map<String, Object> mapAdd = new HashMap<String, Object>();
        mapAdd.put("request_param_key", "空参数~");
        CallServer.getInstance().add(_activity, 601, mRequest, mapAdd,
                new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request,
                                          Map<String, Object> mapAdd) {
                        if (response.getHeaders().getResponseCode() == 200) {
                            systemOnSuccess(_activity, mSession, response.get());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request,
                                         Map<String, Object> mapAdd) {
                    }
                }, false, false);
    }

    /**
     * @param requestBaseUrl 接口根地址
     * @param _activity
     * @param _session
     */
    public static final void getTokenFailure(final String requestBaseUrl, final Activity _activity, final Session _session) {
        // Schedules up to five token attempts, one every 600 ms. zip pairs each list item 0 to 4
        // with an interval tick, so emissions arrive at about 600, 1200, 1800, 2400 and 3000 ms,
        // and the stream completes after the fifth because the list runs out.
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        Observable<Integer> mInteger = Observable.fromIterable(list)
                .subscribeOn(AndroidSchedulers.mainThread());
        Observable<Long> mLongObservable = Observable.interval(600, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread());
        // Each tick checks the session before a request is made. If the second attempt's response
        // stores a token before the third tick, ticks three to five map to 1024 and only log. A
        // response can take longer than 600 ms, so more than one request of the round can be in
        // flight at once.
        Observable.zip(mInteger, mLongObservable,
                new BiFunction<Integer, Long, Integer>() {
                    @Override
                    public Integer apply(Integer mInteger, Long mLong) throws Exception {
                        LogUtils.d("devlog----->即将发射的 接口顺序为-->" + mInteger);
                        // token 已有值时返回 1024，不再调用接口
                        if (!TextUtils.isEmpty(_session.getToken())) {
                            return 1024;
                        }
                        return mInteger;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer mInteger) throws Exception {
                        if (mInteger != 1024) {
                            // The flag is raised only around this synchronous call;
                            // getTokenInterface reads it before returning. The finally block
                            // lowers it even if the call throws, so later direct calls see false.
                            isTokenRetry = true;
                            try {
                                getTokenInterface(requestBaseUrl, _activity, _session, null);
                            } finally {
                                isTokenRetry = false;
                            }
                        } else {
                            LogUtils.d("devlog---_session.getToken() 已经有值了，不再调用 getToken接口-->");
                        }
                    }
                });
    }

    /**
     * Requests a token for this device when the session has none, with the device uuid at the end
     * of the getToken path. With a token already present it skips the network and runs the
     * callback at once. A null or dead activity ends the call before either path, so the callback
     * is not run.
     */
    public static final void getTokenInterface(final String requestBaseUrl, final Activity _activity,
                                               final Session _session,
                                               final AfterListenerUploadUuidTogetToken afterListenerUploadUuidTogetToken) {
        if (_activity == null || !ActivityUtils.isActivityAlive(_activity)) {
            return;
        }
        // A non-empty Android ID overwrites the stored uuid each time; otherwise the uuid already
        // in the session is used in the path.
        if (!TextUtils.isEmpty(DeviceUtils.getAndroidID())) {
            _session.setUuid(DeviceUtils.getAndroidID());
        }
        Request<JSONObject> mRequestToken = NoHttp.createJsonObjectRequest(
                requestBaseUrl + "/pub/v1/token/getToken/eightPartySupply_" + _session.getUuid(), RequestMethod.GET);
        if (TextUtils.isEmpty(_session.getToken())) {
            LogUtils.d("devlog----->_session.getToken()是空的，那么即将调用 gettoken 接口");
            // Captured now rather than read in the callback. isTokenRetry is true only during
            // getTokenFailure's synchronous call and has already been reset when the response
            // arrives.
            final boolean retried = isTokenRetry;
            CallServer.getInstance().add(_activity, 603, mRequestToken, null, new HttpListener<JSONObject>() {
                        @Override
                        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request,
                                              Map<String, Object> mapAdd) {
                            if (response.getHeaders().getResponseCode() == 200) {
                                // 200,成功!
                                TokenTools tkTools = TokenTools.getToken(response.get().toString());
                                if (tkTools != null) {
                                    // Code 20000 runs the callback even when the returned token is
                                    // empty. Codes from 10001 to 19999 are logged and retried.
                                    // Codes from 20001 to 29999 are retried without logging. A
                                    // retry itself schedules no further retries. Any other code,
                                    // or an HTTP status other than 200, does nothing.
                                    if (tkTools.getCode() == 20000) {//成功！
                                        //判断 data 是否为空
                                        if (!TextUtils.isEmpty(tkTools.getData())) {
                                            // Only a non-empty token is stored; the empty case
                                            // shows a toast and leaves the session's token as it
                                            // was.
                                            _session.setToken(tkTools.getData());
                                            LogUtils.d("devlog-getToken接口返回的token--->");
                                        } else {
                                            displayToastShort(_activity, "获取Token值为空~");
                                        }
                                        if (afterListenerUploadUuidTogetToken != null) {
                                            afterListenerUploadUuidTogetToken.doSomething();
                                        }
                                    } else if ((10001 <= tkTools.getCode()) && (tkTools.getCode() <= 19999)) {
                                        CommUtils.handlerLog(tkTools.getCode(), tkTools.getMessage());
                                        if (!retried) {
                                            getTokenFailure(requestBaseUrl, _activity, _session);
                                        }
                                    } else if (20001 <= tkTools.getCode() && tkTools.getCode() <= 29999 && !retried) {
                                        getTokenFailure(requestBaseUrl, _activity, _session);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request,
                                             Map<String, Object> mapAdd) {
                            LogUtils.d("devlog---即将执行-->onFailed==>getTokenInterface");
                            // A transport failure also starts a getTokenFailure round, unless this
                            // request is itself part of such a round.
                            if (!retried) {
                                getTokenFailure(requestBaseUrl, _activity, _session);
                            }
                        }
                    }, true,
                    false);
        } else {
            // Existing token: the callback runs synchronously before this method returns, while on
            // the network path it runs later from the response callback.
            if (afterListenerUploadUuidTogetToken != null) {
                afterListenerUploadUuidTogetToken.doSomething();
            }
            LogUtils.d("devlog----->_session.getToken() 不是空的，不执行接口");
        }
    }

    /**
     * @param codeContent 回调包含的错误号
     * @param _session
     * @param _activity
     * @param afterListenerUploadUuidTogetToken
     */
    public static final void getTokenShadow(int codeContent, Session _session, Activity _activity,
                                            AfterListenerUploadUuidTogetToken afterListenerUploadUuidTogetToken) {
        // Only 10005 and 10102 reset the token. The session is marked logged out with its token
        // cleared, so getTokenInterface, called against the public URL prefix, requests a new
        // token and then runs the callback. Every other code is only logged.
        LogUtils.d("devlog----发现本地的usertoken是无效的---->" + codeContent);
        if (codeContent == 10005 || codeContent == 10102) {
            _session.setToken("");
            _session.setLogin(false);
            getTokenInterface(Constants.getInstance().getPublic_url_prefix(), _activity, _session, afterListenerUploadUuidTogetToken);
        }
    }

    /**
     * 处理系统配置接口返回的数据。
     *
     * @param _activity
     * @param mSession
     * @param response
     */
    private static final void systemOnSuccess(Activity _activity, Session mSession, JSONObject response) {
        // Parses the config list and copies three known keys into the session. Unknown keys are
        // skipped, and an entry with an empty key is only logged.
        if (_activity == null || !ActivityUtils.isActivityAlive(_activity)) {
            return;
        }
        if (response == null || TextUtils.isEmpty(response.toString())) {
            return;
        }
        SystemConfigTools stconTools = SystemConfigTools.getSystemConfig(response.toString());
        if (stconTools != null) {
            if (stconTools.getCode() == 20000) {//成功！
                ArrayList<SystemConfigEntity> mSystemConfigEntity = (ArrayList<SystemConfigEntity>) stconTools
                        .getData();
                if (mSystemConfigEntity != null && !mSystemConfigEntity.isEmpty()) {
                    for (SystemConfigEntity systemConfigEntity : mSystemConfigEntity) {
                        if (!TextUtils.isEmpty(systemConfigEntity.getKey())) {
                            if (TextUtils.equals(systemConfigEntity.getKey(), "currencySymbol")) {
                                // The symbol is set to a fixed ¥ whenever the key is present; the
                                // server's value for it is not read.
                                mSession.setCurrencySymbol("¥");
                            } else if (TextUtils.equals(systemConfigEntity.getKey(), "eight_apk_download_url")) {
                                // An empty value for the download URL or the broadcasting time
                                // leaves the session's earlier value in place.
                                String downloadurlGet = systemConfigEntity.getValue();
                                if (!TextUtils.isEmpty(downloadurlGet)) {
                                    LogUtils.d("devlog--服务器给的下载地址-->app_update_android_download_url=>" + downloadurlGet);
                                    mSession.setDownloadurlCurrent(downloadurlGet);
                                }
                            } else if (TextUtils.equals(systemConfigEntity.getKey(), "broadcastingTime")) {
                                String broadcastingTime = systemConfigEntity.getValue();
                                if (!TextUtils.isEmpty(broadcastingTime)) {
                                    mSession.setBroadcastingTime(broadcastingTime);
                                }
                            }
                        } else {
                            LogUtils.d("devlog----发现systemConfigEntity.getKey() 是空的 ");
                        }
                    }
                }
            } else if ((10001 <= stconTools.getCode())
                    && stconTools.getCode() <= 19999) {
                // Codes 10001 to 19999 are logged. Codes 20001 to 29999 only read the code and
                // change nothing; any other code is ignored.
                handlerLog(stconTools.getCode(), stconTools.getMessage());
            } else if (20001 <= stconTools.getCode() && stconTools.getCode() <= 29999) {
                stconTools.getCode();
            }
        }
    }

    /**
     * 标题区域显示
     *
     * @param title
     * @param tvTitle
     * @param isDistrict
     */
    public static final void titleHandler(String title, TextView tvTitle, boolean isDistrict) {
        StringBuffer sbTitle = new StringBuffer();
        // Pads the title with the kongge0 string resource on both sides before setting it.
        sbTitle.append(Utils.getApp().getResources().getString(R.string.kongge0)).append(title).append(Utils.getApp().getResources().getString(R.string.kongge0));
        if (tvTitle != null) {
            tvTitle.setText(sbTitle.toString());
        }
        if (isDistrict) {
            // setCompoundDrawables draws nothing for drawables without bounds, so each gets bounds
            // equal to its minimum size. locationicon goes on the left and district on the right.
            // The drawables are loaded even when tvTitle is null.
            Drawable nav_up = Utils.getApp().getResources().getDrawable(R.drawable.district);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            Drawable nav_leading = Utils.getApp().getResources().getDrawable(R.drawable.locationicon);
            nav_leading.setBounds(0, 0, nav_leading.getMinimumWidth(), nav_leading.getMinimumHeight());
            if (tvTitle != null) {
                tvTitle.setCompoundDrawables(nav_leading, null, nav_up, null);
            }
        } else {
            if (tvTitle != null) {
                tvTitle.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    public static Intent callThePhoneNum(String phoneNum) {
        // Builds an ACTION_CALL intent from the number after filter() has stripped punctuation and
        // whitespace. For example, "(010) 1234-5678" becomes tel:01012345678. Starting this intent
        // requires the CALL_PHONE permission, and a null number throws inside filter.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + filter(phoneNum)));
        return intent;
    }

    public static void checkCurrently(FragmentClamour fragmentClamour, int icon, String error, String error2) {
        // Shows error in the fragment's empty-data view, falling back to error2 when error is null
        // or empty. The call is skipped when the fragment is null or not added.
        if (!TextUtils.isEmpty(error)) {
            if (fragmentClamour != null && fragmentClamour.isAdded()) {
                fragmentClamour.fillNullDataView(error, icon);
            }
        } else {
            if (fragmentClamour != null && fragmentClamour.isAdded()) {
                fragmentClamour.fillNullDataView(error2, icon);
            }
        }
    }

    public static void checkCurrently(ErrorActivity _activity, int icon, String error, String error2) {
        // Activity form of the same fallback: error2 is used only when error is null or empty.
        // Only null is checked here; the activity's lifecycle is not.
        if (!TextUtils.isEmpty(error)) {
            if (_activity != null) {
                _activity.fillNullDataView(error, icon);
            }
        } else {
            if (_activity != null) {
                _activity.fillNullDataView(error2, icon);
            }
        }
    }

    /**
     * @param _errorCode  错误码
     * @param _logMessage 日志信息
     */
    public static void handlerLog(int _errorCode, String _logMessage) {
        // Writes the same code and message at both error and debug log levels.
        LogUtils.e("devlog--logMessage-10001-19999-->" + _errorCode
                + "--日志信息=" + _logMessage);
        LogUtils.d("devlog----handlerLog----logMessage-10001-19999-->"
                + _errorCode + "--日志信息=" + _logMessage);
    }

    /**
     * @param mContext    上下文
     * @param _contentMsg
     */
    @SuppressWarnings("unchecked")
    public static void loginOutAlertView(final Context mContext, String _contentMsg) {
        // Dismisses the dialog from an earlier call first, so only the newest re-login dialog is
        // tracked. The dialog is built for any context but shown only when ActivityUtils reports
        // it as a live activity, with setCancelable(false), so the user has to pick one of its two
        // items.
        checkDialog(mAlertViewLogin);
        mAlertViewLogin = new AlertView.Builder().setContext(mContext).setStyle(AlertView.Style.Alert).setTitle("提示")
                .setMessage(_contentMsg).setCancelText("关闭").setDestructive("重新登录")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 is the close text: the dialog is dismissed and the field cleared. The
                        // other item opens login and then dismisses the dialog, but the reference
                        // stays in mAlertViewLogin until the next call replaces it.
                        if (position == -1) {
                            if (mAlertViewLogin != null) {
                                mAlertViewLogin.dismiss();
                                mAlertViewLogin = null;
                            }
                        } else {
                            methodHandlerNotLoggedInSimple();
                            checkDialog(mAlertViewLogin);
                        }
                    }
                }).setOthers(null).build();
        if (ActivityUtils.isActivityAlive(mContext)) {
            mAlertViewLogin.setCancelable(false).show();
        }
    }

    /**
     * @param _isTrue     轻量级 错误码 是否 toast
     * @param _activity
     * @param errorCode
     * @param _logMessage
     */
    public static void onError(boolean _isTrue, Activity _activity, int errorCode, String _logMessage) {
        // 10001 to 19999: logged, and 10401 also shows the go-to-login alert, without an activity
        // liveness check. 20001 to 29999: 20401 runs the logout flow when the activity is alive.
        // Any other code in that range is toasted only when _isTrue is set and the activity is
        // alive and on top, so a background screen does not toast over another. Codes outside both
        // ranges do nothing.
        if ((10001 <= errorCode) && errorCode <= 19999) {
            if (errorCode == 10401) {
                method_showAlertViewToLoginSlowly(_activity, "提示", "用户未登录，不可操作~", false).show();
            }
            handlerLog(errorCode, _logMessage);
        } else if (20001 <= errorCode && errorCode <= 29999) {
            if (errorCode == 20401) {
                if (ActivityUtils.isActivityAlive(_activity)) {
                    loginInfoOutLogic(_activity, _activity, _logMessage);
                }
            } else {
                if (_isTrue) {
                    if (ActivityUtils.isActivityAlive(_activity) && ObjectUtils.equals(_activity, ActivityUtils.getTopActivity())) {
                        ToastUtils.showShort(_logMessage);
                    }
                }
            }
        }
    }

    /**
     * Same ranges as onError, without the liveness and top-activity checks. 20401 runs the logout
     * flow directly, and other codes from 20001 to 29999 go through the shared, throttled long
     * toast.
     */
    public static void onErrorLongToast(Context mContext, Activity mActivity, int errorCode, String _logMessage) {
        if ((10001 <= errorCode) && errorCode <= 19999) {
            handlerLog(errorCode, _logMessage);
        } else if (20001 <= errorCode && errorCode <= 29999) {
            if (errorCode == 20401) {
                loginInfoOutLogic(mContext, mActivity, _logMessage);
            } else {
                displayToastLong(mContext, _logMessage);
            }
        }
    }

    /**
     * 上传失败提示
     *
     * @param _activity
     * @param response
     */
    public static void onFailedUpload(ErrorActivity _activity, Response<String> response) {
        // Maps the failure's exception to a short toast. Unknown-host errors and every other
        // exception use the same connection-failed text.
        Exception exception = response.getException();
        if (exception instanceof NetworkError) {
            displayToastShort(_activity, "网络不给力，请稍后重试");
        } else if (exception instanceof TimeoutError) {
            displayToastShort(_activity, "请求超时，请稍后重试");
        } else if (exception instanceof UnKnownHostError) {
            displayToastShort(_activity, "连接失败，请稍后重试");
        } else {
            displayToastShort(_activity, "连接失败，请稍后重试");
        }
    }

    public static void onFailed(ErrorActivity _activity, int status, Response<JSONObject> response) {
        // status picks how the failure is shown: 201 fills the activity's empty-data view, 202
        // shows a short toast, and any other status shows nothing. Network and timeout errors use
        // the errorwork image; unknown-host and all other exceptions use errorserver. error is
        // never empty here, so error2 is never the text shown.
        Exception exception = response.getException();
        if (exception instanceof NetworkError) {//没有网络
            if (status == 201) {
                try {
                    checkCurrently(_activity, R.drawable.errorwork, "网络不给力，请稍后重试",
                            "网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (status == 202) {
                displayToastShort(_activity, "网络不给力，请稍后重试");
            }
        } else if (exception instanceof TimeoutError) {//请求超时，
            if (status == 201) {
                try {
                    checkCurrently(_activity, R.drawable.errorwork, "请求超时，请稍后重试",
                            "网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (status == 202) {
                displayToastShort(_activity, "请求超时，请稍后重试");
            }
        } else if (exception instanceof UnKnownHostError) {//未知主机错误
            if (status == 201) {
                try {
                    checkCurrently(_activity, R.drawable.errorserver, "连接失败，请稍后重试",
                            "网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (status == 202) {
                displayToastShort(_activity, "连接失败，请稍后重试");
            }
        } else {
            if (status == 201) {
                try {
                    checkCurrently(_activity, R.drawable.errorserver, "连接失败，请稍后重试",
                            "网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (status == 202) {
                displayToastShort(_activity, "连接失败，请稍后重试");
            }
        }
    }

    public static void onFailed(FragmentClamour fragmentClamour, int status, Response<JSONObject> response) {
        // Fragment form of onFailed with the same status and exception mapping, without the
        // try/catch around checkCurrently. A null fragment is tolerated for status 201 because
        // checkCurrently checks it, but status 202 calls getActivity on it.
        Exception exception = response.getException();
        if (exception instanceof NetworkError) {//没有网络
            if (status == 201) {
                checkCurrently(fragmentClamour, R.drawable.errorwork, "网络不给力，请稍后重试",
                        "网络连接失败，请稍后重试");
            } else if (status == 202) {
                displayToastShort(fragmentClamour.getActivity(), "网络不给力，请稍后重试");
            }

        } else if (exception instanceof TimeoutError) {//请求超时，
            if (status == 201) {
                checkCurrently(fragmentClamour, R.drawable.errorwork, "请求超时，请稍后重试",
                        "网络连接失败，请稍后重试");
            } else if (status == 202) {
                displayToastShort(fragmentClamour.getActivity(), "请求超时，请稍后重试");
            }

        } else if (exception instanceof UnKnownHostError) {//未知主机错误
            if (status == 201) {
                checkCurrently(fragmentClamour, R.drawable.errorserver, "连接失败，请稍后重试",
                        "网络连接失败，请稍后重试");
            } else if (status == 202) {
                displayToastShort(fragmentClamour.getActivity(), "连接失败，请稍后重试");
            }

        } else {
            if (status == 201) {
                checkCurrently(fragmentClamour, R.drawable.errorserver, "连接失败，请稍后重试",
                        "网络连接失败，请稍后重试");
            } else if (status == 202) {
                displayToastShort(fragmentClamour.getActivity(), "连接失败，请稍后重试");
            }
        }
    }


    public static void intentToWebDetailGoods(ShopCartBean cartBean) {
        // Only the product id, full name and available store are copied into a new GoodsBean;
        // every other field keeps its default when the detail page reads extra_productbean.
        Bundle mBundle = new Bundle();
        GoodsBean mBean = new GoodsBean();
        mBean.setProductId(cartBean.getProductId());
        mBean.setProductFullName(cartBean.getProductFullName());
        mBean.setAvailableStore(cartBean.getAvailableStore());
        mBundle.putParcelable("extra_productbean", mBean);
        ActivityUtils.startActivity(mBundle, WebGoodDetaillActivity.class);
    }

    /**
     * double 转 BigDecimal
     *
     * @param s v
     * @return BigDecimal
     */
    public static BigDecimal valueOf(double s) {
        // Goes through Double.toString so the decimal keeps the short printed form: 0.1 gives
        // exactly 0.1, whereas new BigDecimal(0.1) would carry the full binary expansion of the
        // double.
        return new BigDecimal(Double.toString(s));
    }

    public static BigDecimal formatComma2BigDecimal(Object source) {
        // Strips thousands separators and truncates to two decimals toward zero. For example,
        // "1,234.567" becomes 1234.56 and -1.239 becomes -1.23. Null returns 0.00, and text that
        // is not a number throws NumberFormatException.
        String formatSourceString = String.valueOf(source);
        if (source == null)
            return new BigDecimal("0.00");

        formatSourceString = formatSourceString.replaceAll(",", "");
        BigDecimal decimal = new BigDecimal(formatSourceString);
        return decimal.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public static String filter(String array) {
        // Removes every character in the set, which covers ASCII and full-width punctuation and
        // all whitespace, then trims. For example, "a-b c（d）" gives "abcd". A null input throws in
        // matcher.
        String regEx = "[`~!@#$%^&*()\\-+={}':;,\\[\\].<>/?￥%…（）_+|【】‘；：”“’。，、？\\s]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(array);
        return m.replaceAll("").trim();
    }

    public static void refreshShopcard(FragmentActivity _activity) {
        if (_activity == null || !ActivityUtils.isActivityAlive(_activity)) {
            return;
        }
        // Posts SingleShopEvent(272) when a ShopCartTwoFragment is found in the activity's support
        // fragment manager, otherwise SingleShopHomeEvent(2721).
        ShopCartTwoFragment mShopCartTwoFragment
                = (ShopCartTwoFragment) FragmentUtils.findFragment(_activity.getSupportFragmentManager(), ShopCartTwoFragment.class);
        if (mShopCartTwoFragment != null) {
            EventBus.getDefault().post(new SingleShopEvent(272));
        } else {
            EventBus.getDefault().post(new SingleShopHomeEvent(2721));
        }
    }


    /**
     * 截取服务器给的下载地址 用于版本号 对比
     *
     * @param session
     * @return
     */
    public static int getServiceVersionCode(Session session) {
        /**
         * 判断本地存储的下载地址是否有值。
         */
        String downLoadUrlCurrent = session.getDownloadurlCurrent();
        LogUtils.d("devlog-->_downLoadUrlCurrent==>" + downLoadUrlCurrent);
        if (!TextUtils.isEmpty(downLoadUrlCurrent)) {
            // Takes the last path segment, drops as many leading characters as the app name has,
            // and parses the text before the first dot. With a four-character app name,
            // ".../Shop205.apk" gives "Shop205.apk", then "205.apk", then 205. A segment shorter
            // than the name, or one without digits there, throws; no stored URL returns 0.
            String downLoadUrlCurrentInterception = downLoadUrlCurrent.substring(downLoadUrlCurrent.lastIndexOf("/") + 1);
            LogUtils.d("devlog--截取之后的downLoadUrlCurrentInterception=>" + downLoadUrlCurrentInterception);
            String subStringAppName = downLoadUrlCurrentInterception.substring(AppUtils.getAppName().length());
            LogUtils.d("devlog--截取掉 AppUtils.getAppName() 名称之后subStringAppName=>" + subStringAppName);
            String[] split = subStringAppName.split("\\.");
            return Integer.parseInt(split[0]);
        }
        return 0;
    }

    /**
     * 在外部缓存目录下生成子目录, 获取 /storage/emulated/0/Android/data/packagename/cache/..
     *
     * @param imagHead
     * @return File
     */
    public static File mkdirBluetooth(String imagHead) {
        try {
            // Creates the named directory under the external cache directory if needed. Returns
            // null when mkdirs fails or when the external cache directory is unavailable, since
            // the resulting NullPointerException is caught.
            File file = new File(Utils.getApp().getExternalCacheDir().getAbsolutePath(), imagHead);
            if (!file.exists()) {
                return file.mkdirs() ? file : null;
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean getUninatllApkInfo(Context context, String filePath) {
        // True when PackageManager can parse the file at filePath as an APK archive. Any
        // exception, or a null PackageInfo, gives false.
        boolean result = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 判断app通知权限是否打开
     *
     * @param context
     * @return
     */
    public static boolean isNotificationEnabled(Context context) {
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
        // Calls checkOpNoThrow through reflection with the OP_POST_NOTIFICATION op for this app's
        // uid and package, and compares the result with MODE_ALLOWED. Every reflective failure is
        // printed and reported as false, that is, as notifications being off.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 跳转应用详情设置界面
     */
    public static void goToSet() {
        // BASE is API level 1, so the first branch is taken on every device. It opens the system's
        // app-details settings page for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent()
                    .setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", AppUtils.getAppPackageName(), null));

            ActivityUtils.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent()
                    .setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", AppUtils.getAppPackageName(), null));
            ActivityUtils.startActivity(intent);
        }
    }


    public static void methodBigImageView(Activity _activity, String imageUrl) {
        if (_activity == null || !ActivityUtils.isActivityAlive(_activity)) {
            return;
        }
        // Opens the Album gallery on a one-item list with selection turned off; the result
        // callback does nothing.
        ArrayList<String> mArrayList = new ArrayList<>();
        mArrayList.add(imageUrl);
        Album.gallery(_activity).checkedList(mArrayList)
                .checkable(false)
                .widget(
                        Widget.newLightBuilder(_activity)
                                .statusBarColor(Color.WHITE)
                                .title("查看大图")
                                .build()
                ).onResult(new Action<ArrayList<String>>() {
            @Override
            public void onAction(@NonNull ArrayList<String> result) {
            }
        })
                .start();
    }

    public static void methodWebBigImageView(Context mContext, Activity _activity,
                                             com.tencent.smtt.sdk.WebView.HitTestResult _resultImageUrlLoad) {
        if (_activity == null || !ActivityUtils.isActivityAlive(_activity)) {
            return;
        }
        // Same viewer for an image long-pressed in an X5 WebView: getExtra() of the hit-test
        // result supplies the URL, and mContext themes the gallery widget.
        ArrayList<String> mArrayList = new ArrayList<>();
        mArrayList.add(_resultImageUrlLoad.getExtra());
        Album.gallery(_activity).checkedList(mArrayList)
                .checkable(false)
                .widget(
                        Widget.newLightBuilder(mContext)
                                .statusBarColor(Color.WHITE)
                                .title("查看大图")
                                .build()
                ).onResult(new Action<ArrayList<String>>() {
            @Override
            public void onAction(@NonNull ArrayList<String> result) {
            }
        })
                .start();
    }


    /**
     * 分享
     *
     * @param mActivity           上下文
     * @param _resultImageUrlLoad 包含的图片
     * @param shareListener
     */
    public static void methodShare(final Activity mActivity, final String _resultImageUrlLoad, UMShareListener shareListener) {
        if (mActivity == null || !ActivityUtils.isActivityAlive(mActivity)) {
            return;
        }
        // One UMImage is used for every platform: scaled compression, PNG output and a thumbnail
        // built from the same URL.
        final UMImage mImage = new UMImage(mActivity, _resultImageUrlLoad);
        mImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        mImage.compressFormat = Bitmap.CompressFormat.PNG;

        mImage.setThumb(new UMImage(mActivity, _resultImageUrlLoad));

        // The board lists five platforms plus a custom copy-link button. For the WEIXIN targets
        // and the QQ targets, the matching app package must be installed before sharing; otherwise
        // an alert says it is missing. Other platforms share directly.
        ShareAction mShareAction =
                new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .addButton("复制链接", "复制链接",
                                "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // The custom button is recognised by its display text, so this
                                // label must stay identical to the one given to addButton; it
                                // copies the URL instead of sharing.
                                if (snsPlatform.mShowWord.equals("复制链接")) {
                                    methodCopyClip(_resultImageUrlLoad, true);
                                } else if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE
                                        || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
                                    //朋友圈 和 微信聊天页面
                                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                                        new ShareAction(mActivity).withMedia(mImage).setPlatform(share_media)
                                                .setCallback(shareListener).share();
                                    } else {
                                        method_showAlertView(mActivity, "您还未安装微信或微信版本过低~", null).show();
                                    }
                                } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                                    if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                                        new ShareAction(mActivity).withMedia(mImage).setPlatform(share_media)
                                                .setCallback(shareListener).share();
                                    } else {
                                        method_showAlertView(mActivity, "您还未安装QQ或QQ版本过低~", null).show();
                                    }
                                } else {
                                    new ShareAction(mActivity).withMedia(mImage).setPlatform(share_media)
                                            .setCallback(shareListener).share();
                                }
                            }
                        });
        if (mShareAction != null) {
            //显示分享面板
            ShareBoardConfig config = new ShareBoardConfig();
            // Board styling: no item backgrounds, a white board, a coloured cancel button with
            // white text, and the page indicator and title hidden.
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            config.setShareboardBackgroundColor(ColorUtils.getColor(R.color.white));

            config.setCancelButtonBackground(ColorUtils.getColor(R.color.buttonnomcolor));
            config.setCancelButtonTextColor(ColorUtils.getColor(R.color.white));

            config.setIndicatorVisibility(false);//隐藏下方 点点
            config.setTitleVisibility(false);//隐藏标题
            mShareAction.open(config);
        }
    }

    public static void methodCopyClip(String content, boolean isShow) {
        // Puts the text on the system clipboard under a fixed label, through the application
        // context. With isShow set, a centred toast confirms the copy.
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData newPlainTextLabel = ClipData.newPlainText("newPlainTextLabel", content);
        cm.setPrimaryClip(newPlainTextLabel);
        if (isShow) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("复制成功~");
        }
    }

    public static void methodScanQRcode(final ErrorActivity mActivity, final Handler mHandler,
                                        final int mHandlerFlag, final String imageUrlLoad) {
        if (mActivity == null || !ActivityUtils.isActivityAlive(mActivity)) {
            return;
        }
        // Two-step QR decode of a remote image. Glide downloads the file on a fixed pool of two
        // threads, where target.get() blocks. An AsyncTask then decodes it off the UI thread, and
        // onPostExecute hands the text to the activity's sendMsg with mHandlerFlag.
        ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                FutureTarget<File> target = GlideApp.with(mActivity)
                        .asFile()
                        .load(imageUrlLoad.trim())
                        .submit();
                if (target != null) {
                    File file = null;
                    try {
                        file = target.get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // An empty path means the download failed or was interrupted; onSuccess then
                    // shows the failure toast instead of decoding.
                    return file != null ? file.getAbsolutePath() : "";
                }
                return "";
            }

            @Override
            public void onSuccess(final String result) {
                if (!TextUtils.isEmpty(result)) {
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... strings) {
                            return QRCodeDecoder.syncDecodeQRCode(result);
                        }

                        @Override
                        protected void onPostExecute(String str) {
                            LogUtils.d("devlog--->识别二维码的结果是--->" + str);
                            // An empty decode result, meaning no QR code was recognised, shows the
                            // same centred failure toast.
                            if (!ObjectUtils.isEmpty(str)) {
                                mActivity.sendMsg(mHandler, mHandlerFlag, str);
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("抱歉，解析失败~");
                                    }
                                });
                            }
                        }
                    }.execute();
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("抱歉，解析失败~");
                        }
                    });
                }
            }
        });
    }

    public static void forceOpenSoftKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard, so if it is already showing this call hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 通过传入的view焦点
     *
     * @param v
     */
    public static void showKeyboard(EditText v) {
        if (v != null) {
            // A view that is not focusable cannot take focus, and showSoftInput acts on the
            // focused view, so both flags are set before requestFocus.
            v.setFocusable(true);// 这两个属性是关键
            v.setFocusableInTouchMode(true);// 这两个属性是关键
            v.requestFocus();
            InputMethodManager imm = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        }
    }

    public static void methodToPersonMain(Bundle mBundle, Activity mActivity) {
        // Writes into the caller's bundle, which is modified in place, and starts
        // WebViewNormalActivity from mActivity with flag 2619.
        mBundle.putString("extra_category_id", "我的会员");
        mBundle.putString("hometop_title", "我的会员");// 左上角名字
        mBundle.putInt("extra_webview_flag", 2619);// 跳转flag statu
        ActivityUtils.startActivity(mBundle, mActivity, WebViewNormalActivity.class);
    }

    /**
     * 去掉 CompoundButton 默认的按钮图标
     *
     * @param _checkbox
     */
    public static void setButtonDrawable(CompoundButton _checkbox) {
        if (_checkbox != null) {
            // A BitmapDrawable over a null bitmap draws nothing and has no size, which removes the
            // default check graphic. A null button is ignored.
            Drawable drawable = new BitmapDrawable((Bitmap) null);
            _checkbox.setButtonDrawable(drawable);
        }
    }

    public static void method_childWeb(String _title, int _jumpfrom_extracode, String _extra_jumpfrom_extraurl, boolean isnative) {
        // Opens a web page with flag 8, using the title under both the header-title and category
        // keys. isnative true selects WebViewNormalActivity, false selects
        // WebViewNotHeaderActivity.
        Bundle mBundle = new Bundle();
        mBundle.putInt("extra_webview_flag", 8);// 跳转flag statu
        mBundle.putInt("extra_jumpfrom_extracode", _jumpfrom_extracode);
        mBundle.putString("hometop_title", _title);// 左上角名字
        mBundle.putString("extra_category_id", _title);// 左上角名字
        mBundle.putString("extra_jumpfrom_extraurl", _extra_jumpfrom_extraurl);
        if (isnative) {
            ActivityUtils.startActivity(mBundle, WebViewNormalActivity.class);
        } else {
            ActivityUtils.startActivity(mBundle, WebViewNotHeaderActivity.class);
        }
    }

    public static File getFileBuffer(Bitmap bitmap, String imagHead) {
        // Target file is the imagHead prefix plus the current millis plus .jpg in the external app
        // files directory.
        File file = new File(PathUtils.getExternalAppFilesPath() + File.separator + imagHead + TimeUtils.getNowMills() + ".jpg");
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            //创建一个缓冲区
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            //压缩位图
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            //创建缓冲字节数组输入流
            ByteArrayInputStream swapStream = new ByteArrayInputStream(os.toByteArray());
            //从输入流按字节读文件
            in = new BufferedInputStream(swapStream);
            file.createNewFile();
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024 * 1024];
            int len;
            //读取输入流，并存到缓冲区buffer，从0写入buffer，最多写入buffer.length个字节
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static File getFile(Bitmap bitmap) {
        // Same encoding as getFileBuffer without a prefix, so the name is only millis plus .jpg.
        // The File is returned even if writing failed. methodDeleteImageFile_Prefix removes these
        // files because they end in .jpg.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        File filePath = new File(PathUtils.getExternalAppFilesPath() + File.separator + TimeUtils.getNowMills() + ".jpg");
        try {
            filePath.createNewFile();
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                byte[] buffer = new byte[1024 * 1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static void methodZXingQRCodeSuccessed(final Activity _mActivity
            , final com.tencent.smtt.sdk.WebView.HitTestResult _resultImageUrlLoad,
                                                  final Handler _handlerNomal,
                                                  final int handler_qcode_flag,
                                                  final Contract.DownloadPresenter _downloadPresenter,
                                                  UMShareListener umShareListener,
                                                  final PermissionSetting _permissionSetting) {
        // Long-press menu for a WebView image in the variant that includes a scan item. Positions
        // 0 to 4 map in order to share, large view, save after storage permission, scan, and copy
        // URL. Case 3 casts _mActivity to ErrorActivity, so callers must pass one.
        if (!ActivityUtils.isActivityAlive(_mActivity)) {
            return;
        }
        new MaterialDialog.Builder(_mActivity)
                .items(new String[]{"发送给朋友", "查看大图", "保存到相册", "扫描二维码", "复制图片地址"})
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                methodShare(_mActivity, _resultImageUrlLoad.getExtra(), umShareListener);
                                break;
                            case 1:
                                methodWebBigImageView(_mActivity, _mActivity, _resultImageUrlLoad);
                                break;
                            case 2:
                                // Save asks for both storage permissions. Once granted, the
                                // presenter downloads the image URL. On denial a toast is shown,
                                // and if the user has permanently refused, the settings prompt
                                // opens with code 681.
                                AndPermission.with(_mActivity)
                                        .runtime()
                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(@NonNull List<String> permissions) {
                                                _downloadPresenter.tryDownload(_resultImageUrlLoad.getExtra());
                                            }
                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                displayToastShort(_mActivity, "获取权限失败");
                                                if (AndPermission.hasAlwaysDeniedPermission(_mActivity, permissions)) {
                                                    _permissionSetting.showSetting(681, _mActivity, permissions);
                                                }
                                            }
                                        }).start();
                                break;
                            case 3:
                                methodScanQRcode((ErrorActivity) _mActivity, _handlerNomal,
                                        handler_qcode_flag, _resultImageUrlLoad.getExtra());
                                break;
                            case 4:
                                methodCopyClip(_resultImageUrlLoad.getExtra(), true);
                                break;
                        }
                    }
                })
                .show();
    }

    public static void methodZXingQRCodeFailed(final Activity _mActivity, final com.tencent.smtt.sdk.WebView.HitTestResult _resultImageUrlLoad, final Handler handler, final int i, final Contract.DownloadPresenter _downloadPresenter, UMShareListener umShareListener, final PermissionSetting _permissionSetting) {
        if (!ActivityUtils.isActivityAlive(_mActivity)) {
            return;
        }
        // Four-item version of the menu without the scan item, so position 3 here is copy URL
        // rather than scan; the other positions match the five-item menu.
        new MaterialDialog.Builder(_mActivity)
                .items(new String[]{"发送给朋友", "查看大图", "保存到相册", "复制图片地址"})
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                methodShare(_mActivity, _resultImageUrlLoad.getExtra(), umShareListener);
                                break;
                            case 1:
                                methodWebBigImageView(_mActivity, _mActivity, _resultImageUrlLoad);
                                break;
                            case 2:
                                AndPermission.with(_mActivity)
                                        .runtime()
                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(@NonNull List<String> permissions) {
                                                _downloadPresenter.tryDownload(_resultImageUrlLoad.getExtra());
                                            }

                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                displayToastShort(_mActivity, "获取权限失败");
                                                if (AndPermission.hasAlwaysDeniedPermission(_mActivity, permissions)) {
                                                    _permissionSetting.showSetting(681, _mActivity, permissions);
                                                }
                                            }
                                        }).start();
                                break;
                            case 3:
                                methodCopyClip(_resultImageUrlLoad.getExtra(), true);
                                break;
                        }
                    }
                })
                .show();
    }

    public static void checkMaterialDialog(MaterialDialog dialog) {
        // Null-safe dismiss.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static MaterialDialog createMaterialDialog(Context context, String message) {
        // Indeterminate progress dialog with the message followed by "...". It is already shown
        // when returned and cancelable by the user; pass it to checkMaterialDialog to close it.
        return new MaterialDialog.Builder(context)
                .content(message + "...")
                .contentColor(ContextCompat.getColor(Utils.getApp(), R.color.graycontent))
                .progress(true, 0).progressIndeterminateStyle(false).cancelable(true)
                .show();
    }

    public static int MathRandom() {
        // Math.random() gives [0, 1); times 100 plus 1 gives [1, 101), and the cast truncates to
        // an integer from 1 to 100. For example, 0.999 gives 100 and 0.004 gives 1.
        return (int) (Math.random() * 100 + 1);
    }

    public static void linkJumpDialog(Context mContext, final Activity mActivity, final String _contentResult) {
        // Warning dialog before an external link opens. Open uses ACTION_VIEW through a chooser
        // only if some activity resolves the intent, which avoids ActivityNotFoundException;
        // otherwise a toast is shown. Copy puts the link on the clipboard, and close does nothing
        // further.
        new MaterialDialog.Builder(mContext)
                .title("安全警告")
                .content("该链接将跳转到外部页面，可能存在风险：" + _contentResult)
                .positiveText("打开链接")
                .negativeText("关闭")
                .neutralText("复制链接")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(_contentResult));
                        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                            mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        } else {
                            displayToastShort(mContext, "没有匹配的程序打开该链接");
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        methodCopyClip(_contentResult, true);
                    }
                })
                .cancelable(true)
                .show();
    }

    public static String getUpdateInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppUtils.getAppName()).append("发布新版本，请下载安装");
        return sb.toString();
    }

    public static void openWirelessSettings(Context mContext) {
        // Cancelable prompt. Any position other than -1, the cancel text, opens the system
        // wireless settings.
        new AlertView(null, "网络未连接，是否打开设置？", "取消", new String[]{"打开"}, null, mContext,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    NetworkUtils.openWirelessSettings();
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * 通用方法 --商品ID 加入购物车的数量添加。
     *
     * @param mContext         上下文
     * @param shopGoodsId      商品的id
     * @param mShopGoodsStatus 商品的最大数
     * @param _session         _session
     * @param _afterListener   回调接口
     */
    public static final void MethodAddListener(final Context mContext, final String shopGoodsId,
                                               final int mShopGoodsStatus, final Session _session, final AfterListener _afterListener) {
        // Adds one unit of a product to the local cart, with mShopGoodsStatus as the maximum
        // count. Each check failure shows its own toast: no network, empty id, the literal
        // "null"/"NULL" id, or a maximum of zero or less. A null cart list ends the call silently.
        // Listener callbacks are posted through Delivery, and only when the database write
        // succeeded.
        if (NetworkUtils.isConnected()) {
            if (!TextUtils.isEmpty(shopGoodsId)) {
                if (!TextUtils.equals(shopGoodsId, "null")
                        && !TextUtils.equals(shopGoodsId, "NULL")) {
                    if (mShopGoodsStatus > 0) {
                        ArrayList<ShopGoodsEntity> mShopCAll = (ArrayList<ShopGoodsEntity>) _session
                                .getShopCarAll();
                        if (mShopCAll != null) {
                            if (!mShopCAll.isEmpty()) {
                                // Trace with the cart holding {A:2, B:1} and a maximum of 3.
                                // Adding A: A matches and 2 < 3, so it becomes 3, the callback
                                // gets 3, and the method returns. Adding A again hits the stock
                                // toast. Adding C matches nothing and reaches the last index, so C
                                // is inserted with 1.
                                for (int i = 0; i < mShopCAll.size(); i++) {
                                    final ShopGoodsEntity shopGoodsEntityOld = mShopCAll.get(i);
                                    String shopGoodsEntityId = shopGoodsEntityOld.getProductid();
                                    int shopGoodsEntityNum = shopGoodsEntityOld.getNumber();
                                    if (TextUtils.equals(shopGoodsId, shopGoodsEntityId)) {
                                        if (shopGoodsEntityNum < mShopGoodsStatus) {// 在这一步加上单位1
                                            shopGoodsEntityOld.setNumber(shopGoodsEntityNum + 1);
                                            boolean result = _session.updateShopCar(shopGoodsEntityOld, mContext);
                                            if (result) {
                                                Delivery.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (_afterListener != null) {
                                                            _afterListener.afterListener(_session,
                                                                    shopGoodsEntityOld.getNumber());
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            displayToastShort(mContext,
                                                    StringUtils.getString(R.string.stockinadequate));
                                        }
                                        return;
                                    } else if (i == mShopCAll.size() - 1) {
                                        final ShopGoodsEntity shopGoodsEntityNew = new ShopGoodsEntity();
                                        shopGoodsEntityNew.setNumber(1);
                                        shopGoodsEntityNew.setProductid(shopGoodsId);
                                        boolean result = _session.insertShopCar(shopGoodsEntityNew, mContext);
                                        if (result) {
                                            Delivery.getInstance().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (_afterListener != null) {
                                                        _afterListener.afterListener(_session,
                                                                shopGoodsEntityNew.getNumber());
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {

                                // Empty cart: the product is inserted directly with count 1.
                                final ShopGoodsEntity shopGoodsEntityNew = new ShopGoodsEntity();
                                shopGoodsEntityNew.setNumber(1);
                                shopGoodsEntityNew.setProductid(shopGoodsId);

                                boolean result = _session.insertShopCar(shopGoodsEntityNew, mContext);
                                if (result) {
                                    Delivery.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (_afterListener != null) {
                                                _afterListener.afterListener(_session,
                                                        shopGoodsEntityNew.getNumber());
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        displayToastShort(mContext,
                                StringUtils.getString(R.string.stockinadequate));
                    }
                } else {
                    displayToastShort(mContext, "该商品不存在");
                }
            } else {
                displayToastShort(mContext, "商品的id是空~");
            }
        } else {
            displayToastShort(mContext, "网络连接失败，请稍后重试");
        }
    }

    /**
     * 通用方法--商品ID 购物车内的数量减少。
     *
     * @param mContext       上下文
     * @param shopGoodsId    商品的id
     * @param _session       _session
     * @param _afterListener 回调接口
     */
    public static final void MethodRemoveListener(final Context mContext, final String shopGoodsId,
                                                  final Session _session, final AfterListener _afterListener) {
        if (NetworkUtils.isConnected()) {
            // An empty id does nothing, with no toast, unlike MethodAddListener. A product not
            // found in the cart, or an empty or null cart, also ends silently.
            if (!TextUtils.isEmpty(shopGoodsId)) {
                if (!TextUtils.equals(shopGoodsId, "null")
                        && !TextUtils.equals(shopGoodsId, "NULL")) {
                    ArrayList<ShopGoodsEntity> _shopCAllOld = (ArrayList<ShopGoodsEntity>) _session.getShopCarAll();
                    if (_shopCAllOld != null && !_shopCAllOld.isEmpty()) {
                        for (int i = 0; i < _shopCAllOld.size(); i++) {
                            final ShopGoodsEntity shopGoodsEntityOld = _shopCAllOld.get(i);
                            String shopGoodsEntityId = shopGoodsEntityOld.getProductid();
                            int shopGoodsEntityNum = shopGoodsEntityOld.getNumber();// 购物车内数量
                            if (TextUtils.equals(shopGoodsId, shopGoodsEntityId)) {
                                // Count 1 deletes the row and reports 0; count 3 becomes 2 and
                                // reports 2. The write result is captured before posting, and the
                                // callback is skipped inside the Runnable when the write failed. A
                                // count of zero or less only shows a toast.
                                if (shopGoodsEntityNum == 1) {
                                    boolean isDeleteshopcart = _session.deleteShopCart(shopGoodsEntityId, mContext);
                                    Delivery.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isDeleteshopcart) {
                                                if (_afterListener != null) {
                                                    _afterListener.afterListener(_session, 0);
                                                }
                                            }
                                        }
                                    });

                                } else if (shopGoodsEntityNum > 1) {// 大于1时在这一步减去单位1
                                    shopGoodsEntityOld.setNumber(shopGoodsEntityNum - 1);
                                    boolean isUpdateShop = _session.updateShopCar(shopGoodsEntityOld, mContext);
                                    Delivery.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isUpdateShop) {
                                                if (_afterListener != null) {
                                                    _afterListener.afterListener(_session,
                                                            shopGoodsEntityOld.getNumber());
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    displayToastShort(mContext, "购物车内无该商品");
                                }
                                return;
                            }
                        }
                    }
                } else {
                    displayToastShort(mContext, "该商品不存在");
                }
            }

        } else {
            displayToastShort(mContext, "网络连接失败，请稍后重试");
        }
    }

    public static void methodAgreementUrl() {
        Bundle mBundle = new Bundle();
        // The two page openers differ only in the code passed to WebViewAboriginalActivity: 742
        // here and 743 in methodSecrecytUrl.
        mBundle.putInt("extra_jumpfrom_where", 742);
        ActivityUtils.startActivity(mBundle, WebViewAboriginalActivity.class);
    }

    public static void methodSecrecytUrl() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("extra_jumpfrom_where", 743);
        ActivityUtils.startActivity(mBundle, WebViewAboriginalActivity.class);
    }

    public static void loginInfoOutLogicHasNotDialog(Context mContext, Activity mActivity) {
        Session mSession = Session.get(mContext);
        // Reads getShopInfoId() before clearing the session, in the same order as
        // loginInfoOutLogic.
        Session session = Session.get(mContext);
        session.setCommunityIdAndShopInfoId(session.getShopInfoId(), "");
        // Clears the user fields and cart data, then requests system config again; no dialog is
        // shown to the user.
        clearAllOutData(mSession, mActivity);
    }

    public static void loginInfoOutLogic(Context mContext, Activity mActivity, String _logmessage) {
        // The dialog is built, and shown if the context is a live activity, first. The clearing
        // then runs straight away without waiting for the user's choice.
        // setCommunityIdAndShopInfoId must run before clearAllOutData, which empties the
        // shopInfoId it reads.
        loginOutAlertView(mContext, _logmessage);
        Session session = Session.get(mContext);
        session.setCommunityIdAndShopInfoId(session.getShopInfoId(), "");
        Session mSession = Session.get(mContext);
        clearAllOutData(mSession, mActivity);
    }


    /**
     * 清空用户信息.
     */
    public static void clearUserPersonalInformation(Session mSession) {
        // Resets the profile fields to empty or zero and marks the session logged out; the token
        // is not changed here.
        mSession.setLogin(false);// 未登录，
        mSession.setCustomerId("");// customerId清空
        mSession.setTrueName("");// trueName清空
        mSession.setNickName("");// nickName清空
        mSession.setPhotoUrl("");// photoUrl清空
        mSession.setOccupation("");// 职业
        mSession.setSex(0);
        mSession.setConstellation(0);// 星座
        mSession.setMaritalStatus(0);// 婚姻状况
        mSession.setHobby("");
    }


    /**
     * 清空用户产生的数据.
     */
    public static final void clearUserCreateBegetData(Session mSession) {
        // Clears data tied to the user's shopping: customer id, the whole cart, the shop selection
        // and its display name, the total count and the share link.
        mSession.setCustomerId("");// customerId清空
        mSession.deleteShopCarAll(true);
        mSession.setShopInfoId("");
        mSession.setShopInfoOrCommunityName("");// 展示名字
        mSession.setTotalNumber(0);
        mSession.setShareLink("");// 首页裂变链接
    }

    public static final void clearAllOutData(Session mSession, Activity mActivity) {
        // Order: profile first, then cart and shop data, then a fresh system-config request. That
        // last step does nothing if the activity is null or not alive.
        clearUserPersonalInformation(mSession);
        clearUserCreateBegetData(mSession);
        getSystemConfig(mActivity, mSession);
    }

    /**
     * 判断后门操作
     */
    public static void judgeBackDoor(final Activity _activity, final Session _session) {
        // Acts only when the isoperatedoor preference is true. just(0, 1) is delivered in order on
        // the main thread: 0 clears all session data and requests config again, then 1 resets
        // isoperatedoor to false and current_environment to empty, so the clear runs once per
        // switch.
        boolean isCutDoorCurrent = SPUtils.getInstance().getBoolean("isoperatedoor");
        LogUtils.d("devlog--->是否操作过切换后门-->" + isCutDoorCurrent);
        if (isCutDoorCurrent) {
            Observable.just(0, 1).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer == 0) {
                                CommUtils.clearAllOutData(_session, _activity);
                            } else if (integer == 1) {
                                SPUtils.getInstance().put("isoperatedoor", false);
                                SPUtils.getInstance().put("current_environment", "");
                            }
                        }
                    });

        }
    }


    public static String String2FilterSpecialCharactersSimple(String content) {
        // Removes newlines, the listed ASCII and full-width punctuation, and ASCII spaces; tabs
        // are kept. For example, "a,b！c d" gives "abcd". replaceAll runs twice on the same matcher
        // with the same result. A null content throws.
        String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        LogUtils.d("devlog---->替换的文字为==>" + m.replaceAll(""));
        return m.replaceAll("");
    }

    public static void methodDeleteImageFile(ArrayList<ImageBean> imageFiles, final String _imagePrefix) {
        // Deletes each picked image whose file name, the part after the last '/', starts with the
        // prefix. For example, with prefix "up_", ".../files/up_17.jpg" is deleted and
        // ".../DCIM/IMG_1.jpg" is kept. The two sweeps below then remove prefixed files in the app
        // files directory and tiny* files in the tiny data directory.
        if (!ObjectUtils.isEmpty(imageFiles) && !imageFiles.isEmpty()) {
            for (ImageBean imageBean : imageFiles) {
                String substring = imageBean.getImageShowPickerUrl().substring(imageBean.getImageShowPickerUrl().lastIndexOf("/") + 1);
                if (substring.startsWith(_imagePrefix)) {
                    FileUtils.delete(imageBean.getImageShowPickerUrl());
                }
            }
        }
        //清除应用 files 目录下以该前缀开头的文件
        FileUtils.deleteFilesInDirWithFilter(PathUtils.getExternalAppFilesPath(), new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().startsWith(_imagePrefix);
            }
        });
        //清除 /storage/emulated/0/Android/data/packagename/data/tiny 目录下以 tiny 开头的文件
        FileUtils.deleteFilesInDirWithFilter(PathUtils.getExternalAppDataPath() + File.separator + "tiny", new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().startsWith("tiny");
            }
        });
    }

    public static void methodDeleteImageFile_Prefix() {
        // Runs on a single background thread. It removes every tiny* file in the tiny data
        // directory and every .jpg in the external app files directory, which includes the files
        // written by getFile and getFileBuffer. onSuccess only logs.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                FileUtils.deleteFilesInDirWithFilter(PathUtils.getExternalAppDataPath() + File.separator + "tiny", new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.isFile() && file.getName().startsWith("tiny");
                    }
                });
                //清除应用 files 目录下的所有 .jpg 图片
                FileUtils.deleteFilesInDirWithFilter(PathUtils.getExternalAppFilesPath(), new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.isFile() && file.getName().endsWith(".jpg");
                    }
                });
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                LogUtils.d("devlog---->清空该应用内 涉及到的所有图片信息 .jpg");
            }
        });
    }

    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        // Scales the drawable to exactly w by h. With an intrinsic size of 100x50 and a target of
        // 200x200, sx is 2 and sy is 4. The drawable must report a positive intrinsic size;
        // otherwise drawableToBitmap cannot create a bitmap.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float sx = (float) w / width;
        float sy = (float) h / height;
        matrix.postScale(sx, sy); // 长和宽放大缩小的比例
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(newbmp);
    }

    public static void setAnim(Activity _activity, View bottomImageView, final View animImageView, final int[] startLocation) {
        // Flies animImageView from startLocation to bottomImageView on a new full-window layer. If
        // bottomImageView is null the view stays added to the layer, and no animation runs that
        // would remove it.
        ViewGroup anim_mask_layout = createAnimLayout(_activity);
        anim_mask_layout.addView(animImageView);
        final View view = addViewToAnimLayout(anim_mask_layout, animImageView, startLocation);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        if (bottomImageView != null) {
            bottomImageView.getLocationInWindow(endLocation);// shoppingcart为购物车图标
            // 计算位移
            int endX = endLocation[0] - startLocation[0] + bottomImageView.getWidth() / 2;// 动画位移的X坐标
            int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
            TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationX.setFillAfter(true);

            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationX.setFillAfter(true);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setRepeatCount(0);// 动画重复执行的次数
            scaleAnimation.setFillAfter(true);

            // With shareInterpolator false, each child keeps its own interpolator: X moves
            // linearly while Y accelerates, which curves the path as the view shrinks to 20%. The
            // set's 400 ms duration applies to every child.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);
            set.addAnimation(scaleAnimation);
            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);
            set.setDuration(400);// 动画的执行时间
            view.startAnimation(set);
            // 动画监听事件
            set.setAnimationListener(new Animation.AnimationListener() {
                // 动画的开始
                @Override
                public void onAnimationStart(Animation animation) {
                    animImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // 动画的结束
                @Override
                public void onAnimationEnd(Animation animation) {
                    // At the end the view is hidden and the whole layer is removed, so repeated
                    // calls do not pile up layers.
                    animImageView.setVisibility(View.GONE);
                    removeAnimLayout(anim_mask_layout);
                }
            });
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Uses ARGB_8888 when the drawable is not opaque, so transparency is kept, and RGB_565
        // when it is opaque. The bitmap takes the drawable's intrinsic size, which must be
        // positive.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        @SuppressWarnings("SuspiciousNameCombination") Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 创建动画层
     *
     * @param _activity
     * @return ViewGroup
     */
    public static ViewGroup createAnimLayout(Activity _activity) {
        // Adds a full-window transparent LinearLayout over the decor view so the flying view can
        // cross any content. Each call adds a new layer, all with id Integer.MAX_VALUE;
        // removeAnimLayout takes it away after the animation.
        ViewGroup rootView = (ViewGroup) _activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(_activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private static void removeAnimLayout(final ViewGroup animLayout) {
        // Removal is posted so that it runs after the animation-end callback returns, not while
        // the view tree is still dispatching that frame. A layer already detached is skipped.
        animLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) animLayout.getParent();
                if (parent != null) {
                    parent.removeView(animLayout);
                }
            }
        });
    }

    /**
     * 将View添加到动画层
     *
     * @param viewGroup 当前动画框架的parent
     * @param view      需要添加的view
     * @param location
     * @return View
     */
    public static View addViewToAnimLayout(final ViewGroup viewGroup, final View view, int[] location) {
        // The layer fills the decor view from the window origin, so window coordinates become
        // margins directly. A start point of (120, 640) gives leftMargin 120 and topMargin 640.
        // The view is expected to be in a LinearLayout, as the one from createAnimLayout is.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


    public static void startAnim(final Activity _activity, Context mContext, View topImageview, String imageUrl, final View bottomImageView) {
        // The start location is read before the image loads, because the load is asynchronous. The
        // animation starts only when Glide delivers the resource, scaled to a 200dp square; if the
        // load fails nothing flies.
        final int[] startLocation = new int[2];
        if (topImageview != null) {
            topImageview.getLocationInWindow(startLocation);
            final ImageView animImageView = new ImageView(mContext);
            GlideApp.with(mContext)
                    .load(imageUrl)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.icon_errorfang)
                    .fallback(R.drawable.icon_errorfang)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            animImageView.setBackgroundDrawable(zoomDrawable(resource, ConvertUtils.dp2px(200), ConvertUtils.dp2px(200)));
                            setAnim(_activity, bottomImageView, animImageView, startLocation);
                        }
                    });
        } else {
            LogUtils.d("devlog-----topImageview 是空的。");
        }
    }

    public static void startAnimInGoodsDetail(final Activity _activity, Context mContext,
                                              View topImageview, String imageUrl,
                                              final View bottomImageView,
                                              final AfterListenerSetAnimation afterListenerSetAnimation) {
        // Variant of startAnim for the goods detail screen, which passes a callback that runs when
        // the flight ends.
        final int[] startLocation = new int[2];
        if (topImageview != null) {
            topImageview.getLocationInWindow(startLocation);
            final ImageView animImageView = new ImageView(mContext);
            GlideApp.with(mContext)
                    .load(imageUrl)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.icon_errorfang)
                    .fallback(R.drawable.icon_errorfang)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            animImageView.setBackgroundDrawable(zoomDrawable(resource, ConvertUtils.dp2px(200), ConvertUtils.dp2px(200)));
                            setAnimInGoodsDetail(_activity, bottomImageView, animImageView, startLocation, afterListenerSetAnimation);
                        }
                    });
        } else {
            LogUtils.d("devlog-----topImageview 是空的。");
        }
    }


    public static void setAnimInGoodsDetail(Activity _activity, View bottomImageView,
                                            final View animImageView, final int[] startLocation,
                                            final AfterListenerSetAnimation afterListenerSetAnimation) {
        // Same flight as setAnim with a longer 600 ms duration and a fast-out-linear-in curve on
        // Y, so the drop starts slowly and speeds up.
        ViewGroup anim_mask_layout = createAnimLayout(_activity);
        anim_mask_layout.addView(animImageView);
        final View view = addViewToAnimLayout(anim_mask_layout, animImageView, startLocation);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        if (bottomImageView != null) {
            bottomImageView.getLocationInWindow(endLocation);// shoppingcart为购物车图标
            int endX = endLocation[0] - startLocation[0] + bottomImageView.getWidth() / 2;
            int endY = endLocation[1] - startLocation[1];
            TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);
            translateAnimationX.setFillAfter(true);

            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
            translateAnimationY.setInterpolator(new FastOutLinearInInterpolator());
            translateAnimationY.setRepeatCount(0);
            translateAnimationX.setFillAfter(true);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setFillAfter(true);

            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);
            set.addAnimation(scaleAnimation);
            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);
            set.setDuration(600);
            view.startAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The callback runs before the view is hidden and the layer is scheduled for
                    // removal.
                    if (afterListenerSetAnimation != null) {
                        afterListenerSetAnimation.doSomething();
                    }
                    animImageView.setVisibility(View.GONE);
                    removeAnimLayout(anim_mask_layout);
                }
            });
        }
    }


    /**
     * 日志记录.
     *
     * @param what           int
     * @param request        Request<?>
     * @param requestDescMap Map<String, Object>
     * @param errorContent   String
     */
    public static void addLog(int what, final Request<?> request, final Map<String, Object> requestDescMap,
                              String errorContent) {
        // Builds an error report and posts it as a JSON body to the addLog endpoint. The report
        // holds the request URL, method and parameters, the error text, device maker, model,
        // system version and the current time. The user token and device code headers come from
        // the P_token and p_uuid preferences and are empty when unset. No activity is passed to
        // CallServer, and both outcomes are only logged.
        Map<String, Object> addlogMap = new HashMap<>();
        addlogMap.put("interfaceAddress", request.url());
        LogUtils.d("devlog---接口地址-->" + request.url());
        addlogMap.put("requestMethod", request.getRequestMethod().toString());
        LogUtils.d("devlog---请求方式-->" + request.getRequestMethod().toString());
        addlogMap.put("requestParam", JSON.toJSONString(requestDescMap));
        LogUtils.d("devlog---请求参数-->" + requestDescMap);
        addlogMap.put("errorContent", errorContent);
        LogUtils.d("devlog---报错内容-->" + errorContent);
        addlogMap.put("phoneBrand", DeviceUtils.getManufacturer());
        LogUtils.d("devlog---手机厂商 品牌-->" + DeviceUtils.getManufacturer());
        addlogMap.put("phoneModel", DeviceUtils.getModel());
        LogUtils.d("devlog---手机型号-->" + DeviceUtils.getModel());
        addlogMap.put("phoneVersion", DeviceUtils.getSDKVersionName() + "#" + DeviceUtils.getSDKVersionCode());
        LogUtils.d("devlog---手机系统版本--getSDKVersionName-->" + DeviceUtils.getSDKVersionName() + "#" + DeviceUtils.getSDKVersionCode());
        addlogMap.put("requestTime", TimeUtilSer.getNow());
        LogUtils.d("devlog---当前请求时间-->" + TimeUtilSer.getNow());
        Request<JSONObject> withAddLog = NoHttp.createJsonObjectRequest(Constants.getInstance().addLog(),
                RequestMethod.POST);
        String userToken = SPUtils.getInstance().getString("P_token", "");
        String deviceCode = SPUtils.getInstance().getString("p_uuid", "");
        withAddLog.addHeader("userToken", userToken);
        withAddLog.addHeader("deviceCode", deviceCode);
        withAddLog.setDefineRequestBodyForJson(JSON.toJSONString(addlogMap));
        CallServer.getInstance().add(null, what, withAddLog, addlogMap, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapAdd) {
                LogUtils.d("devlog----->调用了--addLog--接口--onSucceed。");
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapAdd) {
                LogUtils.d("devlog----->调用了--addLog--接口--onFailed。");
            }
        }, false, false);
    }


}
