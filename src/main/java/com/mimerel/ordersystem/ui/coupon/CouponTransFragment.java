/*
 * One coupon list page, whose status argument selects which coupons are requested. newInstance
 * stores the status in the arguments bundle, and onCreateView reads it back, builds the
 * RecyclerView over mDataResources, hooks pull-to-refresh and loads once. gainDatas posts the shop
 * id and status, refills the list from the parsed CouponBean data, and shows either the rows or an
 * empty-state message chosen by status. The adapter holds the same ArrayList instance, so the list
 * is cleared and refilled in place rather than replaced.
 */
package com.mimerel.ordersystem.ui.coupon;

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
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.CouponUserAdapter;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.BaseServiceBean;
import com.mimerel.ordersystem.response.CouponBean;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.utils.CommUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的优惠券的一页：217 未使用 218 使用记录 220 已过期
 */
public class CouponTransFragment extends FragmentClamour {

    /**
     * The status is read from the arguments rather than set directly in newInstance, so it
     * survives the fragment being recreated from its arguments.
     */
    private int status;

    /**
     * The adapter keeps this exact list, so the list must only be mutated and never reassigned, or
     * the adapter would keep showing the old one.
     */
    private ArrayList<CouponBean> mDataResources = new ArrayList<>();

    private CouponUserAdapter couponUserAdapter;

    public static CouponTransFragment newInstance(int status) {
        CouponTransFragment fragment = new CouponTransFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_coupon_status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, status stays 0, and 0 is then sent as couponState.
        if (getArguments() != null) {
            status = getArguments().getInt("extra_coupon_status");
        }
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        initLoading(view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerviewinfragmentlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponUserAdapter = new CouponUserAdapter(R.layout.couponuseradapter, mDataResources);
        recyclerView.setAdapter(couponUserAdapter);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshlayoutinfragmentlist);
        // finishRefresh is called right after gainDatas returns, not when the response is handled,
        // and the rows change later in onSucceed.
        refreshLayout.setOnRefreshListener(layout -> layout.getLayout().post(() -> {
            gainDatas();
            layout.finishRefresh();
        }));
        // The first load happens here, so each newly created view triggers one request.
        gainDatas();
        return view;
    }

    @Override
    protected void gainDatas() {
        // When offline, the page shows the network error state and sends nothing.
        if (!NetworkUtils.isConnected()) {
            netWorkError();
            return;
        }
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getCouponList(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        map.put("couponState", status);
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(705, request, map, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                // A status other than 200 is treated as a network error, and it returns before the
                // clear below, so the current rows stay.
                if (response.getHeaders().getResponseCode() != 200) {
                    netWorkError();
                    return;
                }
                // The TypeReference keeps the nested generic type, so data parses into CouponBean
                // objects instead of generic JSON objects.
                BaseServiceBean<ArrayList<CouponBean>> tools = JSON.parseObject(response.get().toString(),
                        new TypeReference<BaseServiceBean<ArrayList<CouponBean>>>() {
                        });
                // The list is cleared before the result is checked, so an error code or null data
                // leaves the page empty instead of showing stale coupons.
                mDataResources.clear();
                if (tools != null && tools.getCode() == 20000 && tools.getData() != null) {
                    mDataResources.addAll(tools.getData());
                } else if (tools != null) {
                    // Error codes are reported through CommUtils.onError. A null parse result
                    // reports nothing here but still ends in the empty state below.
                    CommUtils.onError(true, getActivity(), tools.getCode(), tools.getMessage());
                }
                if (mDataResources.isEmpty()) {
                    // The empty text is chosen by status: 218 picks the used message, 220 the
                    // expired one, and every other value, including 217 and 0, the unused message.
                    CommUtils.checkCurrently(CouponTransFragment.this, R.drawable.errorshop,
                            status == 218 ? "您还没有已使用优惠券哦~" : status == 220 ? "您还没有已过期的优惠券哦~" : "您还没有未使用的优惠券哦~", "目前暂无数据");
                } else {
                    loadingGone();
                }
                // This runs on every handled response, including the empty case, so the
                // RecyclerView drops rows that were cleared above.
                couponUserAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                // Failures go to CommUtils.onFailed with 201, and the list is not cleared on this
                // path.
                CommUtils.onFailed(CouponTransFragment.this, 201, response);
            }
        }, true, true);
    }

    /**
     * Tapping the empty or error view sends the same request again.
     */
    @Override
    public void onClickNodata(View view) {
        gainDatas();
    }
}
