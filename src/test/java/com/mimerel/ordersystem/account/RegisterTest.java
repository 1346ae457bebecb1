/*
 * Drives resident registration, the community/store picker and its pinyin ordering through a Host
 * that runs the app from the launcher. Each UI test calls start first, which clears Session and
 * the SPUtils settings and creates the host. The host then taps, types and reads the screen as
 * text. pickArea and the form steps need RegisterMainActivity on top. end closes the open screens
 * and clears the same statics, so the next test starts as a new install.
 */
package com.mimerel.ordersystem.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.backend.Backend;
import com.mimerel.ordersystem.event.EventCommunity;
import com.mimerel.ordersystem.response.CommunityBean;
import com.mimerel.ordersystem.ui.home.CityPickerActivity;
import com.mimerel.ordersystem.ui.pickcity.CityListAdapter;
import com.mimerel.ordersystem.ui.pickcity.PinyinComparatorHome;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.Host;
import host.HostRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Register (RegisterMainActivity, reached from the login screen's 住户注册) with its area picker and both
 * forms, and the community/store picker in its three modes. Registrations use phones of their own.
 */
@RunWith(HostRunner.class)
public class RegisterTest {

    /**
     * Stays null in pinyinOrderAndLetterJump, which never calls start; end checks for that.
     */
    private Host host;

    @After
    public void end() {
        // Closes at most nine screens, settling after each so top() moves to the one beneath; the
        // bound stops the loop if a screen refuses to close.
        for (int i = 0; i < 9 && host != null && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
        // Session and settings are statics that outlive the test in this JVM, so they are cleared
        // here as well as in start.
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
    }

    /** Launcher → home (→ 我的 → 登录 → 住户注册 when toRegister). */
    private void start(boolean toRegister) {
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
        // The host's output goes into a buffer that is never read, so it is discarded.
        host = new Host(new PrintStream(new ByteArrayOutputStream()));
        host.start();
        // Declines the update offer, then agrees to the terms: the two dialogs shown on launch.
        host.tap("暂不更新");
        host.tap("同意");
        if (toRegister) {
            host.tap("我的");
            host.tap("登录");
            host.tap("住户注册");
            assertEquals("RegisterMainActivity", host.top().getClass().getSimpleName());
        }
    }

    /** Picks the area level by level; each level lists the children of the one picked before. */
    private void pickArea(String row, String street) {
        tapLater(row);
        // The screen is passed as the failure message. The first level lists provinces under the
        // placeholder 请选择.
        assertTrue(host.screen(), host.screen().contains("请选择\n  浙江省\n  江苏省"));
        host.tap("浙江省");
        assertTrue(host.screen().contains("浙江省\n  请选择\n  杭州市\n  宁波市"));
        host.tap("杭州市");
        host.tap("西湖区");
        assertTrue(host.screen().contains("西湖区\n  请选择\n  文新街道\n  古荡街道"));
        host.tap(street);
        // The placeholder gone means the area picker closed with a full area set.
        assertFalse(host.screen().contains("请选择所在地区"));
    }

    /** The open alert's text; closes it. */
    private String alert() {
        String s = host.screen();
        host.tap("关    闭");
        // Reads the screen before closing; keeps only the text from the last "-- window" marker,
        // so only the topmost window, or "" when no window is open.
        return s.contains("-- window") ? s.substring(s.lastIndexOf("-- window")) : "";
    }

    private void tapLater(String target) {
        // Waits 850 ms, longer than the 800 ms CartTest's slowTap waits, so a guarded button
        // doesn't drop this tap as a double click.
        host.waitMs(850);
        host.tap(target);
    }

    /** The Ding form: the checks, a street without communities, SMS, singnIn; the phone goes back to login and logs in. */
    @Test
    public void registerResident() {
        start(true);
        // Submitting an empty form reports the missing area first.
        host.tap("id/buttontossubmitregding");
        assertTrue(alert().contains("请选择区域~"));
        pickArea("id/layoutchooselequyuregding", "古荡街道");
        assertTrue(host.screen().contains("[textviewquyunameregding] 浙江省 杭州市 西湖区 古荡街道"));
        // With the area set, the next check to fail is the name.
        tapLater("id/buttontossubmitregding");
        assertTrue(alert().contains("请输入您的姓名"));
        host.type("id/editviewaddressregding", "古荡新村3幢");
        host.type("id/editviewyournameregding", "李四");
        // Seven digits fail the phone format check when a code is requested.
        host.type("id/editviewyourphoneregding", "1361111");
        tapLater("id/btn_codeagainregding");
        assertTrue(alert().contains("手机号码格式不正确"));
        host.type("id/editviewyourphoneregding", "13611112222");
        tapLater("id/btn_codeagainregding");
        // The countdown text shows the code was sent.
        assertTrue(host.screen().contains("还剩余"));
        // Types the code the backend last issued for this phone.
        host.type("id/etphonecodenumberregding", Backend.lastSmsCode("13611112222"));
        tapLater("id/buttontossubmitregding");
        assertEquals("注册成功~", AccountTest.toast());
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
        // Registration ends on the login screen with the new phone already filled in.
        assertTrue(host.screen().contains("[etphonenumber] edit: \"13611112222\""));

        // Logging in needs a new code, so lastSmsCode is read again after this request.
        tapLater("获取验证码");
        host.type("id/etcoderesult", Backend.lastSmsCode("13611112222"));
        tapLater("id/btn_next");
        assertEquals("HomeMainActivity", host.top().getClass().getSimpleName());
        host.tap("我的");
        // The name typed at registration appears on the 我的 tab.
        assertTrue(host.screen().contains("[textusername] 李四"));
    }

    /** The Property form with the picker in mode 261: community, building and room pickers, then singnIn takes the room. */
    @Test
    public void registerHouseOwner() throws Exception {
        start(true);
        pickArea("id/layoutchooselequyuregding", "文新街道");
        // Picking 文新街道 switches to the Property form; no regding views remain.
        assertTrue(host.screen(), host.screen().contains("[textviewquyunameproregister] 浙江省 杭州市 西湖区 文新街道"));
        assertFalse(host.screen().contains("regding"));
        tapLater("id/layoutautbuildingregister");
        // Building is refused until a community is picked.
        assertTrue(alert().contains("请先选择小区~"));
        tapLater("id/layoutchoosecommunityregister");
        assertEquals("CityPickerActivity", host.top().getClass().getSimpleName());
        // Rows are grouped under pinyin initials, with 百家园 under B before 翠苑一区 under C.
        assertTrue(host.screen().contains("B\n  [tv_item_city_listview_name] 百家园\n  [tv_item_city_listview_letter] C\n  [tv_item_city_listview_name] 翠苑一区"));
        host.tap("翠苑一区");
        assertTrue(host.screen().contains("[textviewxiaoqunameregister] 翠苑一区"));
        tapLater("id/layoutautbuildnumberregister");
        assertTrue(alert().contains("请先选择楼栋~"));
        tapLater("id/layoutautbuildingregister");
        host.tap("1幢");
        tapLater("id/layoutautbuildnumberregister");
        // The room list for 1幢, shown after picking the building.
        assertTrue(host.screen().contains("1单元101\n  [text1] 1单元102"));
        host.tap("1单元101");
        host.type("id/textviewauthnameregister", "王五");
        tapLater("id/buttontossubmitregister");
        assertTrue(alert().contains("请输入手机号码"));
        host.type("id/textviewauthphoneregister", "13622223333");
        tapLater("id/btn_codeagainregister");
        host.type("id/etphonecodenumberregister", Backend.lastSmsCode("13622223333"));
        tapLater("id/buttontossubmitregister");
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());

        // Fetches a token from the backend directly, then the building's rooms not yet audited.
        String token = JSON.parseObject(AccountTest.http("GET", "/pub/v1/token/getToken/eightPartySupply_check", null, null)).getString("data");
        String rooms = AccountTest.http("GET", "/api/getNotAuditHouse/1", token, null);
        // 1单元101 missing while 1单元102 stays shows the registration claimed the picked room.
        assertTrue(rooms, rooms.contains("1单元102") && !rooms.contains("1单元101"));
    }

    /** Catches what the picker posts in mode 2628. */
    public static class Caught {
        /**
         * Null until an EventCommunity is posted while registered.
         */
        EventCommunity event;

        @Subscribe
        public void on(EventCommunity e) {
            event = e;
        }
    }

    /** The picker in modes 260 (from home: stores the shop, home reloads) and 2628 (posts 2591): pinyin order and the filter. */
    @Test
    public void pickStoreAndCommunity() {
        start(false);
        // Opens the picker directly in mode 260, without going through registration.
        host.top().startActivity(new Intent(host.top(), CityPickerActivity.class).putExtra("extra_jumpfrom_where", 260));
        host.settle();
        String list = "B\n  [tv_item_city_listview_name] 百家园生活超市\n  [tv_item_city_listview_letter] C\n  [tv_item_city_listview_name] 翠苑社区便利店\n"
                + "  [tv_item_city_listview_letter] D\n  [tv_item_city_listview_name] 德胜邻里店";
        assertTrue(host.screen(), host.screen().contains(list));
        // Pinyin "cui" and the Chinese substring 便利 both match 翠苑社区便利店; each check reads the
        // screen 700 ms after typing.
        host.type("id/et_search", "cui");
        host.waitMs(700);
        assertTrue(host.screen().contains("[tv_item_result_listview_name] 翠苑社区便利店\n"));
        host.type("id/et_search", "便利");
        host.waitMs(700);
        assertTrue(host.screen().contains("[tv_item_result_listview_name] 翠苑社区便利店\n"));
        host.type("id/et_search", "zzz");
        host.waitMs(700);
        assertTrue(host.screen().contains("没有找到匹配的社区"));
        // Clears the filter so the full list, with 德胜邻里店, is back before the tap.
        host.type("id/et_search", "");
        host.waitMs(700);
        PrintStream out = System.out;
        ByteArrayOutputStream backend = new ByteArrayOutputStream();
        // Catches stdout during the tap to see the requests the backend prints; finally restores
        // it even if the tap throws.
        System.setOut(new PrintStream(backend, true));
        try {
            host.tap("德胜邻里店");
        } finally {
            System.setOut(out);
        }
        // The tap makes home reload through the getB2BHome request.
        assertTrue(backend.toString(), backend.toString().contains("POST getB2BHome"));
        assertEquals("HomeMainActivity", host.top().getClass().getSimpleName());
        // Mode 260 stores the picked shop's id and name in Session.
        assertEquals("103", Session.get(RuntimeEnvironment.getApplication()).getShopInfoId());
        assertEquals("德胜邻里店", Session.get(RuntimeEnvironment.getApplication()).getShopInfoOrCommunityName());

        Caught caught = new Caught();
        // Registered before the picker opens so its post is caught, and unregistered right after
        // the tap.
        EventBus.getDefault().register(caught);
        host.top().startActivity(new Intent(host.top(), CityPickerActivity.class).putExtra("extra_jumpfrom_where", 2628));
        host.settle();
        assertTrue(host.screen().contains("百家园\n  [tv_item_city_listview_letter] C\n  [tv_item_city_listview_name] 翠苑一区\n"));
        host.tap("德胜新村");
        EventBus.getDefault().unregister(caught);
        // Mode 2628 posts message 2591 with the picked community's id and returns to home.
        assertEquals(2591, caught.event.getMsg());
        assertEquals("3", caught.event.getCommunityId());
        assertEquals("HomeMainActivity", host.top().getClass().getSimpleName());
    }

    /** The rules the picker's list rests on: pinyin initials order the list ("#" last) and each letter jumps to its first row. */
    @Test
    public void pinyinOrderAndLetterJump() {
        List<CommunityBean> list = new ArrayList<>();
        // Mixes names sharing an initial with one that starts with a digit.
        for (String name : new String[]{"德胜新村", "12号院", "阿里小区", "翠苑一区", "百家园", "滨江花园", "城西"}) {
            CommunityBean b = new CommunityBean();
            b.setShopInfoOrCommunityName(name);
            list.add(b);
        }
        Collections.sort(list, new PinyinComparatorHome());
        StringBuilder initials = new StringBuilder();
        for (CommunityBean b : list) {
            initials.append(b.getShopInfoOrCommunityName().charAt(0));
        }
        // The regex lets names with the same initial (百/滨, 翠/城) come in either order; the
        // digit-led name sorts last.
        assertTrue(initials.toString(), initials.toString().matches("阿[百滨]{2}[翠城]{2}德1"));
        CityListAdapter adapter = new CityListAdapter(RuntimeEnvironment.getApplication(), list);
        // Sorted list: A at 0, B at 1–2, C at 3–4, D at 5, "#" at 6; a letter with no row, such as
        // Z, gives -1.
        assertEquals(0, adapter.getLetterPosition("A"));
        assertEquals(1, adapter.getLetterPosition("B"));
        assertEquals(3, adapter.getLetterPosition("C"));
        assertEquals(5, adapter.getLetterPosition("D"));
        assertEquals(6, adapter.getLetterPosition("#"));
        assertEquals(-1, adapter.getLetterPosition("Z"));
    }
}
