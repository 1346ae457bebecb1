/*
 * Shows one store's settle-in application: its text fields, area names ordered by rank,
 * business-licence image, a grid of door-head photos, and controls that depend on the review
 * status. onCreate reads the intent extras, binds the views and then calls gainDatas. When the
 * user is logged in, gainDatas sends a GET request with what 6012. httpListener passes an HTTP 200
 * reply to apiRequestListener, which parses it and calls methodFillDatas. Otherwise the parcelable
 * bean from the intent is rendered instead. For rejected or approved records, a button reopens
 * UserSettleInActivity in edit mode with the bean, and back navigation depends on the grandparent
 * jump flag.
 */
package com.mimerel.ordersystem.settlein;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.RxBusLogin;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.ErrorParentSingleListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.RxBus;
import com.mimerel.ordersystem.response.NextAreaBean;
import com.mimerel.ordersystem.response.UserSettleInUploadBean;
import com.mimerel.ordersystem.response.UserSettleInUploadTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.home.HomeMainActivity;
import com.mimerel.ordersystem.ui.usercenter.LoginActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * Screen for one settle-in record. It inherits loading, no-data and network-error handling from
 * ErrorActivity and supplies that parent's hooks, such as initViews, gainDatas, methodBack and
 * processExtraData.
 */
public class UserSettleInDetailActivity extends ErrorActivity  implements ErrorParentSingleListener {


    @BindView(R.id.refreshlayoutinsettledetail)
    SmartRefreshLayout refreshLayoutInSettleDetail;
    //按钮去审核 id 为 buttontoagainreviewsettlein
    @BindView(R.id.buttontoagainreviewsettlein)
    RoundTextView  buttonToAgainReviewSettleIn;
    //textviewstorename
    @BindView(R.id.textviewstorename)
    TextView textViewStoreName;
    //textviewpersonnameindetail
    @BindView(R.id.textviewpersonnameindetail)
    TextView textViewPersonNameInDetail;
    //textviewpersonphoneindetail
    @BindView(R.id.textviewpersonphoneindetail)
    TextView textViewPersonPhoneInDetail;
    //textviewstoreareaindetail
    @BindView(R.id.textviewstoreareaindetail)
    TextView textViewStoreAreaInDetail;
    //textviewstoreareaaddressindetail
    @BindView(R.id.textviewstoreareaaddressindetail)
    TextView textViewStoreAreaAddressInDetail;
    //textviewreviewstateindetail
    @BindView(R.id.textviewreviewstateindetail)
    TextView textViewReviewStateInDetail;
    //textviewrefusereasonindetail
    @BindView(R.id.textviewrefusereasonindetail)
    TextView textViewRefuseReasonInDetail;
    //textviewbusinessacreage
    @BindView(R.id.textviewbusinessacreage)
    TextView textViewBusinessAcreage;

    //layoutcontentrefusereasonall
    @BindView(R.id.layoutcontentrefusereasonall)
    RelativeLayout layoutContentRefuseReasonAll;

    //textviewlinesettlestate
    @BindView(R.id.textviewlinesettlestate)
    TextView textViewLInSettleState;

    //imageviewbusinesslicenseindetail
    @BindView(R.id.imageviewbusinesslicenseindetail)
    ImageView imageViewBusinessLicenseInDetail;
    //GridView id 为 gridviewdoorheadpics
    @BindView(R.id.gridviewdoorheadpics)
    NoScrollGridView gridViewDoorHeadPics;
    //id 为 textviewbottomhelpinsettledetail
    @BindView(R.id.textviewbottomhelpinsettledetail)
    TextView textViewBottomHelpInSettleDetail;

    //按钮 再审核按钮 id 为 layoutbuttonsettleindetail
    @BindView(R.id.layoutbuttonsettleindetail)
    LinearLayout layoutButtonSettleInDetail;

    /**
     * Read from "extra_jumpfrom_where". The value 6018 makes processExtraData fetch data
     * immediately.
     */
    private int jumpFromFlag;
    //第一节跳转来源
    private int jumpFromFlag_grandfather;
    /**
     * Bean passed in the intent. It is rendered only when the user is not logged in, and the
     * reference is dropped in onDestroy.
     */
    private UserSettleInUploadBean extra_UserSettleInUploadBean;


