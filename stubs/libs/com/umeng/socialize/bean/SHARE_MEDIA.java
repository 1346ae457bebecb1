// Stand-in for umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the share platforms the app
// names, with their board labels.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Only five platforms are listed here, while umeng's own SHARE_MEDIA lists many more, such as
 * SINA.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    WEIXIN_FAVORITE("微信收藏"),
    QQ("QQ"),
    QZONE("QQ空间");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform p = createSnsPlatform(showWord, name().toLowerCase(), null, null, ordinal());
        p.mPlatform = this;
        return p;
    }

    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon, String grayIcon, int index) {
        SnsPlatform p = new SnsPlatform();
        p.mShowWord = showWord;
        p.mKeyword = keyword;
        p.mIcon = icon;
        p.mGrayIcon = grayIcon;
        p.mIndex = index;
        return p;
    }
}
