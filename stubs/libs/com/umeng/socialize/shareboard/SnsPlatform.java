// Stand-in for umeng share's SnsPlatform (com.umeng.socialize.shareboard): one share board entry;
// mPlatform is null for a button added with addButton.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public int mIndex;
    public SHARE_MEDIA mPlatform;
}
