/*
 * Receives the finished selection, with one pick per level.
 */
package com.mimerel.ordersystem.ui.jdselect;

import java.util.ArrayList;

/**
 * 选择完成，result 为从第0级起每一级选中的项
 */
public interface SelectedListener {

    void onAddressSelected(ArrayList<ISelectAble> result);
}
