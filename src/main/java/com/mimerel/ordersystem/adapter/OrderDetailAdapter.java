/*
 * Renders each order as a card with its order number, state text, item count, a nested list of its
 * products and, for non-member orders, a price summary. Each bind creates a new OrderInsideAdapter
 * over the order's detail list and sets it on the card's inner RecyclerView, whose rows open the
 * product's web page through CommUtils. Amounts are formatted by CommUtils.formatComma2BigDecimal
 * and prefixed with the currency symbol stored under p_currencysymbol in SPUtils. A missing amount
 * shows as that symbol plus 0.00.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.response.MyOrderBean;
import com.mimerel.ordersystem.response.ShopCartBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {
    public OrderDetailAdapter(int layoutResId, List<MyOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyOrderBean item) {
        if (item != null) {
            String orderNo = item.getOrderNo();//订单号
            String orderStateInfo = item.getOrderStateInfo();//订单状态
            ArrayList<ShopCartBean> orderDetails = item.getOrderDetails();
            // getOrderDetails must not return null here, since size() would throw. An order with
            // three details shows 共3件商品.
            int size = orderDetails.size();//商品数
            BigDecimal totalAmount = item.getTotalAmount();//商品总价格
            BigDecimal discountAmount = item.getDiscountAmount();//优惠金额
            BigDecimal finalAmount = item.getFinalAmount();//最终支付金额
            RecyclerView insideRecyclerView = holder.getView(R.id.recyclerViewinorder);
            // A new layout manager and a new inner adapter are set on every bind, so a recycled
            // card never shows the previous order's products.
            insideRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            //订单编号
            holder.setText(R.id.textViewTime, "订单编号：" + (TextUtils.isEmpty(orderNo) ? "" : orderNo));
            holder.setText(R.id.textViewState, (TextUtils.isEmpty(orderStateInfo) ? "" : orderStateInfo));
            holder.setText(R.id.textNubmerTotal, "共" + size + "件商品");
            OrderInsideAdapter orderinsideadapter = new OrderInsideAdapter(R.layout.orderinsideadapter, orderDetails);
            insideRecyclerView.setAdapter(orderinsideadapter);
            orderinsideadapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps that come too soon after the last one, as judged by
                    // DoubleClickListener, are ignored so the detail page is not opened twice.
                    if (!DoubleClickListener.isFastDoubleClick()) {
                        CommUtils.intentToWebDetailGoods((ShopCartBean) adapter.getItem(position));
                    }
                }
            });
            orderinsideadapter.notifyDataSetChanged();
            LinearLayout layoutbottom = holder.getView(R.id.linarlayoutbottomaolaigone);

            // Value 1 hides the whole price block. Any other value, including 0, shows it and
            // fills every amount below.
            if (item.getIsVipOrder() == 1) {
                layoutbottom.setVisibility(View.GONE);
            } else {
                layoutbottom.setVisibility(View.VISIBLE);
                if (totalAmount != null) {//商品金额
                    // A null total still shows the symbol with 0.00, so the field never keeps text
                    // from another order.
                    holder.setText(R.id.textPriceTotal, SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(totalAmount).toString());
                } else {
                    holder.setText(R.id.textPriceTotal, SPUtils.getInstance().getString("p_currencysymbol") + "0.00");
                }
                if (discountAmount != null) {//优惠金额
                    holder.setText(R.id.textpricecoupon, "- " + SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(discountAmount).toString());
                } else {
                    // A null discount is written without the leading minus sign that real
                    // discounts get.
                    holder.setText(R.id.textpricecoupon, SPUtils.getInstance().getString("p_currencysymbol") + "0.00");
                }
                // The freight row is set visible on every non-member bind before its amount is
                // written.
                holder.getView(R.id.layoutcontentfreight).setVisibility(View.VISIBLE);
                if (item.getFreight() != null) {
                    holder.setText(R.id.textpricefreight, SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(item.getFreight()).toString());//运费
                } else {
                    holder.setText(R.id.textpricefreight, SPUtils.getInstance().getString("p_currencysymbol") + "0.00");
                }
                if (finalAmount != null) {
                    holder.setText(R.id.textpricefinal, SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(finalAmount).toString());//最终金额
                } else {
                    holder.setText(R.id.textpricefinal, SPUtils.getInstance().getString("p_currencysymbol") + "0.00");//最终金额
                }
            }
        }
    }
}
