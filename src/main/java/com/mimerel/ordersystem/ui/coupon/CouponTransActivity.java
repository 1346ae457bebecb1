/*
 * Screen that lists the shop's coupons in three tabs and lets the user redeem a coupon by its
 * number. initViews builds the tab list, hands it to a CouponTabUserAdapter on a ViewPager linked
 * to a TabLayout, and wires the exchange button. A tap calls method_exchange, which checks the
 * input and connectivity, then posts the shop id and coupon number as JSON. On the success code it
 * clears the input and calls notifyDataSetChanged on the tab adapter. The toolbar arrow goes
 * through methodBack, which hides the keyboard before finishing.
 */
package com.mimerel.ordersystem.ui.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.CouponTabUserAdapter;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.response.TabsEntity;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.FragmentEvent;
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
 * 我的优惠券：未使用(217)、使用记录(218)、已过期(220)；按优惠券号码兑换
 */
public class CouponTransActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    private CouponTabUserAdapter couponTabUserAdapter;
    private EditText editCouponNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews is called only after super.onCreate has returned, because its findViewById
        // lookups need the activity's content view in place.
        initViews();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupon_trans;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.coupontransactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Only the back arrow is shown, and the other toolbar slots are hidden with empty text and
        // null listeners.
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("我的优惠券");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        ArrayList<TabsEntity> tabs = new ArrayList<>();
        tabs.add(new TabsEntity(217, "未使用"));
        tabs.add(new TabsEntity(218, "使用记录"));
        tabs.add(new TabsEntity(220, "已过期"));
        ViewPager viewPager = findViewById(R.id.viewpagerincoupon);
        // With the limit equal to tabs.size(), which is 3, every page stays alive when the user
        // switches tabs, so no page is rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(tabs.size());
        couponTabUserAdapter = new CouponTabUserAdapter(getSupportFragmentManager(), this, this, tabs);
        viewPager.setAdapter(couponTabUserAdapter);
        TabLayout tabLayout = findViewById(R.id.tablayoutincoupon);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the selected
        // tab in step with page swipes.
        tabLayout.setupWithViewPager(viewPager);
        editCouponNumber = findViewById(R.id.editcouponnumber);
        findViewById(R.id.buttoncouponexchange).setOnClickListener(v -> {
            // Taps for which isFastDoubleClick returns true are ignored, so no request is sent for
            // them.
            if (!DoubleClickListener.isFastDoubleClick()) {
                // The input is trimmed, so a number made only of spaces becomes empty and is
                // rejected in method_exchange.
                method_exchange(editCouponNumber.getText().toString().trim());
            }
        });
    }

    /**
     * Redeems a coupon for the current shop. The checks run in order, empty number first and then
     * connectivity, and each failure only shows a toast and returns without sending a request.
     */
    private void method_exchange(String couponNo) {
        // The keyboard is hidden first so that it is dismissed on every path, including the early
        // returns.
        KeyboardUtils.hideSoftInput(this);
        if (TextUtils.isEmpty(couponNo)) {
            CommUtils.displayToastShort(this, "请输入优惠券号码");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            CommUtils.displayToastShort(this, "网络连接失败，请稍后重试");
            return;
        }
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().exchangeCoupon(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
        map.put("couponNo", couponNo);
        // fastjson turns the map into the JSON body, so for the number ABC the body carries the
        // keys shopInfoId and couponNo with the shop id and "ABC".
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(7050, request, map, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                // Only an HTTP 200 response is parsed. Any other status, or a body that parses to
                // null, ends in the generic connection-failure toast.
                SingleObjectTools tools = response.getHeaders().getResponseCode() == 200 ? SingleObjectTools.getSingleObject(response.get().toString()) : null;
                if (tools == null) {
                    CommUtils.displayToastShort(CouponTransActivity.this, "连接失败，请稍后重试");
                } else if (tools.getCode() == 20000) {
                    CommUtils.displayToastShort(CouponTransActivity.this, "兑换成功");
                    editCouponNumber.setText("");
                    //各页重建后重新请求
                    couponTabUserAdapter.notifyDataSetChanged();
                } else {
                    CommUtils.onError(true, CouponTransActivity.this, tools.getCode(), tools.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                // Transport failures are passed to CommUtils.onFailed with 202, and no retry is
                // made here.
                CommUtils.onFailed(CouponTransActivity.this, 202, response);
            }
        }, true, true);
    }

    /**
     * This method is required by FragmentEvent.OnEventListener, and any event delivered to it is
     * ignored.
     */
    @Override
    public void onEvent(int eventType, Bundle eventBundle, Object eventObject) {
    }

    /**
     * Left empty because the activity itself loads no data.
     */
    @Override
    protected void gainDatas() {
    }

    @Override
    protected void onClickNodata(View v) {
    }

    @Override
    protected void methodBack() {
        KeyboardUtils.hideSoftInput(this);
        // isActivityAlive guards the finish call, so a back tap on an activity that is already
        // finishing or destroyed does nothing.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }
}
