/*
 * Binds one order per RecyclerView row: order number, state text, goods count and total price with
 * the session's currency symbol. It also fills a nested list of the order's goods through its own
 * OrderInsideAdapter. The Session is looked up once in the constructor and read on every bind. A
 * tap on any nested goods row opens OrderDetailActivity for the outer order.
 */
package com.mimerel.ordersystem.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.response.MyOrderBean;
import com.mimerel.ordersystem.response.ShopCartBean;
import com.mimerel.ordersystem.ui.groupbuy.OrderDetailActivity;
import com.mimerel.ordersystem.utils.CommUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderTransAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {
    private Session mSession;
    public OrderTransAdapter(int layoutResId, @Nullable List<MyOrderBean> data) {
        super(layoutResId, data);
        mSession = Session.get(mContext);

    }

    @Override
    protected void convert(BaseViewHolder helper, final MyOrderBean item) {

        String orderNo = item.getOrderNo(); // 订单编号

        String orderState = item.getOrderStateInfo(); // 订单状态

        ArrayList<ShopCartBean> orderDetails = item.getOrderDetails(); // 订单商品集合

        // The count is the number of entries in the goods list, and nothing here sums per-entry
        // quantities, so three entries show "共3件商品".
        int number = orderDetails.size();
        BigDecimal finalAmount = item.getFinalAmount(); // 订单价格
        String currencySymbol = mSession.getCurrencySymbol();   // 币种
        // A missing total is shown as the formatted zero, so the toString call below never runs on
        // null.
        if (finalAmount != null) {
            finalAmount = CommUtils.formatComma2BigDecimal(finalAmount);
        } else {
            finalAmount = CommUtils.valueOf(0d);
        }

        // 设置inside商品列表
        RecyclerView recyclerView = helper.getView(R.id.recyclerViewinorder);
        // Rows are recycled, so the layout manager and the nested adapter are replaced on every
        // bind; otherwise the row would keep the goods of the order it last held.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        helper.setText(R.id.textViewTime, "订单编号：" + (TextUtils.isEmpty(orderNo) ? "" : orderNo)); // 订单编号
        helper.setText(R.id.textViewState, TextUtils.isEmpty(orderState) ? "" : orderState); // 订单状态
        helper.setText(R.id.textNubmerTotal, "共" + number + "件商品"); // 共几件商品
        helper.setText(R.id.textPriceTotal, currencySymbol + finalAmount.toString()); // 订单总价

        OrderInsideAdapter orderInsideAdapter = new OrderInsideAdapter(R.layout.orderinsideadapter, orderDetails);

        recyclerView.setAdapter(orderInsideAdapter);
        orderInsideAdapter.notifyDataSetChanged();
        // The listener captures the outer order, so every nested row opens that same order and the
        // tapped position is ignored.
        orderInsideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // When DoubleClickListener reports a rapid repeat, the start is skipped, so one
                // quick double tap opens the detail screen once.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_order_number", item.getOrderNo());
                        ActivityUtils.startActivity(bundle, OrderDetailActivity.class);
                    }
                }
            }
        });

    }


}
