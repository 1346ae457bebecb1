/*
 * Builds a payment password panel in code: a top row with the cancel text and a title, six
 * bordered digit boxes, a forget-password link, and a keypad of four three-key rows. Key taps go
 * to inputKey or method_delete. Both move currentIndex across the password array and the boxes
 * together, showing a dot for each entered digit. Reaching six digits triggers the registered
 * callback, after which getStrPassword joins the digits entered so far. The cancel and forget
 * views are exposed through getters so the host can attach its own click handling.
 */
package com.mimerel.ordersystem.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 钱包支付密码面板：顶部关闭、6位密码框、忘记密码，下方数字键盘。
 * 键盘按位置编号 0-11：0-8 为数字1-9，9 空，10 为数字0，11 为删除。输满6位回调 OnPasswordInputFinish。
 */
public class PasswordView extends LinearLayout {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    /**
     * password and boxes share indexes: slots below currentIndex hold a digit and show a dot, the
     * rest are null and empty.
     */
    private final String[] password = new String[6];
    private final TextView[] boxes = new TextView[6];
    /**
     * Count of digits entered, from 0 to 6; it is also the next slot to fill.
     */
    private int currentIndex;
    private final TextView layoutCloseCancel;
    private final TextView forgetTextView;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);

        LinearLayout top = new LinearLayout(context);
        layoutCloseCancel = text(context, "取消", 16, Color.GRAY);
        top.addView(layoutCloseCancel);
        top.addView(text(context, "请输入支付密码", 17, Color.BLACK), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(pad, pad, pad, 0);
        for (int i = 0; i < 6; i++) {
            boxes[i] = text(context, "", 20, Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, Color.LTGRAY);
            boxes[i].setBackground(border);
            boxRow.addView(boxes[i], new LayoutParams(0, dp(44), 1));
        }
        addView(boxRow);

        forgetTextView = text(context, "忘记密码?", 14, Color.rgb(0x00, 0x7a, 0xff));
        forgetTextView.setGravity(Gravity.END);
        addView(forgetTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // row starts null but is created at i = 0, so every key lands in a row; 12 keys at 3 per
        // row make 4 rows.
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setBackgroundColor(Color.LTGRAY);
                addView(row);
            }
            TextView key = text(context, KEYS[i], 20, Color.BLACK);
            // The blank key (9) and the delete key (11) get a grey background that sets them apart
            // from the digit keys.
            key.setBackgroundColor(i == 9 || i == 11 ? Color.rgb(0xe0, 0xe0, 0xe0) : Color.WHITE);
            // Copied into a final local so each anonymous listener keeps its own key position.
            final int position = i;
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 9 is the blank key and does nothing when tapped.
                    if (position == 11) {
                        method_delete(position);
                    } else if (position != 9) {
                        inputKey(KEYS[position]);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(0, dp(52), 1);
            lp.setMargins(1, 1, 1, 0);
            row.addView(key, lp);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding; at density 2.0, 12 dp gives 24.5, which truncates
        // to 24.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(Context context, String text, int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), dp(10), dp(12), dp(10));
        return textView;
    }

    private void inputKey(String number) {
        // Taps past the sixth digit are ignored, so the callback fires once per fill; deleting and
        // retyping the last digit fires it again.
        if (currentIndex < 6) {
            password[currentIndex] = number;
            boxes[currentIndex].setText("●");
            currentIndex++;
            if (currentIndex == 6 && onPasswordInputFinish != null) {
                onPasswordInputFinish.inputFinish();
            }
        }
    }

    /**
     * 键盘删除键（位置11）：删掉最后一位
     */
    public void method_delete(int position) {
        // Ignores any position other than 11, and does nothing when no digit has been entered.
        if (position == 11 && currentIndex > 0) {
            currentIndex--;
            password[currentIndex] = null;
            boxes[currentIndex].setText("");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish pass) {
        this.onPasswordInputFinish = pass;
    }

    public String getStrPassword() {
        StringBuilder builder = new StringBuilder();
        // Reads only the filled slots, so after "1", "2", "3" it returns "123" and never appends
        // the null slots.
        for (int i = 0; i < currentIndex; i++) {
            builder.append(password[i]);
        }
        return builder.toString();
    }

    public View getLayoutCloseCancel() {
        return layoutCloseCancel;
    }

    public TextView getForgetTextView() {
        return forgetTextView;
    }
}
