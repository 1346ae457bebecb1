// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): an adapter whose header
// entries (SectionEntity.isHeader) use their own layout and are bound by convertHead.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int index) {
        // Headers' view type is the head layout's id here; the library gives them its
        // SECTION_HEADER_VIEW constant instead.
        return mData.get(index).isHeader ? mSectionHeadResId : super.getDefItemViewType(index);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == mSectionHeadResId) {
            convertHead(holder, mData.get(position - headerCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
