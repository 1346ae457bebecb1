/*
 * Binds each home-grid entry to a cell with a caption from its name and a square image. The image
 * side is a quarter of the screen width minus 120 pixels. Glide loads the picture and uses the
 * entry's own drawable resource while loading, on error and for a null URL.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.HomeTopBean;

import java.util.List;

public class HomeTopGridAdapter extends BaseQuickAdapter<HomeTopBean, BaseViewHolder> {
    public HomeTopGridAdapter(int layoutResId, List<HomeTopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopBean item) {
        if (item != null) {
            helper.setText(R.id.textviewinhometopitem, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            ImageView imageview = helper.getView(R.id.imageinhometopitem);
            // Width and height use the same formula, so on a 1080-pixel-wide screen the image
            // becomes 1080 / 4 - 120 = 150 pixels square.
            ViewGroup.LayoutParams params = imageview.getLayoutParams();
            //修改View控件的宽度
            params.width = ScreenUtils.getScreenWidth() / 4 - 120;
            //修改View控件的高度
            params.height = ScreenUtils.getScreenWidth() / 4 - 120;
            imageview.setLayoutParams(params);
            // A null URL goes to Glide as null so the fallback drawable shows; any other URL is
            // trimmed first. Placeholder, error and fallback all use the entry's resource id.
            GlideApp.with(mContext)
                    .load(item.getImgUrl() == null ? null : item.getImgUrl().trim())
                    .centerCrop()
                    .error(ContextCompat.getDrawable(mContext, item.getImageViewResourceId()))
                    .placeholder(ContextCompat.getDrawable(mContext, item.getImageViewResourceId()))
                    .fallback(ContextCompat.getDrawable(mContext, item.getImageViewResourceId()))
                    .into(((ImageView) helper.getView(R.id.imageinhometopitem)));
        }
    }
}
