/*
 * After each change, trims an EditText's content back to maxLen characters, moves the caret to the
 * end and shows message in a short toast.
 */
package com.mimerel.ordersystem.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 限制输入字数：超出 maxLen 时截去多出的部分并提示 message。
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int maxLen;
    private final EditText editText;
    private final String message;

    public MaxLengthWatcher(int maxLen, EditText editText, String message) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.message = message;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length counts UTF-16 chars. With maxLen 10 and a 14-char paste, chars 10 to 13 are
        // deleted and the caret goes to 10. The delete re-enters this method, but the length then
        // equals maxLen, so it stops.
        if (s.length() > maxLen) {
            s.delete(maxLen, s.length());
            editText.setSelection(s.length());
            ToastUtils.showShort(message);
        }
    }
}
