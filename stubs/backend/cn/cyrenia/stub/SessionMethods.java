// Stand-in backend: merchant login, the user's apps and their figures, the version check, member statistics and order-push polling, answered from the store.
package cn.cyrenia.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Tables: users, apps (base.json); app_version (start.json: appType, versionCode, url, agencyId); member rows of
 * the members module, whose createTime ("yyyy-MM-dd HH:mm:ss") and activeDays (["yyyy-MM-dd", ...]) give the
 * member figures; each module's own tables give the grid's badges and the pushes.
 */
public final class SessionMethods {
    private SessionMethods() {}

    public static void register(Backend b) {
        // In: userName, password, deviceToken. Out: userId, userName (the nick name when set), userType, headFace.
        b.method("login", p -> {
            Map<String, Object> u = Backend.first("users", "userName", p.str("userName"), "password", p.str("password"));
            if (u == null || p.str("password").isEmpty()) return Backend.fail("用户名或密码错误");
            u.put("deviceToken", p.str("deviceToken"));
            String nick = Backend.text(u.get("nickName"));
            return Backend.ok("登录成功")
                    .with("userId", Backend.text(u.get("userId")))
                    .with("userName", nick.isEmpty() ? Backend.text(u.get("userName")) : nick)
                    .with("userType", Backend.text(u.get("userType")))
                    .with("headFace", Backend.text(u.get("headFace")));
        });

        // In: userId, userType. Out: appList [{appId, appName, iconURL, vipLevel}], the apps the user manages.
        b.method("appList", p -> {
            List<Map<String, Object>> apps = new ArrayList<>();
            for (Map<String, Object> app : apps(p.str("userId"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String k : new String[]{"appId", "appName", "iconURL", "vipLevel"}) item.put(k, Backend.text(app.get(k)));
                apps.add(item);
            }
            return Backend.ok().with("appList", apps);
        });

        // In: appId, userId, userType, takeawayShopId, shopId, payReadLastTime. Out: the app's figures and powers.
        b.method("appInfo", p -> {
            Map<String, Object> app = app(p);
            if (app == null) return Backend.fail("应用不存在");
            String today = LocalDate.now().toString();
            int members = 0, newMembers = 0, active = 0, activeToday = 0;
            for (Map<String, Object> m : Backend.find("member", "appId", p.str("appId"))) {
                members++;
                if (Backend.text(m.get("createTime")).startsWith(today)) newMembers++;
                List<String> days = activeDays(m);
                if (!days.isEmpty()) active++;
                if (days.contains(today)) activeToday++;
            }
            Backend.Reply r = Backend.ok();
            for (String k : new String[]{"appId", "appName", "iconURL", "vipLevel", "moneyFlag", "smsStock", "todaySmsUsed"})
                r.with(k, Backend.text(app.get(k)));
            for (String k : new String[]{"priceAccuracy", "isBlacklist", "isUserLevelPower", "isManagerUserPower", "haveXmppServicePower"})
                r.with(k, app.get(k));
            return r.with("totalActive", String.valueOf(active)).with("todayActive", String.valueOf(activeToday))
                    .with("totalMember", String.valueOf(members)).with("todayMember", String.valueOf(newMembers));
        });

        // In: as appInfo + versionCode. Out: modulesList [{mouduleType, number (pending work), isEnoughStock (1 = low)}].
        b.method("appInfo2", p -> {
            Map<String, Object> app = app(p);
            if (app == null) return Backend.fail("应用不存在");
            List<Map<String, Object>> modules = new ArrayList<>();
            for (Object type : (List<?>) app.get("modules")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("mouduleType", Backend.text(type));
                m.put("number", badge(Backend.text(type), p));
                m.put("isEnoughStock", lowStock(Backend.text(type), p) ? 1 : 0);
                modules.add(m);
            }
            return Backend.list("modulesList", modules, modules.size());
        });

        // In: appType, appVersionCode, agencyId. Out: flag "1" and url of the newest package when it is newer, else flag "0".
        b.method("update", p -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> v : Backend.find("app_version", "appType", p.str("appType"), "agencyId", p.str("agencyId")))
                if (newest == null || code(v) > code(newest)) newest = v;
            if (newest == null || code(newest) <= p.integer("appVersionCode", 0)) return Backend.ok().with("flag", "0").with("url", "");
            String url = Backend.text(newest.get("url"));
            return Backend.ok().with("flag", "1").with("url", url.startsWith("/") ? Backend.url(url) : url);
        });

        // The installation package of the newest version: a placeholder zip naming its version code.
        b.page("/apk/yygy_ass.apk", "application/vnd.android.package-archive", q -> {
            long newest = 0;
            for (Map<String, Object> v : Backend.find("app_version")) newest = Math.max(newest, code(v));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("versionCode.txt"));
                zip.write(String.valueOf(newest).getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        });

