// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api): what the listeners and the app call
// on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    ViewGroup getLayout();

    /**
     * Starts a refresh as a pull would: the refresh listener is called.
     */
    void autoRefresh();
}
