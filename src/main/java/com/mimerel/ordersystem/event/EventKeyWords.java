/*
 * Carries a code and the keyword history list. The list is stored by reference, so the sender and
 * every receiver share one ArrayList and see each other's changes.
 */
package com.mimerel.ordersystem.event;

import com.mimerel.ordersystem.response.ComKeyWordHistoryBean;

import java.util.ArrayList;

/**
 * 搜索历史关键字列表(312)
 */
public class EventKeyWords {
    private int msg;
    private ArrayList<ComKeyWordHistoryBean> keywordsList;

    public EventKeyWords(int msg, ArrayList<ComKeyWordHistoryBean> keywordsList) {
        this.msg = msg;
        this.keywordsList = keywordsList;
    }

    public int getMsg() {
        return msg;
    }

    public ArrayList<ComKeyWordHistoryBean> getKeywordsList() {
        return keywordsList;
    }
}
