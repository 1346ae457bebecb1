package com.mimerel.ordersystem.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.backend.Backend;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Host;
import host.HostRunner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Categories, search and counts from list rows, from the launcher through the host on the
 * backend's seed data, plus the rules they rest on: paging, child filter, count at the stock limit
 * and removal at 0.
 */
@RunWith(HostRunner.class)
public class BrowseTest {

    private final ByteArrayOutputStream requests = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private Host host;

    /** From the launcher to home: the update offer declined, the terms agreed; the backend's log kept. */
    private void startApp() throws Exception {
        final PrintStream log = new PrintStream(requests, true, "UTF-8");
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                log.write(b);
            }
        }, true));
        host = new Host(stdout);
        reset();
        host.start();
        host.tap("暂不更新");
        host.tap("同意");
    }

    /**
     * The app's statics outlive a test in this JVM: as a new install, no Session, no settings, and a
     * new event bus, so screens an earlier test left open hear nothing of this one.
     */
    private static void reset() throws Exception {
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Closes this test's screens and leaves the app as a new install for the next test. */
    @After
    public void end() throws Exception {
        System.setOut(stdout);
        for (int i = 0; i < 9 && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
        reset();
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    /** A new customer logs in through the login screen, then opens the category tab. */
    private void login() {
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        host.tap("我的");
        host.tap("id/textusername");
        host.type("id/etphonenumber", phone);
        host.tap("获取验证码");
        host.type("id/etcoderesult", Backend.lastSmsCode(phone));
        host.tap("id/btn_next");
        host.tap("分类");
    }

    private String log() throws Exception {
        return requests.toString("UTF-8");
    }

    private int rows(int id) {
        return ((RecyclerView) host.top().findViewById(id)).getAdapter().getItemCount();
    }

    /** The number on the cart tab's badge, "" when none. */
    private String badge() {
        List<View> all = new ArrayList<>();
        all.add(host.top().getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v.getClass().getSimpleName().equals("QBadgeView")) {
                return v.getContentDescription() == null ? "" : v.getContentDescription().toString();
            }
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) {
                all.add(((ViewGroup) v).getChildAt(j));
            }
        }
        return null;
    }

    /** Pulls up at the list's end (scrolling to it first) until that request has gone out. */
    private void loadMore(String request) throws Exception {
        for (int i = 0; i < 4 && !log().contains(request); i++) {
            host.pull(false);
        }
        assertTrue(log(), log().contains(request));
    }

    private void search(String keyword) {
        host.tap("id/layoutweiminphone");
        host.type("id/et_searchdynamicinsear", keyword);
        host.tap("搜索");
    }

    /** A home tile opens its category; the child tags filter the right list; the left list switches. */
    @Test
    public void categories() throws Exception {
        startApp();
        host.tap("日用百货");
        String s = host.screen();
        assertTrue(s, s.contains("[rb_systematics] 分类  (checked)") && s.contains("纸品") && s.contains("原木抽纸")
                && s.contains("卷筒卫生纸") && !s.contains("洗洁精"));
        host.tap("清洁用品");
        s = host.screen();
        assertTrue(s, s.contains("洗洁精") && s.contains("洗衣液") && !s.contains("原木抽纸"));
        host.tap("新鲜水果");
        s = host.screen();
        assertTrue(s, s.contains("苹果梨") && s.contains("柑橘") && s.contains("砀山酥梨") && !s.contains("赣南脐橙")
                && s.contains("5斤/箱") && !s.contains("5斤/箱/箱"));
    }

    /** An empty keyword sends nothing; a search goes into the history, its tag searches again, 清空 empties it. */
    @Test
    public void searchAndHistory() throws Exception {
        startApp();
        search("");
        assertEquals("SearchTriggerActivity", host.top().getClass().getSimpleName());
        assertTrue(log(), !log().contains("getProductByName"));
        host.type("id/et_searchdynamicinsear", "梨");
        host.tap("搜索");
        String s = host.screen();
        assertTrue(s, s.contains("砀山酥梨") && !s.contains("烟台红富士苹果"));
        host.back();
        host.tap("id/layoutweiminphone");
        host.tap("梨");
        s = host.screen();
        assertTrue(s, s.contains("edit: \"梨\"") && s.contains("砀山酥梨") && !s.contains("搜索历史"));
        host.type("id/et_searchdynamicinsear", "");
        host.tap("清空");
        host.tap("确定");
        assertTrue(log(), log().contains("GET deleteSearchLogByCustomerId {} -> 20000"));
        host.back();
        host.tap("id/layoutweiminphone");
        s = host.screen();
        assertTrue(s, !s.contains("搜索历史") && !s.contains("梨"));
    }

    /** The + on a category row and − on a search row change the backend's cart, both lists and the badge. */
    @Test
    public void countsFromListRows() throws Exception {
        startApp();
        login();
        host.tap("粮油米面");
        host.tap("id/iv_shopcart_item_addsystematics#2");
        host.tap("id/iv_shopcart_item_addsystematics#2");
        String s = host.screen();
        assertTrue(s, s.contains("[tv_shopcart_item_countsystematics] 2"));
        assertEquals("2", badge());
        search("珍珠米");
        s = host.screen();
        assertTrue(s, s.contains("东北珍珠米") && s.contains("[tv_shopcart_item_countinsearchresult] 2"));
        host.tap("id/iv_shopcart_item_removeinsearchresult");
        host.back();
        s = host.screen();
        assertTrue(s, s.contains("[tv_shopcart_item_countsystematics] 1"));
        assertEquals("1", badge());
        assertTrue(log(), log().contains("saveOrUpdateCart {\"productId\":\"7\",\"productCount\":2} -> 20000")
                && log().contains("saveOrUpdateCart {\"productId\":\"7\",\"productCount\":1} -> 20000"));
    }

    /** The + stops at the stock (the backend refuses, the count stays); − at 1 removes the product. */
    @Test
    public void stockLimitAndRemovalAtZero() throws Exception {
        startApp();
        login();
        for (int i = 0; i < 4; i++) {
            host.tap("id/iv_shopcart_item_addsystematics#2");
        }
        String s = host.screen();
        assertTrue(s, s.contains("[tv_shopcart_item_countsystematics] 3") && s.contains("库存不足，最多可购买3箱"));
        assertEquals("3", badge());
        for (int i = 0; i < 3; i++) {
            host.tap("id/iv_shopcart_item_removesystematics");
        }
        s = host.screen();
        assertTrue(s, !s.contains("tv_shopcart_item_countsystematics") && !s.contains("iv_shopcart_item_removesystematics"));
        assertEquals("", badge());
        assertTrue(log(), log().contains("deleteByProductIds {\"productIds\":[2]} -> 20000")
                && !log().contains("\"productCount\":0"));
        host.tap("柑橘");
        host.tap("粮油米面");
        host.tap("新鲜水果");
        s = host.screen();
        assertTrue(s, s.contains("砀山酥梨") && !s.contains("tv_shopcart_item_countsystematics"));
    }

    /**
     * Paging: the category list by the last product's id, search by page number; the end keeps the rows.
     * No seed list fills a page, so seven products are added to the backend's data for this test only.
     */
    @Test
    public void paging() throws Exception {
        Field f = Backend.class.getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(null);
        f = api.getClass().getDeclaredField("db");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Object> products = (List<Object>) ((Map<?, ?>) f.get(api)).get("products");
        List<Object> added = new ArrayList<>();
        Object walnut = null;
        for (Object p : products) {
            walnut = ((Map<?, ?>) p).get("productId").equals(14) ? p : walnut;
        }
        for (int i = 1; i <= 7; i++) {
            Map<String, Object> p = new HashMap<>((Map<String, Object>) walnut);
            p.put("productId", 900 + i);
            p.put("productFullName", "测试果仁" + i);
            added.add(walnut.getClass().getConstructor(Map.class).newInstance(p));
        }
        products.addAll(added);
        try {
            startApp();
            host.tap("休闲零食");
            assertEquals(6, rows(R.id.recyclerviewsystematicsinside));
            loadMore("{\"productCategoryId\":\"4\",\"productId\":\"904\",\"childId\":\"401\"}");
            assertEquals(9, rows(R.id.recyclerviewsystematicsinside));
            loadMore("\"productId\":\"907\"");
            assertEquals(9, rows(R.id.recyclerviewsystematicsinside));
            search("测试果仁");
            assertEquals(6, rows(R.id.recyclerviewinsearchresult));
            loadMore("{\"pagination\":2,\"productSearchName\":\"测试果仁\"}");
            assertEquals(7, rows(R.id.recyclerviewinsearchresult));
            loadMore("{\"pagination\":3,");
            assertEquals(7, rows(R.id.recyclerviewinsearchresult));
            String s = host.screen();
            assertTrue(s, s.contains("测试果仁7") && !s.contains("未搜索到您找的内容"));
        } finally {
            products.removeAll(added);
        }
    }
}
