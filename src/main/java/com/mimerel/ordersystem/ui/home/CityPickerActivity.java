/*
 * Shows a searchable, sorted list of communities and acts on the one the user picks. Intent extras
 * read in processExtraData set value_jumpfrom_where, which selects both the request sent by
 * getServerDatas and what method_item does with the pick. Replies pass through httpListener, which
 * forwards only HTTP 200 to apiRequestListener. That listener fills mAllCities, and initData sorts
 * it and installs a new CityListAdapter. Text typed in the search box is debounced and filtered
 * from mAllCities into mResultCities, which a second list shows on top of the full one.
 */
package com.mimerel.ordersystem.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventCommunity;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.CommunityBean;
import com.mimerel.ordersystem.response.CommunityListTools;
import com.mimerel.ordersystem.response.FaceCommunityBean;
import com.mimerel.ordersystem.response.FaceCommunityTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.pickcity.CharacterParsert;
import com.mimerel.ordersystem.ui.pickcity.CityListAdapter;
import com.mimerel.ordersystem.ui.pickcity.PinyinComparatorHome;
import com.mimerel.ordersystem.ui.pickcity.ResultListAdapter;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.SideLetterBar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 城市选择界面
 */

public class CityPickerActivity extends ErrorActivity {
    /**
     * Side index bar; a letter change scrolls mListView to the position the current adapter
     * reports for that letter.
     */
    private SideLetterBar mLetterBar;
    /**
     * mListView shows every loaded community and mResultListView the search matches; the result
     * list is visible only while the search box has text.
     */
    private ListView mListView, mResultListView;
    private EditText searchBox;
    private ImageView clearBtn;
    /**
     * Shown when the current search text matches no community.
     */
    private ViewGroup emptyView;

    /**
     * Rebuilt by every initData call, so an older adapter instance stops being the one on screen.
     */
    private CityListAdapter mCityAdapter;
    /**
     * Created once in initViews over mResultCities, so filtering changes that list in place and
     * then notifies this adapter.
     */
    private ResultListAdapter mResultAdapter;

    private String value_communityName;
    /**
     * Selects the request in getServerDatas and the action in method_item; it stays 0 when the
     * extra is absent, and then no request is made.
     */
    private int value_jumpfrom_where;
    /**
     * Appended to the request path when the mode is 261.
     */
    private String value_houseAuth_areaId;
    private CharacterParsert characterParser;
    private PinyinComparatorHome pinyinComparator;

    private String messageNull = "目前暂无数据";
    /**
     * Master list of loaded communities; it is cleared and refilled on each successful reply and
     * is the source for search filtering.
     */
    private List<CommunityBean> mAllCities = new ArrayList<>();
    /**
     * Backing list of mResultAdapter; it must be changed in place and never replaced, or the
     * adapter would keep showing the old list.
     */
    private List<CommunityBean> mResultCities = new ArrayList<>();

