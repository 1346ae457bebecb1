/*
 * Describes one item of the share panel: its display text, an int icon, an int index and the
 * SnsPlatform from the Umeng share library that the item stands for. Values are stored through
 * plain setters, with no logic.
 */
package com.mimerel.ordersystem.response;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * 分享面板的一项
 */
public class ShareBean {
    private String showWord;
    private int icon;
    private int index;
    private SnsPlatform platform;

    public String getShowWord() {
        return showWord;
    }

    public void setShowWord(String showWord) {
        this.showWord = showWord;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPlatform(SnsPlatform platform) {
        this.platform = platform;
    }
}
