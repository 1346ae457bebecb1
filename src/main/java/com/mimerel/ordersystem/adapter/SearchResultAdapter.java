/*
 * Binds each search hit as a product row: logo, full name, spec and unit, minimum order, unit
 * price, and cart add/remove controls. The price string starts with the currency symbol stored
 * under p_currencysymbol in SPUtils. Whether the price and cart controls are visible depends on
 * the item's isShowPrice flag. The cart count comes from the Session entry for the product id, so
 * the row reflects the cart at bind time. Add and remove taps are registered as child clicks and
 * handled by the adapter's item-child listener.
 */
package com.mimerel.ordersystem.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.daoentry.ShopGoodsEntity;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.response.ShopGoodsBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.math.BigDecimal;
import java.util.List;

/***
 *  搜索结果列表
 */

public class SearchResultAdapter extends BaseQuickAdapter<ShopGoodsBean, BaseViewHolder> {

    public SearchResultAdapter(int layoutResId, @Nullable List<ShopGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopGoodsBean item) {
        if (item != null) {
            ImageView imageviewinsearchresult = helper.getView(R.id.imageviewinsearchresult);
            TextView textvewititlenameinsearchresult = helper.getView(R.id.textvewititlenameinsearchresult);
            TextView textviewformatvalueinsearchresult = helper.getView(R.id.textviewformatvalueinsearchresult);
            TextView textviewformoqvalueinsearchresult = helper.getView(R.id.textviewformoqvalueinsearchresult);
            TextView textViewPriceInSearchResult = helper.getView(R.id.textviewpriceinsearchresult);
            TextView textviewpriceproductunitinsearchresult = helper.getView(R.id.textviewpriceproductunitinsearchresult);
            LinearLayout layoutaddcartsinsearchresult = helper.getView(R.id.layoutaddcartsinsearchresult);

            ImageView iv_shopcart_item_addimage = helper.getView(R.id.iv_shopcart_item_addinsearchresult);
            TextView tv_shopcart_item_count = helper.getView(R.id.tv_shopcart_item_countinsearchresult);
            ImageView iv_shopcart_item_removeImage = helper.getView(R.id.iv_shopcart_item_removeinsearchresult);


            // The trimmed logo URL loads at high priority, and a null URL shows the fallback icon.
            GlideApp.with(mContext).load(item.getLogoImg() == null ? null : item.getLogoImg().trim())
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.icon_errorfang)
                    .fallback(R.drawable.icon_errorfang).into(imageviewinsearchresult);


            // top标题
            CommUtils.setText(textvewititlenameinsearchresult, item.getProductFullName());
            // 规格值名称
            CommUtils.setText(textviewformatvalueinsearchresult, item.getSpecValNames() + "/" + item.getProductUnit());
            // 最小采购量
            CommUtils.setText(textviewformoqvalueinsearchresult, String.valueOf(item.getMinPayAmount()) + item.getProductUnit() + "起订");
            // 商品单位
            CommUtils.setText(textviewpriceproductunitinsearchresult, item.getProductUnit());


            // salePriceFinal is declared final so the Runnable below can capture it. A null price
            // is shown as the symbol plus a formatted zero.
            BigDecimal salesPrice = item.getSalesPrice();// 销售价格
            final String salePriceFinal;
            if(salesPrice!=null){
                 salePriceFinal = SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(salesPrice);
            }else{
                 salePriceFinal = SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0d));
            }



            int isShowPrice = item.getIsShowPrice();
            // Both branches post their view changes through Delivery instead of applying them
            // inline. 1 shows the cart controls and the real price, and 0 hides them and shows a
            // placeholder price. Any other value posts nothing, so a reused row keeps its old
            // price and controls.
            if (isShowPrice == 1) {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        layoutaddcartsinsearchresult.setVisibility(View.VISIBLE);
                        textViewPriceInSearchResult.setText(salePriceFinal);
                    }
                });
            } else if (isShowPrice == 0) {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        layoutaddcartsinsearchresult.setVisibility(View.GONE);
                        textViewPriceInSearchResult.setText("¥" + "？");
                    }
                });
            }

            // 设置好购物车
            /***
             * 查询购物车内部有没有当前有没有相同的这个商品
             */
            Session mSession = Session.get(mContext);
            // No cart entry and a zero quantity look the same: the count resets to "0", and both
            // the count and the remove button are hidden. A positive quantity shows both with the
            // number. A negative quantity matches no branch and leaves the views as they were.
            ShopGoodsEntity shopGoodsEntity = mSession.getShopCartEntity(item.getProductId());
            if (shopGoodsEntity != null) {
                if (shopGoodsEntity.getNumber() == 0) {
                    tv_shopcart_item_count.setText("0");
                    iv_shopcart_item_removeImage.setVisibility(View.GONE);
                    tv_shopcart_item_count.setVisibility(View.GONE);
                } else if (shopGoodsEntity.getNumber() > 0) {
                    tv_shopcart_item_count.setText(String.valueOf(shopGoodsEntity.getNumber()));
                    iv_shopcart_item_removeImage.setVisibility(View.VISIBLE);
                    tv_shopcart_item_count.setVisibility(View.VISIBLE);
                }
                LogUtils.d("itchen----SearchResultAdapter---列表条目的标题是==>" + item.getProductFullName() + "---->数量是-->" + shopGoodsEntity.getNumber());
            } else {
                tv_shopcart_item_count.setText("0");
                iv_shopcart_item_removeImage.setVisibility(View.GONE);
                tv_shopcart_item_count.setVisibility(View.GONE);
            }
            // 设置商品Item添加加购物车的点击事件
            helper.addOnClickListener(R.id.iv_shopcart_item_addinsearchresult);
            // 设置商品Item移除购物车的点击事件
            helper.addOnClickListener(R.id.iv_shopcart_item_removeinsearchresult);

        } else {
            // A null item changes no view and only logs.
            LogUtils.d("itchen----填充的列表内的item是空的--->");
        }
    }

}
