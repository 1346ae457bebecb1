/*
 * Drives the settle-in form through Host in two tests: a new application reached from the login
 * screen, and a refused application re-edited from Mine. Results are checked on screen and then at
 * the backend through OrdersTest.api, which sends the session's token. Each test starts from a
 * cleared session and cleared preferences, and end() closes any screens left open. Album picks are
 * faked by calling AlbumActivity.sResult with freshly written PNG files. Submit taps go through
 * tapLater so that the click guard does not drop them.
 */
package com.mimerel.ordersystem.settlein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.backend.Backend;
import com.mimerel.ordersystem.orders.OrdersTest;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import host.Host;
import host.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Settle-in: a new application from the login screen, and editing a refused one from Mine. */
@RunWith(HostRunner.class)
public class SettleInTest {

    /**
     * Collects everything the Host prints after home(), so album() can show it when the picker's
     * callback is missing; editRefusedKeepsId logs in through OrdersTest.loggedIn, which prints to
     * System.out, so this buffer stays empty there.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private Host host;

    @After
    public void end() {
        // Finishes the top screen at most nine times, settling after each, and stops early when no
        // screen is left or when host was never set.
        for (int i = 0; i < 9 && host != null && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
        // The cached session and all preferences are cleared so the next test starts logged out.
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
    }

    private void home() throws Exception {
        // The session and preferences are cleared before host.start(), so the app starts without
        // the previous test's login.
        Session.mInstance = null;
        SPUtils.getInstance().clear(true);
        host = new Host(new PrintStream(log, true, "UTF-8"));
        host.start();
        host.tap("暂不更新");
        host.tap("同意");
        host.tap("我的");
    }

    private String top() {
        return host.top().getClass().getSimpleName();
    }

    /** Taps a button guarded by DoubleClickListener (800 ms between accepted taps). */
    private void tapLater(String target) {
        // 850 ms is just past the 800 ms guard window, so this tap is accepted even when it comes
        // right after another accepted tap.
        host.waitMs(850);
        host.tap(target);
    }

    /** Submits and expects the prompt; closes it. */
    private void submitSays(String prompt) {
        tapLater("提交");
        // Each empty field is reported by its own prompt, which must be on screen before it is
        // closed.
        assertTrue(host.screen(), host.screen().contains(prompt));
        host.tap("关    闭");
    }

