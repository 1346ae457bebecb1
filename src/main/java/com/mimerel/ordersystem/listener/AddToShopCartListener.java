/*
 * Callback that passes the GoodsBean chosen by a click to the code that adds it to the cart.
 */
package com.mimerel.ordersystem.listener;

import com.mimerel.ordersystem.response.GoodsBean;

/**
 * 点击购票 加入购物
 */

public interface AddToShopCartListener {
    void addToShopCart(GoodsBean goodsBean);
}
