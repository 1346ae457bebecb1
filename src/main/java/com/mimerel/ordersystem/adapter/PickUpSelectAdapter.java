/*
 * Binds one pick-up store per row: its name, its full area address, and a checkbox plus name
 * colour that follow the item's checked flag. A flag of 1 checks the box and colours the name with
 * buttonnomcolor, and a flag of 0 unchecks it and uses black.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.PickUpBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.List;

/***
 * 自提
 */
public class PickUpSelectAdapter extends BaseQuickAdapter<PickUpBean, BaseViewHolder> {

    public PickUpSelectAdapter(int layoutResId, @Nullable List<PickUpBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PickUpBean item) {
        // 设置item内容逻辑
        if (!ObjectUtils.isEmpty(item)) {
            // When ObjectUtils reports the item as empty, binding is skipped and the recycled row
            // keeps whatever it showed before.
            String name = item.getSelfMentionName(); // 自提门店名称
            String address = item.getAreaFullName(); // 自提门店地址
            CheckBox imagepaymentselectinpickup = helper.getView(R.id.imagepaymentselectinpickup);
            CommUtils.setButtonDrawable(imagepaymentselectinpickup);
            TextView textviewpickupname = helper.getView(R.id.textviewpickupname);
            // A flag other than 0 or 1 changes neither the checkbox nor the colour, so a reused
            // row keeps the previous store's state.
            if (item.getChecked() == 1) {
                textviewpickupname.setTextColor(ColorUtils.getColor(R.color.buttonnomcolor));
                imagepaymentselectinpickup.setChecked(true);
            } else if (item.getChecked() == 0) {
                textviewpickupname.setTextColor(ColorUtils.getColor(R.color.black));
                imagepaymentselectinpickup.setChecked(false);
            }
            helper.setText(R.id.textviewpickupname, TextUtils.isEmpty(name) ? "" : name); // 自提门店名称
            helper.setText(R.id.textaddresspickup, TextUtils.isEmpty(address) ? "" : address); // 详细地址
        }

    }

}
