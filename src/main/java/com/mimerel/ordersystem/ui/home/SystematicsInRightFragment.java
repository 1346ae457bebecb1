/*
 * Shows the product list for one first-level category, with a three-column grid of child category
 * tags above it that filters the list. newInstance stores the category in the arguments. onCreate
 * unpacks it into the category id, the tag list and the first tag's id, and onCreateView builds
 * the view once and starts the first load. List requests (code 6002) go through httpListener,
 * which passes HTTP 200 replies on to apiRequestListener. That listener merges local cart counts
 * into each product, appends the page to mDataRresources and keeps the last product id as the
 * paging cursor. Add and remove buttons send cart update (630) or delete (631) requests and then
 * redraw the row; EventBus messages with code 6024 update row counts from elsewhere.
 */
package com.mimerel.ordersystem.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.adapter.GridViewTagsAdapter;
import com.mimerel.ordersystem.adapter.SystematicsInsideAdapter;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.daoentry.ShopGoodsEntity;
import com.mimerel.ordersystem.event.ShopProInfoTools;
import com.mimerel.ordersystem.listener.AfterListener;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.GridTagsBean;
import com.mimerel.ordersystem.response.ShopCartBean;
import com.mimerel.ordersystem.response.ShopCartUpdateTools;
import com.mimerel.ordersystem.response.ShopGoodsBean;
import com.mimerel.ordersystem.response.ShopProCategoryBean;
import com.mimerel.ordersystem.response.ShopProInfoOutSideBean;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.response.SingleSystematicsInRight;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.utils.RecyclerViewAnimUtil;
import com.mimerel.ordersystem.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 分类 详情 右侧 fragment ----
 * 监听：
 * 1》 EVENTBUS_TO_REFRESH_SINGLESYSTEMATICSINRIGHT_MODIFY_ADAPTERITEM 修改 右侧 列表内数量 刷新。
 */

public class SystematicsInRightFragment extends FragmentClamour {
    /**
     * Cached root view. onCreateView inflates and loads only while this is null, so a later
     * onCreateView on the same instance returns the same tree without fetching again.
     */
    private View view_nomalinfofragment;
    /**
     * Text passed to CommUtils.checkCurrently when a list request ends with no rows at all.
     */
    private String messageNull = "暂无数据";//网络获取不到数据时 展示的文字

    /**
     * First-level category id from the arguments, sent as productCategoryId in every list request;
     * it stays null if no arguments were set.
     */
    private String shopProCategoryIdPass;// 商品一级分类  号
    /**
     * Rows of the list, handed to the adapter's constructor. Rows are appended, cleared or edited
     * here, and each change is followed by a notify call on mSystematicsInsideAdapter.
     */
    private ArrayList<ShopGoodsBean> mDataRresources = new ArrayList<>();
    private SystematicsInsideAdapter mSystematicsInsideAdapter;
    private SmartRefreshLayout refreshLayoutSystematicsInside;

    /**
     * Child category tags. method_bundle replaces this with the bean's list, which may be null,
     * before initHeaderView hands it to the tag adapter.
     */
    private ArrayList<GridTagsBean> gridTagsBeans = new ArrayList<>();
    /**
     * Selected child category id, sent as childId. It stays empty when the category has no
     * children.
     */
    private String categoryTagIdPass = "";

    /**
     * Paging cursor: the id of the last product received, sent as productId. An empty value asks
     * for the first page, and load more sends the current value to continue after it.
     */
    private String productIdPass = "";//分页特别属性

    private CompositeDisposable _disposables = new CompositeDisposable();

