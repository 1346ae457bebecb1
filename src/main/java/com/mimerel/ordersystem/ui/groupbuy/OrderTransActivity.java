/*
 * Shows the user's orders in four swipeable tabs: all, to pay, to collect and done. Each tab is
 * identified by a status code that the pager adapter receives with the tab list. The tab to open
 * comes from the intent. Back goes to HomeMainActivity first when the page was entered with code
 * 404, then finishes. The data, retry and event hooks are empty here, because loading happens
 * inside the tab pages.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.OrderTabAdapter;
import com.mimerel.ordersystem.response.TabsEntity;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.FragmentEvent;
import com.mimerel.ordersystem.ui.home.HomeMainActivity;

import java.util.ArrayList;

/**
 * 我的订单：全部(219)、待领取(222)、待支付(223)、已完成(224)
 */
public class OrderTransActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    /**
     * Defaults to 219 (all) when there are no extras or the key is missing.
     */
    private int orderState = 219;//extra_order_state，打开的标签
    /**
     * It is 0 when absent, so the plain back path is taken.
     */
    private int flag_jumpfrom_where;//404 从支付结果或网页进入，返回时回到我的页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderState = extras.getInt("extra_order_state", 219);
            flag_jumpfrom_where = extras.getInt("extra_jumpfrom_where");
        }
        initViews();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_trans;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.ordertransactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("我的订单");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        ArrayList<TabsEntity> tabs = new ArrayList<>();
        tabs.add(new TabsEntity(219, "全部"));
        tabs.add(new TabsEntity(223, "待支付"));
        tabs.add(new TabsEntity(222, "待领取"));
        tabs.add(new TabsEntity(224, "已完成"));
        ViewPager viewPager = findViewById(R.id.viewpagerinorder);
        // Keeps every tab page alive once created, instead of destroying pages swiped out of
        // range.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(new OrderTabAdapter(getSupportFragmentManager(), this, this, tabs));
        TabLayout tabLayout = findViewById(R.id.tablayoutinorder);
        tabLayout.setupWithViewPager(viewPager);
        // Tab order differs from code order: 223 sits at index 1 and 222 at index 2. A code that
        // matches no tab leaves the first tab selected.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getStatus() == orderState) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is routed through methodBack. Repeats fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            methodBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void methodBack() {
        // Starts the home activity with loginkey 404 before this page closes.
        if (flag_jumpfrom_where == 404) {
            Bundle bundle = new Bundle();
            bundle.putInt("loginkey", 404);
            ActivityUtils.startActivity(bundle, HomeMainActivity.class);
        }
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle eventBundle, Object eventObject) {
    }

    @Override
    protected void gainDatas() {
    }

    @Override
    protected void onClickNodata(View v) {
    }
}
