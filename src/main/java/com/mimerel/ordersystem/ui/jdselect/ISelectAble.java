/*
 * One region offered by the address selector, with its id, parent id and two integer flags.
 */
package com.mimerel.ordersystem.ui.jdselect;

/**
 * 地址选择器中的一项（一个区域）
 */
public interface ISelectAble {

    String getName();

    String getAreaId();

    /**
     * 是否含小区：0 为街道下级
     */
    int getIsIncludeCommunity();

    /**
     * 是否末级（isLeaf）：0 表示还有下级
     */
    int getArg();

    String getParentId();
}