    /**
     * Created with the activity; onCreate makes a new one only if this reference is null.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later used as the Context for Glide, toasts, the big-image viewer and the album gallery.
        mActivityInstance = this;
        if(mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Extras are read first so that the gainDatas call below sees the flags and the bean. If
        // the flag is 6018, processExtraData also calls gainDatas itself, so in that case data is
        // requested once before initViews and again after it.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("devtrace%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%--InspectTaskActivity--onNewIntent--分割--%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%------>");
        // Replacing the stored intent is what lets processExtraData, which reads getIntent(), see
        // the new extras instead of the ones the activity was first started with.
        setIntent(intent);
        // Flags and bean are refreshed, but data is re-requested only when the new flag is 6018.
        processExtraData();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * 兼容式沉浸，设置顶部toolbar颜色
     */
    @Override
    protected void setStatusBar() {
        // Hands the root layout of this screen to the parent's status-bar setup.
        super.setStatusBarParent(findViewById(R.id.usersettleindetailactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Only the left back icon is shown. The scan, close and right areas are hidden.
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("用户入驻");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Debounced, and it routes to the same handler as the hardware back key, so both
                // follow one navigation rule.
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        // Tapping the parent's no-data view retries the whole load.
        gainDatas();
    }

    @Override
    protected void initViews() {
        //设置 底部的 textView 的高度
        ViewGroup.LayoutParams _layoutParams = textViewBottomHelpInSettleDetail.getLayoutParams();
        _layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Division happens first, so a 1920 px tall screen gives 1920 / 4 = 480 px of blank space
        // under the content.
        _layoutParams.height = 1 * (ScreenUtils.getScreenHeight() / 4);
        textViewBottomHelpInSettleDetail.setLayoutParams(_layoutParams);
        refreshLayoutInSettleDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Posting to the layout runs the reload on the next UI loop pass. gainDatas only
                // starts an asynchronous request, so the refresh indicator is closed right after
                // the request starts, not when its response arrives.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        //做具体刷新操作
                        gainDatas();
                        refreshlayout.finishRefresh();
                    }
                });

            }
        });
    }

    @Override
    protected void gainDatas() {
        // With no network, the parent's network-error view is shown and nothing is requested.
        if (!NetworkUtils.isConnected()) {
            netWorkError();
        } else {
            if (_sessionErrorActivity.isLogin()) {
                getServerDatas();
            } else {
                // A logged-out user with no bean in the intent gets no data filled in at all.
                if(extra_UserSettleInUploadBean != null) {
                    methodFillDatas(extra_UserSettleInUploadBean);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The check for repeat count 0 handles only the first press of a held key. Returning true
        // consumes the event, so the default finish is replaced by methodBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            methodBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理点击了 toolbar 返回按钮
     */
    @Override
    protected void methodBack() {
        //根据 jumpFromFlag_grandfather 判断下返回
        if (jumpFromFlag_grandfather == 6021) {
            // Path for the grandparent flag 6021. Subscribers to the bus receive RxBusLogin(6022).
            // Any LoginActivity still in the stack is finished, HomeMainActivity is started with
            // loginkey 6017, and then this screen closes.
            RxBus.getInstance().post(new RxBusLogin(6022));
            if (ActivityUtils.isActivityExistsInStack(LoginActivity.class)) {
                LogUtils.d("devtrace---->点击返回，或者回退，发现 LoginActivity 界面 在栈之中， 要杀掉。");
                ActivityUtils.finishActivity(LoginActivity.class);
            }
            Bundle _bundle = new Bundle();
            _bundle.putInt("loginkey", 6017);
            ActivityUtils.startActivity(_bundle, HomeMainActivity.class);
            if (ActivityUtils.isActivityAlive(UserSettleInDetailActivity.this)) {
                ActivityUtils.finishActivity(UserSettleInDetailActivity.this);
            }
        } else {
            // Every other origin, including a missing flag that reads as 0, simply closes this
            // screen.
            if (ActivityUtils.isActivityAlive(UserSettleInDetailActivity.this)) {
                ActivityUtils.finishActivity(UserSettleInDetailActivity.this);
            }
        }


    }

    @Override
    public void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 for a missing key, so neither the 6018 nor the 6021 branch fires by
            // default. A missing bean reads as null.
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            jumpFromFlag_grandfather = bundle.getInt("extra_jumpfrom_where_father_or_grandfather");
            extra_UserSettleInUploadBean = bundle.getParcelable("extra_usersettleinuploadbean");
            if (jumpFromFlag == 6018) {
                gainDatas();
            }
        }
    }

    /**
     * Fills every view from one record and then sets the status section. It is used both for the
     * server reply and for the bean from the intent.
     */
    private void methodFillDatas(final UserSettleInUploadBean _userSettleInUploadBean) {
        if (!ObjectUtils.isEmpty(textViewStoreName)) {
            CommUtils.setText(textViewStoreName,_userSettleInUploadBean.getShopName());
        } else {
            CommUtils.setText(textViewStoreName,"");
        }
        // A null acreage is shown as the text of CommUtils.valueOf(0.0), so the field is never
        // left empty.
        BigDecimal shopAcreaText = _userSettleInUploadBean.getShopAcreage();
        String acreageText = null;
        if(shopAcreaText != null) {
            acreageText = shopAcreaText.toString();
        } else {
            acreageText = CommUtils.valueOf((double)0.0).toString();
        }

        CommUtils.setText(textViewBusinessAcreage,acreageText);
        CommUtils.setText(textViewPersonNameInDetail,_userSettleInUploadBean.getContactPerson());
        CommUtils.setText(textViewPersonPhoneInDetail, _userSettleInUploadBean.getPhone());
        // Areas are ordered by ascending rank. Equal ranks compare as 0, so only the first area
        // with a given rank is kept; for ranks 2, 1, 2 the set holds the rank-1 area and the first
        // rank-2 area.
        TreeSet<NextAreaBean> treeSet = new TreeSet<>(new Comparator<NextAreaBean>() {
            @Override
            public int compare(NextAreaBean o1, NextAreaBean o2) {
                return (o1.getRank() - o2.getRank());
            }
        });
        if(_userSettleInUploadBean.getAreas() != null && !_userSettleInUploadBean.getAreas().isEmpty()) {
            for(NextAreaBean nextAreaBean : _userSettleInUploadBean.getAreas()) {
                LogUtils.d("devtrace----->TreeSet 添加的顺序是==>"+nextAreaBean.getRank()+"--->"+nextAreaBean.getAreaName());
                treeSet.add(nextAreaBean);
            }
        }
        // Area names are joined, each followed by the kongge0 string resource. The trimmed result
        // is shown, and the shop address is used instead when there are no areas or the joined
        // text is blank.
        StringBuffer _sbf = new StringBuffer();
        if(!treeSet.isEmpty()) {
            for (NextAreaBean nextAreaBean : treeSet) {
                _sbf.append(nextAreaBean.getAreaName());
                _sbf.append(StringUtils.getString(R.string.kongge0));
            }
            if(!TextUtils.isEmpty(_sbf.toString().trim())) {
                textViewStoreAreaInDetail.setText(_sbf.toString().trim());
            } else {
                textViewStoreAreaInDetail.setText(_userSettleInUploadBean.getShopAddress());
            }
        } else {
            textViewStoreAreaInDetail.setText(_userSettleInUploadBean.getShopAddress());
        }
        CommUtils.setText(textViewStoreAreaAddressInDetail,_userSettleInUploadBean.getDetailAddress());

        // The same drawable serves as the placeholder while loading, as the fallback for a null
        // URL and as the image on failure.
        GlideApp
                .with(mActivityInstance)
                .load(_userSettleInUploadBean.getBusinessLicenseImg())
                .centerCrop()
                .fallback(R.drawable.icon_errorfang)
                .error(R.drawable.icon_errorfang)
                .placeholder(R.drawable.icon_errorfang)
                .into(imageViewBusinessLicenseInDetail);
        imageViewBusinessLicenseInDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the licence opens the same URL in the shared big-image viewer.
                CommUtils.methodBigImageView(mActivityInstance, _userSettleInUploadBean.getBusinessLicenseImg());
            }
        });
        // The grid adapter and its click handler are rebuilt on every fill, using the latest image
        // list.
        initGridView(mActivityInstance, _userSettleInUploadBean.getShopImgList());

        // Status values other than 1, 2 or 3 leave the status views as they were. Cases 3 and 1
        // apply their changes through Delivery, while case 2 applies them directly.
        switch (_userSettleInUploadBean.getShopInfoCheckStatus()) {
            //审核状态 1（待审核）、2（通过）、3（拒绝）
            case 3: //拒绝
                // Rejected: the separator line, the refusal reason and the button are shown. The
                // button is labelled for re-review and opens the edit screen.
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.setText(textViewReviewStateInDetail,_userSettleInUploadBean.getCheckStatusInfo());
                        textViewLInSettleState.setVisibility(View.VISIBLE);
                        if(layoutContentRefuseReasonAll != null ) {
                            layoutContentRefuseReasonAll.setVisibility(View.VISIBLE);
                        }
                        CommUtils.setText(textViewRefuseReasonInDetail,_userSettleInUploadBean.getCheckCause());
                        if(layoutButtonSettleInDetail != null) {
                            layoutButtonSettleInDetail.setVisibility(View.VISIBLE);
                        }
                        buttonToAgainReviewSettleIn.setText(StringUtils.getString(R.string.buttontoreviewsettleindetail));
                        buttonToAgainReviewSettleIn.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View v) {
                                LogUtils.d("devtrace--gainUserSettleInDetail--->点击了 onDebouncingClick");
                                methodToSettlein(_userSettleInUploadBean);
                            }
                        });

                    }
                });
                break;
            case 1: //待审核
                // Pending: the line, the reason block and the button are all hidden, so no edit is
                // offered.
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.setText(textViewReviewStateInDetail,_userSettleInUploadBean.getCheckStatusInfo());
                        textViewLInSettleState.setVisibility(View.GONE);
                        if(layoutContentRefuseReasonAll != null ) {
                            layoutContentRefuseReasonAll.setVisibility(View.GONE);
                        }
                        if(layoutButtonSettleInDetail != null) {
                            layoutButtonSettleInDetail.setVisibility(View.GONE);
                        }

                    }
                });

                break;
            case 2: //通过
                // Approved: the reason stays hidden, but the button is shown with the
                // modify-information label and opens the same edit screen.
                CommUtils.setText(textViewReviewStateInDetail,_userSettleInUploadBean.getCheckStatusInfo());
                textViewLInSettleState.setVisibility(View.GONE);
                if(layoutContentRefuseReasonAll != null ) {
                    layoutContentRefuseReasonAll.setVisibility(View.GONE);
                }
                if(layoutButtonSettleInDetail != null) {
                    layoutButtonSettleInDetail.setVisibility(View.VISIBLE);
                }
                buttonToAgainReviewSettleIn.setText(StringUtils.getString(R.string.buttontomodifyinformationindetail));

                buttonToAgainReviewSettleIn.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        methodToSettlein(_userSettleInUploadBean);
                    }
                });
                break;
        }
    }

    /**
     * Opens UserSettleInActivity with the whole record and the edit flag set to true, so the form
     * starts from the existing data instead of blank. This screen stays open underneath.
     */
    private void methodToSettlein(UserSettleInUploadBean _userSettleInUploadBean) {
        Bundle _bundle = new Bundle();
        _bundle.putParcelable("extra_key_usersettleinuploadbean",
                _userSettleInUploadBean);
        _bundle.putBoolean("extra_key_isedit_usersettlein_upload_detail",true);
        ActivityUtils.startActivity(_bundle,UserSettleInActivity.class);
    }

    private void initGridView(final Context mContext, final ArrayList<String> filesreplace) {
        // The list is handed over by reference, so the adapter and the gallery below share the
        // same list instance.
        ImageGridViewInSettleDetailAdapter _adapter = new ImageGridViewInSettleDetailAdapter(mContext, filesreplace);
        gridViewDoorHeadPics.setAdapter(_adapter);
        // The adapter has just been attached, so this call only asks the grid to redraw.
        _adapter.notifyDataSetChanged();
        gridViewDoorHeadPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a read-only gallery over the full photo list, starting at the tapped
                // position. Selection is disabled and the result callback does nothing.
                Album.gallery(mContext)
                        .checkedList(filesreplace)
                        .currentPosition(position)
                        .checkable(false)
                        .widget(Widget.newLightBuilder(mContext)
                                .statusBarColor(Color.WHITE)
                                .title("查看大图")
                                .build())
                        .onResult(new Action<ArrayList<String>>() {
                            @Override public void onAction(ArrayList<String> result) {
                            }
                        })
                        .start();
            }
        });

    }


    private void getServerDatas() {
        // The target URL comes from Constants. The request code 6012 is the one that both
        // listeners switch on, so it must match the cases in apiRequestListener.
        Request<JSONObject> _request = NoHttp.createJsonObjectRequest(Constants.getInstance().getShopInfoCertification(), RequestMethod.GET);
        startRequest(6012,
                _request, null, httpListener, true, true);
    }

    /**
     * Handles parsed results for request 6012. HTTP-level failures are handled by httpListener
     * before anything reaches this listener.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            switch (what) {
                 case 6012:
                     // Hides the parent's loading view. onSuccess also calls this method directly
                     // once a reply has code 20000.
                     loadingGone();
                     break;
             }
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, final Request<JSONObject> request, Map<String, Object> extraMap) {
            switch (what) {
                case 6012:
                    // The JSON body is turned back into a string and parsed into a wrapper. If the
                    // wrapper comes back null, the reply is silently ignored.
                    final UserSettleInUploadTools _userSettleInUploadTools_parent = UserSettleInUploadTools
                            .getUserSettleInUploadTools(
                                    response.get().toString());
                    if (_userSettleInUploadTools_parent != null) {
                        // Code 20000 is the success case. Loading is hidden, the data is rendered,
                        // and a toast is shown if the data object is missing.
                        if (_userSettleInUploadTools_parent.getCode() == 20000) {
                            onStart(what);
                            final UserSettleInUploadBean _userSettleInUploadBean = _userSettleInUploadTools_parent.getData();
                            if(_userSettleInUploadBean != null) {
                                methodFillDatas(_userSettleInUploadBean);
                            } else {
                                CommUtils.displayToastShort(mActivityInstance,"获取店铺信息报错~");
                            }
                        } else {
                            // Any other code shows the parent's empty-state view with the server
                            // message and the "no data" text. The same code and message are then
                            // passed to onError.
                            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errororder, _userSettleInUploadTools_parent.getMessage(), "目前暂无数据");
                            apiRequestListener.onError(what, _userSettleInUploadTools_parent.getCode(), _userSettleInUploadTools_parent.getMessage());
                        }

                    }
                    break;
            }
        }

        @Override
        public void onError(int what, int responseCode, String msg) {
            // Delegates every error to the shared handler, with its first flag set to true.
            CommUtils.onError(true, mActivityInstance, responseCode, msg);
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> params, String log) {

        }
    };

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        //请求结束后返回结果。
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> extra) {
            // Only HTTP 200 replies are parsed. Any other status shows the network-error view
            // instead.
            if (response.getHeaders().getResponseCode() == 200) {
                //回调方法的实现。
                apiRequestListener.onSuccess(what, response, request, extra);
            } else {
                //服务器错误
                netWorkError();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> extra) {
            // A transport failure hides loading and then shows the network-error view.
            loadingGone();
            netWorkError();
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bean taken from the intent once the activity is destroyed.
        if (!ObjectUtils.isEmpty(extra_UserSettleInUploadBean)) {
            extra_UserSettleInUploadBean = null;
        }
    }

    @Override
    protected int getContentViewId() {
        // Layout inflated by the parent. It must contain every id bound above.
        return R.layout.activity_user_setlle_in_detail;
    }

    /**
     *  门头照片列表的适配器 继承 BaseAdapter
     */

    private class ImageGridViewInSettleDetailAdapter extends BaseAdapter {
        /**
         * Adapter for the door-head photo grid. Each cell is a square image loaded from a path in
         * the list.
         */
        private Context context;
        /**
         * This empty list is replaced by the constructor argument, which may be null; getCount
         * treats null as zero items.
         */
        private ArrayList<String> images = new ArrayList<>();

        public ImageGridViewInSettleDetailAdapter(final Context _context, final ArrayList<String> _images) {
            this.context = _context;
            this.images = _images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();//判断 images 是否为空，避免空指针
        }

        @Override
        public Object getItem(final int _position) {
            // Any position at or beyond the count returns null instead of throwing.
            if (_position >= getCount()) {
                return null;
            } else {
                return images.get(_position);
            }
        }

        /**
         * Clears the list instance given to the constructor, so the caller's list is emptied as
         * well.
         */
        public void clearData() {
            if (images != null) {
                if (!images.isEmpty()) {
                    images.clear();
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(final int _position) {
            // Each item's id is its position, since the plain path strings carry no id of their
            // own.
            return _position;
        }

        @Override
        public View getView(final int position, View _convertview, final ViewGroup parent) {
            // A new view is built for every call; the recycled view passed in is not reused.
            ImageView _mImageView = new ImageView(context);
            // A 100 dp square cell: on a density of 3.0 that is 300 by 300 px. The method called
            // here is the enclosing activity's getResources.
            _mImageView.setLayoutParams(new AbsListView.LayoutParams(
                    (int)(100 * getResources().getDisplayMetrics().density)
                    , (int)(100 * getResources().getDisplayMetrics().density)));
            _mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String _itemImagePath = images.get(position);
            // Loads the path as a bitmap with a cross-fade. One error drawable covers the loading,
            // null-path and failed-load cases.
            GlideApp
                    .with(context)
                    .asBitmap()
                    .load(_itemImagePath)
                    .transition(BitmapTransitionOptions.withCrossFade())  /** 渐入动画 */
                    .fallback(R.drawable.iconerrorone)
                    .error(R.drawable.iconerrorone)
                    .placeholder(R.drawable.iconerrorone)
                    .into(new BitmapImageViewTarget(_mImageView) {
                        @Override
                        protected void setResource(final Bitmap resource) {
                            // Only defers to the standard target, which sets the bitmap on the
                            // cell.
                            super.setResource(resource);
                        }
                    });
            return _mImageView;
        }
    }
}
