package com.mimerel.ordersystem.response;

/**
 * 村庄(暂无页面读取其字段)
 */
public class VillageBean {
}
