/*
 * Binds each ShopCartInSideBean to a read-only product row with no click handling. Text fields
 * fall back to an empty string when the bean value is empty. The image load trims the URL and uses
 * one drawable while loading, on failure and for a null URL.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.ShopCartInSideBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.List;

/**
 * 结算页“共N件”面板里一个店铺的商品行：图片、名称、规格、单价、数量。
 */
public class AccountPayResourceDialogAdapter extends BaseQuickAdapter<ShopCartInSideBean, BaseViewHolder> {

    public AccountPayResourceDialogAdapter(int layoutResId, @Nullable List<ShopCartInSideBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartInSideBean item) {
        // A null entry is left unbound.
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.imageviewaccountpaytrans);
        GlideApp.with(mContext)
                .load(item.getLogoImg() == null ? null : item.getLogoImg().trim())
                .placeholder(R.drawable.icon_errorfang)
                .error(R.drawable.icon_errorfang)
                .fallback(R.drawable.icon_errorfang)
                .into(imageView);
        // Shows the full product name; a null or empty name clears any text left over from a
        // reused row.
        helper.setText(R.id.textviewnameaccountpaytrans, TextUtils.isEmpty(item.getProductFullName()) ? "" : item.getProductFullName());
        helper.setText(R.id.textviewspecaccountpaytrans, TextUtils.isEmpty(item.getSpecification()) ? "" : item.getSpecification());
        //单价，空价格按0显示
        helper.setText(R.id.textviewpriceaccountpaytrans, SPUtils.getInstance().getString("p_currencysymbol")
                + CommUtils.formatComma2BigDecimal(item.getSalesPrice() != null ? item.getSalesPrice() : CommUtils.valueOf(0.0)));
        // The count is printed as "x" plus the raw int, e.g. 3 gives "x3".
        helper.setText(R.id.textviewcountaccountpaytrans, "x" + item.getProductCount());
    }
}
