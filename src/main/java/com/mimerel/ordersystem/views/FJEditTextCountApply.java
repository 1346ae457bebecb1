/*
 * Builds a vertical input box: a multi-line EditText on top and a grey, right-aligned counter
 * beneath it. A length filter caps input at MAX_COUNT characters. A text watcher rewrites the
 * counter as "typed/max" after every edit, so the cap and the counter come from the same constant.
 * getText and setText pass straight through to the inner EditText.
 */
package com.mimerel.ordersystem.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 售后说明输入框：多行输入，右下角显示已输入字数/最大字数。
 */
public class FJEditTextCountApply extends LinearLayout {

    private static final int MAX_COUNT = 200;
    private final EditText editText;
    private final TextView textViewCount;

    public FJEditTextCountApply(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setHint("请描述申请售后的原因");
        editText.setTextSize(14);
        // The filter truncates input beyond 200 characters, so the counter never reads more than
        // 200/200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textViewCount = new TextView(context);
        textViewCount.setTextColor(Color.GRAY);
        textViewCount.setGravity(Gravity.END);
        addView(textViewCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the final text, so a setText of "abc" shows "3/200".
                textViewCount.setText(s.length() + "/" + MAX_COUNT);
            }
        });
        // Seeds the counter because the watcher only runs on a change; an untouched box shows
        // "0/200".
        textViewCount.setText("0/" + MAX_COUNT);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
