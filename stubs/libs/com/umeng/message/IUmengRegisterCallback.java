// Stand-in for umeng push's IUmengRegisterCallback (com.umeng.message): the result of registering.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
