/*
 * Thin ClearEditText subclass whose constructor only forwards the context and attributes.
 */
package com.mimerel.ordersystem.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用户信息（如原手机号）的带清除按钮输入框，行为同 ClearEditText。
 */
public class ClearEditTextUser extends ClearEditText {

    public ClearEditTextUser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
