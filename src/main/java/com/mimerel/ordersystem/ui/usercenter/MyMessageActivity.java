/*
 * Lists messages page by page in a RecyclerView with pull-to-refresh and load-more. pagination
 * holds the page being asked for: refresh resets it to 1, load-more raises it, and a failed or
 * offline request lowers it again. Each request carries its page in the params map, so the reply
 * handler knows whether to clear the list (page 1) and which page to roll back. The adapter shares
 * mDataResources and is told to redraw after each reply.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.MessageAdapter;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.MessagDatasTools;
import com.mimerel.ordersystem.response.MessageBean;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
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

import org.json.JSONObject;

/**
 * 我的消息
 */
public class MyMessageActivity extends ErrorActivity {

    /**
     * The adapter is built on this same list, so it is changed in place and notifyDataSetChanged
     * redraws it.
     */
    private ArrayList<MessageBean> mDataResources = new ArrayList<>();

    private MessageAdapter messageAdapter;

    /**
     * Text for the empty-list view.
     */
    private String messageNull = "您暂无消息~";

    private SmartRefreshLayout refreshLayout;

    /**
     * Page to request, starting at 1. The reply handler uses the page stored in its params map,
     * not this field.
     */
    private int pagination = 1;//每页10条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading view comes first, then the views and adapter, so the first reply has an
        // adapter to update.
        super.onCreate(savedInstanceState);
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.commonlistoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("我的消息");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recyclerviewincommonlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(R.layout.messageadapter, mDataResources);
        recyclerView.setAdapter(messageAdapter);
        refreshLayout = findViewById(R.id.refreshlayoutincommonlist);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Back to page 1, so the reply replaces the list instead of adding to it.
                pagination = 1;
                gainDatas();
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Raised before the request; if the request fails, rollbackPage lowers it again so
                // the next load-more asks for the same page.
                pagination++;
                gainDatas();
                layout.finishLoadMore();
            }
        });
    }

    @Override
    protected void gainDatas() {
        // Sends only the page number. The map also goes to startRequest, so the reply knows which
        // page it answers.
        if (NetworkUtils.isConnected()) {
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getMessageList(), RequestMethod.POST);
            Map<String, Object> map = new HashMap<>();
            map.put("pagination", pagination);
            request.setDefineRequestBodyForJson(JSON.toJSONString(map));
            startRequest(636, request, map, httpListener, true, true);
        } else {
            // Offline: undo any load-more increase and show the network error view.
            rollbackPage(pagination);
            netWorkError();
        }
    }

    /**
     * Lowers the page only when it is above 1 and still equals the failed page, so a late failure
     * can't undo a newer change. Page 3 failing while pagination is 3 goes back to 2; if a refresh
     * has since set it to 1, it stays 1.
     */
    private void rollbackPage(int page) {
        if (page > 1 && pagination == page) {
            pagination = page - 1;
        }
    }

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            // A status other than 200 is treated as a network failure for this page.
            if (response.getHeaders().getResponseCode() != 200) {
                rollbackPage((int) map.get("pagination"));
                netWorkError();
                return;
            }
            MessagDatasTools tools = MessagDatasTools.getMessagDatasTools(response.get().toString());
            // A page-1 reply clears the list first, even if its body turns out to be unusable.
            if ((int) map.get("pagination") == 1) {
                mDataResources.clear();
            }
            if (tools != null && tools.getCode() == 20000 && tools.getData() != null) {
                mDataResources.addAll(tools.getData());
                // A page with 10 or more items may have more after it; a page of 7 items turns
                // load-more off.
                setEnableLoadmore(refreshLayout, tools.getData().size() >= 10);
            } else if (tools != null) {
                // A reply that parses but has another code, or has no data, goes to the error
                // handler. A body that can't be parsed adds nothing.
                CommUtils.onError(true, MyMessageActivity.this, tools.getCode(), tools.getMessage());
            }
            // If the list is empty after merging, the no-data view is shown; otherwise the loading
            // view is hidden.
            if (mDataResources.isEmpty()) {
                CommUtils.checkCurrently(MyMessageActivity.this, R.drawable.errornotice, messageNull, "目前暂无数据");
            } else {
                loadingGone();
            }
            messageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            // Undoes the page change before reporting the failure.
            rollbackPage((int) map.get("pagination"));
            CommUtils.onFailed(MyMessageActivity.this, 201, response);
        }
    };

    @Override
    protected void onClickNodata(View v) {
        // Retrying from the no-data view asks again for the current page.
        gainDatas();
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }
}
