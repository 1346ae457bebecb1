package com.mimerel.ordersystem.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 后端替身的 H5 页面（替代应用里 web view 打开的服务端网页）：由同一份数据生成的朴素 HTML，
 * 按钮调用应用注入的 JavaScript 桥 window.Android 的方法，参数是真实的 id。
 */
final class Pages {

    private static final Map<String, String> PAGE = new HashMap<>(), TITLE = new HashMap<>();
    /** 只由 WebViewNormalActivity 打开的商品列表页。 */
    private static final Set<String> NORMAL_ONLY = new HashSet<>(Arrays.asList("getAgriculturalProductsWebPage",
            "getAgriculturalProductSaleWebPage", "getProductWebPageVillage", "getFarmProductWebPage"));

    static {
        String[][] pages = {
                {"getProductWebPage", "product", "商品详情"}, {"getShopProductWebPage", "shop", "店铺商品"},
                {"getShopInfoProductWebPage", "shop", "店铺商品"}, {"getSpecialPavilionProductWebPage", "products", "县城好物"},
                {"getVillageFarmProductWebPage", "products", "乡村好物"}, {"getAgriculturalProductsWebPage", "products", "农产品"},
                {"getAgriculturalProductSaleWebPage", "products", "农产品特卖"}, {"getProductWebPageVillage", "products", "本地好物"},
                {"getFarmProductWebPage", "products", "农场直供"}, {"getNoticeInfoWebPage", "notice", "公告"},
                {"getHelpWebPage", "help", "帮助中心"}, {"getAddressUrl", "address", "选择收货地址"},
                {"getPreSaleListUrl", "orders", "我的预售订单"}, {"getVipCustomerHomeInfoWebPage", "member", "会员中心"},
                {"getVipCardShareWebPage", "member", "分享会员卡"}, {"getVipCardGiveWebPage", "member", "赠送会员卡"},
                {"getFeedbackListUrl", "info", "意见反馈"}, {"getPropertyListUrl", "info", "物业服务"},
                {"openPropertyDirect", "info", "物业直通车"}, {"getProjectDetailWebPage", "info", "项目详情"},
                {"getGovernmentServiceUrl", "info", "政务服务"}, {"getDecorationHomeWebPage", "info", "装修服务"},
                {"getReportDetailWebPage", "info", "报告详情"}};
        for (String[] p : pages) {
            PAGE.put(p[0], p[1]);
            TITLE.put(p[0], p[2]);
        }
    }

    static String pageOf(String api) {
        return PAGE.get(api);
    }

    /** 页面的 HTML；未知页面返回 null。 */
    static String render(Api api, String page, Map<String, String> q, String base) {
        try {
            return build(api, page, q, base);
        } catch (Api.Fail | NumberFormatException e) {
            return html("提示", "<p>" + esc(e instanceof Api.Fail ? e.getMessage() : "页面参数有误") + "</p>");
        }
    }

