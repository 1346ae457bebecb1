/*
 * Feeds a ViewPager with one OrderFragment per TabsEntity, created from the tab's status, and uses
 * the tab's text as the page title.
 */
package com.mimerel.ordersystem.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mimerel.ordersystem.response.TabsEntity;
import com.mimerel.ordersystem.ui.groupbuy.OrderFragment;

import java.util.ArrayList;

/**
 * 订单Tab适配器
 */
public class OrderTabAdapter extends FragmentPagerAdapter {
    private Activity activity;
    private Context context;
    FragmentManager fManager;
    private ArrayList<TabsEntity> mDataResources = new ArrayList<>();

    /**
     * With this constructor the tab list stays empty, so the pager has no pages.
     */
    public OrderTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public OrderTabAdapter(FragmentManager fm, Activity activity, Context context, ArrayList<TabsEntity> mDataResources) {
        super(fm);
        this.fManager = fm;
        this.activity = activity;
        this.context = context;
        this.mDataResources = mDataResources;
    }

    @Override
    public Fragment getItem(int position) {
        TabsEntity tabEntity = mDataResources.get(position);
        tabEntity.getText();
        // A new fragment is built each time the pager asks for this position. The text read on the
        // line above is discarded.
        return OrderFragment.newInstance(tabEntity.getStatus());
    }

    @Override
    public int getCount() {
        return mDataResources.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataResources.get(position).getText();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged instead
        // of keeping them in place.
        return PagerAdapter.POSITION_NONE;
    }

}
