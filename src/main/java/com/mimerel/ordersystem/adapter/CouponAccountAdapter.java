/*
 * Binds each coupon on the checkout coupon list to a reused row: the currency symbol and
 * whole-number amount, the threshold and type texts, the coupon name split over two lines by
 * screen width, the validity range, and a selection checkbox shown only for usable coupons. The
 * coupon image is loaded as a bitmap in the background. It becomes the left panel's background,
 * and Palette derives the label's background colour from its dominant swatch. Both callbacks
 * arrive after convert returns, so the label view is tagged with the bound bean and each callback
 * checks that tag before touching views. A row reused for another coupon is therefore never
 * overwritten with the old coupon's image or colour.
 */
package com.mimerel.ordersystem.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.CouponBean;
import com.mimerel.ordersystem.utils.CommUtils;
import com.flyco.roundview.RoundTextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * 结算页商品优惠券Adapter
 */
public class CouponAccountAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    public CouponAccountAdapter(int layoutResId, List<CouponBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CouponBean couponListBeanList) {
        // When ObjectUtils reports the bean empty, binding is skipped and the reused row stays as
        // it was.
        if (!ObjectUtils.isEmpty(couponListBeanList)) {
            RelativeLayout layoutcouponleftaccou = helper.getView(R.id.layoutcouponleftaccou);
            TextView textviewfuhao =helper.getView(R.id.textviewfuhaocoupon);//货币符号
            TextView textviewamountcontent = helper.getView(R.id.textviewamountcontentcoupon);//金额
            TextView textviewcouponcobdes = helper.getView(R.id.textviewcouponcobdes);//优惠券满业订单可用
            RoundTextView textviewtagincoupontop =helper.getView(R.id.textviewtagincoupontop);//上是优惠券标签

            TextView textviewcouponnameinone = helper.getView(R.id.textviewcouponnameinone);//名字
            TextView textviewcouponnameintwo = helper.getView(R.id.textviewcouponnameintwo);//名字
            TextView textviewcoupondibuamount =helper.getView(R.id.textviewtimeincouponbot);//可用时间
            RelativeLayout layoutcheckincoupon =helper.getView(R.id.layoutcheckincoupon);//checkbox layout
            CheckBox imagecouponselect =helper.getView(R.id.imagecouponselect);//checkbox
            CommUtils.setButtonDrawable(imagecouponselect);
            SuperTextView buttoncouponcou =helper.getView(R.id.buttoncouponcou);//优惠券金额标签
            // The amount badge is hidden whenever the row layout contains it.
            if(buttoncouponcou!=null){
                buttoncouponcou.setVisibility(View.GONE);
            }
            //货币标识
            String mcurrSymol = SPUtils.getInstance().getString("p_currencysymbol","");
            // The preference is read with an empty default, so a missing symbol shows nothing
            // rather than null.
            textviewfuhao.setText(mcurrSymol);

            //优惠券金额
            BigDecimal couponamount = couponListBeanList.getCouponAmount();
            int mcouponamount =0;
            if(couponamount!=null){
                // intValue drops the fractional part, so 19.90 shows as 19, and a null amount
                // shows 0.
                mcouponamount=couponamount.intValue();
            }
            CommUtils.setText(textviewamountcontent, String.valueOf(mcouponamount));
            //满$20000可用
            String  mCouponLowAmountInfo = couponListBeanList.getCouponLowAmountInfo();
            CommUtils.setText(textviewcouponcobdes, mCouponLowAmountInfo);
            //标题内容
            String  mCouponTypeInfo =couponListBeanList.getCouponTypeInfo();
            CommUtils.setText(textviewtagincoupontop, mCouponTypeInfo);
            /*
             * 局部刷新更新优惠券的item标题
             */
            textviewtagincoupontop.setTag(couponListBeanList);
            // The tag set just above records which coupon this label now belongs to. The identity
            // checks below depend on it being set before the load starts.
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(couponListBeanList.getCouponImage() == null ? null : couponListBeanList
                            .getCouponImage()
                            .trim())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // If the row was rebound to a different coupon while the bitmap
                            // loaded, this bitmap is discarded.
                            if (textviewtagincoupontop.getTag() != couponListBeanList) {
                                return;
                            }
                            // The drawable is built here but applied only after the Palette
                            // request starts, and only if the left panel exists in the layout.
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(@NonNull Palette palette) {
                                    // Palette generation also runs in the background, so the tag
                                    // is checked again before colouring.
                                    if (textviewtagincoupontop.getTag() != couponListBeanList) {
                                        return;
                                    }
                                    // The dominant swatch colour fills the label background. An
                                    // image without a dominant swatch falls back to the fixed
                                    // coupon label colour.
                                    Palette.Swatch swatch = palette.getDominantSwatch();
                                    //优惠券标题标签更新
                                    if (swatch != null) {
                                        textviewtagincoupontop.getDelegate().setBackgroundColor(swatch.getRgb());

                                    } else {//如果颜色为空则设置默认颜色
                                        textviewtagincoupontop.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.biaocoupont));
                                    }

                                }
                            });

                            if (layoutcouponleftaccou != null) {
                                layoutcouponleftaccou.setBackground(bitmapDrawable);
                            }
                        }
                    });

            //优惠券名称
            String couponName =couponListBeanList.getCouponName();
            //名称不知道几个字。。。。要分2行
            if(!TextUtils.isEmpty(couponName)){
                // This uses the same two-line split as the goods list, but the middle band
                // includes 1080. Below 720 the break is at 6 characters, from 720 to 1080
                // inclusive at 8, and above 1080 at 10. So a 1080-wide screen breaks a 9-character
                // name into 8 characters and 1.
                if (ScreenUtils.getScreenWidth() < 720) {
                    if( couponName.length()>6){
                        String goodsnameinone =couponName.substring(0, 6);
                        String goodsnameintwo =couponName.substring(6);
                        textviewcouponnameinone.setText(goodsnameinone);
                        textviewcouponnameintwo.setText(goodsnameintwo);
                    }else{
                        textviewcouponnameinone.setText(couponName);
                        textviewcouponnameintwo.setText("");
                    }
                } else if (720 <= ScreenUtils.getScreenWidth() && ScreenUtils.getScreenWidth() <= 1080) {
                    if(couponName.length()>8){
                        String goodsnameinone =couponName.substring(0, 8);
                        String goodsnameintwo =couponName.substring(8);
                        textviewcouponnameinone.setText(goodsnameinone);
                        textviewcouponnameintwo.setText(goodsnameintwo);
                    }else{
                        textviewcouponnameinone.setText(couponName);
                        textviewcouponnameintwo.setText("");
                    }
                } else if (ScreenUtils.getScreenWidth() > 1080) {
                    if( couponName.length()>10){
                        String goodsnameinone =couponName.substring(0, 10);
                        String goodsnameintwo =couponName.substring(10);
                        textviewcouponnameinone.setText(goodsnameinone);
                        textviewcouponnameintwo.setText(goodsnameintwo);
                    }else{
                        textviewcouponnameinone.setText(couponName);
                        textviewcouponnameintwo.setText("");
                    }
                }
            }else{
                textviewcouponnameinone.setText("");
                textviewcouponnameintwo.setText("");
            }
            //优惠券有效时间范围
            //起始时间
            Date effectiveTime = couponListBeanList.getBeginTime();
            String startData = "";
            // Each end of the range is formatted as yyyy.MM.dd, and a missing date becomes an
            // empty string. A coupon with no begin date therefore shows only the separator and the
            // end date.
            if(!ObjectUtils.isEmpty(effectiveTime)) {
                startData = TimeUtils.date2String(effectiveTime, new SimpleDateFormat("yyyy.MM.dd"));
            }
            //结束时间
            Date invalidTime = couponListBeanList.getEndTime();
            String endData = "";
            if(!ObjectUtils.isEmpty(invalidTime)) {
                endData = TimeUtils.date2String(invalidTime, new SimpleDateFormat("yyyy.MM.dd"));
            }
            //有效期
            String daowenuan= startData + " - "+endData;
            textviewcoupondibuamount.setText(daowenuan);
            //是否有效：0-无效 1-有效
            int isValid =couponListBeanList.getIsUsableOrDisable();
            // Only usable coupons (1) show the checkbox area, and the box mirrors isChecked on
            // each bind. Unusable coupons (0) hide the whole area without changing the box, and
            // other values leave the area's visibility as before.
            if(isValid==1){
                layoutcheckincoupon.setVisibility(View.VISIBLE);
                //优惠券是否选中
                if(couponListBeanList.isChecked()){
                    imagecouponselect.setChecked(true);
                }else{
                    imagecouponselect.setChecked(false);
                }
            }else if (isValid==0){
                //无效则隐藏选择框
                layoutcheckincoupon.setVisibility(View.GONE);
            }
        }
    }
}
