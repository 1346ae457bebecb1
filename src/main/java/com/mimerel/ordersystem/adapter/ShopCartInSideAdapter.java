/*
 * Binds each shopping-cart product bean to one list row: the price text, image, name,
 * specification, quantity, selection checkbox and the stock or sale-status overlay. convert reads
 * the bean and fills the views. It then passes the overlay views and the bean's edit flag to one
 * of two private helpers, picked by the bean's supportBuy value. Both helpers use the on-sale flag
 * and the available stock to decide whether the blur overlay, the rounded badge and the
 * remaining-stock hint are shown. Clicks on the checkbox area, minus, plus and quantity views are
 * registered so the adapter's child-click listener receives them.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.ShopCartInSideBean;
import com.mimerel.ordersystem.utils.CommUtils;
import com.flyco.roundview.RoundRelativeLayout;

import java.math.BigDecimal;
import java.util.List;

public class ShopCartInSideAdapter extends BaseQuickAdapter<ShopCartInSideBean, BaseViewHolder> {

    public ShopCartInSideAdapter(int layoutResId, List<ShopCartInSideBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs on every row bind, including when a recycled row is reused, so every view that depends
     * on the bean has to be set on each pass. An empty bean returns before anything is touched, so
     * the reused row keeps its previous content.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopCartInSideBean item) {
        if(ObjectUtils.isEmpty(item)){
            return;
        }

        // The price string is the currency symbol stored under p_currencysymbol followed by the
        // comma-formatted price. A null price is formatted as 0.0 instead, so the row still shows
        // a symbol and a zero amount.
        BigDecimal money = item.getSalesPrice();
        BigDecimal SalesPrice;
        String SalePrice;
        if(money!=null){
            SalesPrice = CommUtils.formatComma2BigDecimal(item.getSalesPrice());
            SalePrice = SPUtils.getInstance().getString("p_currencysymbol") + SalesPrice;
        }else {
            SalesPrice = CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0.0));
            SalePrice = SPUtils.getInstance().getString("p_currencysymbol") + SalesPrice;
        }
        RelativeLayout selectItemInside = helper.getView(R.id.textviewselectiteminside);
        CheckBox imageviewselectiteminside =helper.getView(R.id.imageviewselectiteminside);
        CommUtils.setButtonDrawable(imageviewselectiteminside);
        // After this call the bean holds a reference to this row's image view.
        ImageView iv = helper.getView(R.id.imageviewshuiguocotion);
        //设置进对应的 imageviewshuiguocotion
        item.setProductImageViewMyself(iv);

        // The overlay and badge alphas are reset on every bind, whatever visibility the helpers
        // give them afterwards.
        LinearLayout realtimeblurviewinshop = helper.getView(R.id.realtimeblurviewinshop);
        realtimeblurviewinshop.setAlpha(0.3f);
        RoundRelativeLayout rrl = helper.getView(R.id.roundrelativelayoutinadapter);
        rrl.setAlpha(0.8f);
        TextView tvflaginshopcart = helper.getView(R.id.textviewflaginshopcart);//已抢光（包括已下架）。
        TextView textviewstoreshort = helper.getView(R.id.textviewstoreshort);//仅剩余。


        ImageView removeLeft = helper.getView(R.id.imageviewremovebutton);//减数量按钮。
        // Minus is enabled only above one: a count of 2 allows one more decrement, and a count of
        // 1 cannot be lowered to 0 with this button.
        if(item.getProductCount() > 1){
            removeLeft.setEnabled(true);
        }else {
            removeLeft.setEnabled(false);
        }

        // The logo URL is trimmed before loading. A null URL shows the fallback drawable, and the
        // placeholder shows while the image loads.
        GlideApp.with(mContext).load(item.getLogoImg() == null ? null : item.getLogoImg().trim()).priority(Priority.HIGH).placeholder(R.drawable.icon_errorfang).fallback(R.drawable.icon_errorfang).into(iv);
        //商品名称。
        helper.setText(R.id.textvewititlename, TextUtils.isEmpty(item.getProductFullName()) ? "" : item.getProductFullName());
        //商品售价。
        helper.setText(R.id.textviewshopprice,TextUtils.isEmpty(SalePrice) ? "" : SalePrice );
        //商品规格。
        helper.setText(R.id.textviewinfojianjie, TextUtils.isEmpty(item.getSpecification()) ? "" : item.getSpecification());

        //商品数量。
        helper.setText(R.id.editmiddle,TextUtils.isEmpty(String.valueOf(item.getProductCount())) ? "" : String.valueOf(item.getProductCount()));

         //初始化左侧选框。
        selectItemInside.setVisibility(View.VISIBLE);

        // Only 1 and 0 change the checkbox; any other value leaves the checked state the reused
        // row last had.
        if(item.getInSideChecked() == 1){
            imageviewselectiteminside.setChecked(true);
        }else if(item.getInSideChecked() == 0){
            imageviewselectiteminside.setChecked(false);
        }

        // Both branches make the same helper calls and differ only in the isEdit argument, which
        // equals the bean's edit flag. A supportBuy value other than 1 or 0 calls neither helper,
        // so the overlay, badge and hint keep the reused row's state.
        if(!item.getEditCanableListViewInSide()){
            if(item.getSupportBuyInSide() == 1){
                //商品支持购买。
                method_supportBuy(item,textviewstoreshort,tvflaginshopcart,realtimeblurviewinshop,rrl,false);
            }else if(item.getSupportBuyInSide() == 0){
                //商品不支持购买。
                method_notSupportBuy(item,textviewstoreshort,tvflaginshopcart,realtimeblurviewinshop,rrl,false);
            }
        }else {
            //编辑状态。
            if(item.getSupportBuyInSide() == 1){
                //商品支持购买。
                method_supportBuy(item,textviewstoreshort,tvflaginshopcart,realtimeblurviewinshop,rrl,true);
            }else if(item.getSupportBuyInSide() == 0){
                //商品不支持购买。
                method_notSupportBuy(item,textviewstoreshort,tvflaginshopcart,realtimeblurviewinshop,rrl,true);
            }
        }

        //若枷锁和布局被显示。
        if(realtimeblurviewinshop.getVisibility() == View.VISIBLE){
            //抢光或下架的情况下购物车右侧商品小加减按钮的触摸事件消费掉。
            realtimeblurviewinshop.setOnClickListener(new View.OnClickListener() {
                // The empty handler makes the overlay consume the tap, so the plus and minus
                // controls beneath it do not receive it. A GONE overlay takes no taps, so the
                // listener has no effect once the overlay is hidden.
                @Override
                public void onClick(View v) {
                    //消费掉下方控件的触摸事件。
                }
            });
        }

        //注册子控件的点击事件。
        helper.addOnClickListener(R.id.textviewselectiteminside);
        helper.addOnClickListener(R.id.layoutremoveleft);
        helper.addOnClickListener(R.id.layoutaddright);
        helper.addOnClickListener(R.id.editmiddle);
    }

    /**
     *
     * 1:上架。
     * 0:下架。
     * 若库存数为0，显示已抢光文字等等UI。
     * 若库存数大于0，表示展示正常的商品售卖UI。
     */
    private void method_supportBuy(ShopCartInSideBean item,TextView textviewstoreshort,TextView statusText,
                                   LinearLayout realtimeblurviewinshop,RoundRelativeLayout rrl,boolean isEdit){
        //上架。
        if(item.getIsPutSale() == 1){
            //当库存数为0的时候。
            if(item.getAvailableStore() == 0){
                // With zero stock this test is true for any count of 1 or more, so the hint then
                // shows the remaining-stock text with 0. A count of 0 or below clears the hint and
                // hides it.
                if(item.getProductCount()>item.getAvailableStore()){
                    //商品数量 大于 库存数 。
                    CommUtils.setViewVisible(textviewstoreshort);
                    CommUtils.setText(textviewstoreshort,"仅剩余"+item.getAvailableStore());
                }else{
                    CommUtils.setText(textviewstoreshort,"");
                    CommUtils.setViewGone(textviewstoreshort);
                }

                // In edit mode the overlay is hidden so the controls underneath receive taps
                // again, while the badge below still shows the sold-out text.
                if(!isEdit){
                    //非编辑状态，显示枷锁布局。
                    realtimeblurviewinshop.setVisibility(View.VISIBLE);
                }else {
                    //编辑状态，隐藏枷锁布局。
                    realtimeblurviewinshop.setVisibility(View.GONE);
                }

                rrl.setVisibility(View.VISIBLE);
                CommUtils.setText(statusText,"已抢光");
            }else {
                //库存数大于0。显示基本的数量和价格即可 。
                if(item.getProductCount()>item.getAvailableStore()){
                    // Example: count 5 with stock 3 shows the remaining-stock text with 3, while
                    // count 3 with stock 3 clears and hides the hint. The text is cleared before
                    // hiding so a number from a reused row is not left behind.
                    CommUtils.setViewVisible(textviewstoreshort);
                    CommUtils.setText(textviewstoreshort,"仅剩余"+item.getAvailableStore());
                }else {
                    CommUtils.setText(textviewstoreshort,"");
                    CommUtils.setViewGone(textviewstoreshort);
                }

                //库存数不为0.隐藏枷锁和布局。
                realtimeblurviewinshop.setVisibility(View.GONE);
                //隐藏枷锁和布局
                rrl.setVisibility(View.GONE);
                //清空状态文字。
                CommUtils.setText(statusText,"");
            }
        }else if(item.getIsPutSale() == 0){
            //已下架。
            if(!isEdit){
                //非编辑状态，显示枷锁布局。
                realtimeblurviewinshop.setVisibility(View.VISIBLE);
            }else {
                //编辑状态，隐藏枷锁布局。
                realtimeblurviewinshop.setVisibility(View.GONE);
            }

            // The off-sale branch never touches the stock hint, so the hint keeps whatever the
            // reused row last showed. An isPutSale value other than 1 or 0 changes nothing in this
            // method.
            rrl.setVisibility(View.VISIBLE);
            CommUtils.setText(statusText,"已下架");
        }
    }

    /**
     * Follows the same rules as method_supportBuy for sold-out and off-sale items. It differs only
     * for an on-sale item that has stock.
     */
    private void method_notSupportBuy(ShopCartInSideBean item,TextView textviewstoreshort,TextView statusText,
                                      LinearLayout realtimeblurviewinshop,RoundRelativeLayout rrl,boolean isEdit){
        if(item.getIsPutSale() == 1){
            //上架Item.
            if(item.getAvailableStore() == 0){
                if(item.getProductCount()>item.getAvailableStore()){
                    CommUtils.setViewVisible(textviewstoreshort);
                    CommUtils.setText(textviewstoreshort,"仅剩余"+item.getAvailableStore());
                }else {
                    //要先清空一遍 ，不然之前赋值的数量可能还在。
                    CommUtils.setText(textviewstoreshort,"");
                    CommUtils.setViewGone(textviewstoreshort);
                }

                if(!isEdit){
                    //非编辑状态，显示枷锁布局。
                    realtimeblurviewinshop.setVisibility(View.VISIBLE);
                }else {
                    //编辑状态，隐藏枷锁布局。
                    realtimeblurviewinshop.setVisibility(View.GONE);
                }
                rrl.setVisibility(View.VISIBLE);

                CommUtils.setText(statusText,"已抢光");
            }else {
                if(item.getProductCount()>item.getAvailableStore()){
                    CommUtils.setViewVisible(textviewstoreshort);
                    CommUtils.setText(textviewstoreshort,"仅剩余"+item.getAvailableStore());
                }else {
                    //要先清空一遍 ，不然之前赋值的数量可能还在。
                    CommUtils.setViewGone(textviewstoreshort);
                    CommUtils.setText(textviewstoreshort,"");
                }
                // This is where the two helpers differ: with stock above zero the overlay still
                // covers the row outside edit mode, so the quantity controls stay blocked, while
                // the badge is hidden and its text cleared.
                if(!isEdit){
                    //非编辑状态，显示枷锁布局。
                    realtimeblurviewinshop.setVisibility(View.VISIBLE);
                }else {
                    //编辑状态，隐藏枷锁布局。
                    realtimeblurviewinshop.setVisibility(View.GONE);
                }

                CommUtils.setText(statusText,"");
                //库存数不为0.
                rrl.setVisibility(View.GONE);
            }
        }else if(item.getIsPutSale() == 0){
            //已下架。
            if(!isEdit){
                //非编辑状态，显示枷锁布局。
                realtimeblurviewinshop.setVisibility(View.VISIBLE);
            }else {
                //编辑状态，隐藏枷锁布局。
                realtimeblurviewinshop.setVisibility(View.GONE);
            }

            rrl.setVisibility(View.VISIBLE);

            CommUtils.setText(statusText,"已下架");
        }
    }
}
