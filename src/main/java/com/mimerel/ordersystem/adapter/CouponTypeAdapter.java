/*
 * Shows a list of coupons, one row each, with a tick image on the coupon that is checked. The
 * checked state is kept on the CouponBean objects themselves. The constructor sets that state from
 * a customer coupon id. getView draws each row from the bean's flag and attaches a RadioClicker to
 * the row. A click flips the flag, writes the bean back, reports the change through the optional
 * CouponTypeListener and redraws the list.
 */
package com.mimerel.ordersystem.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.CouponBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.ArrayList;

public class CouponTypeAdapter extends BaseAdapter{
    private Context context;
    private Activity activity;
    private LayoutInflater mLayoutInflater;
    private ArrayList<CouponBean> coupons= new ArrayList<>();
    private String couponCustomerId;
    /**
     * Stays null until setCouponTypeListener is called; clicks still flip the flag without a
     * listener.
     */
    CouponTypeListener couponTypeListener= null;

    /**
     * The caller's list is kept by reference, so the checked flags set here change the caller's
     * beans too. A coupon is checked only when couponCustomerId is non-empty and equals that
     * coupon's id. An empty id leaves every coupon unchecked. couponList must not be null.
     */
    public CouponTypeAdapter(Activity act, Context ctx, ArrayList<CouponBean> couponList, String couponCustomerId) {
        activity = act;
        context = ctx;
        coupons = couponList;
        this.couponCustomerId = couponCustomerId;
        mLayoutInflater = CommUtils.getLayoutInflater(ctx);
        if(!coupons.isEmpty()){
            for(int i=0;i<coupons.size();i++){
                CouponBean curPayCoupon = coupons.get(i);
                if(!TextUtils.isEmpty(this.couponCustomerId)){
                    if(TextUtils.equals(this.couponCustomerId, curPayCoupon.getCouponCustomerId())){
                        curPayCoupon.setChecked(true);
                        coupons.set(i, curPayCoupon);
                    }else{
                        coupons.get(i).setChecked(false);
                    }
                }else{
                    coupons.get(i).setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setCouponTypeListener(CouponTypeListener couponTypeListener) {
        this.couponTypeListener = couponTypeListener;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int i) {
        // An index at or past the count gives null; a negative index still reaches coupons.get and
        // throws.
        if(null != coupons && i < getCount()){
            return coupons.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids move when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View conView = convertView;
        // Reuses the recycled row when there is one; otherwise it inflates a new row without
        // attaching it, because the ListView adds the returned view itself.
        if (conView == null) {
            conView = mLayoutInflater.inflate(R.layout.paycoupontypeadapter, viewGroup, false);
        }
        TextView couponTypeItem = SparseArrayViewHolder.get(conView,R.id.textviewpaycoupon);
        ImageView imageTick =  SparseArrayViewHolder.get(conView, R.id.imagebuttonpaycoupon);
        final CouponBean curPayCoupon = coupons.get(i);
        CommUtils.setText(couponTypeItem, curPayCoupon.getCouponName());
        // A new clicker is made on each bind so a recycled row acts on its current position and
        // bean, not on the one it showed before.
        conView.setOnClickListener(new RadioClicker(i, curPayCoupon));
        // The tick depends only on the bean's flag, so anything that changes the flag must be
        // followed by notifyDataSetChanged to be seen.
        if(curPayCoupon.isChecked()){
            CommUtils.setViewVisible(imageTick);
        }else{
            CommUtils.setViewGone(imageTick);
        }
        return conView;
    }

    /**
     * Holds the position and bean captured at bind time; both are used when the row is tapped.
     */
    private final class RadioClicker implements View.OnClickListener {
        private int position;
        private CouponBean curPayCoupon;
        public RadioClicker(int curposition, CouponBean curPayCoupons) {
            position = curposition;
            curPayCoupon  = curPayCoupons;
        }
        @Override
        public void onClick(View view) {
            // Checked becomes unchecked and the listener clears its coupon; unchecked becomes
            // checked and the listener gets this bean. coupons.set puts the same bean back in the
            // same slot.
            if (curPayCoupon.isChecked()) {
                curPayCoupon.setChecked(false);
                coupons.set(position,curPayCoupon);
                if(couponTypeListener!= null)
                couponTypeListener.clearPayCouponInfo();
                notifyDataSetChanged();
            } else {
                curPayCoupon.setChecked(true);
                coupons.set(position,curPayCoupon);
                if(couponTypeListener!= null)
                couponTypeListener.setPayCouponInfo(curPayCoupon);
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Implemented by the host to hear about selection: clearPayCouponInfo after a deselect,
     * setPayCouponInfo with the bean after a select.
     */
    public interface CouponTypeListener{
        void clearPayCouponInfo();
        void setPayCouponInfo(CouponBean curPayCoupon);
    }
}
