/*
 * Runs process-wide setup once in onCreate and exposes the Application itself, the WeChat API
 * object and a LocationService through getters. The static instance and the utility and networking
 * libraries are set up first. The album loader, the push notification click handler, WeChat
 * registration and location follow. The click handler copies push extras and routing flags into
 * Session before the app is launched. All three getters return null until onCreate has run.
 */
package com.mimerel.ordersystem;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.mimerel.ordersystem.constant.ConstantSign;
import com.mimerel.ordersystem.location.LocationService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.Locale;

public class OrderSystemApplication extends Application {

    private static OrderSystemApplication instance;

    private IWXAPI wxApi;

    private LocationService locationService;

    public static OrderSystemApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so getInstance already returns this object while the
        // remaining initialisers run.
        instance = this;

        Utils.init(this);
        NoHttp.initialize(this);
        //Session 先拿到Application，不持有Activity
        Session.get(this);

        //相册图片用Glide加载
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumLoader() {
                    @Override
                    public void load(ImageView imageView, AlbumFile albumFile) {
                        // An album entry is reduced to its file path and reuses the URL overload,
                        // so both kinds of image go through Glide the same way.
                        load(imageView, albumFile.getPath());
                    }

                    @Override
                    public void load(ImageView imageView, String url) {
                        GlideApp.with(imageView.getContext()).load(url).into(imageView);
                    }
                })
                .setLocale(Locale.getDefault())
                .build());

        //友盟推送：点开通知时记下推送内容，启动页按 open 跳转
        PushAgent.getInstance(this).setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                Session session = Session.get(context);
                // The extras map is stored even when it is null. open is read only from a non-null
                // map, so a missing map sets no routing flag.
                session.setMapExtra(msg.extra);
                String open = msg.extra == null ? null : msg.extra.get("open");
                if (TextUtils.equals(open, "MY_MESSAGE")) {
                    session.setPushToMyMessage(true);
                } else if (TextUtils.equals(open, "NOTICE_IS_PUSH")) {
                    session.setPushToBulletinWebview(true);
                    session.setPushToBulletinWebviewProce(true);
                }
                // The flags are written before super.launchApp, so Session already holds them when
                // the app starts.
                super.launchApp(context, msg);
            }
        });

        //微信
        wxApi = WXAPIFactory.createWXAPI(this, ConstantSign.APPIDKEYSERVER, true);
        wxApi.registerApp(ConstantSign.APPIDKEYSERVER);

        //定位
        locationService = new LocationService(getApplicationContext());
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public LocationService getLocationService() {
        return locationService;
    }
}
