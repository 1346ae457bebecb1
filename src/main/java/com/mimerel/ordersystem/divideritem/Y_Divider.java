/*
 * Package-private fields are filled by Y_DividerBuilder and read by Y_DividerItemDecoration.
 */
package com.mimerel.ordersystem.divideritem;

/**
 * 一个 item 的分割线：目前只有顶部的线（宽度和边距单位为 dp）。
 */
public class Y_Divider {

    boolean topHave;
    int topColor;
    float topWidthDp;
    float topStartPaddingDp;
    float topEndPaddingDp;
}
