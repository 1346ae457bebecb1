package com.mimerel.ordersystem.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.backend.Backend;
import com.mimerel.ordersystem.utils.CommUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import host.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab, share and app update, from the launcher through the host on the backend's seed data, plus
 * the rules they rest on: the home list's paging cursor, the version in the APK's file name, a download that is
 * cancelled or fails, and a config without a download URL.
 */
@RunWith(HostRunner.class)
public class HomeTest {

    private static final String INSTALL = "the app asked the system for Intent { act=android.intent.action.VIEW";

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private final Application app = RuntimeEnvironment.getApplication();
    private final String base = System.getProperty("ordersystem.url.official");
    private Host host;

    /** From the launcher to home as a new install, the backend's log and the host's kept; the update offer declined or not. */
    private void startApp(boolean declineUpdate) throws Exception {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                out.write(b);
            }
        }, true, "UTF-8"));
        host = new Host(System.out);
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
        host.start();
        if (declineUpdate) {
            host.tap("暂不更新");
            host.tap("同意");
        }
    }

    @After
    public void end() {
        System.setOut(stdout);
        Backend.holdApk(false);
        for (int i = 0; i < 9 && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    private String log() throws Exception {
        return out.toString("UTF-8");
    }

    private void login(String phone) {
        host.tap("我的");
        host.tap("id/textusername");
        host.type("id/etphonenumber", phone);
        host.tap("获取验证码");
        host.type("id/etcoderesult", Backend.lastSmsCode(phone));
        host.tap("id/btn_next");
    }

    private List<View> views() {
        List<View> all = new ArrayList<>(host.windows());
        for (int i = 0; i < all.size(); i++) {
            for (int j = 0; all.get(i) instanceof ViewGroup && j < ((ViewGroup) all.get(i)).getChildCount(); j++) {
                all.add(((ViewGroup) all.get(i)).getChildAt(j));
            }
        }
        return all;
    }

    /** The number on the cart tab's badge, "" when none. */
    private String badge() {
        for (View v : views()) {
            if (v.getClass().getSimpleName().equals("QBadgeView")) {
                return v.getContentDescription() == null ? "" : v.getContentDescription().toString();
            }
        }
        return null;
    }

    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The download notification's own view (the service's bare foreground notification has none). */
    private RemoteViews progress() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1010);
        return n == null ? null : n.contentView;
    }

    private File apk(String name) {
        return new File(app.getExternalCacheDir(), "downapp/" + name);
    }

    /** Another phone of the same customer, straight to the backend: token, SMS code, login, a cart line. */
    private JSONObject call(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestProperty("userToken", token == null ? "" : token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int n; (n = in.read()) >= 0; ) {
                b.write(n);
            }
        }
        return JSON.parseObject(b.toString("UTF-8"));
    }

    /** Banners turning, tiles, labelled sections; pull to refresh; a product opens its detail, the toolbar icon search. */
    @Test
    public void homeTab() throws Exception {
        startApp(true);
        String s = host.screen();
        assertTrue(s, s.contains("新鲜水果") && s.contains("粮油米面") && s.contains("日用百货") && s.contains("休闲零食")
                && s.contains("热销推荐") && s.contains("烟台红富士苹果") && s.contains("五常稻花香大米"));
        ViewPager banner = (ViewPager) ((ViewGroup) host.top().findViewById(R.id.bannerhome)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        final int[] turns = new int[1];
        banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turns[0]++;
            }
        });
        host.waitMs(3500);
        assertTrue("the banner turns every broadcastingTime seconds", turns[0] > 0);
        host.pull(true);
        assertEquals(2, log().split("getB2BHome \\{\"productId\":\"\"\\} -> 20000").length - 1);
        host.tap("烟台红富士苹果");
        assertEquals("WebGoodDetaillActivity", host.top().getClass().getSimpleName());
        assertTrue(host.screen(), host.screen().contains("productId=1&"));
        host.back();
        host.tap("id/layoutweiminphone");
        assertEquals("SearchTriggerActivity", host.top().getClass().getSimpleName());
    }

    /** The home list pages by the id of the last plain product; an empty page keeps the cursor and the rows. */
    @Test
    public void pagingByLastProductId() throws Exception {
        startApp(true);
        for (int i = 0; i < 4; i++) {
            host.pull(false);
        }
        String l = log();
        int c7 = l.indexOf("getB2BHome {\"productId\":\"7\"}"), c13 = l.indexOf("getB2BHome {\"productId\":\"13\"}");
        int c16 = l.indexOf("getB2BHome {\"productId\":\"16\"}");
        assertTrue(l, 0 < c7 && c7 < c13 && c13 < c16 && l.indexOf("getB2BHome {\"productId\":\"16\"}", c16 + 1) > c16);
        String s = host.screen();
        assertTrue(s, s.contains("临安山核桃") && s.contains("每日坚果礼盒") && s.contains("泰国香米"));
    }

    /** The badge counts the local cart, which the home's reload rebuilds from the server's cart. */
    @Test
    public void cartBadgeFromTheServerCart() throws Exception {
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        String token = call("/pub/v1/token/getToken/eightPartySupply_otherphone", null, null).getString("data");
        call("/api/getAppLoginSmsCode/" + phone, token, null);
        call("/api/appLogin", token, "{\"phone\":\"" + phone + "\",\"verificationCode\":\"" + Backend.lastSmsCode(phone) + "\"}");
        assertEquals(20000, call("/api/saveOrUpdateCart", token, "{\"productId\":6,\"productCount\":3}").getIntValue("code"));
        startApp(true);
        login(phone);
        host.tap("首页");
        assertEquals("", badge());
        host.pull(true);
        host.waitMs(1000);
        assertEquals("3", badge());
        assertEquals(3, Session.mInstance.getShopCartEntity("6").getNumber());
    }

    /** The Mine tab's sheet and a web page's board; no share app is installed; 复制链接 copies the link. */
    @Test
    public void shareFromMineAndWebPage() throws Exception {
        startApp(true);
        login("13800138000");
        host.tap("我的");
        host.tap("分享给朋友");
        String s = host.screen();
        assertTrue(s, s.contains("微信朋友圈") && s.contains("QQ空间") && s.contains("复制链接"));
        host.tap("微信");
        assertTrue(host.screen(), host.screen().contains("您还未安装微信或微信版本过低~"));
        host.back();
        host.tap("分享");
        host.tap("复制链接");
        assertEquals("ZW8800", SPUtils.getInstance().getString("p_sharerecommendcode"));
        assertEquals(base + "/h5/share?recommendCode=ZW8800", clip());
        host.tap("帮助中心");
        host.bridge("methodSharePage", "help");
        host.tap("QQ");
        assertTrue(host.screen(), host.screen().contains("您还未安装QQ或QQ版本过低~"));
        host.back();
        host.bridge("methodSharePage", "help");
        host.tap("复制链接");
        assertFalse(clip().contains("/h5/share"));
    }

    /** The offer from the config's APK, the download with progress in the dialog and notification, then install. */
    @Test
    public void updateDownloadsAndOffersInstall() throws Exception {
        startApp(false);
        assertTrue(host.screen(), host.screen().contains("订货系统发布新版本，请下载安装"));
        host.tap("立即下载");
        String s = host.screen();
        assertTrue(s, s.contains("正在下载中，请稍等") && s.contains("100%"));
        assertTrue(log(), log().contains(INSTALL) && log().contains("typ=application/vnd.android.package-archive"));
        assertEquals(2, app.getPackageManager().getPackageArchiveInfo(apk("dhxt2.apk").getPath(), 0).versionCode);
        View v = progress().apply(app, new FrameLayout(app));
        assertEquals("下载完成，请安装", ((TextView) v.findViewById(R.id.notificationPercent)).getText().toString());
        assertEquals(100, ((ProgressBar) v.findViewById(R.id.textviewmiddlefenprogress)).getProgress());
        host.tap("后台下载");
        host.tap("同意");
        assertFalse(host.screen().contains("正在下载中"));
    }

    /** 取消下载 while the APK is half sent stops the download: no file, no notification, no install. */
    @Test
    public void cancelStopsTheDownload() throws Exception {
        startApp(false);
        Backend.holdApk(true);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (View v : views()) {
                    if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals("取消下载")) {
                        v.performClick();
                    }
                }
            }
        }, 300);
        host.tap("立即下载");
        Backend.holdApk(false);
        host.waitMs(500);
        assertFalse(host.screen(), host.screen().contains("正在下载中"));
        assertFalse(log(), log().contains(INSTALL));
        assertFalse(apk("dhxt2.apk").exists());
        assertNull(progress());
    }

    /** The version is the number after as many letters as the app name has; no URL, no offer; a missing file fails; closing the login screen unbinds its update service. */
    @Test
    public void versionFromFileNameNoUrlAndFailedDownload() throws Exception {
        startApp(true);
        Session session = Session.get(app);
        session.setDownloadurlCurrent(base + "/apk/dhxt15.apk");
        assertEquals(15, CommUtils.getServiceVersionCode(session));
        session.setDownloadurlCurrent("");
        assertEquals(0, CommUtils.getServiceVersionCode(session));
        session.setQuitUpdate(false);
        host.tap("我的");
        host.tap("id/textusername");
        host.waitMs(1500);
        assertFalse(host.screen(), host.screen().contains("更新提示"));
        host.back();
        session.setDownloadurlCurrent(base + "/apk/dhxt3.apk");
        session.setQuitUpdate(false);
        host.tap("id/textusername");
        host.waitMs(1500);
        host.tap("立即下载");
        assertFalse(log(), log().contains(INSTALL));
        assertFalse(apk("dhxt3.apk").exists());
        assertNull(progress());
        host.back();
        host.tap("关闭");
        assertEquals(0, shadowOf(app).getBoundServiceConnections().stream().filter(c -> c.getClass().getName().contains("LoginActivity")).count());
    }
}
