/*
 * Shows the home screen as one RecyclerView: a header with an image carousel and a four-column
 * category grid, then goods sections below it. A refresh, gainDatas or a reload event posts
 * request 6006 through the inherited startRequest with httpListener. httpListener passes HTTP-200
 * responses to apiRequestListener, which parses them and refills the shared lists imagesBanner,
 * mDatasGrid and mDatasMainGoods. It then hands the goods list to handlerHomeMain, which builds a
 * fresh adapter and header. Pull-up paging sends request 6007 with productIdPass, the id of the
 * last goods item received, and appends one section. EventBus events start reloads, a cart sync
 * with the server (6025) and category jumps triggered by a QR code.
 */
package com.mimerel.ordersystem.ui.home;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.adapter.HomeMainGoodsOutsideAdapter;
import com.mimerel.ordersystem.adapter.HomeTopGridAdapter;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.daoentry.ShopGoodsEntity;
import com.mimerel.ordersystem.event.EventBusToHome;
import com.mimerel.ordersystem.event.SingleHomeEvent;
import com.mimerel.ordersystem.event.SingleJumpToQrCode;
import com.mimerel.ordersystem.event.SingleShopHomeEvent;
import com.mimerel.ordersystem.listener.AddToShopCartListener;
import com.mimerel.ordersystem.listener.AfterListener;
import com.mimerel.ordersystem.listener.AfterListenerUploadUuidTogetToken;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.GlideImageLoader;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.GoodsBean;
import com.mimerel.ordersystem.response.HomeDataBanner;
import com.mimerel.ordersystem.response.HomeDataBean;
import com.mimerel.ordersystem.response.HomeDataClick;
import com.mimerel.ordersystem.response.HomeDataLableListBean;
import com.mimerel.ordersystem.response.HomeDatasTools;
import com.mimerel.ordersystem.response.HomeTopBean;
import com.mimerel.ordersystem.response.ShopCartInSideBean;
import com.mimerel.ordersystem.response.ShopCartOutSideBeanSelectionTemp;
import com.mimerel.ordersystem.response.ShopCartOutSideBeanTemp;
import com.mimerel.ordersystem.response.ShopCartSeletctionDatasTools;
import com.mimerel.ordersystem.response.ShopCartUpdateTools;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.ui.usercenter.WebViewNormalActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.utils.RecyclerViewAnimUtil;
import com.mimerel.ordersystem.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.BackgroundToForegroundTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * startRequest, sendMsg, loadingGone, setEnableLoadmore, mActivityInstance, mFragmentInstance and
 * _sessionErrorActivity are not declared in this class and come from FragmentClamour or above.
 * Callbacks throughout rely on mActivityInstance having been set in onCreate.
 */
public class HomeFragment extends FragmentClamour{
    private SmartRefreshLayout refreshLayoutInHome;
    private RecyclerView recyclerViewHomeMain;
    private View viewHomeFragment;
    /**
     * Image URLs for the carousel, rebuilt from scratch on every successful 6006 response. The
     * same list object is handed to the Banner and, on a tap, to the gallery viewer, so clearing
     * it empties what those views were given.
     */
    private ArrayList<String> imagesBanner = new ArrayList<>();
    /**
     * Category entries for the header grid, in server order with duplicates dropped.
     * onEventMainThreadJumpByQrCode also searches it by serial number, so a QR jump only works
     * after a first page has loaded.
     */
    private ArrayList<HomeTopBean> mDatasGrid = new ArrayList<>();
    /**
     * Goods sections shown below the header: first the labelled sections that have goods, then one
     * section built from the plain product list. It is sent as the message object to
     * handlerHomeMain and becomes the data of each new adapter.
     */
    private ArrayList<HomeDataLableListBean> mDatasMainGoods = new ArrayList<>();
    /**
     * Holds the parsing pipeline and the delayed cart request, so clear() in onDestroy stops any
     * step that has not run yet.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The adapter currently attached to the list. Load-more appends sections to it, every rebuild
     * replaces it, and onDestroy drops it after notifying it.
     */
    private HomeMainGoodsOutsideAdapter mHomeMainGoodsOutsideAdapterLoadMore;
    /**
     * The carousel of the header now on screen. It is kept so its autoplay can be stopped when a
     * rebuilt header replaces it, and again on destroy.
     */
    private Banner mBannerHome;
    /**
     * Message codes for handlerHomeMain. 204 and 205 both rebuild the adapter from the list in
     * obj. 206 only notifies the current adapter. 207 appends the single section carried in obj.
     */
    private final int HANDLER_HAS_MAINDATASADAPTER = 204;
    private final int HANDLER_HASNO_MAINDATASADAPTER = 205;
    private final int HANDLER_HAS_MAINDATASADAPTER_LOADMORE = 206;
    private final int HANDLER_HAS_MAINDATASADAPTER_LOADMORE_SETNEWDATA = 207;
    /**
     * Paging cursor sent as "productId". It is empty for the first page and otherwise holds the id
     * of the last plain product received. For example, a page ending with product id 1534 makes
     * the next pull-up post {"productId":"1534"}.
     */
    private String productIdPass;

