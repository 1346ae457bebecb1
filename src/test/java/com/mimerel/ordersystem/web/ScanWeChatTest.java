/*
 * Exercises two ways into the app: a QR code picked from the album on the home screen's scanner,
 * and callbacks delivered to WXEntryActivity. picture() writes PNGs into the Pictures folder of
 * the app's external files, scanFromAlbum drives the scanner to pick one, and toast() reads the
 * latest toast's text. fromWeChat packs a request or a response into an MMessageActV2 intent and
 * sends it, and the test checks which screen is left on top.
 */
package com.mimerel.ordersystem.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mimerel.ordersystem.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.Host;
import host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * QR scan from home's 扫一扫 with a picture picked from the album (decoded by zxing), and WeChat's
 * callbacks delivered to WXEntryActivity in the intents the WeChat SDK builds.
 */
@RunWith(HostRunner.class)
public class ScanWeChatTest {

    /** Writes a PNG into the photo picker's folder: a QR code of text, or a blank picture when text is null. */
    static void picture(Host host, String name, String text) throws Exception {
        // The canvas is a white 300×300 bitmap; when text is given, each cell of the 300×300
        // matrix is painted black or white, and the utf-8 hint lets Chinese text be encoded.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // The folder comes from the top screen's getExternalFilesDir for Pictures, and mkdirs
        // creates it when it is missing.
        File dir = host.top().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void scanFromAlbum(Host host, String name) {
        host.tap("首页");
        host.tap("扫一扫");
        // The scanner must open from home's 扫一扫 before the album, the file and 完成 are tapped.
        assertEquals("MyBGAQRCodeActivity", WebPagesTest.top(host));
        host.tap("相册");
        host.tap(name);
        host.tap("完成");
        host.waitMs(1500); // zxing decodes on its own thread
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    static String toast() {
        // Walks the toast's view breadth-first, with the list growing while it is read by index,
        // and joins the text of every TextView in that order.
        List<View> views = new ArrayList<>(Collections.singletonList(ShadowToast.getLatestToast().getView()));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            text.append(v instanceof TextView ? ((TextView) v).getText() : "");
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) {
                views.add(((ViewGroup) v).getChildAt(j));
            }
        }
        return text.toString();
    }

    @Test
    public void qrLoginFromAlbumAndPictureWithoutCode() throws Exception {
        Host host = WebPagesTest.login(new PrintStream(System.out, true), "13800138000");
        // The code's JSON carries a qrcod_login object whose information text is what the
        // confirmation shows.
        picture(host, "login.png", "{\"qrcod_login\":{\"dzzw\":\"1\",\"endTime\":\"\",\"information\":\"确认登录网页版订货系统\","
                + "\"qrcodeId\":\"QR-7\",\"type\":\"1\"}}");
        picture(host, "blank.png", null);

        scanFromAlbum(host, "blank.png");
        // A picture with no code leaves the scanner open and toasts 扫码失败~; back then closes the
        // scanner before the next scan.
        assertEquals("MyBGAQRCodeActivity", WebPagesTest.top(host));
        assertEquals("扫码失败~", toast());
        host.back();

        scanFromAlbum(host, "login.png");
        // A valid login code returns to HomeMainActivity with the confirmation text, and 登录
        // confirms it.
        assertEquals("HomeMainActivity", WebPagesTest.top(host));
        assertTrue(host.screen(), host.screen().contains("确认登录网页版订货系统"));
        host.tap("登录");
        assertTrue(host.screen(), host.screen().contains("扫码登录成功"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    /** Sends what WeChat sends: the SDK's own intent to the app's WXEntryActivity. */
    static void fromWeChat(Host host, BaseReq req, BaseResp resp) {
        // The intent is aimed at this app's package and WXEntryActivity, with the content and
        // token key that the SDK's send path fills in.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = host.top().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendreq";
        args.bundle = new Bundle();
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Only one side is serialised: req when it is given, and resp otherwise.
        if (req != null) {
            req.toBundle(args.bundle);
        } else {
            resp.toBundle(args.bundle);
        }
        // The intent is sent from the top screen, and settle lets the entry screen handle it
        // before anything is checked.
        MMessageActV2.send(host.top(), args);
        host.settle();
    }

    @Test
    public void weChatCallbacks() {
        Host host = new Host(new PrintStream(System.out, true));
        host.start();
        // a response the screen does not handle leaves it open; the mini program's return closes it
        fromWeChat(host, null, new SendMessageToWX.Resp());
        assertEquals("WXEntryActivity", WebPagesTest.top(host));
        WXLaunchMiniProgram.Resp back = new WXLaunchMiniProgram.Resp();
        // The mini program's response carries extMsg; receiving it closes the entry screen and
        // leaves HomeMainActivity on top.
        back.extMsg = "{\"paid\":false}";
        fromWeChat(host, null, back);
        assertEquals("HomeMainActivity", WebPagesTest.top(host));

        // A ShowMessageFromWX request with a description is handled without leaving any screen
        // above home.
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        show.message = new WXMediaMessage();
        show.message.description = "来自小程序";
        fromWeChat(host, show, null);
        assertEquals("HomeMainActivity", WebPagesTest.top(host));
        // an intent that is not WeChat's is not handled: the screen closes at once
        host.top().startActivity(new Intent(host.top(), WXEntryActivity.class));
        host.settle();
        assertEquals("HomeMainActivity", WebPagesTest.top(host));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }
}
