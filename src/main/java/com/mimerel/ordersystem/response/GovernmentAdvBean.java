package com.mimerel.ordersystem.response;

/**
 * 政务广告(暂无页面读取其字段)
 */
public class GovernmentAdvBean {
}
