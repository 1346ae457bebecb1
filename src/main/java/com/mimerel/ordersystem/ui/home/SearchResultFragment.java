/*
 * Shows paged product search results for a keyword that arrives over EventBus, and lets the user
 * change cart quantities from each row. An EventSearchResult with message 314 stores the keyword
 * and calls gainDatas, which clears the list and requests page 1 through getServerDatas. Responses
 * pass through httpListener to apiRequestListener, which appends rows to mDataResources and stores
 * the server's next page number in paginationPass for load-more. Add and remove taps go through
 * methodUpdateListener, which reads the current count from the session cart, posts the new
 * absolute count (or calls methodDeleteListener when the count is 1), then updates the matching
 * row and posts a SingleSystematicsInRight 6024 event. The same 6024 event arriving from elsewhere
 * updates matching rows here, so every change to mDataResources is followed by an adapter notify
 * call.
 */
package com.mimerel.ordersystem.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.adapter.SearchResultAdapter;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.daoentry.ShopGoodsEntity;
import com.mimerel.ordersystem.event.EventSearchResult;
import com.mimerel.ordersystem.event.ShopProInfoTools;
import com.mimerel.ordersystem.listener.AfterListener;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.ShopCartBean;
import com.mimerel.ordersystem.response.ShopCartInSideBean;
import com.mimerel.ordersystem.response.ShopCartOutSideBean;
import com.mimerel.ordersystem.response.ShopCartUpdateTools;
import com.mimerel.ordersystem.response.ShopGoodsBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Members used here but not declared here (mFragmentInstance, mActivityInstance,
 * _sessionErrorActivity, startRequest, netWorkError, loadingGone, setEnableLoadmore, initLoading)
 * come from FragmentClamour.
 */
public class SearchResultFragment extends FragmentClamour {
    /**
     * Headline passed to CommUtils.checkCurrently for the empty-result view, both when a page
     * comes back with no rows and when an error arrives while the list is empty.
     */
    private String messageNull = "未搜索到您找的内容~";
    /**
     * Page number sent with the next search request. It is reset to 1 by a new search, refresh,
     * clear, retry and onDestroy, and after each non-empty page it is replaced by the server's
     * nextPagination, which is what load-more sends next.
     */
    private int paginationPass = 1;
    /**
     * Current search keyword. It is null until the first 314 event and is set to "" by the 315
     * clear, by retry and by onDestroy; getServerDatas sends whatever value it holds, including
     * "".
     */
    private String keywordsPass;

    private SmartRefreshLayout refreshLayoutInFragment;

    private static final int HANDLER_HEADER_RESET = 215;
    private static final int HANDLER_HOTLEFT_DEFAULT = 216;
    private static final int HANDLER_NEWRIGHT_DEFAULT = 217;
    private static final int HANDLER_HOTLEFT_CLICKED = 218;
    private static final int HANDLER_NEWRIGHT_CLICKED = 219;

    private View view_searchresultfragment;

    private SearchResultAdapter mSearchResultAdapter;

    /**
     * Row list handed to the adapter in initViews. The code changes it only in place (clear,
     * addAll, per-element updates) and follows each change with a notify call so the adapter and
     * the list stay in step.
     */
    private ArrayList<ShopGoodsBean> mDataResources = new ArrayList<>();

