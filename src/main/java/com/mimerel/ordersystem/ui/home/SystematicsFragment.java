/*
 * Loads product categories with a POST request and shows them as a left-hand list, and each
 * selected category is shown in a right-hand child fragment. gainDatas checks the network and
 * calls getServerDatas, which sends request 6001. The result passes through httpListener and then
 * apiRequestListener, which refills mDataResourece and selects either row 0 or the row whose
 * category id matches the inherited _sessionErrorActivity trigger value. mDataResourece is the
 * same list object the adapter reads, and each selection goes through method_notifyDataSetChanged,
 * so mPosition and the adapter's selectIndex change together. EventBus messages 6015 and 210
 * re-select a row or reload the list.
 */
package com.mimerel.ordersystem.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventTrigger;
import com.mimerel.ordersystem.event.SingleHomeEvent;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.ShopProCategoryBean;
import com.mimerel.ordersystem.response.ShopProCategoryTools;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.utils.CommUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SystematicsFragment extends FragmentClamour {
    /**
     * Text shown on the empty page by methodPageNull.
     */
    private String messageNull = "暂无数据";
    /**
     * Cached root view: the first onCreateView inflates it and starts loading; later calls return
     * the same view without reloading.
     */
    private View view_systematicsfragment;
    private ListView leftListView;
    private LeftViewAdapter leftViewAdapter;

    /**
     * The adapter is given this exact list, so clearing or adding here changes its rows; only a
     * notifyDataSetChanged call is needed afterwards.
     */
    private ArrayList<ShopProCategoryBean> mDataResourece = new ArrayList<>();
    /**
     * Index of the currently selected row. It starts at 0 and is reset to 0 in onDestroy, and a
     * tap on the row equal to it is ignored.
     */
    private int mPosition = 0;
    /**
     * Holds the selection subscriptions made in setSelectIndex, so onDestroy can drop any that are
     * still pending.
     */
    private CompositeDisposable _disposables;

    public SystematicsFragment() {
        _disposables = new CompositeDisposable();
    }

    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static SystematicsFragment newInstance() {
        SystematicsFragment fragment = new SystematicsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These inherited fields are set here, and initViews passes mActivityInstance to the
        // adapter, so onCreate must run before onCreateView.
        mFragmentInstance = this;
        mActivityInstance = this.getActivity();
        getArguments();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("SystematicsFragment-------->onResume");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("SystematicsFragment-------->onCreateView");
        if (view_systematicsfragment == null) {
            view_systematicsfragment = inflater.inflate(R.layout.fragment_systematics, container, false);
            initLoading(view_systematicsfragment);
            initViews(view_systematicsfragment);
            gainDatas();
        }
        // Runs on every call, including when the cached view is reused.
        Session.handlerFragment(view_systematicsfragment);
        return view_systematicsfragment;
    }

    private void initViews(View mainView) {
        leftListView = mainView.findViewById(R.id.listview);
        //注意：在通用基础上 设置这句话是为了消除 listiew item 分割线
        leftListView.setDivider(null);
        leftListView.setDividerHeight(0);//设置分割线高度
        // The activity serves as both the Context and the Activity argument.
        leftViewAdapter = new LeftViewAdapter(mActivityInstance, mActivityInstance, mDataResourece);
        leftListView.setAdapter(leftViewAdapter);
        // The list is still empty here; rows appear only after onSuccess adds data.
        leftViewAdapter.notifyDataSetChanged();
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d("itchen-mPosition选中了当前=>" + mPosition + "-->" + position);
                // Tapping the row that is already selected does nothing, so the right-hand
                // fragment is not rebuilt for the same category.
                if (mPosition == position) {
                    return;
                }
                view.setSelected(true);
                if (leftViewAdapter != null) {
                    method_notifyDataSetChanged(view, position);
                }
            }
        });
    }

    /**
     * 选中左侧指定位置并刷新列表
     */
    private void method_notifyDataSetChanged(View view, int position) {
        if (leftViewAdapter != null) {
            // mPosition is stored before setSelectIndex so the tap check and the adapter's
            // highlight both refer to the same row. setSelectIndex queues the right-fragment swap,
            // and notifyDataSetChanged redraws the highlights.
            mPosition = position;
            leftViewAdapter.setSelectIndex(mPosition);
            leftViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickNodata(View view) {
        // Retry from the no-data page goes through the same connectivity check as the first load.
        gainDatas();
    }

    @Override
    protected void gainDatas() {
        // When offline, no request is sent and the inherited network-error page is shown instead.
        boolean _isConnected = NetworkUtils.isConnected();
        if (_isConnected) {
            getServerDatas();
        } else {
            super.netWorkError();
        }
    }

    /**
     * 获取服务器 数据
     */
    private void getServerDatas() {
        String url = Constants.getInstance().getProductCategoryOrChild();
        Request<JSONObject> _request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        // Request id 6001 is the only value onStart and onSuccess act on; results with any other
        // id are ignored there.
        super.startRequest(6001, _request, null, httpListener, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//注册订阅者方法，在UI线程中调用
    public void onEventMainThreadEventLeftListViewChange(EventTrigger eventBusTools) {
        if (eventBusTools != null) {
            // Message 6015 selects the row that matches the session's trigger id without
            // reloading. method_handler later passes the same 6015 to setClickMore.
            if (eventBusTools.getMessage() == 6015) {
                LogUtils.d("itchen----->分类 左侧 选项卡 收到了 点击对应的消息");
                method_handler();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//注册订阅者方法，在UI线程中调用
    public void onEventMainThreadEventSystematicsMain(SingleHomeEvent singleHomeTools) {
        // Blankj ObjectUtils.isEmpty returns true for null, so a null event is ignored here.
        if (ObjectUtils.isEmpty(singleHomeTools)) {
            return;
        }
        // Message 210 reloads the categories from the server, using the same connectivity check as
        // gainDatas.
        if (singleHomeTools.getMessage() == 210) {
            LogUtils.d("itchen----SystematicsFragment----NOTIFYDATASET_CHANGED_HOME 大界面影响分类主要 列表。");
            if (NetworkUtils.isConnected()) {
                getServerDatas();
            } else {
                super.netWorkError();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering is attempted in onDestroyView while the fragment is still added, and in
        // onDestroy while it is still registered.
        if (this.isAdded()) {
            EventBus.getDefault().unregister(this);
        }
        LogUtils.d("SystematicsFragment-------->onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting to 0 keeps the tap check at the starting position if the instance is shown
        // again.
        mPosition = 0;
        if (_disposables != null) {
            // clear disposes any pending selection so no child-fragment replace runs after
            // destruction, and the container can still be reused.
            _disposables.clear();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogUtils.d("SystematicsFragment-------->onDestroy");
    }

    /**
     * ListView 左侧适配器
     */
    private final class LeftViewAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        /**
         * Context for the inflater and Activity passed in by the fragment; neither is read again
         * in the adapter code.
         */
        private Context mContext;
        private Activity mActivity;
        /**
         * Replaced in the constructor by the fragment's list, so both names refer to the same
         * ArrayList.
         */
        private ArrayList<ShopProCategoryBean> mDatas = new ArrayList<>();
        /**
         * -1 means no row is highlighted until setSelectIndex is called.
         */
        private int selectIndex = -1;

        public void setSelectIndex(int index) {
            this.selectIndex = index;
            LogUtils.d("itchen-----setSelectIndex----------------------->" + selectIndex);
            if (mDatas == null) {
                return;
            }
            if (!mDatas.isEmpty()) {
                // Observable.just evaluates mDatas.get(selectIndex) right away, so the index must
                // lie between 0 and size-1 when the list is not empty. The subscribeOn and
                // observeOn main-thread schedulers push the callback to a later main-thread
                // message.
                Disposable disposable = Observable.just(mDatas.get(selectIndex))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ShopProCategoryBean>() {
                            @Override
                            public void accept(ShopProCategoryBean bean) throws Exception {
                                if (bean != null) {
                                    LogUtils.d("itchen---左侧选项卡选中的是--ShopProCategoryBean----->" + bean.getProductCategoryName());
                                    // Each selection builds a new right-hand fragment for the
                                    // chosen bean, and it replaces whatever fragment_container
                                    // held before.
                                    FragmentUtils.replace(getChildFragmentManager(), SystematicsInRightFragment.newInstance(bean), R.id.fragment_container);

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("itchen----打印异常==>" + throwable.getMessage());
                                throwable.printStackTrace();
                            }
                        });
                // Kept so that onDestroy can clear a callback that has not run yet.
                _disposables.add(disposable);
            }
        }

        public LeftViewAdapter(Context context, Activity activity, ArrayList<ShopProCategoryBean> data) {
            this.mContext = context;
            this.mActivity = activity;
            this.mDatas = data;
            layoutInflater = CommUtils.getLayoutInflater(context);
        }

        @Override
        public int getCount() {
            if (mDatas == null) {
                return 0;
            }
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end return null; negative positions are not checked.
            if (mDatas == null || position >= getCount()) {
                return null;
            } else {
                return mDatas.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids change when the list is reloaded.
            return position;
        }

        public void clearData() {
            if (mDatas != null) {
                if (!mDatas.isEmpty()) {
                    // Because mDatas is the fragment's mDataResourece, this also empties the
                    // fragment's category list.
                    mDatas.clear();
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Myhold myhold = null;
            // View-holder reuse: a new row view is inflated only when none is being recycled;
            // otherwise its cached child views are read from the tag.
            if (convertView == null) {
                myhold = new Myhold();
                convertView = layoutInflater.inflate(R.layout.listview_item, null);
                myhold.textView = convertView.findViewById(R.id.tv);
                myhold.imageView = convertView.findViewById(R.id.imagehuaxianinadapter);
                myhold.imageHotTag = convertView.findViewById(R.id.textView_hottag);
                convertView.setTag(myhold);
            } else {
                myhold = (Myhold) convertView.getTag();
            }
            // Assumes position is in range, as the ListView only asks for positions below
            // getCount.
            ShopProCategoryBean _tempBean = mDatas.get(position);
            if (position == 0) {
                convertView.setSelected(true);
            } else {
                convertView.setSelected(false);
            }
            // selectIndex decides the final selected state, background, text colour and marker.
            // For example, with selectIndex 2, row 2 gets the _s drawable, blue text and a visible
            // marker, while every other row gets the plain drawable, gray text and an invisible
            // marker.
            if (position == selectIndex) {
                convertView.setSelected(true);
                convertView.setBackgroundResource(R.drawable.drawable_common_category_list_s);
                myhold.textView.setTextColor(getResources().getColor(R.color.blue4));
                myhold.imageView.setVisibility(View.VISIBLE);
            } else {
                convertView.setSelected(false);
                convertView.setBackgroundResource(R.drawable.drawable_common_category_list);
                myhold.textView.setTextColor(getResources().getColor(R.color.gray13));
                myhold.imageView.setVisibility(View.INVISIBLE);
            }
            //设置名称
            String productCategoryName = _tempBean.getProductCategoryName();
            // A null or empty name sets blank text, so a recycled row never keeps a previous
            // category's name.
            if (!TextUtils.isEmpty(productCategoryName)) {
                myhold.textView.setText(productCategoryName);
            } else {
                myhold.textView.setText("");
            }
            // The hot tag is hidden on every row.
            myhold.imageHotTag.setVisibility(View.GONE);
            return convertView;
        }

        public class Myhold {
            TextView textView;
            ImageView imageView;
            ImageView imageHotTag;
        }
    }

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            // The status code comes from the response headers, not from the JSON body.
            int _responseCode = response.getHeaders().getResponseCode();
            // Only HTTP 200 is handed on to apiRequestListener. Other status codes are dropped
            // without any page change; a failed request shows the network error page.
            if (_responseCode == 200) {
                apiRequestListener.onSuccess(what, response, request, map);
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            // Any failed request replaces the page with the network error page, whatever the
            // request id.
            netWorkError();
        }

    };

    //获取requet的状态数据
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            // Hides the loading indicator only for the category request.
            if (what == 6001) {
                loadingGone();
            }
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> map, String message) {

        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            if (what == 6001) {
                LogUtils.d("itchen--->执行----onSuccess");
                // The JSON body is turned back into text and parsed into ShopProCategoryTools.
                ShopProCategoryTools shopProCategoryTools = ShopProCategoryTools.getShopProCategoryTools(response.get().toString());
                // If parsing yields null, the list, adapter and page are left unchanged.
                if (shopProCategoryTools != null) {
                    // Only body code 20000 counts as success. Any other code shows the empty page
                    // and forwards the code and message to onError.
                    if (shopProCategoryTools.getCode() == 20000) {
                        if (mDataResourece != null) {
                            if (!mDataResourece.isEmpty()) {
                                // The old categories are removed before the new ones are added, so
                                // a reload (for example after message 210) replaces the list
                                // rather than appending to it. If the new data turns out empty,
                                // the list stays empty.
                                mDataResourece.clear();
                            }
                        }
                        // The cast assumes getData returns an ArrayList of ShopProCategoryBean.
                        ArrayList<ShopProCategoryBean> _dataTemp = (ArrayList<ShopProCategoryBean>) shopProCategoryTools.getData();
                        /**
                         * 如果有数据的话，获取到数据
                         */
                        if (_dataTemp != null) {
                            if (!_dataTemp.isEmpty()) {
                                //直接获得服务器传过来的对象
                                mDataResourece.addAll(_dataTemp);
                                // With no pending "more" click, row 0 is selected. With one
                                // pending, the row matching the session's trigger id is selected
                                // instead.
                                if (!_sessionErrorActivity.isClickMore()) {
                                    if (leftViewAdapter != null) {
                                        leftViewAdapter.notifyDataSetChanged();
                                        // notifyDataSetChanged first shows the new rows; selecting
                                        // row 0 then loads the first category into the right-hand
                                        // fragment.
                                        method_notifyDataSetChanged(leftListView, 0);
                                    } else {
                                        CommUtils.displayToastShort(getContext(), "列表适配器为空值~");
                                    }
                                } else {
                                    LogUtils.d("itchen----->因为分类页 没打开，新打开，那么即将跳转到对应的 left 选项卡");
                                    method_handler();
                                }
                            } else {
                                methodPageNull();
                            }
                        } else {
                            methodPageNull();
                        }
                    } else {
                        methodPageNull();
                        // onError has an empty body here, so the empty page is the only visible
                        // result.
                        apiRequestListener.onError(what, shopProCategoryTools.getCode(), shopProCategoryTools.getMessage());
                    }
                }
            }
        }

        @Override
        public void onError(int what, int responseCode, String networkMessage) {
        }
    };

    /**
     * Notifying the adapter removes stale rows after the list was cleared, then the inherited page
     * switch shows the errorsear image with the no-data text.
     */
    private void methodPageNull() {
        if (leftViewAdapter != null) {
            leftViewAdapter.notifyDataSetChanged();
        }
        CommUtils.checkCurrently(this, R.drawable.errorsear, messageNull, "目前暂无数据");
    }

    /**
     * Scans the categories in order and selects the first row whose id equals the trigger value as
     * text; if none matches, it selects row 0. It then clears the pending click. For example, with
     * ids "3","7","9" and trigger 7, i=1 matches and row 1 is selected; with trigger 5, the loop
     * reaches i=2 without a match and falls back to row 0. With an empty list, nothing is selected
     * and only the reset runs.
     */
    private void method_handler() {
        //当前有数据，那么直接处理 产品 跳转请求
        for (int i = 0; i < mDataResourece.size(); i++) {
            String _productCategoryId = mDataResourece.get(i).getProductCategoryId();
            // The trigger value is an int turned into a string so it can be compared with the
            // string category ids through TextUtils.equals.
            String _moreClickItemId = String.valueOf(_sessionErrorActivity.getMoreTriggerValue());
            if (TextUtils.equals(_productCategoryId, _moreClickItemId)) {
                LogUtils.d("itchen-----添加了携带id符合的条件" + _productCategoryId + "-->" + _moreClickItemId);
                //选中指定 页面展示数据
                if (leftViewAdapter != null) {
                    method_notifyDataSetChanged(leftListView, i);
                }
                break;
            } else {
                // Reached only on the last row after no earlier row matched; this is where the
                // fallback selection happens.
                if (i == mDataResourece.size() - 1) {
                    if (!TextUtils.equals(_productCategoryId, _moreClickItemId)) {
                        LogUtils.d("itchen--最后一条 不 符合的条件" + _productCategoryId + "--->" + _moreClickItemId);
                        //选中初始页面数据
                        method_notifyDataSetChanged(leftListView, 0);
                    } else {
                        LogUtils.d("itchen-----最后一条符合的条件" + _productCategoryId + "--->" + _moreClickItemId);
                        //选中指定 页面展示数据
                        method_notifyDataSetChanged(leftListView, i);
                    }
                }
            }
        }

        //重置点击的值，以及重置相对应 id position 跳转的值
        _sessionErrorActivity.setClickMore(false, 6015, 0);
        // Logs the reset flag so the cleared click state can be checked after the jump.
        LogUtils.d("itchen---重置timeSpeed之后的moreClick值-->" + _sessionErrorActivity.isClickMore());
    }
}
