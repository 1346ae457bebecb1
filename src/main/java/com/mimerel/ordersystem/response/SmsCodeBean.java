/*
 * Data holder for SMS code settings: a countdown in seconds and a code length, both defaulting to
 * 0 when unset.
 */
package com.mimerel.ordersystem.response;

/**
 * 短信验证码
 */
public class SmsCodeBean {
    private int time; //倒计时秒数
    private int codeLength;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }
}
