/*
 * Receives callbacks from the WeChat open SDK after the app has launched a mini program or WeChat
 * has called back into it. Both onCreate and onNewIntent hand the current intent to the
 * application-wide API object held by OrderSystemApplication, which then calls onReq or onResp on
 * this activity. A show-message request or a mini-program launch response finishes the activity so
 * the previous screen returns; other request and response types leave it open.
 */
package com.mimerel.ordersystem.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mimerel.ordersystem.OrderSystemApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("devlog----->WXEntryActivity onCreate()");
        try {
            LogUtils.d("devlog----getWxApi 的内容--->"+ OrderSystemApplication.getInstance().getWxApi());
            // With no API object yet, the method returns without finishing, so the activity stays
            // on screen with nothing to dispatch the intent.
            if(null==OrderSystemApplication.getInstance().getWxApi()){
                return;
            }
            // A false result means the SDK did not dispatch the intent, so no onReq or onResp will
            // arrive to close the activity; it closes itself here instead.
            boolean handlerBoolean=OrderSystemApplication.getInstance().getWxApi().handleIntent(this.getIntent(),this);
            LogUtils.d("devlog---->handlerBoolean---->"+handlerBoolean);
            if(!handlerBoolean){
                ActivityUtils.finishActivity(this);
            }else{
                LogUtils.d("devlog---->是 真 true");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("devlog-----从小程序回来报错信息----->"+e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("devlog----->走到了逻辑 onNewIntent");
        // Replacing the stored intent makes later getIntent calls see the new intent. Unlike
        // onCreate, the handleIntent result is ignored here, so an unhandled new intent does not
        // close the activity.
        setIntent(intent);
        if(null==OrderSystemApplication.getInstance().getWxApi()){
            return;
        }
        OrderSystemApplication.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                LogUtils.d("devlog----->是从微信调用 返回 过来的。");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // The type constant identifies the request class, which is what makes this cast
                // valid.
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;

        }
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        LogUtils.d("devlog----接收到 从小程序过来的消息--->" + wxMsg.description);
        if (ActivityUtils.isActivityAlive(this)) {
            LogUtils.d("devlog---执行杀死该界面。");
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("devlog----->小程序的回调 内容 ");
        // Only mini-program launch responses close the activity; any other response type is
        // ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg; //对应小程序有setResult的extraData字段
            if (ActivityUtils.isActivityAlive(this)) {
                LogUtils.d("devlog---onResp--执行杀死该界面。");
                ActivityUtils.finishActivity(this);
            }
        }
    }
}
