package com.mimerel.ordersystem.response;

/**
 * 房屋认证(暂无页面读取其字段)
 */
public class HouseAuthBean {
}
