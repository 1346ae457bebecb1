/*
 * Binds each coupon in the user's own coupon list to a row. One side shows the name and validity
 * range; the other shows the currency symbol, the whole-number amount and the threshold text. The
 * background, label text and label colour depend on the coupon type. The currency symbol comes
 * from a Session obtained when the adapter is created, while colours and drawables are resolved
 * against the application context. There is no selection state and no image load, so convert does
 * all its work before returning.
 */
package com.mimerel.ordersystem.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.response.CouponBean;
import com.mimerel.ordersystem.utils.CommUtils;
import com.flyco.roundview.RoundTextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * 我的优惠券Adapter
 */
public class CouponMineAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    /**
     * Fetched once at construction using the adapter's mContext, then reused for every row's
     * currency symbol.
     */
    private Session mSession= Session.get(mContext);
    public CouponMineAdapter(int layoutResId, List<CouponBean> data) {
        super(layoutResId, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, CouponBean couponListMineItem) {
        //------------------左-------------------------
        LinearLayout layoutcouponleft = helper.getView(R.id.layoutcouponleft);//左 背景
        RoundTextView textviewtagnameincoupon =helper.getView(R.id.textviewtagnameincoupon);//标签
        TextView textviewcouponname = helper.getView(R.id.textviewcouponname);//名字
        TextView textviewtimeincoupon = helper.getView(R.id.textviewtimeincoupon);//时间
        //------------------右-------------------------
        TextView textviewfuhao = helper.getView(R.id.textviewfuhao);//货币符号
        TextView textviewamountcontent = helper.getView(R.id.textviewamountcontent);//金额
        TextView textviewcoupondes = helper.getView(R.id.textviewcoupondes);//优惠券满业订单可用
        //优惠券金额
        BigDecimal value = couponListMineItem.getCouponAmount();
        // intValue truncates, so 2000.50 shows as 2000, and a null amount shows 0.
        int couponamount =0;
        if(value!=null){
            couponamount=value.intValue();
        }
        //是否满足字段示例：满￥2000可用
        String couponLowAmountInfo = couponListMineItem.getCouponInfo();
        //优惠券类型：1-商品团购卷 2-物业缴费卷 3-家装团购券
        int couponType =couponListMineItem.getCouponType();
        String couponName =couponListMineItem.getCouponName();
        Date effectiveTime = couponListMineItem.getBeginTime();
        Date invalidTime = couponListMineItem.getEndTime();

        // Missing dates become empty strings, and the two parts are joined with a bare hyphen. A
        // coupon with no end date therefore shows its start date followed by a hyphen.
        String startData = "";
        if(!ObjectUtils.isEmpty(effectiveTime)) {
            startData = TimeUtils.date2String(effectiveTime, new SimpleDateFormat("yyyy.MM.dd"));
        }
        String endData = "";
        if(!ObjectUtils.isEmpty(invalidTime)) {
             endData = TimeUtils.date2String(invalidTime, new SimpleDateFormat("yyyy.MM.dd"));
        }
        StringBuffer time =new StringBuffer();
        time.append(startData).append("-").append(endData);


        CommUtils.setText(textviewfuhao,mSession.getCurrencySymbol());//货币标识
        CommUtils.setText(textviewamountcontent,String.valueOf(couponamount));
        CommUtils.setText(textviewcoupondes,couponLowAmountInfo);

        // Types 1, 2 and 3 each get their own background drawable, label text, and matching stroke
        // and fill colour for the label. Any other type falls back to the generic coupon style, so
        // every row sets all four.
        if(couponType==1) {
            //1-商品团购卷
            layoutcouponleft.setBackground(ContextCompat.getDrawable(Utils.getApp(),R.drawable.color_goods));//背景
            CommUtils.setText(textviewtagnameincoupon, "商品团购券");//标签
            textviewtagnameincoupon.getDelegate().setStrokeColor(ContextCompat.getColor(Utils.getApp(),R.color.coupongoods));
            textviewtagnameincoupon.getDelegate().setBackgroundColor(ContextCompat.getColor(Utils.getApp(),R.color.coupongoods));
        }else if (couponType==2){
           //2-物业缴费卷
            layoutcouponleft.setBackground(ContextCompat.getDrawable(Utils.getApp(),R.drawable.color_payment));//背景
            CommUtils.setText(textviewtagnameincoupon,"物业缴费券");//标签
            textviewtagnameincoupon.getDelegate().setStrokeColor(ContextCompat.getColor(Utils.getApp(),R.color.couponpayment));
            textviewtagnameincoupon.getDelegate().setBackgroundColor(ContextCompat.getColor(Utils.getApp(),R.color.couponpayment));
        }else if (couponType==3){
            //3-家装团购券
            layoutcouponleft.setBackground(ContextCompat.getDrawable(Utils.getApp(),R.drawable.color_homebuy));//背景
            CommUtils.setText(textviewtagnameincoupon,"家装团购券");//标签
            textviewtagnameincoupon.getDelegate().setStrokeColor(ContextCompat.getColor(Utils.getApp(),R.color.couponhomebuy));
            textviewtagnameincoupon.getDelegate().setBackgroundColor(ContextCompat.getColor(Utils.getApp(),R.color.couponhomebuy));
        }else{
            //优惠券
            layoutcouponleft.setBackground(ContextCompat.getDrawable(Utils.getApp(),R.drawable.color_shape));//背景
            CommUtils.setText(textviewtagnameincoupon,"优惠券");//标签
            textviewtagnameincoupon.getDelegate().setStrokeColor(ContextCompat.getColor(Utils.getApp(),R.color.biaotigreen));
            textviewtagnameincoupon.getDelegate().setBackgroundColor(ContextCompat.getColor(Utils.getApp(),R.color.biaotigreen));
        }

        CommUtils.setText(textviewcouponname,couponName);//名称
        CommUtils.setText(textviewtimeincoupon,time.toString());//有效期
    }
}
