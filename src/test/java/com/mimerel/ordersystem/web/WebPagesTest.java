/*
 * Exercises product detail and in-app web pages after logging in through the logged-out cart. The
 * page's JavaScript bridge methods are called through host.bridge, and the test checks the next
 * screen, the text shown or the URL a WebView last loaded. login and top are shared with
 * ScanWeChatTest. loadedUrl finds the first WebView in the windows and asks Robolectric's shadow
 * for the last URL it loaded; flagRoutesToItsRequest uses it to check each webview flag in both
 * web screens.
 */
package com.mimerel.ordersystem.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mimerel.ordersystem.backend.Backend;
import com.mimerel.ordersystem.ui.usercenter.WebViewNormalActivity;
import com.mimerel.ordersystem.ui.usercenter.WebViewNotHeaderActivity;
import com.mimerel.ordersystem.utils.CommUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/**
 * Product detail and web pages, from the launcher: the page a screen loads, and the "Android" bridge
 * called as the page's buttons do, seen in the backend's answers and on the app's screens.
 */
@RunWith(HostRunner.class)
public class WebPagesTest {

    /** Start, agree, log in through the logged-out cart's 去登陆. */
    static Host login(PrintStream out, String phone) {
        Host host = new Host(out);
        host.start();
        // Each launcher prompt is tapped only when its text is on screen, so login still works if
        // a prompt is not shown.
        for (String b : new String[]{"暂不更新", "同意"}) {
            if (host.screen().contains(b)) {
                host.tap(b);
            }
        }
        // With no one logged in, the cart offers 去登陆, which opens the phone and code login.
        host.tap("购物车");
        host.tap("去登陆");
        host.type("id/etphonenumber", phone);
        host.tap("获取验证码");
        host.type("id/etcoderesult", Backend.lastSmsCode(phone));
        host.tap("id/btn_next");
        return host;
    }

    static String top(Host host) {
        return host.top().getClass().getSimpleName();
    }

