/*
 * Binds search results to a plain list whose rows show only each community's shop-or-community
 * name, recycling row views through a holder kept in the view tag.
 */
package com.mimerel.ordersystem.ui.pickcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.CommunityBean;

import java.util.ArrayList;
import java.util.List;

public class ResultListAdapter extends BaseAdapter {
    private List<CommunityBean> mCities = new ArrayList<>();
    private Context mContext;

    public ResultListAdapter(Context context, List<CommunityBean> mCities) {
        // The caller's list replaces the empty list from the field initializer and is kept by
        // reference. A null argument makes the adapter report zero rows.
        this.mCities = mCities;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public CommunityBean getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder mHolder;
        // A row is inflated only when no recycled view is offered. Otherwise the holder saved with
        // setTag is reused, which avoids another findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_search_result_listview, parent, false);
            mHolder = new ResultViewHolder();
            mHolder.name = (TextView) convertView.findViewById(R.id.tv_item_result_listview_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ResultViewHolder) convertView.getTag();
        }
        mHolder.name.setText(mCities.get(position).getShopInfoOrCommunityName());
        return convertView;
    }

    public static class ResultViewHolder {
        TextView name;
    }

}
