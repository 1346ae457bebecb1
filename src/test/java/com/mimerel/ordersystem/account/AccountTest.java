package com.mimerel.ordersystem.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.backend.Backend;
import com.mimerel.ordersystem.constant.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import host.Host;
import host.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in, change the account phone, settings and about, from the launcher as the user does.
 * The seeded accounts are only logged into; the phone change moves an account of its own.
 */
@RunWith(HostRunner.class)
public class AccountTest {

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private Host host;

    @After
    public void end() {
        for (int i = 0; i < 9 && host != null && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
    }

    /** Launcher → home → 我的 → 登录 (the Mine entry of LoginActivity). */
    private void toLogin() throws Exception {
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
        host = new Host(new PrintStream(log, true, "UTF-8"));
        host.start();
        host.tap("暂不更新");
        host.tap("同意");
        host.tap("我的");
        host.tap("登录");
        assertEquals("LoginActivity", top());
    }

    /** Logs in with the code the backend sent; returns that code. */
    private String logIn(String phone) {
        host.type("id/etphonenumber", phone);
        tapLater("获取验证码");
        String code = Backend.lastSmsCode(phone);
        host.type("id/etcoderesult", code);
        tapLater("id/btn_next");
        assertEquals("HomeMainActivity", top());
        return code;
    }

    private String top() {
        return host.top().getClass().getSimpleName();
    }

    private Session session() {
        return Session.get(RuntimeEnvironment.getApplication());
    }

    /** Taps a button guarded by DoubleClickListener (800 ms between accepted taps). */
    private void tapLater(String target) {
        host.waitMs(850);
        host.tap(target);
    }

    /** The latest toast's text, also for utilcode's toasts, whose text sits in their own view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        String s = ShadowToast.getTextOfLatestToast();
        return s != null || t == null ? String.valueOf(s) : texts(t.getView());
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** A call to the backend as another phone would make it. */
    static String http(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ordersystem.url.official") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("userToken", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString("UTF-8");
        }
    }