    private static String build(Api api, String page, Map<String, String> q, String base) {
        JSONObject s = q.get("userToken") == null ? null : api.sessions.get(q.get("userToken"));
        JSONObject c = s == null || s.getString("customerId") == null ? null : api.byId(s.getString("customerId"));
        String title = TITLE.containsKey(q.get("api")) ? TITLE.get(q.get("api")) : "订货系统";
        StringBuilder h = new StringBuilder();
        switch (page) {
            case "agreement":
                return html("用户协议", "<p>欢迎使用订货系统。您注册并使用本应用即表示同意本协议。</p>"
                        + "<p>1. 您应提供真实的店铺与联系信息，并妥善保管账号与验证码。</p>"
                        + "<p>2. 商品价格、库存以下单时页面显示为准；订单支付后由商家备货并配送或安排自提。</p>"
                        + "<p>3. 商品存在质量问题的，可在订单详情中申请售后，退款原路退回。</p>");
            case "privacy":
                return html("隐私政策", "<p>我们仅为提供订货服务收集必要信息：手机号（登录与通知）、收货地址（配送）、"
                        + "店铺资料与照片（入驻审核）、设备标识（会话安全）。</p><p>您的信息不会出售给第三方，您可以随时在“我的”中修改或申请注销。</p>");
            case "product": {
                JSONObject p = api.product(Integer.parseInt(q.get("productId")));
                JSONObject item = c == null ? null : api.cartItem(c, p.getIntValue("productId"));
                int id = p.getIntValue("productId"), stock = p.getIntValue("stock");
                h.append("<img src='").append(base).append("/img/").append(p.getString("img")).append(".png' width='200'>")
                        .append("<h2>").append(esc(p.getString("productFullName"))).append("</h2>")
                        .append("<p>¥").append(p.getBigDecimal("salesPrice")).append(" <s>¥").append(p.getBigDecimal("marketPrice")).append("</s></p>")
                        .append("<p>规格：").append(esc(p.getString("specification"))).append("　库存：").append(stock).append(p.getString("productUnit")).append("</p>")
                        .append("<p>店铺：").append(esc(api.shop(p.getIntValue("shopInfoId")).getString("shopName"))).append("</p>");
                if (p.getIntValue("onSale") != 1) {
                    h.append("<p>该商品已下架</p>");
                } else {
                    h.append("<script>var n=").append(item == null ? 0 : item.getIntValue("productCount")).append(";</script>")
                            .append(button("加入购物车", "n=n+1;Android.buttonAddToShopCart(" + id + ",n," + stock + ")"))
                            .append(button("立即购买", "Android.buttonBuyNow(" + id + ",1,'" + stock + "')"))
                            .append(button("购物车", "Android.triggerShopCart()"));
                }
                return html(p.getString("productFullName"), h.toString());
            }
            case "shop":
            case "products": {
                int shopId = q.get("shopInfoId") == null ? 0 : Integer.parseInt(q.get("shopInfoId"));
                List<JSONObject> cart = new ArrayList<>();
                for (JSONObject p : api.onSale()) {
                    if (page.equals("shop") && shopId > 0 && shopId < 1000 && p.getIntValue("shopInfoId") != shopId) {
                        continue;
                    }
                    int id = p.getIntValue("productId"), stock = p.getIntValue("stock");
                    JSONObject item = c == null ? null : api.cartItem(c, id);
                    int n = item == null ? 0 : item.getIntValue("productCount");
                    h.append("<div><a href='").append(base).append("/h5/product?productId=").append(id).append("'>").append(esc(p.getString("productFullName")))
                            .append("</a> ¥").append(p.getBigDecimal("salesPrice")).append("/").append(p.getString("productUnit"))
                            .append(" 库存").append(stock).append(n > 0 ? " 已加购" + n : "")
                            .append(button("加入购物车", "Android.buttonAddToShopCart(" + id + "," + (n + 1) + "," + stock + ")"))
                            .append(button("立即购买", "Android.buttonBuyNow(" + id + ",1," + stock + ")")).append("</div>");
                    if (n > 0) {
                        JSONObject g = api.goods(p, base);
                        g.put("productCount", n);
                        cart.add(g);
                    }
                }
                // 去结算、返回首页只在 WebViewNormalActivity 的桥里：WebGoodDetaillActivity 打开的页面不放这两个按钮
                if (!NORMAL_ONLY.contains(q.get("api"))) {
                    return html(title, h.toString());
                }
                if (!cart.isEmpty()) {
                    h.append("<script>var cart=").append(JSON.toJSONString(cart)).append(";</script>")
                            .append(button("去结算（" + cart.size() + "种商品）", "Android.methodSettleAccounts(JSON.stringify(cart))"));
                }
                return html(title, h.append(button("返回首页", "Android.methodToHome()")).toString());
            }
            case "notice": {
                for (JSONObject n : Api.each(api.db.getJSONArray("notices"))) {
                    if (q.get("noticeId") == null || n.getString("noticeId").equals(q.get("noticeId")) || q.get("noticeId").equals("0")) {
                        h.append("<h3>").append(esc(n.getString("title"))).append("</h3><p>").append(esc(n.getString("content"))).append("</p>");
                    }
                }
                return html("公告", h.append(button("点赞", "Android.methodLikeSuccess(1)")).append(button("取消点赞", "Android.methodLikeSuccess(0)"))
                        .append(button("分享", "Android.methodSharePage('notice')")).toString());
            }
            case "help": {
                for (JSONObject x : Api.each(api.db.getJSONArray("help"))) {
                    h.append("<h4>").append(esc(x.getString("q"))).append("</h4><p>").append(esc(x.getString("a"))).append("</p>");
                }
                String phone = api.cfg.getString("helpPhone");
                return html("帮助中心", h.append(button("联系客服 " + phone, "Android.methodCallPhone('" + phone + "')"))
                        .append(button("返回", "Android.methodToHome()")).toString());
            }
            case "guide.txt": {
                for (JSONObject x : Api.each(api.db.getJSONArray("help"))) {
                    h.append(x.getString("q")).append("\n").append(x.getString("a")).append("\n\n");
                }
                return "订货系统使用手册\n\n" + h;
            }
            case "address":
                if (c == null) {
                    return html(title, login(s));
                }
                for (JSONObject a : Api.each(c.getJSONArray("addresses"))) {
                    JSONObject o = api.address(a);
                    h.append("<div>").append(esc(o.getString("consigneeName"))).append(" ").append(o.getString("consigneeMobile"))
                            .append(o.getIntValue("isDefault") == 1 ? " [默认]" : "").append("<br>").append(esc(o.getString("completeAddress")))
                            .append(button("选择", "Android.methodDeliveryAddress('" + o.getString("consigneeAddressId") + "')")).append("</div>");
                }
                return html(title, h.length() == 0 ? "<p>暂无收货地址</p>" : h.toString());
            case "orders":
                if (c == null) {
                    return html(title, login(s));
                }
                for (int i = api.orders.size() - 1; i >= 0; i--) {
                    JSONObject o = api.orders.get(i);
                    if (o.getString("customerId").equals(c.getString("customerId"))) {
                        JSONObject b = api.orderBean(o, base);
                        h.append("<div>").append(b.getString("orderNo")).append(" ").append(b.getString("orderStateInfo")).append(" ¥").append(b.getBigDecimal("finalAmount"))
                                .append("<br>").append(esc(b.getString("shopName")))
                                // orderDetailClick 只在 WebViewNotHeaderActivity 的桥里（它按链接打开本页，不带 api），WebViewNormalActivity 的桥没有
                                .append(q.get("api") != null ? "" : button("查看详情", "Android.orderDetailClick('" + b.getString("orderNo") + "')")).append("</div>");
                    }
                }
                return html(title, h.append(button("全部订单", "Android.methodSubmitOleOrder()")).toString());
            case "member":
                if (c == null) {
                    return html(title, login(s));
                }
                h.append("<p>").append(esc(c.getString("nickName"))).append("　").append(c.getString("phone")).append("</p><p>我的推荐码：")
                        .append(c.getString("recommendCode")).append("</p>");
                return html(title, h.append(button("开通会员", "Android.methodOpenMember()")).append(button("分享", "Android.methodSharePage('member')"))
                        .append(button("返回首页", "Android.methodToHome()")).toString());
            case "info":
                return html(title, "<p>" + esc(title) + "服务正在筹备中，如需办理请联系客服。</p>"
                        + button("联系客服", "Android.methodCallPhone('" + api.cfg.getString("helpPhone") + "')")
                        + button("去购物车", "Android.methodJumpToShopCart()") + button("分享", "Android.methodSharePage('" + q.get("api") + "')")
                        + button("返回首页", "Android.methodToHome()"));
            case "share":
                return html("订货系统", "<p>生鲜、粮油、百货一站订货，满额包邮，支持自提。</p><p>推荐码：" + esc(String.valueOf(q.get("recommendCode")))
                        + "</p><p>下载应用：<a href='" + base + "/apk/" + api.cfg.getString("apkFile") + "'>安装包</a></p>");
            default:
                return null;
        }
    }

    /** 未登录：被别处登录挤下的会话给出 20401 按钮，其余提示去登录。 */
    private static String login(JSONObject s) {
        return s != null && s.getBooleanValue("kicked") ? button("账号已在其他设备登录，请重新登录", "Android.methodLoginOut(20401,'您的账号已在其他设备登录，请重新登录')")
                : "<p>请先登录后查看</p>";
    }

    private static String button(String text, String js) {
        return "<button onclick=\"" + js + "\">" + esc(text) + "</button>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + esc(title)
                + "</title><style>body{font-family:sans-serif;padding:8px}div{border-bottom:1px solid #ddd;padding:6px 0}button{margin:4px}</style></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
