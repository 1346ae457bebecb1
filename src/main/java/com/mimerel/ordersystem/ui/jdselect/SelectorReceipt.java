/*
 * Extends the region picker so an edit screen can open it already filled. The constructor preloads
 * some levels with their picks, and the edit form of setDataProvider shows the deepest one without
 * fetching. In edit mode, re-picking inside the preloaded levels posts an EventBus event; after
 * that, the normal pick flow trims deeper levels and fetches the next one.
 */
package com.mimerel.ordersystem.ui.jdselect;

import android.content.Context;

import com.mimerel.ordersystem.event.EventBusReceiptSelector;
import com.mimerel.ordersystem.response.NextAreaBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 入驻信息用的地址选择器。编辑已存的入驻信息时可带着已选的各级区域和各级列表打开，不必重新请求；
 * 这时在已存的某一级改选会发 EventBusReceiptSelector：改的是最后一级发 2793（带新选项），否则发 2792（重新选择）。
 */
public class SelectorReceipt extends Selector {

    /**
     * Minimum depth limit for the preloading constructor, so editing can go at least five levels
     * deep.
     */
    private static final int DEFAULT_DEEP = 5;
    private boolean isEdit;
    /**
     * Number of preloaded levels; picks below this level trigger the edit events.
     */
    private int presetCount;

    public SelectorReceipt(Context context, int deep) {
        super(context, deep);
    }

    /**
     * @param deep  已存区域的级数
     * @param datas 各级的列表，第 i 项为第 i 级已选区域所在的列表
     * @param areas 已选的各级区域，从第0级起
     */
    public SelectorReceipt(Context context, boolean isEdit, int deep, ArrayList<ArrayList<ISelectAble>> datas, ArrayList<NextAreaBean> areas) {
        super(context, Math.max(deep, DEFAULT_DEEP));
        this.isEdit = isEdit;
        // Takes the smallest of the three sizes so datas and areas are never indexed out of range.
        // For example, deep 3 with 4 lists and 3 areas gives presetCount 3, while the depth limit
        // is max(3, 5) = 5.
        presetCount = Math.min(deep, Math.min(datas.size(), areas.size()));
        for (int i = 0; i < presetCount; i++) {
            levels.add(datas.get(i));
            picks.add(toSelectAble(areas.get(i)));
        }
    }

    /**
     * Wraps the bean without copying its fields: each getter reads the bean when called, and
     * getArg reads the leaf flag.
     */
    private static ISelectAble toSelectAble(final NextAreaBean bean) {
        return new ISelectAble() {
            @Override
            public String getName() {
                return bean.getAreaName();
            }

            @Override
            public String getAreaId() {
                return bean.getAreaId();
            }

            @Override
            public int getIsIncludeCommunity() {
                return bean.getIsIncludeCommunity();
            }

            @Override
            public int getArg() {
                return bean.getIsLeaf();
            }

            @Override
            public String getParentId() {
                return bean.getParentId();
            }
        };
    }

    /**
     * 编辑且已带入各级时直接显示最后一级（lastOne 为当前选定的末级区域），否则从第0级开始请求
     */
    public void setDataProvider(boolean isEdit, ISelectAble lastOne, DataProvider dataProvider) {
        // This isEdit argument is separate from the field. The preloaded path needs it to be true
        // and at least one level to be loaded; otherwise the base method fetches from level 0.
        if (isEdit && !levels.isEmpty()) {
            this.dataProvider = dataProvider;
            if (lastOne != null) {
                // Replaces the deepest pick with the current final area.
                picks.set(picks.size() - 1, lastOne);
            }
            // Opens on the deepest loaded level without any fetch; the provider is first used when
            // a new pick asks for the next level.
            tabIndex = levels.size() - 1;
            refresh();
        } else {
            setDataProvider(dataProvider);
        }
    }

    @Override
    protected void pick(int level, ISelectAble item) {
        // Events fire only in edit mode and only for re-picks inside the preloaded levels. With
        // presetCount 3, a pick at level 2 posts 2793 with the item, and a pick at level 0 or 1
        // posts 2792 without one. The base pick still runs afterwards.
        if (isEdit && level < presetCount) {
            EventBus.getDefault().post(level == presetCount - 1 ? new EventBusReceiptSelector(2793, item) : new EventBusReceiptSelector(2792, null));
        }
        super.pick(level, item);
    }
}
