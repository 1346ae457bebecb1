package com.mimerel.ordersystem.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mimerel.ordersystem.backend.Backend;
import com.mimerel.ordersystem.response.ReceiptAddressBean;
import com.mimerel.ordersystem.Session;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;
import host.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart tab and receipt addresses, driven from the launcher as their user does, on the seed data.
 * Cart: the seeded customer 13900139000 (李姐, shop in 滨江区), whose cart is empty: 滨江日杂百货 delivers there,
 * 鲜果坊批发 does not (area-limited). Addresses: 13800138000 (张伟, one default address), from checkout's header.
 * Each test ends with the cart emptied through edit mode → 全选 → 删除 and the addresses as seeded, so the backend
 * (shared by the test run) is left as it was.
 */
@RunWith(HostRunner.class)
public class CartTest {

    static final String PHONE = "13900139000", OWNER = "13800138000";

    Host host;

    /** The app's statics outlive a test in this JVM: start each as a new install (no Session, no settings). */
    static void reset() {
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
    }

    @After
    public void end() {
        for (int i = 0; i < 9 && host != null && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
        reset();
    }

    /** Start, agree, log in through the logged-out cart's 去登陆 and the login screen, then put the named products in the cart from 分类. */
    Host loggedIn(String phone, String... categoryAndProduct) {
        reset();
        host = new Host(new PrintStream(System.out, true));
        host.start();
        host.tap("暂不更新");
        host.tap("同意");
        host.tap("购物车");
        assertTrue(host.screen(), host.screen().contains("用户未登录，不可操作~"));
        host.tap("去登陆");
        host.type("id/etphonenumber", phone);
        host.tap("获取验证码");
        host.type("id/etcoderesult", Backend.lastSmsCode(phone));
        host.tap("id/btn_next");
        host.tap("购物车");
        if (!host.screen().contains("购物车空空如也~")) {
            emptyCart(host);
        }
        for (int i = 0; i < categoryAndProduct.length; i += 2) {
            host.tap("分类");
            host.tap(categoryAndProduct[i]);
            host.tap("id/iv_shopcart_item_addsystematics#" + (1 + names(host, "textvewititlenamesystematics").indexOf(categoryAndProduct[i + 1])));
        }
        host.tap("购物车");
        return host;
    }

    /** Every view of the top screen's windows, in drawing order. */
    static List<View> all(Host host) {
        List<View> list = new ArrayList<>();
        List<View> todo = new ArrayList<>(host.windows());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            list.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.add(i, ((ViewGroup) v).getChildAt(i));
            }
        }
        return list;
    }

    public static List<View> views(Host host, String id) {
        List<View> found = new ArrayList<>();
        for (View v : all(host)) {
            try {
                if (v.isShown() && id.equals(v.getResources().getResourceEntryName(v.getId()))) {
                    found.add(v);
                }
            } catch (RuntimeException noName) {
                // a view without an id name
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

    /** The product rows' ticks, top to bottom. */
    static List<Boolean> ticks(Host host) {
        List<Boolean> list = new ArrayList<>();
        for (View v : views(host, "imageviewselectiteminside")) {
            list.add(((CheckBox) v).isChecked());
        }
        return list;
    }

    static String total(Host host) {
        return names(host, "textviewamountinshopcarttwo").get(0);
    }

    /** blankj toasts carry their own view, which is never on screen. */
    static String toast() {
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps as a person does: the app ignores a second guarded button within 800 ms (DoubleClickListener). */
    static void slowTap(Host host, String target) {
        host.waitMs(800);
        host.tap(target);
    }

    /** Edit mode, tick all, delete and confirm: the cart page is empty, and so are the local store and the badge. */
    static void emptyCart(Host host) {
        slowTap(host, "编辑");
        if (!((CheckBox) views(host, "imageViewUnSelectdelete").get(0)).isChecked()) {
            slowTap(host, "全选");
        }
        slowTap(host, "删除");
        host.tap("删除#1");
        assertTrue(host.screen(), host.screen().contains("购物车空空如也~"));
        assertTrue(session().getShopCarAll().isEmpty());
        assertEquals(0, SPUtils.getInstance().getInt("p_totalnumber"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    @Test
    public void cartFromLauncherToCheckout() {
        loggedIn(PHONE, "日用百货", "原木抽纸", "日用百货", "卷筒卫生纸", "新鲜水果", "烟台红富士苹果");
        // 编辑 in the toolbar; available shop, then the title row, then the area-limited shop; the server's total
        String s = host.screen();
        assertTrue(s, s.contains("编辑") && s.indexOf("滨江日杂百货") < s.indexOf("以下商品当前地址暂不支持购买")
                && s.indexOf("以下商品当前地址暂不支持购买") < s.indexOf("鲜果坊批发"));
        assertEquals("¥81.00", total(host));
        assertEquals(Arrays.asList(true, true, false), ticks(host));

        host.tap("id/layoutaddright");
        assertEquals(Arrays.asList("2", "1", "1"), names(host, "editmiddle"));
        assertEquals("¥126.00", total(host));
        assertEquals(2, session().getShopCartEntity("10").getNumber());
        assertEquals("4", badge(host));

        host.tap("id/editmiddle#2");
        host.type("1", "3");
        host.tap("确定");
        host.tap("id/layoutremoveleft");
        assertEquals(Arrays.asList("1", "3", "1"), names(host, "editmiddle"));
        assertEquals("¥153.00", total(host));

        host.tap("id/textviewselectiteminside#2");
        assertEquals("¥45.00", total(host));

        slowTap(host, "去结算");
        Activity pay = host.top();
        assertEquals("AccountPayTransActivity", pay.getClass().getSimpleName());
        assertEquals(273, pay.getIntent().getIntExtra("extra_jumpfrom_where", 0));
        assertEquals(Arrays.asList(10), pay.getIntent().getIntegerArrayListExtra("extra_productids"));
        pay.finish();
        host.settle();
        emptyCart(host);
    }

    @Test
    public void shopTickAndSelectAllSetTheServerTotal() {
        loggedIn(PHONE, "日用百货", "原木抽纸", "日用百货", "卷筒卫生纸", "新鲜水果", "烟台红富士苹果");
        host.tap("id/textviewselectiteminside");
        assertEquals(Arrays.asList(false, true, false), ticks(host));
        assertEquals("¥36.00", total(host));
        slowTap(host, "id/textviewselectstore");
        assertEquals(Arrays.asList(true, true, false), ticks(host));
        assertEquals("¥81.00", total(host));
        // an area-limited shop can't be ticked
        slowTap(host, "id/textviewselectstore#2");
        assertEquals("暂不支持该店铺购买~", toast());
        assertEquals(Arrays.asList(true, true, false), ticks(host));

        slowTap(host, "全选");
        assertEquals(Arrays.asList(false, false, false), ticks(host));
        assertEquals("¥0.00", total(host));
        slowTap(host, "去结算");
        assertTrue(host.screen(), host.screen().contains("您还没有选择商品"));
        assertEquals("HomeMainActivity", host.top().getClass().getSimpleName());
        host.tap("关    闭");
        slowTap(host, "全选");
        assertEquals(Arrays.asList(true, true, false), ticks(host));
        assertEquals("¥81.00", total(host));
        emptyCart(host);
    }

    @Test
    public void checkoutTakesOnlyOnSaleItemsWithinStock() {
        loggedIn(PHONE, "日用百货", "原木抽纸", "日用百货", "卷筒卫生纸");
        // a typed count above the stock is refused by the server and the row keeps its count
        host.tap("id/editmiddle#2");
        host.type("1", "81");
        host.tap("确定");
        assertEquals(Arrays.asList("1", "1"), names(host, "editmiddle"));
        host.tap("id/editmiddle#2");
        host.type("1", "3");
        host.tap("确定");
        try {
            Backend.setProduct(11, 2, 1);
            host.pull(true);
            assertEquals(Arrays.asList("仅剩余2"), names(host, "textviewstoreshort"));
            assertEquals(Arrays.asList(true, true), ticks(host));
            slowTap(host, "去结算");
            assertTrue(host.screen(), host.screen().contains("您选择的商品库存不足"));
            host.tap("关    闭");

            Backend.setProduct(11, 2, 0);
            host.pull(true);
            assertEquals(Arrays.asList("已下架"), names(host, "textviewflaginshopcart"));
            assertEquals(Arrays.asList(true, false), ticks(host));
            slowTap(host, "去结算");
            Activity pay = host.top();
            assertEquals(Arrays.asList(10), pay.getIntent().getIntegerArrayListExtra("extra_productids"));
            pay.finish();
            host.settle();
        } finally {
            Backend.setProduct(11, 80, 1);
        }
        emptyCart(host);
    }

    /** From the cart's checkout to the address list, by the confirm page's address header. */
    void addresses() {
        loggedIn(OWNER, "新鲜水果", "烟台红富士苹果");
        slowTap(host, "去结算");
        host.tap("id/radiaobuttondelleryouttrans");
        assertEquals("ReceiptAddressActivity", host.top().getClass().getSimpleName());
        assertEquals(Arrays.asList("张伟"), names(host, "textviewreceiptname"));
        assertEquals(Arrays.asList("默认"), names(host, "textviewtagnameinadd"));
    }

    /** Fills the add/edit form; the region through the area selector, level by level from the server. */
    static void fill(Host host, String name, String mobile, String detail, String... region) {
        host.type("id/editreceiptname", name);
        host.type("id/editreceiptmobile", mobile);
        slowTap(host, "id/layoutreceiptarea");
        for (String r : region) {
            host.tap(r);
        }
        host.type("id/editreceiptdetail", detail);
    }

    /** Swipes the address row left, deletes it by its menu and confirms. */
    static void swipeDelete(Host host, String name) {
        int row = names(host, "textviewreceiptname").indexOf(name);
        host.swipe(name, false);
        host.tap("删除#" + (row + 1));
        host.tap("删除地址");
        assertEquals("删除成功", toast());
        assertEquals(Arrays.asList("张伟"), names(host, "textviewreceiptname"));
    }

    @Test
    public void addressesFromCheckout() {
        addresses();
        host.tap("新增收货地址");
        fill(host, "李四", "13700137000", "湖墅南路1号", "浙江省", "杭州市", "拱墅区", "湖墅街道");
        assertEquals(Arrays.asList("浙江省 杭州市 拱墅区 湖墅街道"), names(host, "textreceiptarea"));
        slowTap(host, "保存");
        assertEquals(Arrays.asList("张伟", "李四"), names(host, "textviewreceiptname"));
        assertEquals(Arrays.asList("默认"), names(host, "textviewtagnameinadd"));

        // picked for checkout: the confirm page reloads with it
        host.tap("李四");
        assertEquals("AccountPayTransActivity", host.top().getClass().getSimpleName());
        assertEquals(Arrays.asList("浙江省杭州市拱墅区湖墅街道湖墅南路1号"), names(host, "textviewplacedellerytrans"));

        host.tap("id/radiaobuttondelleryouttrans");
        swipeDelete(host, "李四");
        host.back();
        host.top().finish();
        host.settle();
        emptyCart(host);
    }

    @Test
    public void oneDefaultEditKeepsTheIdAndTheMobileIsChecked() {
        addresses();
        host.tap("新增收货地址");
        fill(host, "王五", "1370013700", "湖墅南路2号", "浙江省", "杭州市", "拱墅区", "湖墅街道");
        host.tap("设为默认地址");
        slowTap(host, "保存");
        assertEquals("请填写正确的手机号", toast());
        assertEquals("ReceiptAddrAddActivity", host.top().getClass().getSimpleName());
        host.type("id/editreceiptmobile", "13700137000");
        slowTap(host, "保存");
        // the new default comes first, and the old one is default no more
        assertEquals(Arrays.asList("王五", "张伟"), names(host, "textviewreceiptname"));
        assertEquals(Arrays.asList("默认"), names(host, "textviewtagnameinadd"));

        slowTap(host, "编辑");
        String id = ((ReceiptAddressBean) host.top().getIntent().getParcelableExtra("extra_receipt_item")).getConsigneeAddressId();
        host.type("id/editreceiptname", "王五五");
        slowTap(host, "保存");
        assertEquals(Arrays.asList("王五五", "张伟"), names(host, "textviewreceiptname"));
        slowTap(host, "编辑");
        assertEquals(id, ((ReceiptAddressBean) host.top().getIntent().getParcelableExtra("extra_receipt_item")).getConsigneeAddressId());
        host.back();

        // deleting the default makes the other one default
        swipeDelete(host, "王五五");
        assertEquals(Arrays.asList("默认"), names(host, "textviewtagnameinadd"));
        host.back();
        host.top().finish();
        host.settle();
        emptyCart(host);
    }

    static Session session() {
        return Session.get(RuntimeEnvironment.getApplication());
    }

    /** The cart tab's badge number. */
    static String badge(Host host) {
        for (View v : all(host)) {
            if (v.getClass().getSimpleName().equals("QBadgeView")) {
                return String.valueOf(v.getContentDescription());
            }
        }
        return null;
    }
}
