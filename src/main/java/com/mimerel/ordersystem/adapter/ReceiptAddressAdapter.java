/*
 * Binds one delivery address per row: consignee name, phone, full address, a default tag and a
 * divider. The tag shows when getIsDefault is 1 and hides when it is 0. The divider hides on the
 * item whose isLastItem is true. Taps on the edit area go to the adapter's item-child click
 * listener.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.ReceiptAddressBean;
import com.mimerel.ordersystem.utils.CommUtils;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class ReceiptAddressAdapter extends BaseQuickAdapter<ReceiptAddressBean, BaseViewHolder> {
    private int headerViewCount = 0;

    public ReceiptAddressAdapter(int layoutResId, @Nullable List<ReceiptAddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReceiptAddressBean item) {
        // 设置item内容逻辑
        if (!ObjectUtils.isEmpty(item)) {
            TextView receiptname = helper.getView(R.id.textviewreceiptname);
            TextView receiptphonenumber = helper.getView(R.id.textviewreceiptphonenumber);
            RoundTextView tagname = helper.getView(R.id.textviewtagnameinadd);
            TextView address = helper.getView(R.id.textviewreceiptaddress);
            TextView lineincell = helper.getView(R.id.textviewlineinreceipt);

            // 默认地址标签
            if (item.getIsDefault() == 0) {
                // The tag text is cleared as well as hidden. Values other than 0 and 1 leave the
                // tag as the recycled row last set it.
                tagname.setVisibility(View.GONE);
                tagname.setText("");
            } else if (item.getIsDefault() == 1) {
                tagname.setVisibility(View.VISIBLE);
                tagname.setText("默认");
            }

            // 分隔线的逻辑
            if (item.isLastItem()) {
                lineincell.setVisibility(View.GONE);
            } else {
                lineincell.setVisibility(View.VISIBLE);
            }


            CommUtils.setText(receiptname, item.getConsigneeName());


            String mobile = item.getConsigneeMobile();

            if (!TextUtils.isEmpty(mobile)) {
                // Only numbers that pass RegexUtils' simple mobile check are masked; other numbers
                // are shown unchanged.
                if (RegexUtils.isMobileSimple(mobile)) {

                    // Keeps the first three and last four digits of an 11-digit run, so
                    // 13812345678 becomes 138****5678.
                    CommUtils.setText(receiptphonenumber, mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                } else {

                    CommUtils.setText(receiptphonenumber, mobile);
                }

            } else {
                // An empty number clears the field so a reused row does not show the previous
                // phone.
                receiptphonenumber.setText("");
            }

            CommUtils.setText(address, item.getCompleteAddress());

            // Registers the edit area for child clicks; the tapped view and position reach the
            // adapter's OnItemChildClickListener.
            helper.addOnClickListener(R.id.layoutconteneditimage);
        }

    }

}
