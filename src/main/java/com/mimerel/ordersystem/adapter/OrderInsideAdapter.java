/*
 * Renders one product row inside an order card: a gift tag, the name split over two text views by
 * screen width, the unit price, the specification, the quantity and a thumbnail. Visibility
 * changes for the gift tag and the bottom divider are handed to Delivery as Runnables, while texts
 * are set at once. The divider under the last row is hidden by comparing the holder's layout
 * position with the data size. Glide shows one shared drawable for the thumbnail while loading, on
 * error and for a null URL.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.response.ShopCartBean;
import com.mimerel.ordersystem.utils.CommUtils;
import com.flyco.roundview.RoundTextView;

import java.math.BigDecimal;
import java.util.List;

public class OrderInsideAdapter extends BaseQuickAdapter<ShopCartBean, BaseViewHolder> {
    public OrderInsideAdapter(int layoutResId, List<ShopCartBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopCartBean item) {
        if (item != null) {
            // A null logo URL goes to Glide as null so the fallback image shows; otherwise the URL
            // is trimmed first.
            String LogIconUrl = item.getLogoImg();//缩略图
            String productName = item.getProductFullName();//商品名称
            String pictureUrl = item.getSpecification();//商品规格
            // String.valueOf of an int is never empty, so the quantity text is always x followed
            // by the count, e.g. x2.
            int productCount = item.getProductCount();//商品数量
            final RoundTextView textViewTagInOrderInSide = holder.getView(R.id.textviewtaginorderinside);
            TextView textnameone = holder.getView(R.id.textvewititlenameoneinside);
            TextView textnametwo = holder.getView(R.id.textvewititlenametwoinside);
            final TextView textViewBottomInOrderInSideAdapter = holder.getView(R.id.textviewbottominorderinsideadapter);
            // Only 0 and 1 are handled here. For any other value the tag keeps the visibility and
            // text the recycled row last had.
            int isFullGift = item.getIsFullGift();
            if (isFullGift == 0) {
                // The tag and divider views are declared final so these Runnables posted to
                // Delivery can capture them.
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        textViewTagInOrderInSide.setVisibility(View.GONE);
                    }
                });
            } else if (isFullGift == 1) {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        textViewTagInOrderInSide.setVisibility(View.VISIBLE);
                        textViewTagInOrderInSide.setText("赠品");
                    }
                });
            }
            // With three products, positions 0 and 1 show the divider and position 2, the last,
            // hides it.
            if (holder.getLayoutPosition() == (getData().size() - 1)) {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        textViewBottomInOrderInSideAdapter.setVisibility(View.GONE);
                    }
                });
            } else {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        textViewBottomInOrderInSideAdapter.setVisibility(View.VISIBLE);
                    }
                });
            }
            //商品名称
            if (!TextUtils.isEmpty(productName)) {
                // The first line's character limit grows with screen width in pixels: 6 below 720,
                // 8 from 720 to 1079, 10 from 1080 up. For example, a 12-character name on a
                // 1080-wide screen puts 10 characters on the first line and the remaining 2 on the
                // second.
                if (ScreenUtils.getScreenWidth() < 720) {
                    if (productName.length() > 6) {
                        String substringOne = productName.substring(0, 6);
                        String substringTwo = productName.substring(6);
                        textnameone.setText(substringOne);
                        textnametwo.setText(substringTwo);
                    } else {
                        // A short name fits on the first line, and the second is cleared so a
                        // recycled row doesn't keep an old tail.
                        textnameone.setText(productName);
                        textnametwo.setText("");
                    }
                } else if (ScreenUtils.getScreenWidth() >= 720 && ScreenUtils.getScreenWidth() < 1080) {
                    if (productName.length() > 8) {
                        String substringOne = productName.substring(0, 8);
                        String substringTwo = productName.substring(8);
                        textnameone.setText(substringOne);
                        textnametwo.setText(substringTwo);
                    } else {
                        textnameone.setText(productName);
                        textnametwo.setText("");
                    }
                } else if (ScreenUtils.getScreenWidth() >= 1080) {
                    if (productName.length() > 10) {
                        String substringOne = productName.substring(0, 10);
                        String substringTwo = productName.substring(10);
                        textnameone.setText(substringOne);
                        textnametwo.setText(substringTwo);
                    } else {
                        textnameone.setText(productName);
                        textnametwo.setText("");
                    }
                }
            } else {
                textnameone.setText("");//设置里面清除前的缓存
                textnametwo.setText("");//设置里面清除前的缓存
            }
            // Non-member items (0) show the sales price and member-only items (1) an empty price.
            // Any other value leaves the previous text.
            if (item.getIsVipOrderSon() == 0) {//不是会员专享
                BigDecimal price = item.getSalesPrice();
                String prices;
                if (price != null) {
                    prices = SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(price);//单价带货币符号
                } else {
                    // A null price is shown as the formatted value of zero, built through
                    // CommUtils.valueOf(0.0), after the currency symbol.
                    prices = SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0.0));
                }
                holder.setText(R.id.textviewshoppriceinside, (TextUtils.isEmpty(prices) ? "" : prices));//单价
            } else if (item.getIsVipOrderSon() == 1) {//会员专享
                holder.setText(R.id.textviewshoppriceinside, "");
            }

            //商品规格
            holder.setText(R.id.textviewinfojieinside, (TextUtils.isEmpty(pictureUrl) ? "" : pictureUrl));
            //商品数量
            holder.setText(R.id.textviewcountrightinside, "x" + (TextUtils.isEmpty(String.valueOf(productCount)) ? "0" : String.valueOf(productCount)));
            //缩略图
            GlideApp.with(mContext)
                    .load(LogIconUrl == null ? null : LogIconUrl.trim())
                    .placeholder(R.drawable.icon_errorfang)
                    .error(R.drawable.icon_errorfang)
                    .fallback(R.drawable.icon_errorfang)
                    .into((ImageView) holder.getView(R.id.imageviewinside));
        }
    }
}
