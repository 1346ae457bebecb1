package com.mimerel.ordersystem.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.orders.OrdersTest;

import java.util.List;

import host.Host;
import host.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The Mine tab and profile, my coupons, messages and a push click, from the launcher as the
 * seeded customer 13800138000 (张老板 of 张记便利店, coupons 1 and 2, one message).
 */
@RunWith(HostRunner.class)
public class MineTest {

    Host host;

    @After
    public void end() throws Exception {
        if (Session.mInstance != null && "1".equals(Session.mInstance.getCustomerId())) {
            OrdersTest.api("updateCustomerInfo", "{\"customerId\":\"1\",\"nickName\":\"张老板\",\"sex\":1}");
        }
        for (int i = 0; i < 9 && host != null && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
    }

    /** The header from the session; 编辑资料 → a field page prefilled; an empty nickname is refused; the change reaches Mine; the rows open their screens. */
    @Test
    public void profileNicknameAndSex() {
        host = OrdersTest.loggedIn(OrdersTest.PHONE);
        String screen = host.screen();
        assertTrue(screen, screen.contains("[textusername] 张老板") && screen.contains("（张记便利店）"));
        host.tap("编辑资料");
        assertEquals("MyInfoActivity", host.top().getClass().getSimpleName());
        host.tap("昵称");
        screen = host.screen();
        assertTrue(screen, screen.contains("设置昵称") && screen.contains("edit: \"张老板\" (hint: 请填写昵称)"));
        host.type("id/edittextcontent", " ");
        host.tap("保存");
        screen = host.screen();
        assertTrue(screen, screen.contains("内容不能为空") && host.top().getClass().getSimpleName().equals("MyInfoModifyActivity"));
        host.type("id/edittextcontent", "张大老板");
        host.tap("保存");
        assertEquals(List.of("张大老板"), OrdersTest.names(host, "textviewnickname"));
        host.tap("性别");
        host.tap("女");
        assertEquals(List.of("女"), OrdersTest.names(host, "textviewnickgender"));
        host.back();
        assertEquals(List.of("张大老板"), OrdersTest.names(host, "textusername"));
        host.tap("分享给朋友");
        assertTrue(host.screen(), host.screen().contains("[textviewcancelshare]"));
        host.back();
        for (String[] row : new String[][]{{"入驻信息", "UserSettleInDetailActivity"}, {"帮助中心", "WebViewNormalActivity"}, {"设置", "SettingActivity"}}) {
            host.waitMs(1000); // the rows ignore a tap that follows the last one too quickly
            host.tap(row[0]);
            assertEquals(row[1], host.top().getClass().getSimpleName());
            host.top().finish();
            host.settle();
        }
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    /**
     * The pages by state for 李姐 (13900139000, no coupons); an expired code is refused, a live one
     * (LY2024, 粮油专享券) lands in 未使用.
     */
    @Test
    public void couponsByStateAndRedeem() {
        host = OrdersTest.loggedIn("13900139000");
        host.tap("我的优惠券");
        assertEquals("CouponTransActivity", host.top().getClass().getSimpleName());
        String screen = host.screen();
        assertTrue(screen, screen.contains("您还没有已使用优惠券哦~") && screen.contains("您还没有已过期的优惠券哦~"));
        assertEquals(List.of(), OrdersTest.names(host, "textviewcouponnameinoneuser"));
        host.type("id/editcouponnumber", "OLD001");
        host.tap("兑换");
        assertEquals(List.of(), OrdersTest.names(host, "textviewcouponnameinoneuser"));
        host.type("id/editcouponnumber", "LY2024");
        host.tap("兑换");
        screen = host.screen();
        assertTrue(screen, screen.contains("兑换成功") && screen.contains("edit: \"\""));
        assertEquals(List.of("粮油专享券"), OrdersTest.names(host, "textviewcouponnameinoneuser"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    /** The messages list; a MY_MESSAGE push click opens it through the splash screen, a notice push the notice page. */
    @Test
    public void messagesAndPushClick() throws Exception {
        host = OrdersTest.loggedIn(OrdersTest.PHONE);
        host.tap("我的消息");
        String screen = host.screen();
        assertTrue(screen, screen.contains("[textviewtitle] 欢迎使用订货系统") && screen.contains("您的店铺已通过审核，可以开始订货了。"));
        host.back();

        push("MY_MESSAGE");
        assertEquals("MyMessageActivity", host.top().getClass().getSimpleName());
        assertFalse(Session.mInstance.isPushToMyMessage());
        host.back();
        assertEquals("HomeMainActivity", host.top().getClass().getSimpleName());
        push("NOTICE_IS_PUSH");
        screen = host.screen();
        assertTrue(screen, screen.contains("消息动态") && screen.contains("noticeId=1"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    void push(String open) throws Exception {
        host.push("{\"body\":{\"title\":\"新消息\",\"text\":\"请查看\",\"after_open\":\"go_app\"},"
                + "\"extra\":{\"open\":\"" + open + "\",\"noticeId\":\"1\"}}");
        host.waitMs(1500);
    }
}
