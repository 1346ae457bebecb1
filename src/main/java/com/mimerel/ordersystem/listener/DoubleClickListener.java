/*
 * App-wide click throttle that reports a click as a fast repeat when it comes within 800 ms of the
 * last accepted click.
 */
package com.mimerel.ordersystem.listener;

public class DoubleClickListener{
    //两次点击按钮之间的点击间隔不能少于800毫秒
    private static final int MIN_CLICK_DELAY_TIME = 800;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - lastClickTime;
        // A gap of zero or less counts as a new click, as in the same millisecond or a clock set
        // back.
        if (0 < time && time < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
