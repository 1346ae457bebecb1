/*
 * Binds one product tile per GoodsBean. The tile shows the name, unit, a price that may be hidden,
 * and the logo image. The price text is worked out during bind but applied in a Runnable handed to
 * Delivery's post, not set directly.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.response.GoodsBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.math.BigDecimal;
import java.util.List;

public class HomeMainGoodsInsideAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder>{

    public HomeMainGoodsInsideAdapter(int layoutResId, @Nullable List<GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        //条目数据
        if(item != null){
            String productFullName = item.getProductFullName();
            String productUnit = item.getProductUnit();
            // It is assigned exactly once in either branch, which makes it effectively final so
            // the Runnables below can capture it.
            String textviewfpricefinal;
            BigDecimal salesPrice = item.getSalesPrice();
            // A missing sales price is formatted as zero rather than left blank.
            if(salesPrice!=null){
                textviewfpricefinal = "¥"+CommUtils.formatComma2BigDecimal(salesPrice);
            }else{
                textviewfpricefinal = "¥"+ CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0.0));
            }
            //设置视图
            helper.setText(R.id.textviewcontenintuan, !TextUtils.isEmpty(productFullName) ? productFullName: "");
            helper.setText(R.id.textviewpriceproductUnit, !TextUtils.isEmpty(productUnit) ? productUnit: "");
            final TextView textViewPrice = (TextView) helper.getView(R.id.textviewpriceintuan);
            //显示价格的话
            int isShowPrice = item.getIsShowPrice();
            // 1 shows the real price and 0 shows the currency sign with a full-width question
            // mark; any other value leaves the recycled text unchanged.
            if(isShowPrice == 1){
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        textViewPrice.setText(textviewfpricefinal);
                    }
                });
            }else if(isShowPrice == 0){
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        textViewPrice.setText(new StringBuilder().append("¥").append("？").toString());
                    }
                });
            }
            //加载图片
            GlideApp.with(mContext)
                    .load(item.getLogoImg() != null ? item.getLogoImg().trim() : null)
                    .placeholder(R.drawable.icon_errorfang)
                    .fallback(R.drawable.icon_errorfang)
                    .error(R.drawable.icon_errorfang)
                    .into((ImageView) helper.getView(R.id.imageviewtuan));
        }
    }
}
