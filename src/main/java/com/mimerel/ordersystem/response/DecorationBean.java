package com.mimerel.ordersystem.response;

/**
 * 装修详情(暂无页面读取其字段)
 */
public class DecorationBean {
}
