package com.mimerel.ordersystem.alertview;

/**
 * AlertView 按钮点击：position 从0起，先是 destructive 再是 others，取消为 -1。
 */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
