/*
 * An in-memory backend loads seed.json once, rebuilds each customer's coupons, messages, cart and
 * seeded orders through the same draft, page and createOrder path used at runtime, and then
 * changes only memory. One seq counter supplies ids for every customer, address, coupon, message,
 * order line and order number, so ids rise in creation order. handle routes by name, and every
 * name except getSystemConfig, addLog and getToken needs a token that getToken issued for a
 * device. Logging in binds that session to a customer and marks the customer's other sessions as
 * kicked, which customer reports once as 20401. Checkout must run in order: a confirm page creates
 * or reuses a draft, payToken stamps it, submit checks the token and amount and creates the order,
 * and paid or orderStates moves it from TO_PAY to TO_COLLECT.
 */
package com.mimerel.ordersystem.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 后端替身（stubs/backend）：替代应用的业务服务器。数据从 seed.json 载入后只在内存中修改；
 * 每个接口名（Constants 的 getter 名）对应 handle 里的一个分支，返回信封里的 data，出错抛 Fail(code, message)。
 */
final class Api {

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** 一次请求：name 接口名，tail 接口名之后的路径段，body 为 JSON 请求体或 multipart 的文字字段。 */
    static final class Req {
        String method, name, tail = "", token, base, msg;
        JSONObject body = new JSONObject();
        Map<String, String> query = new HashMap<>();
        Map<String, List<String>> files = new HashMap<>();
    }

    static final int ALL = 219, TO_COLLECT = 222, TO_PAY = 223, DONE = 224, CANCELLED = 225;

    final JSONObject cfg, db;
    final Map<Integer, JSONObject> areas = new LinkedHashMap<>();
    final Map<String, JSONObject> sessions = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, LinkedList<String>> history = new HashMap<>();
    final Map<String, JSONObject> drafts = new HashMap<>();
    final List<JSONObject> orders = new ArrayList<>(), returns = new ArrayList<>();
    final File uploads;
    final Random random = new Random();
    volatile boolean paymentsSucceed;
    int seq = 5000;

    Api(File seed, File uploads) throws Exception {
        this.uploads = uploads;
        db = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        cfg = db.getJSONObject("config");
        flatten(db.getJSONObject("areas"), 0, 0, "");
        for (JSONObject c : each(db.getJSONArray("customers"))) {
            JSONArray seeded = c.getJSONArray("coupons");
            c.put("coupons", new JSONArray());
            for (JSONObject s : each(seeded)) {
                grant(c, template(s.getIntValue("couponId")));
            }
            for (JSONObject m : each(c.getJSONArray("messages"))) {
                m.put("messageId", ++seq);
                m.put("createTime", time(now()));
            }
            int n = 0;
            for (JSONObject a : each(c.getJSONArray("addresses"))) {
                n = Math.max(n, a.getIntValue("consigneeAddressId"));
            }
            seq = Math.max(seq, n);
            c.put("cart", new JSONArray());
            c.put("photoUrl", c.getString("photo").isEmpty() ? "" : "/img/" + c.getString("photo") + ".png");
            JSONObject shop = c.getJSONObject("shop");
            if (shop != null) {
                shop.put("phone", c.getString("phone"));
                shop.put("businessLicenseImg", "/img/" + shop.remove("licence") + ".png");
                JSONArray photos = new JSONArray();
                for (Object p : shop.getJSONArray("photos")) {
                    photos.add("/img/" + p + ".png");
                }
                shop.put("shopImgList", photos);
            }
            for (JSONObject o : each((JSONArray) c.remove("orders"))) {
                JSONObject d = draft(c, o.getJSONArray("items"), false);
                JSONObject order = createOrder(c, d, page(d, c, ""), o.getString("payTypeCode"));
                order.put("createTime", time(now() - o.getIntValue("daysAgo") * 86400000L));
                if (o.getIntValue("state") != TO_PAY) {
                    paid(order, c);
                }
                if (o.getIntValue("state") == DONE) {
                    order.put("orderState", DONE);
                    step(order, "已完成", "订单已确认收货");
                }
            }
        }
    }

    // ---------------------------------------------------------------- 路由

