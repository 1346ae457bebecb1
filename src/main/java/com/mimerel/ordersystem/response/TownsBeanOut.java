package com.mimerel.ordersystem.response;

/**
 * 乡镇(暂无页面读取其字段)
 */
public class TownsBeanOut {
}
