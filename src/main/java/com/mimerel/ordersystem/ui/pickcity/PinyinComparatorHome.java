/*
 * Orders communities by the pinyin first letter of the shop-or-community name, as returned by
 * PinyinUtils, for use as a sort key.
 */
package com.mimerel.ordersystem.ui.pickcity;

import com.mimerel.ordersystem.response.CommunityBean;
import com.mimerel.ordersystem.utils.PinyinUtils;

import java.util.Comparator;

public class PinyinComparatorHome implements Comparator<CommunityBean> {
    @Override
    public int compare(CommunityBean o1, CommunityBean o2) {
        if (PinyinUtils.getPinyinFirstLetter(o1.getShopInfoOrCommunityName())
                .equals(PinyinUtils.getPinyinFirstLetter(o2.getShopInfoOrCommunityName()))) {
            return 0;
        }
        // '@' sorts before every other letter and '#' after every other letter. Equal letters
        // already returned 0 above, so a pair of '@' or a pair of '#' never reaches here. All
        // other letters compare as plain strings.
        if (PinyinUtils.getPinyinFirstLetter(o1.getShopInfoOrCommunityName()).equals("@")
                || PinyinUtils.getPinyinFirstLetter(o2.getShopInfoOrCommunityName()).equals("#")) {
            return -1;
        } else if (PinyinUtils.getPinyinFirstLetter(o1.getShopInfoOrCommunityName()).equals("#")
                || PinyinUtils.getPinyinFirstLetter(o2.getShopInfoOrCommunityName()).equals("@")) {
            return 1;
        } else {
            return PinyinUtils.getPinyinFirstLetter(o1.getShopInfoOrCommunityName())
                    .compareTo(PinyinUtils.getPinyinFirstLetter(o2.getShopInfoOrCommunityName()));
        }
    }
}
