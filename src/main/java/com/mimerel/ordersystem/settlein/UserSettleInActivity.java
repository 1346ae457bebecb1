/*
 * Collects a shop's settle-in form, including a region path, one business license image and
 * storefront photos, and posts it as a multipart request. Intent extras pick the mode: a new entry
 * shows the SMS code row and posts as request 6003, while edit mode hides that row, loads the
 * saved record as request 6012, re-downloads its images and posts as request 6029. Picked or
 * downloaded images are compressed with Tiny, and their paths wait in
 * uploadImageBusinessLicense_pass and uploadImageListStoreHeader until submission. Region levels
 * are fetched on demand and handed back to the selector through mHandler. A success body updates
 * the session, opens the detail screen and deletes temporary images.
 */
package com.mimerel.ordersystem.settlein;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.download.Download;
import com.mimerel.ordersystem.event.EventBusReceiptSelector;
import com.mimerel.ordersystem.imagespick.ImageBean;
import com.mimerel.ordersystem.imagespick.ImageShowPickerBean;
import com.mimerel.ordersystem.imagespick.ImageShowPickerListener;
import com.mimerel.ordersystem.imagespick.ImageShowPickerView;
import com.mimerel.ordersystem.imagespick.Loader;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.ApiRequestListenerUpload;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.ErrorParentSingleListener;
import com.mimerel.ordersystem.listener.GlideReadyListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.NextAreaBean;
import com.mimerel.ordersystem.response.NextAreaBeanTools;
import com.mimerel.ordersystem.response.ShopInfoVo;
import com.mimerel.ordersystem.response.SmsCodeBean;
import com.mimerel.ordersystem.response.SmsCodeTools;
import com.mimerel.ordersystem.response.UserSettleInUploadBean;
import com.mimerel.ordersystem.response.UserSettleInUploadSuccesOutSideTools;
import com.mimerel.ordersystem.response.UserSettleInUploadSuccessOutSide;
import com.mimerel.ordersystem.response.UserSettleInUploadTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.jdselect.BottomDialogAddressReceipt;
import com.mimerel.ordersystem.ui.jdselect.BottomDialogCloseListener;
import com.mimerel.ordersystem.ui.jdselect.DataProvider;
import com.mimerel.ordersystem.ui.jdselect.ISelectAble;
import com.mimerel.ordersystem.ui.jdselect.SelectedListener;
import com.mimerel.ordersystem.ui.jdselect.SelectorReceipt;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.utils.TimeUtilSer;
import com.mimerel.ordersystem.views.ClearEditText;
import com.mimerel.ordersystem.views.ClearEditTextReceipt;
import com.flyco.roundview.RoundTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileFilter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * mActivityInstance, startRequest, sendMsg and _sessionErrorActivity are inherited through
 * ErrorActivity, and this screen fills that base's hooks (content view, toolbar, views, extras,
 * back). The class implements ErrorParentSingleListener but adds no members of its own for it.
 */
public class UserSettleInActivity extends ErrorActivity implements ErrorParentSingleListener {
    /**
     * Views bound from activity_user_settle_in. Work that finishes later, such as timer ticks,
     * posted runnables and compression or network callbacks, null-checks several of these before
     * use.
     */
    @BindView(R.id.buttonsettleinsubmit)
    RoundTextView buttonSettleInSubmit;
    @BindView(R.id.imageviewbusinesslicenseclick)
    ImageView imageViewBusinessLicenseClick;
    @BindView(R.id.imageviewbusinesslicensevalue)
    ImageView imageViewBusinessLicenseValue;
    @BindView(R.id.textviewbusinesslicenserightdes)
    TextView textViewBusinessLicenseRightDes;
    @BindView(R.id.textviewbootomheightinsettlein)
    TextView textViewBootomHeightInSettleIn;
    @BindView(R.id.it_picker_viewinsettlein)
    ImageShowPickerView it_picker_viewInSettleIn;
    @BindView(R.id.editviewstorenameinsettlein)
    ClearEditText editViewStoreNameInSettleIn;
    @BindView(R.id.editviewbusinessarea)
    ClearEditText editViewBusinessArea;
    @BindView(R.id.textviewbusinessareaunit)
    ImageView textViewBusinessAreaUnit;
    @BindView(R.id.editviewpersoninsettlein)
    ClearEditText editViewPersonInSettleIn;
    @BindView(R.id.editviewphoneinsettlein)
    ClearEditText editViewPhoneInSettleIn;
    @BindView(R.id.btn_codeagainsettlein)
    RoundTextView btnCodeAgainSettleIn;
    @BindView(R.id.editviewverificationcodeinsettlein)
    ClearEditText editViewVerificationCodeInSettleIn;
    @BindView(R.id.textviewareainsettlein)
    TextView textViewAreaInSettleIn;
    @BindView(R.id.layoutchooseareainsettlein)
    RelativeLayout layoutChooseAreaInSettleIn;
    @BindView(R.id.editviewareadetailinsettlemore)
    ClearEditTextReceipt editViewAreaDetailInSettleMore;
    @BindView(R.id.layoutcontentverificationcodeinsettlein)
    RelativeLayout layoutContentVerificationCodeInSettlein;

    /**
     * Rebuilt on every tap of the area row, so each tap shows a fresh selector; the close listener
     * dismisses whichever instance is current.
     */
    private BottomDialogAddressReceipt dialogAddress;
    /**
     * Per-level lists of selectable areas used only by the edit-mode selector; index rank − 1
     * holds the children of the area with that rank, filled by step 2 of the detail load. It is
     * cleared at the start of every detail load and set to null in onDestroy when non-empty.
     */
    private ArrayList<ArrayList<ISelectAble>> allDatasList = new ArrayList<>();
    /**
     * Storefront photo paths that go into shopImgFiles. Picks and downloads append to it, the
     * picker's delete callback removes from it, and both checkEdit and submit test it for
     * emptiness. methodDeleteImageFile clears it and sets it to null once its background pass
     * succeeds.
     */
    private ArrayList<ImageBean> uploadImageListStoreHeader = new ArrayList<>();//上传的店铺门头照列表
    /**
     * Path kept only for later deletion: set by camera shots (flag 6004) and by the copied license
     * file in edit mode, never by album picks (flag 6005), so a file the user picked from the
     * gallery is never recorded here.
     */
    private String uploadImageBusinessLicense_original = "";
    /**
     * Path of the license file actually uploaded as shopPermitFile; its emptiness blocks
     * submission and counts as "unedited" in checkEdit.
     */
    private String uploadImageBusinessLicense_pass = "";
    /**
     * Value of extra_jumpfrom_where; 6021 makes the toolbar's login button simply finish, and the
     * value is forwarded to the detail screen as the parent source.
     */
    private int jumpFromFlag;
    /**
     * Mode switch read from the intent: true hides the SMS code row, skips the code check and
     * sends the update request instead of the insert.
     */
    private boolean isedit_usersettlein_upload_detail;
    /**
     * Shared Tiny options (ARGB_8888, quality 90), created in onCreate before any image can be
     * picked, so every compression call sees the same settings.
     */
    private Tiny.FileCompressOptions compressOptions;
    /**
     * Last area the user reached; its getAreaId() becomes the areaId form field. The selector
     * callbacks set it, and step 5 of the edit-mode load rebuilds it from the stored leaf area;
     * submit refuses to proceed while it is empty.
     */
    private ISelectAble iSelectAbleLastOne;
    /**
     * Saved record in edit mode. Step 0 of the detail load replaces the intent copy with the
     * fetched bean; its shopInfoId goes into the update request and its areas feed the selector
     * and the 2793 event.
     */
    private UserSettleInUploadBean extra_usersettleinuploadbean;
    private KProgressHUD mProgressHUD;
    /**
     * Used on permanent permission denial to send the user to the app settings page with request
     * code 681.
     */
    private PermissionSetting mSetting;
    /**
     * Countdown length in seconds; the SMS code response overwrites it with the server's value
     * before a new timer is built.
     */
    private int timeTotal = 60;
    /**
     * The first countdown runs timeTotal's initial value: 60 × 1000 = 60000 ms, with a tick every
     * 1000 ms. A code response replaces it with a timer of the server's length.
     */
    private CountDownTimer downTimer = createDownTimer(timeTotal);

