package com.mimerel.ordersystem.imagespick;

import java.util.List;

/**
 * ImageShowPickerView 的点击回调。remainNum 为点击后还能再添加的张数减一（剩余空位 - 1）。
 */
public interface ImageShowPickerListener {

    /**
     * 点击添加
     */
    void addOnClickListener(int remainNum);

    /**
     * 点击已添加的图片
     */
    void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum);

    /**
     * 删除了第 position 张图片（已从列表中移除）
     */
    void delOnClickListener(int position, int remainNum);

    /**
     * 长按已添加的图片
     */
    void longClickListener(List<ImageShowPickerBean> list, int position, int remainNum);
}
