// Stand-in for umeng push's IUmengInAppMsgCloseCallback (com.umeng.message.inapp): a shown in-app
// message was closed.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {

    void onClose();
}
