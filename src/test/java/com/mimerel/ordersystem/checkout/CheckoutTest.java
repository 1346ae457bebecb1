package com.mimerel.ordersystem.checkout;

import static com.mimerel.ordersystem.orders.OrdersTest.PHONE;
import static com.mimerel.ordersystem.orders.OrdersTest.api;
import static com.mimerel.ordersystem.orders.OrdersTest.loggedIn;
import static com.mimerel.ordersystem.orders.OrdersTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.backend.Backend;

import java.util.Arrays;
import java.util.List;

import host.Host;
import host.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout and pay from the launcher, as the seeded customer 13800138000 (default address in 西湖区;
 * coupons 新人满减券 10 off from 50 and 粮油专享券 20 off from 150). 鲜果坊批发 charges 8.00 freight below 99;
 * 滨江日杂百货 delivers to 滨江区 only. Orders left to pay are cancelled at the end (stock and coupon go back).
 */
@RunWith(HostRunner.class)
public class CheckoutTest {

    Host host;

    @After
    public void end() throws Exception {
        Backend.setPaymentsSucceed(false);
        if (Session.mInstance != null) {
            for (Object o : api("getOrderList", "{\"orderState\":1}").getJSONArray("data")) {
                api("cancelOrder", "{\"orderNo\":\"" + ((JSONObject) o).getString("orderNo") + "\"}");
            }
        }
        for (int i = 0; i < 9 && host != null && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
    }

    /** From home, the product's page and its 立即购买, called on the bridge as the page does. */
    void buyNow(String product, int id) {
        host.tap("首页");
        host.tap(product);
        host.bridge("buttonBuyNow", "" + id, "1", "50");
        assertEquals("AccountPayTransActivity", top());
    }

    String top() {
        return host.top().getClass().getSimpleName();
    }

    List<String> texts(String... ids) {
        String[] t = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            t[i] = names(host, ids[i]).get(0);
        }
        return Arrays.asList(t);
    }

    /** 提交订单, then in the pay list this pay type and 立即支付 (the app ignores a guarded tap within 800 ms). */
    void pay(String type) {
        host.waitMs(800);
        host.tap("提交订单");
        host.tap(type);
        host.tap("立即支付");
    }