        // In: appId, startTime, endTime ("yyyy-MM-dd"). Out: data [{createDay, newActive, totalActive}] for the days with new
        // active members, newest first; a member counts as active from the first of its activeDays.
        b.method("getDayActiveUserStats", p -> stats(p, "newActive", "totalActive", m -> {
            List<String> days = activeDays(m);
            return days.isEmpty() ? null : Collections.min(days);
        }));

        // As getDayActiveUserStats, from the members' registration days: data [{createDay, newUser, totalUser}].
        b.method("getDayNewUserStats", p -> stats(p, "newUser", "totalUser", m -> {
            String created = Backend.text(m.get("createTime"));
            return created.length() < 10 ? null : created.substring(0, 10);
        }));

        // In: userId, appIds (comma list), appId, lastTime, userType. Out: queryTime (now), pushList [{pushType, orderId,
        // title, summary}] and formMsg [FormMsgVo] of the records the apps got after lastTime.
        b.method("orderSketch", p -> {
            String now = Backend.now(), last = p.str("lastTime");
            List<Map<String, Object>> pushes = new ArrayList<>(), formMsgs = new ArrayList<>();
            for (String appId : p.csv("appIds")) {
                if (last.isEmpty()) break;
                for (Object[] kind : PUSHES)
                    for (Map<String, Object> r : Backend.find((String) kind[0], "appId", appId, kind[6], kind[7] == null ? appId : kind[7]))
                        if (newer(r.get(kind[1]), last))
                            pushes.add(push((Integer) kind[2], r.get(kind[3]), r.get(kind[4]), "您有新的" + kind[5] + ": " + Backend.text(r.get(kind[4]))));
                for (Map<String, Object> r : Backend.find("formResults", "appId", appId)) {
                    Map<String, Object> form = Backend.first("forms", "appId", appId, "formId", r.get("formId"));
                    if (newer(r.get("subTime"), last) && form != null && "1".equals(Backend.text(form.get("needPush"))))
                        pushes.add(push(7, r.get("formResultId"), form.get("formName"), "您有新的表单数据: " + Backend.text(form.get("formName"))));
                }
                for (Map<String, Object> reply : Backend.find("formReplies")) {
                    Map<String, Object> r = Backend.first("formResults", "appId", appId, "formResultId", reply.get("answerId"));
                    if (r == null || !newer(reply.get("replyTime"), last)) continue;
                    Map<String, Object> msg = new LinkedHashMap<>();
                    msg.put("formId", r.get("formId"));
                    msg.put("msgId", reply.get("replyId"));
                    msg.put("msgTitle", Backend.text(reply.get("replyContent")));
                    msg.put("formResultId", r.get("formResultId"));
                    msg.put("formResultUrl", FormsMethods.answerUrl(r));
                    formMsgs.add(msg);
                }
            }
            return Backend.ok().with("queryTime", now).with("pushList", pushes).with("formMsg", formMsgs);
        });
    }

    /** Records that become pushes: table, time field, pushType, id field, name field, kind, and a field's value they have. */
    private static final Object[][] PUSHES = {
            {"orders", "createTime", 599, "orderId", "number", "虚拟订单", "isVirtual", "1"},
            {"orders", "createTime", 600, "orderId", "number", "商品订单", "isVirtual", "0"},
            {"hotelOrders", "payTime", 601, "orderId", "roomTypeName", "酒店订单", "appId", null},
            {"liveOrders", "createTime", 602, "orderId", "serviceName", "生活预约订单", "appId", null},
            {"infoReleases", "publishTime", 603, "infoReleaseId", "title", "信息发布", "appId", null},
            {"payReadOrders", "createTime", 604, "number", "name", "付费阅览订单", "appId", null},
    };

    /** The apps the user manages. */
    static List<Map<String, Object>> apps(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> user = Backend.first("users", "userId", userId);
        if (user != null) for (Object id : (List<?>) user.get("appIds")) {
            Map<String, Object> app = Backend.first("apps", "appId", id);
            if (app != null) out.add(app);
        }
        return out;
    }

    /** The app named by appId when the user manages it, else null. */
    private static Map<String, Object> app(Params p) {
        for (Map<String, Object> app : apps(p.str("userId"))) if (Backend.text(app.get("appId")).equals(p.str("appId"))) return app;
        return null;
    }

    /** The pending work a module's tile shows; 0 for modules without a count. */
    private static int badge(String type, Params p) {
        int n = 0;
        String appId = p.str("appId");
        switch (type) {
            case "1": // goods orders to confirm or to ship, and refund requests
                for (Map<String, Object> r : Backend.find("orders", "appId", appId, "isVirtual", "0"))
                    if ("0".equals(Backend.text(r.get("status"))) || "1".equals(Backend.text(r.get("status")))
                            || "1".equals(Backend.text(r.get("refundStatus")))) n++;
                break;
            case "2": // voucher orders whose refund is asked
                n = Backend.find("orders", "appId", appId, "isVirtual", "1", "refundStatus", "1").size();
                break;
            case "3": // pay-read orders since the list was last seen
                for (Map<String, Object> r : Backend.find("payReadOrders", "appId", appId))
                    if (!p.has("payReadLastTime") || newer(r.get("createTime"), p.str("payReadLastTime"))) n++;
                break;
            case "4": // posts waiting for the audit
                for (Map<String, Object> r : Backend.find("infoReleases", "appId", appId, "auditStatus", "0"))
                    if (!"1".equals(Backend.text(r.get("isDelete")))) n++;
                break;
            case "5": // service bookings waiting for confirmation
                n = Backend.find("liveOrders", "appId", appId, "status", "0").size();
                break;
            case "6": // hotel bookings waiting for confirmation
                n = Backend.find("hotelOrders", "appId", appId, "orderState", "0").size();
                break;
            case "7": // takeaway orders waiting for confirmation in the chosen (else the first) takeaway shop
                Map<String, Object> shop = firstOr("takeaway_shops", appId, p.str("takeawayShopId"));
                if (shop != null) n = Backend.find("takeaway_orders", "shopId", shop.get("shopId"), "orderStatus", "1").size();
                break;
            case "8": // unread answers of the forms that need reading
                for (Map<String, Object> r : Backend.find("formResults", "appId", appId, "readStatus", 0)) {
                    Map<String, Object> form = Backend.first("forms", "appId", appId, "formId", r.get("formId"));
                    if (form != null && "1".equals(Backend.text(form.get("needRead")))) n++;
                }
                break;
            case "12": // lesson orders the shops received, to confirm
            case "13": // the app's own lesson orders, to confirm
                n = Backend.find("lessonOrders", "appId", appId, "orderType", "12".equals(type) ? "2" : "1", "status", 0).size();
                break;
            case "14": // errands under way (to accept .. delivering)
                for (Map<String, Object> r : Backend.find("errands_order", "appId", appId)) {
                    int status = Integer.parseInt(Backend.text(r.get("status")));
                    if (status >= 0 && status <= 3) n++;
                }
                break;
            default:
                break;
        }
        return n;
    }

    /** The stock warning of the takeaway (7) or mall (10) shop the request names, else of the app's first such shop. */
    private static boolean lowStock(String type, Params p) {
        if ("7".equals(type)) {
            Map<String, Object> shop = firstOr("takeaway_shops", p.str("appId"), p.str("takeawayShopId"));
            if (shop != null) for (Map<String, Object> prod : Backend.find("takeaway_products", "shopId", shop.get("shopId")))
                if (TakeawayProductsMethods.lowStock(shop, prod)) return true;
        } else if ("10".equals(type)) {
            Map<String, Object> shop = firstOr("mall_shops", p.str("appId"), p.str("shopId"));
            if (shop != null) for (Map<String, Object> prod : Backend.find("mall_products", "shopId", shop.get("shopId")))
                if ("1".equals(MallMethods.view(prod).get("isEnoughStock"))) return true;
        }
        return false;
    }

    /** The app's shop with the given id, or its first shop when the id is empty. */
    private static Map<String, Object> firstOr(String table, String appId, String shopId) {
        return shopId.isEmpty() ? Backend.first(table, "appId", appId) : Backend.first(table, "appId", appId, "shopId", shopId);
    }

    private static long code(Map<String, Object> version) {
        return Long.parseLong(Backend.text(version.get("versionCode")));
    }

    @SuppressWarnings("unchecked")
    private static List<String> activeDays(Map<String, Object> member) {
        Object days = member.get("activeDays");
        return days instanceof List ? (List<String>) days : Collections.emptyList();
    }

    private static boolean newer(Object time, String last) {
        return Backend.text(time).compareTo(last) > 0;
    }

    private static Map<String, Object> push(int type, Object orderId, Object title, String summary) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pushType", type);
        m.put("orderId", Backend.text(orderId));
        m.put("title", Backend.text(title));
        m.put("summary", summary);
        return m;
    }

    /** Per-day counts of the app's members by the day fn gives each (null = not counted), with running totals. */
    private static Map<String, Object> stats(Params p, String dayKey, String totalKey, java.util.function.Function<Map<String, Object>, String> fn) {
        List<String> days = new ArrayList<>();
        for (Map<String, Object> m : Backend.find("member", "appId", p.str("appId"))) {
            String day = fn.apply(m);
            if (day != null) days.add(day);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (LocalDate d = LocalDate.parse(p.str("endTime")); !d.isBefore(LocalDate.parse(p.str("startTime"))); d = d.minusDays(1)) {
            int added = 0, total = 0;
            for (String day : days) {
                if (day.equals(d.toString())) added++;
                if (day.compareTo(d.toString()) <= 0) total++;
            }
            if (added == 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("createDay", d.toString());
            row.put(dayKey, added);
            row.put(totalKey, total);
            data.add(row);
        }
        return Backend.ok().with("data", data);
    }
}
