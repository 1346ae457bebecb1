/*
 * Wraps the qrcod_login object of a QR code login response; toString embeds the inner bean's own
 * toString, or the text null when unset.
 */
package com.mimerel.ordersystem.response;

public class LoginQRcodeOutSideBean {

    private LoginQRcodeInSideBean qrcod_login;

    public LoginQRcodeInSideBean getQrcod_login() {
        return qrcod_login;
    }

    public void setQrcod_login(LoginQRcodeInSideBean qrcod_login) {
        this.qrcod_login = qrcod_login;
    }

    @Override
    public String toString() {
        return "LoginQRcodeOutSideBean{" +
                "qrcod_login=" + qrcod_login +
                '}';
    }
}
