package com.mimerel.ordersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import host.Host;
import host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start through the host's part: the launcher activity asks for its permissions (allowed), fetches the
 * token and config from the backend replacement and opens HomeMainActivity with its four tabs, whose
 * home tab shows the server's sections; on first start the privacy dialog shows and its agreement
 * link opens the web page screen; X5CorePreLoadService runs.
 */
@RunWith(HostRunner.class)
public class StartAppTest {

    @Test
    public void launcherToHomeWithServerData() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Host host = new Host(new PrintStream(log, true, "UTF-8"));
        String label = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
                StandardCharsets.UTF_8)).getJSONArray("labels").getJSONObject(0).getString("name");

        host.start();
        assertEquals("HomeMainActivity", host.top().getClass().getSimpleName());
        String screen = host.screen();
        assertTrue(screen, screen.contains("[rb_home] 首页") && screen.contains("[rb_systematics] 分类")
                && screen.contains("[rb_shopcart] 购物车") && screen.contains("[rb_mine] 我的"));
        assertTrue(screen, screen.contains(label) && screen.contains("《用户协议》") && screen.contains("同意"));
        if (screen.contains("暂不更新")) {
            host.tap("暂不更新"); // the server offers a newer version: not now
        }

        host.tap("《用户协议》");
        assertEquals("WebViewAboriginalActivity", host.top().getClass().getSimpleName());
        screen = host.screen();
        assertTrue(screen, screen.contains("web page: http://127.0.0.1:"));
        host.back();
        assertEquals("HomeMainActivity", host.top().getClass().getSimpleName());

        host.tap("同意");
        screen = host.screen();
        assertTrue(screen, !screen.contains("《用户协议》") && screen.contains(label));

        String out = log.toString("UTF-8");
        assertTrue(out, out.contains("> permission allowed: ") && out.contains("> service started: .X5CorePreLoadService"));
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
    }
}
