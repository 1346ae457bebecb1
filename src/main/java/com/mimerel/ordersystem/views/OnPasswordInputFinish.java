/*
 * Callback that PasswordView fires once the sixth digit is entered.
 */
package com.mimerel.ordersystem.views;

/**
 * 支付密码输满6位时回调
 */
public interface OnPasswordInputFinish {

    void inputFinish();
}
