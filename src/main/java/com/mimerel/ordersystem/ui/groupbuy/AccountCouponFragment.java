/*
 * One page of the checkout coupon dialog, which shows a list handed in by the caller instead of
 * fetching one. newInstance puts the status into the arguments and stores the given list directly
 * on the fragment, so the page and its caller share the same CouponBean objects. On the 225 page,
 * a tap toggles that coupon, unchecks every other coupon in this list and posts an
 * EventCouponMessage on EventBus. On other pages taps do nothing. gainDatas only switches between
 * the empty state and the list.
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

import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.adapter.CouponAccountAdapter;
import com.mimerel.ordersystem.event.EventCouponMessage;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.response.CouponBean;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 结算页优惠券弹窗的一页：225 可使用(点选 3042，再点取消 3043)，216 不可使用(只展示)
 */
public class AccountCouponFragment extends FragmentClamour {

    private int status;

    //随弹窗创建，列表由结算页传入
    private ArrayList<CouponBean> mDataResources = new ArrayList<>();

    public static AccountCouponFragment newInstance(int status, ArrayList<CouponBean> couponList) {
        AccountCouponFragment fragment = new AccountCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_coupon_status", status);
        fragment.setArguments(bundle);
        // A null list keeps the empty default list, so the page shows its empty message.
        if (couponList != null) {
            fragment.mDataResources = couponList;
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getInt("extra_coupon_status");
        }
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        initLoading(view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerviewinfragmentlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CouponAccountAdapter couponAccountAdapter = new CouponAccountAdapter(R.layout.couponaccountadapter, mDataResources);
        recyclerView.setAdapter(couponAccountAdapter);
        couponAccountAdapter.setOnItemClickListener((adapter, v, position) -> {
            CouponBean couponBean = (CouponBean) adapter.getItem(position);
            // The tap is ignored unless this is the 225 page, the item exists and the tap is not a
            // fast repeat.
            if (status != 225 || couponBean == null || DoubleClickListener.isFastDoubleClick()) {
                return;
            }
            // The toggle is computed before all checks are cleared. For example, tapping the
            // coupon that is already checked gives checked=false, so after the loop nothing is
            // selected and 3043 is posted.
            boolean checked = !couponBean.isChecked();
            for (CouponBean bean : mDataResources) {
                bean.setChecked(false);
            }
            couponBean.setChecked(checked);
            // The whole list is redrawn because the row that was checked before may be at any
            // position.
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventCouponMessage(checked ? 3042 : 3043, couponBean));
        });
        gainDatas();
        return view;
    }

    @Override
    protected void gainDatas() {
        // No request is made, and the shown state depends only on the list given to newInstance.
        if (mDataResources.isEmpty()) {
            CommUtils.checkCurrently(this, R.drawable.errorshop, status == 225 ? "暂无可使用的优惠券~" : "暂无不可使用的优惠券~", "目前暂无数据");
        } else {
            loadingGone();
        }
    }

    /**
     * Left empty because a list passed in from outside cannot be reloaded here.
     */
    @Override
    public void onClickNodata(View view) {
    }
}
