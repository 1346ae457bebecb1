/*
 * Binds one coupon card per CouponBean in a BaseQuickAdapter list. Each bind fills in the amount,
 * the threshold text, the type tag, the name split over two lines, the validity dates and an
 * expandable detail section. It then loads the coupon image with Glide as a bitmap. That bitmap
 * becomes the background of the card's left part, and a Palette built from it colours the tag.
 * Recycled rows are kept apart from late image results by the URL tag stored on the tag view.
 */
package com.mimerel.ordersystem.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.CouponBean;
import com.mimerel.ordersystem.utils.CommUtils;
import com.flyco.roundview.RoundTextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CouponUserAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public CouponUserAdapter(int layoutResId, @Nullable List<CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponBean item) {
        // An empty item leaves the row as the recycled view last showed it.
        if(!ObjectUtils.isEmpty(item)){
            RelativeLayout layoutCouponLeft = helper.getView(R.id.layoutcouponleftuser);
            TextView textViewFuhao = helper.getView(R.id.textviewfuhaocouponuser);
            TextView textviewAmountCoupon = helper.getView(R.id.textviewamountcontentcouponuser);
            TextView textviewCouponCobdes = helper.getView(R.id.textviewcouponcobdesuser);
            final RoundTextView textviewTaginCouponTop = helper.getView(R.id.textviewtagincoupontopuser);
            TextView textviewCouponNameInoneuser = helper.getView(R.id.textviewcouponnameinoneuser);
            TextView textviewCouponNameInTwo = helper.getView(R.id.textviewcouponnameintwouser);
            TextView textviewTimeinCouponBot = helper.getView(R.id.textviewtimeincouponbotuser);
            ImageView imageviewUsageRecord = helper.getView(R.id.imageusagerecord);
            LinearLayout layoutXulineBot = helper.getView(R.id.layoutxulinebot);
            final SuperTextView supertextDetailiNuser = helper.getView(R.id.supertextdetailinuser);
            final ExpandableLayout expandableLayouthBot = helper.getView(R.id.expandable_layout_bot);
            TextView textviewdetailBotDes = helper.getView(R.id.textviewdetaildesbot);
            // The symbol comes from the preferences key "p_currencysymbol", with an empty string
            // when it is absent.
            textViewFuhao.setText(SPUtils.getInstance().getString("p_currencysymbol",""));
            BigDecimal couponAmount = item.getCouponAmount();
            // intValue drops the fraction, so an amount of 12.75 shows as 12; a null amount shows
            // as 0.
            int amount=0;
            if(couponAmount!=null){
                amount = couponAmount.intValue();
            }
            // Font size goes by digit count: "1234" has 4 characters and gets 44, "12345" gets 34,
            // and "-1234" also counts as 5. The two branches cover every length, so one of them
            // always runs.
            if(String.valueOf(amount).length() <=4){
                textviewAmountCoupon.setTextSize(44);
                CommUtils.setText(textviewAmountCoupon, String.valueOf(amount));
            }else if(String.valueOf(amount).length() >=5){
                textviewAmountCoupon.setTextSize(34);
                CommUtils.setText(textviewAmountCoupon, String.valueOf(amount));
            }
            CommUtils.setText(textviewCouponCobdes,item.getCouponLowAmountInfo());
            final String couponDetail = item.getCouponDetail();
            // The section is reset to collapsed with the down icon on every bind, because a
            // recycled row may have been left expanded.
            if(!TextUtils.isEmpty(couponDetail)){
                textviewdetailBotDes.setText(couponDetail);
                layoutXulineBot.setVisibility(View.VISIBLE);
                expandableLayouthBot.setExpanded(false);
                supertextDetailiNuser.setRightIcon(ContextCompat.getDrawable(mContext, R.drawable.iconbtndo));
                supertextDetailiNuser.setVisibility(View.VISIBLE);
                supertextDetailiNuser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the section and swaps the icon to match: the up icon while
                        // expanded, the down icon while collapsed.
                        if(expandableLayouthBot.isExpanded()){
                            supertextDetailiNuser.setRightIcon(ContextCompat.getDrawable(mContext, R.drawable.iconbtndo));
                            expandableLayouthBot.collapse();
                        } else{
                            supertextDetailiNuser.setRightIcon(ContextCompat.getDrawable(mContext, R.drawable.iconbtnup));
                            expandableLayouthBot.expand();
                        }
                    }
                });

            }else{
                layoutXulineBot.setVisibility(View.GONE);
                expandableLayouthBot.setExpanded(false);
                supertextDetailiNuser.setVisibility(View.GONE);
            }
            CommUtils.setText(textviewTaginCouponTop,item.getCouponTypeInfo());
            // getCouponImage must not be null here, because trim is called on it directly.
            final String imageUrl = item.getCouponImage().trim();
            // The URL is stored on the tag view so that image callbacks can tell whether this row
            // has since been bound to another coupon.
            textviewTaginCouponTop.setTag(R.id.textviewtagincoupontopuser, imageUrl);
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // The row was rebound before the bitmap arrived, so this result
                            // belongs to another coupon and is dropped.
                            if(!imageUrl.equals(textviewTaginCouponTop.getTag(R.id.textviewtagincoupontopuser))){
                                return;
                            }
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            // Palette generates on a background thread, so the tag is checked
                            // again once the colours are ready.
                            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    if(!imageUrl.equals(textviewTaginCouponTop.getTag(R.id.textviewtagincoupontopuser))){
                                        return;
                                    }
                                    // Uses the dominant swatch, despite the variable's name; the
                                    // fallback colour is used when there is none.
                                    Palette.Swatch vibrant = palette.getDominantSwatch();
                                    if(vibrant!= null){
                                        textviewTaginCouponTop.getDelegate().setBackgroundColor(vibrant.getRgb());
                                    }else{
                                        textviewTaginCouponTop.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.biaocoupont));
                                    }
                                }
                            });
                            if(layoutCouponLeft!= null)
                            layoutCouponLeft.setBackground(drawable);
                        }
                    });

            // Only 0 and 1 are handled; any other value keeps the visibility left by the row's
            // previous binding.
            if(item.getIsUsageRecord() == 0){
                imageviewUsageRecord.setVisibility(View.GONE);
            }else if(item.getIsUsageRecord() == 1){
                imageviewUsageRecord.setVisibility(View.VISIBLE);
            }

            String couponName = item.getCouponName();
            if(!TextUtils.isEmpty(couponName)){
                // The first line gets 6 characters below 720 px, 8 from 720 to 1080, and 10 above
                // 1080; the rest goes on the second line. For example, a 17-character name on a
                // 1080 px screen splits into 8 and 9 characters.
                if(ScreenUtils.getScreenWidth() < 720){
                    if(couponName.length() > 6){
                        String textOne = couponName.substring(0, 6);
                        String textTwo = couponName.substring(6);
                        textviewCouponNameInoneuser.setText(textOne);
                        textviewCouponNameInTwo.setText(textTwo);
                    }else{
                        textviewCouponNameInoneuser.setText(couponName);
                        textviewCouponNameInTwo.setText("");
                    }
                }else if(720 <= ScreenUtils.getScreenWidth() && ScreenUtils.getScreenWidth() <= 1080){
                    if(couponName.length() > 8){
                        String textOne = couponName.substring(0, 8);
                        String textTwo = couponName.substring(8);
                        textviewCouponNameInoneuser.setText(textOne);
                        textviewCouponNameInTwo.setText(textTwo);
                    }else{
                        textviewCouponNameInoneuser.setText(couponName);
                        textviewCouponNameInTwo.setText("");
                    }
                }else if(ScreenUtils.getScreenWidth()>1080){
                    if(couponName.length() > 10){
                        String textOne = couponName.substring(0, 10);
                        String textTwo = couponName.substring(10);
                        textviewCouponNameInoneuser.setText(textOne);
                        textviewCouponNameInTwo.setText(textTwo);
                    }else{
                        textviewCouponNameInoneuser.setText(couponName);
                        textviewCouponNameInTwo.setText("");
                    }
                }
            }else{
                textviewCouponNameInoneuser.setText("");
                textviewCouponNameInTwo.setText("");
            }
            Date beginTime = item.getBeginTime();
            Date endTime = item.getEndTime();
            // Each date is formatted as year.month.day; a missing date becomes an empty string, so
            // only the " - " separator stays in its place.
            String beginTimestr = !ObjectUtils.isEmpty(beginTime) ?  TimeUtils.date2String(beginTime, new SimpleDateFormat("yyyy.MM.dd")) : "";
            String endTimestr = !ObjectUtils.isEmpty(endTime) ?  TimeUtils.date2String(endTime, new SimpleDateFormat("yyyy.MM.dd")) : "";
            textviewTimeinCouponBot.setText(beginTimestr + " - " + endTimestr);
        }
    }
}
