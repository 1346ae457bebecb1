package com.mimerel.ordersystem.ui.jdselect;

import java.util.List;

/**
 * 地址选择器的数据来源：选择器要第 currentDeep 级（0 起）的列表时调用 provideData，
 * iSelectAble 为上一级选中的项（第0级时为根项），数据取回后用 receiver.send 交回；交回空列表表示没有下一级。
 */
public interface DataProvider {

    void provideData(int currentDeep, ISelectAble iSelectAble, DataReceiver receiver);

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
