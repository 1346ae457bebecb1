/*
 * Pairs a code with the tapped history entry; the entry is kept by reference, not copied.
 */
package com.mimerel.ordersystem.event;

import com.mimerel.ordersystem.response.ComKeyWordHistoryBean;

/**
 * 点击搜索历史中的关键字(313)
 */
public class EventTiggerSearch {
    private int msg;
    private ComKeyWordHistoryBean keyWordHistoryBean;

    public EventTiggerSearch(int msg, ComKeyWordHistoryBean keyWordHistoryBean) {
        this.msg = msg;
        this.keyWordHistoryBean = keyWordHistoryBean;
    }

    public int getMsg() {
        return msg;
    }

    public ComKeyWordHistoryBean getKeyWordHistoryBean() {
        return keyWordHistoryBean;
    }
}
