/*
 * Lists the payment methods in a ListView and marks the chosen one with a check icon that is shown
 * or hidden per row. A Boolean list, index-aligned with filesReplace, holds the selection. The
 * constructor seeds it from the code passed in, and a row tap rewrites it so only that index is
 * true. The tap then reports the choice through payType and calls notifyDataSetChanged. On each
 * bind of the checked row, getView reports it through setPayTypeList, so the listener learns the
 * default as soon as its row is drawn.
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
import android.widget.TextView;

import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.PayTypeList;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {

    private ArrayList<PayTypeList> filesReplace = new ArrayList<PayTypeList>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    private Activity activity;
    PayTypeListener payTypeListener = null;
    private ArrayList<Boolean> isChekeds = new ArrayList<>();  // 各支付方式的选中状态
    private String payTypeFromServer; // 用户选中的支付方式

    public PayTypeAdapter(Activity activity, Context context, ArrayList<PayTypeList> filesReplace , String payTypeFromServer) {
        this.activity = activity;
        this.context = context;
        this.filesReplace = filesReplace;
        this.payTypeFromServer = payTypeFromServer;
        mLayoutInflater = CommUtils.getLayoutInflater(context);
        if (isChekeds == null) {
            isChekeds = new ArrayList<Boolean>();
        }


        // 设置默认的支付方式
        if (payTypeFromServer !=null && !TextUtils.isEmpty(payTypeFromServer)) {
            // A null or empty list adds no flags, and getCount then returns 0, so no row is bound.
            if(filesReplace!=null && !filesReplace.isEmpty()){
                for (int i = 0; i < filesReplace.size(); i++) {
                    // Each entry whose code matches is flagged, so duplicate codes start with more
                    // than one check icon visible.
                    if(TextUtils.equals(filesReplace.get(i).getPayTypeCode(),payTypeFromServer)){
                        isChekeds.add(true);
                    }else{
                        isChekeds.add(false);
                    }

                }
            }

        }else{
            // This branch runs for a null or empty code, and every row starts unchecked.
            if(this.filesReplace!=null && !this.filesReplace.isEmpty()){
                // 没有默认的支付方式，全部不选中
                for (int i = 0; i < this.filesReplace.size(); i++) {
                    isChekeds.add(false);
                }
            }
        }


    }

    public void setPayTypeListener(PayTypeListener payTypeListener) {
        this.payTypeListener = payTypeListener;
    }

    public int getCount() {
        return filesReplace == null ? 0 : filesReplace.size();
    }

    public Object getItem(int position) {
        if (filesReplace == null || position >= getCount()) {
            return null;
        }

        return filesReplace.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are reused, so the icon, text, check state and click listener are set on every
        // call and not only on inflation.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.paytypeadapter,
                    parent, false);
        }

        LinearLayout typeadaptercontent = SparseArrayViewHolder.get(convertView, R.id.layoutcontentciewnomal);
        ImageView back = SparseArrayViewHolder.get(convertView, R.id.imageviewpaynomal);
        TextView tv = SparseArrayViewHolder.get(convertView, R.id.textviewpaynomal);
        ImageView cicle = SparseArrayViewHolder.get(convertView, R.id.imagebuttonpaynomal);

        PayTypeList sc = filesReplace.get(position);

        // The URL is trimmed before loading. Null, loading and failed images all show the same
        // marker icon.
        String image = sc.getImage(); // 显示的平台图标
        String oName = sc.getPayName();

        // Glide加载逻辑
        GlideApp.with(context).load(image == null ? null : image.trim())
                .placeholder(R.drawable.ic_marker_inactive)
                .error(R.drawable.ic_marker_inactive)
                .fallback(R.drawable.ic_marker_inactive).into(back);

        CommUtils.setText(tv, oName);

        // 选中的支付方式显示勾选图标，否则隐藏
        if (isChekeds.get(position)) {
            // setPayTypeList fires each time the checked row is drawn, which may happen many times
            // during scrolling and rebinds.
            if (payTypeListener != null) {
                payTypeListener.setPayTypeList(sc);
            }

            // The icon is set visible or gone on every bind because a reused row may still show
            // the previous row's check.
            CommUtils.setViewVisible(cicle);
        }else{
            CommUtils.setViewGone(cicle);
        }

        if (typeadaptercontent != null) {
            // A new clicker is made on each bind so it holds this row's position and item, not
            // those of the row the view held before.
            typeadaptercontent.setOnClickListener(new RadioClicker(position, sc));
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
            // tapped row.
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

            // The rebind shows the check icon only on the new choice and sends setPayTypeList for
            // it.
            PayTypeAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * payType reports a user tap. setPayTypeList reports that a checked row was drawn.
     */
    public interface PayTypeListener {
        void payType(PayTypeList payTypeList);

        void setPayTypeList(PayTypeList payTypeList);

    }
}
