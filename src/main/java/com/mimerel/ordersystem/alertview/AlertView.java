/*
 * Builds a plain Dialog in code: a white rounded vertical layout with optional title and message
 * text above a row or column of text buttons. The constructor lays everything out once; show()
 * displays the dialog and then sizes the window by style. Each button is created through
 * addButton, which dismisses the dialog and then reports the button's position to the single
 * listener. Builder only collects the constructor arguments and passes them on unchanged.
 */
package com.mimerel.ordersystem.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 提示框：Alert 居中，ActionSheet 自底部弹出。按钮依次为 destructive、others（position 从0起），
 * 取消按钮的 position 为 -1。点击按钮先关闭对话框再回调。
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * Every public method delegates to this dialog.
     */
    private final Dialog dialog;
    private final Style style;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        dialog = new Dialog(context);
        // Removes the default title bar so only the custom layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Screen density, used to turn dp values into pixels for the corner radius.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);
        // A null or empty title or message is left out rather than shown as an empty line.
        if (!TextUtils.isEmpty(title)) {
            root.addView(textView(context, title, 18, Color.BLACK));
        }
        if (!TextUtils.isEmpty(msg)) {
            root.addView(textView(context, msg, 15, Color.DKGRAY));
        }
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        // Items before this index are destructive, e.g. destructive {"Delete"} and others
        // {"A","B"} give position 0 in red and positions 1 and 2 in blue.
        int destructiveCount = items.size();
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        //Alert 且按钮不超过两个时横排，否则竖排
        int total = items.size() + (cancel == null ? 0 : 1);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(style == Style.Alert && total <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // In an Alert, cancel comes first, on the left or at the top; in an ActionSheet it is
        // appended last, at the bottom.
        if (cancel != null && style == Style.Alert) {
            addButton(buttons, cancel, Color.GRAY, -1);
        }
        for (int i = 0; i < items.size(); i++) {
            addButton(buttons, items.get(i), i < destructiveCount ? Color.RED : Color.rgb(0x00, 0x7a, 0xff), i);
        }
        if (cancel != null && style == Style.ActionSheet) {
            addButton(buttons, cancel, Color.GRAY, -1);
        }
        root.addView(buttons);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the root's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Shared by the title, the message and the buttons: centred text sized in sp with 14dp of
     * padding on each side.
     */
    private TextView textView(Context context, String text, int sizeSp, int color) {
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    private void addButton(LinearLayout parent, String text, int color, final int position) {
        TextView button = textView(parent.getContext(), text, 17, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the listener runs, so the callback can open
                // another dialog.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        // In a row, each button gets width 0 and weight 1, so the buttons split the width equally;
        // in a column, they fill it.
        boolean row = parent.getOrientation() == LinearLayout.HORIZONTAL;
        parent.addView(button, new LinearLayout.LayoutParams(row ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, row ? 1 : 0));
    }

    public AlertView setCancelable(boolean isCancelable) {
        // Back-key and outside-touch cancellation are switched on or off together.
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            int width = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
            // An ActionSheet takes the full screen width and an Alert four fifths of it, e.g.
            // 1080px gives 864px.
            window.setLayout(style == Style.ActionSheet ? width : width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        // Calling dismiss on a dialog that is not showing does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Collects the constructor arguments; any field left unset reaches the constructor as null.
     */
    public static class Builder {
        private Context context;
        private Style style;
        private String title;
        private String message;
        private String cancelText;
        private String[] destructive;
        private String[] others;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Takes varargs, while setOthers takes an array; both are stored as String[].
         */
        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(title, message, cancelText, destructive, others, context, style, onItemClickListener);
        }
    }
}
