package com.mimerel.ordersystem.response;

/**
 * 入驻申请成功后返回的用户信息(同登录)
 */
public class UserSettleInUploadSuccessOutSide extends LoginTools.LoginBean {
}