    /**
     * Handles parsed replies by request id: 612 carries CommunityBean items directly, and 6121
     * carries FaceCommunityBean items that are converted first.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            // Only request id 612 hides the loading view here.
            if (what == 612) {
                loadingGone();
            }
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> resultMap) {
            if (what == 612) {
                // A null parse result shows a connection-failure toast instead of the no-data
                // view.
                CommunityListTools communityListTools = CommunityListTools.getCommunityListTools(response.get().toString());
                if (communityListTools != null) {
                    //业务请求回执正确
                    if (communityListTools.getCode() == 20000) {
                        // Hides the loading view once the business code is 20000.
                        onStart(what);
                        ArrayList<CommunityBean> tempData = (ArrayList<CommunityBean>) communityListTools.getData();
                        if (tempData != null) {
                            if (!tempData.isEmpty()) {
                                // Clearing before addAll keeps a reload from duplicating entries.
                                if (!mAllCities.isEmpty()) {
                                    mAllCities.clear();
                                }
                                // For mode 261, entries with an empty display name take their
                                // community name, because sorting, search and the posted event all
                                // read the display name.
                                if (value_jumpfrom_where == 261) {
                                    for (CommunityBean communityBean : tempData) {
                                        if (TextUtils.isEmpty(communityBean.getShopInfoOrCommunityName())) {
                                            communityBean.setShopInfoOrCommunityName(communityBean.getCommunityName());
                                        }
                                    }
                                }
                                mAllCities.addAll(tempData);
                                // initData sorts mAllCities in place and sets a new adapter, so
                                // the list shows the new data.
                                initData(mAllCities);
                                if (mCityAdapter != null) {
                                    mCityAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty or missing list shows the no-data view and leaves the
                                // current list untouched.
                                CommUtils.checkCurrently(CityPickerActivity.this, R.drawable.errornotice, messageNull, "目前暂无数据");
                            }
                        } else {
                            CommUtils.checkCurrently(CityPickerActivity.this, R.drawable.errornotice, messageNull, "目前暂无数据");
                        }
                    } else {
                        // Any code other than 20000 goes to onError, which empties the list and
                        // shows the server message.
                        apiRequestListener.onError(what, communityListTools.getCode(), communityListTools.getMessage());
                    }
                } else {
                    CommUtils.displayToastShort(CityPickerActivity.this, "连接失败，请稍后重试");
                }
            }else if (what == 6121) {
                // This reply has a different shape; each item is copied into a CommunityBean, so
                // the same adapter, comparator and filter serve both kinds.
                FaceCommunityTools faceCommunityTools = FaceCommunityTools.getFaceCommunityTools(response.get().toString());
                if (faceCommunityTools != null) {
                    //业务请求回执正确
                    if (faceCommunityTools.getCode() == 20000) {
                        onStart(what);
                        ArrayList<FaceCommunityBean> tempData = (ArrayList<FaceCommunityBean>) faceCommunityTools.getData();
                        // Here the list is cleared whether or not the reply carries items.
                        if (!mAllCities.isEmpty()) {
                            mAllCities.clear();
                        }
                        if (tempData != null) {
                            if (!tempData.isEmpty()) {
                                CommunityBean communityBean;
                                for (FaceCommunityBean faceCommunityBean : tempData) {
                                    communityBean = new CommunityBean();
                                    communityBean.setAreaId(faceCommunityBean.getAreaId());
                                    communityBean.setCommunityName(faceCommunityBean.getCommunityName());
                                    communityBean.setCommunityId(faceCommunityBean.getCommunityId());
                                    // The community name doubles as the display name that search,
                                    // sorting and the list read.
                                    communityBean.setShopInfoOrCommunityName(faceCommunityBean.getCommunityName());
                                    mAllCities.add(communityBean);
                                }
                                initData(mAllCities);
                                if (mCityAdapter != null) {
                                    mCityAdapter.notifyDataSetChanged();
                                }
                            } else {
                                CommUtils.checkCurrently(CityPickerActivity.this, R.drawable.errornotice, messageNull, "目前暂无数据");
                            }
                        } else {
                            CommUtils.checkCurrently(CityPickerActivity.this, R.drawable.errornotice, messageNull, "目前暂无数据");
                        }
                    } else {
                        // Here a code other than 20000 shows the no-data view with the fixed
                        // message and does not go through onError.
                        CommUtils.checkCurrently(CityPickerActivity.this, R.drawable.errornotice, messageNull, "目前暂无数据");
                    }
                }
            }
        }

        @Override
        public void onError(int what, int code, String message) {
            // Empties the list and installs an empty adapter before the server message is shown as
            // the error view.
            methodClearData();
            CommUtils.checkCurrently(CityPickerActivity.this, R.drawable.errornotice, message, "目前暂无数据");
            // Then passes the code and message on to the shared error handling in CommUtils.
            CommUtils.onError(true, CityPickerActivity.this, code, message);
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> resultMap, String url) {

        }
    };

    /**
     * First stage for every request: only HTTP status 200 reaches apiRequestListener, and any
     * other status shows the network error view.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> resultMap) {
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(what, response, request, resultMap);
            } else {
                netWorkError();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> resultMap) {
            // Failed requests go to the shared failure handling with the fixed value 201.
            CommUtils.onFailed(CityPickerActivity.this,201,response);
        }
    };

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initViews builds the title and before gainDatas picks the
        // request.
        processExtraData();
        // The parser and comparator must exist before any reply arrives, since initData and
        // filterData use them.
        characterParser =  CharacterParsert.getInstance();
        pinyinComparator = new PinyinComparatorHome();
        //loading
        initloading();
        // initViews must come before gainDatas because a reply calls initData, which sets an
        // adapter on mListView.
        initViews();
        gainDatas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so processExtraData reads the new
        // extras; the title and list are not reloaded here.
        setIntent(intent);
        processExtraData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the mode and the name, empties both lists and drops the adapters.
        value_jumpfrom_where = 0;
        value_communityName = "";
        if (searchBox != null) {
            if (!TextUtils.isEmpty(searchBox.getText().toString().trim())) {
                searchBox.setText("");
            }
        }
        if (!mAllCities.isEmpty()) {
            mAllCities.clear();
        }
        if (!mResultCities.isEmpty()) {
            mResultCities.clear();
        }
        if (mCityAdapter != null) {
            mCityAdapter = null;
        }
        if (mResultAdapter != null) {
            mResultAdapter = null;
        }
    }

    /**
     * Without extras the fields keep their previous values; Bundle.getInt yields 0 for a missing
     * key.
     */
    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            value_communityName = extras.getString("extra_jumpfrom_communityname");
            value_jumpfrom_where = extras.getInt("extra_jumpfrom_where");
            value_houseAuth_areaId = extras.getString("extra_houseauth_areaid");
        }
    }


    /**
     * Returns a new list and never changes mAllCities; empty input gives an empty list, otherwise
     * the matches are sorted with pinyinComparator.
     */
    private List<CommunityBean> filterData(String filterStr) {
        List<CommunityBean> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
        } else {
            filterDateList.clear();
            for (CommunityBean sortModel : mAllCities) {
                String name = sortModel.getShopInfoOrCommunityName();
                // Matching is case-sensitive: the input must be a substring of the display name,
                // or a prefix of the string characterParser.getSelling returns for it.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
            Collections.sort(filterDateList, pinyinComparator);
        }
        return filterDateList;
    }


    /**
     * Sorts the given list in place, so passing mAllCities reorders the master list; each call
     * replaces the adapter, and its click listener sends picks to method_item.
     */
    private void initData(List<CommunityBean> cities) {
        Collections.sort(cities, pinyinComparator);
        mCityAdapter = new CityListAdapter(this, cities);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CommunityBean communityBean) {
                method_item(communityBean);
            }

            @Override
            public void onLocateClick() {
            }
        });
        mListView.setAdapter(mCityAdapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.citypickeractivity;
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        //不添加
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.citypickeractivityoutside));
    }

    /**
     * Retrying from the no-data view resends the request chosen by the current mode.
     */
    protected  void onClickNodata(View view){
        gainDatas();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initViews() {
        findViewById(R.id.toolbar_layoutback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodBack();
            }
        });

        TextView title = findViewById(R.id.toolbar_title);
        // The name comes from the extras, so this depends on processExtraData having run first.
        if(!TextUtils.isEmpty(value_communityName)){
            title.setText("选择社区"+"("+ value_communityName +")");
        }else {
            title.setText("选择社区");
        }

        mListView =  findViewById(R.id.listview_all_city);

        TextView overlay =  findViewById(R.id.tv_letter_overlay);
        mLetterBar =  findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position;
                // Before the first load there is no adapter, so letter changes do nothing.
                if (mCityAdapter != null) {
                    position = mCityAdapter.getLetterPosition(letter);
                    if (mListView != null) {
                        mListView.setSelection(position);
                    }
                }
            }
        });

        searchBox =  findViewById(R.id.et_search);
        emptyView =  findViewById(R.id.empty_view);
        mResultListView =  findViewById(R.id.listview_search_result);
        // Built once over mResultCities; methodHandlerEditext relies on this same list instance.
        mResultAdapter = new ResultListAdapter(this, mResultCities);
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mResultAdapter != null) {
                    // The tapped row maps to the same index in mResultCities.
                    method_item(mResultAdapter.getItem(position));
                }
            }
        });
        clearBtn =  findViewById(R.id.iv_search_clear);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also makes the text watcher emit, and after the debounce it
                // hides the same views again.
                searchBox.setText("");
                clearBtn.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                mResultListView.setVisibility(View.GONE);
                if (mResultCities != null && !mResultCities.isEmpty()) {
                    mResultCities.clear();
                }
            }
        });

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action or the Enter key only hides the keyboard; filtering is driven
                // by the text watcher below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager manager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    manager.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        // Each change restarts a 600 ms wait, so typing "ab" quickly filters once, for "ab";
        // debounce emits on a background scheduler, so observeOn brings the result back to the
        // main thread before any views are touched.
        RxTextView.textChanges(searchBox)
                .debounce(600, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(charSequence -> String.valueOf(charSequence))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> methodHandlerEditext(result));

    }

    /**
     * Empty text hides the clear button, the empty view and the result list. Otherwise it refills
     * mResultCities from filterData and shows either the matches or the empty view. For example,
     * text with no match leaves the result list visible but empty, with emptyView shown.
     */
    private void methodHandlerEditext(String content) {
        if (TextUtils.isEmpty(content)) {
            clearBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);
        } else {
            clearBtn.setVisibility(View.VISIBLE);
            mResultListView.setVisibility(View.VISIBLE);
            if (!mResultCities.isEmpty()) {
                mResultCities.clear();
            }
            List<CommunityBean> filterCommunity = filterData(content);
            mResultCities.addAll(filterCommunity);
            if (mResultCities.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                mResultListView.setVisibility(View.VISIBLE);
                mResultAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Each mode reads a different id from the pick: 260 uses getShopInfoId, while 261 and 2628 use
     * getCommunityId.
     */
    private void method_item(CommunityBean communityInfo) {
        // 260 stores the choice on the session and tells home to reload (210). 261 and 2628 post an
        // EventCommunity, with 259 and 2591 respectively. Every value, including unmatched ones,
        // closes the screen.
        if (value_jumpfrom_where == 260) {
            _sessionErrorActivity.setShopInfoId(communityInfo.getShopInfoId());
            _sessionErrorActivity.setShopInfoOrCommunityName(communityInfo.getShopInfoOrCommunityName());
            _sessionErrorActivity.setCommunityIdAndShopInfoId(communityInfo.getShopInfoId(), communityInfo.getShopInfoOrCommunityName());

        } else if (value_jumpfrom_where == 261) {
            EventCommunity eventCommunity = new EventCommunity(259);
            eventCommunity.setCommunityId(communityInfo.getCommunityId());
            eventCommunity.setCommunityName(communityInfo.getShopInfoOrCommunityName());
            // The 261 and 2628 branches differ only in the code passed to the EventCommunity
            // constructor.
            EventBus.getDefault().post(eventCommunity);
        } else  if (value_jumpfrom_where == 2628) {
            EventCommunity eventCommunity = new EventCommunity(2591);
            eventCommunity.setCommunityId(communityInfo.getCommunityId());
            eventCommunity.setCommunityName(communityInfo.getShopInfoOrCommunityName());
            EventBus.getDefault().post(eventCommunity);
        }
        methodBack();
    }

    @Override
    protected void gainDatas() {
        if (NetworkUtils.isConnected()) {
            //有网络连接
            getServerDatas(value_jumpfrom_where);
        } else {
            //无网络连接
            netWorkError();

        }
    }

    /**
     * Modes 260 and 261 share request id 612 because both replies parse as CommunityListTools, and
     * 2628 uses 6121. Any other mode, including 0, sends nothing.
     */
    private void getServerDatas(int jumpfrom) {
        switch (jumpfrom) {
            case 260:
                startRequest(612, NoHttp.createJsonObjectRequest(Constants.getInstance().getVillageCommunityList(), RequestMethod.POST), null, httpListener, true, true);
                break;
            case 261:
                startRequest(612, NoHttp.createJsonObjectRequest(Constants.getInstance().getAreaCommunity() + "/" + value_houseAuth_areaId, RequestMethod.GET), null, httpListener, true, true);
                break;
            case 2628:
                startRequest(6121, NoHttp.createJsonObjectRequest(Constants.getInstance().getCommunityWithUniview(), RequestMethod.GET), null, httpListener, true, true);
                break;
            default:
                break;

        }

    }

    /**
     * Used on error so the screen shows an empty list; initData still builds a new empty adapter.
     */
    private void methodClearData() {
        if (!mAllCities.isEmpty()) {
            mAllCities.clear();
        }
        initData(mAllCities);
        if (mCityAdapter != null) {
            mCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void methodBack() {
        // Hides the soft keyboard before the screen closes.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        ActivityUtils.finishActivity(CityPickerActivity.class);
    }
}