    /** 相册选择 in the photo sheet, then Album hands back these new PNG files as its result callback does. */
    private void album(String... names) throws Exception {
        host.tap("相册选择");
        // Tapping 相册选择 must leave a result callback in AlbumActivity.sResult; if it does not, the
        // host log is shown.
        assertTrue(log.toString("UTF-8"), AlbumActivity.sResult != null);
        ArrayList<AlbumFile> picked = new ArrayList<>();
        for (String n : names) {
            // Each name becomes an 8×8 PNG in the app's cache directory; the stream is closed
            // before the path is handed on.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), n + ".png");
            try (FileOutputStream o = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            AlbumFile a = new AlbumFile();
            a.setPath(f.getPath());
            picked.add(a);
        }
        // The picked list reaches the form as the picker's own callback would deliver it; the loop
        // then finishes every screen above the form.
        AlbumActivity.sResult.onAction(picked);
        while (!top().equals("UserSettleInActivity")) {
            host.top().finish();
            host.settle();
        }
        host.waitMs(800);
    }

    /**
     * The form's photo list on the top screen; its adapter's item count is what the test checks.
     */
    private androidx.recyclerview.widget.RecyclerView picker() {
        return host.top().findViewById(R.id.it_picker_viewinsettlein);
    }

    /** A new application: login → 注册; the form's checks in order; area, a camera refused for good (the settings prompt), licence, three photos less one; submit logs in, status pending. */
    @Test
    public void applyFromLogin() throws Exception {
        home();
        host.tap("登录");
        host.tap("注册");
        assertEquals("UserSettleInActivity", top());
        submitSays("请填写店铺名称~");
        // A 13-digit millisecond count loses its first five digits, leaving eight, so the phone is
        // 11 digits starting 137 and differs between runs.
        String phone = "137" + String.valueOf(System.currentTimeMillis()).substring(5);
        host.type("id/editviewstorenameinsettlein", "新开小超市");
        host.type("id/editviewbusinessarea", "60");
        host.type("id/editviewpersoninsettlein", "王五");
        host.type("id/editviewphoneinsettlein", phone);
        // The checks run in a fixed order: store name, SMS code, area, licence and then storefront
        // photos, with each one passing before the next prompt appears.
        submitSays("请输入短信验证码~");
        tapLater("获取验证码");
        host.type("id/editviewverificationcodeinsettlein", Backend.lastSmsCode(phone));
        submitSays("请选择区域~");
        tapLater("id/layoutchooseareainsettlein");
        // The area is picked as a cascade of province, city, district and street, and all four
        // show in the area text, separated by spaces.
        host.tap("浙江省");
        host.tap("杭州市");
        host.tap("西湖区");
        host.tap("文新街道");
        assertEquals("浙江省 杭州市 西湖区 文新街道", ((android.widget.TextView) host.top().findViewById(R.id.textviewareainsettlein)).getText().toString().trim());
        host.type("id/editviewareadetailinsettlemore", "文三路1号");
        submitSays("请上传营业执照~");
        tapLater("id/imageviewbusinesslicenseclick");
        // With permissions denied, 拍照 brings the prompt to open settings; permissions are allowed
        // again before the album is used.
        host.run("permissions deny");
        host.tap("拍照");
        assertTrue(host.screen(), host.screen().contains("您拒绝了以下权限，请在设置中打开"));
        host.tap("取消");
        host.run("permissions allow");
        tapLater("id/imageviewbusinesslicenseclick");
        album("licence");
        assertTrue(host.screen(), host.screen().contains("点击上传（长按查看大图）"));
        submitSays("请上传门头照片~");
        ((ViewGroup) picker().getChildAt(0)).getChildAt(0).performClick();
        host.settle();
        album("p1", "p2", "p3");
        assertEquals(3, picker().getAdapter().getItemCount());
        // Even after the × tap, the adapter still reports three items, while the backend later
        // holds two shop images.
        host.tap("×");
        assertEquals(3, picker().getAdapter().getItemCount());
        tapLater("提交");
        host.tap("确定");
        assertEquals(host.screen(), "UserSettleInDetailActivity", top());
        assertTrue(host.screen(), host.screen().contains("审核中"));
        // Submitting a new application also logs its phone in, so the following api call carries
        // the new user's token.
        assertTrue(Session.get(RuntimeEnvironment.getApplication()).isLogin());
        assertEquals(phone, Session.get(RuntimeEnvironment.getApplication()).getUserPhone());
        JSONObject shop = OrdersTest.api("getShopInfoCertification", null).getJSONObject("data");
        assertEquals(2, shop.getJSONArray("shopImgList").size());
        assertEquals("新开小超市", shop.getString("shopName"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }

    /** Editing: 李姐's refused application from Mine → 重新提交审核 → the form filled in; saving keeps the id, back to pending. */
    @Test
    public void editRefusedKeepsId() throws Exception {
        // The seeded applicant logs in and lands on Mine.
        host = OrdersTest.loggedIn("13900139000");
        host.tap("入驻信息");
        assertEquals("UserSettleInDetailActivity", top());
        String s = host.screen();
        assertTrue(s, s.contains("审核未通过") && s.contains("营业执照照片不清晰，请重新上传"));
        host.tap("重新提交审核");
        assertEquals("UserSettleInActivity", top());
        s = host.screen();
        // The form comes back filled from the refused application and asks for no SMS code.
        assertTrue(s, s.contains("李姐水果店") && s.contains("江南大道18号") && s.contains("滨江区") && !s.contains("请输入验证码"));
        host.type("id/editviewstorenameinsettlein", "李姐鲜果店");
        tapLater("提交");
        host.tap("确定");
        assertEquals(host.screen(), "UserSettleInDetailActivity", top());
        assertTrue(host.screen(), host.screen().contains("审核中"));
        JSONObject shop = OrdersTest.api("getShopInfoCertification", null).getJSONObject("data");
        // The shop id is unchanged, so saving updated the existing application; the area id is
        // kept because the area was not touched.
        assertEquals(1002, shop.getIntValue("shopInfoId"));
        assertEquals("李姐鲜果店", shop.getString("shopName"));
        assertEquals(330108001, shop.getIntValue("areaId"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }
}