    /**
     * onDestroy removes every pending callback and message from this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
            }

        }
    };

    /**
     * The Bundle is empty and no arguments are read, so every instance starts with page 1 and no
     * keyword.
     */
    public static SearchResultFragment newInstance() {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("devlog-----SearchResultFragment---onCreate");
        this.mFragmentInstance = this;
        mActivityInstance = getActivity();
        if (!EventBus.getDefault().isRegistered(SearchResultFragment.this)) {
            EventBus.getDefault().register(SearchResultFragment.this);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and set up only once and cached. Later calls return the same
        // view, so the list, adapter and listeners survive view re-creation;
        // Session.handlerFragment still runs on every call.
        if (null == view_searchresultfragment) {
            view_searchresultfragment = inflater.inflate(R.layout.fragment_search_result, container, false);
            initLoading(view_searchresultfragment);
            initViews(view_searchresultfragment);
        }
        Session.handlerFragment(view_searchresultfragment);
        return view_searchresultfragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventResultMain(SingleSystematicsInRight _singleSystematicsInRight) {
        // Events of other message codes, and events that arrive while the fragment is not added,
        // change nothing.
        if (!ObjectUtils.isEmpty(_singleSystematicsInRight)) {
            if (_singleSystematicsInRight.getMessage() == 6024) {
                if (isAdded()) {
                    LogUtils.d("devlog--搜索页收到了---EVENTBUS_TO_REFRESH_SINGLESYSTEMATICSINRIGHT_MODIFY_ADAPTERITEM 修改 右侧 列表内数量 刷新。");
                    if (mSearchResultAdapter != null) {
                        for (int i = 0; i < mDataResources.size(); i++) {
                            ShopGoodsBean shopGoodsBeanOld = mDataResources.get(i);
                            if (TextUtils.equals(String.valueOf(_singleSystematicsInRight.getProductId()), shopGoodsBeanOld.getProductId())) {
                                if (TextUtils.equals(String.valueOf(_singleSystematicsInRight.getProductId()), shopGoodsBeanOld.getProductId())) {
                                    LogUtils.d("devlog----->即将刷新 mSystematicsInsideAdapter--第-->" + i + "<--条数据");
                                    shopGoodsBeanOld.setProductCountMyself(_singleSystematicsInRight.getProductCount());
                                    mSearchResultAdapter.setData(i, shopGoodsBeanOld);
                                    mSearchResultAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                } else {
                    LogUtils.d("devlog-----> SystematicsInRightFragment---还未添加到 isAdded() 无法收到消息");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInSearch(EventSearchResult _eventSearchResult) {
        if (_eventSearchResult != null) {
            if (_eventSearchResult.getMsg() == 314
            ) {
                keywordsPass = _eventSearchResult.getKeyWord();
                gainDatas();
            } else if (_eventSearchResult.getMsg() == 315) {
                keywordsPass = "";
                paginationPass = 1;
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                }
                if (mSearchResultAdapter != null) {
                    mSearchResultAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initViews(@NonNull View _view) {
        refreshLayoutInFragment = _view.findViewById(R.id.refreshlayoutinsearchresult);
        RecyclerView mRecyclerViewInSearchResult = _view.findViewById(R.id.recyclerviewinsearchresult);
        // Item animations are switched off so that the frequent notifyItemChanged calls from count
        // changes redraw rows in place.
        mRecyclerViewInSearchResult.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mRecyclerViewInSearchResult.clearAnimation();
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(mRecyclerViewInSearchResult);
        mSearchResultAdapter = new SearchResultAdapter(R.layout.searchresultadapter, mDataResources);
        mSearchResultAdapter.closeLoadAnimation();
        mRecyclerViewInSearchResult.setAdapter(mSearchResultAdapter);
        mSearchResultAdapter.notifyDataSetChanged();
        // Child clicks on the add and remove buttons map to +1 and -1 for methodUpdateListener.
        // The soft keyboard is hidden first, whatever view was tapped.
        mSearchResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopGoodsBean _shopGoodsBeanOld = (ShopGoodsBean) adapter.getItem(position);
                KeyboardUtils.hideSoftInput(mActivityInstance);
                if (_shopGoodsBeanOld != null) {
                    switch (view.getId()) {
                        case R.id.iv_shopcart_item_addinsearchresult:
                            methodUpdateListener(1, _shopGoodsBeanOld, position);
                            break;
                        case R.id.iv_shopcart_item_removeinsearchresult:
                            methodUpdateListener(-1, _shopGoodsBeanOld, position);
                            break;
                    }
                }
            }
        });
        // A row tap opens the web detail page from a ShopCartBean that holds only the id and full
        // name. productId must be a decimal integer string, because Integer.parseInt is applied to
        // it.
        mSearchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopGoodsBean _shopGoodsBeanOld = (ShopGoodsBean) adapter.getItem(position);
                if (_shopGoodsBeanOld != null) {
                    ShopCartBean bean = new ShopCartBean();
                    bean.setProductId(Integer.parseInt(_shopGoodsBeanOld.getProductId()));
                    bean.setProductFullName(_shopGoodsBeanOld.getProductFullName());
                    CommUtils.intentToWebDetailGoods(bean);
                }
            }
        });

        // Both callbacks are posted to the layout, so they run on a later main-loop pass rather
        // than inside the gesture callback.
        refreshLayoutInFragment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh starts over at page 1. A stored keyword is searched directly; an
                        // empty or null keyword goes through gainDatas, which also checks
                        // connectivity.
                        if (mDataResources != null && !mDataResources.isEmpty()) {
                            mDataResources.clear();
                        }
                        if (mSearchResultAdapter != null) {
                            mSearchResultAdapter.notifyDataSetChanged();
                        }
                        paginationPass = 1;
                        if (!TextUtils.isEmpty(keywordsPass)) {
                            getServerDatas(paginationPass, keywordsPass);
                        } else {
                            gainDatas();
                        }
                        // finishRefresh runs right after the request is issued, not when the
                        // response arrives, so the refresh indicator stops before the new rows
                        // appear.
                        refreshlayout.finishRefresh();
                    }
                });

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        getServerDatas(paginationPass, keywordsPass);
                        refreshlayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    public void onClickNodata(View view) {
        paginationPass = 1;
        keywordsPass = "";
        gainDatas();
    }

    @Override
    protected void gainDatas() {
        if (NetworkUtils.isConnected()) {
            paginationPass = 1;
            if (null != mDataResources && !mDataResources.isEmpty()) {
                mDataResources.clear();
            }
            if (null != mSearchResultAdapter) {
                mSearchResultAdapter.notifyDataSetChanged();
            }
            getServerDatas(paginationPass, keywordsPass);
        } else {
            netWorkError();
            setEnableLoadmore(refreshLayoutInFragment, false);
        }
    }

    /**
     * 按关键字分页请求搜索结果
     */
    private void getServerDatas(int _pagination, String _keyWords) {
        // Builds a POST with a JSON body holding productSearchName and pagination; for example,
        // page 2 of "milk" sends both fields with those values. The request id 712 is how
        // apiRequestListener recognises search responses.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getProductByName(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("productSearchName", _keyWords);
        map.put("pagination", _pagination);
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(712, request, map, httpListener, true, true);
    }

    /**
     * An HTTP 200 response is forwarded to apiRequestListener.onSuccess, which checks the server's
     * own code. Any other status shows the network error, stops the refresh indicator and disables
     * load-more. A failed request disables load-more and reports through CommUtils.onFailed with
     * 201.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(what, response, request, requestMap);
            } else {
                netWorkError();
                if (null != refreshLayoutInFragment) {
                    refreshLayoutInFragment.finishRefresh();
                }
                setEnableLoadmore(refreshLayoutInFragment, false);
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
            setEnableLoadmore(refreshLayoutInFragment, false);
            CommUtils.onFailed(SearchResultFragment.this, 201, response);
        }
    };

    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            // Called from onSuccess only after a 20000 result. It hides the loading view and
            // re-enables load-more before the rows are appended.
            if (what == 712) {
                loadingGone();
                setEnableLoadmore(refreshLayoutInFragment, true);
            }
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
            // Only id 712 is handled. A response that does not parse into ShopProInfoTools is
            // ignored, and a parsed response without data changes nothing.
            if (what == 712) {
                JSONObject obj = response.get();
                ShopProInfoTools singleObject = ShopProInfoTools.getShopProInfoTools(obj.toString());
                if (singleObject != null) {
                    if (singleObject.getCode() == 20000) {
                        onStart(what);
                        ShopProInfoOutSideBean data = singleObject.getData();
                        if (data != null) {
                            // For example, page 1 returning 20 rows with nextPagination 2 leaves
                            // 20 rows shown and makes the next load-more request page 2; the
                            // following page appends after those rows.
                            ArrayList<ShopGoodsBean> dataList = data.getDataList();
                            if (dataList != null && !dataList.isEmpty()) {
                                mDataResources.addAll(dataList);
                                if (mSearchResultAdapter != null) {
                                    mSearchResultAdapter.notifyDataSetChanged();
                                }
                                int nextPagination = data.getNextPagination();
                                paginationPass = nextPagination;
                            } else {
                                // An empty page disables load-more and calls
                                // CommUtils.checkCurrently with the empty-result message. This
                                // branch also runs when a load-more reaches past the last page of
                                // a longer result.
                                setEnableLoadmore(refreshLayoutInFragment, false);
                                CommUtils.checkCurrently(SearchResultFragment.this, R.drawable.errorsear, messageNull, "目前暂无数据");
                                if (mSearchResultAdapter != null) {
                                    mSearchResultAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // Any server code other than 20000 is routed to onError together with the
                        // server's code and message.
                        SearchResultFragment.this.apiRequestListener.onError(what, singleObject.getCode(), singleObject.getMessage());
                    }
                }
            }
        }

        @Override
        public void onError(int what, int responseCode, String msg) {
            if (what == 712) {
                if (mDataResources.isEmpty()) {
                    setEnableLoadmore(refreshLayoutInFragment, false);
                    CommUtils.checkCurrently(SearchResultFragment.this,R.drawable.errorsear, messageNull, "目前暂无数据");
                    CommUtils.onError(false, mActivityInstance, responseCode, msg);
                } else {
                    CommUtils.onError(true, mActivityInstance, responseCode, msg);
                }
            }
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> requestMap, String addLog) {
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("devlog-----SearchResultFragment---onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paginationPass = 1;
        keywordsPass = "";
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
            if (mSearchResultAdapter != null) {
                mSearchResultAdapter.notifyDataSetChanged();
                mSearchResultAdapter = null;
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(SearchResultFragment.this)) {
            EventBus.getDefault().unregister(SearchResultFragment.this);
        }
        LogUtils.d("devlog-----SearchResultFragment---onDestroy");
    }

    /**
     * @param operation           0 不操作 1 添加  -1 移除
     * @param _shopGoodsBeanOld   当前adapter的数据源
     * @param _positionOutSide    当前点击位置
     *                            修改 列表内数量
     */
    private void methodUpdateListener(int operation, @NonNull ShopGoodsBean _shopGoodsBeanOld, int _positionOutSide) {
        // When offline, the tap sends nothing.
        if (!NetworkUtils.isConnected()) {
        } else {
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().saveOrUpdateCart(), RequestMethod.POST);
            Map<String, Object> map = new HashMap<>();
            map.put("productId", _shopGoodsBeanOld.getProductId());
            // The request carries an absolute count, not a delta: the current count comes from the
            // session cart entity for this product (0 if there is none) and one is added. For
            // example, a cart holding 2 posts productCount 3.
            if (operation == 1) {
                int productCount = 0;
                ShopGoodsEntity shopCartEntity = _sessionErrorActivity.getShopCartEntity(_shopGoodsBeanOld.getProductId());
                if (shopCartEntity != null) {
                    productCount = shopCartEntity.getNumber();
                }
                map.put("productCount", productCount + 1);
                request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                // Request id 630. On code 20000, CommUtils.MethodAddListener is called with the
                // product's available store, and its callback supplies the new number used below.
                // Any other code shows the server's message, and an unparseable response shows the
                // connection-failure toast.
                startRequest(630, request, map, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
                        JSONObject obj = response.get();
                        ShopCartUpdateTools singleObject = ShopCartUpdateTools.getShopCartUpdateTools(obj.toString());
                        if (singleObject != null) {
                            if (singleObject.getCode() == 20000) {
                                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("添加成功~");
                                LogUtils.d("devlog--->搜索商品列表内---添加商品--->" + _shopGoodsBeanOld.getProductFullName() + "--->成功");
                                CommUtils.MethodAddListener(mActivityInstance, _shopGoodsBeanOld.getProductId(), _shopGoodsBeanOld.getAvailableStore(), _sessionErrorActivity, new AfterListener() {
                                    @Override
                                    public void afterListener(Session sessionErrorActivity, int number) {
                                        // The first row with the same productId receives the new
                                        // number. The 6024 post then lets other lists, and this
                                        // fragment's own subscriber, apply the same count, after
                                        // which the shop cart display is refreshed.
                                        if (null != mSearchResultAdapter) {
                                            for (int i = 0; i < mDataResources.size(); i++) {
                                                ShopGoodsBean _shopGoodsBeanInSide = mDataResources.get(i);
                                                if (TextUtils.equals(_shopGoodsBeanOld.getProductId(), _shopGoodsBeanInSide.getProductId())) {
                                                    _shopGoodsBeanInSide.setProductCountMyself(number);
                                                    mSearchResultAdapter.setData(i, _shopGoodsBeanInSide);
                                                    mSearchResultAdapter.notifyItemChanged(_positionOutSide);
                                                    EventBus.getDefault().post(new SingleSystematicsInRight(6024, Integer.parseInt(_shopGoodsBeanInSide.getProductId()), number));
                                                    break;
                                                }
                                            }
                                        }
                                        CommUtils.refreshShopcard(mFragmentInstance.getActivity());
                                    }
                                });
                            } else {
                                CommUtils.displayToastShort(Utils.getApp(), singleObject.getMessage());
                            }
                        } else {
                            CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
                        CommUtils.onFailed(SearchResultFragment.this, 202, response);
                    }

                }, false, true);
            } else if (operation == -1) {
                // Decrement rules based on the session count: a count above 1 posts count minus 1
                // (3 posts 2); exactly 1 deletes the product instead; 0, meaning there is no cart
                // entry, sends nothing.
                ShopGoodsEntity shopCartEntity = _sessionErrorActivity.getShopCartEntity(_shopGoodsBeanOld.getProductId());
                int productCount = 0;
                if (shopCartEntity != null) {
                    productCount = shopCartEntity.getNumber();
                }
                if (productCount > 1) {
                    map.put("productCount", productCount - 1);
                    request.setDefineRequestBodyForJson(JSON.toJSONString(map));
                    // Same request id, flags and result handling as the add path, except that
                    // CommUtils.MethodRemoveListener supplies the new number.
                    startRequest(630, request, map, new HttpListener<JSONObject>() {
                        @Override
                        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
                            JSONObject obj = response.get();
                            ShopCartUpdateTools singleObject = ShopCartUpdateTools.getShopCartUpdateTools(obj.toString());
                            if (singleObject != null) {
                                if (singleObject.getCode() == 20000) {
                                    LogUtils.d("devlog--->减掉商品--->" + _shopGoodsBeanOld.getProductFullName() + "--->成功");
                                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("操作成功~");
                                    CommUtils.MethodRemoveListener(mActivityInstance, _shopGoodsBeanOld.getProductId(), _sessionErrorActivity, new AfterListener() {
                                        @Override
                                        public void afterListener(Session sessionErrorActivity, int number) {
                                            // Updates the first matching row, posts 6024 with the
                                            // new count and refreshes the shop cart, exactly as
                                            // the add path does.
                                            if (null != mSearchResultAdapter) {
                                                for (int i = 0; i < mDataResources.size(); i++) {
                                                    ShopGoodsBean _shopGoodsBeanInSide = mDataResources.get(i);
                                                    if (TextUtils.equals(_shopGoodsBeanOld.getProductId(), _shopGoodsBeanInSide.getProductId())) {
                                                        _shopGoodsBeanInSide.setProductCountMyself(number);
                                                        mSearchResultAdapter.setData(i, _shopGoodsBeanInSide);
                                                        mSearchResultAdapter.notifyItemChanged(_positionOutSide);
                                                        EventBus.getDefault().post(new SingleSystematicsInRight(6024, Integer.parseInt(_shopGoodsBeanInSide.getProductId()), number));
                                                        break;
                                                    }
                                                }
                                            }
                                            CommUtils.refreshShopcard(mFragmentInstance.getActivity());
                                        }
                                    });
                                } else {
                                    CommUtils.displayToastShort(Utils.getApp(), singleObject.getMessage());
                                }
                            } else {
                                CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
                            CommUtils.onFailed(SearchResultFragment.this, 202, response);
                        }
                    }, false, true);
                } else if (productCount == 1) {
                    // The delete endpoint takes a list of integer ids, so the single product's
                    // string id is parsed and wrapped in a one-element list.
                    ArrayList<Integer> productIds = new ArrayList<>();
                    productIds.add(Integer.parseInt(_shopGoodsBeanOld.getProductId()));
                    methodDeleteListener(productIds, _shopGoodsBeanOld, _positionOutSide);
                }
            }
        }
    }

    /**
     * Reads the cart products returned by an update response. For each one whose id matches the
     * given row, it writes the returned count into the session cart through updateShopCar and
     * posts a 6024 event with that count. A null data object or an empty product list does
     * nothing.
     */
    private void methodToRefreshModifyAdapter(ShopCartUpdateTools _singleObject, ShopGoodsBean _shopGoodsBeanOld) {
        ShopCartOutSideBean data = _singleObject.getData();
        if (data != null) {
            ArrayList<ShopCartInSideBean> products = data.getProducts();
            if (products != null && !products.isEmpty()) {
                for (ShopCartInSideBean _cartInSideBean : products) {
                    if (TextUtils.equals(_shopGoodsBeanOld.getProductId(), String.valueOf(_cartInSideBean.getProductId()))) {
                        LogUtils.d("devlog------>从服务器取到的 该条商品的 最终数量是--->" + _cartInSideBean.getProductCount());
                        ShopGoodsEntity shopCartEntity = new ShopGoodsEntity();
                        shopCartEntity.setProductid(String.valueOf(_cartInSideBean.getProductId()));
                        shopCartEntity.setNumber(_cartInSideBean.getProductCount());
                        _sessionErrorActivity.updateShopCar(shopCartEntity, getContext());
                        //远程服务器添加完成后，全面修改 作为消息 发出去
                        EventBus.getDefault().post(new SingleSystematicsInRight(6024, _cartInSideBean.getProductId(), _cartInSideBean.getProductCount()));
                    }
                }
            }
        }
    }

    /**
     * @param _productIds length=1 删除单条 length>1批量删除
     */
    private void methodDeleteListener(ArrayList<Integer> _productIds, ShopGoodsBean _shopGoodsBeanOld, int _positionOutSide) {
        // When offline, no request is sent and the user gets a short toast.
        if (!NetworkUtils.isConnected()) {
            CommUtils.displayToastShort(Utils.getApp(), "网络连接失败，请稍后重试");
        } else {
            // Request id 631 with a JSON body whose productIds field is the integer list, for
            // example a single id for one product.
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().deleteByProductIds(), RequestMethod.POST);
            Map<String, Object> map = new HashMap<>();
            map.put("productIds", _productIds);
            request.setDefineRequestBodyForJson(JSON.toJSONString(map));
            startRequest(631, request, map, new HttpListener<JSONObject>() {
                @Override
                public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
                    JSONObject obj = response.get();
                    SingleObjectTools singleObject = SingleObjectTools.getSingleObject(obj.toString());
                    // Only a parsed response with code 20000 changes anything. Every other outcome
                    // leaves the session, the row and the other lists untouched, with no message
                    // shown here.
                    if (singleObject != null && singleObject.getCode() == 20000) {
                        LogUtils.d("devlog---删除商品成功-" + _productIds);
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("操作成功~");
                        // After a delete, the session and row are updated through
                        // CommUtils.MethodRemoveListener, the same way as a decrement, so the
                        // callback's number, 6024 post and shop cart refresh follow the same path.
                        CommUtils.MethodRemoveListener(mActivityInstance, _shopGoodsBeanOld.getProductId(), _sessionErrorActivity, new AfterListener() {
                            @Override
                            public void afterListener(Session sessionErrorActivity, int number) {
                                if (null != mSearchResultAdapter) {
                                    for (int i = 0; i < mDataResources.size(); i++) {
                                        ShopGoodsBean _shopGoodsBeanInSide = mDataResources.get(i);
                                        if (TextUtils.equals(_shopGoodsBeanOld.getProductId(), _shopGoodsBeanInSide.getProductId())) {
                                            _shopGoodsBeanInSide.setProductCountMyself(number);
                                            mSearchResultAdapter.setData(i, _shopGoodsBeanInSide);
                                            mSearchResultAdapter.notifyItemChanged(_positionOutSide);
                                            EventBus.getDefault().post(new SingleSystematicsInRight(6024, Integer.parseInt(_shopGoodsBeanInSide.getProductId()), number));
                                            break;
                                        }
                                    }
                                }
                                CommUtils.refreshShopcard(mFragmentInstance.getActivity());
                            }
                        });
                    }
                }

                @Override
                public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
                    CommUtils.onFailed(SearchResultFragment.this, 202, response);
                }
            }, true, true);
        }
    }
}