    /**
     * Stores the category bean in the fragment arguments under "key", which method_bundle reads
     * back in onCreate; arguments are kept by the framework when the fragment is recreated.
     */
    public static SystematicsInRightFragment newInstance(ShopProCategoryBean _shopProCategoryBean) {
        Bundle _bundle = new Bundle();
        _bundle.putParcelable("key", _shopProCategoryBean);
        SystematicsInRightFragment _fragment = new SystematicsInRightFragment();
        _fragment.setArguments(_bundle);
        return _fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("devtag-----SystematicsInRightFragment-----onCreate");
        // Fills base-class fields. mActivityInstance is used later for the fly-to-cart animation
        // and for toasts.
        mFragmentInstance = this;
        mActivityInstance = getActivity();
        if (getArguments() != null) {
            // The arguments are read here, before onCreateView, so that initHeaderView and the
            // first request already see the category and tag ids.
            method_bundle();
        }
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void method_bundle() {
        ShopProCategoryBean _shopProCategoryBean = (ShopProCategoryBean) getArguments().get("key");
        if (_shopProCategoryBean != null) {
            shopProCategoryIdPass = _shopProCategoryBean.getProductCategoryId();
            gridTagsBeans = _shopProCategoryBean.getChildProductCategoryList();
            if (gridTagsBeans != null && !gridTagsBeans.isEmpty()) {
                // The first child tag is preselected. This matches initHeaderView, which marks
                // index 0 as checked. For example, children with ids 11 and 12 give childId "11".
                categoryTagIdPass = String.valueOf(gridTagsBeans.get(0).getProductCategoryId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.d("devtag-----SystematicsInRightFragment-----onCreateView");
        if (view_nomalinfofragment == null) {
            view_nomalinfofragment = inflater.inflate(R.layout.fragment_systematics_in_right, container, false);
            initLoading(view_nomalinfofragment);
            initViews(view_nomalinfofragment);
            // The first load runs only when the view is first built, because this whole block is
            // skipped once the view is cached.
            this.gainDatas();
        }
        Session.handlerFragment(view_nomalinfofragment);
        return view_nomalinfofragment;
    }

    private void initViews(View _getViewFragment) {
        initHeaderView(_getViewFragment);
        refreshLayoutSystematicsInside = _getViewFragment.findViewById(R.id.refreshlayoutsystematicsinside);
        RecyclerView _recyclerViewInside = _getViewFragment.findViewById(R.id.recyclerviewsystematicsinside);
        _recyclerViewInside.setLayoutManager(new MyLinearLayoutManager(getContext()));
        _recyclerViewInside.clearAnimation();
        // Default item animations are turned off, so notifyItemChanged count updates redraw the
        // row without an animator.
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(_recyclerViewInside);
        mSystematicsInsideAdapter = new SystematicsInsideAdapter(R.layout.systematicsinsideadapter, mDataRresources);
        mSystematicsInsideAdapter.closeLoadAnimation();
        _recyclerViewInside.setAdapter(mSystematicsInsideAdapter);
        mSystematicsInsideAdapter.notifyDataSetChanged();

        // Clicks on the add and remove buttons inside a row. Other child views fall through the
        // switch and do nothing.
        mSystematicsInsideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter _adapter, View _view, int _position) {
                ShopGoodsBean _item = (ShopGoodsBean) _adapter.getItem(_position);
                if (_item != null) {
                    switch (_view.getId()) {
                        case R.id.iv_shopcart_item_addsystematics:
                            // The fly-to-cart animation runs only when the main activity and its
                            // radio group exist. It targets the group's third child, and the cart
                            // update below is sent either way.
                            if (_sessionErrorActivity != null && _sessionErrorActivity.getRadioGroupMain() != null) {
                                CommUtils.startAnim(mActivityInstance, mActivityInstance, _item.getProductImageViewMyself(),
                                        _item.getLogoImg(), _sessionErrorActivity.getRadioGroupMain().getChildAt(2));
                            }
                            // An operation of 1 means add and -1 means remove; the clicked
                            // position is kept for the row redraw once the request succeeds.
                            methodUpdateListener(1, _item, _position);
                            break;
                        case R.id.iv_shopcart_item_removesystematics:
                            methodUpdateListener(-1, _item, _position);
                            break;
                    }
                }
            }
        });
        mSystematicsInsideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter _adapter, View _view, int _position) {
                ShopGoodsBean _item = (ShopGoodsBean) _adapter.getItem(_position);
                if (_item != null) {
                    ShopCartBean _shopcartBean = new ShopCartBean();
                    // The product id is a numeric string here; Integer.parseInt throws on anything
                    // else.
                    _shopcartBean.setProductId(Integer.parseInt(_item.getProductId()));
                    _shopcartBean.setProductFullName(_item.getProductFullName());
                    CommUtils.intentToWebDetailGoods(_shopcartBean);
                }
            }
        });

        // Pull-to-refresh reloads from the first page through gainDatas, and load more continues
        // from productIdPass. Both are posted to the layout so they run on its UI thread after the
        // callback returns.
        refreshLayoutSystematicsInside.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout _refreshLayout) {
                _refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        gainDatas();
                        _refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore(final RefreshLayout _refreshLayout) {
                _refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the current cursor. Right after gainDatas it is empty, and after
                        // each non-empty page it holds that page's last product id.
                        getServerdatas(shopProCategoryIdPass, categoryTagIdPass, productIdPass);
                        _refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    private void initHeaderView(View _getViewFragment) {
        GridLayoutManager _gridLayoutManager = new GridLayoutManager(getContext(), 3);
        final RecyclerView recyclerCategoryTopintrans = (RecyclerView) _getViewFragment.findViewById(R.id.gridviewtags);
        // The tag grid stays hidden until the posted runnable below decides whether there are tags
        // to show.
        recyclerCategoryTopintrans.setVisibility(View.GONE);
        recyclerCategoryTopintrans.clearAnimation();
        recyclerCategoryTopintrans.setLayoutManager(_gridLayoutManager);
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerCategoryTopintrans);
        final GridViewTagsAdapter gridViewTagsAdapter = new GridViewTagsAdapter(R.layout.gridviewtagsadapter, gridTagsBeans);
        gridViewTagsAdapter.closeLoadAnimation();
        recyclerCategoryTopintrans.setAdapter(gridViewTagsAdapter);
        gridViewTagsAdapter.notifyDataSetChanged();
        gridViewTagsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int _position) {
                GridTagsBean _item = gridViewTagsAdapter.getItem(_position);
                // Clicking the tag that is already checked does nothing, so the same list is not
                // fetched again.
                if (_item.getIsChecked() == 1) {
                    LogUtils.d("devtag----->已经是选中状态了 不能在选中-->" + _item.getProductCategoryName());
                    return;
                }
                // Marks every tag with the clicked id as checked and all others as unchecked,
                // giving a single selection in the grid.
                for (GridTagsBean gridTagsBean : gridTagsBeans) {
                    if (gridTagsBean.getProductCategoryId() == _item.getProductCategoryId()) {
                        gridTagsBean.setIsChecked(1);
                    } else {
                        gridTagsBean.setIsChecked(0);
                    }
                }
                gridViewTagsAdapter.notifyDataSetChanged();
                // A new tag starts a fresh list. The cursor is reset and the old rows are cleared
                // before the request, so rows from the previous tag are not mixed with the new
                // ones.
                productIdPass = "";
                categoryTagIdPass = String.valueOf(_item.getProductCategoryId());
                clearData();
                getServerdatas(shopProCategoryIdPass, categoryTagIdPass, productIdPass);
            }
        });
        if (gridTagsBeans != null && !gridTagsBeans.isEmpty()) {
            // Posted through Delivery. It checks index 0 to match the categoryTagIdPass chosen in
            // method_bundle, then shows the grid.
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < gridTagsBeans.size(); i++) {
                        if (i == 0) {
                            gridTagsBeans.get(i).setIsChecked(1);
                        } else {
                            gridTagsBeans.get(i).setIsChecked(0);
                        }
                    }
                    if (gridViewTagsAdapter != null) {
                        gridViewTagsAdapter.notifyDataSetChanged();
                    }
                    if (recyclerCategoryTopintrans != null) {
                        recyclerCategoryTopintrans.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // With no child tags the grid stays hidden, and childId is sent as an empty string.
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (recyclerCategoryTopintrans != null) {
                        recyclerCategoryTopintrans.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Retry from the no-data view: the cursor is reset and the first page is reloaded.
     */
    @Override
    public void onClickNodata(View v) {
        productIdPass = "";
        gainDatas();
    }

    @Override
    protected void gainDatas() {
        // When offline, load more is turned off and the network error view is shown; the rows
        // already present are left in place.
        if (NetworkUtils.isConnected()) {
            // Clears rows and the cursor, then asks for the first page by sending an empty
            // productId.
            clearData();
            productIdPass = "";
            getServerdatas(shopProCategoryIdPass, categoryTagIdPass, "");
        } else {
            setEnableLoadmore(refreshLayoutSystematicsInside, false);
            this.netWorkError();
        }
    }

    /**
     * 获取商品列表
     */
    private void getServerdatas(String shopProCategoryIdPass, String categoryTagIdPass, String productIdPass) {
        // POSTs a JSON body to the category product endpoint. Result handling is keyed by request
        // code 6002, and responses go first to httpListener.
        Request<JSONObject> _request = NoHttp.createJsonObjectRequest(Constants.getInstance().getCategoryProduct(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("productCategoryId", shopProCategoryIdPass);
        map.put("childId", categoryTagIdPass);
        map.put("productId", productIdPass);
        // The map is serialized with fastjson. For example, category "5", tag "11" and an empty
        // cursor give productCategoryId "5", childId "11" and productId "".
        _request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        this.startRequest(6002, _request, map, httpListener, true, true);
    }

    /**
     * Handles the business result once httpListener has seen HTTP 200. Every method here reacts
     * only to request code 6002.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int _what) {
            /**获取商品列表*/
            if (_what == 6002) {
                // Called from onSuccess when the code is 20000. It hides loading and turns load
                // more back on after an earlier empty result or error may have turned it off.
                loadingGone();
                setEnableLoadmore(refreshLayoutSystematicsInside, true);
            }
        }

        @Override
        public void onSuccess(int _what, Response<JSONObject> _response, Request<JSONObject> _request, Map<String, Object> map) {
            /**获取商品列表*/
            if (_what == 6002) {
                final ShopProInfoTools _ShopProInfoTools = ShopProInfoTools.getShopProInfoTools(_response.get().toString());
                if (_ShopProInfoTools != null) {
                    // 20000 is the success code the code checks for. Any other code, or a missing
                    // data object, goes to onError with the server's message; if the body cannot
                    // be parsed at all, nothing happens.
                    if (_ShopProInfoTools.getCode() == 20000) {
                        this.onStart(_what);
                        ShopProInfoOutSideBean _shopProInfoOutsideBean = _ShopProInfoTools.getData();
                        if (_shopProInfoOutsideBean != null) {
                            ArrayList<ShopGoodsBean> _shopGoodsBeans = _shopProInfoOutsideBean.getDataList();
                            if (_shopGoodsBeans != null && !_shopGoodsBeans.isEmpty()) {
                                // Each fetched product whose id matches a local cart entry takes
                                // that entry's number as its count. If several entries match, the
                                // last one wins.
                                ArrayList<ShopGoodsEntity> _shopCartEntitiesUiGoods = (ArrayList<ShopGoodsEntity>) _sessionErrorActivity.getShopCarAll();
                                for (ShopGoodsBean _shopGoodsBean : _shopGoodsBeans) {
                                    for (ShopGoodsEntity _shopGoodsEntity : _shopCartEntitiesUiGoods) {
                                        if (TextUtils.equals(_shopGoodsBean.getProductId(), _shopGoodsEntity.getProductid())) {
                                            LogUtils.d("devtag----发现数据库之中有商品--->" + _shopGoodsBean.getProductFullName() + "---getProductid-->" + _shopGoodsBean.getProductId());
                                            _shopGoodsBean.setProductCountMyself(_shopGoodsEntity.getNumber());
                                        }
                                    }
                                }
                                // Appends the page. On a fresh load the list was cleared before
                                // the request, so this becomes page one.
                                mDataRresources.addAll(_shopGoodsBeans);
                                // Moves the cursor. For example, a page ending with product id
                                // "87" makes the next load more send productId "87".
                                productIdPass = String.valueOf(_shopGoodsBeans.get(_shopGoodsBeans.size() - 1).getProductId());
                                LogUtils.d("最后一条商品的id是===>" + productIdPass);
                            } else {//取到的数据 为空了
                                LogUtils.d("devtag----商品列表是----空列表");
                                // An empty page shows the empty state and turns load more off only
                                // when no rows are loaded; after earlier pages the rows stay as
                                // they are.
                                if (mDataRresources.isEmpty()) {
                                    setEnableLoadmore(refreshLayoutSystematicsInside, false);
                                    CommUtils.checkCurrently(SystematicsInRightFragment.this, R.drawable.errorsear, messageNull, "目前暂无数据");
                                }
                            }
                            if (mSystematicsInsideAdapter != null) {
                                mSystematicsInsideAdapter.notifyDataSetChanged();
                            }
                        } else {
                            this.onError(_what, _ShopProInfoTools.getCode(), _ShopProInfoTools.getMessage());
                        }
                    } else {
                        this.onError(_what, _ShopProInfoTools.getCode(), _ShopProInfoTools.getMessage());
                    }
                }
            }
        }

        @Override
        public void onError(int _what, int _code, String _message) {
            /**获取商品列表*/
            if (_what == 6002) {
                // With no rows, an attached fragment shows the empty state; a detached one only
                // toasts the server message, or a fallback text when the message is empty. With
                // rows present, only the message is toasted.
                if (mDataRresources.isEmpty()) {
                    if (isAdded()) {
                        setEnableLoadmore(refreshLayoutSystematicsInside, false);
                        CommUtils.checkCurrently(SystematicsInRightFragment.this, R.drawable.errorsear, messageNull, "目前暂无数据");
                    } else {
                        if (!TextUtils.isEmpty(_message)) {
                            CommUtils.displayToastShort(mActivityInstance, _message);
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "目前暂无数据");
                        }
                    }
                } else {
                    CommUtils.displayToastShort(mActivityInstance, _message);
                }
            }
        }

        @Override
        public void addLog(int _what, Request<JSONObject> _request, Map<String, Object> _map, String _message) {
        }
    };

    /**
     * Transport-level handling. Non-200 replies and failures both show the network error, stop the
     * refresh indicator and turn load more off; only 200 replies reach apiRequestListener.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {

        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request,
                              Map<String, Object> map) {
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(what, response,request, map);
            } else {
                netWorkError();
                if (refreshLayoutSystematicsInside != null) {
                    refreshLayoutSystematicsInside.finishRefresh();
                }
                setEnableLoadmore(refreshLayoutSystematicsInside, false);
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request,
                             Map<String, Object> map) {
            netWorkError();
            if (refreshLayoutSystematicsInside != null) {
                refreshLayoutSystematicsInside.finishRefresh();
            }
            setEnableLoadmore(refreshLayoutSystematicsInside, false);
        }

    };

    /**
     * EventBus 更新 mSystematicsInsideAdapter 右侧 列表内数量
     *
     * @param _shopGoodsBeanEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventGoodsMain(final SingleSystematicsInRight _shopGoodsBeanEvent) {
        // Only events carrying message code 6024 are row-count updates; all others are ignored.
        if (!ObjectUtils.isEmpty(_shopGoodsBeanEvent) && _shopGoodsBeanEvent.getMessage() == 6024) {
            // Updates are skipped while the fragment is not added, and they are not kept for
            // later.
            if (isAdded()) {
                LogUtils.d("devtag---SystematicsInRightFragment--EVENTBUS_TO_REFRESH_SINGLESYSTEMATICSINRIGHT_MODIFY_ADAPTERITEM 修改 右侧 列表内数量 刷新。");
                if (mSystematicsInsideAdapter != null) {
                    for (int i = 0; i < mDataRresources.size(); i++) {
                        ShopGoodsBean _shopGoodsBean = mDataRresources.get(i);
                        // The event's product id goes through String.valueOf and is compared with
                        // the row's string id. Every matching row is updated, because the loop
                        // does not stop at the first match.
                        if (TextUtils.equals(String.valueOf(_shopGoodsBeanEvent.getProductId()), _shopGoodsBean.getProductId()) &&
                                TextUtils.equals(String.valueOf(_shopGoodsBeanEvent.getProductId()), _shopGoodsBean.getProductId())) {
                            LogUtils.d("devtag----->即将刷新 mSystematicsInsideAdapter--第-->" + i + "<--条数据");
                            _shopGoodsBean.setProductCountMyself(_shopGoodsBeanEvent.getProductCount());
                            // Puts the same edited object back at index i and redraws only that
                            // row.
                            mSystematicsInsideAdapter.setData(i, _shopGoodsBean);
                            mSystematicsInsideAdapter.notifyItemChanged(i);
                        }
                    }
                }

            } else {
                LogUtils.d("devtag-----> SystematicsInRightFragment---还未添加到 isAdded() 无法收到消息");
            }
        }
    }

    /**
     * 清除数据
     */
    private void clearData() {
        // Empties the shared row list and refreshes the adapter. Callers reset productIdPass
        // themselves.
        if (mDataRresources != null && !mDataRresources.isEmpty()) {
            mDataRresources.clear();
        }
        if (mSystematicsInsideAdapter != null) {
            mSystematicsInsideAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 商品添加 删除 本地 和 网络的
     *
     * @param operation
     * @param _shopGoodsBean
     */
    private void methodUpdateListener(final int operation, final ShopGoodsBean _shopGoodsBean, final int _positionOutSide) {
        // Sends the new absolute cart count rather than a change, based on the local cart entry.
        // For example, a local count of 2 sends 3 on add and 1 on remove, and a count of 1 on
        // remove sends a delete request instead.
        if (NetworkUtils.isConnected()) {
            Request<JSONObject> _request = NoHttp.createJsonObjectRequest(Constants.getInstance().saveOrUpdateCart(), RequestMethod.POST);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("productId", _shopGoodsBean.getProductId());
            if (operation == 1) {
                ShopGoodsEntity _shopGoodsEntity = _sessionErrorActivity.getShopCartEntity(_shopGoodsBean.getProductId());
                // A product missing from the local cart counts as 0, so the first add sends
                // productCount 1.
                int number = _shopGoodsEntity != null ? _shopGoodsEntity.getNumber() : 0;
                map.put("productCount", number + 1);
                _request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                // Request code 630, with its result handled inline rather than by the shared
                // listeners.
                this.startRequest(630, _request, map, new HttpListener<JSONObject>() {

                    @Override
                    public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request,
                                          Map<String, Object> map) {
                        final ShopCartUpdateTools _shopCartUpdateTools = ShopCartUpdateTools.getShopCartUpdateTools(response.get().toString());
                        if (_shopCartUpdateTools != null) {
                            // On code 20000, CommUtils.MethodAddListener receives the product's
                            // available stock. Its callback supplies the count that is written
                            // into the matching row.
                            if (_shopCartUpdateTools.getCode() == 20000) {
                                LogUtils.d("devtagx--->添加商品--->" + _shopGoodsBean.getProductFullName() + "--->成功");
                                CommUtils.MethodAddListener(getActivity(), _shopGoodsBean.getProductId(), _shopGoodsBean.getAvailableStore(),
                                        _sessionErrorActivity, new AfterListener() {
                                            @Override
                                            public void afterListener(Session session, final int count) {
                                                if (mSystematicsInsideAdapter != null) {
                                                    // Finds the row by product id and stops at the first
                                                    // match, then redraws the row at the clicked
                                                    // position.
                                                    for (int i = 0; i < mDataRresources.size(); i++) {
                                                        final ShopGoodsBean _shopGoodsBeanItem = mDataRresources.get(i);
                                                        if (TextUtils.equals(_shopGoodsBean.getProductId(), _shopGoodsBeanItem.getProductId())) {
                                                            _shopGoodsBeanItem.setProductCountMyself(count);
                                                            mSystematicsInsideAdapter.setData(i, _shopGoodsBeanItem);
                                                            mSystematicsInsideAdapter.notifyItemChanged(_positionOutSide);
                                                            break;
                                                        }
                                                    }
                                                }
                                                CommUtils.refreshShopcard(getActivity());

                                            }
                                        });
                            } else {
                                // A non-success code shows the server's message; a body that
                                // cannot be parsed shows a generic connection message.
                                CommUtils.displayToastShort(Utils.getApp(), _shopCartUpdateTools.getMessage());
                            }
                        } else {
                            CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request,
                                         Map<String, Object> map) {
                        // Transport failures are passed to CommUtils.onFailed with code 202.
                        CommUtils.onFailed(SystematicsInRightFragment.this, 202, response);
                    }

                }, false, true);
            } else {
                if (operation == -1) {
                    // 从数据库取出现在该商品的 数量 数量---
                    ShopGoodsEntity _shopGoodsEntity = _sessionErrorActivity.getShopCartEntity(_shopGoodsBean.getProductId());
                    int number = _shopGoodsEntity != null ? _shopGoodsEntity.getNumber() : 0;
                    // More than one in the cart: the count is decremented by an update request.
                    // Exactly one: the product is deleted. Zero: no request is sent.
                    if (number > 1) {
                        map.put("productCount", number - 1);
                        _request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                        this.startRequest(630, _request, map, new HttpListener<JSONObject>() {

                            @Override
                            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                                final ShopCartUpdateTools _shopCartUpdateTools = ShopCartUpdateTools.getShopCartUpdateTools(response.get().toString());
                                if (_shopCartUpdateTools != null) {
                                    if (_shopCartUpdateTools.getCode() == 20000) {
                                        LogUtils.d("devtagx--->减掉商品--->" + _shopGoodsBean.getProductFullName() + "--->成功");
                                        // A centred toast confirms the change before the local
                                        // count is updated through MethodRemoveListener.
                                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("操作成功~");
                                        CommUtils.MethodRemoveListener(getActivity(), _shopGoodsBean.getProductId(), _sessionErrorActivity,
                                                new AfterListener() {
                                                    @Override
                                                    public void afterListener(Session session, final int count) {
                                                        if (mSystematicsInsideAdapter != null) {
                                                            for (int i = 0; i < mDataRresources.size(); i++) {
                                                                final ShopGoodsBean _shopGoodsBeanItem = mDataRresources.get(i);
                                                                if (TextUtils.equals(_shopGoodsBean.getProductId(), _shopGoodsBeanItem.getProductId())) {
                                                                    _shopGoodsBeanItem.setProductCountMyself(count);
                                                                    mSystematicsInsideAdapter.setData(i, _shopGoodsBeanItem);
                                                                    mSystematicsInsideAdapter.notifyItemChanged(_positionOutSide);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        CommUtils.refreshShopcard(getActivity());
                                                    }
                                                });
                                    } else {
                                        CommUtils.displayToastShort(Utils.getApp(), _shopCartUpdateTools.getMessage());
                                    }
                                } else {
                                    CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                                CommUtils.onFailed(SystematicsInRightFragment.this, 202, response);
                            }
                        }, false, true);
                    } else if (number == 1) {
                        ArrayList<Integer> _arrayList = new ArrayList<>();
                        // The delete endpoint takes a list of integer ids, so the string product
                        // id must be numeric for parseInt.
                        _arrayList.add(Integer.parseInt(_shopGoodsBean.getProductId()));
                        methodDeleteListener(_arrayList, _shopGoodsBean, _positionOutSide);
                    }
                }
            }
        }

    }

    /**
     * 商品移除
     */
    private void methodDeleteListener(final ArrayList<Integer> _productIds, final ShopGoodsBean _shopGoodsBean, final int _positionOutSide) {
        // Request 631 sends a body such as productIds [87]. When offline it only shows a toast and
        // changes nothing.
        if (NetworkUtils.isConnected()) {
            Request<JSONObject> _request = NoHttp.createJsonObjectRequest(Constants.getInstance().deleteByProductIds(), RequestMethod.POST);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("productIds", _productIds);
            _request.setDefineRequestBodyForJson(JSON.toJSONString(map));
            this.startRequest(631, _request, map, new HttpListener<JSONObject>() {
                @Override
                public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                    final SingleObjectTools _singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
                    if (_singleObjectTools != null) {
                        if (_singleObjectTools.getCode() == 20000) {
                            LogUtils.d("devtag---删除商品成功-" + _productIds);
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("操作成功~");
                            // After a successful delete, MethodRemoveListener's callback supplies
                            // the count for the matching row, which is then redrawn at the clicked
                            // position, as in the other cart paths.
                            CommUtils.MethodRemoveListener(getActivity(), _shopGoodsBean.getProductId(), _sessionErrorActivity, new AfterListener() {
                                @Override
                                public void afterListener(Session session, int count) {
                                    if (mSystematicsInsideAdapter != null) {
                                        for (int i = 0; i < mDataRresources.size(); i++) {
                                            final ShopGoodsBean _shopGoodsBeanItem = mDataRresources.get(i);
                                            if (TextUtils.equals(_shopGoodsBean.getProductId(), _shopGoodsBeanItem.getProductId())) {
                                                _shopGoodsBeanItem.setProductCountMyself(count);
                                                mSystematicsInsideAdapter.setData(i, _shopGoodsBeanItem);
                                                mSystematicsInsideAdapter.notifyItemChanged(_positionOutSide);
                                                break;
                                            }
                                        }
                                    }
                                    CommUtils.refreshShopcard(getActivity());
                                }
                            });
                        } else {
                            // A non-success code shows the server's message, and a body that
                            // cannot be parsed shows a generic connection message; the row is left
                            // unchanged in both cases.
                            CommUtils.displayToastShort(Utils.getApp(), _singleObjectTools.getMessage());
                        }
                    } else {
                        CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
                    }
                }

                @Override
                public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request,
                                     Map<String, Object> map) {
                    // As with the update requests, transport failures go to CommUtils.onFailed
                    // with code 202.
                    CommUtils.onFailed(SystematicsInRightFragment.this, 202, response);
                }
            }, true, true);
        } else {
            CommUtils.displayToastShort(Utils.getApp(), "网络连接失败，请稍后重试");
        }
    }

}
