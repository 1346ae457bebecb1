/*
 * Adapts ShopCartOutSideBean to SectionEntity, so one list can mix header rows built from a title
 * with item rows that each wrap one shop group.
 */
package com.mimerel.ordersystem.response;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ShopCartOutSideBeanSelection extends SectionEntity<ShopCartOutSideBean> {
    public ShopCartOutSideBeanSelection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ShopCartOutSideBeanSelection(ShopCartOutSideBean category) {
        super(category);
    }

    /**
     * Delegates straight to SectionEntity, so equality is exactly what the parent class defines.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
