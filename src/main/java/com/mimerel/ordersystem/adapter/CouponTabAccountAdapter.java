/*
 * Supplies the coupon tabs of the group-buy checkout pager, creating one AccountCouponFragment per
 * TabsEntity, with the entity's text as the page title. The usable and unusable coupon lists are
 * passed in at construction. Each tab's status decides which list its fragment receives.
 */
package com.mimerel.ordersystem.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mimerel.ordersystem.response.CouponBean;
import com.mimerel.ordersystem.response.TabsEntity;
import com.mimerel.ordersystem.ui.groupbuy.AccountCouponFragment;

import java.util.ArrayList;

/**
 * 优惠券只在使用在拼团时使用
 */
public class CouponTabAccountAdapter extends FragmentPagerAdapter {
    /**
     * Tab order and count come from this list. The one-argument constructor leaves it empty, which
     * gives zero pages, and leaves both coupon lists null.
     */
    private ArrayList<TabsEntity> tabsResources = new ArrayList<>();
    private  ArrayList<CouponBean> couponUsableList;
    private  ArrayList<CouponBean> couponDisableList;


    FragmentManager fManager;
    private Activity activity;
    private Context context;

    public CouponTabAccountAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * @param fm                         管理员fragment
     * @param activity
     * @param context
     * @param mDataResources             数据源
     * @param couponUsableList
     * @param couponDisableList
     */
    public CouponTabAccountAdapter(FragmentManager fm, Activity activity, Context
            context, ArrayList<TabsEntity> mDataResources,ArrayList<CouponBean> couponUsableList,ArrayList<CouponBean> couponDisableList) {
        super(fm);
        this.activity = activity;
        this.context = context;
        this.tabsResources = mDataResources;
        this.couponUsableList = couponUsableList;
        this.couponDisableList = couponDisableList;


    }

    /**
     * 根据标签状态创建对应的优惠券页面
     */
    @Override
    public Fragment getItem(int position) {
        // Status 225 gets the usable list, 216 gets the unusable list, and any other status gets a
        // new empty list, so every page receives a non-null list.
        TabsEntity tabsEntity =tabsResources.get(position);
        if(tabsEntity.getStatus()==225){
            return
                    AccountCouponFragment.newInstance(tabsEntity.getStatus(),couponUsableList);
        }else if(tabsEntity.getStatus()==216){
            return
                    AccountCouponFragment.newInstance(tabsEntity.getStatus(),couponDisableList);
        }else {
            return
                    AccountCouponFragment.newInstance(tabsEntity.getStatus(),new ArrayList<CouponBean>());
        }


    }

    @Override
    public int getCount() {
        return tabsResources.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabsResources.get(position).getText();
    }

    /**
     * POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged and create
     * each one again.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