    /**
     * Builds a fresh timer because CountDownTimer's length is fixed at construction. seconds *
     * 1000L is computed in long, so 60 gives 60000 ms; each tick writes whole seconds left, e.g.
     * 42000 ms shows 42, and onFinish re-enables the button with the retry text.
     */
    private CountDownTimer createDownTimer(int seconds) {
        return new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btnCodeAgainSettleIn != null) {
                    btnCodeAgainSettleIn.setText("还剩余" + millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                if (btnCodeAgainSettleIn != null) {
                    btnCodeAgainSettleIn.setEnabled(true);
                    btnCodeAgainSettleIn.setText("请重新获取");
                }
            }
        };
    }
    /**
     * Receiver of the selector level currently being filled, captured in provideData; the handler
     * passes the fetched list to it, and nothing is delivered while it is empty.
     */
    private DataProvider.DataReceiver receiverOut;
    /**
     * Message codes for mHandler: 214 carries an area list for the selector, 215 carries the
     * joined area names for the area label.
     */
    private final int HANDLER_RECEIVEDATAS_REGISTER = 214;
    private final int HANDLER_RECEIVEDATAS_TEXT_REGISTER = 215;
    /**
     * Created with the no-argument Handler constructor while the activity is being built, so it is
     * tied to that thread's looper and runs these updates there, whatever thread the network or
     * selector callback that sends the message ran on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_RECEIVEDATAS_REGISTER:
                    if (!ObjectUtils.isEmpty(receiverOut)) {
                        receiverOut.send((ArrayList<ISelectAble>) msg.obj);
                    }
                    break;
                case HANDLER_RECEIVEDATAS_TEXT_REGISTER:
                    if (textViewAreaInSettleIn != null) {
                        textViewAreaInSettleIn.setText((String) msg.obj);
                    }
                    break;
            }
        }
    };
    /**
     * Single slot for the current alert or action sheet; code that opens a new one first closes
     * the one held here, so at most one of these dialogs is tracked at a time.
     */
    private AlertView mAlertView;
    /**
     * Set to true by glideReadyListener when Glide delivers a drawable for the license preview.
     */
    private boolean isLoadBusinessLicenseSuccessed = false;
    /**
     * True in edit mode until event 2792 clears it; while it holds, the area dialog opens with the
     * stored areas preselected, and afterwards it opens a plain five-level selector.
     */
    private boolean flagUseConstructorMore = false;
    private MaterialDialog materialDialogUploadSettleIn;
    /**
     * Copy of the shop record built from the success response and passed to the detail screen as
     * extra_usersettleinuploadbean.
     */
    private UserSettleInUploadBean userSettleInUploadBean_for_extra;
    private String fullNameLastOne;
    private String fullNameHasChange;

    /**
     * Every branch but submit hides the keyboard first, and every branch ignores a tap that
     * DoubleClickListener reports as a fast repeat, so one tap cannot open two dialogs or send two
     * requests.
     */
    @OnClick({R.id.btn_codeagainsettlein, R.id.buttonsettleinsubmit, R.id.imageviewbusinesslicenseclick, R.id.imageviewbusinesslicensevalue, R.id.layoutchooseareainsettlein})
    public void clickInSettleIn(View v) {
        switch (v.getId()) {
            case R.id.btn_codeagainsettlein:
                // The code button checks the phone in the same order as submit: empty, then
                // RegexUtils' simple mobile pattern, then its exact pattern; the first failure
                // shows one alert and returns without sending.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                    String registerPhone = editViewPhoneInSettleIn.getText().toString().trim();
                    if (TextUtils.isEmpty(registerPhone)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入手机号~", true);
                        return;
                    }
                    if (!TextUtils.isEmpty(registerPhone)) {
                        if (!RegexUtils.isMobileSimple(registerPhone)) {
                            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "电话格式不对~", true);
                            return;
                        }
                        if (!RegexUtils.isMobileExact(registerPhone)) {
                            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入有效手机号~", true);
                            return;
                        }
                    }
                    // With no connection the wireless settings screen opens instead of a request,
                    // so the button text and timer stay as they were.
                    if (NetworkUtils.isConnected()) {
                        method_code(registerPhone);
                    } else {
                        CommUtils.openWirelessSettings(mActivityInstance);
                    }
                }
                break;
            case R.id.buttonsettleinsubmit:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    method_uploadButtonInsertOrUpdate();
                }
                break;
            // Both the add icon and the shown license image reopen the camera/album chooser, so
            // tapping an existing license replaces it; the 1 or 0 passed along only reaches the
            // album callback.
            case R.id.imageviewbusinesslicenseclick:
                KeyboardUtils.hideSoftInput(mActivityInstance);
                if (!DoubleClickListener.isFastDoubleClick()) {
                    methodShowBusinessLicenseDialog(1);
                }
                break;
            case R.id.imageviewbusinesslicensevalue:
                KeyboardUtils.hideSoftInput(mActivityInstance);
                if (!DoubleClickListener.isFastDoubleClick()) {
                    methodShowBusinessLicenseDialog(0);
                }
                break;
            case R.id.layoutchooseareainsettlein:
                KeyboardUtils.hideSoftInput(mActivityInstance);
                if (!DoubleClickListener.isFastDoubleClick()) {
                    // The stored-area selector is used only in edit mode and only while
                    // flagUseConstructorMore is still true.
                    if (isedit_usersettlein_upload_detail && flagUseConstructorMore) {
                        showSeletctDialogNew(true);
                    } else {
                        showSeletctDialogNew(false);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are configured in initViews and compressOptions exists before
        // processExtraData, which in edit mode may start the detail load that fills those views
        // and compresses nothing until later.
        super.onCreate(savedInstanceState);
        this.mActivityInstance = UserSettleInActivity.this;
        mSetting = new PermissionSetting(this);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        initViews();
        // Compression keeps full ARGB_8888 colour at JPEG quality 90 for both license and
        // storefront images.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
        compressOptions.quality = 90;
        processExtraData();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.usersettleinactivityoutside));
    }

    /**
     * Reads the extras itself through processExtraDataShadow, so the right-hand button can be
     * chosen from the edit flag without depending on processExtraData having run: "保存" submits in
     * edit mode, otherwise "去登录" either finishes (source 6021) or goes to the not-logged-in
     * handling.
     */
    @Override
    protected void initToolBar(ToolbarHelper baseheader) {
        processExtraDataShadow();
        baseheader.setLayoutSao(false, null);
        baseheader.setTitle("用户入驻");
        // The toolbar back arrow goes through the same unsaved-input check as the hardware back
        // key.
        baseheader.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEdit();
            }
        });
        baseheader.setLayoutClose(false, "", null);
        if (isedit_usersettlein_upload_detail) {
            baseheader.setLayoutRight(true, 1, "保存", new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    method_uploadButtonInsertOrUpdate();
                }
            });
        } else {
            baseheader.setLayoutRight(true, 1, "去登录", new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                    if (jumpFromFlag == 6021) {
                        methodBack();
                    } else {
                        CommUtils.methodHandlerNotLoggedInSimple();
                    }
                }
            });
        }
    }

    /**
     * The spacer at the bottom is set to a third of the screen height, e.g. 2400 px gives 800 px,
     * leaving room to scroll the last fields above the keyboard.
     */
    @Override
    protected void initViews() {
        ViewGroup.LayoutParams layoutParamsBottom = textViewBootomHeightInSettleIn.getLayoutParams();
        layoutParamsBottom.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParamsBottom.height = ScreenUtils.getScreenHeight() / 3;
        textViewBootomHeightInSettleIn.setLayoutParams(layoutParamsBottom);
        methodRxImagePickerViewListener();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_settle_in;
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected void onClickNodata(View v) {

    }

    /**
     * Only the first back event is intercepted and consumed (returns true); repeated events from a
     * held key fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            checkEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes at once only when every text field, the area label, the license path and the photo
     * list are all empty; any input at all routes to the exit confirmation instead.
     */
    private void checkEdit() {
        CommUtils.checkMaterialDialog(materialDialogUploadSettleIn);
        KeyboardUtils.hideSoftInput(mActivityInstance);
        if (TextUtils.isEmpty(editViewStoreNameInSettleIn.getText().toString().trim()) &&
                TextUtils.isEmpty(editViewBusinessArea.getText().toString().trim()) &&
                TextUtils.isEmpty(editViewPersonInSettleIn.getText().toString().trim()) &&
                TextUtils.isEmpty(editViewPhoneInSettleIn.getText().toString().trim()) &&
                TextUtils.isEmpty(editViewVerificationCodeInSettleIn.getText().toString().trim()) &&
                TextUtils.isEmpty(textViewAreaInSettleIn.getText().toString().trim()) &&
                TextUtils.isEmpty(editViewAreaDetailInSettleMore.getText().toString().trim()) &&
                TextUtils.isEmpty(uploadImageBusinessLicense_pass) &&
                uploadImageListStoreHeader.isEmpty()) {
            methodBack();
        } else {
            methodAlertView();
        }
    }

    /**
     * Acts as a toggle on the shared alert slot: with no alert held it shows the exit
     * confirmation, otherwise it only dismisses and clears the held alert, so a second back press
     * is needed to see the prompt. In the confirmation, position −1 is the cancel button and any
     * other position finishes the screen.
     */
    private void methodAlertView() {
        if (mAlertView == null) {
            mAlertView = new AlertView("提示", "您还未提交，确定退出编辑吗？", "取消", new String[]{"退出"},
                    null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        methodBack();
                    } else {
                        CommUtils.checkDialog(mAlertView);
                        if (mAlertView != null) {
                            mAlertView = null;
                        }
                    }
                }
            });
            mAlertView.setCancelable(true).show();
        } else {
            CommUtils.checkDialog(mAlertView);
            mAlertView = null;
        }
    }

    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Side-effect-free read of the three extras; processExtraData reads the same keys and then
     * also switches the UI and may start loading.
     */
    public void processExtraDataShadow() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            isedit_usersettlein_upload_detail = bundle.getBoolean("extra_key_isedit_usersettlein_upload_detail");
            extra_usersettleinuploadbean = bundle.getParcelable("extra_key_usersettleinuploadbean");
        }
    }

    @Override
    public void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            isedit_usersettlein_upload_detail = bundle.getBoolean("extra_key_isedit_usersettlein_upload_detail");
            extra_usersettleinuploadbean = bundle.getParcelable("extra_key_usersettleinuploadbean");
            if (isedit_usersettlein_upload_detail) {
                flagUseConstructorMore = true;
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (btnCodeAgainSettleIn != null) {
                            btnCodeAgainSettleIn.setVisibility(View.GONE);
                        }
                        if (layoutContentVerificationCodeInSettlein != null) {
                            layoutContentVerificationCodeInSettlein.setVisibility(View.GONE);
                        }
                    }
                });
                gainUserSettleInDetail();
            } else {
                flagUseConstructorMore = false;
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (btnCodeAgainSettleIn != null) {
                            btnCodeAgainSettleIn.setVisibility(View.VISIBLE);
                        }
                        if (layoutContentVerificationCodeInSettlein != null) {
                            layoutContentVerificationCodeInSettlein.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
        scheduleDismiss();
        isedit_usersettlein_upload_detail = false;
        if (!ObjectUtils.isEmpty(userSettleInUploadBean_for_extra)) {
            userSettleInUploadBean_for_extra = null;
        }
        if (!ObjectUtils.isEmpty(extra_usersettleinuploadbean)) {
            extra_usersettleinuploadbean = null;
        }
        if (!ObjectUtils.isEmpty(receiverOut)) {
            receiverOut = null;
        }
        if (!ObjectUtils.isEmpty(iSelectAbleLastOne)) {
            iSelectAbleLastOne = null;
        }
        // allDatasList becomes null only when it held data; an empty list is left in place.
        if (allDatasList != null && !allDatasList.isEmpty()) {
            allDatasList.clear();
            allDatasList = null;
        }
        LogUtils.d("devlog------>" + UserSettleInActivity.this.getClass().getSimpleName() + "----onDestroy");

        CommUtils.checkDialog(mAlertView);
        if (mAlertView != null) {
            mAlertView = null;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        methodDeleteImageFile();
        if (mSetting != null) {
            mSetting = null;
        }
    }

    /**
     * Wires the storefront picker: tapping add opens the camera/album chooser with the picker's
     * remaining count, tapping a thumbnail opens a read-only dark gallery at that position over
     * all current paths, and delete removes an entry from the upload list.
     */
    private void methodRxImagePickerViewListener() {
        it_picker_viewInSettleIn.setImageLoaderInterface(new Loader()); // 加载图片框架需要用户自己处理
        it_picker_viewInSettleIn.setShowAnim(true); // 是否展示动态效果
        it_picker_viewInSettleIn.setmAddLabel(R.drawable.addpublish); // 定义没有图片时添加图片的图标
        it_picker_viewInSettleIn.setPickerListener(new ImageShowPickerListener() { // 处理点击未添加与已添加的监听
            @Override
            public void addOnClickListener(int remainNum) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                methodShowSelectDialog(remainNum);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> dataList,
                                           int position, int remainNum) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                ArrayList<String> data = new ArrayList<>();
                for (ImageShowPickerBean imageShowPickerBean : dataList) {
                    data.add(imageShowPickerBean.getImageShowPickerUrl());
                }
                Album.gallery(mActivityInstance)
                        .checkedList(data)
                        .checkable(false)
                        .currentPosition(position)
                        .widget(
                                Widget.newDarkBuilder(mActivityInstance)
                                        .title("图片查看")
                                        .build()
                        )
                        .onResult(new Action<ArrayList<String>>() {
                            @Override
                            public void onAction(ArrayList<String> result) {

                            }
                        })
                        .start();
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> dataList,
                                          int position, int remainNum) {

            }

            @Override
            public void delOnClickListener(int remainNum, int position) {
                if (!uploadImageListStoreHeader.isEmpty()) {
                    uploadImageListStoreHeader.remove(remainNum);
                }
            }
        });
        it_picker_viewInSettleIn.show();
    }

    /**
     * Action sheet for the license: position 0 asks for camera and storage permissions then
     * shoots, position 1 asks for storage then opens the single-choice album. Denial shows a
     * toast, and if the user has chosen never to be asked again, the settings prompt opens.
     */
    private void methodShowBusinessLicenseDialog(int _remainNum) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("请选择照片", null, "取消", null,
                new String[]{"拍照", "相册选择"}, mActivityInstance, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // 拍照
                            AndPermission.with(mActivityInstance)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale(new RuntimeRationale())
                                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            picChooseCallbackBuinessLicense.clickCamera(0);
                                        }
                                    })
                                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                            // 判断用户是否 勾选：禁止后不再询问 并拒绝了权限。
                                            if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                mSetting.showSetting(681, mActivityInstance, permissions);
                                            }
                                        }
                                    })
                                    .start();
                        } else if (position == 1) {
                            // 相册选择
                            // 读写内存卡权限
                            AndPermission.with(mActivityInstance)
                                    .runtime()
                                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale(new RuntimeRationale())
                                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            picChooseCallbackBuinessLicense.clickAlbum(1, _remainNum);
                                        }
                                    })
                                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                            // 判断用户是否 勾选：禁止后不再询问 并拒绝了权限。
                                            if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                mSetting.showSetting(681, mActivityInstance, permissions);
                                            }
                                        }
                                    })
                                    .start();
                        }
                    }
                });
        mAlertView.setCancelable(true).show();
    }

    /**
     * Same chooser for storefront photos, but the album branch also asks for CAMERA, and
     * picChooseCallbackInSettleIn.clickAlbum then asks for storage again before the album opens;
     * _remainNum is carried through to size the multi-choice album.
     */
    private void methodShowSelectDialog(int _remainNum) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("请选择照片", null, "取消", null,
                new String[]{"拍照", "相册选择"}, mActivityInstance, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // 拍照
                            AndPermission.with(mActivityInstance)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale(new RuntimeRationale())
                                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            picChooseCallbackInSettleIn.clickCamera(0);
                                        }
                                    })
                                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                            // 判断用户是否 勾选：禁止后不再询问 并拒绝了权限。
                                            if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                mSetting.showSetting(681, mActivityInstance, permissions);
                                            }
                                        }
                                    })
                                    .start();
                        } else if (position == 1) {
                            // 相册选择
                            // 读写内存卡、相机权限
                            AndPermission.with(mActivityInstance)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale(new RuntimeRationale())
                                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            picChooseCallbackInSettleIn.clickAlbum(1, _remainNum);
                                        }
                                    })
                                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                            // 判断用户是否 勾选：禁止后不再询问 并拒绝了权限。
                                            if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                mSetting.showSetting(681, mActivityInstance, permissions);
                                            }
                                        }
                                    })
                                    .start();
                        }
                    }
                });
        mAlertView.setCancelable(true).show();
    }

    interface PicChooseCallbackInSettleIn {
        void clickCamera(int flag);

        void clickAlbum(int flag, int _remainNum);
    }

    /**
     * Storefront sources. The camera writes to the app's external files folder under a
     * TimeUtilSer.getNowPic() name and passes the path on for compression; that name does not
     * carry the usersettlein prefix that methodDeleteImageFile sweeps.
     */
    private PicChooseCallbackInSettleIn picChooseCallbackInSettleIn = new PicChooseCallbackInSettleIn() {
        @Override
        public void clickCamera(int flag) {
            Album.camera(mActivityInstance)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            CommUtils.displayToastShort(mActivityInstance, getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }

        @Override
        public void clickAlbum(int flag, int _remainNum) {
            AndPermission.with(mActivityInstance)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new RuntimeRationale())
                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            clickAlum(_remainNum);
                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                            // 判断用户是否 勾选：禁止后不再询问 并拒绝了权限。
                            if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                mSetting.showSetting(681, mActivityInstance, permissions);
                            }
                        }
                    })
                    .start();
        }
    };

    /**
     * Single-choice album for the license; only the first returned file is used and is tagged
     * 6005, so its path is uploaded but never recorded for deletion. An empty or null result only
     * logs.
     */
    private void clickAlumBusinesslicense(int _remainNum) {
        Album.image(mActivityInstance) // Image selection.
                .singleChoice() // Single Mode.
                .camera(true) // Whether the camera function is supported, the default is: true.
                .columnCount(3) // Column number of pictures or albums.
                .widget(
                        Widget.newLightBuilder(mActivityInstance)
                                .title("选择图库") // Title.
                                .statusBarColor(Color.WHITE) // StatusBar color.
                                .toolBarColor(Color.WHITE) // Toolbar color.
                                .mediaItemCheckSelector(Color.BLUE, Color.RED) // Image or video selection box.
                                .bucketItemCheckSelector(Color.BLUE, Color.WHITE) // Select the folder selection box.
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(mActivityInstance) // Light-style.
                                                .setButtonSelector(Color.BLUE, Color.WHITE) // Button selector.
                                                .build()
                                )
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (ObjectUtils.isEmpty(result)) {
                            LogUtils.d("devlog---->相机选择 数据为空值");
                        } else {
                            if (!result.isEmpty()) {
                                fillImagesLogicBuinessLience(result.get(0).getPath(), 6005);
                            } else {
                                LogUtils.d("devlog---->相机选择 数据为空值");
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        CommUtils.displayToastShort(mActivityInstance, "取消了");
                    }
                })
                .start();
    }

    interface PicChooseCallbackBuinessLicense {
        void clickCamera(int flag);

        void clickAlbum(int flag, int _remainNum);
    }

    /**
     * License sources. The camera file is named usersettlein plus the current millis, which is the
     * prefix methodDeleteImageFile sweeps from the same folder, and it is tagged 6004 so its path
     * is also kept for deletion.
     */
    private PicChooseCallbackBuinessLicense picChooseCallbackBuinessLicense = new PicChooseCallbackBuinessLicense() {
        @Override
        public void clickCamera(int flag) {
            Album.camera(mActivityInstance)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "usersettlein" + TimeUtils.getNowMills() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            fillImagesLogicBuinessLience(result, 6004);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            CommUtils.displayToastShort(mActivityInstance, getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }

        @Override
        public void clickAlbum(int flag, int _remainNum) {
            AndPermission.with(mActivityInstance)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new RuntimeRationale())
                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            clickAlumBusinesslicense(_remainNum);
                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                            // 判断用户是否 勾选：禁止后不再询问 并拒绝了权限。
                            if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                mSetting.showSetting(681, mActivityInstance, permissions);
                            }
                        }
                    })
                    .start();
        }
    };

    /**
     * Allows _remainNum + 1 picks, e.g. a remaining count of 2 allows three; each returned path is
     * compressed and added separately, in the order the album returns them.
     */
    public void clickAlum(int _remainNum) {
        Album.image(mActivityInstance) // Image selection.
                .multipleChoice()
                .camera(true) // Whether the camera function is supported, the default is: true.
                .columnCount(3) // Column number of pictures or albums.
                .selectCount(_remainNum + 1) // Configure the size of the selection list.
                .widget(
                        Widget.newLightBuilder(mActivityInstance)
                                .title("选择图库") // Title.
                                .statusBarColor(Color.WHITE) // StatusBar color.
                                .toolBarColor(Color.WHITE) // Toolbar color.
                                .mediaItemCheckSelector(Color.BLUE, Color.RED) // Image or video selection box.
                                .bucketItemCheckSelector(Color.BLUE, Color.WHITE) // Select the folder selection box.
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(mActivityInstance) // Light-style.
                                                .setButtonSelector(Color.BLUE, Color.WHITE) // Button selector.
                                                .build()
                                )
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (result != null && !result.isEmpty()) {
                            for (int i = 0; i < result.size(); i++) {
                                fillImagesLogic(result.get(i).getPath());
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        CommUtils.displayToastShort(mActivityInstance, "取消了");
                    }
                })
                .start();
    }

    /**
     * Compresses the picked license and stores where the result lives: on success the Tiny output,
     * on failure the untouched source. For camera shots (6004) the same path is also kept as
     * _original. A new pick overwrites both fields, and the callback then shows whatever _pass now
     * holds.
     */
    private void fillImagesLogicBuinessLience(final String _imagePath, final int action_flag) {
        if (!TextUtils.isEmpty(_imagePath)) {
            LogUtils.d("devlog----营业执照的原始图片位置---->" + _imagePath);
            Tiny.getInstance().source(_imagePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    if (!isSuccess) {
                        //压缩失败
                        uploadImageBusinessLicense_pass = _imagePath;
                        if (action_flag == 6004) {
                            uploadImageBusinessLicense_original = _imagePath;
                        }
                        LogUtils.d("devlog----->营业执照压缩  失败---->" + _imagePath);
                    } else {
                        uploadImageBusinessLicense_pass = outfile;
                        if (action_flag == 6004) {
                            uploadImageBusinessLicense_original = outfile;
                        }
                        LogUtils.d("devlog----->营业执照压缩 成功---->" + outfile);
                    }
                    methodFillBusinessLicense(uploadImageBusinessLicense_pass);
                }
            });
        }
    }

    /**
     * Used by picks and by the edit-mode download. A non-empty path swaps the add icon for the
     * preview, loads the file with Glide without disk caching, and makes a long press open that
     * same path full-screen; an empty path shows a toast and restores the add icon and plain
     * label.
     */
    private void methodFillBusinessLicense(final String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {

            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (imageViewBusinessLicenseClick != null) {
                        imageViewBusinessLicenseClick.setVisibility(View.GONE);
                    }
                    if (imageViewBusinessLicenseValue != null) {
                        imageViewBusinessLicenseValue.setVisibility(View.VISIBLE);
                    }
                    // Glide is only started while the activity is alive; otherwise the views are
                    // still switched and only a log line is written.
                    if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                        GlideApp.with(UserSettleInActivity.this).load(new File(_imagePath))
                                .placeholder(R.drawable.iconerrorone)
                                .error(R.drawable.iconerrorone)
                                .fallback(R.drawable.iconerrorone)
                                .centerInside()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (glideReadyListener != null) {
                                            glideReadyListener.chatPngReady(resource);
                                        }
                                        LogUtils.d("devlog---加载的图片  营业执照   资源--->" + resource);
                                        return false;
                                    }
                                })
                                .into(imageViewBusinessLicenseValue);
                    } else {
                        LogUtils.d("devlog-----" + UserSettleInActivity.this.getClass().getSimpleName()
                                + ".this---该界面的Activity 已经死掉了,图片已经加载不出来");
                    }
                    textViewBusinessLicenseRightDes.setText("点击上传（长按查看大图）");
                    if (imageViewBusinessLicenseValue != null) {
                        imageViewBusinessLicenseValue.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                KeyboardUtils.hideSoftInput(mActivityInstance);
                                CommUtils.methodBigImageView(mActivityInstance, _imagePath);
                                return true;
                            }
                        });
                    }
                }
            });

        } else {
            CommUtils.displayToastShort(mActivityInstance, "营业执照图片路径为空~");
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (imageViewBusinessLicenseClick != null) {
                        imageViewBusinessLicenseClick.setVisibility(View.VISIBLE);
                    }
                    if (imageViewBusinessLicenseValue != null) {
                        imageViewBusinessLicenseValue.setVisibility(View.GONE);
                    }
                    textViewBusinessLicenseRightDes.setText("点击上传");
                }
            });
        }
    }

    private GlideReadyListener glideReadyListener = new GlideReadyListener() {
        @Override
        public void chatPngReady(Drawable resource) {
            if (resource != null) {
                isLoadBusinessLicenseSuccessed = true;
            }
        }
    };

    /**
     * Compresses one storefront image and appends the result, or the source path if compression
     * fails, to both the picker and the upload list in the same callback, keeping the two in step.
     */
    private void fillImagesLogic(String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {
            Tiny.getInstance().source(_imagePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    if (!isSuccess) {
                        //压缩失败
                        ImageBean imageBean = new ImageBean(_imagePath);
                        LogUtils.d("devlog---门头照 图片压缩--失败=>" + outfile);
                        if (it_picker_viewInSettleIn != null) {
                            it_picker_viewInSettleIn.addData(imageBean);
                        }
                        uploadImageListStoreHeader.add(imageBean);
                    } else {
                        LogUtils.d("devlog---门头照 图片压缩成功=>" + outfile);
                        ImageBean imageBean = new ImageBean(outfile);
                        if (it_picker_viewInSettleIn != null) {
                            it_picker_viewInSettleIn.addData(imageBean);
                        }
                        uploadImageListStoreHeader.add(imageBean);
                    }
                }
            });
        }
    }

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Validates in screen order and stops at the first gap with one alert: name, area size,
     * contact, phone (empty, simple, exact), SMS code (insert mode only), region, detailed
     * address, license, at least one photo. Only then is a confirmation shown.
     */
    private void method_uploadButtonInsertOrUpdate() {
        KeyboardUtils.hideSoftInput(mActivityInstance);
        if (TextUtils.isEmpty(editViewStoreNameInSettleIn.getText().toString().trim())) {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请填写店铺名称~", true);
            return;
        }
        if (TextUtils.isEmpty(editViewBusinessArea.getText().toString().trim())) {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入营业面积~", true);
            return;
        }
        if (TextUtils.isEmpty(editViewPersonInSettleIn.getText().toString().trim())) {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入姓名~", true);
            return;
        }
        String registerPhone = editViewPhoneInSettleIn.getText().toString().trim();
        if (TextUtils.isEmpty(registerPhone)) {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入手机号~", true);
            return;
        }
        if (!TextUtils.isEmpty(registerPhone)) {
            if (!RegexUtils.isMobileSimple(registerPhone)) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "电话格式不对~", true);
                return;
            }
            if (!RegexUtils.isMobileExact(registerPhone)) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入有效手机号~", true);
                return;
            }
        }
        if (!isedit_usersettlein_upload_detail) {
            if (TextUtils.isEmpty(editViewVerificationCodeInSettleIn.getText().toString().trim())) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入短信验证码~", true);
                return;
            }
        }
        if (TextUtils.isEmpty(textViewAreaInSettleIn.getText().toString().trim())) {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请选择区域~", true);
            return;
        }
        if (TextUtils.isEmpty(editViewAreaDetailInSettleMore.getText().toString().trim())) {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请填写详细地址~", true);
            return;
        }
        if (TextUtils.isEmpty(uploadImageBusinessLicense_pass)) {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请上传营业执照~", true);
            return;
        }
        if (uploadImageListStoreHeader == null || uploadImageListStoreHeader.isEmpty()) {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请上传门头照片~", true);
            return;
        }
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"确定"},
                null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    // The confirmed branch runs inside a one-item Observable on the main thread so
                    // it is tracked by mCompositeDisposable and any exception is logged by the
                    // error consumer instead of propagating.
                    mCompositeDisposable.add(Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    // Both modes need a selected or restored area; edit mode also
                                    // needs the saved record for its shopInfoId, otherwise a toast
                                    // is shown and nothing is sent.
                                    if (!isedit_usersettlein_upload_detail) {
                                        if (!ObjectUtils.isEmpty(iSelectAbleLastOne)) {
                                            method_uploadInertSettleInInfo(iSelectAbleLastOne.getAreaId());
                                        } else {
                                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("保存数据异常~");
                                        }
                                    } else {
                                        if (!ObjectUtils.isEmpty(iSelectAbleLastOne)) {
                                            if (extra_usersettleinuploadbean != null) {
                                                method_uploadUpdateSettleInInfo(iSelectAbleLastOne.getAreaId());
                                            } else {
                                                ToastUtils.showShort("编辑数据异常~");
                                            }
                                        } else {
                                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("编辑数据异常~");
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (throwable != null) {
                                        LogUtils.d("devlog---提交用户入驻信息报错-->" + throwable.getLocalizedMessage());
                                    }
                                }
                            }));
                }
            }
        });
        mAlertView.setCancelable(true).show();
    }

    /**
     * Update request, sent as id 6029 to httpListenerUpload. Field values are trimmed text at the
     * moment of sending; the license is sent as one FileBinary and the photos as a list of them,
     * and no SMS code is included.
     */
    private void method_uploadUpdateSettleInInfo(String areaId) {
        if (!NetworkUtils.isConnected()) {
            CommUtils.openWirelessSettings(mActivityInstance);
        } else {
            CommUtils.checkMaterialDialog(materialDialogUploadSettleIn);
            materialDialogUploadSettleIn = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
            String shopNameSettleIn = editViewStoreNameInSettleIn.getText().toString().trim();
            String businessareaSettleIn = editViewBusinessArea.getText().toString().trim();
            String personinSettleIn = editViewPersonInSettleIn.getText().toString().trim();
            String phoneSettleIn = editViewPhoneInSettleIn.getText().toString().trim();
            String areaDetailSettleIn = editViewAreaDetailInSettleMore.getText().toString().trim();
            // Built from uploadImageBusinessLicense_pass, which submit has already checked is
            // non-empty.
            FileBinary binaryShopPermitFile = new FileBinary(new File(uploadImageBusinessLicense_pass));
            List<Binary> fileBinaryList = new ArrayList<>();
            List<String> fileBinaryListStr = new ArrayList<>();
            if (!ObjectUtils.isEmpty(uploadImageListStoreHeader) && !uploadImageListStoreHeader.isEmpty()) {
                for (ImageBean imageBean : uploadImageListStoreHeader) {
                    fileBinaryList.add(new FileBinary(new File(imageBean.getImageShowPickerUrl())));
                    fileBinaryListStr.add(imageBean.getImageShowPickerUrl());
                }
            }
            String SHOP_INFO_CERTIFICATION_INSERT = Constants.getInstance().updateShopInfoCertification();
            Request<String> stringRequest = new StringRequest(SHOP_INFO_CERTIFICATION_INSERT, RequestMethod.POST);
            stringRequest.add("shopInfoId", extra_usersettleinuploadbean.getShopInfoId());
            stringRequest.add("shopName", shopNameSettleIn);
            stringRequest.add("shopAcreage", businessareaSettleIn);
            stringRequest.add("contactPerson", personinSettleIn);
            stringRequest.add("phone", phoneSettleIn);
            stringRequest.add("areaId", areaId);
            stringRequest.add("detailAddress", areaDetailSettleIn);
            stringRequest.add("shopPermitFile", binaryShopPermitFile);
            stringRequest.add("shopImgFiles", fileBinaryList);
            stringRequest.setMultipartFormEnable(true);
            // The map mirrors the form fields and travels with the request to the listeners; here
            // photos appear as path strings rather than file binaries.
            Map<String, Object> map = new HashMap<>();
            map.put("shopInfoId", extra_usersettleinuploadbean.getShopInfoId());
            map.put("shopName", shopNameSettleIn);
            map.put("shopAcreage", businessareaSettleIn);
            map.put("contactPerson", personinSettleIn);
            map.put("phone", phoneSettleIn);
            map.put("areaId", areaId);
            map.put("detailAddress", areaDetailSettleIn);
            map.put("shopPermitFile", binaryShopPermitFile);
            map.put("shopImgFiles", fileBinaryListStr);
            startRequest(6029, stringRequest, map, httpListenerUpload, true, true);
        }
    }

    /**
     * Insert request, sent as id 6003; unlike the update it carries the SMS code and no
     * shopInfoId, and otherwise builds the same multipart body and parallel map.
     */
    private void method_uploadInertSettleInInfo(String areaId) {
        if (!NetworkUtils.isConnected()) {
            CommUtils.openWirelessSettings(mActivityInstance);
        } else {
            CommUtils.checkMaterialDialog(materialDialogUploadSettleIn);
            materialDialogUploadSettleIn = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
            String shopNameSettleIn = editViewStoreNameInSettleIn.getText().toString().trim();
            String businessareaSettleIn = editViewBusinessArea.getText().toString().trim();
            String personinSettleIn = editViewPersonInSettleIn.getText().toString().trim();
            String phoneSettleIn = editViewPhoneInSettleIn.getText().toString().trim();
            String verificationCodeInSettleIn = editViewVerificationCodeInSettleIn.getText().toString().trim();
            String areaDetailSettleIn = editViewAreaDetailInSettleMore.getText().toString().trim();
            FileBinary binaryShopPermitFile = new FileBinary(new File(uploadImageBusinessLicense_pass));
            List<Binary> fileBinaryList = new ArrayList<>();
            List<String> fileBinaryListStr = new ArrayList<>();
            if (!ObjectUtils.isEmpty(uploadImageListStoreHeader) && !uploadImageListStoreHeader.isEmpty()) {
                for (ImageBean imageBean : uploadImageListStoreHeader) {
                    fileBinaryList.add(new FileBinary(new File(imageBean.getImageShowPickerUrl())));
                    fileBinaryListStr.add(imageBean.getImageShowPickerUrl());
                }
            }
            String SHOP_INFO_CERTIFICATION_INSERT = Constants.getInstance().addShopInfoCertification();
            Request<String> stringRequest = new StringRequest(SHOP_INFO_CERTIFICATION_INSERT, RequestMethod.POST);
            stringRequest.add("shopName", shopNameSettleIn);
            stringRequest.add("shopAcreage", businessareaSettleIn);
            stringRequest.add("contactPerson", personinSettleIn);
            stringRequest.add("phone", phoneSettleIn);
            stringRequest.add("verificationCode", verificationCodeInSettleIn);
            stringRequest.add("areaId", areaId);
            stringRequest.add("detailAddress", areaDetailSettleIn);
            stringRequest.add("shopPermitFile", binaryShopPermitFile);
            stringRequest.add("shopImgFiles", fileBinaryList);
            stringRequest.setMultipartFormEnable(true);
            Map<String, Object> map = new HashMap<>();
            map.put("shopName", shopNameSettleIn);
            map.put("shopAcreage", businessareaSettleIn);
            map.put("contactPerson", personinSettleIn);
            map.put("phone", phoneSettleIn);
            map.put("verificationCode", verificationCodeInSettleIn);
            map.put("areaId", areaId);
            map.put("detailAddress", areaDetailSettleIn);
            map.put("shopPermitFile", binaryShopPermitFile);
            map.put("shopImgFiles", fileBinaryListStr);
            startRequest(6003, stringRequest, map, httpListenerUpload, true, true);
        }
    }

    /**
     * Parses upload responses by request id. Only a body code of 20000 marks the session logged in
     * and continues; any other code goes to onError with the server message. A response that
     * parses to an empty object dismisses the progress dialog and shows nothing else.
     */
    private ApiRequestListenerUpload<String> apiRequestListenerUpload = new ApiRequestListenerUpload<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSuccess(int what, Response<String> response, Request<String> request, Map<String, Object> map) {
            switch (what) {
                case 6003:
                    CommUtils.checkMaterialDialog(materialDialogUploadSettleIn);
                    UserSettleInUploadSuccesOutSideTools userSettleInUploadSuccesOutSideTools = UserSettleInUploadSuccesOutSideTools.getUserSettleInUploadSuccesOutSideTools(response.get().toString());
                    if (!ObjectUtils.isEmpty(userSettleInUploadSuccesOutSideTools)) {
                        if (userSettleInUploadSuccesOutSideTools.getCode() == 20000) {
                            _sessionErrorActivity.setLogin(true);
                            UserSettleInUploadSuccessOutSide userSettleInUploadSuccessOutSide = userSettleInUploadSuccesOutSideTools.getData();
                            if (!ObjectUtils.isEmpty(userSettleInUploadSuccessOutSide)) {
                                String userToken = userSettleInUploadSuccessOutSide.getUserToken();
                                String customerId = userSettleInUploadSuccessOutSide.getCustomerId();
                                String photoUrl = userSettleInUploadSuccessOutSide.getPhotoUrl();
                                String nickName = userSettleInUploadSuccessOutSide.getNickName();
                                String phone = userSettleInUploadSuccessOutSide.getPhone();
                                String trueName = userSettleInUploadSuccessOutSide.getTrueName();
                                int sex = userSettleInUploadSuccessOutSide.getSex();
                                String occupation = userSettleInUploadSuccessOutSide.getOccupation();
                                int constellation = userSettleInUploadSuccessOutSide.getConstellation();
                                int maritalStatus = userSettleInUploadSuccessOutSide.getMaritalStatus();
                                String hobby = userSettleInUploadSuccessOutSide.getHobby();
                                // An empty token leaves the session token as it was; every other
                                // profile field is written even when empty.
                                if (!TextUtils.isEmpty(userToken)) {
                                    _sessionErrorActivity.setToken(userToken);
                                }
                                _sessionErrorActivity.setCustomerId(customerId);
                                _sessionErrorActivity.setPhotoUrl(photoUrl);
                                _sessionErrorActivity.setNickName(nickName);
                                _sessionErrorActivity.setUserPhone(phone);
                                _sessionErrorActivity.setTrueName(trueName);
                                _sessionErrorActivity.setSex(sex);
                                _sessionErrorActivity.setOccupation(occupation);
                                _sessionErrorActivity.setConstellation(constellation);
                                _sessionErrorActivity.setMaritalStatus(maritalStatus);
                                _sessionErrorActivity.setHobby(hobby);
                                // methodFillUsersettleInInfo must run before the jump, because it
                                // builds the bean the detail screen receives.
                                ShopInfoVo shopInfoVo = userSettleInUploadSuccessOutSide.getShopInfoVo();
                                methodFillUsersettleInInfo(shopInfoVo);
                                methodJumptoDetailAndReleaseResources();
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, "获取店铺信息报错~");
                            }
                        } else {
                            LogUtils.d("devlog---->执行 userSettleInUploadTools.getMessage()= "
                                    + userSettleInUploadSuccesOutSideTools.getMessage());
                            apiRequestListenerUpload.onError(what, userSettleInUploadSuccesOutSideTools.getCode(), userSettleInUploadSuccesOutSideTools.getMessage());
                        }
                    }
                    break;
                case 6029:
                    CommUtils.checkMaterialDialog(materialDialogUploadSettleIn);
                    UserSettleInUploadTools userSettleInUploadTools = UserSettleInUploadTools.getUserSettleInUploadTools(response.get().toString());
                    if (!ObjectUtils.isEmpty(userSettleInUploadTools)) {
                        if (userSettleInUploadTools.getCode() == 20000) {
                            _sessionErrorActivity.setLogin(true);
                            UserSettleInUploadBean userSettleInUploadBean = userSettleInUploadTools.getData();
                            if (!ObjectUtils.isEmpty(userSettleInUploadBean)) {
                                // The update response returns a settle-in bean, so it is copied
                                // field by field into a ShopInfoVo; both success paths then share
                                // methodFillUsersettleInInfo and the same jump.
                                ShopInfoVo shopInfoVo = new ShopInfoVo();
                                shopInfoVo.setAreaId(userSettleInUploadBean.getAreaId());
                                shopInfoVo.setAreas(userSettleInUploadBean.getAreas());
                                shopInfoVo.setBusinessLicenseImg(userSettleInUploadBean.getBusinessLicenseImg());
                                shopInfoVo.setCheckCause(userSettleInUploadBean.getCheckCause());
                                shopInfoVo.setCheckStatusInfo(userSettleInUploadBean.getCheckStatusInfo());
                                shopInfoVo.setContactPerson(userSettleInUploadBean.getContactPerson());
                                shopInfoVo.setDetailAddress(userSettleInUploadBean.getDetailAddress());
                                shopInfoVo.setPhone(userSettleInUploadBean.getPhone());
                                shopInfoVo.setShopAcreage(userSettleInUploadBean.getShopAcreage());
                                shopInfoVo.setShopAddress(userSettleInUploadBean.getShopAddress());
                                shopInfoVo.setShopImgList(userSettleInUploadBean.getShopImgList());
                                shopInfoVo.setShopInfoCheckStatus(userSettleInUploadBean.getShopInfoCheckStatus());
                                shopInfoVo.setShopInfoId(userSettleInUploadBean.getShopInfoId());
                                shopInfoVo.setShopName(userSettleInUploadBean.getShopName());
                                methodFillUsersettleInInfo(shopInfoVo);
                                methodJumptoDetailAndReleaseResources();
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, "获取店铺信息报错~");
                            }
                        } else {
                            LogUtils.d("devlog---->执行 userSettleInUploadTools.getMessage()= "
                                    + userSettleInUploadTools.getMessage());
                            apiRequestListenerUpload.onError(what, userSettleInUploadTools.getCode(), userSettleInUploadTools.getMessage());
                        }
                    }
                    break;
            }
        }

        // Always closes the progress dialog first. Insert and update errors replace the held alert
        // with one showing the server message; any other id goes to the shared handler.
        @Override
        public void onError(int what, int code, String msg) {
            CommUtils.checkMaterialDialog(materialDialogUploadSettleIn);
            switch (what) {
                case 6003:
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", msg, false);
                    mAlertView.show();
                    break;
                case 6029:
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", msg, false);
                    mAlertView.show();
                    break;
                default:
                    CommUtils.onError(true, mActivityInstance, code, msg);
                    break;
            }
        }

        @Override
        public void addLog(int what, Request<String> request, Map<String, Object> map, String tag) {

        }
    };
    /**
     * Only HTTP 200 reaches body parsing; any other status closes the progress dialog and shows a
     * generic connection toast. Transport failures go to CommUtils.onFailedUpload.
     */
    private HttpListener<String> httpListenerUpload = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response, Request<String> request, Map<String, Object> map) {
            int resposeCode = response.getHeaders().getResponseCode();//服务器响应码
            if (resposeCode == 200) {
                apiRequestListenerUpload.onSuccess(what, response, request, map);
            } else {
                CommUtils.checkMaterialDialog(materialDialogUploadSettleIn);
                CommUtils.displayToastShort(mActivityInstance, "连接失败，请稍后重试");
            }
        }

        @Override
        public void onFailed(int what, Response<String> response, Request<String> request, Map<String, Object> map) {
            // 请求失败
            CommUtils.onFailedUpload((ErrorActivity) mActivityInstance, response);
        }
    };

    /**
     * Deletion is started before leaving but runs on a background thread. The detail screen gets
     * 6018 after an edit or 6020 after an insert, plus this screen's own source flag and the new
     * record; this screen then finishes.
     */
    private void methodJumptoDetailAndReleaseResources() {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("提交成功~");
        methodDeleteImageFile();
        Bundle bundle = new Bundle();
        if (isedit_usersettlein_upload_detail) {
            bundle.putInt("extra_jumpfrom_where", 6018);
        } else {
            bundle.putInt("extra_jumpfrom_where", 6020);
        }
        bundle.putInt("extra_jumpfrom_where_father_or_grandfather", jumpFromFlag);
        bundle.putParcelable("extra_usersettleinuploadbean", userSettleInUploadBean_for_extra);
        ActivityUtils.startActivity(bundle, UserSettleInDetailActivity.class);
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * An empty ShopInfoVo leaves both the session and the outgoing bean untouched. The id is
     * stringified with String.valueOf, e.g. 57 becomes "57", and is stored alongside the shop
     * name.
     */
    private void methodFillUsersettleInInfo(ShopInfoVo shopInfoVo) {
        if (!ObjectUtils.isEmpty(shopInfoVo)) {
            String shopInfoId = String.valueOf(shopInfoVo.getShopInfoId());
            String shopName = shopInfoVo.getShopName();
            _sessionErrorActivity.setShopInfoId(shopInfoId);
            _sessionErrorActivity.setShopInfoOrCommunityName(shopName);
            LogUtils.d("devlog-----店铺名称---==>" + _sessionErrorActivity.getShopInfoOrCommunityName());
            _sessionErrorActivity.setCommunityIdAndShopInfoId(shopInfoId, shopName);
            userSettleInUploadBean_for_extra = new UserSettleInUploadBean();
            userSettleInUploadBean_for_extra.setAreaId(shopInfoVo.getAreaId());
            userSettleInUploadBean_for_extra.setAreas(shopInfoVo.getAreas());
            userSettleInUploadBean_for_extra.setBusinessLicenseImg(shopInfoVo.getBusinessLicenseImg());
            userSettleInUploadBean_for_extra.setCheckCause(shopInfoVo.getCheckCause());
            userSettleInUploadBean_for_extra.setCheckStatusInfo(shopInfoVo.getCheckStatusInfo());
            userSettleInUploadBean_for_extra.setContactPerson(shopInfoVo.getContactPerson());
            userSettleInUploadBean_for_extra.setDetailAddress(shopInfoVo.getDetailAddress());
            userSettleInUploadBean_for_extra.setPhone(shopInfoVo.getPhone());
            userSettleInUploadBean_for_extra.setShopAcreage(shopInfoVo.getShopAcreage());
            userSettleInUploadBean_for_extra.setShopAddress(shopInfoVo.getShopAddress());
            userSettleInUploadBean_for_extra.setShopImgList(shopInfoVo.getShopImgList());
            userSettleInUploadBean_for_extra.setShopInfoCheckStatus(shopInfoVo.getShopInfoCheckStatus());
            userSettleInUploadBean_for_extra.setShopInfoId(shopInfoVo.getShopInfoId());
            userSettleInUploadBean_for_extra.setShopName(shopInfoVo.getShopName());
        }
    }

    /**
     * Background cleanup with four passes: _original if its file name starts with "signature";
     * files starting "usersettlein" in the external files folder (license shots and downloaded
     * photos); storefront paths whose names start with "tiny"; and files starting "tiny" in the
     * external data folder's tiny directory.
     */
    private void methodDeleteImageFile() {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                if (!TextUtils.isEmpty(uploadImageBusinessLicense_original)) {
                    //本地存在营业执照原始图片 可供上传
                    LogUtils.d("devlog---营业执照的  原始  位置-->" + uploadImageBusinessLicense_original);
                    // The name is the text after the last slash, e.g. "/a/b/usersettlein1712.jpg"
                    // gives "usersettlein1712.jpg", which is what the prefix tests compare.
                    String uploadImageBusinessLicenseName = uploadImageBusinessLicense_original.substring(uploadImageBusinessLicense_original.lastIndexOf("/") + 1);
                    LogUtils.d("devlog---uploadImageBusinessLicenseName--->" + uploadImageBusinessLicenseName);
                    if (!TextUtils.isEmpty(uploadImageBusinessLicenseName)) {
                        if (uploadImageBusinessLicenseName.startsWith("signature")) {
                            boolean delFileImage = FileUtils.delete(uploadImageBusinessLicense_original);
                            if (delFileImage) {
                                LogUtils.d("devlog-----营业执照图片的 原始拍照 产生的   图片被删除了");
                            } else {
                                LogUtils.d("devlog-----营业执照图片的 原始拍照 产生 删除失败");
                            }
                        }
                    }
                }
                //删除原始拍照 本地文件夹
                boolean deleteUae = FileUtils.deleteFilesInDirWithFilter(PathUtils.getExternalAppFilesPath(), new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        LogUtils.d("devlog---用户入驻的--->pathname-->" + pathname.getAbsolutePath());
                        //判断pathname（名字中是否包含指定文件名）
                        return pathname.isFile() && pathname.getName().startsWith("usersettlein");
                    }
                });
                if (deleteUae) {
                    LogUtils.d("devlog----用户入驻 相机拍照 产生的原始图片们----被删除--成功->" + deleteUae);
                } else {
                    LogUtils.d("devlog----用户入驻 相机拍照 产生的原始图片们----被删除--失败->" + deleteUae);
                }
                if (uploadImageListStoreHeader != null && !uploadImageListStoreHeader.isEmpty()) {
                    for (ImageBean imageBean : uploadImageListStoreHeader) {
                        if (!TextUtils.isEmpty(imageBean.getImageShowPickerUrl())) {
                            LogUtils.d("devlog---即将删除的上传的图片位置是---->" + imageBean.getImageShowPickerUrl());
                            String deleteFileName = imageBean.getImageShowPickerUrl().substring(imageBean.getImageShowPickerUrl().lastIndexOf("/") + 1);
                            if (deleteFileName.startsWith("tiny")) {
                                boolean curState = FileUtils.delete(imageBean.getImageShowPickerUrl());
                                if (curState) {
                                    LogUtils.d("devlog---curState-->" + curState + "---->门头照片 已经删除成功。");
                                } else {
                                    LogUtils.d("devlog------>门头 照片 没有删除");
                                }
                            } else {
                                LogUtils.d("devlog------>添加删除  门头照片 不是 STARTWITH_TINY_FLAG  开头的。");
                            }
                        }
                    }
                }
                LogUtils.d("devlog---->外部应用getExternalAppDataPath ==>" + PathUtils.getExternalAppDataPath());
                boolean deleteFileCompressed = FileUtils.deleteFilesInDirWithFilter(PathUtils.getExternalAppDataPath() + File.separator + "tiny",
                        new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                LogUtils.d("devlog---所有被压缩--->pathname-->" + pathname.getAbsolutePath());
                                //判断pathname（名字中是否包含指定文件名）
                                return pathname.isFile() && pathname.getName().startsWith("tiny");
                            }
                        });
                if (deleteFileCompressed) {
                    LogUtils.d("devlog----所有被压缩  产生的图片们----被删除--成功->" + deleteFileCompressed);
                } else {
                    LogUtils.d("devlog----所有被压缩  产生的图片们----被删除--失败->" + deleteFileCompressed);
                }
                return null;
            }

            // Runs after the background passes finish: both license paths become empty and a
            // non-empty photo list is cleared and set to null.
            @Override
            public void onSuccess(Void result) {
                LogUtils.d("devlog-----删除本地 上传的 店铺图片信息 成功");
                uploadImageBusinessLicense_original = "";
                uploadImageBusinessLicense_pass = "";
                if (uploadImageListStoreHeader != null && !uploadImageListStoreHeader.isEmpty()) {
                    uploadImageListStoreHeader.clear();
                    uploadImageListStoreHeader = null;
                }
            }
        });

    }

    /**
     * In edit mode the selector is seeded with the stored areas, their count as depth and the
     * prefetched per-level lists; otherwise it starts empty with five levels.
     */
    private void showSeletctDialogNew(final boolean isEdit) {
        dialogAddress = new BottomDialogAddressReceipt(mActivityInstance);
        SelectorReceipt selector = isEdit ? new SelectorReceipt(mActivityInstance, true, extra_usersettleinuploadbean.getAreas().size(), allDatasList, extra_usersettleinuploadbean.getAreas())
                : new SelectorReceipt(mActivityInstance, 5);
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                // Every area in the result is visited, so the last one becomes iSelectAbleLastOne.
                // Names are joined with a trailing space for the label, e.g. A, B, C gives "A B C
                // ", while fullNameHasChange gets the trimmed names run together, "ABC".
                fullNameHasChange = "";
                if (result != null && !result.isEmpty()) {
                    String charSequence = "";
                    for (ISelectAble iSelectAble : result) {
                        iSelectAbleLastOne = iSelectAble;
                        charSequence += iSelectAble.getName() + " ";
                        fullNameHasChange += iSelectAble.getName().trim();
                    }
                    sendMsg(mHandler, HANDLER_RECEIVEDATAS_TEXT_REGISTER, charSequence);
                }
            }
        });
        // Called per level: the tag and receiver are kept, and a tag whose getArg() is 0 gets its
        // children fetched. Any other value answers at once with an empty list, which ends the
        // selection at that level.
        selector.setDataProvider(isEdit, iSelectAbleLastOne, new DataProvider() {
            @Override
            public void provideData(int level, ISelectAble tag, DataProvider.DataReceiver receiver) {
                iSelectAbleLastOne = tag;
                receiverOut = receiver;
                if (tag.getArg() == 0) {
                    getDatas(level, tag.getAreaId());
                } else {
                    sendMsg(mHandler, HANDLER_RECEIVEDATAS_REGISTER, new ArrayList<>());
                }
            }
        });
        selector.setBottomDialogCloseListener(new BottomDialogCloseListener() {
            @Override
            public void bottomDialogCloseListener() {
                if (dialogAddress != null) {
                    dialogAddress.dismiss();
                }
            }
        });
        dialogAddress.init(mActivityInstance, selector);
        dialogAddress.show();
    }

    /**
     * Level 0 always asks for parentId 1 and ignores the tag's id; deeper levels send the tag's
     * areaId as a JSON body. The result reaches the selector only through mHandler; the returned
     * list is the same object, still empty when returned and filled later.
     */
    private ArrayList<ISelectAble> getDatas(int level, String parentId) {
        ArrayList<ISelectAble> dataResult = new ArrayList<>();
        String url = Constants.getInstance().getNextArea();
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        if (level == 0) {
            map.put("parentId", 1);
        } else {
            map.put("parentId", parentId);
        }
        String temp = JSON.toJSONString(map);
        mRequest.setDefineRequestBodyForJson(temp);
        startRequest(697, mRequest, map, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                switch (what) {
                    case 697:
                        int resposeCode = response.getHeaders().getResponseCode();//服务器响应码
                        if (resposeCode == 200) {
                            NextAreaBeanTools nextAreaBeanTools = NextAreaBeanTools.getNextAreaBeanTools(response.get().toString());
                            if (!ObjectUtils.isEmpty(nextAreaBeanTools)) {
                                if (nextAreaBeanTools.getCode() == 20000) {
                                    if (!ObjectUtils.isEmpty(nextAreaBeanTools.getData()) && !nextAreaBeanTools.getData().isEmpty()) {
                                        for (int i = 0; i < nextAreaBeanTools.getData().size(); i++) {
                                            final int finalIndex = i;
                                            // Each item reads from the parsed response by index
                                            // each time it is asked, so it reflects that response
                                            // object rather than a copy.
                                            dataResult.add(new ISelectAble() {
                                                @Override
                                                public String getName() {
                                                    return nextAreaBeanTools.getData().get(finalIndex).getAreaName();
                                                }

                                                @Override
                                                public String getAreaId() {
                                                    return nextAreaBeanTools.getData().get(finalIndex).getAreaId();
                                                }

                                                @Override
                                                public int getIsIncludeCommunity() {
                                                    return nextAreaBeanTools.getData().get(finalIndex).getIsIncludeCommunity();
                                                }

                                                @Override
                                                public int getArg() {
                                                    return nextAreaBeanTools.getData().get(finalIndex).getIsLeaf();
                                                }

                                                @Override
                                                public String getParentId() {
                                                    return nextAreaBeanTools.getData().get(finalIndex).getParentId();
                                                }
                                            });
                                        }
                                    } else {
                                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(nextAreaBeanTools.getMessage());
                                    }
                                    // A 20000 code always sends the list, even when empty. Other
                                    // codes send an emptied list, while an unparsable body or a
                                    // non-200 status sends nothing, so that selector level
                                    // receives no list.
                                    sendMsg(mHandler, HANDLER_RECEIVEDATAS_REGISTER, dataResult);
                                } else {
                                    ToastUtils.showShort(nextAreaBeanTools.getMessage());
                                    dataResult.clear();
                                    sendMsg(mHandler, HANDLER_RECEIVEDATAS_REGISTER, dataResult);
                                }
                            } else {
                                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("暂无数据~");
                            }
                        } else {
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("网络连接失败，请稍后重试");
                        }
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                CommUtils.onFailed((ErrorActivity) mActivityInstance, 202, response);
            }
        }, true, false);
        return dataResult;
    }

    /**
     * The phone is appended as a path segment of a GET request, id 6008; the button shows a
     * sending label until the response starts the countdown or re-enables it.
     */
    private void method_code(String regiestPhone) {
        if (btnCodeAgainSettleIn != null) {
            btnCodeAgainSettleIn.setText("正在发送中");
        }
        String SEND_SMS_CODE = Constants.getInstance().sendSmsCodeForShop() + "/" + regiestPhone;
        Request<JSONObject> stringRequest = NoHttp.createJsonObjectRequest(SEND_SMS_CODE, RequestMethod.GET);
        startRequest(6008, stringRequest, null, httpListener, true, true);
    }

    /**
     * Handles the JSON requests for the SMS code (6008) and the saved record (6012); a body code
     * other than 20000 routes to onError.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            switch (what) {
                case 6008:
                    SmsCodeTools smsCodeTools = SmsCodeTools.getSmsCodeTools(response.get().toString());
                    if (smsCodeTools != null) {
                        if (smsCodeTools.getCode() == 20000) {
                            SmsCodeBean smsCodeBean = smsCodeTools.getData();
                            if (smsCodeBean != null) {
                                // Replaces the countdown with the server's length, e.g. a time of
                                // 90 gives a new 90000 ms timer, and disables the button until it
                                // ends.
                                timeTotal = smsCodeBean.getTime();
                                if (downTimer != null) {
                                    downTimer.cancel();
                                    downTimer = createDownTimer(timeTotal);
                                    downTimer.start();
                                    btnCodeAgainSettleIn.setEnabled(false);
                                }
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, "获取验证码异常~");
                            }
                        } else {
                            // A refused code request cancels the countdown and re-enables the
                            // button before the message is shown.
                            buttonAgain();
                            apiRequestListener.onError(what, smsCodeTools.getCode(), smsCodeTools.getMessage());
                        }
                    }
                    break;
                case 6012:
                    final UserSettleInUploadTools userSettleInUploadTools = UserSettleInUploadTools.getUserSettleInUploadTools(response.get().toString());
                    if (userSettleInUploadTools != null) {
                        if (userSettleInUploadTools.getCode() == 20000) {
                            onStart(what);
                            final UserSettleInUploadBean userSettleInUploadBean = userSettleInUploadTools.getData();
                            if (userSettleInUploadBean != null) {
                                // Steps 0 to 5 run in order on the main thread: 0 stores the
                                // record, 1 fills the text fields, 2 restores the region, 3 the
                                // license, 4 the photos, 5 the leaf area. Step 0 must come first
                                // because later steps and the download listener read
                                // extra_usersettleinuploadbean.
                                mCompositeDisposable.add(Observable.just(0, 1, 2, 3, 4, 5)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe(new Consumer<Disposable>() {
                                            @Override
                                            public void accept(Disposable disposable) throws Exception {
                                                // Clears per-level lists and both photo collections
                                                // before the steps run, so a repeated load does not
                                                // stack old entries on new ones.
                                                if (allDatasList != null && !allDatasList.isEmpty()) {
                                                    allDatasList.clear();
                                                }
                                                if (mDownloadRequests == null) {
                                                    mDownloadRequests = new ArrayList<>();
                                                }
                                                if (uploadImageListStoreHeader != null && !uploadImageListStoreHeader.isEmpty()) {
                                                    uploadImageListStoreHeader.clear();
                                                }
                                                if (it_picker_viewInSettleIn != null) {
                                                    if (it_picker_viewInSettleIn.getDataList() != null) {
                                                        it_picker_viewInSettleIn.getDataList().clear();
                                                    }
                                                    if (it_picker_viewInSettleIn.getAdapter() != null) {
                                                        it_picker_viewInSettleIn.getAdapter().notifyDataSetChanged();
                                                    }
                                                }
                                                LogUtils.d("devlog----->执行订阅之前 做的几个数据处理。");
                                            }
                                        })
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                if (integer == 0) {
                                                    extra_usersettleinuploadbean = userSettleInUploadBean;
                                                } else if (integer == 1) {
                                                    methodFillDatas(userSettleInUploadBean);
                                                } else if (integer == 2) {
                                                    ArrayList<NextAreaBean> areas = userSettleInUploadBean.getAreas();
                                                    if (areas != null && !areas.isEmpty()) {
                                                        //用户入驻的编辑 行政区域 必须有序
                                                        Collections.sort(areas, new Comparator<NextAreaBean>() {
                                                            @Override
                                                            public int compare(NextAreaBean o1, NextAreaBean o2) {
                                                                return o1.getRank() - o2.getRank();
                                                            }
                                                        });
                                                        extra_usersettleinuploadbean.setAreas(areas);
                                                    }
                                                    //用户入驻的编辑 行政区域 必须有序
                                                    TreeSet<NextAreaBean> tempTreeSet = new TreeSet<>(new Comparator<NextAreaBean>() {
                                                        @Override
                                                        public int compare(NextAreaBean lhs, NextAreaBean rhs) {
                                                            return lhs.getRank() - rhs.getRank();
                                                        }
                                                    });
                                                    if (userSettleInUploadBean.getAreas() != null && !userSettleInUploadBean.getAreas().isEmpty()) {
                                                        for (NextAreaBean nextAreaBean : userSettleInUploadBean.getAreas()) {
                                                            LogUtils.d("devlog----->TreeSet 添加的顺序是==>" + nextAreaBean.getRank() + "--->" + nextAreaBean.getAreaName());
                                                            tempTreeSet.add(nextAreaBean);
                                                        }
                                                    }
                                                    StringBuilder stringBuilderMore = new StringBuilder();
                                                    if (!tempTreeSet.isEmpty()) {
                                                        for (NextAreaBean nextAreaBean : tempTreeSet) {
                                                            stringBuilderMore.append(nextAreaBean.getAreaName());
                                                            stringBuilderMore.append(StringUtils.getString(R.string.kongge0));
                                                        }
                                                        // Names are joined with the kongge0 string in rank
                                                        // order; if that yields nothing after trimming, or
                                                        // there are no areas, the stored shop address is
                                                        // shown instead.
                                                        if (!TextUtils.isEmpty(stringBuilderMore.toString().trim())) {
                                                            textViewAreaInSettleIn.setText(stringBuilderMore.toString().trim());
                                                        } else {
                                                            //获得本条编辑数据之后 把地址直接填充进去
                                                            textViewAreaInSettleIn.setText(userSettleInUploadBean.getShopAddress());
                                                        }
                                                    } else {
                                                        //获得本条编辑数据之后 把地址直接填充进去
                                                        textViewAreaInSettleIn.setText(userSettleInUploadBean.getShopAddress());
                                                    }
                                                    editViewAreaDetailInSettleMore.setText(userSettleInUploadBean.getDetailAddress());
                                                    // Zipping with a 300 ms interval emits one area
                                                    // every 300 ms, e.g. three areas at about 300, 600
                                                    // and 900 ms. Interval runs on RxJava's computation
                                                    // scheduler, so observeOn moves the consumer back to
                                                    // the main thread.
                                                    Observable<NextAreaBean> observableChild = Observable.fromIterable(tempTreeSet).subscribeOn(AndroidSchedulers.mainThread());
                                                    Observable<Long> observableInterval = Observable.interval(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread());
                                                    mCompositeDisposable.add(Observable.zip(observableChild, observableInterval, new BiFunction<NextAreaBean, Long, NextAreaBean>() {
                                                        @Override
                                                        public NextAreaBean apply(NextAreaBean nextAreaBean, Long aLong) throws Exception {
                                                            LogUtils.d("devlog----准备发射的数据是===>" + nextAreaBean.getRank() + "--->" + nextAreaBean.getAreaName());
                                                            return nextAreaBean;
                                                        }
                                                    }).subscribeOn(AndroidSchedulers.mainThread())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Consumer<NextAreaBean>() {
                                                                @Override
                                                                public void accept(NextAreaBean nextAreaBean) throws Exception {
                                                                    // Each area's child list goes to index rank − 1,
                                                                    // which needs ranks to arrive ascending and
                                                                    // contiguous from 1 (1, 2, 3 fill 0, 1, 2). The
                                                                    // inserted list is empty at first and is filled when
                                                                    // its request answers.
                                                                    if (nextAreaBean.getRank() > 1) {
                                                                        allDatasList.add(nextAreaBean.getRank() - 1, getAreasMultiple(nextAreaBean.getRank(), nextAreaBean.getParentId()));
                                                                    } else {
                                                                        allDatasList.add(0, getAreasMultiple(nextAreaBean.getRank(), nextAreaBean.getParentId()));
                                                                    }
                                                                }
                                                            }, new Consumer<Throwable>() {
                                                                @Override
                                                                public void accept(Throwable throwable) throws Exception {
                                                                    LogUtils.e("devlog----->编辑 用户入驻的区域地址 数据失败-原因--->" + throwable.getMessage());
                                                                }
                                                            }));
                                                } else if (integer == 3) {
                                                    // The view switch is posted; the download runs on a
                                                    // ThreadUtils worker because future.get() blocks
                                                    // until Glide has the file.
                                                    Delivery.getInstance().post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (imageViewBusinessLicenseClick != null) {
                                                                imageViewBusinessLicenseClick.setVisibility(View.GONE);
                                                            }
                                                            if (imageViewBusinessLicenseValue != null) {
                                                                imageViewBusinessLicenseValue.setVisibility(View.VISIBLE);
                                                            }
                                                            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<String>() {
                                                                @Override
                                                                public String doInBackground() throws Throwable {
                                                                    FutureTarget<File> future = GlideApp.with((Activity) mActivityInstance)
                                                                            .asFile()
                                                                            .load(userSettleInUploadBean.getBusinessLicenseImg())
                                                                            .submit();
                                                                    if (future != null) {
                                                                        File cacheFile = null;
                                                                        try {
                                                                            cacheFile = future.get();
                                                                            LogUtils.d("devlog---Glide下载的图片路径是1:" + cacheFile.getPath());
                                                                            // The cached file is copied to a
                                                                            // usersettlein-prefixed name so the upload has a
                                                                            // local file and the later sweep removes it; only a
                                                                            // successful copy updates both license paths.
                                                                            File compressedFile = new File(PathUtils.getExternalAppFilesPath() + File.separator + "usersettlein" + TimeUtils.getNowMills() + ".jpg");
                                                                            boolean copySucceedBusinessLicense = FileUtils.copy(cacheFile, compressedFile);
                                                                            if (copySucceedBusinessLicense) {
                                                                                uploadImageBusinessLicense_original = compressedFile.getAbsolutePath();
                                                                                uploadImageBusinessLicense_pass = compressedFile.getAbsolutePath();
                                                                            }
                                                                            LogUtils.d("devlog---那么准备拷贝的文件 目的地 是--uploadImageBusinessLicense_pass->" + uploadImageBusinessLicense_pass);
                                                                        } catch (ExecutionException e) {
                                                                            e.printStackTrace();
                                                                        } catch (InterruptedException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        // The preview shows Glide's cache file rather than
                                                                        // the copy. If get() throws, the empty result makes
                                                                        // methodFillBusinessLicense show its empty-path
                                                                        // toast and the add icon.
                                                                        return cacheFile != null ? cacheFile.getAbsolutePath() : "";
                                                                    }
                                                                    return "";
                                                                }

                                                                @Override
                                                                public void onSuccess(String result) {
                                                                    methodFillBusinessLicense(result);
                                                                }
                                                            });
                                                        }
                                                    });
                                                } else if (integer == 4) {
                                                    if (userSettleInUploadBean.getShopImgList() != null && !userSettleInUploadBean.getShopImgList().isEmpty()) {
                                                        // Each URL is paired with its emission index on a
                                                        // 200 ms interval and joined as "index#url", e.g.
                                                        // "0#<url>". The consumer splits on '#' to use the
                                                        // index as download id and the second part as
                                                        // address, so a URL holding '#' is cut there.
                                                        Observable<String> observableChild = Observable.fromIterable(userSettleInUploadBean.getShopImgList())
                                                                .subscribeOn(AndroidSchedulers.mainThread());
                                                        Observable<Long> observableInterval = Observable.interval(200, TimeUnit.MILLISECONDS)
                                                                .subscribeOn(AndroidSchedulers.mainThread());
                                                        mCompositeDisposable.add(Observable.zip(observableChild, observableInterval, new BiFunction<String, Long, String>() {
                                                            @Override
                                                            public String apply(String s, Long aLong) throws Exception {
                                                                LogUtils.d("devlog----合并之后的数据===>" + aLong + "#" + s);
                                                                return aLong + "#" + s;
                                                            }
                                                        }).subscribe(new Consumer<String>() {
                                                            @Override
                                                            public void accept(String s) throws Exception {
                                                                // Files go to the external files folder under a
                                                                // usersettlein-plus-millis name, the prefix
                                                                // methodDeleteImageFile sweeps. This consumer runs
                                                                // on the interval's computation thread, since no
                                                                // observeOn is set here.
                                                                Download.getInstance().download(Integer.parseInt(s.split("#")[0]), new DownloadRequest(s.split("#")[1].trim(), RequestMethod.GET,
                                                                        PathUtils.getExternalAppFilesPath(), "usersettlein" + System.currentTimeMillis() + ".jpg", false, true), downloadListener);
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) throws Exception {
                                                                if (throwable != null) {
                                                                    LogUtils.d("devlog----下载 店铺 门头照出错==>" + throwable.getLocalizedMessage());
                                                                }
                                                            }
                                                        }));
                                                    } else {
                                                        // No stored photos means no download will close the
                                                        // loading HUD, so it is closed here.
                                                        scheduleDismiss();
                                                    }
                                                } else if (integer == 5) {
                                                    if (userSettleInUploadBean != null && userSettleInUploadBean.getAreas() != null && !userSettleInUploadBean.getAreas().isEmpty()) {
                                                        // The first area marked isLeaf 1 becomes the
                                                        // selection used for areaId at submit, and
                                                        // fullNameLastOne keeps its trimmed full name.
                                                        // Without such an area the previous selection is
                                                        // left as it was.
                                                        for (NextAreaBean nextAreaBean : userSettleInUploadBean.getAreas()) {
                                                            if (nextAreaBean.getIsLeaf() == 1) {
                                                                fullNameLastOne = nextAreaBean.getAreaFullName().trim();
                                                                iSelectAbleLastOne = new ISelectAble() {
                                                                    @Override
                                                                    public String getName() {
                                                                        return nextAreaBean.getAreaName();
                                                                    }

                                                                    @Override
                                                                    public String getAreaId() {
                                                                        return nextAreaBean.getAreaId();
                                                                    }

                                                                    @Override
                                                                    public int getIsIncludeCommunity() {
                                                                        return nextAreaBean.getIsIncludeCommunity();
                                                                    }

                                                                    @Override
                                                                    public int getArg() {
                                                                        return nextAreaBean.getIsLeaf();
                                                                    }

                                                                    @Override
                                                                    public String getParentId() {
                                                                        return nextAreaBean.getParentId();
                                                                    }
                                                                };
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                if (throwable != null) {
                                                    LogUtils.d("devlog----->获取店铺信息详情报错-->" + throwable.getLocalizedMessage());
                                                }
                                            }
                                        }));
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, "获取店铺信息报错~");
                            }
                        } else {
                            // A refused detail load closes the HUD before the shared error
                            // handling runs.
                            scheduleDismiss();
                            apiRequestListener.onError(what, userSettleInUploadTools.getCode(), userSettleInUploadTools.getMessage());
                        }
                    }
                    break;
            }
        }

        // SMS code errors replace the held alert with the server message; every other id,
        // including a refused detail load, goes to the shared handler.
        @Override
        public void onError(int what, int code, String msg) {
            switch (what) {
                case 6008:
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", msg, false);
                    mAlertView.show();
                    break;
                default:
                    CommUtils.onError(true, mActivityInstance, code, msg);
                    break;
            }
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> map, String tag) {

        }
    };
    /**
     * Same HTTP filter as the upload listener for JSON requests, but a non-200 status only shows a
     * toast; the loading HUD and button text are left as they are.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            int resposeCode = response.getHeaders().getResponseCode();//服务器响应码
            if (resposeCode == 200) {
                apiRequestListener.onSuccess(what, response, request, map);
            } else {
                CommUtils.displayToastShort(mActivityInstance, "连接失败，请稍后重试");
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            CommUtils.onFailed((ErrorActivity) mActivityInstance, 202, response);
        }
    };

    private List<DownloadRequest> mDownloadRequests = new ArrayList<>();

    /**
     * Downloads of stored photos: an error or cancel closes the HUD at once, while a finish closes
     * it only for the last index, then adds the file to the picker and the upload list.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {
            scheduleDismiss();
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {

        }

        @Override
        public void onFinish(int what, String filePath) {
            // 最后一张门头照下载完成时关闭加载框
            if (extra_usersettleinuploadbean != null && extra_usersettleinuploadbean.getShopImgList() != null
                    && !extra_usersettleinuploadbean.getShopImgList().isEmpty()) {
                // The HUD closes when the download whose id equals list size minus one finishes.
                // That is id 0 for one photo, 1 for two, 2 for three, and so on.
                if (extra_usersettleinuploadbean.getShopImgList().size() == 1) {
                    if (what == 0) {
                        scheduleDismiss();
                    }
                } else if (extra_usersettleinuploadbean.getShopImgList().size() == 2) {
                    if (what == 1) {
                        scheduleDismiss();
                    }
                } else if (what == extra_usersettleinuploadbean.getShopImgList().size() - 1) {
                    scheduleDismiss();
                }
            }
            // The upload list is appended right away in this callback; the picker entry is a
            // separate ImageBean added through a Delivery post.
            ImageBean imageBean = new ImageBean(filePath);
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (it_picker_viewInSettleIn != null) {
                        it_picker_viewInSettleIn.addData(new ImageBean(filePath));
                    }
                }
            });
            uploadImageListStoreHeader.add(imageBean);
        }

        @Override
        public void onCancel(int what) {
            scheduleDismiss();
        }
    };

    /**
     * Puts the code button back into its retry state immediately, regardless of how much countdown
     * remained.
     */
    private void buttonAgain() {
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (btnCodeAgainSettleIn != null) {
            btnCodeAgainSettleIn.setEnabled(true);
            btnCodeAgainSettleIn.setText("请重新获取");
        }
    }

    /**
     * Any previous HUD is closed before a new cancellable one is shown. It is closed again by step
     * 4 with no photos, by the last photo download, by a download error or cancel, by a refused
     * response, or in onDestroy.
     */
    private void gainUserSettleInDetail() {
        LogUtils.d("devlog------>开始调用 用户入驻的详情 接口---->gainUserSettleInDetail");
        scheduleDismiss();
        mProgressHUD = KProgressHUD.create(mActivityInstance)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中...")
                .setCancellable(true);
        mProgressHUD.show();
        String GET_SHOP_INFO_CERTIFICATION = Constants.getInstance().getShopInfoCertification();
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(GET_SHOP_INFO_CERTIFICATION, RequestMethod.GET);
        startRequest(6012, mRequest, null, httpListener, true, true);//再次获取修改资料
    }

    /**
     * BigDecimal.toString keeps the stored scale, e.g. 120.50 stays "120.50"; a null area size
     * falls back to CommUtils.valueOf(0.0).
     */
    private void methodFillDatas(UserSettleInUploadBean userSettleInUploadBean) {
        editViewStoreNameInSettleIn.setText(userSettleInUploadBean.getShopName());
        BigDecimal shopAcreage = userSettleInUploadBean.getShopAcreage();
        String shopAcreageStr = shopAcreage != null ? shopAcreage.toString() : CommUtils.valueOf(0.0).toString();
        editViewBusinessArea.setText(shopAcreageStr);
        editViewPersonInSettleIn.setText(userSettleInUploadBean.getContactPerson());
        editViewPhoneInSettleIn.setText(userSettleInUploadBean.getPhone());
    }

    private void scheduleDismiss() {
        if (mProgressHUD != null) {
            if (mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }
    }

    /**
     * The rank is reused as the request id. The list is returned empty straight away and filled in
     * place when the response arrives, which is how allDatasList receives its entries. A code
     * other than 20000 leaves it empty silently, while a 20000 code with no data shows the server
     * message.
     */
    private ArrayList<ISelectAble> getAreasMultiple(final int what, String parentId) {
        final ArrayList<ISelectAble> dataResultSingle = new ArrayList<>();
        String url = Constants.getInstance().getNextArea();
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", parentId);
        String temp = JSON.toJSONString(map);
        mRequest.setDefineRequestBodyForJson(temp);
        startRequest(what, mRequest, map, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                NextAreaBeanTools nextAreaBeanTools = NextAreaBeanTools.getNextAreaBeanTools(response.get().toString());
                if (nextAreaBeanTools != null) {
                    if (nextAreaBeanTools.getCode() == 20000) {
                        if (nextAreaBeanTools.getData() != null && !nextAreaBeanTools.getData().isEmpty()) {
                            for (final NextAreaBean nextAreaBean : nextAreaBeanTools.getData()) {
                                dataResultSingle.add(new ISelectAble() {
                                    @Override
                                    public String getName() {
                                        return nextAreaBean.getAreaName();
                                    }

                                    @Override
                                    public String getAreaId() {
                                        return nextAreaBean.getAreaId();
                                    }

                                    @Override
                                    public int getIsIncludeCommunity() {
                                        return nextAreaBean.getIsIncludeCommunity();
                                    }

                                    @Override
                                    public int getArg() {
                                        return nextAreaBean.getIsLeaf();
                                    }

                                    @Override
                                    public String getParentId() {
                                        return nextAreaBean.getParentId();
                                    }
                                });
                            }
                        } else {
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(nextAreaBeanTools.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                CommUtils.onFailed((ErrorActivity) mActivityInstance, 202, response);
            }
        }, false, false);
        return dataResultSingle;
    }

    /**
     * Called by EventBus on the main thread. Message 2792 in edit mode drops the stored-area
     * selector for later taps; message 2793 with an area overwrites the id and name of the last
     * stored area, leaving its rank and other fields as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadReceIptInSettleUpload(EventBusReceiptSelector option) {
        if (option != null) {
            if (option.getMessage() == 2792) {
                if (isedit_usersettlein_upload_detail) {
                    flagUseConstructorMore = false;
                }
            } else if (option.getMessage() == 2793) {
                if (option.getiSelectAble() != null) {
                    if (extra_usersettleinuploadbean != null && extra_usersettleinuploadbean.getAreas() != null && !extra_usersettleinuploadbean.getAreas().isEmpty()) {
                        NextAreaBean nextAreaBean = extra_usersettleinuploadbean.getAreas().get(extra_usersettleinuploadbean.getAreas().size() - 1);
                        nextAreaBean.setAreaId(option.getiSelectAble().getAreaId());
                        nextAreaBean.setAreaName(option.getiSelectAble().getName());
                        extra_usersettleinuploadbean.getAreas().set(extra_usersettleinuploadbean.getAreas().size() - 1, nextAreaBean);
                    }
                }
            }
        }
    }
}
