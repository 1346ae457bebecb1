/*
 * Callbacks for a shopping-cart entry's panels. The resource list receives the entry, and the
 * delivery list also receives its position.
 */
package com.mimerel.ordersystem.listener;

import com.mimerel.ordersystem.response.ShopCartOutSideBean;

public interface ResourcesListAndDeliveryListener {

    /**
     * 点击资源列表
     */
    void showResourceListPanel(ShopCartOutSideBean outSideBean);

    /**
     * 点击交付列表
     */
    void showDeliveryListPanel(ShopCartOutSideBean outSideBean, int position);
}
