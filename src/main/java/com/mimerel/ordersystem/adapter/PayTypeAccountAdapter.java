/*
 * Shows the payment methods in a ListView with one radio button per row and tracks which one is
 * chosen. Selection lives in isChekeds, a Boolean list kept index-aligned with filesReplace. The
 * constructor seeds it from the code passed in, and a row tap rewrites it so only the tapped index
 * is true. Each tap reports the choice through payType and then calls notifyDataSetChanged, and
 * the rebind makes getView report the checked row again through setPayTypeList.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.PayTypeList;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.ArrayList;

public class PayTypeAccountAdapter extends BaseAdapter {
    private ArrayList<PayTypeList> filesReplace = new ArrayList<PayTypeList>();
    private Context context;
    private LayoutInflater mLayoutInflater;

    private Activity activity;

    PayTypeListener payTypeListener = null;

    private ArrayList<Boolean> isChekeds = new ArrayList<>();  // 各支付方式的选中状态

    private String payTypeFromServer; // 用户选中的支付方式

    public PayTypeAccountAdapter(Activity activity, Context context, ArrayList<PayTypeList> filesReplace , String payTypeFromServer) {
        this.activity = activity;
        this.context = context;
        this.filesReplace = filesReplace;
        this.payTypeFromServer = payTypeFromServer;

        mLayoutInflater = CommUtils.getLayoutInflater(context);

        if (isChekeds == null) {
            isChekeds = new ArrayList<>();
        }

        // Every entry whose payTypeCode equals the given code is flagged, so duplicate codes start
        // with several rows checked until the first tap. With no match, all rows start unchecked.
        if(payTypeFromServer!=null){
            // 设置默认的支付方式
            for (int i = 0; i < filesReplace.size(); i++) {
                if(TextUtils.equals(filesReplace.get(i).getPayTypeCode(),payTypeFromServer)){
                    isChekeds.add(true);
                }else{
                    isChekeds.add(false);
                }

            }
        }else{
            // 没有默认的支付方式，全部不选中
            for (int i = 0; i < this.filesReplace.size(); i++) {
                isChekeds.add(false);
            }
        }


    }

    public void setPayTypeListener(PayTypeListener payTypeListener) {
        this.payTypeListener = payTypeListener;
    }

    public int getCount() {
        // A null list counts as empty, so no row is ever bound.
        return filesReplace == null ? 0 : filesReplace.size();
    }

    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (filesReplace == null || position >= getCount()) {
            return null;
        }

        return filesReplace.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are reused, so every state below is set on each call and not only when the row is
        // inflated.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.paytypeaccountadapter,
                    parent, false);
        }

        LinearLayout layoutcontentciew = SparseArrayViewHolder.get(convertView, R.id.layoutcontentciew);
        ImageView back = SparseArrayViewHolder.get(convertView, R.id.imageviewpay);
        TextView tv = SparseArrayViewHolder.get(convertView, R.id.textviewpay);
        RadioButton radiaobuttonpay = SparseArrayViewHolder.get(convertView, R.id.radiaobuttonpay);

        PayTypeList sc = filesReplace.get(position);

        // The URL is trimmed before loading. A null URL shows the fallback drawable, and a failed
        // load shows the error drawable; both are the same marker icon.
        String image = sc.getImage(); // 显示的平台图标
        String oName = sc.getPayName();

        // Glide加载逻辑
        GlideApp.with(context).load(image == null ? null : image.trim())
                .transition(DrawableTransitionOptions.withCrossFade()) //渐变
                .placeholder(R.drawable.ic_marker_inactive)
                .error(R.drawable.ic_marker_inactive)
                .fallback(R.drawable.ic_marker_inactive).into(back);

        CommUtils.setText(tv, oName);

        // 按选中状态设置单选按钮
        radiaobuttonpay.setChecked(isChekeds.get(position));

        // setPayTypeList fires on every bind of the checked row, including scrolling and each
        // notifyDataSetChanged, so the listener may get the same method many times.
        if (radiaobuttonpay.isChecked()) {
            if (payTypeListener != null) {
                payTypeListener.setPayTypeList(sc);
            }
        }

        if (layoutcontentciew != null) {
            // A new RadioClicker is made on each bind, so it holds this row's current position and
            // item even when the reused view once showed another row.
            layoutcontentciew.setOnClickListener(new RadioClicker(position, sc));
        }

        return convertView;
    }

    // 点击条目时选中对应的支付方式
    private final class RadioClicker implements View.OnClickListener {

        private int position;
        private PayTypeList payTypeList;

        public RadioClicker(int position, PayTypeList payTypeList) {
            this.position = position;
            this.payTypeList = payTypeList;
        }

        @Override
        public void onClick(View view) {

            // Walks the whole list so exactly one flag ends true. payType is called once, for the
            // tapped row, even if that row was already checked.
            for (int i = 0; i < isChekeds.size(); i++) {
                if (i == position) {
                    isChekeds.set(position, true);
                    if (payTypeListener != null) {
                        payTypeListener.payType(payTypeList);
                    }
                } else {
                    isChekeds.set(i, false);
                }
            }

            // The rebind refreshes every radio button, and getView then sends setPayTypeList for
            // the new choice.
            PayTypeAccountAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * payType signals a user tap. setPayTypeList signals that a checked row was drawn, whether it
     * was checked by the seeded default or by a tap.
     */
    public interface PayTypeListener {
        void payType(PayTypeList payTypeList);

        void setPayTypeList(PayTypeList payTypeList);

    }
}
