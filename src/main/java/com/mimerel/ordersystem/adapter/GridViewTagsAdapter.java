/*
 * Binds product-category tags in a grid. Each tag shows the category name and, from the item's
 * isChecked value, either the pressed or the normal text colour and background.
 */
package com.mimerel.ordersystem.adapter;

import android.os.Build;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.GridTagsBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.List;

public class GridViewTagsAdapter extends BaseQuickAdapter<GridTagsBean, BaseViewHolder>{

    public GridViewTagsAdapter(int layoutResId, @Nullable List<GridTagsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridTagsBean item) {
        if(item!= null){
            TextView textviewtagnameItem = helper.getView(R.id.textviewtagnameingridviewtag);
            //设置视图
            CommUtils.setText(textviewtagnameItem, item.getProductCategoryName());
            // 1 means selected and 0 means normal; any other value keeps the colours left by the
            // recycled view.
            if(item.getIsChecked() == 1){
                textviewtagnameItem.setTextColor(ColorUtils.getColor(R.color.color_new_07));
                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT >= 16) {
                    textviewtagnameItem.setBackground(ContextCompat.getDrawable(mContext,R.drawable.timeinfotagbtpress));
                } else {
                    textviewtagnameItem.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.timeinfotagbtpress));
                }
            }else if(item.getIsChecked() == 0){
                textviewtagnameItem.setTextColor(ColorUtils.getColor(R.color.graycontent));
                if (Build.VERSION.SDK_INT >= 16) {
                    textviewtagnameItem.setBackground(ContextCompat.getDrawable(mContext,R.drawable.timeinfotagbtnomal));
                } else {
                    textviewtagnameItem.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.timeinfotagbtnomal));
                }
            }
        }
    }
}
