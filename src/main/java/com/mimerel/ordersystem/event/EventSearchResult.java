/*
 * The one-argument constructor leaves keyWord null, so getKeyWord returns null for events built
 * without a keyword.
 */
package com.mimerel.ordersystem.event;

/**
 * 搜索结果页：314 按 keyWord 搜索, 315 清空
 */
public class EventSearchResult {
    private int msg;
    private String keyWord;

    public EventSearchResult(int msg) {
        this.msg = msg;
    }

    public EventSearchResult(int msg, String keyWord) {
        this.msg = msg;
        this.keyWord = keyWord;
    }

    public int getMsg() {
        return msg;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
