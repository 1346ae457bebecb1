/*
 * Lists the pickup points available for a shop and a delivery address, and returns the user's
 * choice. onCreate reads the shop id, the address id and the currently chosen point id from the
 * intent, then loads the list. The response marks the row whose id equals the current choice. A
 * tap posts EventBusPickUp(673, id, name) on RxBus and closes the page, so the choice travels by
 * bus rather than as an activity result.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.PickUpSelectAdapter;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventBusPickUp;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.RxBus;
import com.mimerel.ordersystem.response.BaseServiceBean;
import com.mimerel.ordersystem.response.PickUpBean;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自提点选择，选中后以 RxBus EventBusPickUp(673) 回传结算页
 */
public class PickUpAddressActivity extends ErrorActivity {

    private String consigneeAddressId;//extra_consigneeaddressid
    private String shopInfoId;//extra_productshopinfoid
    /**
     * Compared against each point's id to set the checked flag. TextUtils.equals treats two nulls
     * as equal.
     */
    private String pickUpIdReceive;//extra_pickupidreceive 当前选中的自提点

    /**
     * Replaced wholesale on each load. The adapter reads this same list.
     */
    private ArrayList<PickUpBean> mDataResources = new ArrayList<>();
    private PickUpSelectAdapter pickUpSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            consigneeAddressId = extras.getString("extra_consigneeaddressid");
            shopInfoId = extras.getString("extra_productshopinfoid");
            pickUpIdReceive = extras.getString("extra_pickupidreceive");
        }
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
        toolbarHelper.setTitle("选择自提点");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recyclerviewincommonlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pickUpSelectAdapter = new PickUpSelectAdapter(R.layout.pickupselectadapter, mDataResources);
        recyclerView.setAdapter(pickUpSelectAdapter);
        pickUpSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            PickUpBean pickUpBean = (PickUpBean) adapter.getItem(position);
            if (pickUpBean != null && !DoubleClickListener.isFastDoubleClick()) {
                // Posted before methodBack, so subscribers have the chosen id and name by the time
                // this page closes.
                RxBus.getInstance().post(new EventBusPickUp(673, pickUpBean.getSelfMentionId(), pickUpBean.getSelfMentionName()));
                methodBack();
            }
        });
    }

    @Override
    protected void gainDatas() {
        if (!NetworkUtils.isConnected()) {
            netWorkError();
            return;
        }
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getPickUpList(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        // Both ids come straight from the intent. A missing extra is sent as null.
        map.put("shopInfoId", shopInfoId);
        map.put("consigneeAddressId", consigneeAddressId);
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(700, request, map, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                if (response.getHeaders().getResponseCode() != 200) {
                    netWorkError();
                    return;
                }
                BaseServiceBean<ArrayList<PickUpBean>> tools = JSON.parseObject(response.get().toString(),
                        new TypeReference<BaseServiceBean<ArrayList<PickUpBean>>>() {
                        });
                // Cleared before the result is checked, so a failed load ends in the empty state
                // rather than showing stale points.
                mDataResources.clear();
                if (tools != null && tools.getCode() == 20000 && tools.getData() != null) {
                    for (PickUpBean pickUpBean : tools.getData()) {
                        // Exactly the matching point gets 1 and every other point gets 0. For
                        // example, with a current id of "7", only the point whose id is "7" is
                        // checked.
                        pickUpBean.setChecked(TextUtils.equals(pickUpBean.getSelfMentionId(), pickUpIdReceive) ? 1 : 0);
                    }
                    mDataResources.addAll(tools.getData());
                } else if (tools != null) {
                    CommUtils.onError(true, PickUpAddressActivity.this, tools.getCode(), tools.getMessage());
                }
                // The empty state covers both an empty server list and a failed reply.
                if (mDataResources.isEmpty()) {
                    CommUtils.checkCurrently(PickUpAddressActivity.this, R.drawable.errorrece, "暂无自提点~", "目前暂无数据");
                } else {
                    loadingGone();
                }
                pickUpSelectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                CommUtils.onFailed(PickUpAddressActivity.this, 201, response);
            }
        }, true, true);
    }

    @Override
    protected void onClickNodata(View v) {
        gainDatas();
    }

    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }
}
