/*
 * Fills each message row with its title, creation time and content. Any field that is null or
 * empty is written as an empty string, so a recycled row never keeps the previous message's text.
 */
package com.mimerel.ordersystem.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.response.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean item) {
        // The item is read without a null check, so the data list must not hold null entries.
        String title = item.getTitle();//标题
        String createtime = item.getCreateTime();//创建时间
        String content = item.getContent();//消息内容
        //标题
        holder.setText(R.id.textviewtitle, (TextUtils.isEmpty(title) ? "" : title));
        //创建时间
        holder.setText(R.id.textviewcreatetime, (TextUtils.isEmpty(createtime) ? "" : createtime));
        //消息内容
        holder.setText(R.id.textviewmessagecontent, (TextUtils.isEmpty(content) ? "" : content));
    }
}
