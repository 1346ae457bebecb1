/*
 * Runs a search screen with a keyword box above one container that holds a history fragment and a
 * result fragment, and switches which of the two is visible. On create it adds both fragments
 * hidden, focuses the box with the keyboard shown and, if the network is connected, requests the
 * search history under request id 6013. A reply with code 20000 and a non-empty list is posted on
 * EventBus with code 312, and history is then shown. A search from the search button, the
 * keyboard's search or Enter key, or a history event 313 hides history, shows results and posts
 * the keyword with code 314. Clearing the box posts code 315 and brings history back.
 */
package com.mimerel.ordersystem.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventKeyWords;
import com.mimerel.ordersystem.event.EventSearchResult;
import com.mimerel.ordersystem.event.EventTiggerSearch;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.ComKeyWordHistoryTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.FragmentEvent;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.views.ClearEditText;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SearchTriggerActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    @BindView(R.id.et_searchdynamicinsear)
    ClearEditText etSearchDynamicInSear;
    private SearchHistoryFragment searchHistoryFragment;
    private SearchResultFragment searchResultFragment;
    /**
     * Set to 0 in onCreate before initViews subscribes to text changes, so the watcher can skip
     * its first callback; -1 only holds before onCreate runs.
     */
    private int isFirstEntry =-1;

    /**
     * The back area finishes the screen. The search text view trims the box text and hides the
     * keyboard first, then either searches or shows a centered toast when the text is empty.
     */
    @OnClick({R.id.textviewsearchindynamic, R.id.toolbar_layoutsearchdynamic})
    public void ClickInSearch(View view) {
        switch (view.getId()) {
            case R.id.toolbar_layoutsearchdynamic:
                methodBack();
                break;
            case R.id.textviewsearchindynamic:
                LogUtils.d("devtag---由右上角 搜索 触发搜索");
                KeyboardUtils.hideSoftInput(SearchTriggerActivity.this);
                if (!TextUtils.isEmpty(etSearchDynamicInSear.getText().toString().trim())) {
                    // The fast-click check is reached only for non-empty text, so an empty box
                    // always shows the toast.
                    if (DoubleClickListener.isFastDoubleClick()) {
                        LogUtils.d("devtag--快速点击了");
                        return;
                    }
                    getSearchResult(etSearchDynamicInSear.getText().toString().trim());
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入要搜索的关键字");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.searchtriggeractivityoutside));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_trigger;
    }

    @Override
    protected void initToolBar(ToolbarHelper mToolbarHelper) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HTTP failure handler below casts mActivityInstance to ErrorActivity, so it must be
        // set before any request starts.
        mActivityInstance = this;

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));

        LinearLayout llNoStatusBarOutSide = findViewById(R.id.searchtriggeractivityoutside);
        // Pushes the root layout below the status bar; light mode then gives dark status icons on
        // the white bar.
        BarUtils.addMarginTopEqualStatusBarHeight(llNoStatusBarOutSide);
        BarUtils.setStatusBarLightMode(SearchTriggerActivity.this, true);

        // Must be reset before initViews runs, because the text watcher counts from this value.
        isFirstEntry =0;

        // Both fragments must exist before initViews adds them. History starts with an empty list,
        // and its entries arrive later through the 312 event.
        searchHistoryFragment = SearchHistoryFragment.newInstance(new ArrayList<>());
        searchResultFragment = SearchResultFragment.newInstance();
        initViews();
        // Starts the history request, so its reply can only arrive after the fragments have been
        // added.
        gainDatas();

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViews() {
        // Both fragments share one container and both start hidden, so the area stays empty until
        // history arrives or a search runs.
        FragmentUtils.add(getSupportFragmentManager(), searchResultFragment, R.id.ll_containersearch);
        FragmentUtils.add(getSupportFragmentManager(), searchHistoryFragment, R.id.ll_containersearch);
        FragmentUtils.hide(searchResultFragment);
        FragmentUtils.hide(searchHistoryFragment);

        //获取焦点
        etSearchDynamicInSear.setFocusable(true);
        etSearchDynamicInSear.setFocusableInTouchMode(true);
        etSearchDynamicInSear.requestFocus();
        //打开软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        etSearchDynamicInSear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key. Other actions
                // return false, so the editor keeps its default handling for them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 按下 搜索键 或者 回车键
                    // A hardware Enter sends both down and up events. Only the down event
                    // searches, and the up event is consumed, so one press runs one search.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) SearchTriggerActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchTriggerActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    KeyboardUtils.hideSoftInput(SearchTriggerActivity.this);
                    if (!TextUtils.isEmpty(etSearchDynamicInSear.getText().toString().trim())) {
                        getSearchResult(etSearchDynamicInSear.getText().toString().trim());
                    } else {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入要搜索的关键字");
                    }
                    // Returning true consumes the action, so the IME does not also handle it.
                    return true;
                }
                return false;
            }
        });

        // 首次回调不处理，之后输入框被清空时回到历史记录
        RxTextView.afterTextChangeEvents(etSearchDynamicInSear).subscribe(new io.reactivex.functions.Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                // RxBinding emits the current text right on subscribe, which moves the counter
                // from 0 to 1. After that, only a change that leaves the box empty does anything:
                // it posts 315, hides results and shows history. Typing non-empty text starts no
                // search by itself.
                if(isFirstEntry >0){
                    if (TextUtils.isEmpty(textViewAfterTextChangeEvent.getView().getText().toString())) {
                        if (searchResultFragment != null) {
                            EventBus.getDefault().post(new EventSearchResult(315));
                            FragmentUtils.hide(searchResultFragment);
                        }
                        if (searchHistoryFragment != null) {
                            FragmentUtils.show(searchHistoryFragment);
                        }
                    }
                }else{
                    isFirstEntry++;
                }

            }
        });
    }

    /**
     * Posts the keyword with code 314 after swapping the fragments. The query itself is left to
     * whatever subscribes to EventSearchResult.
     */
    private void getSearchResult(String keyWord) {
        //动态搜索
        KeyboardUtils.hideSoftInput(SearchTriggerActivity.this);
        FragmentUtils.hide(searchHistoryFragment);
        FragmentUtils.show(searchResultFragment);
        EventBus.getDefault().post(new EventSearchResult(314, keyWord));
    }

    /**
     * Handles parsed replies for request id 6013; every other id is ignored.
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
            switch (what) {
                case 6013:
                    // If the body cannot be parsed into a result, the reply is dropped without any
                    // message.
                    ComKeyWordHistoryTools comKeyWordHistoryTools = ComKeyWordHistoryTools.getComKeyWordHistoryTools(response.get().toString());
                    if (comKeyWordHistoryTools != null) {
                        if (comKeyWordHistoryTools.getCode() == 20000) {
                            onStart(what);
                            // An empty or missing list leaves the visible fragment unchanged.
                            if (comKeyWordHistoryTools.getData() != null && !comKeyWordHistoryTools.getData().isEmpty()) {
                                if(searchHistoryFragment ==null){
                                    searchHistoryFragment = SearchHistoryFragment.newInstance((ArrayList) comKeyWordHistoryTools.getData());
                                    // Both branches post the same 312 event with the list; the
                                    // first branch creates a new fragment instance before posting.
                                    EventBus.getDefault().post(new EventKeyWords(312,(ArrayList)comKeyWordHistoryTools.getData()));
                                }else{
                                    EventBus.getDefault().post(new EventKeyWords(312,(ArrayList)comKeyWordHistoryTools.getData()));
                                }
                                FragmentUtils.hide(searchResultFragment);
                                FragmentUtils.show(searchHistoryFragment);
                            }
                        } else {
                            // A server code other than 20000 goes to onError with the server's own
                            // code and message.
                            apiRequestListener.onError(what, comKeyWordHistoryTools.getCode(), comKeyWordHistoryTools.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int what, int errorCode, String message) {
            switch (what) {
                case 6013:
                    // Error code 20002 is not reported; any other code is passed to
                    // CommUtils.onError with the first flag set to true.
                    if (errorCode != 20002) {
                        CommUtils.onError(true, SearchTriggerActivity.this, errorCode, message);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> requestMap, String stringBuilder) {

        }
    };


    /**
     * Handles transport-level results. HTTP 200 goes on to apiRequestListener for server-code
     * checks, and any other status calls netWorkError.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
            if (response.getHeaders().getResponseCode() == 200) {
                apiRequestListener.onSuccess(what, response, request, requestMap);
            } else {
                netWorkError();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> requestMap) {
            switch (what) {
                case 6013:
                    // Unless the response code is 20002, a failed 6013 request goes to
                    // CommUtils.onFailed with 201 and the stored activity instance.
                    if (response.getHeaders().getResponseCode() != 20002) {
                        CommUtils.onFailed((ErrorActivity) mActivityInstance, 201, response);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A GET to the URL from Constants.getAllSearchByCustomerId. The id 6013 links the reply to the
     * 6013 cases in both listeners.
     */
    private void getSearchHistory() {
        //历史记录搜索
        Request<JSONObject> searchHistoryRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().getAllSearchByCustomerId(), RequestMethod.GET);
        startRequest(6013, searchHistoryRequest, null, httpListener, true, true);
    }

    @Override
    protected void gainDatas() {
        // When offline it calls netWorkError and skips the request, so history stays hidden.
        if (NetworkUtils.isConnected()) {
            getSearchHistory();
        } else {
            netWorkError();
        }
    }

    @Override
    protected void onClickNodata(View view) {

    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive.
        if (ActivityUtils.isActivityAlive(SearchTriggerActivity.this)) {
            ActivityUtils.finishActivity(SearchTriggerActivity.this);
        }
    }

    /**
     * Delivered on the main thread, because it changes views. Event 313 fills the box with the
     * history entry's name, selects the text, and searches at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInSerActivity(EventTiggerSearch mEvent) {
        if (mEvent != null) {
            switch (mEvent.getMsg()) {
                case 313:
                    if (!TextUtils.isEmpty(mEvent.getKeyWordHistoryBean().getProductSearchName())) {
                        etSearchDynamicInSear.setText(mEvent.getKeyWordHistoryBean().getProductSearchName());
                        // Selecting the text means the next typed character replaces the whole
                        // keyword.
                        etSearchDynamicInSear.setSelectAllOnFocus(true);
                        etSearchDynamicInSear.selectAll();
                        getSearchResult(mEvent.getKeyWordHistoryBean().getProductSearchName());
                    } else {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入要搜索的关键字");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onEvent(int what, Bundle bundle, Object object) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchHistoryFragment != null) {
            searchHistoryFragment = null;
        }
        if (searchHistoryFragment != null) {
            searchHistoryFragment = null;
        }
        // Unregisters so EventBus stops sending events to a destroyed activity.
        EventBus.getDefault().unregister(this);//解除注册
    }

}