    /**
     * Takes no arguments; all data is fetched after the view is created.
     */
    public static HomeFragment newInstance() {
        LogUtils.d("devtag----HomeFragment---newInstance");
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These inherited references are set before the view exists because the request callbacks,
        // dialogs and web-view launches below all use mActivityInstance.
        mFragmentInstance = HomeFragment.this;
        mActivityInstance = getActivity();
        if(mCompositeDisposable == null){
            mCompositeDisposable = new CompositeDisposable();
        }
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onCreate on this instance from crashing. The matching unregister is in
        // onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        LogUtils.d("devtag--HomeFragment---onCreate");
    }
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field. Only the first onCreateView inflates it, wires
        // it and loads data; later calls return the same view with its current content and no new
        // request.
        if (viewHomeFragment == null) {
            viewHomeFragment = inflater.inflate(R.layout.homefragment, container, false);
            initLoading(viewHomeFragment);
            initView(viewHomeFragment);
            gainDatas();
        } else {
            LogUtils.d("devtag-----viewHomeFragment 不是  空的-");
        }
        // Runs on every call, including when the cached view is reused.
        Session.handlerFragment(viewHomeFragment);
        return viewHomeFragment;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With show/hide navigation the fragment is not rebuilt, so becoming visible again is
        // reported by posting EventBusToHome with 2730 instead of reloading here.
        if(!hidden){//不销毁重建，只增出现。
            EventBus.getDefault().post(new EventBusToHome(2730));
        }
    }
    /**
     * Wires the list and the pull-to-refresh layout. It must run before gainDatas, because every
     * later adapter rebuild targets recyclerViewHomeMain.
     */
    private void initView(View view) {
        refreshLayoutInHome = view.findViewById(R.id.refreshlayouthomeinorder);
        recyclerViewHomeMain = view.findViewById(R.id.recyclerviewhomeinorder);
        // Item animations are switched off so that replacing the whole adapter on each load does
        // not animate every row.
        recyclerViewHomeMain.clearAnimation();
        recyclerViewHomeMain.setLayoutManager(new MyLinearLayoutManager(mActivityInstance));
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewHomeMain);
        // Both refresh and load-more work is posted onto the layout's queue instead of running
        // inside the library callback.
        refreshLayoutInHome.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh first asks CommUtils.getTokenInterface for a token. Only in its callback
                // does it reset the cursor and reload the first page. finishRefresh is called
                // right after gainDatas returns, not when the response is parsed.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.getTokenInterface(Constants.getInstance().getPublic_url_prefix(), mActivityInstance, _sessionErrorActivity, new AfterListenerUploadUuidTogetToken() {
                            @Override
                            public void doSomething() {
                                // The cursor is cleared so the first page is requested; gainDatas
                                // also clears it.
                                productIdPass = "";
                                gainDatas();
                                refreshlayout.finishRefresh();
                            }
                        });
                    }
                });
            }
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Requests the page after the current cursor. The loading flag passed here
                        // has no effect on the request, and finishLoadMore follows right after the
                        // call.
                        getServerDatasLoadMore(productIdPass, false);
                        refreshlayout.finishLoadMore();
                    }
                });
            }
        });
    }
    @Override
    protected void gainDatas() {
        if(NetworkUtils.isConnected()){
            productIdPass = "";//刷新的时候，一定要置空。 可以是商品id。传给后台。
            getServerDatas(productIdPass, true);
        }else{
            LogUtils.d("devtag----->首页  网络未连接");
            netWorkErrorReplace();
        }
    }
    /**
     * Builds a new header and a new goods adapter, then attaches the adapter to the list and
     * returns it; the result is a fresh instance on every call, never null. Callers use it to
     * replace the whole screen, so every call rebuilds the carousel and grid from the current
     * contents of the lists passed in.
     */
    private HomeMainGoodsOutsideAdapter getHomeMainGoodsOutsideAdapter(final RecyclerView recyclerview, ArrayList<HomeDataLableListBean> mainDatas, final ArrayList<String> _imagesBanner, ArrayList<HomeTopBean> topDatas) {
        View headerView;
        // Inflating against the list's parent with attachToRoot false gives the header proper
        // layout params. When the list has no parent yet, it inflates without a parent instead.
        if(!ObjectUtils.isEmpty(((ViewGroup)recyclerview.getParent()))){
            headerView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.headerhome, ((ViewGroup)recyclerview.getParent()), false);
        }else{
            headerView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.headerhome, null);
        }
        Banner banner = headerView.findViewById(R.id.bannerhome);
        // The carousel height is 43% of the screen width, cast down. For example, a 1080 px wide
        // screen gives (int)(0.43 * 1080) = 464 px.
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (0.43 * ScreenUtils.getScreenWidth())));
        // Stops the old carousel's autoplay before this one takes its place, so a replaced header
        // does not keep cycling.
        if(mBannerHome != null){
            mBannerHome.stopAutoPlay();
        }
        mBannerHome = banner;
        banner.startAutoPlay();
        banner.setImageLoader(new GlideImageLoader());
        // The slide delay comes from the session's broadcasting time, read in seconds: "5" gives
        // 5000 ms. An empty value or a missing session falls back to 3000 ms. A non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        if(_sessionErrorActivity != null){
            if(!TextUtils.isEmpty(_sessionErrorActivity.getBroadcastingTime())){
                banner.setDelayTime(Integer.parseInt(_sessionErrorActivity.getBroadcastingTime()) * 1000);
            }else{
                banner.setDelayTime(3000);
            }
        }else{
            banner.setDelayTime(3000);
        }
        banner.setIndicatorGravity(6);// 指示器的位置
        banner.setBannerAnimation(BackgroundToForegroundTransformer.class);
        // The carousel gets the same list object that the click handler below passes to the
        // gallery, so positions match.
        banner.setImages(_imagesBanner);
        banner.start();
        // A click handler is attached only when there are images. A tap opens the gallery at the
        // tapped position with selection turned off, and the returned list is ignored.
        if (_imagesBanner == null || _imagesBanner.isEmpty()) {
        } else {
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Album.gallery(mActivityInstance)
                            .checkedList(_imagesBanner)
                            .currentPosition(position)
                            .checkable(false)
                            .widget(Widget.newLightBuilder(mActivityInstance)
                                    .statusBarColor(Color.WHITE).title("查看大图").build())
                            .onResult(new Action<ArrayList<String>>() {
                                @Override
                                public void onAction(@NonNull ArrayList<String> result) {
                                }
                            })
                            .start();
                }
            });
        }
        // The grid shows four columns. For example, nine categories fill three rows of 4, 4 and 1.
        final RecyclerView greatHomeRecyclerView = headerView.findViewById(R.id.recyclerviewinhometopitem);
        Application app = Utils.getApp();
        GridLayoutManager greatGird = new GridLayoutManager(app, 4);
        greatHomeRecyclerView.setLayoutManager(greatGird);
        HomeTopGridAdapter homeTopGridAdapter = new HomeTopGridAdapter(R.layout.hometopadapter, topDatas);
        homeTopGridAdapter.closeLoadAnimation();
        // Stable ids are requested for both adapters so rows can keep their identity across
        // notifyDataSetChanged calls.
        homeTopGridAdapter.setHasStableIds(true);
        homeTopGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
                HomeTopBean homeTopBean = (HomeTopBean)adapter.getItem(position);
                LogUtils.d("devtag---->点击的九宫格实体---homeTopBean-->" + homeTopBean);
                if(homeTopBean != null){
                    // A tap passes 6015 and the category id to the session's setClickMore; taps
                    // where no item is found do nothing.
                    _sessionErrorActivity.setClickMore(true, 6015, homeTopBean.getProductCategoryId());//通知目标栏切换到 目标界面。
                }
            }
        });
        // This is the same RecyclerView as greatHomeRecyclerView, found a second time by the same
        // id.
        RecyclerView recyclerTop = headerView.findViewById(R.id.recyclerviewinhometopitem);
        recyclerTop.setAdapter(homeTopGridAdapter);
        homeTopGridAdapter.notifyDataSetChanged();

        HomeMainGoodsOutsideAdapter homeMainGoodsOutsideAdapter = new HomeMainGoodsOutsideAdapter(R.layout.tuanoutsideadapter, mainDatas);
        homeMainGoodsOutsideAdapter.closeLoadAnimation();
        homeMainGoodsOutsideAdapter.setHasStableIds(true);
        // Removing any old headers and footers before adding the new header keeps exactly one
        // header.
        homeMainGoodsOutsideAdapter.removeAllFooterView();
        homeMainGoodsOutsideAdapter.removeAllHeaderView();
        homeMainGoodsOutsideAdapter.addHeaderView(headerView);
        // Setting the adapter replaces whatever adapter the list had, along with its header and
        // footer.
        recyclerview.setAdapter(homeMainGoodsOutsideAdapter);
        homeMainGoodsOutsideAdapter.notifyDataSetChanged();
        homeMainGoodsOutsideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
                DoubleClickListener.isFastDoubleClick();
            }
        });
        return homeMainGoodsOutsideAdapter;
    }
    /**
     * Used when data cannot be fetched or the response is not usable. It empties the carousel and
     * the grid but leaves mDatasMainGoods untouched, so goods already loaded stay listed under a
     * blank header. The rebuilt adapter becomes the target for later load-more appends.
     */
    private void netWorkErrorReplace() {
        LogUtils.d("devtag------执行了 HomeFragment的--netWorkErrorReplace");
        if (imagesBanner != null && !imagesBanner.isEmpty()) {
            imagesBanner.clear();
        }
        if (mDatasGrid != null && !mDatasGrid.isEmpty()) {
            mDatasGrid.clear();
        }
        HomeMainGoodsOutsideAdapter homeMainGoodsOutsideAdapter = getHomeMainGoodsOutsideAdapter(recyclerViewHomeMain, mDatasMainGoods, imagesBanner, mDatasGrid);
        mHomeMainGoodsOutsideAdapterLoadMore = homeMainGoodsOutsideAdapter;
        if(homeMainGoodsOutsideAdapter != null){
            homeMainGoodsOutsideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("devtag--HomeFragment-------onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("devtag--HomeFragment-------onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("devtag--HomeFragment-------onDestroyView");
    }

    /**
     * Tears down in order: empties the data lists, notifies the adapter, cancels pending Rx work,
     * drops queued handler messages so no rebuild runs against a dead view, stops the carousel,
     * and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("devtag--HomeFragment-------onDestroy");
        if (imagesBanner != null && !imagesBanner.isEmpty()) {
            imagesBanner.clear();
        }
        if (mDatasGrid != null && !mDatasGrid.isEmpty()) {
            mDatasGrid.clear();
        }
        // The adapter is notified right after its list is emptied, so it never reports items that
        // are gone; the inline note says an error occurs otherwise.
        if (mDatasMainGoods != null && !mDatasMainGoods.isEmpty()) {
            mDatasMainGoods.clear();
            if(mHomeMainGoodsOutsideAdapterLoadMore != null){
                mHomeMainGoodsOutsideAdapterLoadMore.notifyDataSetChanged();//否则报错。
                mHomeMainGoodsOutsideAdapterLoadMore = null;
            }
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // ObjectUtils.isEmpty on a Handler amounts to a null check here.
        if(!ObjectUtils.isEmpty(handlerHomeMain)){
            handlerHomeMain.removeCallbacksAndMessages(null);
        }
        if(mBannerHome != null){
            mBannerHome.stopAutoPlay();
            mBannerHome = null;
        }
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClickNodata(View view) {
            gainDatas();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadJumpByQrCode(@NonNull SingleJumpToQrCode singleJumpToQrCode) {
       if(singleJumpToQrCode != null){
           int flagProductCategoryId = singleJumpToQrCode.getMessage();
           if(mDatasGrid != null && !mDatasGrid.isEmpty()){
               for(int x = 0; x < mDatasGrid.size(); x++){
                   if(mDatasGrid.get(x).getSerialNumber() == flagProductCategoryId){
                       methodJumpByFlagCode(mDatasGrid.get(x).getSerialNumber(), mDatasGrid.get(x).getName(), mDatasGrid.get(x).getUrl());
                       LogUtils.d("devtag----->循环执行到了---->" + mDatasGrid.get(x).getSerialNumber() + "---->"+ mDatasGrid.get(x).getName());
                       break;
                   }
                   if(x == (mDatasGrid.size() - 1)){
                       LogUtils.d("devtag----->循环执行到了最后一个 也没有对应的项，那么直接打开链接下载");
                       if(!TextUtils.isEmpty(singleJumpToQrCode.getValue())){
                           CommUtils.linkJumpDialog(getContext(), mActivityInstance, singleJumpToQrCode.getValue());
                       }
                   }
               }
           }
       }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadShopNumber(@NonNull SingleShopHomeEvent singleShopHomeEvent) {
        if (singleShopHomeEvent != null) {
            int message = singleShopHomeEvent.getMessage();
            if (message == 2721) {
                if(NetworkUtils.isConnected()){
                    getShopCartDatas(_sessionErrorActivity.getShopInfoId());//获取购物车数据。
                }else {
                    CommUtils.displayToastShort(mActivityInstance, "网络连接失败，请稍后重试");
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSingleHome(@NonNull SingleHomeEvent singleHomeEvent) {
        if (singleHomeEvent != null) {
            int message = singleHomeEvent.getMessage();
            if (message == 210) {
                LogUtils.d("devtag---HomeFragment--NOTIFYDATASET_CHANGED_HOM 通知刷新首页的消息");
                if(NetworkUtils.isConnected()){
                    productIdPass = "";
                    getServerDatas(productIdPass, false);
                }else{
                    netWorkErrorReplace();
                }
            }
        }
    }

    /**
     * Sends {"shopInfoId": id} as a JSON body under code 6025. The response is handled in
     * apiRequestListener, whose onStart for 6025 wipes the local cart before refilling it.
     */
    private void getShopCartDatas(String shopInfoId) {//获取购物车的信息。
        Request<JSONObject> shopCarRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getCartShopInfo(), RequestMethod.POST);//用flag去标记接口
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("shopInfoId", shopInfoId);
        shopCarRequest.setDefineRequestBodyForJson(JSON.toJSONString(mapParams));
        startRequest(6025, shopCarRequest, mapParams, httpListener, true, false);
    }
    /**
     * Same endpoint and body as getServerDatas. Only request code 6007 differs, and that code
     * makes the response append a section instead of rebuilding the screen.
     */
    private void getServerDatasLoadMore(String productId, boolean loading) {
        Request<JSONObject> getHomeDatas = NoHttp.createJsonObjectRequest(Constants.getInstance().getB2BHome(), RequestMethod.POST);//用flag去标记接口
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("productId", productId);
        getHomeDatas.setDefineRequestBodyForJson(JSON.toJSONString(mapParams));
        startRequest(6007, getHomeDatas, mapParams, httpListener, true, false);
    }
    /**
     * Request code 6006 routes the response to the full rebuild. Callers pass an empty productId
     * for the first page.
     */
    private void getServerDatas(String productId, boolean loading) {
        Request<JSONObject> getHomeDatas = NoHttp.createJsonObjectRequest(Constants.getInstance().getB2BHome(), RequestMethod.POST);//用flag去标记接口
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("productId", productId);
        getHomeDatas.setDefineRequestBodyForJson(JSON.toJSONString(mapParams));
        startRequest(6006, getHomeDatas, mapParams, httpListener, true, false);
    }
    /**
     * Opens the web view with flag 2626, passing the URL under the "extra_category_id" key.
     */
    private void  method_directpurchase(String _url){
        Bundle bundle = new Bundle();
        bundle.putString("extra_category_id", _url);
        bundle.putInt("extra_webview_flag", 2626);
        ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
    }
    /**
     * Opens the web view with flag 2627. The entry name serves both as the category id and as the
     * page title, and the link goes under "extra_linkurl".
     */
    private void method_otherWebView(String name, String link){
        Bundle bundle = new Bundle();
        bundle.putString("extra_category_id", name);
        bundle.putString("hometop_title", name);
        bundle.putString("extra_linkurl", link);
        bundle.putInt("extra_webview_flag", 2627);
        ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
    }
    /**
     * Makes the local cart mirror the server: it deletes everything, inserts each entity, then
     * calls setTotalNumber with getTotalNumber() so the stored count is pushed back out after the
     * inserts.
     */
    private void methodRestData(ArrayList<ShopGoodsEntity> mShopGoodsEntity) {
        _sessionErrorActivity.deleteShopCarAll(true);
        for(final ShopGoodsEntity shopcartBean : mShopGoodsEntity){
            _sessionErrorActivity.insertShopCar(shopcartBean, mActivityInstance);//添加购物车的商品信息。
        }
        //刷新本地购物车的数量。
        _sessionErrorActivity.setTotalNumber(_sessionErrorActivity.getTotalNumber());
    }
    /**
     * Error path for the first page. It empties the goods sections, rebuilds with a "no data"
     * footer under whatever banner and grid remain, and disables pull-up because there is no
     * cursor to continue from.
     */
    private void methodClearData() {
        if(mDatasMainGoods != null && !mDatasMainGoods.isEmpty()){
            mDatasMainGoods.clear();
        }
        HomeMainGoodsOutsideAdapter homeMainGoodsOutsideAdapter = getHomeMainGoodsOutsideAdapter(recyclerViewHomeMain, mDatasMainGoods, imagesBanner, mDatasGrid);
        if(homeMainGoodsOutsideAdapter != null){
            homeMainGoodsOutsideAdapter.addFooterView(getErrorPositionOneFooterView(recyclerViewHomeMain));
            homeMainGoodsOutsideAdapter.notifyDataSetChanged();
        }else{
            homeMainGoodsOutsideAdapter.notifyDataSetChanged();
        }
        // Load-more stays disabled until a successful 6006 response runs onStart, which enables it
        // again.
        setEnableLoadmore(refreshLayoutInHome, false);
    }
    /**
     * Builds the footer shown when the first page fails, with an error icon and a fixed notice
     * text. It inflates against the list's parent when there is one, as the header does.
     */
    private View getErrorPositionOneFooterView(RecyclerView _recyclerView){
        View inflateTempView;
        if(!ObjectUtils.isEmpty(((ViewGroup)_recyclerView.getParent()))){
            inflateTempView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.loadsingle, ((ViewGroup)_recyclerView.getParent()), false);
        }else{
            inflateTempView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.loadsingle, null);
        }
        ImageView mImageviewErrorSingle = inflateTempView.findViewById(R.id.imageViewErrorSingle);
        mImageviewErrorSingle.setBackground(ContextCompat.getDrawable(Utils.getApp(), R.drawable.errornotice));
        TextView mTextViewNodata = inflateTempView.findViewById(R.id.textViewErrorSingle);
        mTextViewNodata.setText("暂无数据,请您持续关注~");
        return inflateTempView;
    }
    /**
     * Chooses what a category jump does from its code. 920 launches a WeChat mini program when the
     * app is installed. 918 and any other code open the entry's link in the web view, or show a
     * "not yet available" alert when the link is empty. Only 920 and 918 are guarded against fast
     * repeated taps; the default branch is not.
     */
    private void methodJumpByFlagCode(int flagProductCategoryId, String name, String link){
        switch (flagProductCategoryId){
            case 920://微信小程序
                if(DoubleClickListener.isFastDoubleClick()){
                }else {
                    // Checks by package name whether WeChat is installed before building the SDK
                    // request.
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        IWXAPI api = WXAPIFactory.createWXAPI(mActivityInstance, "YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";
                        req.path = "";
                        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    } else {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示","您未安装微信应用~", true);
                    }
                }
                break;
            case 918://跳转到 web页面，采购
                if(DoubleClickListener.isFastDoubleClick()){
                }else{
                    if(!TextUtils.isEmpty(link)){
                        method_otherWebView(name, link);
                    }else{
                        CommUtils.method_showAlertView(mActivityInstance, "该功能暂未开通~", null).setCancelable(true).show();
                    }
                }
                break;
            default:
                LogUtils.d("devtag---->执行了 default 逻辑 " + name);
                if(!TextUtils.isEmpty(link)){
                    method_otherWebView(name, link);
                }else{
                    CommUtils.method_showAlertView(mActivityInstance, "该功能暂未开通~", null).setCancelable(true).show();
                }
                break;
        }
    }
    private AddToShopCartListener addToShopCartListener = new AddToShopCartListener() {
        @Override
        public void addToShopCart(final GoodsBean _goodsBean) {
        }
    };
    /**
     * Adds one unit of a product to the server cart. The new count is the locally stored count
     * plus one, or 1 when the product is not stored: a local count of 2 posts productCount 3. With
     * code 20000 it runs CommUtils.MethodAddListener and then refreshes the cart badge. Any other
     * code shows the server message, an unparseable body shows a generic toast, and a transport
     * failure goes to CommUtils.onFailed with 202. Offline it does nothing.
     */
    private void methodUpdateListener(@NonNull final GoodsBean _goodsBean) {
        if(NetworkUtils.isConnected()){
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().saveOrUpdateCart(), RequestMethod.POST);//用flag去标记接口
            Map<String, Object> mapParams = new HashMap<>();//加入购物车会有购物车接口
            mapParams.put("productId", _goodsBean.getProductId());
            int currentNumber = 0;
            String currentProductId = String.valueOf(_goodsBean.getProductId());//读取数据库
            ShopGoodsEntity read = _sessionErrorActivity.getShopCartEntity(currentProductId);//对象存在
            if(read != null){
                currentNumber = read.getNumber();
            }
            // The pre-increment sends the incremented value, so the first add of a new product
            // sends 1, not 0.
            mapParams.put("productCount", ++currentNumber);
            request.setDefineRequestBodyForJson(JSON.toJSONString(mapParams));
            startRequest(630, request, mapParams, new HttpListener<JSONObject>() {
                @Override
                public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapParamPass) {
                    ShopCartUpdateTools shopCartUpdateTools = ShopCartUpdateTools.getShopCartUpdateTools(response.get().toString());
                    if(shopCartUpdateTools != null){
                        if(shopCartUpdateTools.getCode() == 20000){
                            LogUtils.d("devtag--->添加商品--->" + _goodsBean.getProductFullName() + "--->成功");
                            CommUtils.MethodAddListener(mActivityInstance, String.valueOf(_goodsBean.getProductId()), _goodsBean.getAvailableStore(), _sessionErrorActivity, new AfterListener() {
                                @Override
                                public void afterListener(Session _sessionErrorActivity, int param) {
                                    CommUtils.refreshShopcard(getActivity());//刷新购物车的数量。
                                }
                            });
                        }else{
                            CommUtils.displayToastShort(Utils.getApp(), shopCartUpdateTools.getMessage());
                        }
                    }else{
                        CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
                    }
                }
                @Override
                public void onFailed(int what, final Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapParamPass) {
                    CommUtils.onFailed(HomeFragment.this, 202, response);
                }
            }, false, true);
        }
    }
    /**
     * Every adapter rebuild or append from the parsing pipeline goes through this handler. The UI
     * change therefore runs as its own message after the current Rx step returns, not inside it.
     */
    private Handler handlerHomeMain = new Handler(){
        public void handleMessage(Message message){
            switch (message.what){
                // Builds a new adapter from the list carried in obj and makes it the target for
                // later appends.
                case HANDLER_HAS_MAINDATASADAPTER://有主数据。
                    mHomeMainGoodsOutsideAdapterLoadMore = getHomeMainGoodsOutsideAdapter(recyclerViewHomeMain, (ArrayList<HomeDataLableListBean>)message.obj, imagesBanner, mDatasGrid);
                    if(mHomeMainGoodsOutsideAdapterLoadMore != null){

                        mHomeMainGoodsOutsideAdapterLoadMore.notifyDataSetChanged();

                    }
                    break;
                // Same rebuild as 204. The list in obj is then empty, so only the header shows.
                case HANDLER_HASNO_MAINDATASADAPTER://没有主数据。
                    mHomeMainGoodsOutsideAdapterLoadMore = getHomeMainGoodsOutsideAdapter(recyclerViewHomeMain, (ArrayList<HomeDataLableListBean>)message.obj, imagesBanner, mDatasGrid);
                    if(mHomeMainGoodsOutsideAdapterLoadMore != null){
                        mHomeMainGoodsOutsideAdapterLoadMore.notifyDataSetChanged();
                    }
                    break;
                case HANDLER_HAS_MAINDATASADAPTER_LOADMORE://上新加载更多。
                    if(mHomeMainGoodsOutsideAdapterLoadMore != null){
                        mHomeMainGoodsOutsideAdapterLoadMore.notifyDataSetChanged();
                    }
                    break;
                // Appends one page of goods as a new section. The message is ignored when no
                // adapter exists yet or the section is empty.
                case HANDLER_HAS_MAINDATASADAPTER_LOADMORE_SETNEWDATA://上拉加载更多 有加载数据，有adapter .
                    HomeDataLableListBean homeDataLableListBean = (HomeDataLableListBean)message.obj;
                    if(mHomeMainGoodsOutsideAdapterLoadMore != null){
                        if(!ObjectUtils.isEmpty(homeDataLableListBean)){
                            mHomeMainGoodsOutsideAdapterLoadMore.addData(homeDataLableListBean);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Turns parsed server responses into screen and cart changes, picking the action by the
     * request code given to startRequest.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int requestCode) {
            switch (requestCode) {
                case 6006://请求首页产品数据
                    loadingGone();
                    setEnableLoadmore(refreshLayoutInHome, true);
                    break;
                case 6025://获取购物车数据，先清空本地购物车。
                    _sessionErrorActivity.deleteShopCarAll(true);
                    break;
            }
        }

        @Override
        public void onSuccess(int requestCode, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapParams) {
            switch (requestCode) {
                case 6006://请求首页的产品数据
                    // A successful first page needs a parsed body, code 20000 and a non-null data
                    // object. Each failure takes a different fallback below.
                    final HomeDatasTools homeDatasTools = com.mimerel.ordersystem.response.HomeDatasTools.getHomeDatasToos(response.get().toString());
                    if (homeDatasTools != null) {
                        if (homeDatasTools.getCode() == 20000) {
                            final HomeDataBean homeDataBean = homeDatasTools.getData();
                            if (homeDataBean != null) {
                                // Loading is hidden and paging enabled only after the data is
                                // known to be usable.
                                onStart(requestCode);
                                // Runs four steps in order on the main thread: carousel images,
                                // category grid, goods sections, then the cart. Steps 0 and 1 must
                                // come before step 2, because the adapter rebuild it triggers
                                // reads imagesBanner and mDatasGrid.
                                mCompositeDisposable.add(Observable.just(0, 1, 2, 3)//依次处理：banner、九宫格、主数据、购物车
                                        .doOnSubscribe(new Consumer<Disposable>() {
                                            @Override
                                            public void accept(Disposable disposable) throws Exception {
                                            }
                                        })
                                        .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                // The image list is cleared even when the response
                                                // has none, so an empty broadcasting list leaves the
                                                // carousel blank with no click handler.
                                                if (integer == 0) {//banner
                                                    if (imagesBanner != null && !imagesBanner.isEmpty()) {
                                                        imagesBanner.clear();
                                                    }
                                                    if(homeDataBean.getBroadcastingList() == null || homeDataBean.getBroadcastingList().isEmpty()){
                                                    }else{
                                                        for(HomeDataBanner homeDataBanner : homeDataBean.getBroadcastingList()){
                                                            imagesBanner.add(homeDataBanner.getImgUrl());
                                                        }
                                                    }
                                                } else if (integer == 1) {//九大分类宫格
                                                    if (mDatasGrid != null && !mDatasGrid.isEmpty()) {
                                                        mDatasGrid.clear();
                                                    }
                                                    // The set keeps the server order and drops entries
                                                    // that HomeTopBean's equality treats as the same,
                                                    // before they are copied into mDatasGrid.
                                                    LinkedHashSet<HomeTopBean> linkedHashSet = new LinkedHashSet<>();
                                                    if(homeDataBean.getProductCategoryList() == null || homeDataBean.getProductCategoryList().isEmpty()){
                                                        LogUtils.d("devtag------首页九宫格内 没有数据");
                                                    }else{
                                                        for(HomeDataClick homeDataClick : homeDataBean.getProductCategoryList()){
                                                            // The purview code picks the grid icon and the
                                                            // entry's first value: 901, 902 and 903 each get
                                                            // their own icon. Any other code gets the default
                                                            // icon with 91777.
                                                            int purviewCode = homeDataClick.getPurviewCode();
                                                            if(purviewCode == 901){
                                                                linkedHashSet.add(new HomeTopBean(901, homeDataClick.getProductCategoryId(), homeDataClick.getProductCategoryName(), R.drawable.iconnzheng, homeDataClick.getImgUrl(), homeDataClick.getUrl()));
                                                            }else if(purviewCode == 902){
                                                                linkedHashSet.add(new HomeTopBean(902, homeDataClick.getProductCategoryId(), homeDataClick.getProductCategoryName(), R.drawable.iconngener, homeDataClick.getImgUrl(), homeDataClick.getUrl()));
                                                            }else if(purviewCode == 903){
                                                                linkedHashSet.add(new HomeTopBean(903, homeDataClick.getProductCategoryId(), homeDataClick.getProductCategoryName(), R.drawable.iconnhua, homeDataClick.getImgUrl(), homeDataClick.getUrl()));
                                                            }else{//其余项用默认图标。
                                                                linkedHashSet.add(new HomeTopBean(91777, homeDataClick.getProductCategoryId(), homeDataClick.getProductCategoryName(), R.drawable.iconmri, homeDataClick.getImgUrl(), homeDataClick.getUrl()));
                                                            }
                                                        }
                                                        for(HomeTopBean homeTopBean : linkedHashSet){
                                                            mDatasGrid.add(homeTopBean);
                                                        }
                                                    }
                                                } else if (integer == 2) {//中部的热门标签
                                                    // Labelled sections are kept only when they have
                                                    // goods. The plain product list, if any, is then
                                                    // added as one more section named "常规品". For
                                                    // example, three labels of which one is empty, plus
                                                    // five plain products, give three sections.
                                                    if (mDatasMainGoods != null && !mDatasMainGoods.isEmpty()) {
                                                        mDatasMainGoods.clear();
                                                    }
                                                    if (homeDataBean.getLabelList() != null && !homeDataBean.getLabelList().isEmpty()) {//标签列表
                                                        for (HomeDataLableListBean homeDataLableListBean : homeDataBean.getLabelList()) {
                                                            if (homeDataLableListBean.getProductVoList() == null || homeDataLableListBean.getProductVoList().isEmpty()) {//产品列表  是空的
                                                                LogUtils.d("devtag----->首页，带顶部标签的列表 数据 是空的。");
                                                            } else {
                                                                if (mDatasMainGoods != null) {//热门标签数据的存储
                                                                    mDatasMainGoods.add(homeDataLableListBean);
                                                                }
                                                            }
                                                        }
                                                        //常规品
                                                        final ArrayList<GoodsBean> productVoListProduct = homeDataBean.getProductVoList();
                                                        // When there are no plain products, the cursor keeps
                                                        // its previous value, which is empty after a
                                                        // refresh. A later pull-up then asks again from the
                                                        // start.
                                                        if (productVoListProduct == null || productVoListProduct.isEmpty()) {//产品列表
                                                            LogUtils.d("devtag------>【有 标签热门数据，没有 常规品提取数据】==productIdPass==>" + productIdPass);
                                                        } else {
                                                            // The cursor becomes the last plain product's id.
                                                            // For example, ids [11, 12, 17] set productIdPass to
                                                            // "17".
                                                            HomeDataLableListBean homeTuanIndexBeanProduct = new HomeDataLableListBean();
                                                            homeTuanIndexBeanProduct.setName("常规品");
                                                            homeTuanIndexBeanProduct.setProductVoList(productVoListProduct);
                                                            //记录主数据 最后一个商品的Id。
                                                            productIdPass = String.valueOf(productVoListProduct.get(productVoListProduct.size() -1).getProductId());
                                                            if (mDatasMainGoods != null) {
                                                                mDatasMainGoods.add(homeTuanIndexBeanProduct);
                                                            }
                                                            LogUtils.d("devtag------>【有 标签热门数据，有 常规品提取数据】==productIdPass==>" + productIdPass);
                                                        }
                                                        // A non-empty list rebuilds through 204 and an empty
                                                        // one through 205; both messages carry the same list
                                                        // object.
                                                        if(mDatasMainGoods != null && !mDatasMainGoods.isEmpty()){
                                                            sendMsg(handlerHomeMain, HANDLER_HAS_MAINDATASADAPTER, mDatasMainGoods);
                                                        }else{
                                                            sendMsg(handlerHomeMain, HANDLER_HASNO_MAINDATASADAPTER, mDatasMainGoods);
                                                        }
                                                    } else {//无标签。
                                                        // With no labels, the plain product list alone
                                                        // decides the content: empty means a header-only
                                                        // rebuild, otherwise a single "常规品" section.
                                                        final ArrayList<GoodsBean> productVoListProduct = homeDataBean.getProductVoList();
                                                        if (productVoListProduct == null || productVoListProduct.isEmpty()) {
                                                            LogUtils.d("devtag------>【没有 标签热门数据，没有  常规品提取数据】==productIdPass==>" + productIdPass);
                                                            sendMsg(handlerHomeMain, HANDLER_HASNO_MAINDATASADAPTER, mDatasMainGoods);
                                                        } else {
                                                            HomeDataLableListBean homeTuanIndexBeanProduct = new HomeDataLableListBean();
                                                            homeTuanIndexBeanProduct.setName("常规品");
                                                            homeTuanIndexBeanProduct.setProductVoList(productVoListProduct);
                                                            //记录主数据 最后一个商品的Id。
                                                            productIdPass = String.valueOf(productVoListProduct.get(productVoListProduct.size() -1).getProductId());
                                                            LogUtils.d("devtag------>【没有 标签热门数据，有  常规品提取数据】==productIdPass==>" + productIdPass);
                                                            if (mDatasMainGoods != null) {
                                                                mDatasMainGoods.add(homeTuanIndexBeanProduct);//无标签，只有常规品
                                                            }
                                                            sendMsg(handlerHomeMain, HANDLER_HAS_MAINDATASADAPTER, mDatasMainGoods);
                                                        }
                                                    }
                                                } else if (integer == 3) {//购物车数量。购物车界面未被加入时，在这里请求购物车接口。
                                                    // The cart is fetched from here only when
                                                    // ShopCartTwoFragment is not in the activity's
                                                    // fragment manager; otherwise this step is skipped.
                                                    ShopCartTwoFragment shopCartTwoFragment = (ShopCartTwoFragment) FragmentUtils.findFragment(getActivity().getSupportFragmentManager(), ShopCartTwoFragment.class);
                                                    if(shopCartTwoFragment == null){
                                                        LogUtils.d("devtag---【首页之中】----【ShopCartTwoFragment】---没有被 added -->【故需要调用 购物车接口。】");
                                                        // The cart request waits 600 ms. It is held in the
                                                        // composite, so destroying the fragment before then
                                                        // cancels it.
                                                        mCompositeDisposable.add(Observable.timer(600, TimeUnit.MILLISECONDS)
                                                                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new Consumer<Long>() {
                                                                    @Override
                                                                    public void accept(Long aLong) throws Exception {
                                                                        getShopCartDatas(_sessionErrorActivity.getShopInfoId());//获取购物车数据。
                                                                    }
                                                                }));
                                                    }else{
                                                        LogUtils.d("devtag---【首页之中】----【ShopCartTwoFragment】---已经 被 added -->故  【不执行 购物车 接口。】");
                                                    }
                                                }
                                            }
                                        }));
                            } else {
                                // A 20000 response without data is handled like a connection
                                // problem: an empty header, with goods sections kept.
                                netWorkErrorReplace();
                            }
                        } else {
                            // For any other code, getTokenShadow receives that code and may retry
                            // the full load through the callback. onError then empties the goods
                            // sections and reports the error, both right away.
                            LogUtils.d("devtag---->走到了首页 刷新获取数据 非20000 的逻辑 --->" + homeDatasTools.getCode());
                            CommUtils.getTokenShadow(homeDatasTools.getCode(), _sessionErrorActivity, mActivityInstance, new AfterListenerUploadUuidTogetToken() {
                                @Override
                                public void doSomething() {
                                    gainDatas();
                                }
                            });
                            apiRequestListener.onError(requestCode, homeDatasTools.getCode(), homeDatasTools.getMessage());
                        }
                    } else {
                        // An unparseable body gets the same blank header plus a toast.
                        netWorkErrorReplace();
                        CommUtils.displayToastShort(mActivityInstance, "连接失败，请稍后重试");
                    }
                    break;
                case 6007://上拉加载更多接口。
                    // A successful page is appended as one section and moves the cursor to its
                    // last product id. A null body, null data or an empty list change nothing and
                    // keep the cursor, so the next pull-up asks for the same page again.
                    HomeDatasTools homeDatasToos = HomeDatasTools.getHomeDatasToos(response.get().toString());
                    if(homeDatasToos == null){
                        CommUtils.displayToastShort(mActivityInstance, "连接失败，请稍后重试");
                    }else{
                        if(homeDatasToos.getCode() == 20000){
                            HomeDataBean homeDataBean = homeDatasToos.getData();//上拉加载时，为了存储常规品的值。
                            if(homeDataBean == null){
                                LogUtils.d("devtag----->【上拉加载更多】 没有 外侧的常规品  productVoList 是空");
                            }else{
                                final ArrayList<GoodsBean> productVoList = homeDataBean.getProductVoList();
                                if(productVoList == null || ObjectUtils.isEmpty(productVoList) || productVoList.isEmpty()){
                                    LogUtils.d("devtag----->【上拉加载更多】 没有 外侧的常规品  那么也不刷新适配器,什么都不操作。");
                                }else{//存储得到的最后一条的id到 productIdPass
                                    HomeDataLableListBean homeTuanIndexBeanProduct = new HomeDataLableListBean();
                                    // The cursor is checked before it is updated. Only a page
                                    // loaded with an empty cursor is titled "常规品"; continuation
                                    // pages get a blank title so they read as part of the section
                                    // above.
                                    if(TextUtils.isEmpty(productIdPass)){
                                        homeTuanIndexBeanProduct.setName("常规品");
                                    }else{
                                        homeTuanIndexBeanProduct.setName("");
                                    }
                                    homeTuanIndexBeanProduct.setProductVoList(productVoList);
                                    //记录主数据 最后一个商品的Id。
                                    productIdPass = String.valueOf(productVoList.get(productVoList.size() -1).getProductId());
                                    LogUtils.d("devtag----->【上拉加载更多】  最后一条商品的id信息 --productIdPass==>" + productIdPass);
                                    // Only the new section is sent; the adapter is not rebuilt, so
                                    // the header and earlier rows stay in place.
                                    sendMsg(handlerHomeMain, HANDLER_HAS_MAINDATASADAPTER_LOADMORE_SETNEWDATA, homeTuanIndexBeanProduct);
                                }
                            }
                        }else{
                            // A non-20000 code lets getTokenShadow retry the same page with the
                            // current cursor, and the error is also reported at once.
                            CommUtils.getTokenShadow(homeDatasToos.getCode(), _sessionErrorActivity, mActivityInstance, new AfterListenerUploadUuidTogetToken() {
                                @Override
                                public void doSomething() {
                                    getServerDatasLoadMore(productIdPass, false);
                                }
                            });
                            apiRequestListener.onError(requestCode, homeDatasToos.getCode(), homeDatasToos.getMessage());
                        }
                    }
                    break;
                case 6025://购物车数据。
                    // A cart response with code 20000 first wipes the local cart through onStart.
                    // It then collects every product from both the purchasable and the
                    // area-limited shop lists as an id string and a count. If that yields nothing,
                    // the local cart stays empty. A null or non-20000 response leaves the local
                    // cart as it was.
                    final ShopCartSeletctionDatasTools shopCartDatasTools5 = ShopCartSeletctionDatasTools.getShopCartDatasTools(response.get().toString());
                    if (shopCartDatasTools5 == null) {
                    } else {
                        if (shopCartDatasTools5.getCode() == 20000) {
                            onStart(requestCode);
                            final ShopCartOutSideBeanSelectionTemp dataOutChoosed = shopCartDatasTools5.getData();
                            if(dataOutChoosed == null){
                            }else{
                                ArrayList<ShopGoodsEntity> mShopGoodsEntity = new ArrayList<>();
                                if(dataOutChoosed.getAvailableShopInfo() == null || dataOutChoosed.getAvailableShopInfo().isEmpty()){//支持购买的店铺内商品。
                                }else{
                                    for(ShopCartOutSideBeanTemp shopCartOutSideBean : dataOutChoosed.getAvailableShopInfo()){
                                        if(shopCartOutSideBean.getProducts() == null || shopCartOutSideBean.getProducts().isEmpty()){
                                        }else{
                                            for(ShopCartInSideBean shopCartInSideBean : shopCartOutSideBean.getProducts()){
                                                ShopGoodsEntity shopParseBean = new ShopGoodsEntity();
                                                shopParseBean.setProductid(String.valueOf(shopCartInSideBean.getProductId()));
                                                shopParseBean.setNumber(shopCartInSideBean.getProductCount());
                                                mShopGoodsEntity.add(shopParseBean);
                                                LogUtils.d("devtag--支持购买的店铺内商品--添加到数据库--->" + shopParseBean);
                                            }
                                        }
                                    }
                                }
                                if(dataOutChoosed.getAreaLimitedShopInfo() == null || dataOutChoosed.getAreaLimitedShopInfo().isEmpty()){//暂不支持 购买的店铺内商品。
                                }else{
                                    for(ShopCartOutSideBeanTemp shopCartOutSideBean : dataOutChoosed.getAreaLimitedShopInfo()){
                                        if(shopCartOutSideBean.getProducts() == null || shopCartOutSideBean.getProducts().isEmpty()){
                                        }else{
                                            for(ShopCartInSideBean shopCartInSideBean : shopCartOutSideBean.getProducts()){
                                                ShopGoodsEntity shopParseBean = new ShopGoodsEntity();
                                                shopParseBean.setProductid(String.valueOf(shopCartInSideBean.getProductId()));
                                                shopParseBean.setNumber(shopCartInSideBean.getProductCount());
                                                mShopGoodsEntity.add(shopParseBean);
                                                LogUtils.d("devtag--暂不支持 购买的店铺内商品--添加到数据库--->" + shopParseBean);
                                            }
                                        }
                                    }
                                }
                                // methodRestData deletes everything again before inserting, so the
                                // store ends up holding exactly the server's list.
                                if(!mShopGoodsEntity.isEmpty()){
                                    methodRestData(mShopGoodsEntity);//修正本地和服务器的数据。
                                }
                            }
                        } else {
                            LogUtils.d("在【首页】的【购物车】接口 响应 执行到了 非20000--" + shopCartDatasTools5.getCode() + "---messsage==>" + shopCartDatasTools5.getMessage());
                        }
                    }
                    break;
            }
        }

        @Override
        public void onError(int requestCode, int responseCode, String errorMsg) {
            switch (requestCode) {
                case 6006:
                    methodClearData();//清空主数据，刷新适配器，关闭上拉加载。
                    if(mActivityInstance != null && ActivityUtils.isActivityAlive(mActivityInstance)){
                        CommUtils.onError(true, mActivityInstance, responseCode, errorMsg);
                    }
                    break;
                case 6007://上拉加载的失败
                    LogUtils.d("devtag---执行到非20000加载更多的处理");
                    CommUtils.onError(true, mActivityInstance, responseCode, errorMsg);
                    break;
            }
        }

        @Override
        public void addLog(int requestCode, Request<JSONObject> request, Map<String, Object> mapParams, String errorTime) {

        }
    };
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int requestCode, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapParams) {
            // Only HTTP status 200 reaches parsing. Any other status rebuilds a blank header
            // whatever the request code, including cart and load-more requests.
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(requestCode, response, request, mapParams);
            } else {
                netWorkErrorReplace();
            }


        }

        @Override
        public void onFailed(int requestCode, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> mapParams) {
            // Transport failures on the first page go to CommUtils.onFailed with 201. Load-more
            // failures and any other request code are ignored here.
            switch (requestCode){
                case 6006://首页数据。
                    CommUtils.onFailed(HomeFragment.this, 201, response);
                    break;
                case 6007://加载时候的错误。
                    break;
            }
        }
    };
}
