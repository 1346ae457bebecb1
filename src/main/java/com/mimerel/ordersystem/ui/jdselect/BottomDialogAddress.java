/*
 * A Dialog with no title bar that sits at the bottom of the screen and holds a Selector's view.
 */
package com.mimerel.ordersystem.ui.jdselect;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 自底部弹出、装着地址选择器的弹框：init 放入选择器的视图后 show。
 */
public class BottomDialogAddress extends Dialog {

    public BottomDialogAddress(Context context) {
        super(context);
        // Window features have to be requested before any content view is set, and init sets the
        // content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Call this before show. It puts the selector's view into the dialog, then makes the window
     * full width and as tall as its content, and pins it to the bottom edge.
     */
    public void init(Context context, Selector selector) {
        setContentView(selector.getView());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
