/*
 * Binds the delivery-mode options as round text labels. Each label's text size depends on the
 * screen width, and its colours show whether the option's isChecked flag is set. The adapter only
 * draws the flag; taps are passed on through the item-child-click mechanism of BaseQuickAdapter,
 * and the flag is changed elsewhere.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.DeliveryTypeTopBean;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class DelieryTopAdapter extends BaseQuickAdapter<DeliveryTypeTopBean, BaseViewHolder>{

    public DelieryTopAdapter(int layoutResId, @Nullable List<DeliveryTypeTopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryTypeTopBean item) {
        if(!ObjectUtils.isEmpty(item)){
            String distributionModeName = item.getDistributionModeName();
            // A null or empty name is shown as empty text.
            helper.setText(R.id.textviewcatetopdeliery,!TextUtils.isEmpty(distributionModeName) ? distributionModeName : "");
            RoundTextView textviewCate = helper.getView(R.id.textviewcatetopdeliery);
            // Size bands by screen width in pixels: up to 720 gets 11, 721 to 1080 gets 13, and
            // above 1080 gets 14.
            if (ScreenUtils.getScreenWidth() <= 720) {
                textviewCate.setTextSize(11);
            } else if (720 < ScreenUtils.getScreenWidth() && ScreenUtils.getScreenWidth() <= 1080) {
                textviewCate.setTextSize(13);
            } else if (ScreenUtils.getScreenWidth() > 1080) {
                textviewCate.setTextSize(14);
            }
            // Selected labels use white text on the button colour; unselected ones use dark text
            // on white with a gray border. Both fill and pressed colour are set in each case, so a
            // recycled label does not keep its old style.
            if(item.isChecked()){
                textviewCate.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                textviewCate.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.buttonnomcolor));
                textviewCate.getDelegate().setStrokeColor(ContextCompat.getColor(mContext,R.color.buttonnomcolor));
                textviewCate.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext,R.color.buttonnomcolor));
            }else{
                textviewCate.setTextColor(ContextCompat.getColor(mContext,R.color.dark));
                textviewCate.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                textviewCate.getDelegate().setStrokeColor(ContextCompat.getColor(mContext,R.color.graybian));
                textviewCate.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext,R.color.graybian));
            }
            // A tap on the label goes to the adapter's item-child-click listener; nothing here
            // changes isChecked.
            helper.addOnClickListener(R.id.textviewcatetopdeliery);
        }
    }
}
