package com.mimerel.ordersystem.response;

/**
 * 访客(暂无页面读取其字段)
 */
public class VisitorBean {
}
