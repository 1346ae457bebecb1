/*
 * Provides a shared instance that zeroes a RecyclerView's item animator durations and turns off
 * change animations.
 */
package com.mimerel.ordersystem.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * 关闭 RecyclerView 的默认动画，避免局部刷新时 item 闪烁。
 */
public class RecyclerViewAnimUtil {

    private static final RecyclerViewAnimUtil INSTANCE = new RecyclerViewAnimUtil();

    public static RecyclerViewAnimUtil getInstance() {
        return INSTANCE;
    }

    public void closeDefaultAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // A RecyclerView with no animator is left as it is.
        if (animator == null) {
            return;
        }
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        // With change animations off, a changed item is rebound in place instead of being
        // cross-faded between two holders.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
