package com.mimerel.ordersystem.response;

/**
 * 门店商品信息
 */
public class ShopStoreBean {
}
