/*
 * Callback that FragmentClamour subclasses supply for overlay taps made while the network is up.
 */
package com.mimerel.ordersystem.ui;

import android.view.View;

interface OnRequestListenFragment {
    //自定义点击事件
    void onClickNodata(View view);
}
