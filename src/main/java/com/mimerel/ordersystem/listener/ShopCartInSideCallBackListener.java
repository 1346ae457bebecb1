/*
 * Callbacks from an inner shopping-cart list up to its outer list. They sync an outer item's
 * select-all state, forward a quantity change with both positions, both beans and the inner
 * adapter, and report the inner entries to delete.
 */
package com.mimerel.ordersystem.listener;

import com.mimerel.ordersystem.adapter.ShopCartInSideAdapter;
import com.mimerel.ordersystem.response.ShopCartInSideBean;
import com.mimerel.ordersystem.response.ShopCartOutSideBean;

import java.util.ArrayList;

public interface ShopCartInSideCallBackListener {

    /**
     * 更新外面的商品选择状态
     */
    void methodOutSideItemHandlerChooseAll(boolean isChoose);

    /**
     * 更新外面的商品数量
     */
    void clickUpdateNumberInSide(int parentPosition, int posi, int editSide, ShopCartOutSideBean outSideBean, ShopCartInSideBean inSideBean,ShopCartInSideAdapter inSideAdapter);

    /**
     * 删除购物车子选项
     */
    void methodDeleteInSideListener(ArrayList<Integer> noCheckTemp);
}
