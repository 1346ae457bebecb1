/*
 * Loads the detail lines of one order from the server, shows them in a selectable list, lets the
 * user attach photos and a text description, and posts the chosen lines as a multipart form.
 * onCreate reads the order number and a VIP flag from the intent extras, then gainDatas fetches
 * the lines through getServerDatas into mDatasResources, which backs the adapter. Row taps flip
 * each line's isCheckedApply flag, while picked or captured photos pass through Tiny compression
 * into both the picker view and uploadImageListPass. The submit button asks for confirmation
 * before method_uploadFarmInfo validates and sends, and on success apiRequestListenerUpload opens
 * ApplyForDetailActivity and finishes this screen.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.Manifest;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.ApplyForGoodsAdapter;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventApplySubmit;
import com.mimerel.ordersystem.imagespick.ImageBean;
import com.mimerel.ordersystem.imagespick.ImageShowPickerBean;
import com.mimerel.ordersystem.imagespick.ImageShowPickerListener;
import com.mimerel.ordersystem.imagespick.ImageShowPickerView;
import com.mimerel.ordersystem.imagespick.Loader;
import com.mimerel.ordersystem.listener.ApiRequestListenerUpload;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.ShopCartApplyforBean;
import com.mimerel.ordersystem.response.ShopCartBeanApplyForList;
import com.mimerel.ordersystem.response.ShopCartDatasApplyListTools;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.FJEditTextCountApply;
import com.mimerel.ordersystem.views.MyLinearLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * description ：申请退货
 */
public class ApplyForGoodsActivity extends ErrorActivity {
    /**
     * Submit button; its click opens a confirmation AlertView, and only a confirmed choice leads
     * to method_uploadFarmInfo.
     */
    @BindView(R.id.buttonapplysumbit)
    RoundTextView buttonApplySumbit;
    //商品列表
    @BindView(R.id.recyclerviewinapplyfor)
    RecyclerView recyclerviewInApplyFor;
    /**
     * Tip shown above the list, filled by methodHeaderView with the server's applyInfo or with a
     * fixed fallback text when that is empty.
     */
    @BindView(R.id.textviewtoptips)
    TextView textViewTopTips;
    /**
     * Text input whose trimmed text becomes the returnApplyDesc form field; an empty trimmed value
     * stops submission with an alert.
     */
    @BindView(R.id.textviewintroapply)
    FJEditTextCountApply textViewIntroApply;
    /**
     * Bottom text view whose height initViews sets to one third of the screen height.
     */
    @BindView(R.id.textviewbootomapply)
    TextView textviewbootomapply;
    /**
     * Copied from the intent extra; when it equals 1, getServerDatas marks every loaded line with
     * setIsVipOrderReceive(1), which changes how methodOnItemClick treats taps on those lines.
     */
    private int isVipReceive;
    /**
     * Photo picker view; its add and delete callbacks keep uploadImageListPass in step with the
     * images it shows.
     */
    @BindView(R.id.it_picker_viewapply)
    ImageShowPickerView itPickerViewApply;
    /**
     * One slot shared by the submit confirmation, the photo-source sheet and the validation
     * alerts; methodShowSelectDialog and method_showAlert pass the previous dialog to
     * CommUtils.checkDialog before replacing it.
     */
    private AlertView mAlertView;
    /**
     * Used to open the settings page with request code 681 when a permission request is denied
     * permanently.
     */
    private PermissionSetting mSetting;
    /**
     * Images to send, appended as each compression callback finishes; the picker's delete callback
     * removes by the same position, so this list has to stay index-aligned with the picker view.
     */
    private ArrayList<ImageBean> uploadImageListPass = new ArrayList<>();
    /**
     * Backing list handed to the adapter; getServerDatas refills it in place with clear and
     * addAll, so the adapter keeps the same reference and only needs a notify call.
     */
    private ArrayList<ShopCartApplyforBean> mDatasResources = new ArrayList<>();
    private ApplyForGoodsAdapter applayForGoodsAdapter;
    /**
     * Progress dialog for the upload and dialog for a line's cancel reason, kept in fields so
     * responses and onDestroy can dismiss them.
     */
    private MaterialDialog materialDialogUpload, materialDialogReason;
    //压缩图片的工具类
    private Tiny.FileCompressOptions compressOptions;
    /**
     * Holds the subscription created by the submit confirmation, so onDestroy can clear it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Order number from the "extra_orderno" extra, sent as orderNo in both the detail fetch and
     * the submission; stays null when the intent has no extras.
     */
    private String orderNoPass;

