/*
 * The one-argument constructor leaves yourPhone null; the two-argument form carries a phone number
 * string along with the code.
 */
package com.mimerel.ordersystem.event;

/**
 * 登录页消息(RxBus)：2930 注册成功带回手机号, 6022 关闭登录页
 */
public class RxBusLogin {
    private int msg;
    private String yourPhone;

    public RxBusLogin(int msg) {
        this.msg = msg;
    }

    public RxBusLogin(int msg, String yourPhone) {
        this.msg = msg;
        this.yourPhone = yourPhone;
    }

    public int getMsg() {
        return msg;
    }

    public String getYourPhone() {
        return yourPhone;
    }
}
