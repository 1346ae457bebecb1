/*
 * Shows one tab's orders, loaded in pages of 10 with pull-to-refresh and load-more. newInstance
 * stores the tab code in the arguments, and onCreate reads it back and registers for EventOrder.
 * onCreateView builds the list and loads page 1. gainDatas maps the tab code to the server's
 * orderState and posts it with shopInfoId and the page number. Page 1 responses replace the list,
 * and later pages append. EventOrder 276 resets the list to page 1, so an order cancelled or
 * received on the detail page refreshes every living tab.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.OrderTransAdapter;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventOrder;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.BaseServiceBean;
import com.mimerel.ordersystem.response.MyOrderBean;
import com.mimerel.ordersystem.ui.FragmentClamour;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 订单列表：按标签状态请求
 */
public class OrderFragment extends FragmentClamour {

    /**
     * Read from the arguments in onCreate. It is 0 when absent, which the server mapping below
     * also turns into 0 (all).
     */
    private int status;//219 全部 222 待领取 223 待支付 224 已完成

    private ArrayList<MyOrderBean> mDataResources = new ArrayList<>();

    private OrderTransAdapter orderTransAdapter;

    private SmartRefreshLayout refreshLayout;

    /**
     * A value of 1 means the response replaces the list. Any higher value appends to it.
     */
    private int pagination = 1;//每页10条

    public static OrderFragment newInstance(int status) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_order_state", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("extra_order_state");
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        initLoading(view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerviewinfragmentlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderTransAdapter = new OrderTransAdapter(R.layout.ordertransadapter, mDataResources);
        recyclerView.setAdapter(orderTransAdapter);
        // A tap opens OrderDetailActivity for the tapped order's number. Rapid repeat taps are
        // ignored.
        orderTransAdapter.setOnItemClickListener((adapter, v, position) -> {
            MyOrderBean item = (MyOrderBean) adapter.getItem(position);
            if (item != null && !DoubleClickListener.isFastDoubleClick()) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_order_number", item.getOrderNo());
                ActivityUtils.startActivity(bundle, OrderDetailActivity.class);
            }
        });
        refreshLayout = view.findViewById(R.id.refreshlayoutinfragmentlist);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resets to page 1 so the response clears the list instead of appending.
                pagination = 1;
                gainDatas();
                // Finishes the refresh animation as soon as the request starts, without waiting
                // for its data.
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Advanced before the request, so the map sent carries the next page number.
                pagination++;
                gainDatas();
                layout.finishLoadMore();
            }
        });
        // The first load always starts from page 1.
        pagination = 1;
        gainDatas();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadOrder(EventOrder eventOrder) {
        if (eventOrder != null && eventOrder.getMessage() == 276) {
            pagination = 1;
            gainDatas();
        }
    }

    @Override
    protected void gainDatas() {
        if (!NetworkUtils.isConnected()) {
            netWorkError();
            return;
        }
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getOrderList(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        // Examples: tab 223 sends 1, 222 sends 2, 224 sends 3, and 219 or any other code sends 0.
        map.put("orderState", status == 223 ? 1 : status == 222 ? 2 : status == 224 ? 3 : 0);//服务端：0 全部 1 待支付 2 待领取 3 已完成
        map.put("pagination", pagination);
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(638, request, map, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                if (response.getHeaders().getResponseCode() != 200) {
                    netWorkError();
                    return;
                }
                BaseServiceBean<ArrayList<MyOrderBean>> tools = JSON.parseObject(response.get().toString(),
                        new TypeReference<BaseServiceBean<ArrayList<MyOrderBean>>>() {
                        });
                // Reads the page from the map sent with this request rather than from the field.
                // Each response is treated according to the page it asked for, even if the field
                // changed since.
                if ((int) map.get("pagination") == 1) {
                    mDataResources.clear();
                }
                if (tools != null && tools.getCode() == 20000 && tools.getData() != null) {
                    mDataResources.addAll(tools.getData());
                    // A full page keeps load-more enabled. For example, 10 items allow another
                    // page, while 7 items switch it off.
                    setEnableLoadmore(refreshLayout, tools.getData().size() >= 10);
                } else if (tools != null) {
                    CommUtils.onError(true, getActivity(), tools.getCode(), tools.getMessage());
                }
                // Checks the whole list, not just this page. An empty later page keeps the rows
                // already shown.
                if (mDataResources.isEmpty()) {
                    CommUtils.checkCurrently(OrderFragment.this, R.drawable.errororder, "您还没有相关订单哦~", "目前暂无数据");
                } else {
                    loadingGone();
                }
                orderTransAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                CommUtils.onFailed(OrderFragment.this, 201, response);
            }
        }, true, true);
    }

    @Override
    public void onClickNodata(View view) {
        gainDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
