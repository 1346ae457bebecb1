/*
 * Feeds a ListView of communities grouped under letter headers. The constructor walks the list
 * once and, wherever a row's uppercased pinyin first letter differs from the row before, records
 * that row index under the letter. getLetterPosition reads those records so a side index can jump
 * to a group. getView repeats the same neighbour comparison to decide whether a row shows its
 * header, and it forwards taps on a name to the listener set through setOnCityClickListener.
 */
package com.mimerel.ordersystem.ui.pickcity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.CommunityBean;
import com.mimerel.ordersystem.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CommunityBean> mCities;

    /**
     * Maps each letter to the first row of its run. It is filled once in the constructor, so it
     * reflects the list as it was at that time; if a letter comes back after a different one, the
     * later run's index replaces the earlier one.
     */
    private HashMap<String, Integer> letterIndexes;
    private String[] sections;
    private LayoutInflater inflater;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context, List<CommunityBean> hotCities) {
        mContext = context;
        // The caller's list is kept by reference, not copied. A null list becomes an empty one
        // below, so getCount and the loop both see size 0.
        mCities = hotCities;
        inflater = LayoutInflater.from(mContext);

        if (mCities == null) {
            mCities = new ArrayList<>();
        }
        int size = mCities.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];
        for (int index = 0; index < size; index++) {
            //当前城市拼音首字母
            String currentLetter;
            // The letter comes from the shop-or-community name, or from the community name when
            // that is null or empty. The previous row below uses the same choice, so the two
            // letters are comparable.
            if (!TextUtils.isEmpty(this.mCities.get(index).getShopInfoOrCommunityName())) {
                currentLetter = StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(this.mCities.get(index).getShopInfoOrCommunityName()));
            } else {
                currentLetter = StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(this.mCities.get(index).getCommunityName()));
            }
            //上一个首字母，如果不存在为空串
            String previousLetter;
            if (index >= 1) {
                if (!TextUtils.isEmpty(this.mCities.get(index - 1).getShopInfoOrCommunityName())) {
                    previousLetter = StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(this.mCities.get(index - 1).getShopInfoOrCommunityName()));
                } else {
                    previousLetter = StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(this.mCities.get(index - 1).getCommunityName()));
                }
            } else {
                // Row 0 is compared against an empty string, so it opens a group unless its own
                // letter is empty. For letters A, A, B the map becomes {A=0, B=2}.
                previousLetter = "";
            }
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, index);
                sections[index] = currentLetter;
            }
        }
    }

    /**
     * Returns the first row of the letter's group, or -1 when no group starts with that letter.
     * The lookup is case-sensitive, so callers must pass the uppercased form that is stored here.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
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
        CityViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
            mHolder = new CityViewHolder();
            mHolder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
            mHolder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CityViewHolder) convertView.getTag();
        }
        // Each binding installs a new click listener that holds this bean. A recycled view
        // therefore reports the item it was last bound to.
        final CommunityBean communityBean = mCities.get(position);
        final String cityName = communityBean.getShopInfoOrCommunityName();
        // The row text is the shop-or-community name alone, without the community-name fallback
        // that is used for the letter.
        mHolder.name.setText(cityName);
        // The header letter here is computed from getShopInfoOrCommunityName, with the same
        // community-name fallback used in the constructor.
        String currentLetter = StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(TextUtils.isEmpty(mCities.get(position).getShopInfoOrCommunityName()) ? mCities.get(position).getCommunityName() : mCities.get(position).getShopInfoOrCommunityName()));
        String previousLetter = position >= 1 ? StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(TextUtils.isEmpty(mCities.get(position - 1).getShopInfoOrCommunityName()) ? mCities.get(position - 1).getCommunityName() : mCities.get(position - 1).getShopInfoOrCommunityName())) : "";
        // The header shows only on the first row of each run. The GONE branch is needed because a
        // recycled view may still have its header VISIBLE.
        if (!TextUtils.equals(currentLetter, previousLetter)) {
            mHolder.letter.setVisibility(View.VISIBLE);
            mHolder.letter.setText(currentLetter);
        } else {
            mHolder.letter.setVisibility(View.GONE);
        }
        mHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(communityBean);
                }
            }
        });
        return convertView;
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
    }

    public interface OnCityClickListener {
        void onCityClick(CommunityBean communityBean);
        void onLocateClick();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

}
