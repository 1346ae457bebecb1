/*
 * Binds one home-page section per HomeDataLableListBean. Each section has an optional title and a
 * nested two-column grid of its products. Every bind builds a new HomeMainGoodsInsideAdapter over
 * the section's product list and attaches it to the row's inner RecyclerView. The inner adapter's
 * item clicks open WebGoodDetaillActivity with the tapped product.
 */
package com.mimerel.ordersystem.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.listener.AddToShopCartListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.response.GoodsBean;
import com.mimerel.ordersystem.response.HomeDataLableListBean;
import com.mimerel.ordersystem.ui.groupbuy.WebGoodDetaillActivity;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.List;

public class HomeMainGoodsOutsideAdapter extends BaseQuickAdapter<HomeDataLableListBean, BaseViewHolder>{
    private AddToShopCartListener addToShopCartListener;

    public void setAddToShopCartListener(AddToShopCartListener addToShopCartListener) {
        this.addToShopCartListener = addToShopCartListener;
    }

    public HomeMainGoodsOutsideAdapter(int layoutResId, @Nullable List<HomeDataLableListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataLableListBean item) {
        if(item != null){
            //拿到视图
            RelativeLayout relativeLayouttitle = helper.getView(R.id.relativelayouttitleview);
            TextView textViewTitleGrid = helper.getView(R.id.textviewinsideabovegrid);
            final RecyclerView recyclerView = helper.getView(R.id.recyclerviewtuaninsideadapter);
            recyclerView.clearAnimation();//取消闪屏
            // A new two-column GridLayoutManager is set on every bind, replacing the one the
            // recycled row had.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));//设置网格
            //设置视图
            String name = item.getName();
            // The title row is hidden when the name is empty, so the section starts directly with
            // the grid.
            if(!TextUtils.isEmpty(name)){
                relativeLayouttitle.setVisibility(View.VISIBLE);
                CommUtils.setText(textViewTitleGrid, name);
            }else{
                relativeLayouttitle.setVisibility(View.GONE);
            }
            List<GoodsBean> list = item.getProductVoList();
            // A new inner adapter is built on each bind, so the nested grid always shows this
            // section's products and not those of the recycled row.
            final HomeMainGoodsInsideAdapter homeMainGoodsInsideAdapter = new HomeMainGoodsInsideAdapter(R.layout.tuaninsideadapter, list);
            homeMainGoodsInsideAdapter.closeLoadAnimation();//取消动画
            recyclerView.setAdapter(homeMainGoodsInsideAdapter);
            homeMainGoodsInsideAdapter.notifyDataSetChanged();
            // The click listener is attached to the new inner adapter, so a tap is resolved
            // against this section's own list.
            homeMainGoodsInsideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks that follow too closely after the previous one are ignored, so a
                    // double tap does not open the detail screen twice.
                    if (!DoubleClickListener.isFastDoubleClick()) {
                        LogUtils.d("itchen---商品团购详情");
                        // This local item is the tapped product from the inner list; it shadows
                        // the section item passed to convert.
                        GoodsBean item = (GoodsBean) adapter.getItem(position);
                        if (item != null) {
                            Bundle bundle = new Bundle();
                            // The detail screen gets the jump-from code 2610 and the product as a
                            // Parcelable in the bundle.
                            bundle.putInt("extra_jumpfrom_where", 2610);
                            bundle.putParcelable("extra_productbean", item);
                            ActivityUtils.startActivity(bundle, WebGoodDetaillActivity.class);
                        }
                    }
                }
            });
        }
    }
}
