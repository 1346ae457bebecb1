package com.mimerel.ordersystem.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.backend.Backend;

import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import host.Host;
import host.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Orders and returns from the launcher, as the seeded customer 13800138000 (one done order of two
 * products). Orders to pay and to collect are made first through the backend's own checkout endpoints with
 * the app's token (the app's own checkout is another job).
 */
@RunWith(HostRunner.class)
public class OrdersTest {

    public static final String PHONE = "13800138000";

    Host host;

    @After
    public void end() {
        for (int i = 0; i < 9 && host != null && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
    }

    /** Start, agree, log in (a seeded customer) from the Mine tab's 登录 and come back to Mine. */
    public static Host loggedIn(String phone) {
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
        Host host = new Host(new PrintStream(System.out, true));
        host.start();
        host.tap("暂不更新");
        host.tap("同意");
        host.tap("我的");
        host.tap("登录");
        host.type("id/etphonenumber", phone);
        host.tap("获取验证码");
        host.type("id/etcoderesult", Backend.lastSmsCode(phone));
        host.tap("id/btn_next");
        host.tap("我的");
        return host;
    }

    /** Calls the backend with the app's token (POST with a JSON body, or GET when body is null). */
    public static JSONObject api(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ordersystem.url.official") + "/api/" + path).openConnection();
        c.setRequestProperty("userToken", Session.mInstance.getToken());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** Buys one bottle of oil (product 8) by 支付宝 and answers its order number; paid: the payment went through. */
    static String order(boolean paid) throws Exception {
        JSONObject d = api("productConfirmOrderPage", "{\"productId\":8,\"productCount\":1}").getJSONObject("data");
        String before = d.getString("beforeOrderNo");
        String token = api("payToken/" + before, null).getString("data");
        api("paymentProduct", "{\"beforeOrderNo\":\"" + before + "\",\"payToken\":\"" + token
                + "\",\"payTypeCode\":\"ALIPAY_APP\",\"finalAmount\":\"" + d.getString("finalAmount") + "\"}");
        if (paid) {
            Backend.setPaymentsSucceed(true);
            api("orderStates/" + token + "/x", null);
            Backend.setPaymentsSucceed(false);
        }
        return api("getOrderList", "{\"orderState\":" + (paid ? 2 : 1) + "}").getJSONArray("data").getJSONObject(0).getString("orderNo");
    }

    /** The shown views with this id name, in tree order. */
    public static List<View> views(Host host, String id) {
        List<View> found = new ArrayList<>();
        List<View> todo = new ArrayList<>(host.windows());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            try {
                if (v.isShown() && id.equals(v.getResources().getResourceEntryName(v.getId()))) {
                    found.add(v);
                }
            } catch (RuntimeException noName) {
                // a view without an id name
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.add(i, ((ViewGroup) v).getChildAt(i));
            }
        }
        return found;
    }

    public static List<String> names(Host host, String id) {
        List<String> list = new ArrayList<>();
        for (View v : views(host, id)) {
            list.add(((TextView) v).getText().toString());
        }
        return list;
    }

    /** The texts of the views with this id on the page in view (a pager keeps its neighbours beside it). */
    static List<String> inView(Host host, String id) {
        List<String> list = new ArrayList<>();
        for (View v : views(host, id)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (at[0] >= 0 && at[0] < v.getRootView().getWidth()) {
                list.add(((TextView) v).getText().toString());
            }
        }
        return list;
    }

    /** Taps the order's row on the page in view. */
    static void openOrder(Host host, String orderNo) {
        int row = inView(host, "textViewTime").indexOf("订单编号：" + orderNo);
        if (row >= 0) {
            host.tap("id/textViewTime#" + (row + 1)); // the host touches only the page in view
            return;
        }
        throw new AssertionError("no row 订单编号：" + orderNo + " in view: " + host.screen());
    }

    /** Taps a tab; the pager slides to its page as the next frames are drawn. */
    static void tab(Host host, String name) {
        host.tap(name);
        host.waitMs(1000);
        host.screen();
    }

    /** The rows the backend has for an order state (1 to pay, 2 to collect, 3 done). */
    static List<String> rows(int state) throws Exception {
        List<String> list = new ArrayList<>();
        for (Object o : api("getOrderList", "{\"orderState\":" + state + "}").getJSONArray("data")) {
            list.add("订单编号：" + ((JSONObject) o).getString("orderNo"));
        }
        return list;
    }

    static String top(Host host) {
        return host.top().getClass().getSimpleName();
    }

    /** The tabs list orders by state; to pay → cancel, to collect → confirm receipt; the list reloads. */
    @Test
    public void ordersByStateCancelAndConfirm() throws Exception {
        host = loggedIn(PHONE);
        String toPay = order(false), toCollect = order(true);
        String done = api("getOrderList", "{\"orderState\":3}").getJSONArray("data").getJSONObject(0).getString("orderNo");

        host.tap("我的订单");
        assertEquals("OrderTransActivity", top(host));
        tab(host, "待支付");
        assertEquals(rows(1), inView(host, "textViewTime"));
        assertTrue(rows(1).contains("订单编号：" + toPay) && !rows(1).contains("订单编号：" + toCollect));
        tab(host, "待领取");
        assertEquals(rows(2), inView(host, "textViewTime"));
        assertTrue(rows(2).contains("订单编号：" + toCollect) && !rows(2).contains("订单编号：" + toPay));
        tab(host, "已完成");
        assertEquals(rows(3), inView(host, "textViewTime"));
        assertTrue(rows(3).contains("订单编号：" + done));

        tab(host, "待支付");
        openOrder(host, toPay);
        assertEquals("OrderDetailActivity", top(host));
        host.tap("去支付");
        assertEquals("AccountPayTransActivity", top(host));
        host.back();
        host.tap("取消订单");
        host.tap("确定");
        String screen = host.screen();
        assertTrue(screen, screen.contains("订单已取消") && screen.contains("[textViewState] 已取消") && !screen.contains("去支付"));
        host.back();
        assertEquals(rows(1), inView(host, "textViewTime"));
        assertFalse(rows(1).contains("订单编号：" + toPay));

        tab(host, "待领取");
        openOrder(host, toCollect);
        assertTrue(host.screen(), host.screen().contains("领取码："));
        host.tap("确认收货");
        host.tap("确定");
        screen = host.screen();
        assertTrue(screen, screen.contains("已确认收货") && screen.contains("[textViewState] 已完成") && screen.contains("申请退货"));
        host.back();
        tab(host, "已完成");
        assertTrue(inView(host, "textViewTime").contains("订单编号：" + toCollect));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    /**
     * On the seeded done order, 申请退货 lists its items; submitting with none ticked is refused on the
     * device; the return then holds only the ticked item, its detail shows it pending, and it can be
     * cancelled then, and only then.
     */
    @Test
    public void returnOnlyTickedItemsCancelWhilePending() throws Exception {
        host = loggedIn(PHONE);
        com.alibaba.fastjson.JSONArray list = api("getOrderList", "{\"orderState\":3}").getJSONArray("data");
        String done = list.getJSONObject(list.size() - 1).getString("orderNo");

        host.tap("我的订单");
        tab(host, "已完成");
        openOrder(host, done);
        host.tap("申请退货");
        assertEquals("ApplyForGoodsActivity", top(host));
        assertEquals(List.of("压榨花生油", "泰国香米"), names(host, "textvewititlenameoneinapply"));
        host.type("请描述申请售后的原因", "包装破损");
        host.tap("id/buttonapplysumbit");
        host.tap("确定");
        host.back(); // the alert that asks for a ticked item
        assertEquals("ApplyForGoodsActivity", top(host));
        assertEquals("", api("getOrderDetail", "{\"orderNo\":\"" + done + "\"}").getJSONObject("data").getString("returnApplyNo"));

        host.tap("id/textvewititlenameoneinapply#2");
        host.tap("id/buttonapplysumbit");
        host.tap("确定");
        assertEquals("ApplyForDetailActivity", top(host));
        String no = api("getOrderDetail", "{\"orderNo\":\"" + done + "\"}").getJSONObject("data").getString("returnApplyNo");
        JSONObject ret = api("getReturnApplyDetail", "{\"returnApplyNo\":\"" + no + "\"}").getJSONObject("data");
        assertEquals(ret.toJSONString(), 0, ret.getIntValue("applyState"));
        assertTrue(ret.toJSONString(), ret.toJSONString().contains("泰国香米") && !ret.toJSONString().contains("压榨花生油"));
        String screen = host.screen();
        assertTrue(screen, screen.contains("待审核") && screen.contains("包装破损"));

        host.tap("id/buttontcancelinapplydetail");
        host.tap("确定");
        screen = host.screen();
        assertTrue(screen, screen.contains("已撤销") && !screen.contains("buttontcancelinapplydetail"));
        assertNotEquals(20000, api("cancelReturnApply", "{\"returnApplyNo\":\"" + no + "\"}").getIntValue("code"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }
}