    /** The Alipay SDK answers on its own thread once it has failed to reach Alipay. */
    void awaitOrders() {
        for (int i = 0; i < 40 && !top().equals("OrderTransActivity"); i++) {
            host.waitMs(250);
        }
        assertEquals(host.screen(), "OrderTransActivity", top());
        View v = ShadowToast.getLatestToast().getView();
        assertEquals("支付失败", v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(android.R.id.message)).getText());
    }

    /** A coupon tab: the pager slides to its page as frames are drawn (screen() draws them). */
    void tab(String name) {
        host.tap(name);
        host.waitMs(1000);
        host.screen();
    }

    static String toPay() throws Exception {
        return api("getOrderList", "{\"orderState\":1}").getJSONArray("data").getJSONObject(0).getString("orderNo");
    }

    /** Checkout from the cart: freight; pick-up at another point reloads; a remark; a coupon that can't be used, one that can. */
    @Test
    public void cartCheckoutPickUpRemarkAndCoupon() {
        host = loggedIn(PHONE);
        host.tap("首页");
        host.tap("烟台红富士苹果");
        host.bridge("buttonAddToShopCart", "1", "1", "50");
        host.bridge("buttonAddToShopCart", "1", "2", "50");
        host.back();
        host.tap("购物车");
        host.waitMs(800);
        host.tap("去结算");
        assertEquals("AccountPayTransActivity", top());
        assertEquals(Arrays.asList("张伟", "商家配送", "+ ¥8.00", "¥79.80", "+ ¥8.00", "¥87.80"), texts("textviewreceivernametrans",
                "textviewdeliverymethod", "textviewfreightaccount", "textviewtotalprice", "textviewfreight", "textviewamountinpaymenttrans"));

        host.tap("id/layoutdeliverymethod");
        host.tap("到店自提");
        host.tap("自提点");
        assertEquals("PickUpAddressActivity", top());
        host.tap("鲜果坊湖墅自提点");
        assertEquals(Arrays.asList("鲜果坊湖墅自提点"), texts("texttitleinfoadapter"));
        host.tap("关闭");
        assertEquals(Arrays.asList("到店自提：鲜果坊湖墅自提点", "+ ¥0.00", "¥79.80"), texts("textviewdeliverymethod",
                "textviewfreightaccount", "textviewamountinpaymenttrans"));

        host.type("id/edittexttipsaccount", "请上午送");
        host.tap("id/rl_paycouponinaccounttrans");
        tab("不可使用优惠券(1)");
        host.tap("粮油专享券");
        assertEquals(Arrays.asList("请选择优惠券", "¥79.80"), texts("textviewcouponsdesaccounttrans", "textviewamountinpaymenttrans"));
        tab("可使用优惠券(1)");
        host.tap("新人满减券");
        assertEquals(Arrays.asList("优惠券已抵扣¥10.00元", "- ¥10.00", "¥69.80", "请上午送"), texts("textviewcouponsdesaccounttrans",
                "textcoupondesright", "textviewamountinpaymenttrans", "edittexttipsaccount"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    /** Paying when the wallet stand-in pays: a wrong password is refused and the keyboard comes back; then paid. */
    @Test
    public void walletPaysWhenTheStandInPays() throws Exception {
        host = loggedIn(PHONE);
        buyNow("烟台红富士苹果", 1);
        Backend.setPaymentsSucceed(true);
        pay("大管家卡");
        for (String k : "111111".split("")) {
            host.tap(k);
        }
        assertTrue(host.screen(), host.screen().contains("支付密码错误"));
        host.tap("重试");
        for (String k : "123456".split("")) {
            host.tap(k);
        }
        assertEquals("AccountPayResultActivity", top());
        assertEquals(Arrays.asList("支付成功"), texts("textviewpayresult"));
        String orderNo = api("getOrderList", "{\"orderState\":2}").getJSONArray("data").getJSONObject(0).getString("orderNo");
        assertEquals(2, api("getOrderDetail", "{\"orderNo\":\"" + orderNo + "\"}").getJSONObject("data").getIntValue("orderState"));
    }

    /** Unpaid: Alipay can't pay here and the order stays to pay; from the web cart (305), then from the order (274). */
    @Test
    public void alipayLeavesTheOrderToPayFromWebCartAndOrder() throws Exception {
        host = loggedIn(PHONE);
        host.tap("首页");
        host.tap("烟台红富士苹果");
        host.bridge("buttonAddToShopCart", "1", "1", "50");
        host.back();
        host.tap("我的");
        host.tap("帮助中心");
        host.bridge("methodSettleAccounts", "[{\"productId\":1,\"productCount\":1}]");
        assertEquals(Arrays.asList("¥47.90"), texts("textviewamountinpaymenttrans"));
        pay("支付宝");
        awaitOrders();
        String orderNo = toPay();
        assertTrue(host.screen(), host.screen().contains("订单编号：" + orderNo));
        api("cancelOrder", "{\"orderNo\":\"" + orderNo + "\"}");

        host.back();
        host.back();
        buyNow("五常稻花香大米", 6);
        pay("支付宝");
        awaitOrders();
        orderNo = toPay();
        host.tap("订单编号：" + orderNo);
        host.tap("去支付");
        assertEquals("AccountPayTransActivity", top());
        // the order's coupon is settled: none to choose, though 新人满减券 would fit 89.00
        assertEquals(Arrays.asList("优惠券已抵扣¥0.00元", "¥99.00"), texts("textviewcouponsdesaccounttrans", "textviewamountinpaymenttrans"));
        pay("支付宝");
        awaitOrders();
        assertEquals(orderNo, toPay());
    }

    /** The checks before paying: WeChat not installed, wallet not opened, sold out meanwhile, a shop that doesn't deliver here. */
    @Test
    public void payChecks() {
        host = loggedIn(PHONE);
        buyNow("烟台红富士苹果", 1);
        pay("微信支付");
        assertTrue(host.screen(), host.screen().contains("您还没有安装微信客户端~"));
        host.tap("关    闭");
        pay("大管家卡");
        assertTrue(host.screen(), host.screen().contains("您还未开通大管家钱包"));
        host.tap("关闭");
        assertTrue(host.screen(), host.screen().contains("选择支付方式"));
        host.back();
        host.back();

        int stock = Backend.setProduct(1, 0, 1);
        try {
            host.bridge("buttonBuyNow", "1", "1", "50");
            pay("支付宝");
            assertTrue(host.screen(), host.screen().contains("有商品库存不足或已下架"));
            host.tap("返回购物车");
            assertEquals("WebGoodDetaillActivity", top());
        } finally {
            Backend.setProduct(1, stock, 1);
        }

        host.back();
        buyNow("原木抽纸", 10);
        assertEquals(Arrays.asList("该店铺不配送到当前收货地址"), texts("textviewarealimitedaccount"));
        pay("支付宝");
        assertTrue(host.screen(), host.screen().contains("提示\n  该店铺不配送到当前收货地址"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }
}
