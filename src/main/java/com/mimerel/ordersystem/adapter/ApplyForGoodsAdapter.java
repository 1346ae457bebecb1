/*
 * Binds each after-sales application line item to a reused row: the price with the stored currency
 * symbol, an optional gift tag, the product name split across two text views by screen width, the
 * after-sales note and reason arrow, the quantity, the product image and the selection checkbox.
 * All work happens in convert, which BaseQuickAdapter calls for each visible position. Rows are
 * reused, so any view a branch leaves unset keeps the previous item's state. Taps on the select
 * area and the right-hand reason area go to the adapter's item child click listener.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.response.ShopCartApplyforBean;
import com.mimerel.ordersystem.utils.CommUtils;
import com.flyco.roundview.RoundTextView;

import java.math.BigDecimal;
import java.util.List;

/**
 *
 * 申请售后商品Ada
 */
public class ApplyForGoodsAdapter extends BaseQuickAdapter<ShopCartApplyforBean, BaseViewHolder> {
    public ApplyForGoodsAdapter(int layoutResId, List<ShopCartApplyforBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final ShopCartApplyforBean item) {
        // A null item skips binding entirely, so the reused row keeps whatever item it showed
        // before.
        if (item != null) {
            CheckBox cb_applyforright =  helper.getView(R.id.imageviewselectiteminapply);//checkbox
            CommUtils.setButtonDrawable(cb_applyforright);
            int quanty = item.getProductCount();//数量
            BigDecimal price = item.getSalesPrice();//价格
            String producPrice="";
            if (price != null) {
                // The symbol is read from the shared preferences key p_currencysymbol and placed
                // before the comma-formatted price. A null price is formatted as zero instead, so
                // the view always gets the symbol followed by a number.
                producPrice = SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(price);
            }else{
                producPrice = SPUtils.getInstance().getString("p_currencysymbol") + CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0.0));
            }

            helper.setText(R.id.textviewshoppriceinapply,TextUtils.isEmpty(producPrice) ?"" : producPrice);
            final RoundTextView textViewTagInOrderInApply =helper.getView(R.id.textviewtaginorderinapply);//特价赠品

            TextView  textvewititlenameoneinapply = helper.getView(R.id.textvewititlenameoneinapply);//商品名称 --1
            TextView textvewititlenametwoinapply = helper.getView(R.id.textvewititlenametwoinapply);//商品名称--2
            String goodName =item.getProductFullName();
            int isGift = item.getIsFullGift();
            // The tag's visibility is changed inside runnables handed to Delivery rather than
            // directly, so it takes effect when Delivery runs them, not during this bind. A value
            // of 0 hides the tag and 1 shows it with the gift text; any other value posts nothing
            // and leaves the tag as last set on this row.
            if(isGift==0){
                Delivery.getInstance().post( new Runnable() {
                    @Override
                    public void run() {
                        textViewTagInOrderInApply.setVisibility(View.GONE);
                    }
                } );
            }else if (isGift==1){
                //赠品
                Delivery.getInstance().post( new Runnable() {
                    @Override
                    public void run() {
                        textViewTagInOrderInApply.setVisibility(View.VISIBLE);
                        textViewTagInOrderInApply.setText("赠品");
                    }
                } );
            }

            if(!TextUtils.isEmpty(goodName)){
                // The name is cut at a fixed character count chosen by screen width in pixels: 6
                // below 720, 8 from 720 to 1079, and 10 from 1080 up. For example, an 11-character
                // name on a 1080-wide screen puts characters 0 to 9 on line one and the last
                // character on line two. A name at or under the limit goes wholly on line one, and
                // line two is cleared.
                if (ScreenUtils.getScreenWidth() < 720) {
                    if(goodName.length()>6){
                        String goodNameOne =goodName.substring(0, 6);
                        String goodNameTwo =goodName.substring(6);
                        textvewititlenameoneinapply.setText(goodNameOne);
                        textvewititlenametwoinapply.setText(goodNameTwo);
                    }else{
                        textvewititlenameoneinapply.setText(goodName);
                        textvewititlenametwoinapply.setText("");
                    }
                } else if (720 <= ScreenUtils.getScreenWidth() && ScreenUtils.getScreenWidth() < 1080) {
                    if(goodName.length()>8){
                        String goodNameOne =goodName.substring(0, 8);
                        String goodNameTwo =goodName.substring(8);
                        textvewititlenameoneinapply.setText(goodNameOne);
                        textvewititlenametwoinapply.setText(goodNameTwo);
                    }else{
                        textvewititlenameoneinapply.setText(goodName);
                        textvewititlenametwoinapply.setText("");
                    }
                } else if (ScreenUtils.getScreenWidth() >= 1080) {
                    if(goodName.length()>10){
                        String goodNameOne =goodName.substring(0, 10);
                        String goodNameTwo =goodName.substring(10);
                        textvewititlenameoneinapply.setText(goodNameOne);
                        textvewititlenametwoinapply.setText(goodNameTwo);
                    }else{
                        textvewititlenameoneinapply.setText(goodName);
                        textvewititlenametwoinapply.setText("");
                    }
                }
            }else {
                textvewititlenameoneinapply.setText("");
                textvewititlenametwoinapply.setText("");
            }


