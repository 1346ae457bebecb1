/*
 * Binds each catalogue goods bean to a row showing its image, name, spec and unit, minimum order,
 * price and a quantity stepper. Price visibility and the add-to-cart block are set in a Runnable
 * posted through Delivery; every other view is set directly during the bind. The count and minus
 * button appear only once the bean's own count is above zero. Plus and minus taps go to the
 * adapter's child-click listener.
 */
package com.mimerel.ordersystem.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.response.ShopGoodsBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.math.BigDecimal;
import java.util.List;

public class SystematicsInsideAdapter extends BaseQuickAdapter<ShopGoodsBean, BaseViewHolder> {

    public SystematicsInsideAdapter(int layoutResId, List<ShopGoodsBean> data) {
        super(layoutResId, data);
    }

    /**
     * A null item only logs a message and leaves the reused row unchanged. The spec line joins the
     * spec names and unit with a slash. The minimum-order line appends the unit and the order
     * suffix to the amount, so an amount of 5 with unit kg gives 5kg followed by the suffix.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopGoodsBean item) {
        if(item != null){
            ImageView iv = helper.getView(R.id.imageviewinsystematics);
            item.setProductImageViewMyself(iv);
            TextView titleName = helper.getView(R.id.textvewititlenamesystematics);

            TextView formate =  helper.getView(R.id.textviewformatvalue);
            TextView formatMin =  helper.getView(R.id.textviewformoqvalue);
            TextView formatPrice = helper.getView(R.id.textviewsystematicsprice);
            TextView priceFormatUnit = helper.getView(R.id.textviewpriceproductunitinsystematics);
            LinearLayout layoutAddCarts = helper.getView(R.id.layoutaddcartssystematics);
            ImageView removeLeft = helper.getView(R.id.iv_shopcart_item_removesystematics);
            TextView tvCountMiddle = helper.getView(R.id.tv_shopcart_item_countsystematics);

            // A null logo URL shows the fallback drawable; any other URL is trimmed before
            // loading.
            GlideApp.with(mContext).load(item.getLogoImg() == null ? null : item.getLogoImg().trim()).priority(Priority.HIGH).placeholder(R.drawable.icon_errorfang).fallback(R.drawable.icon_errorfang).into(iv);
            //名字
            CommUtils.setText(titleName,item.getProductFullName());
            //规格/单位
            CommUtils.setText(formate,item.getSpecValNames()+"/"+item.getProductUnit());
            //最小起订量
            CommUtils.setText(formatMin,String.valueOf(item.getMinPayAmount())+item.getProductUnit()+"起订");

            priceFormatUnit.setText(item.getProductUnit());
            // A null price is formatted as 0.0, so the string is the stored currency symbol
            // followed by a formatted amount.
            BigDecimal money = item.getSalesPrice();
            String SalePrice;
            if(money!=null){
                SalePrice = SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(money);
            }else {
                SalePrice = SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0.0));
            }
            int isShowPrice = item.getIsShowPrice();//1、显示价格。0、不显示价格。
            final String salePriceFinal = SalePrice;
            // The Runnable captures the views and the final price copy and runs after it is
            // posted, not inline, so the price appears only when Delivery runs it. With
            // isShowPrice 0 the add block is hidden and the price reads as ¥ followed by a
            // question mark. Any other value posts nothing.
            if(isShowPrice == 1){
                //显示价格。
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        layoutAddCarts.setVisibility(View.VISIBLE);
                        formatPrice.setText(salePriceFinal.toString().trim());
                    }
                });
            }else if(isShowPrice == 0){
                //不显示价格。
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        layoutAddCarts.setVisibility(View.GONE);
                        formatPrice.setText("¥"+"？");
                    }
                });
            }

            //设置取值。
            if(item.getProductCountMyself() == 0){
                // A count of 0 hides minus and the count, so only plus shows. A negative count
                // matches neither branch and leaves the reused row's stepper as it was.
                tvCountMiddle.setText("0");
                removeLeft.setVisibility(View.GONE);
                tvCountMiddle.setVisibility(View.GONE);
            }else if(item.getProductCountMyself() > 0){
                tvCountMiddle.setText(String.valueOf(item.getProductCountMyself()));
                LogUtils.d("itchen---systematicsInsideAdapter--适配器->收到了 该商品 的数量是--->"+item.getProductCountMyself());
                removeLeft.setVisibility(View.VISIBLE);
                tvCountMiddle.setVisibility(View.VISIBLE);
            }
            //加减按钮的点击事件。
            helper.addOnClickListener(R.id.iv_shopcart_item_addsystematics);
            // Only plus and minus are registered here, so the count text raises no child click
            // from this adapter.
            helper.addOnClickListener(R.id.iv_shopcart_item_removesystematics);
        }else {
            LogUtils.d("itchen----填充的列表内的item是空的--->");
        }
    }
}
