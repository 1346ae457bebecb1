/*
 * Subclass of ClearEditText that adds nothing beyond passing its constructor arguments through.
 */
package com.mimerel.ordersystem.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 收货地址等多行内容的带清除按钮输入框，行为同 ClearEditText。
 */
public class ClearEditTextReceipt extends ClearEditText {

    public ClearEditTextReceipt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
