/*
 * Supplies the user coupon pager, creating one CouponTransFragment per TabsEntity from that tab's
 * status. Each page is titled with the tab's text, and the page count equals the list size.
 */
package com.mimerel.ordersystem.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mimerel.ordersystem.response.TabsEntity;
import com.mimerel.ordersystem.ui.coupon.CouponTransFragment;

import java.util.ArrayList;

/**
 * 用户tablayout
 */
public class CouponTabUserAdapter extends FragmentPagerAdapter {
    /**
     * The four-argument constructor replaces this list. The single-argument constructor keeps it
     * empty, so the pager has no pages.
     */
    private ArrayList<TabsEntity> mDataResources = new ArrayList<>();


    FragmentManager fManager;
    private Activity activity;
    private Context context;

    public CouponTabUserAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * @param fm            管理员fragment
     * @param activity
     * @param context
     * @param mDataResources            数据源
     */
    public CouponTabUserAdapter(FragmentManager fm, Activity activity, Context
            context, ArrayList<TabsEntity> mDataResources) {
        super(fm);
        this.fManager = fm;
        this.activity = activity;
        this.context = context;
        this.mDataResources = mDataResources;

    }

    /**
     * 根据标签状态创建对应的页面
     */
    @Override
    public Fragment getItem(int position) {
        return CouponTransFragment.newInstance(mDataResources.get(position).getStatus());
    }

    @Override
    public int getCount() {
        return mDataResources.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataResources.get(position).getText();
    }

    /**
     * Returning POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged
     * and create each one again.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