    @Test
    public void productDetailAddBuyAndCart() {
        Host host = login(new PrintStream(System.out, true), "13800138000");
        host.tap("首页");
        host.tap("烟台红富士苹果");
        assertEquals("WebGoodDetaillActivity", top(host));
        // The screen text includes the loaded URL; the trailing & makes sure the product id is
        // exactly 1 and not a longer id starting with 1.
        assertTrue(host.screen(), host.screen().contains("api=getProductWebPage") && host.screen().contains("productId=1&"));

        // Bridge arguments are passed as strings, the way the page's buttons pass them; this first
        // call is refused with 库存不足.
        host.bridge("buttonAddToShopCart", "1", "1", "0");
        assertTrue(host.screen(), host.screen().contains("库存不足"));
        host.tap("关    闭");
        host.bridge("buttonAddToShopCart", "1", "2", "50");
        host.bridge("buttonBuyNow", "1", "3", "50");
        assertEquals("AccountPayTransActivity", top(host));
        // Buying three shows ¥119.70, which is 3 × 39.90.
        assertTrue(host.screen(), host.screen().contains("¥119.70"));
        host.back();

        host.tap("购物车");
        assertEquals("HomeMainActivity", top(host));
        String screen = host.screen();
        // The cart shows a count of 2, from the one add that was accepted.
        assertTrue(screen, screen.contains("[toolbar_titleinhome] 购物车") && screen.contains("烟台红富士苹果")
                && screen.contains("[editmiddle] 2"));
        host.tap("首页");
        host.tap("烟台红富士苹果");
        host.bridge("buttonAddToShopCart", "1", "0", "50"); // the seeded cart again
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    @Test
    public void webPagesBridge() throws Exception {
        // The host's output is kept so the CALL intent it logs can be found after 呼叫.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Host host = login(new PrintStream(log, true, "UTF-8"), "13800138000");
        host.tap("我的");
        host.tap("帮助中心");
        assertEquals("WebViewNormalActivity", top(host));
        assertTrue(host.screen(), host.screen().contains("api=getHelpWebPage") && host.screen().contains("联系客服"));
        host.bridge("methodOpenMember"); // 我的会员 opens over the help page, and back returns to it
        assertTrue(host.screen(), host.screen().contains("我的会员") && host.screen().contains("api=getVipCustomerHomeInfoWebPage"));
        host.back();
        assertTrue(host.screen(), host.screen().contains("api=getHelpWebPage"));
        // The call is first confirmed with 呼叫, and only then does an android.intent.action.CALL
        // intent show in the log.
        host.bridge("methodCallPhone", "400-800-1234");
        host.tap("呼叫");
        assertTrue(log.toString("UTF-8").contains("act=android.intent.action.CALL"));
        host.bridge("methodToHome");
        assertEquals("HomeMainActivity", top(host));

        // the page without a header, as CommUtils.method_childWeb opens a link: the user's orders
        String base = System.getProperty("ordersystem.url.official");
        // The static opener is called directly with a title, 0, the orders page URL and false, and
        // it opens the screen without a header.
        CommUtils.method_childWeb("订单", 0, base + "/h5/orders", false);
        host.settle();
        assertEquals("WebViewNotHeaderActivity", top(host));
        // The greedy (?s).* prefix makes the regex capture the last orderDetailClick('…') argument
        // on screen; with no match, the whole screen text is returned unchanged.
        String orderNo = host.screen().replaceAll("(?s).*orderDetailClick\\('([^']+)'\\).*", "$1");
        host.bridge("orderDetailClick", orderNo);
        assertEquals("OrderDetailActivity", top(host));
        assertTrue(host.screen(), host.screen().contains(orderNo));
        host.back();
        // openFileX5 is given a text file URL, and the file's contents then show on screen.
        host.bridge("openFileX5", base + "/h5/guide.txt");
        assertTrue(host.screen(), host.screen().contains("订货系统使用手册"));

        // The logout bridge takes a code and a message, and the message must be shown.
        host.bridge("methodLoginOut", "20401", "您的账号已在其它设备登录");
        assertTrue(host.screen(), host.screen().contains("您的账号已在其它设备登录"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    /** Each extra_webview_flag asks its own endpoint (with the page's ids) and loads the URL it answers. */
    @Test
    public void flagRoutesToItsRequest() {
        Host host = login(new PrintStream(System.out, true), "13800138000");
        // Each row holds a flag, an endpoint name or a path, and a substring the URL must also
        // contain; an empty substring always matches.
        Object[][] routes = {{1, "getNoticeInfoWebPage", "noticeId=2"}, {2, "getHelpWebPage", ""},
                {6, "getProjectDetailWebPage", "shopInfoId=1001"}, {7, "getGovernmentServiceUrl", "shopInfoId=1001"},
                {10, "getDecorationHomeWebPage", ""}, {12, "getAddressUrl", ""}, {2614, "getVillageFarmProductWebPage", ""},
                {2616, "getAgriculturalProductsWebPage", ""}, {2617, "getProductWebPageVillage", ""},
                {2618, "getAgriculturalProductSaleWebPage", ""}, {2619, "getVipCustomerHomeInfoWebPage", ""},
                {2620, "getVipCardShareWebPage", ""}, {2621, "getVipCardGiveWebPage", ""}, {2622, "getFeedbackListUrl", ""},
                {2623, "getPreSaleListUrl", ""}, {2624, "getPropertyListUrl", ""}, {2626, "openPropertyDirect", ""},
                {8, "/h5/help?a=1", "userToken="}, {2627, "/h5/help?a=1", "userToken="}};
        for (Class<?> screen : new Class<?>[]{WebViewNormalActivity.class, WebViewNotHeaderActivity.class}) {
            for (Object[] r : routes) {
                int flag = (Integer) r[0];
                // Flag 2627 is checked only on WebViewNormalActivity.
                if (screen == WebViewNotHeaderActivity.class && flag == 2627) {
                    continue;
                }
                Bundle b = new Bundle();
                b.putInt("extra_webview_flag", flag);
                // Every intent carries notice id 2 and the same URL under both extra keys, so
                // whatever extra a flag reads is present.
                b.putString("extra_webview_noticeid", "2");
                b.putString("extra_jumpfrom_extraurl", System.getProperty("ordersystem.url.official") + r[1]);
                b.putString("extra_linkurl", System.getProperty("ordersystem.url.official") + r[1]);
                host.top().startActivity(new Intent(host.top(), screen).putExtras(b));
                host.settle();
                String url = loadedUrl(host);
                String what = screen.getSimpleName() + " flag " + flag + ": " + url;
                // A path row is matched as written, and a name row as "api=name&"; for example,
                // flag 2 must load a URL containing "api=getHelpWebPage&".
                assertTrue(what, url != null && url.contains(r[1].toString().startsWith("/") ? (String) r[1] : "api=" + r[1] + "&"));
                assertTrue(what, url.contains((String) r[2]));
                // Each web screen is finished before the next flag is started, so it does not stay
                // on top.
                host.top().finish();
                host.settle();
            }
        }
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    static String loadedUrl(Host host) {
        // Searches every window breadth-first and returns the first WebView's last loaded URL, or
        // null when no window holds a WebView.
        List<View> todo = new ArrayList<>(host.windows());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v instanceof WebView) {
                return Shadows.shadowOf((WebView) v).getLastLoadedUrl();
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }
}
