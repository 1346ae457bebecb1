/*
 * Binds one delivery description row per DeliveryDesBottomBean: a title, an info line, and a
 * "more" area that is shown only when the bean asks for it.
 */
package com.mimerel.ordersystem.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.DeliveryDesBottomBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.List;

public class DeliveryBottomAdapter extends BaseQuickAdapter<DeliveryDesBottomBean, BaseViewHolder> {

    public DeliveryBottomAdapter(int layoutResId, @Nullable List<DeliveryDesBottomBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  DeliveryDesBottomBean item) {
        if(!ObjectUtils.isEmpty(item)){
            RelativeLayout relativeLayout = helper.getView(R.id.layoutcontentpickupmore);
            // Visibility is set in both branches so that a recycled row never keeps the previous
            // item's state.
            if(item.isShowMoreButton()){
                relativeLayout.setVisibility(View.VISIBLE);
            }else{
                relativeLayout.setVisibility(View.GONE);
            }
            TextView textviewTitleDes = helper.getView(R.id.texttitledesadapter);
            CommUtils.setText(textviewTitleDes, item.getTitleName());
            TextView textviewAddressInfoDes = helper.getView(R.id.texttitleinfoadapter);
            CommUtils.setText(textviewAddressInfoDes, item.getInfo());
        }
    }
}