    @Override
    protected int getContentViewId() {
        // Layout that the ButterKnife-bound fields above are looked up in.
        return R.layout.activity_apply_for_goods;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because gainDatas, two steps later, posts orderNoPass to the
        // server.
        processExtraData();
        initloading();
        initViews();
        mSetting = new PermissionSetting(this);
        gainDatas();
        // Compression options are created after the fetch starts, yet before any image can be
        // chosen, since choosing needs user interaction after onCreate returns; ARGB_8888 keeps
        // four bytes per pixel.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
    }

    private void processExtraData() {
        // Without extras both fields keep their defaults, a null order number and a VIP flag of 0;
        // getInt also returns 0 when only that key is absent.
        Bundle _exitras = getIntent().getExtras();
        if (_exitras != null) {
            orderNoPass = _exitras.getString("extra_orderno");
            isVipReceive = _exitras.getInt("extra_order_returnapply_isviporder");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Resources getResources()//还是禁止app受系统字体影响
    {
        // Runs on every resource lookup: when the system font scale differs from 1, the
        // configuration is replaced with defaults, which sets fontScale back to 1, so text sizes
        // ignore the user's font setting. For example a fontScale of 1.3 is reset to 1.0 before
        // the resources are returned.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();//获得设置对象
        if (configuration.fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void setStatusBar() {
        // Status bar styling is applied against this screen's root layout.
        super.setStatusBarParent(findViewById(R.id.applyforgoodsactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Only the left back icon is enabled; the scan, close and right areas are all turned off
        // below.
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("\u7533\u8bf7\u9000\u8d27");
        toolbarHelper.setLayoutLeft(true,
                R.drawable.backicon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keyboard is hidden before leaving so it does not stay open over the
                        // previous screen.
                        KeyboardUtils.hideSoftInput(ApplyForGoodsActivity.this);
                        methodBack();
                    }
                });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }


    @Override
    protected void onClickNodata(View v) {
        // Tapping the no-data view repeats the whole fetch, including the connectivity check in
        // gainDatas.
        gainDatas();
    }

    @Override
    protected void initViews() {
        // The adapter wraps mDatasResources directly, so any change to that list appears after a
        // notify call.
        applayForGoodsAdapter = new ApplyForGoodsAdapter(R.layout.applyforgoodsadapter, mDatasResources);
        recyclerviewInApplyFor.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerviewInApplyFor.setAdapter(applayForGoodsAdapter);
        // Whole-row taps and taps on the select view inside a row share methodOnItemClick, so both
        // follow the same selection rules.
        applayForGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                methodOnItemClick(adapter, position);
            }
        });
        applayForGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.textviewselectiteminapply:
                        methodOnItemClick(adapter, position);
                        break;
                    // The reason area opens a dialog only when the line has a non-empty cancel
                    // reason, and rapid repeat taps are filtered by DoubleClickListener.
                    case R.id.layoutcontentreasonright:
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            ShopCartApplyforBean shopCartApplyforBean = (ShopCartApplyforBean) adapter.getItem(position);
                            if (!TextUtils.isEmpty(shopCartApplyforBean.getCancelReason())) {
                                method_dialogReason(shopCartApplyforBean.getCancelReason());
                            }
                        }
                        break;
                }
            }
        });
        // Height is a third of the screen height; on a 2340-pixel-tall screen that is 780 pixels,
        // with the width stretched to the parent.
        ViewGroup.LayoutParams _params = textviewbootomapply.getLayoutParams();
        _params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        _params.height = ScreenUtils.getScreenHeight() / 3;
        textviewbootomapply.setLayoutParams(_params);
        // Picker listeners are attached here, before the user can add any image.
        methodRxImagePickerViewListener();
        buttonApplySumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are filtered so only one confirmation dialog opens.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    StringBuilder content = new StringBuilder().append("\u786e\u5b9a\u63d0\u4ea4\u5417\uff1f");
                    mAlertView = new AlertView("\u63d0\u793a", content.toString(), "\u53d6\u6d88", new String[]{"\u786e\u5b9a"}, null,
                            mActivityInstance, AlertView.Style.Alert, new com.mimerel.ordersystem.alertview.OnItemClickListener() {
                        //dialog 点击监听
                        public void onItemClick(Object o, int position) {
                            // Any position other than -1 from the AlertView counts as
                            // confirmation; the upload then runs on the main thread through a
                            // one-item Observable, whose disposable goes into
                            // mCompositeDisposable.
                            if (position != -1) {
                                mCompositeDisposable.add(Observable.just(0)
                                        .retry(2)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                // Sends whatever uploadImageListPass holds at this
                                                // moment, that is, the images whose compression
                                                // callback has already arrived.
                                                method_uploadFarmInfo(orderNoPass, uploadImageListPass);
                                            }
                                        }));
                            }
                        }
                    });
                    // The confirmation can be dismissed without choosing, which leaves the screen
                    // unchanged.
                    mAlertView.setCancelable(true);
                    mAlertView.show();
                }
            }
        });

    }

    /**
     * Applies the selection rules to one line; a null item from the adapter is ignored.
     */
    private void methodOnItemClick(BaseQuickAdapter adapter, int position) {
        ShopCartApplyforBean shopCartApplyforBean = (ShopCartApplyforBean) adapter.getItem(position);
        if (shopCartApplyforBean != null) {
            // For non-VIP lines, an isCancel of 0 only shows a toast and keeps the selection, an
            // isCancel of 1 toggles the line, and any other isCancel value does nothing.
            if (shopCartApplyforBean.getIsVipOrderReceive() != 1) {
                if (shopCartApplyforBean.getIsCancel() == 0) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("\u4e0d\u652f\u6301\u9000\u8d27~");
                } else {
                    if (shopCartApplyforBean.getIsCancel() == 1) {
                        // Flips isCheckedApply between 0 and 1, for example 0 becomes 1 and a
                        // second tap brings it back to 0; other values are left as they are.
                        if (shopCartApplyforBean.getIsCheckedApply() == 0) {
                            shopCartApplyforBean.setIsCheckedApply(1);
                        } else {
                            if (shopCartApplyforBean.getIsCheckedApply() == 1) {
                                shopCartApplyforBean.setIsCheckedApply(0);
                            }
                        }
                        // Only the tapped row is rebound, so the rest of the list keeps its scroll
                        // state.
                        if (applayForGoodsAdapter != null) {
                            applayForGoodsAdapter.notifyItemChanged(position);
                        }
                    }
                }
            } else {
                // VIP lines are forced to checked on every tap, so a tap can never uncheck them,
                // and a toast is shown each time.
                shopCartApplyforBean.setIsCheckedApply(1);
                if (applayForGoodsAdapter != null) {
                    applayForGoodsAdapter.notifyItemChanged(position);
                }
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("\u4f1a\u5458\u5546\u54c1\uff0c\u4e0d\u652f\u6301\u5355\u5546\u54c1\u9000\u8d27~");
            }
        }

    }

    private void methodRxImagePickerViewListener() {
        // Loader, animation and add icon are set before show() so the picker renders with them.
        itPickerViewApply.setImageLoaderInterface(new Loader());
        itPickerViewApply.setShowAnim(true);
        itPickerViewApply.setmAddLabel(R.drawable.addpublish);
        // The position passed to addOnClickListener is forwarded as _remainNum through
        // methodShowSelectDialog down to clickAlum, where it sets how many images can be picked.
        itPickerViewApply.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int position) {
                //添加点击
                methodShowSelectDialog(position);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> list, int position, int footerPosition) {
                // Keyboard is hidden before the full-screen gallery opens over the input.
                KeyboardUtils.hideSoftInput(ApplyForGoodsActivity.this);
                //图片点击
                ArrayList<String> _listPath = new ArrayList<>();
                // Collects the shown image paths so the gallery can page through all of them,
                // starting at the tapped index, in a non-checkable dark viewer whose empty result
                // callback leaves the state unchanged.
                for (ImageShowPickerBean _imageBean : list) {
                    _listPath.add(_imageBean.getImageShowPickerUrl());
                }
                com.yanzhenjie.album.Album.gallery(ApplyForGoodsActivity.this)
                        .checkedList(_listPath)
                        .checkable(false)
                        .currentPosition(position)
                        .widget(
                                Widget.newDarkBuilder(ApplyForGoodsActivity.this)
                                        .title("\u56fe\u7247\u67e5\u770b")
                                        .build()
                        )
                        .onResult(new Action<ArrayList<String>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<String> result) {

                            }
                        })
                        .start();
            }

            @Override
            public void delOnClickListener(int position, int footerPosition) {
                // Removing by the picker's position keeps the upload list aligned with the view;
                // when the list is empty the removal is skipped.
                if (!uploadImageListPass.isEmpty()) {
                    uploadImageListPass.remove(position);
                }
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> list, int position, int footerPosition) {
                //长按点击
            }
        });
        // Renders the picker once the listener, loader and add icon are in place.
        itPickerViewApply.show();
    }


    /**
     * Opens a multi-choice album with a camera tile and three columns, allowing up to _remainNum +
     * 1 images; for example a _remainNum of 2 allows 3 picks, and each chosen path is compressed
     * on its own by fillImagesLogic.
     */
    public void clickAlum(int _remainNum) {
        com.yanzhenjie.album.Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(_remainNum + 1)
                .widget(
                        Widget.newLightBuilder(this)
                                .title("\u9009\u62e9\u56fe\u5e93")
                                .statusBarColor(Color.WHITE)
                                .toolBarColor(Color.WHITE)
                                .mediaItemCheckSelector(Color.BLUE, Color.RED)
                                .bucketItemCheckSelector(Color.BLUE, Color.WHITE)
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(this)
                                                .setButtonSelector(Color.BLUE, Color.WHITE)
                                                .build()
                                )
                                .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Each picked file goes through fillImagesLogic, so every pick is added to
                        // both the picker view and the upload list in the order its compression
                        // finishes.
                        if (result != null && !result.isEmpty()) {

                            for (int i = 0; i < result.size(); i++) {
                                fillImagesLogic(result.get(i).getPath());
                            }
                        }

                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        // Cancelling the album only shows a short toast; no image data changes.
                        CommUtils.displayToastShort(ApplyForGoodsActivity.this, "\u53d6\u6d88\u4e86");
                    }
                }).start();


    }

    /**
     * Skips empty paths; otherwise compresses asynchronously and adds exactly one ImageBean per
     * path to both the picker view and uploadImageListPass, using the compressed outfile on
     * success and falling back to the original path when compression fails.
     */
    private void fillImagesLogic(String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {
            Tiny.getInstance().source(_imagePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    //return the compressed file path
                    if (!isSuccess) {
                        ImageBean _bean = new ImageBean(_imagePath);
                        // Guards the view reference because the callback arrives later, after the
                        // compression work finishes.
                        if (itPickerViewApply != null) {
                            itPickerViewApply.addData(_bean);
                        }
                        uploadImageListPass.add(_bean);
                    } else {
                        ImageBean _bean = new ImageBean(outfile);
                        if (itPickerViewApply != null) {
                            itPickerViewApply.addData(_bean);
                        }
                        uploadImageListPass.add(_bean);
                    }

                }
            });
        }
    }

    /**
     * Shows an action sheet where position 0 starts the camera and position 1 the album; both
     * first ask for camera and storage permissions, and a denial shows a toast and, when the
     * denial is permanent, opens settings with code 681.
     */
    private void methodShowSelectDialog(int _remainNum) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("\u8bf7\u9009\u62e9\u7167\u7247", null, "\u53d6\u6d88", null,
                new String[]{"\u62cd\u7167", "\u76f8\u518c\u9009\u62e9"}, ApplyForGoodsActivity.this,
                AlertView.Style.ActionSheet, new com.mimerel.ordersystem.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                /*拍照*/
                if (position == 0) {
                    /*相机权限*/
                    AndPermission.with(ApplyForGoodsActivity.this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new RuntimeRationale())
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // Camera capture runs only after the permissions above are
                                    // granted.
                                    picChooseCallbackInApply.clickCamera(0);

                                }
                            })
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    CommUtils.displayToastShort(ApplyForGoodsActivity.this, "\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                                    if (AndPermission.hasAlwaysDeniedPermission(ApplyForGoodsActivity.this, permissions)) {
                                        mSetting.showSetting(681, ApplyForGoodsActivity.this, permissions);
                                    }
                                }
                            })
                            .start();

                } else {
                    /*相册权限*/
                    if (position == 1) {
                        AndPermission.with(ApplyForGoodsActivity.this)
                                .runtime()
                                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .rationale(new RuntimeRationale())
                                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // The album path passes _remainNum on so clickAlum can
                                        // size the selection limit.
                                        picChooseCallbackInApply.clickAlbum(1, _remainNum);
                                    }
                                })
                                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        CommUtils.displayToastShort(ApplyForGoodsActivity.this, "\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                                        if (AndPermission.hasAlwaysDeniedPermission(ApplyForGoodsActivity.this, permissions)) {
                                            mSetting.showSetting(681, ApplyForGoodsActivity.this, permissions);
                                        }
                                    }
                                })
                                .start();
                    }
                }
            }
        });
        mAlertView.setCancelable(true);
        mAlertView.show();
    }

    /**
     * Callback that performs the actual camera or album launch once the action sheet's permission
     * checks pass.
     */
    private PicChooseCallbackInApply picChooseCallbackInApply = new PicChooseCallbackInApply() {
        @Override
        public void clickCamera(int requestcode) {
            // Captures one photo into the app's external files directory under a name made of the
            // current time in milliseconds plus .jpg, and sends the result through the same
            // compression as album picks.
            com.yanzhenjie.album.Album.camera(ApplyForGoodsActivity.this)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + TimeUtils.getNowMills() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {

                            fillImagesLogic(result);
                        }
                    }).onCancel(new Action<String>() {
                @Override
                public void onAction(@NonNull String result) {
                    // Cancelling the camera shows a toast from string resources and adds nothing.
                    CommUtils.displayToastShort(ApplyForGoodsActivity.this, getResources().getString(R.string.camera_cancel));
                }
            })
                    .start();
        }

        @Override
        public void clickAlbum(int requestcode, int remainnum) {
            // Asks for the same three permissions again before clickAlum opens the album, with the
            // same denial handling as the action sheet.
            AndPermission.with(ApplyForGoodsActivity.this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .rationale(new RuntimeRationale())
                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            clickAlum(remainnum);
                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            CommUtils.displayToastShort(ApplyForGoodsActivity.this, "\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                            if (AndPermission.hasAlwaysDeniedPermission(ApplyForGoodsActivity.this, permissions)) {
                                mSetting.showSetting(681, ApplyForGoodsActivity.this, permissions);
                            }
                        }
                    })
                    .start();
        }
    };

    @Override
    protected void gainDatas() {
        // Without a connection no request is made and netWorkError handles the screen state
        // instead.
        if (NetworkUtils.isConnected()) {
            getServerDatas(orderNoPass);
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(String _orderNo) {
        // Posts a JSON body with the session's shopInfoId and the order number to the
        // order-details URL.
        String url = Constants.getInstance().getOrderDetailsByOrderNo();
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        Map<String, Object> param = new HashMap<>();
        param.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        param.put("orderNo", _orderNo);
        request.setDefineRequestBodyForJson(JSON.toJSONString(param));
        HttpListener<JSONObject> simpleHttpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {

                // The body is parsed into ShopCartDatasApplyListTools; a null parse result leaves
                // the list and UI untouched.
                ShopCartDatasApplyListTools _orderDetailBean = ShopCartDatasApplyListTools.getShopCartDatasApplyListTools(response.get().toString());
                if (_orderDetailBean != null) {
                    // The old lines are cleared and the adapter notified before the code is
                    // checked, so a non-success reply leaves an empty list.
                    if (mDatasResources != null && !mDatasResources.isEmpty()) {
                        mDatasResources.clear();
                    }
                    if (applayForGoodsAdapter != null) {
                        applayForGoodsAdapter.notifyDataSetChanged();
                    }
                    // Only code 20000 fills the list; any other code is routed to onFailed with id
                    // 721.
                    if (_orderDetailBean.getCode() == 20000) {
                        ShopCartBeanApplyForList _data = _orderDetailBean.getData();
                        // A null data block still updates the header, which then shows the
                        // fallback tip.
                        methodHeaderView(_data != null ? _data.getApplyInfo() : null);
                        if (_data != null) {
                            mDatasResources.addAll(_data.getOrderDetailList());
                        }
                        // The VIP flag from the intent is copied onto every loaded line, so
                        // methodOnItemClick locks all of them as checked.
                        if (isVipReceive == 1) {
                            //会员商品不允许单个商品退货
                            for (ShopCartApplyforBean shopCartApplyforBean : mDatasResources
                            ) {
                                shopCartApplyforBean.setIsVipOrderReceive(1);
                            }
                        }
                        if (applayForGoodsAdapter != null) {
                            applayForGoodsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        onFailed(721, response, request, map);
                    }
                    if (applayForGoodsAdapter != null) {
                        applayForGoodsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                // Failures go to CommUtils.onFailed with code 201 and this activity.
                CommUtils.onFailed(ApplyForGoodsActivity.this, 201, response);
            }
        };

        // The request is started with id 721, the same id used when a bad code is forwarded to
        // onFailed.
        startRequest(721, request, param, simpleHttpListener, true, false);
    }

    private void methodHeaderView(String _tips) {
        // Server tip wins when non-empty; an empty or null tip falls back to the fixed text.
        if (!TextUtils.isEmpty(_tips)) {
            textViewTopTips.setText(_tips);
        } else {
            textViewTopTips.setText("\u4e00\u4e2a\u8ba2\u5355\u6700\u591a\u53ea\u80fd\u7533\u8bf7\u4e00\u6b21\u9000\u8d27,\u5982\u6709\u591a\u4ef6\u5546\u54c1\u9700\u8981\u9000\u8d27,\u8bf7\u4e00\u5e76\u63d0\u4ea4\u7533\u8bf7\u3002");
        }
    }

    /**
     * Shared dismiss helper: it only closes a dialog that exists and is showing, so calling it
     * twice or with null is harmless.
     */
    private void checkUploadDialog(MaterialDialog _materialDialog) {
        if (_materialDialog != null && _materialDialog.isShowing()) {
            _materialDialog.dismiss();
        }
    }

    /**
     * Closes any open reason dialog, builds a new one with a custom layout, and sets its width to
     * two thirds of the screen, for example 720 pixels on a 1080-pixel-wide screen, with height
     * wrapping the content.
     */
    private void method_dialogReason(String _reason) {
        checkUploadDialog(materialDialogReason);
        materialDialogReason = new MaterialDialog.Builder(this)
                .title("\u9000\u8d27\u8bf4\u660e")
                .titleGravity(GravityEnum.CENTER).customView(R.layout.layoutmaterialdialogreason, true)
                .cancelable(true)
                .canceledOnTouchOutside(true).show();
        if (materialDialogReason != null) {
            materialDialogReason.getWindow()
                    .setLayout(ScreenUtils.getScreenWidth() * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The reason text and close button are only wired when the custom view was inflated.
            View _view = materialDialogReason.getCustomView();
            if (_view != null) {
                TextView textViewReason = _view.findViewById(R.id.textviewreason);

                textViewReason.setText(_reason);
                SuperTextView superTextViewUnder = _view.findViewById(R.id.textviewunder);
                superTextViewUnder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button dismisses the same dialog instance stored in the field.
                        materialDialogReason.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Collects the checked detail ids, requires at least one of them and a non-empty trimmed
     * description, shows a progress dialog, then builds a multipart request with the ids, the
     * order number, the description and every image file.
     */
    private void method_uploadFarmInfo(String _orderNo, ArrayList<ImageBean> listImages) {
        String _intoText = textViewIntroApply.getText().trim();
        ArrayList<Integer> listIds = new ArrayList<>();
        for (ShopCartApplyforBean _bean : mDatasResources
        ) {
            // Only lines whose isCheckedApply is exactly 1 are sent.
            if (_bean.getIsCheckedApply() == 1) {
                listIds.add(_bean.getDetailId());
            }
        }
        // Each validation failure shows an alert and returns before any dialog is opened or any
        // request is built.
        if (listIds.isEmpty()) {
            method_showAlert("\u8bf7\u52fe\u9009\u9000\u8d27\u5546\u54c1~");
            return;
        }
        if (TextUtils.isEmpty(_intoText)) {
            method_showAlert("\u8bf7\u586b\u5199\u9000\u8d27\u539f\u56e0~");
            return;
        }
        // The progress dialog is shown only while the activity is alive; the request is built
        // either way.
        if (ActivityUtils.isActivityAlive(this)) {
            materialDialogUpload = new MaterialDialog.Builder(this)
                    .content("\u63d0\u4ea4\u4e2d...")
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .show();
        }
        String url = Constants.getInstance().returnProductsByOrder();
        Request<String> request = new StringRequest(url, RequestMethod.POST);
        List<Binary> _binaryArrayList = new ArrayList<>();
        ArrayList<String> listPath = new ArrayList<>();
        // Each ImageBean path is wrapped in a FileBinary; with no images the imgFiles part is an
        // empty list.
        for (ImageBean itemBean : listImages
        ) {
            String _path = itemBean.getImageShowPickerUrl();
            Binary _binary = new FileBinary(new File(_path));
            _binaryArrayList.add(_binary);
            listPath.add(_path);
        }
        request.add("shopInfoId", _sessionErrorActivity.getShopInfoId());
        // Ids are joined by stripping the brackets from ArrayList.toString, so ids 3 and 7 become
        // "3, 7", with the space after the comma kept.
        request.add("orderDetailIds", listIds.toString().replace("[", "").replace("]", ""));
        request.add("orderNo", _orderNo);
        request.add("returnApplyDesc", _intoText);
        request.add("imgFiles", _binaryArrayList);
        // Multipart mode makes the Binary list go out as file parts next to the text fields.
        request.setMultipartFormEnable(true);
        // The map mirrors the form fields, with file paths in place of binaries, and is passed to
        // startRequest next to the request.
        Map<String, Object> param = new HashMap<>();
        param.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        param.put("orderDetailIds", listIds.toString().replace("[", "").replace("]", ""));
        param.put("orderNo", _orderNo);
        param.put("returnApplyDesc", _intoText);
        param.put("imgFiles", listPath);
        // Id 720 is what apiRequestListenerUpload.onSuccess checks before handling the reply.
        startRequest(720, request, param, httpListenerUpload, true, true);

    }

    private HttpListener<String> httpListenerUpload = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response, Request<String> request, Map<String, Object> map) {

            // Only an HTTP 200 reply is forwarded to the business-level handler; any other status
            // closes the progress dialog and shows a toast.
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListenerUpload.onSuccess(what, response, request, map);
            } else {
                checkUploadDialog(materialDialogUpload);
                CommUtils.displayToastShort(ApplyForGoodsActivity.this, "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        }

        @Override
        public void onFailed(int what, Response<String> response, Request<String> request, Map<String, Object> map) {
            // Transport failures close the progress dialog before CommUtils.onFailedUpload reports
            // them.
            checkUploadDialog(materialDialogUpload);
            CommUtils.onFailedUpload(ApplyForGoodsActivity.this, response);
        }
    };

    /**
     *  提交的回调
     */
    private ApiRequestListenerUpload<String> apiRequestListenerUpload = new ApiRequestListenerUpload<String>() {

        @Override
        public void addLog(int what, Request<String> request, Map<String, Object> map, String msg) {

        }

        @Override
        public void onSuccess(int what, Response<String> response, Request<String> request, Map<String, Object> map) {
            // Replies carrying any id other than 720 are ignored here.
            if (what == 720) {
                SingleObjectTools _toolsNation = SingleObjectTools.getSingleObject(response.get());
                if (_toolsNation != null) {
                    // Code 20000 closes the dialog, shows a toast, opens ApplyForDetailActivity
                    // with the returned data under "extra_order_returnapplyno", posts
                    // EventApplySubmit(324) on the default EventBus and then finishes this screen.
                    if (_toolsNation.getCode() == 20000) {
                        checkUploadDialog(materialDialogUpload);
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("\u63d0\u4ea4\u6210\u529f~");
                        Bundle _bundle=new Bundle();
                        _bundle.putString("extra_order_returnapplyno",_toolsNation.getData());
                       ActivityUtils.startActivity(_bundle, ApplyForDetailActivity.class);
                        EventBus.getDefault().post(new EventApplySubmit(324));
                        if (ActivityUtils.isActivityAlive(ApplyForGoodsActivity.this)) {
                            ActivityUtils.finishActivity(ApplyForGoodsActivity.this);
                        }
                    } else {
                        // Any other business code is routed to onError, which closes the dialog
                        // and hands the code and message to CommUtils.onError.
                        this.onError(what, _toolsNation.getCode(), _toolsNation.getMessage());
                    }
                } else {
                    // A body that cannot be parsed also closes the dialog and shows a failure
                    // toast.
                    checkUploadDialog(materialDialogUpload);
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("\u63d0\u4ea4\u5931\u8d25~");
                }
            }
        }

        @Override
        public void onError(int what, int code, String msg) {
            checkUploadDialog(materialDialogUpload);
            CommUtils.onError(true, ApplyForGoodsActivity.this, code, msg);
        }

        @Override
        public void onStart(int what) {
        }
    };

    private void method_showAlert(String content) {
        CommUtils.checkDialog(mAlertView);
        // Titleless alert with a single button and no click handler; the previous alert is closed
        // first so only one is on screen.
        mAlertView = new AlertView("", content, null, new String[]{"\u5173    \u95ed"},
                null, this, AlertView.Style.Alert, null);
        mAlertView.setCancelable(true);
        mAlertView.show();
    }

    @Override
    protected void methodBack() {
        // Finishing is skipped when the activity is already finishing or gone.
        if (ActivityUtils.isActivityAlive(ApplyForGoodsActivity.this)) {
            ActivityUtils.finishActivity(ApplyForGoodsActivity.this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(this);
        // Clears the typed description when it holds non-blank text.
        if (!TextUtils.isEmpty(textViewIntroApply.getText().trim())) {
            textViewIntroApply.setText("");
        }
        if (applayForGoodsAdapter != null) {
            applayForGoodsAdapter = null;
        }
        // The line list is cleared and dropped only when it holds items.
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
            mDatasResources = null;
        }
        if (compressOptions != null) {
            compressOptions = null;
        }
        if (mAlertView != null) {
            mAlertView = null;
        }
        if (!TextUtils.isEmpty(orderNoPass)) {
            orderNoPass = "";
        }
        // Both dialogs are handed to CommUtils.checkMaterialDialog so none stays attached to the
        // destroyed window.
        CommUtils.checkMaterialDialog(materialDialogUpload);
        CommUtils.checkMaterialDialog(materialDialogReason);
        isVipReceive = 0;
        // Clearing the composite disposes any subscription it still holds from the submit
        // confirmation.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Contract for launching capture sources: clickCamera opens the camera, and clickAlbum carries
     * the remaining-count value on to clickAlum.
     */
    interface PicChooseCallbackInApply {
        void clickCamera(int requestcode);

        void clickAlbum(int requestcode, int remainnum);

    }
}