    /** The Mine entry, the checks of the form, a wrong code, then the right one brings the user home logged in. */
    @Test
    public void logInFromMine() throws Exception {
        toLogin();
        host.tap("获取验证码");
        assertTrue(host.screen().contains("请输入手机号码\n  关    闭"));
        host.tap("关    闭");
        host.type("id/etphonenumber", "12345");
        tapLater("获取验证码");
        assertTrue(host.screen().contains("电话格式不对"));
        host.tap("关    闭");
        host.type("id/etphonenumber", "13800138000");
        tapLater("获取验证码");
        String code = Backend.lastSmsCode("13800138000");
        assertTrue(host.screen(), code != null && host.screen().contains("还剩余"));
        tapLater("id/btn_next");
        assertTrue(host.screen().contains("请获取验证码"));
        host.tap("关    闭");

        host.type("id/etcoderesult", code.equals("000000") ? "111111" : "000000");
        tapLater("id/btn_next");
        assertEquals("验证码错误", toast());
        assertEquals("LoginActivity", top());
        assertFalse(session().isLogin());

        host.type("id/etcoderesult", code);
        tapLater("id/btn_next");
        assertEquals("HomeMainActivity", top());
        assertTrue(session().isLogin());
        assertEquals("13800138000", session().getUserPhone());
        assertEquals("1001", session().getShopInfoId());
        host.tap("我的");
        assertTrue(host.screen(), host.screen().contains("张老板") && host.screen().contains("张记便利店"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    /** Log-in from 20401: the account logs in on another phone; this one's next request logs it out, 重新登录 opens login. */
    @Test
    public void loggedInElsewhereLogsOutToLogin() throws Exception {
        toLogin();
        logIn("13900139000");
        host.tap("我的");
        tapLater("设置");
        host.tap("修改账号");
        String token = JSON.parseObject(http("GET", "/pub/v1/token/getToken/eightPartySupply_other", null, null)).getString("data");
        http("GET", "/api/getAppLoginSmsCode/13900139000", token, null);
        http("POST", "/api/appLogin", token, "{\"phone\":\"13900139000\",\"verificationCode\":\"" + Backend.lastSmsCode("13900139000") + "\"}");

        host.type("id/edittextnewphonenumber", "13500135009");
        host.tap("获取验证码");
        assertTrue(host.screen(), host.screen().contains("您的账号已在其他设备登录，请重新登录"));
        assertFalse(session().isLogin());
        assertEquals("", session().getCustomerId());
        host.tap("重新登录");
        assertEquals("LoginActivity", top());
    }

    /** A new customer moves the account to another phone; the backend then knows it by that phone. */
    @Test
    public void changeAccountPhone() throws Exception {
        toLogin();
        logIn("13500135001");
        String customerId = session().getCustomerId();
        host.tap("我的");
        tapLater("设置");
        host.tap("修改账号");
        assertTrue(host.screen().contains("edit: \"13500135001\""));
        host.type("id/edittextnewphonenumber", "1350013");
        host.tap("获取验证码");
        assertTrue(host.screen().contains("电话格式不对~"));
        host.tap("关    闭");
        host.type("id/edittextnewphonenumber", "13800138000");
        host.tap("获取验证码");
        assertEquals("该手机号已被使用", toast());
        host.type("id/edittextnewphonenumber", "13500135002");
        host.tap("id/btn_codeagainchangeaccount");
        host.type("id/edittextverificationcode", Backend.lastSmsCode("13500135002"));
        host.tap("确定修改");
        host.tap("确定");
        assertEquals("修改成功~", toast());
        assertEquals("SettingActivity", top());
        assertEquals("13500135002", session().getUserPhone());

        // back as the same customer through the new phone
        host.tap("退出登录");
        host.tap("确定");
        host.tap("我的");
        host.tap("登录");
        assertTrue(host.screen().contains("edit: \"13500135002\""));
        logIn("13500135002");
        assertEquals(customerId, session().getCustomerId());
    }

    /** Cache size and clean, app details, the log folder through the FileProvider, about, and log out. */
    @Test
    public void settingsAboutAndLogOut() throws Exception {
        toLogin();
        String code = logIn("13800138000");
        host.tap("我的");
        tapLater("设置");
        assertTrue(host.screen().contains("[textViewCacheContent] "));
        host.tap("清除缓存");
        host.tap("确定");
        host.waitMs(600);
        assertTrue(host.screen(), host.screen().contains("[textViewCacheContent] 0.000B"));
        assertEquals("缓存已清理~", toast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        tapLater("应用详情");
        tapLater("日志文件");
        String out = log.toString("UTF-8");
        assertTrue(out, out.contains("act=android.settings.APPLICATION_DETAILS_SETTINGS dat=package:") && out.contains("not opened"));
        assertTrue(out, out.contains("act=android.intent.action.GET_CONTENT cat=[android.intent.category.DEFAULT] dat=content://com.mimerel.ordersystem.fileprovider/"));

        tapLater("关于我们");
        assertTrue(host.screen().contains("[tv_name] 订货系统\n  [tv_versionname] 1.0"));
        host.back();
        // Settings binds the update service once however often it resumes, and lets go when it closes
        assertEquals(1, boundFrom("SettingActivity"));

        host.tap("退出登录");
        host.tap("确定");
        assertEquals("已退出账号13800138000", toast());
        assertEquals("HomeMainActivity", top());
        assertEquals(0, boundFrom("SettingActivity"));
        assertFalse(session().isLogin());
        assertEquals("", session().getCustomerId());
        assertEquals("", session().getShopInfoId());
        host.tap("我的");
        assertTrue(host.screen().contains("[textusername] 登录"));
        // the backend ended the session; the used code does not log in again
        host.tap("购物车");
        assertTrue(host.screen(), host.screen().contains("用户未登录，不可操作~"));
        host.tap("去登陆");
        host.type("id/etcoderesult", code);
        host.tap("id/btn_next");
        assertEquals("验证码错误", toast());
    }

    /** The app's service connections still bound from the screen of that name. */
    private long boundFrom(String screen) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .filter(c -> c.getClass().getName().contains(screen)).count();
    }

    /** The passcode on a long press of About's header switches the base URL to the test setting and back. */
    @Test
    public void environmentSwitchChangesBaseUrl() throws Exception {
        toLogin();
        logIn("13800138000");
        String official = System.getProperty("ordersystem.url.official");
        for (String to : new String[]{"/test", ""}) {
            host.tap("我的");
            tapLater("设置");
            tapLater("关于我们");
            host.longPress("id/layouttextviewdoorproxy");
            host.type("输入口令", "1234");
            host.tap("确定");
            assertEquals("口令错误~", toast());
            host.longPress("id/layouttextviewdoorproxy");
            host.type("输入口令", "1024");
            host.tap("确定");
            host.waitMs(1500);
            assertEquals(official + to + "/api/getSystemConfig", Constants.getInstance().getSystemConfig());
            assertTrue(toast(), toast().endsWith("环境：" + official + to + "/api/getSystemConfig"));
            assertEquals(to.isEmpty() ? "official" : "test", SPUtils.getInstance().getString("current_environment"));
            assertTrue(SPUtils.getInstance().getBoolean("isoperatedoor"));
            assertEquals("HomeMainActivity", top());
            assertFalse(session().isLogin());
        }
    }
}