    Object handle(Req r) {
        if (!r.name.equals("getSystemConfig") && !r.name.equals("addLog") && !r.name.equals("getToken") && session(r) == null) {
            throw new Fail(10005, "token无效，请重新获取");
        }
        JSONObject b = r.body;
        switch (r.name) {
            case "getToken": return token(r);
            case "getSystemConfig": return config(r);
            case "addLog":
            case "addCustomerLocation":
                System.out.println("[backend] " + r.name + ": " + b.toJSONString());
                return "ok";
            case "getB2BHome": return home(r);
            case "getProductCategoryOrChild": return categories();
            case "getCategoryProduct": return categoryProducts(r);
            case "getProductByName": return search(r);
            case "getAllSearchByCustomerId": {
                List<JSONObject> list = new ArrayList<>();
                for (String k : searchHistory(r)) {
                    JSONObject o = new JSONObject();
                    o.put("productSearchName", k);
                    list.add(o);
                }
                return list;
            }
            case "deleteSearchLogByCustomerId":
                searchHistory(r).clear();
                return "清除成功";
            case "getProductDetail": {
                JSONObject d = new JSONObject();
                d.put("product", goods(product(b.getIntValue("productId")), r.base));
                return d;
            }
            case "saveOrUpdateCart": return saveCart(r);
            case "deleteByProductIds": {
                JSONArray cart = customer(r).getJSONArray("cart");
                List<Integer> ids = ids(b.getJSONArray("productIds"));
                cart.removeIf(i -> ids.contains(((JSONObject) i).getIntValue("productId")));
                return "删除成功";
            }
            case "getCartShopInfo": return cart(r);
            case "getShareInfo": return share(r);
            case "getRqCodeData": {
                String id = r.query.get("productId");
                if (id == null) {
                    throw new Fail(20001, "无法识别的二维码");
                }
                return r.base + "/h5/product?productId=" + product(Integer.parseInt(id)).getIntValue("productId") + "&userToken=" + r.token;
            }
            case "getFarmProductById": {
                JSONObject p = product(Integer.parseInt(r.tail));
                JSONObject d = new JSONObject();
                d.put("farmProductId", p.getIntValue("productId"));
                d.put("farmProductName", p.getString("productFullName"));
                d.put("logoImg", url(r.base, "/img/" + p.getString("img") + ".png"));
                return d;
            }
            case "getPhoneCode": {
                JSONObject c = customer(r);
                long end = b.getLongValue("endTime");
                if (b.getString("qrcodeId") == null || b.getString("qrcodeId").isEmpty()) {
                    throw new Fail(20001, "无法识别的登录二维码");
                }
                if (end > 0 && end < now()) {
                    throw new Fail(20001, "登录二维码已过期，请刷新后重试");
                }
                System.out.println("[backend] 扫码登录 qrcodeId=" + b.getString("qrcodeId") + " 由 " + c.getString("phone") + " 确认");
                r.msg = "扫码登录成功";
                return c.getString("phone");
            }
            case "getAppLoginSmsCode": return sendSms(r, r.tail, "登录");
            case "getAppSignInSmsCode":
                if (byPhone(r.tail) != null) {
                    throw new Fail(20001, "该手机号已注册，请直接登录");
                }
                return sendSms(r, r.tail, "注册");
            case "sendSmsCode":
                customer(r);
                if (byPhone(r.tail) != null) {
                    throw new Fail(20001, "该手机号已被使用");
                }
                return sendSms(r, r.tail, "修改账号");
            case "sendSmsCodeForShop": return sendSms(r, r.tail, "店铺入驻");
            case "appLogin": {
                String phone = phone(b.getString("phone"));
                checkSms(phone, b.getString("verificationCode"));
                JSONObject c = byPhone(phone);
                return login(r, c == null ? newCustomer(phone, null) : c);
            }
            case "goToExitVue":
                session(r).put("customerId", null);
                return "退出成功";
            case "updateCustomerInfo": return updateInfo(r);
            case "uploadPhoto": {
                JSONObject c = customer(r);
                c.put("photoUrl", first(r, "photoFile", "请选择头像图片"));
                return url(r.base, c.getString("photoUrl"));
            }
            case "updateCustomerLogin": {
                JSONObject c = customer(r);
                if (!c.getString("phone").equals(b.getString("oldPhone"))) {
                    throw new Fail(20001, "原手机号不正确");
                }
                String phone = phone(b.getString("phone"));
                if (byPhone(phone) != null) {
                    throw new Fail(20001, "该手机号已被使用");
                }
                checkSms(phone, b.getString("verificationCode"));
                c.put("phone", phone);
                return "修改成功";
            }
            case "getConsigneeAddressList": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject a : each(customer(r).getJSONArray("addresses"))) {
                    list.add(a.getIntValue("isDefault") == 1 ? 0 : list.size(), address(a));
                }
                return list;
            }
            case "deleteByIdAddress": {
                JSONArray list = customer(r).getJSONArray("addresses");
                JSONObject a = address(customer(r), r.tail);
                list.remove(a);
                if (a.getIntValue("isDefault") == 1 && !list.isEmpty()) {
                    list.getJSONObject(0).put("isDefault", 1);
                }
                return "删除成功";
            }
            case "addAddress":
            case "updateAddress": return saveAddress(r);
            case "getNextArea": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject a : areas.values()) {
                    if (a.getIntValue("parentId") == b.getIntValue("parentId")) {
                        list.add(a);
                    }
                }
                return list;
            }
            case "getAreaCommunity":
            case "getVillageCommunityList":
            case "getCommunityWithUniview": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : each(db.getJSONArray("communities"))) {
                    if (r.name.equals("getAreaCommunity") && !within(c.getIntValue("areaId"), Integer.parseInt(r.tail))) {
                        continue;
                    }
                    JSONObject o = new JSONObject();
                    o.put("communityId", c.getIntValue("communityId"));
                    o.put("communityName", c.getString("communityName"));
                    o.put("areaId", c.getIntValue("areaId"));
                    if (r.name.equals("getVillageCommunityList")) {
                        o.put("shopInfoId", c.getIntValue("shopInfoId"));
                        o.put("shopInfoOrCommunityName", c.getString("shopName"));
                    }
                    list.add(o);
                }
                return list;
            }
            case "getBuildingByCommunityId": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : each(db.getJSONArray("communities"))) {
                    if (c.getString("communityId").equals(r.tail)) {
                        for (JSONObject bd : each(c.getJSONArray("buildings"))) {
                            list.add(pick(bd, "buildingId", "buildingName"));
                        }
                    }
                }
                return list;
            }
            case "getNotAuditHouse": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject room : rooms()) {
                    if (room.getString("buildingId").equals(r.tail) && room.getString("ownerId") == null) {
                        list.add(pick(room, "houseId", "houseNo"));
                    }
                }
                return list;
            }
            case "singnIn": return signIn(r);
            case "addShopInfoCertification":
            case "updateShopInfoCertification": return settleIn(r);
            case "getShopInfoCertification": {
                JSONObject shop = customer(r).getJSONObject("shop");
                if (shop == null) {
                    throw new Fail(20001, "暂无入驻信息");
                }
                return shopBean(shop, r.base);
            }
            case "cartConfirmOrderPage":
            case "productConfirmOrderPage":
            case "orderDetailConfirmOrderPage": return confirm(r);
            case "walletCheck":
                customer(r);
                if (!paymentsSucceed) {
                    throw new Fail(22004, "您还未开通大管家钱包");
                }
                return "ok";
            case "payToken": {
                JSONObject d = draftOf(customer(r), r.tail);
                d.put("payToken", "PT" + UUID.randomUUID().toString().replace("-", ""));
                return d.getString("payToken");
            }
            case "submitOrderAndPaymentForCart":
            case "paymentProduct": return submit(r);
            case "orderStates": {
                customer(r);
                JSONObject o = null;
                for (JSONObject x : orders) {
                    if (x.getString("payToken") != null && r.tail.startsWith(x.getString("payToken") + "/")) {
                        o = x;
                    }
                }
                if (o == null) {
                    throw new Fail(20849, "订单不存在");
                }
                if (o.getIntValue("orderState") == TO_PAY && paymentsSucceed) {
                    paid(o, customer(r));
                }
                if (o.getIntValue("orderState") == TO_PAY || o.getIntValue("orderState") == CANCELLED) {
                    throw new Fail(20849, "订单尚未支付");
                }
                r.msg = "支付成功";
                return o.getString("orderNo");
            }
            case "getOrderList": {
                JSONObject c = customer(r);
                // 订单状态：空/0 全部，1 待支付，2 待领取，3 已完成，4 已取消
                int state = b.getIntValue("orderState");
                state = state == 0 ? ALL : state == 1 ? TO_PAY : state == 2 ? TO_COLLECT : state == 3 ? DONE : state == 4 ? CANCELLED : -1;
                List<JSONObject> list = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JSONObject o = orders.get(i);
                    if (o.getString("customerId").equals(c.getString("customerId")) && (state == ALL || o.getIntValue("orderState") == state)) {
                        list.add(orderBean(o, r.base));
                    }
                }
                return page(list, b.getIntValue("pagination"), 10);
            }
            case "getOrderDetail": return orderBean(order(r, b.getString("orderNo")), r.base);
            case "getOrderTimeLine": {
                List<Object> list = new ArrayList<>(order(r, r.tail.isEmpty() ? b.getString("orderNo") : r.tail).getJSONArray("timeLine"));
                java.util.Collections.reverse(list);
                return list;
            }
            case "cancelOrder": {
                JSONObject o = order(r, b.getString("orderNo"));
                if (o.getIntValue("orderState") != TO_PAY) {
                    throw new Fail(20001, "只有待支付的订单可以取消");
                }
                o.put("orderState", CANCELLED);
                for (JSONObject i : each(o.getJSONArray("items"))) {
                    JSONObject p = product(i.getIntValue("productId"));
                    p.put("stock", p.getIntValue("stock") + i.getIntValue("productCount"));
                }
                JSONObject cc = coupon(customer(r), o.getString("couponCustomerId"));
                if (cc != null) {
                    cc.put("state", 217);
                }
                step(o, "已取消", "订单已取消，库存与优惠券已退回");
                return "取消成功";
            }
            case "confirmReceipt": {
                JSONObject o = order(r, b.getString("orderNo"));
                if (o.getIntValue("orderState") != TO_COLLECT) {
                    throw new Fail(20001, "订单当前状态不能确认收货");
                }
                o.put("orderState", DONE);
                step(o, "已完成", "订单已确认收货");
                return "确认收货成功";
            }
            case "getVerificationCode": {
                JSONObject o = order(r, r.tail.isEmpty() ? b.getString("orderNo") : r.tail);
                if (o.getIntValue("orderState") != TO_COLLECT) {
                    throw new Fail(20001, "订单未支付或已完成");
                }
                return o.getString("verificationCode");
            }
            case "getOrderDetailsByOrderNo": return returnable(r);
            case "returnProductsByOrder": return applyReturn(r);
            case "getReturnApplyDetail": return returnBean(ret(r), r.base);
            case "cancelReturnApply": {
                JSONObject t = ret(r);
                if (t.getIntValue("applyState") != 0) {
                    throw new Fail(20001, "当前状态不能撤销申请");
                }
                t.put("applyState", 4);
                t.put("updateTime", time(now()));
                return "已撤销";
            }
            case "getCouponList": {
                // 1 或 217 未使用，2 或 218 已使用，3 或 220 已过期
                int state = b.getIntValue("couponState");
                state = state == 2 ? 218 : state == 3 ? 220 : state < 4 ? 217 : state;
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject cc : each(customer(r).getJSONArray("coupons"))) {
                    boolean expired = cc.getLongValue("end") < now();
                    int s = cc.getIntValue("state") == 218 ? 218 : expired ? 220 : 217;
                    if (s == state) {
                        list.add(couponBean(cc, r.base));
                    }
                }
                return list;
            }
            case "exchangeCoupon": {
                JSONObject c = customer(r);
                JSONObject t = null;
                for (JSONObject x : each(db.getJSONArray("couponTemplates"))) {
                    if (!x.getString("couponNo").isEmpty() && x.getString("couponNo").equalsIgnoreCase(String.valueOf(b.getString("couponNo")).trim())) {
                        t = x;
                    }
                }
                if (t == null) {
                    throw new Fail(20001, "优惠券号码不存在");
                }
                if (t.getIntValue("days") < 0) {
                    throw new Fail(20223, "优惠券已经过期");
                }
                if (t.getIntValue("remain") == 0) {
                    throw new Fail(20224, "优惠券已兑完");
                }
                for (JSONObject cc : each(c.getJSONArray("coupons"))) {
                    if (cc.getIntValue("couponId") == t.getIntValue("couponId")) {
                        throw new Fail(20001, "您已领取过该优惠券");
                    }
                }
                t.put("remain", t.getIntValue("remain") - 1);
                grant(c, t);
                return "兑换成功";
            }
            case "getMessageList": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject m : each(customer(r).getJSONArray("messages"))) {
                    list.add(0, (JSONObject) m.clone());
                    m.put("isRead", 1);
                }
                return page(list, b.getIntValue("pagination"), 10);
            }
            case "getPickUpList": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject s : each(shop(b.getIntValue("shopInfoId")).getJSONArray("selfMentions"))) {
                    JSONObject o = pick(s, "selfMentionId", "selfMentionName");
                    o.put("areaFullName", areaName(s.getIntValue("areaId")) + s.getString("address"));
                    o.put("checked", s.getIntValue("selfMentionId") == b.getIntValue("selfMentionId") ? 1 : 0);
                    list.add(o);
                }
                return list;
            }
            default:
                if (Pages.pageOf(r.name) != null) {
                    return r.base + "/h5/" + Pages.pageOf(r.name) + "?api=" + r.name + "&userToken=" + r.token + "&shopInfoId=" + b.getIntValue("shopInfoId")
                            + "&productId=" + b.getIntValue("productId") + "&noticeId=" + b.getIntValue("noticeId");
                }
        }
        throw new IllegalStateException("no such api: " + r.name);
    }

    // ---------------------------------------------------------------- 会话与用户

    JSONObject session(Req r) {
        return r.token == null ? null : sessions.get(r.token);
    }

    /** 当前登录的用户；未登录 10401，被别的设备登录挤下时先答一次 20401。 */
    JSONObject customer(Req r) {
        JSONObject s = session(r);
        if (s.getString("customerId") == null) {
            if (s.getBooleanValue("kicked")) {
                s.put("kicked", false);
                throw new Fail(20401, "您的账号已在其他设备登录，请重新登录");
            }
            throw new Fail(10401, "用户未登录");
        }
        return byId(s.getString("customerId"));
    }

    JSONObject optCustomer(Req r) {
        JSONObject s = session(r);
        return s == null || s.getString("customerId") == null ? null : byId(s.getString("customerId"));
    }

    JSONObject byId(String id) {
        for (JSONObject c : each(db.getJSONArray("customers"))) {
            if (c.getString("customerId").equals(id)) {
                return c;
            }
        }
        return null;
    }

    JSONObject byPhone(String phone) {
        for (JSONObject c : each(db.getJSONArray("customers"))) {
            if (c.getString("phone").equals(phone)) {
                return c;
            }
        }
        return null;
    }

    Object token(Req r) {
        sessions.values().removeIf(s -> s.getString("device").equals(r.tail));
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject s = new JSONObject();
        s.put("device", r.tail);
        sessions.put(token, s);
        return token;
    }

    Object config(Req r) {
        List<JSONObject> list = new ArrayList<>();
        String[][] kv = {{"currencySymbol", cfg.getString("currencySymbol")},
                {"eight_apk_download_url", r.base + "/apk/" + cfg.getString("apkFile")},
                {"broadcastingTime", cfg.getString("broadcastingTime")}};
        for (String[] p : kv) {
            JSONObject o = new JSONObject();
            o.put("key", p[0]);
            o.put("value", p[1]);
            list.add(o);
        }
        return list;
    }

    String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(20001, "请输入正确的手机号");
        }
        return phone;
    }

    /** 发验证码：打印到日志代替短信。 */
    Object sendSms(Req r, String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone(phone), new String[]{code, String.valueOf(now() + 5 * 60000)});
        System.out.println("[backend] 短信 -> " + phone + "：您的" + purpose + "验证码是 " + code + "，5分钟内有效。");
        JSONObject d = new JSONObject();
        d.put("time", 60);
        d.put("codeLength", 6);
        return d;
    }

    void checkSms(String phone, String code) {
        String[] s = sms.get(phone);
        if (s == null || !s[0].equals(code)) {
            throw new Fail(22002, "验证码错误");
        }
        if (Long.parseLong(s[1]) < now()) {
            throw new Fail(22002, "验证码已过期，请重新获取");
        }
        sms.remove(phone);
    }

    JSONObject newCustomer(String phone, String name) {
        JSONObject c = new JSONObject();
        c.put("customerId", String.valueOf(++seq));
        c.put("phone", phone);
        c.put("nickName", name == null || name.isEmpty() ? "用户" + phone.substring(7) : name);
        c.put("trueName", name == null ? "" : name);
        c.put("occupation", "");
        c.put("hobby", "");
        c.put("photoUrl", "");
        c.put("recommendCode", String.format("R%05d", random.nextInt(100000)));
        for (String k : new String[]{"addresses", "coupons", "messages", "cart"}) {
            c.put(k, new JSONArray());
        }
        for (JSONObject t : each(db.getJSONArray("couponTemplates"))) {
            if (t.getBooleanValue("newcomer")) {
                grant(c, t);
            }
        }
        message(c, "欢迎使用订货系统", "新人优惠券已放入您的账户，下单即可使用。");
        db.getJSONArray("customers").add(c);
        return c;
    }

    /** 会话绑定到用户；同一用户在别的设备上的会话被挤下。 */
    JSONObject login(Req r, JSONObject c) {
        for (JSONObject s : sessions.values()) {
            if (c.getString("customerId").equals(s.getString("customerId"))) {
                s.put("customerId", null);
                s.put("kicked", true);
            }
        }
        JSONObject s = session(r);
        s.put("customerId", c.getString("customerId"));
        s.put("kicked", false);
        JSONObject d = pick(c, "customerId", "nickName", "occupation", "hobby", "phone", "trueName", "sex", "constellation", "maritalStatus");
        d.put("userToken", r.token);
        d.put("photoUrl", url(r.base, c.getString("photoUrl")));
        d.put("shopInfoVo", c.getJSONObject("shop") == null ? null : shopBean(c.getJSONObject("shop"), r.base));
        return d;
    }

    Object updateInfo(Req r) {
        JSONObject c = customer(r);
        for (String k : new String[]{"nickName", "occupation", "hobby", "trueName", "sex", "constellation", "maritalStatus", "photoUrl"}) {
            if (r.body.containsKey(k)) {
                if (k.equals("nickName") && r.body.getString(k).trim().isEmpty()) {
                    throw new Fail(20001, "昵称不能为空");
                }
                c.put(k, r.body.get(k));
            }
        }
        return "修改成功";
    }

    void message(JSONObject c, String title, String content) {
        JSONObject m = new JSONObject();
        m.put("messageId", ++seq);
        m.put("title", title);
        m.put("content", content);
        m.put("createTime", time(now()));
        m.put("isRead", 0);
        c.getJSONArray("messages").add(m);
    }

    // ---------------------------------------------------------------- 商品

    JSONObject product(int id) {
        for (JSONObject p : each(db.getJSONArray("products"))) {
            if (p.getIntValue("productId") == id) {
                return p;
            }
        }
        throw new Fail(20001, "商品不存在");
    }

    JSONObject shop(int id) {
        for (JSONObject s : each(db.getJSONArray("shops"))) {
            if (s.getIntValue("shopInfoId") == id) {
                return s;
            }
        }
        throw new Fail(20001, "店铺不存在");
    }

    List<JSONObject> onSale() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : each(db.getJSONArray("products"))) {
            if (p.getIntValue("onSale") == 1) {
                list.add(p);
            }
        }
        return list;
    }

    /** 首页/详情用的 GoodsBean。 */
    JSONObject goods(JSONObject p, String base) {
        JSONObject g = pick(p, "productId", "productFullName", "specification", "productUnit", "salesPrice", "marketPrice");
        g.put("logoImg", url(base, "/img/" + p.getString("img") + ".png"));
        g.put("availableStore", p.getIntValue("stock"));
        g.put("existingStore", String.valueOf(p.getIntValue("stock")));
        g.put("storeInfo", "库存" + p.getIntValue("stock") + p.getString("productUnit"));
        g.put("isShowPrice", 1);
        g.put("minPayAmount", 1);
        g.put("maxPayAmount", p.getIntValue("stock"));
        return g;
    }

    /** 分类/搜索列表用的 ShopGoodsBean。 */
    JSONObject shopGoods(JSONObject p, String base) {
        JSONObject g = goods(p, base);
        g.put("productId", p.getString("productId"));
        g.put("specValNames", p.getString("specification").replaceFirst("/" + p.getString("productUnit") + "$", ""));
        g.put("storeNumber", p.getIntValue("stock"));
        g.put("note", shop(p.getIntValue("shopInfoId")).getString("shopName"));
        return g;
    }

    Object home(Req r) {
        int cursor = r.body.getIntValue("productId");
        JSONObject d = new JSONObject();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : onSale()) {
            if (p.getIntValue("productId") > cursor && list.size() < 6) {
                list.add(goods(p, r.base));
            }
        }
        d.put("productVoList", list);
        if (cursor > 0) {
            return d;
        }
        List<JSONObject> banners = new ArrayList<>(), tiles = new ArrayList<>(), labels = new ArrayList<>();
        for (JSONObject bn : each(db.getJSONArray("banners"))) {
            JSONObject o = pick(bn, "broadcastingId", "title");
            o.put("imgUrl", url(r.base, "/img/" + bn.getString("imgUrl") + ".png"));
            o.put("interlinkage", r.base + "/h5/product?productId=" + bn.getIntValue("productId"));
            banners.add(o);
        }
        for (JSONObject c : each(db.getJSONArray("categories"))) {
            JSONObject o = pick(c, "purviewCode", "productCategoryId", "productCategoryName");
            o.put("imgUrl", url(r.base, "/img/" + c.getString("img") + ".png"));
            o.put("url", "");
            tiles.add(o);
        }
        for (JSONObject l : each(db.getJSONArray("labels"))) {
            List<JSONObject> ps = new ArrayList<>();
            for (Object id : l.getJSONArray("productIds")) {
                JSONObject p = product((Integer) id);
                if (p.getIntValue("onSale") == 1) {
                    ps.add(goods(p, r.base));
                }
            }
            JSONObject o = new JSONObject();
            o.put("name", l.getString("name"));
            o.put("productVoList", ps);
            labels.add(o);
        }
        d.put("broadcastingList", banners);
        d.put("productCategoryList", tiles);
        d.put("labelList", labels);
        return d;
    }

    Object categories() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : each(db.getJSONArray("categories"))) {
            JSONObject o = new JSONObject();
            o.put("productCategoryId", c.getString("productCategoryId"));
            o.put("productCategoryName", c.getString("productCategoryName"));
            o.put("parentId", "0");
            List<JSONObject> children = new ArrayList<>();
            for (JSONObject ch : each(c.getJSONArray("children"))) {
                JSONObject t = pick(ch, "productCategoryId", "productCategoryName");
                t.put("parentId", c.getIntValue("productCategoryId"));
                t.put("isChecked", 0);
                children.add(t);
            }
            o.put("childProductCategoryList", children);
            list.add(o);
        }
        return list;
    }

    /** 某分类（可限定子分类）下的在售商品，按 id 游标每页 6 条。 */
    Object categoryProducts(Req r) {
        int top = r.body.getIntValue("productCategoryId"), child = r.body.getIntValue("childId"), cursor = r.body.getIntValue("productId");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : onSale()) {
            int cat = p.getIntValue("categoryId");
            if (child != 0 ? cat == child : cat / 100 == top) {
                all.add(p);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : all) {
            if (p.getIntValue("productId") > cursor && list.size() < 6) {
                list.add(shopGoods(p, r.base));
            }
        }
        JSONObject d = new JSONObject();
        d.put("dataCount", all.size());
        d.put("dataList", list);
        return d;
    }

    Object search(Req r) {
        String key = r.body.getString("productSearchName") == null ? "" : r.body.getString("productSearchName").trim();
        if (key.isEmpty()) {
            throw new Fail(20001, "请输入搜索关键词");
        }
        LinkedList<String> h = searchHistory(r);
        h.remove(key);
        h.addFirst(key);
        while (h.size() > 10) {
            h.removeLast();
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : onSale()) {
            if (p.getString("productFullName").toLowerCase().contains(key.toLowerCase())) {
                all.add(shopGoods(p, r.base));
            }
        }
        int page = Math.max(1, r.body.getIntValue("pagination"));
        if (page > 1 && (page - 1) * 6 >= all.size()) {
            throw new Fail(20001, "没有更多数据了");
        }
        JSONObject d = new JSONObject();
        d.put("dataCount", all.size());
        d.put("dataList", page(all, page, 6));
        d.put("pagination", page);
        d.put("nextPagination", page + 1);
        d.put("paginationCount", (all.size() + 5) / 6);
        return d;
    }

    /** 搜索历史，最新在前：登录时按用户，否则按设备。 */
    LinkedList<String> searchHistory(Req r) {
        JSONObject c = optCustomer(r);
        String key = c != null ? "c" + c.getString("customerId") : "d" + session(r).getString("device");
        return history.computeIfAbsent(key, k -> new LinkedList<>());
    }

    Object share(Req r) {
        JSONObject c = optCustomer(r);
        String code = c == null ? "" : c.getString("recommendCode");
        JSONObject d = new JSONObject();
        d.put("shareTitle", "订货系统 · 批发好货送到店");
        d.put("shareContent", "生鲜、粮油、百货一站订货，满额包邮，支持自提。");
        d.put("shareIcon", url(r.base, "/img/logo.png"));
        d.put("shareImg", url(r.base, "/img/share.png"));
        d.put("shareLink", r.base + "/h5/share?recommendCode=" + code);
        d.put("recommendCode", code);
        return d;
    }

    // ---------------------------------------------------------------- 购物车

    JSONObject cartItem(JSONObject c, int productId) {
        for (JSONObject i : each(c.getJSONArray("cart"))) {
            if (i.getIntValue("productId") == productId) {
                return i;
            }
        }
        return null;
    }

    Object saveCart(Req r) {
        JSONObject c = customer(r);
        JSONObject p = product(r.body.getIntValue("productId"));
        int count = r.body.getIntValue("productCount");
        JSONObject item = cartItem(c, p.getIntValue("productId"));
        if (count <= 0) {
            c.getJSONArray("cart").remove(item);
        } else {
            if (p.getIntValue("onSale") != 1) {
                throw new Fail(20001, "商品已下架");
            }
            if (count > p.getIntValue("stock")) {
                throw new Fail(20001, "库存不足，最多可购买" + p.getIntValue("stock") + p.getString("productUnit"));
            }
            if (item == null) {
                item = new JSONObject();
                item.put("productId", p.getIntValue("productId"));
                item.put("selectState", 1);
                c.getJSONArray("cart").add(item);
            }
            item.put("productCount", count);
        }
        JSONObject s = shop(p.getIntValue("shopInfoId"));
        JSONObject d = pick(s, "shopInfoId", "shopName");
        List<JSONObject> products = new ArrayList<>();
        for (JSONObject i : each(c.getJSONArray("cart"))) {
            if (product(i.getIntValue("productId")).getIntValue("shopInfoId") == s.getIntValue("shopInfoId")) {
                products.add(inSide(product(i.getIntValue("productId")), i.getIntValue("productCount"), i.getIntValue("selectState"), r.base));
            }
        }
        d.put("products", products);
        return d;
    }

    /** 购物车/确认订单里的 ShopCartInSideBean。 */
    JSONObject inSide(JSONObject p, int count, int selected, String base) {
        JSONObject o = goods(p, base);
        o.put("productCount", count);
        o.put("isPutSale", p.getIntValue("onSale"));
        o.put("isSaleInfo", p.getIntValue("onSale") != 1 ? "已下架" : p.getIntValue("stock") < count ? "库存不足" : "");
        o.put("isMinPay", 0);
        o.put("selectState", selected);
        return o;
    }

    boolean eligible(JSONObject p, int count) {
        return p.getIntValue("onSale") == 1 && p.getIntValue("stock") >= count && count > 0;
    }

    /** 按勾选更新购物车选择并按店铺分组：配送范围内的店铺在前，不在范围内的归 areaLimitedShopInfo；在售且有库存的商品可勾选（数量超库存也可，由去结算时拦下），总价只算勾选的。 */
    Object cart(Req r) {
        JSONObject c = customer(r);
        List<Integer> on = ids(r.body.getJSONArray("selectedProductIds")), off = ids(r.body.getJSONArray("unselectedProductIds"));
        int area = customerArea(c, null);
        Map<Integer, JSONObject> groups = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        boolean all = true, any = false;
        for (JSONObject i : each(c.getJSONArray("cart"))) {
            int id = i.getIntValue("productId");
            if (on.contains(id)) {
                i.put("selectState", 1);
            } else if (off.contains(id)) {
                i.put("selectState", 0);
            }
            JSONObject p = product(id);
            JSONObject s = shop(p.getIntValue("shopInfoId"));
            JSONObject g = groups.get(s.getIntValue("shopInfoId"));
            if (g == null) {
                g = pick(s, "shopInfoId", "shopName");
                g.put("reductionFreightInfo", "满" + s.getBigDecimal("freeFreight") + "元免运费");
                g.put("isReductionFreight", 1);
                g.put("limited", !delivers(s, area));
                g.put("products", new JSONArray());
                g.put("storeSelectState", 1);
                g.put("sum", BigDecimal.ZERO);
                g.put("ok", 0);
                groups.put(s.getIntValue("shopInfoId"), g);
            }
            boolean ok = p.getIntValue("onSale") == 1 && p.getIntValue("stock") > 0 && !g.getBooleanValue("limited");
            int sel = ok ? i.getIntValue("selectState") : 0;
            g.getJSONArray("products").add(inSide(p, i.getIntValue("productCount"), sel, r.base));
            if (ok) {
                any = true;
                g.put("ok", 1);
                all &= sel == 1;
                if (sel == 0) {
                    g.put("storeSelectState", 0);
                } else {
                    BigDecimal sum = p.getBigDecimal("salesPrice").multiply(BigDecimal.valueOf(i.getIntValue("productCount")));
                    total = total.add(sum);
                    g.put("sum", g.getBigDecimal("sum").add(sum));
                }
            }
        }
        JSONArray available = new JSONArray(), limited = new JSONArray();
        for (JSONObject g : groups.values()) {
            g.put("isFreeFreight", g.getBigDecimal("sum").compareTo(shop(g.getIntValue("shopInfoId")).getBigDecimal("freeFreight")) >= 0 ? 1 : 0);
            g.remove("sum");
            if (g.remove("ok").equals(0)) {
                g.put("storeSelectState", 0);
            }
            (Boolean.TRUE.equals(g.remove("limited")) ? limited : available).add(g);
        }
        JSONObject d = new JSONObject();
        d.put("availableShopInfo", available);
        d.put("areaLimitedShopInfo", limited);
        d.put("shopCartSelectState", any && all ? 1 : 0);
        d.put("selectProductTotalAmount", total.setScale(2, RoundingMode.HALF_UP));
        return d;
    }

    // ---------------------------------------------------------------- 地区、地址、注册、入驻

    void flatten(JSONObject a, int parent, int rank, String full) {
        String name = rank == 0 ? "" : full + a.getString("areaName");
        JSONObject n = pick(a, "areaId", "areaName");
        JSONArray children = a.getJSONArray("children");
        n.put("parentId", parent);
        n.put("rank", rank);
        n.put("isLeaf", children == null ? 1 : 0);
        n.put("isIncludeCommunity", a.getIntValue("isIncludeCommunity"));
        n.put("areaFullName", name);
        areas.put(a.getIntValue("areaId"), n);
        for (JSONObject c : each(children)) {
            flatten(c, a.getIntValue("areaId"), rank + 1, name);
        }
    }

    String areaName(int id) {
        return areas.containsKey(id) ? areas.get(id).getString("areaFullName") : "";
    }

    /** id 是否在 ancestor 之内（含自身）。 */
    boolean within(int id, int ancestor) {
        for (JSONObject a = areas.get(id); a != null; a = areas.get(a.getIntValue("parentId"))) {
            if (a.getIntValue("areaId") == ancestor) {
                return true;
            }
        }
        return false;
    }

    boolean delivers(JSONObject shop, int area) {
        if (area == 0) {
            return true;
        }
        for (Object a : shop.getJSONArray("areas")) {
            if (within(area, (Integer) a)) {
                return true;
            }
        }
        return false;
    }

    /** 判断配送范围用的地区：所选/默认收货地址，否则入驻店铺所在地区。 */
    int customerArea(JSONObject c, JSONObject address) {
        if (address == null) {
            address = findAddress(c, null);
        }
        return address != null ? address.getIntValue("areaId") : c.getJSONObject("shop") != null ? c.getJSONObject("shop").getIntValue("areaId") : 0;
    }

    JSONObject address(JSONObject c, String id) {
        JSONObject a = findAddress(c, id);
        if (a == null) {
            throw new Fail(20001, "收货地址不存在");
        }
        return a;
    }

    /** 按 id 找收货地址；id 为空时找默认地址。 */
    JSONObject findAddress(JSONObject c, String id) {
        for (JSONObject a : each(c.getJSONArray("addresses"))) {
            if (id == null ? a.getIntValue("isDefault") == 1 : a.getString("consigneeAddressId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    JSONObject address(JSONObject a) {
        JSONObject o = pick(a, "consigneeAddressId", "consigneeName", "consigneeMobile", "areaId", "detailAddress", "isDefault");
        o.put("areaFullName", areaName(a.getIntValue("areaId")));
        o.put("completeAddress", areaName(a.getIntValue("areaId")) + a.getString("detailAddress"));
        return o;
    }

    Object saveAddress(Req r) {
        JSONObject c = customer(r), b = r.body;
        JSONArray list = c.getJSONArray("addresses");
        JSONObject a = r.name.equals("updateAddress") ? address(c, b.getString("consigneeAddressId")) : new JSONObject();
        if (b.getString("consigneeName") == null || b.getString("consigneeName").trim().isEmpty()) {
            throw new Fail(20001, "请填写收货人");
        }
        if (b.getString("consigneeMobile") == null || !b.getString("consigneeMobile").matches("1\\d{10}")) {
            throw new Fail(20001, "请输入正确的手机号");
        }
        if (!areas.containsKey(b.getIntValue("areaId"))) {
            throw new Fail(20001, "请选择所在地区");
        }
        if (b.getString("detailAddress") == null || b.getString("detailAddress").trim().isEmpty()) {
            throw new Fail(20001, "请填写详细地址");
        }
        a.put("consigneeName", b.getString("consigneeName").trim());
        a.put("consigneeMobile", b.getString("consigneeMobile"));
        a.put("areaId", b.getIntValue("areaId"));
        a.put("detailAddress", b.getString("detailAddress").trim());
        if (!a.containsKey("consigneeAddressId")) {
            a.put("consigneeAddressId", String.valueOf(++seq));
            a.put("isDefault", 0);
            list.add(a);
        }
        if (b.getIntValue("isDefault") == 1 || list.size() == 1) {
            for (JSONObject x : each(list)) {
                x.put("isDefault", x == a ? 1 : 0);
            }
        } else if (a.getIntValue("isDefault") == 1 && list.size() > 1) {
            a.put("isDefault", 0);
            list.getJSONObject(list.get(0) == a ? 1 : 0).put("isDefault", 1);
        }
        return a.getString("consigneeAddressId");
    }

    List<JSONObject> rooms() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : each(db.getJSONArray("communities"))) {
            for (JSONObject bd : each(c.getJSONArray("buildings"))) {
                for (JSONObject room : each(bd.getJSONArray("rooms"))) {
                    room.put("buildingId", bd.getIntValue("buildingId"));
                    room.put("communityId", c.getIntValue("communityId"));
                    room.put("address", areaName(c.getIntValue("areaId")) + c.getString("communityName") + bd.getString("buildingName") + room.getString("houseNo"));
                    room.put("areaId", c.getIntValue("areaId"));
                    list.add(room);
                }
            }
        }
        return list;
    }

    /** 注册：街道住户表单（areaId、address）或小区住户表单（houseId 等），都要短信验证码。 */
    Object signIn(Req r) {
        JSONObject b = r.body;
        boolean house = b.getIntValue("houseId") != 0;
        String phone = phone(house ? b.getString("userPhone") : b.getString("phone"));
        String name = house ? b.getString("userName") : b.getString("name");
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(20001, "请填写姓名");
        }
        JSONObject room = null;
        if (house) {
            for (JSONObject x : rooms()) {
                if (x.getIntValue("houseId") == b.getIntValue("houseId")) {
                    room = x;
                }
            }
            if (room == null || room.getString("ownerId") != null) {
                throw new Fail(20001, "该房屋不存在或已被登记");
            }
        } else if (!areas.containsKey(b.getIntValue("areaId"))) {
            throw new Fail(20001, "请选择区域");
        } else if (b.getString("address") == null || b.getString("address").trim().isEmpty()) {
            throw new Fail(20001, "请填写详细地址");
        }
        if (byPhone(phone) != null) {
            throw new Fail(20001, "该手机号已注册，请直接登录");
        }
        checkSms(phone, b.getString("verificationCode"));
        JSONObject c = newCustomer(phone, name.trim());
        JSONObject a = new JSONObject();
        a.put("consigneeAddressId", String.valueOf(++seq));
        a.put("consigneeName", name.trim());
        a.put("consigneeMobile", phone);
        a.put("areaId", house ? room.getIntValue("areaId") : b.getIntValue("areaId"));
        a.put("detailAddress", house ? room.getString("address").substring(areaName(room.getIntValue("areaId")).length()) : b.getString("address").trim());
        a.put("isDefault", 1);
        c.getJSONArray("addresses").add(a);
        if (house) {
            room.put("ownerId", c.getString("customerId"));
        }
        for (JSONObject x : each(db.getJSONArray("customers"))) {
            if (x != c && x.getString("recommendCode").equalsIgnoreCase(String.valueOf(b.getString("recommendCode")))) {
                c.put("referrer", x.getString("customerId"));
                message(x, "推荐成功", "您推荐的用户 " + phone.substring(0, 3) + "****" + phone.substring(7) + " 已注册。");
            }
        }
        return "注册成功";
    }

    /** 入驻申请（multipart）：新申请校验验证码、创建/找到用户并登录；修改时回到待审核。 */
    Object settleIn(Req r) {
        JSONObject b = r.body;
        boolean add = r.name.equals("addShopInfoCertification");
        JSONObject c = add ? null : customer(r);
        JSONObject shop = add ? new JSONObject() : c.getJSONObject("shop");
        if (!add && (shop == null || shop.getIntValue("shopInfoId") != b.getIntValue("shopInfoId"))) {
            throw new Fail(20001, "入驻信息不存在");
        }
        for (String[] f : new String[][]{{"shopName", "请填写店铺名称"}, {"contactPerson", "请填写联系人"}, {"detailAddress", "请填写详细地址"}}) {
            if (b.getString(f[0]) == null || b.getString(f[0]).trim().isEmpty()) {
                throw new Fail(20001, f[1]);
            }
        }
        String phone = phone(b.getString("phone"));
        if (!areas.containsKey(b.getIntValue("areaId"))) {
            throw new Fail(20001, "请选择店铺所在区域");
        }
        BigDecimal acreage;
        try {
            acreage = new BigDecimal(b.getString("shopAcreage").trim());
        } catch (RuntimeException e) {
            throw new Fail(20001, "请填写正确的店铺面积");
        }
        if (add) {
            if (!r.files.containsKey("shopPermitFile")) {
                throw new Fail(20001, "请上传营业执照");
            }
            c = byPhone(phone);
            if (c != null && c.getJSONObject("shop") != null) {
                throw new Fail(20001, "该手机号已提交过入驻申请");
            }
            checkSms(phone, b.getString("verificationCode"));
            if (c == null) {
                c = newCustomer(phone, b.getString("contactPerson").trim());
            }
            shop.put("shopInfoId", ++seq);
            c.put("shop", shop);
        }
        shop.put("shopName", b.getString("shopName").trim());
        shop.put("shopAcreage", acreage);
        shop.put("contactPerson", b.getString("contactPerson").trim());
        shop.put("phone", phone);
        shop.put("areaId", b.getIntValue("areaId"));
        shop.put("detailAddress", b.getString("detailAddress").trim());
        if (r.files.containsKey("shopPermitFile")) {
            shop.put("businessLicenseImg", r.files.get("shopPermitFile").get(0));
        }
        shop.put("shopImgList", new JSONArray(new ArrayList<Object>(r.files.getOrDefault("shopImgFiles", new ArrayList<String>()))));
        shop.put("shopInfoCheckStatus", 1);
        shop.remove("checkCause");
        System.out.println("[backend] 入驻申请 " + shop.getIntValue("shopInfoId") + " " + shop.getString("shopName") + " 待审核");
        return add ? login(r, c) : shopBean(shop, r.base);
    }

    JSONObject shopBean(JSONObject shop, String base) {
        JSONObject o = pick(shop, "shopInfoId", "shopName", "shopAcreage", "contactPerson", "phone", "areaId", "detailAddress", "shopInfoCheckStatus", "checkCause");
        if (o.getString("phone") == null) {
            o.put("phone", "");
        }
        List<JSONObject> chain = new ArrayList<>();
        for (JSONObject a = areas.get(shop.getIntValue("areaId")); a != null && a.getIntValue("rank") > 0; a = areas.get(a.getIntValue("parentId"))) {
            chain.add(0, a);
        }
        o.put("areas", chain);
        o.put("shopAddress", areaName(shop.getIntValue("areaId")));
        o.put("checkStatusInfo", new String[]{"", "审核中", "审核通过", "审核未通过"}[shop.getIntValue("shopInfoCheckStatus")]);
        o.put("businessLicenseImg", url(base, shop.getString("businessLicenseImg")));
        List<String> imgs = new ArrayList<>();
        for (Object p : shop.getJSONArray("shopImgList")) {
            imgs.add(url(base, (String) p));
        }
        o.put("shopImgList", imgs);
        return o;
    }

    // ---------------------------------------------------------------- 结算、支付、订单

    JSONObject draft(JSONObject c, JSONArray items, boolean fromCart) {
        JSONObject d = new JSONObject();
        d.put("beforeOrderNo", "BO" + now() + (++seq));
        d.put("customerId", c.getString("customerId"));
        d.put("items", items);
        d.put("fromCart", fromCart);
        d.put("send", new JSONObject());
        d.put("couponCustomerId", "");
        drafts.put(d.getString("beforeOrderNo"), d);
        return d;
    }

    JSONObject draftOf(JSONObject c, String no) {
        JSONObject d = drafts.get(no);
        if (d == null || !d.getString("customerId").equals(c.getString("customerId"))) {
            throw new Fail(20001, "订单信息已失效，请重新下单");
        }
        return d;
    }

    /** 把请求里的收货地址、优惠券、各店配送方式记到预订单上。 */
    void update(JSONObject d, JSONObject c, JSONObject b) {
        String addr = b.getString("consigneeAddressId");
        if (addr != null && !addr.isEmpty()) {
            address(c, addr);
            d.put("consigneeAddressId", addr);
        }
        if (b.getString("couponCustomerId") != null) {
            d.put("couponCustomerId", b.getString("couponCustomerId"));
        }
        for (JSONObject s : each(b.getJSONArray("sendTypeParamList"))) {
            d.getJSONObject("send").put(s.getString("shopInfoId"), s);
        }
    }

    Object confirm(Req r) {
        JSONObject c = customer(r), b = r.body, d, o = null;
        String before = b.getString("beforeOrderNo");
        if (r.name.equals("orderDetailConfirmOrderPage")) {
            o = order(r, b.getString("orderNo"));
            if (o.getIntValue("orderState") != TO_PAY) {
                throw new Fail(20001, "该订单不是待支付状态");
            }
            d = draftOf(c, o.getString("beforeOrderNo"));
        } else if (before != null && !before.isEmpty()) {
            d = draftOf(c, before);
        } else {
            JSONArray items = new JSONArray();
            if (r.name.equals("productConfirmOrderPage")) {
                JSONObject i = new JSONObject();
                i.put("productId", product(b.getIntValue("productId")).getIntValue("productId"));
                i.put("productCount", Math.max(1, b.getIntValue("productCount")));
                items.add(i);
            } else {
                for (Integer id : ids(b.getJSONArray("productIds"))) {
                    JSONObject i = cartItem(c, id);
                    if (i != null) {
                        items.add(pick(i, "productId", "productCount"));
                    }
                }
            }
            if (items.isEmpty()) {
                throw new Fail(20001, "请选择要结算的商品");
            }
            d = draft(c, items, r.name.equals("cartConfirmOrderPage"));
        }
        update(d, c, b);
        JSONObject pg = page(d, c, r.base);
        if (o != null) {
            // 已下单的订单再支付：优惠券随订单已定，不再可选
            pg.put("couponUsableList", new ArrayList<>());
            pg.put("couponDisableList", new ArrayList<>());
        }
        return pg;
    }

    /**
     * 确认订单页：各店小计、运费（配送且未满包邮额时收店铺运费，自提免运费）、优惠券抵扣（未用、未过期、满额可用），
     * 实付 = 商品总额 + 运费 - 抵扣。
     */
    JSONObject page(JSONObject d, JSONObject c, String base) {
        JSONObject addr = d.getString("consigneeAddressId") == null ? null : findAddress(c, d.getString("consigneeAddressId"));
        if (addr == null) {
            addr = findAddress(c, null);
        }
        int area = customerArea(c, addr);
        Map<Integer, JSONObject> shops = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        boolean toPay = true, needAddress = false;
        for (JSONObject i : each(d.getJSONArray("items"))) {
            JSONObject p = product(i.getIntValue("productId"));
            toPay &= d.getString("orderNo") != null || eligible(p, i.getIntValue("productCount"));
            JSONObject s = shop(p.getIntValue("shopInfoId"));
            JSONObject g = shops.get(s.getIntValue("shopInfoId"));
            if (g == null) {
                g = pick(s, "shopInfoId", "shopName");
                g.put("products", new JSONArray());
                g.put("sum", BigDecimal.ZERO);
                shops.put(s.getIntValue("shopInfoId"), g);
            }
            g.getJSONArray("products").add(inSide(p, i.getIntValue("productCount"), 1, base));
            g.put("sum", g.getBigDecimal("sum").add(p.getBigDecimal("salesPrice").multiply(BigDecimal.valueOf(i.getIntValue("productCount")))));
        }
        for (JSONObject g : shops.values()) {
            JSONObject s = shop(g.getIntValue("shopInfoId"));
            JSONObject send = d.getJSONObject("send").getJSONObject(g.getString("shopInfoId"));
            int mode = send != null && send.getIntValue("sendType") == 1 ? 1 : 2;
            JSONObject point = s.getJSONArray("selfMentions").getJSONObject(0);
            for (JSONObject x : each(s.getJSONArray("selfMentions"))) {
                if (send != null && x.getIntValue("selfMentionId") == send.getIntValue("selfMentionId")) {
                    point = x;
                }
            }
            BigDecimal sum = g.getBigDecimal("sum");
            BigDecimal f = mode == 2 && sum.compareTo(s.getBigDecimal("freeFreight")) < 0 ? s.getBigDecimal("freight") : BigDecimal.ZERO;
            needAddress |= mode == 2;
            boolean limited = !delivers(s, area);
            JSONArray modes = new JSONArray();
            modes.add(mode(2, "商家配送", 0, "配送地址", addr == null ? "请选择收货地址" : areaName(addr.getIntValue("areaId")) + addr.getString("detailAddress"), "配送时间", "下单后次日送达"));
            modes.add(mode(1, "到店自提", point.getIntValue("selfMentionId"), "自提点", point.getString("selfMentionName") + "（" + point.getString("address") + "）", "自提时间", "每日 08:00-20:00"));
            g.put("distributionMode", mode);
            g.put("distributionModeInfo", mode == 2 ? "商家配送" : "到店自提：" + point.getString("selfMentionName"));
            g.put("distributionModeVoList", modes);
            g.put("freight", f.setScale(2, RoundingMode.HALF_UP));
            g.put("tips", send == null ? "" : send.getString("tips"));
            g.put("isAreaLimited", limited ? 1 : 0);
            g.put("areaLimitedInfo", limited ? "该店铺不配送到当前收货地址" : "");
            g.put("isFreeFreight", f.signum() == 0 ? 1 : 0);
            g.put("isReductionFreight", 1);
            g.put("reductionFreightInfo", "满" + s.getBigDecimal("freeFreight") + "元免运费");
            g.remove("sum");
            total = total.add(sum);
            freight = freight.add(f);
        }
        List<JSONObject> usable = new ArrayList<>(), disabled = new ArrayList<>();
        BigDecimal discount = BigDecimal.ZERO;
        String chosen = d.getString("couponCustomerId");
        d.put("couponCustomerId", "");
        for (JSONObject cc : each(c.getJSONArray("coupons"))) {
            boolean mine = cc.getString("orderNo") != null && cc.getString("orderNo").equals(d.getString("orderNo"));
            if ((cc.getIntValue("state") != 217 && !mine) || cc.getLongValue("end") < now()) {
                continue;
            }
            boolean ok = total.compareTo(cc.getBigDecimal("lowAmount")) >= 0;
            (ok ? usable : disabled).add(couponBean(cc, base));
            if (ok && cc.getString("couponCustomerId").equals(chosen)) {
                discount = cc.getBigDecimal("couponAmount").min(total);
                d.put("couponCustomerId", chosen);
            }
        }
        JSONObject o = new JSONObject();
        o.put("beforeOrderNo", d.getString("beforeOrderNo"));
        o.put("consigneeAddressId", addr == null ? "" : addr.getString("consigneeAddressId"));
        o.put("receiptAddress", addr == null ? "" : areaName(addr.getIntValue("areaId")) + addr.getString("detailAddress"));
        o.put("userName", addr == null ? c.getString("trueName") : addr.getString("consigneeName"));
        o.put("userPhone", addr == null ? c.getString("phone") : addr.getString("consigneeMobile"));
        o.put("couponCustomerId", d.getString("couponCustomerId"));
        o.put("shopList", new ArrayList<>(shops.values()));
        o.put("totalAmount", total.setScale(2, RoundingMode.HALF_UP));
        o.put("freightAmount", freight.setScale(2, RoundingMode.HALF_UP));
        o.put("discountAmount", discount.setScale(2, RoundingMode.HALF_UP));
        o.put("finalAmount", total.add(freight).subtract(discount).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP));
        o.put("couponUsableList", usable);
        o.put("couponDisableList", disabled);
        o.put("isToPay", toPay ? 1 : 0);
        o.put("isSubmitOrder", !needAddress || addr != null ? 1 : 0);
        o.put("payTypeCode", "ALIPAY_APP");
        List<JSONObject> types = new ArrayList<>();
        for (String[] t : new String[][]{{"ALIPAY_APP", "支付宝"}, {"WECHAT_APP", "微信支付"}, {"91DGJ", "大管家卡"}}) {
            JSONObject pt = new JSONObject();
            pt.put("payTypeCode", t[0]);
            pt.put("payName", t[1]);
            pt.put("image", url(base, "/img/pay_" + t[0] + ".png"));
            types.add(pt);
        }
        o.put("payTypes", types);
        return o;
    }

    JSONObject mode(int mode, String name, int pointId, String key, String value, String timeKey, String timeValue) {
        JSONObject p = new JSONObject();
        p.put("selfMentionId", pointId);
        p.put("selfMentionKey", key);
        p.put("selfMentionValue", value);
        p.put("timeKey", timeKey);
        p.put("timeValue", timeValue);
        JSONObject m = new JSONObject();
        m.put("distributionMode", mode);
        m.put("distributionModeName", name);
        m.put("sendAndSelfPoint", p);
        return m;
    }

    /** 提交并支付：按确认页建订单（待支付，扣库存，移出购物车，占用优惠券），再按支付方式交给支付方；大管家卡钱包在替身里默认未开通。 */
    Object submit(Req r) {
        JSONObject c = customer(r), b = r.body;
        JSONObject d = draftOf(c, b.getString("beforeOrderNo"));
        if (d.getString("payToken") == null || !d.getString("payToken").equals(b.getString("payToken"))) {
            throw new Fail(20001, "支付凭证无效，请重试");
        }
        update(d, c, b);
        JSONObject pg = page(d, c, r.base);
        if (pg.getIntValue("isSubmitOrder") == 0) {
            throw new Fail(20001, "请选择收货地址");
        }
        if (pg.getIntValue("isToPay") == 0) {
            throw new Fail(20001, "部分商品库存不足或已下架");
        }
        for (JSONObject s : each(pg.getJSONArray("shopList"))) {
            if (s.getIntValue("isAreaLimited") == 1) {
                throw new Fail(20001, s.getString("shopName") + "不配送到当前收货地址");
            }
        }
        String type = b.getString("payTypeCode");
        if (!"ALIPAY_APP".equals(type) && !"WECHAT_APP".equals(type) && !"91DGJ".equals(type)) {
            throw new Fail(20001, "请选择支付方式");
        }
        try {
            if (new BigDecimal(b.getString("finalAmount")).compareTo(pg.getBigDecimal("finalAmount")) != 0) {
                throw new Fail(20001, "订单金额有变化，请重新确认");
            }
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(20001, "订单金额有误");
        }
        if ("91DGJ".equals(type) && !paymentsSucceed) {
            throw new Fail(22004, "您还未开通大管家钱包");
        }
        JSONObject o = d.getString("orderNo") == null ? createOrder(c, d, pg, type) : order(r, d.getString("orderNo"));
        for (String k : new String[]{"totalAmount", "freightAmount", "discountAmount", "finalAmount", "receiptAddress", "userName", "userPhone", "couponCustomerId"}) {
            o.put(k, pg.get(k));
        }
        o.put("payTypeCode", type);
        o.put("payToken", d.getString("payToken"));
        JSONObject out = new JSONObject();
        out.put("payTypeCode", type);
        out.put("payToken", d.getString("payToken"));
        if ("91DGJ".equals(type)) {
            String pwd = b.getString("password") == null ? "" : new String(Base64.getDecoder().decode(b.getString("password")), StandardCharsets.UTF_8);
            if (!pwd.equals(cfg.getString("walletPassword"))) {
                throw new Fail(22003, "支付密码错误");
            }
            paid(o, c);
        } else if ("ALIPAY_APP".equals(type)) {
            JSONObject a = new JSONObject();
            // The Alipay app SDK expects a signed order string carrying app_id, method,
            // biz_content, sign_type, timestamp and sign. This stub returns only out_trade_no,
            // total_amount and subject, unsigned, so the string cannot start a real Alipay
            // payment.
            a.put("payInfo", "out_trade_no=" + o.getString("orderNo") + "&total_amount=" + o.getBigDecimal("finalAmount") + "&subject=订货系统订单");
            out.put("alipayPay", a);
        } else {
            JSONObject w = new JSONObject();
            w.put("appid", "YOUR_WECHAT_APP_ID");
            w.put("partnerid", "1900000109");
            w.put("prepayid", "wx" + o.getString("orderNo"));
            w.put("noncestr", Long.toHexString(random.nextLong()));
            w.put("timestamp", String.valueOf(now() / 1000));
            w.put("pkg", "Sign=WXPay");
            // WeChat Pay app payments need a sign computed over these fields with the merchant
            // key. This stub puts the upper-case hex hash code of the order number in sign, so the
            // WeChat SDK would not accept these fields as a real payment request.
            w.put("sign", Integer.toHexString(o.getString("orderNo").hashCode()).toUpperCase());
            out.put("wechatPay", w);
        }
        return out;
    }

    JSONObject createOrder(JSONObject c, JSONObject d, JSONObject pg, String type) {
        JSONObject o = new JSONObject();
        o.put("orderNo", "DD" + now() + (++seq));
        o.put("customerId", c.getString("customerId"));
        o.put("beforeOrderNo", d.getString("beforeOrderNo"));
        o.put("orderState", TO_PAY);
        o.put("createTime", time(now()));
        JSONArray items = new JSONArray();
        List<String> names = new ArrayList<>();
        for (JSONObject s : each(pg.getJSONArray("shopList"))) {
            names.add(s.getString("shopName"));
            for (JSONObject p : each(s.getJSONArray("products"))) {
                JSONObject i = pick(p, "productId", "productFullName", "specification", "salesPrice", "productCount", "productUnit");
                i.put("detailId", ++seq);
                i.put("img", "/img/" + product(p.getIntValue("productId")).getString("img") + ".png");
                items.add(i);
                JSONObject pr = product(p.getIntValue("productId"));
                pr.put("stock", pr.getIntValue("stock") - p.getIntValue("productCount"));
                if (d.getBooleanValue("fromCart")) {
                    c.getJSONArray("cart").remove(cartItem(c, p.getIntValue("productId")));
                }
            }
        }
        o.put("items", items);
        o.put("shopName", String.join("、", names));
        o.put("timeLine", new JSONArray());
        for (String k : new String[]{"totalAmount", "freightAmount", "discountAmount", "finalAmount", "receiptAddress", "userName", "userPhone", "couponCustomerId"}) {
            o.put(k, pg.get(k));
        }
        o.put("payTypeCode", type);
        JSONObject cc = coupon(c, pg.getString("couponCustomerId"));
        if (cc != null) {
            cc.put("state", 218);
            cc.put("orderNo", o.getString("orderNo"));
        }
        d.put("orderNo", o.getString("orderNo"));
        step(o, "订单已提交", "请在30分钟内完成支付");
        orders.add(o);
        return o;
    }

    void paid(JSONObject o, JSONObject c) {
        o.put("orderState", TO_COLLECT);
        o.put("verificationCode", String.format("%06d", random.nextInt(1000000)));
        step(o, "支付成功", "商家备货中，自提凭核销码 " + o.getString("verificationCode"));
        message(c, "订单支付成功", "订单 " + o.getString("orderNo") + " 已支付 ¥" + o.getBigDecimal("finalAmount") + "，商家正在备货。");
    }

    void step(JSONObject o, String title, String content) {
        JSONObject t = new JSONObject();
        t.put("createTime", time(now()));
        t.put("title", title);
        t.put("content", content);
        t.put("engineerPhone", cfg.getString("helpPhone"));
        o.getJSONArray("timeLine").add(t);
    }

    JSONObject order(Req r, String no) {
        JSONObject c = customer(r);
        for (JSONObject o : orders) {
            if (o.getString("orderNo").equals(no) && o.getString("customerId").equals(c.getString("customerId"))) {
                return o;
            }
        }
        throw new Fail(20001, "订单不存在");
    }

    JSONObject orderBean(JSONObject o, String base) {
        JSONObject b = pick(o, "orderNo", "createTime", "shopName", "totalAmount", "discountAmount", "finalAmount", "payTypeCode",
                "receiptAddress", "userName", "userPhone", "verificationCode");
        int state = o.getIntValue("orderState") - ALL;
        b.put("orderState", new int[]{0, 0, 0, 2, 1, 3, 4}[state]);
        b.put("orderStateInfo", new String[]{"", "", "", "待领取", "待支付", "已完成", "已取消"}[state]);
        b.put("freight", o.getBigDecimal("freightAmount"));
        b.put("isVipOrder", 0);
        List<JSONObject> details = new ArrayList<>();
        for (JSONObject i : each(o.getJSONArray("items"))) {
            details.add(detail(i, base));
        }
        b.put("orderDetails", details);
        b.put("returnApplyNo", "");
        for (JSONObject t : returns) {
            if (t.getString("orderNo").equals(o.getString("orderNo")) && t.getIntValue("applyState") != 4) {
                b.put("returnApplyNo", t.getString("returnApplyNo"));
            }
        }
        return b;
    }

    JSONObject detail(JSONObject i, String base) {
        JSONObject d = pick(i, "detailId", "productId", "productFullName", "specification", "salesPrice", "productCount", "productUnit");
        d.put("logoImg", url(base, i.getString("img")));
        d.put("availableStore", product(i.getIntValue("productId")).getIntValue("stock"));
        d.put("isFullGift", 0);
        d.put("isVipOrderSon", 0);
        return d;
    }

    // ---------------------------------------------------------------- 售后

    /** 未撤销的售后单里占用的明细 id -> 售后单。 */
    Map<Integer, JSONObject> inReturn(String orderNo) {
        Map<Integer, JSONObject> m = new HashMap<>();
        for (JSONObject t : returns) {
            if (t.getString("orderNo").equals(orderNo) && t.getIntValue("applyState") != 4 && t.getIntValue("applyState") != 2) {
                for (Integer id : ids(t.getJSONArray("detailIds"))) {
                    m.put(id, t);
                }
            }
        }
        return m;
    }

    JSONObject paidOrder(Req r, String no) {
        JSONObject o = order(r, no);
        if (o.getIntValue("orderState") != TO_COLLECT && o.getIntValue("orderState") != DONE) {
            throw new Fail(20001, "该订单暂不能申请售后");
        }
        return o;
    }

    Object returnable(Req r) {
        JSONObject o = paidOrder(r, r.body.getString("orderNo"));
        Map<Integer, JSONObject> busy = inReturn(o.getString("orderNo"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject i : each(o.getJSONArray("items"))) {
            JSONObject d = detail(i, r.base);
            JSONObject t = busy.get(i.getIntValue("detailId"));
            d.put("isCancel", t == null ? 1 : 0);
            d.put("cancelReason", t == null ? "" : t.getString("returnApplyDesc"));
            d.put("cancelInfo", t == null ? "" : "已申请售后（" + stateInfo(t) + "）");
            list.add(d);
        }
        JSONObject d = new JSONObject();
        d.put("applyInfo", "请勾选需要退货的商品，填写退货原因，可上传照片。退款将原路退回。");
        d.put("orderDetailList", list);
        return d;
    }

    Object applyReturn(Req r) {
        JSONObject o = paidOrder(r, r.body.getString("orderNo"));
        List<Integer> ids = new ArrayList<>();
        for (String s : String.valueOf(r.body.getString("orderDetailIds")).split(",")) {
            if (!s.trim().isEmpty() && !s.trim().equals("null")) {
                ids.add(Integer.parseInt(s.trim()));
            }
        }
        if (ids.isEmpty()) {
            throw new Fail(20001, "请勾选退货商品");
        }
        String desc = r.body.getString("returnApplyDesc");
        if (desc == null || desc.trim().isEmpty()) {
            throw new Fail(20001, "请填写退货原因");
        }
        Map<Integer, JSONObject> busy = inReturn(o.getString("orderNo"));
        BigDecimal sum = BigDecimal.ZERO;
        for (Integer id : ids) {
            JSONObject item = null;
            for (JSONObject i : each(o.getJSONArray("items"))) {
                if (i.getIntValue("detailId") == id) {
                    item = i;
                }
            }
            if (item == null || busy.containsKey(id)) {
                throw new Fail(20001, "所选商品不能申请售后");
            }
            sum = sum.add(item.getBigDecimal("salesPrice").multiply(BigDecimal.valueOf(item.getIntValue("productCount"))));
        }
        BigDecimal dis = o.getBigDecimal("totalAmount").signum() == 0 ? BigDecimal.ZERO
                : o.getBigDecimal("discountAmount").multiply(sum).divide(o.getBigDecimal("totalAmount"), 2, RoundingMode.HALF_UP);
        JSONObject t = new JSONObject();
        t.put("returnApplyNo", "TH" + now() + (++seq));
        t.put("orderNo", o.getString("orderNo"));
        t.put("detailIds", ids);
        t.put("applyState", 0);
        t.put("createTime", time(now()));
        t.put("updateTime", t.getString("createTime"));
        t.put("returnApplyDesc", desc.trim());
        t.put("imgList", r.files.getOrDefault("imgFiles", new ArrayList<String>()));
        t.put("totalSalePrice", sum.setScale(2, RoundingMode.HALF_UP));
        t.put("disAmount", dis);
        t.put("returnAmount", sum.subtract(dis).setScale(2, RoundingMode.HALF_UP));
        t.put("refundType", o.getString("payTypeCode"));
        returns.add(t);
        step(o, "申请售后", "售后单 " + t.getString("returnApplyNo") + " 已提交，等待商家审核");
        r.msg = "提交成功";
        return t.getString("returnApplyNo");
    }

    JSONObject ret(Req r) {
        for (JSONObject t : returns) {
            if (t.getString("returnApplyNo").equals(r.body.getString("returnApplyNo"))) {
                order(r, t.getString("orderNo"));
                return t;
            }
        }
        throw new Fail(20001, "售后单不存在");
    }

    String stateInfo(JSONObject t) {
        return new String[]{"待审核", "审核通过", "审核未通过", "已退款", "已撤销"}[t.getIntValue("applyState")];
    }

    Object returnBean(JSONObject t, String base) {
        JSONObject o = pick(t, "returnApplyNo", "orderNo", "applyState", "createTime", "updateTime", "returnApplyDesc", "totalSalePrice", "disAmount", "returnAmount", "refundType");
        o.put("applyStateInfo", stateInfo(t));
        List<JSONObject> imgs = new ArrayList<>(), details = new ArrayList<>();
        for (Object p : t.getJSONArray("imgList")) {
            JSONObject i = new JSONObject();
            i.put("imgUrl", url(base, (String) p));
            imgs.add(i);
        }
        for (JSONObject o2 : orders) {
            if (o2.getString("orderNo").equals(t.getString("orderNo"))) {
                for (JSONObject i : each(o2.getJSONArray("items"))) {
                    if (ids(t.getJSONArray("detailIds")).contains(i.getIntValue("detailId"))) {
                        details.add(detail(i, base));
                    }
                }
            }
        }
        o.put("imgList", imgs);
        o.put("detailVoList", details);
        return o;
    }

    // ---------------------------------------------------------------- 优惠券

    JSONObject template(int id) {
        for (JSONObject t : each(db.getJSONArray("couponTemplates"))) {
            if (t.getIntValue("couponId") == id) {
                return t;
            }
        }
        throw new Fail(20001, "优惠券不存在");
    }

    void grant(JSONObject c, JSONObject t) {
        JSONObject cc = pick(t, "couponId", "couponName", "couponAmount", "lowAmount");
        cc.put("couponCustomerId", String.valueOf(++seq));
        cc.put("state", 217);
        long now = now();
        cc.put("begin", now - 86400000L);
        cc.put("end", now + t.getIntValue("days") * 86400000L);
        c.getJSONArray("coupons").add(cc);
    }

    JSONObject coupon(JSONObject c, String id) {
        for (JSONObject cc : each(c.getJSONArray("coupons"))) {
            if (cc.getString("couponCustomerId").equals(id)) {
                return cc;
            }
        }
        return null;
    }

    JSONObject couponBean(JSONObject cc, String base) {
        JSONObject o = pick(cc, "couponCustomerId", "couponId", "couponName", "couponAmount");
        o.put("couponLowAmountInfo", "满" + cc.getBigDecimal("lowAmount") + "元可用");
        o.put("couponInfo", o.getString("couponLowAmountInfo"));
        o.put("couponDetail", "全场通用，每单限用一张");
        o.put("couponTypeInfo", "满减券");
        o.put("couponType", 1);
        o.put("couponImage", url(base, "/img/coupon.png"));
        o.put("isUsageRecord", cc.getIntValue("state") == 218 ? 1 : 0);
        o.put("beginTime", time(cc.getLongValue("begin")));
        o.put("endTime", time(cc.getLongValue("end")));
        return o;
    }

    // ---------------------------------------------------------------- 工具

    String first(Req r, String part, String missing) {
        List<String> f = r.files.get(part);
        if (f == null || f.isEmpty()) {
            throw new Fail(20001, missing);
        }
        return f.get(0);
    }

    static String url(String base, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : base + path;
    }

    /** 真实时间：经 java.util.Date 取，因为 Robolectric 把它加载的类里对 System 时钟的直接调用换成了模拟时钟。 */
    static long now() {
        return new Date().getTime();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static List<JSONObject> page(List<JSONObject> all, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return from >= all.size() ? new ArrayList<JSONObject>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<Integer> ids(JSONArray a) {
        return a == null ? new ArrayList<Integer>() : a.toJavaList(Integer.class);
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            if (from.containsKey(k)) {
                o.put(k, from.get(k));
            }
        }
        return o;
    }

    static List<JSONObject> each(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        if (a != null) {
            for (Object o : a) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }
}