            ImageView imageviewiconright = helper.getView(R.id.imageviewiconright);
            String cancelReason =item.getCancelReason();
            // The right arrow is shown only when a cancel reason is present, and hidden when it is
            // null or empty.
            if(TextUtils.isEmpty(cancelReason)){
                imageviewiconright.setVisibility(View.GONE);
            }else{
                imageviewiconright.setVisibility(View.VISIBLE);
            }
            String  textviewinfojieinapplyright ="";//售后说明
            String cancelInfo = item.getCancelInfo();//售后说明
            // A null or empty note becomes an empty string, so a reused row's old note is cleared.
            if(!TextUtils.isEmpty(cancelInfo)){
                textviewinfojieinapplyright =cancelInfo;
            }
            helper.setText(R.id.textviewinfojieinapply,textviewinfojieinapplyright);
            String textviewcountrightinapply ="x";//数量
            if(TextUtils.isEmpty(String.valueOf(quanty ))){
                textviewcountrightinapply ="x"+0;
            }else{
                // The label is x followed by the count, so a count of 3 shows as x3.
                textviewcountrightinapply ="x"+String.valueOf(quanty);
            }

            helper.setText(R.id.textviewcountrightinapply,textviewcountrightinapply );

            ImageView productImg = helper.getView(R.id.imageviewinapply);
            String logoImg = item.getLogoImg();
            // Glide loads the trimmed image URL into the row's image view. A null URL goes
            // straight to the fallback drawable, and the same drawable also stands in while
            // loading and on failure.
            GlideApp.with(mContext)
                    .load(logoImg == null ? null : logoImg.trim())
                    .placeholder(R.drawable.icon_errorfang)
                    .error(R.drawable.icon_errorfang)
                    .fallback(R.drawable.icon_errorfang)
                    .into(productImg);

            // For VIP receipt orders the box is always checked. Otherwise it mirrors
            // isCheckedApply, with 1 checked and 0 unchecked, and any other value leaves the
            // reused box unchanged.
            if(item.getIsVipOrderReceive()!=1){//非会员申请售后
                if(item.getIsCheckedApply()==1){
                    cb_applyforright.setChecked(true);//选中
                }else if((item.getIsCheckedApply()==0)) {
                    cb_applyforright.setChecked(false);//不选中
                }
            }else if(item.getIsVipOrderReceive()==1) {//会员申请售后
                cb_applyforright.setChecked(true);//选中
            }

            // An isCancel of 0 makes both name lines grey, and 1 makes the first line black and
            // keeps the second grey. Other values leave the colours from the previous bind.
            if(item.getIsCancel()==0){
                //判断是否可申请售后： 0 可不申请 1 可申请
                textvewititlenameoneinapply.setTextColor(ColorUtils.getColor(R.color.gray14));//字体灰色
                textvewititlenametwoinapply.setTextColor(ColorUtils.getColor(R.color.gray14));//字体灰色
            }else if (item.getIsCancel()==1){
                textvewititlenameoneinapply.setTextColor(ColorUtils.getColor(R.color.black));//字体黑色
                textvewititlenametwoinapply.setTextColor(ColorUtils.getColor(R.color.gray14));//字体灰色
            }
            //点击选择
            helper.addOnClickListener(R.id.textviewselectiteminapply);
            //点击选择右边
            helper.addOnClickListener(R.id.layoutcontentreasonright);
        }
    }

}
