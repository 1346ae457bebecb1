/*
 * Tracks the soft keyboard by registering itself as a global layout listener on a root view, and
 * notifies its listeners when the keyboard opens or closes. Each layout pass compares the window's
 * visible bottom with the root height, and the opened flag makes each change fire only once.
 */
package com.mimerel.ordersystem.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘弹出与收起：根布局可见区域比整体高度少出四分之一以上即视为键盘弹出。
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    private boolean isSoftKeyboardOpened;

    public KeyboardWatcher(View rootView) {
        this.rootView = rootView;
        // Registration happens right away, so layout passes are checked even before any listener
        // is added.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 2000 px gives a 500 px threshold. A visible bottom of 1200
        // gives a difference of 800, so opened is reported with 800. A difference of exactly 500
        // changes nothing in either direction.
        int heightDiff = rootView.getRootView().getHeight() - r.bottom;
        if (!isSoftKeyboardOpened && heightDiff > rootView.getRootView().getHeight() / 4) {
            isSoftKeyboardOpened = true;
            // Listeners are iterated over a copy, so a callback may add or remove listeners
            // without disturbing the loop.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < rootView.getRootView().getHeight() / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    /**
     * 没有监听者后不再监听布局变化
     */
    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
        // Once the list empties, the watcher is detached for good; a later
        // addSoftKeyboardStateListener does not attach it again.
        if (listeners.isEmpty()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
