/*
 * Binds each ShopCartApplyforBean to a read-only row with no click handling. Empty text values are
 * shown as empty strings. The image URL is trimmed, and one drawable covers loading, failure and a
 * null URL.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.ShopCartApplyforBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.List;

/**
 * 售后详情里申请售后的商品（只读）：图片、名称、赠品标记、单价、数量、售后说明。
 */
public class ApplyForDetailAdapter extends BaseQuickAdapter<ShopCartApplyforBean, BaseViewHolder> {

    public ApplyForDetailAdapter(int layoutResId, @Nullable List<ShopCartApplyforBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartApplyforBean item) {
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.imageviewinapplydetail);
        // Glide clears any earlier request on this reused ImageView before starting the new load.
        GlideApp.with(mContext)
                .load(item.getLogoImg() == null ? null : item.getLogoImg().trim())
                .placeholder(R.drawable.icon_errorfang)
                .error(R.drawable.icon_errorfang)
                .fallback(R.drawable.icon_errorfang)
                .into(imageView);
        helper.setText(R.id.textviewnameinapplydetail, TextUtils.isEmpty(item.getProductFullName()) ? "" : item.getProductFullName());
        //isFullGift 1=赠品
        helper.getView(R.id.textviewtaginapplydetail).setVisibility(item.getIsFullGift() == 1 ? View.VISIBLE : View.GONE);
        // The price is the stored currency symbol plus the formatted sales price; a null price is
        // formatted as 0.
        helper.setText(R.id.textviewpriceinapplydetail, SPUtils.getInstance().getString("p_currencysymbol")
                + CommUtils.formatComma2BigDecimal(item.getSalesPrice() != null ? item.getSalesPrice() : CommUtils.valueOf(0.0)));
        // Printed as "x" plus the raw count, e.g. 2 gives "x2".
        helper.setText(R.id.textviewcountinapplydetail, "x" + item.getProductCount());
        // Shows the bean's cancel info; an empty value clears the reused text view.
        helper.setText(R.id.textviewinfoinapplydetail, TextUtils.isEmpty(item.getCancelInfo()) ? "" : item.getCancelInfo());
    }
}
