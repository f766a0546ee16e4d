// Stand-in backend: the takeaway shop hub, shop list and the shop-level renewal with its pay page, from the takeaway_* tables.
package cn.cyrenia.stub;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TakeawayMethods {
    private TakeawayMethods() {}

    public static void register(Backend b) {
        // shopId "" (first use) picks the app's first takeaway shop.
        b.method("getTakeawayShopSource", p -> {
            Map<String, Object> shop = shop(p);
            if (shop == null) return Backend.fail("暂无关联店铺").with("shopId", "");
            String shopId = Backend.text(shop.get("shopId"));
            List<Map<String, Object>> orders = Backend.find("takeaway_orders", "shopId", shopId);
            int processing = 0, unreplied = 0;
            for (Map<String, Object> o : orders) if (in(o, "orderStatus", "1", "2")) processing++;
            for (Map<String, Object> c : Backend.find("takeaway_comments", "shopId", shopId))
                if (Backend.text(c.get("replyContent")).isEmpty()) unreplied++;
            boolean undone = false;
            for (Map<String, Object> o : orders) undone |= in(o, "orderStatus", "1", "2", "3");
            int low = 0;
            for (Map<String, Object> prod : Backend.find("takeaway_products", "shopId", shopId))
                if (TakeawayProductsMethods.lowStock(shop, prod)) low = 1;
            return Backend.ok().withAll(shop).withAll(level(shop))
                    .with("isUndoneOrder", undone ? "1" : "0").with("orderProcessing", String.valueOf(processing))
                    .with("userEvaluate", String.valueOf(unreplied)).with("isEnoughStock", low)
                    .with("haveShopQRCodeUrl", Backend.text(shop.get("shopQRCodeUrl")).isEmpty() ? "0" : "1")
                    .with("shopLevelPayType", payTypes(p.str("appId")));
        });

        // Finished, refunded and cancelled today, from the times the order operations stamp; haveTodayEarn "1" when there are any.
        b.method("getTodayNumberEarn", p -> {
            double income = 0;
            int finished = 0, refunded = 0, cancelled = 0;
            for (Map<String, Object> o : Backend.find("takeaway_orders", "appId", p.str("appId"), "shopId", p.str("shopId"))) {
                if (today(o, "finishTime") && in(o, "orderStatus", "4")) {
                    finished++;
                    income += Double.parseDouble(Backend.text(o.get("incomePrice")));
                }
                if (today(o, "refundTime")) refunded++;
                else if (today(o, "cancelTime")) cancelled++;
            }
            String money = String.format("%.2f", income);
            return Backend.ok().with("finishOrder", String.valueOf(finished)).with("factMoney", money)
                    .with("haveTodayEarn", finished + refunded + cancelled > 0 ? "1" : "0")
                    .with("todayIncome", money).with("todayRefund", String.valueOf(refunded)).with("todayCancel", String.valueOf(cancelled));
        });

        // isRest is the state to set: 1 opens the shop, 0 rests it.
        b.method("setShopState", p -> {
            Map<String, Object> shop = shop(p);
            if (shop == null || !in(p.map, "isRest", "0", "1")) return Backend.fail("设置店铺状态失败！");
            shop.put("isOpen", p.str("isRest"));
            return Backend.ok();
        });

        b.method("setAutoTakingOrder", p -> {
            Map<String, Object> shop = shop(p);
            if (shop == null || !in(p.map, "isAutoTakingOrder", "0", "1")) return Backend.fail("设置失败");
            shop.put("isAutoTakingOrder", p.str("isAutoTakingOrder"));
            return Backend.ok();
        });

        b.method("getTakeawayShopList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : Backend.find("takeaway_shops", "appId", p.str("appId")))
                if (Backend.text(s.get("shopName")).contains(p.str("keyWord").trim())) rows.add(s);
            return Backend.paged(p, "shopList", rows);
        });

        // A renewal pay order for one level and price; paid only once the pay page confirms it.
        b.method("submitTakeawayShopLevelOrder", p -> {
            Map<String, Object> shop = shop(p);
            Map<String, Object> price = Backend.first("takeaway_level_prices", "appId", p.str("appId"),
                    "levelType", p.str("levelType"), "priceType", p.str("priceType"));
            if (shop == null || price == null) return Backend.fail("提交失败");
            String id = Backend.nextId("takeaway_level_orders", "payOrderId");
            Map<String, Object> order = new LinkedHashMap<>(price);
            order.put("payOrderId", id);
            order.put("shopId", shop.get("shopId"));
            order.put("paid", "0");
            order.put("applied", "0");
            Backend.table("takeaway_level_orders").add(order);
            return Backend.ok().with("payUrl", Backend.url("/takeaway/pay?payOrderId=" + id));
        });

        // The pay page: shows the order and, on 支付, asks /takeaway/pay/result and hands the answer to the app's bridge.
        b.page("/takeaway/pay", "text/html; charset=utf-8", q -> {
            Map<String, Object> o = Backend.first("takeaway_level_orders", "payOrderId", q.str("payOrderId"));
            if (o == null) return "<html><body>订单不存在</body></html>";
            return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + o.get("shopLevelName") + " " + o.get("typeName")
                    + "</h3><p>¥" + o.get("price") + "</p><button onclick=\"pay()\">支付</button><script>function pay(){"
                    + "fetch('/takeaway/pay/result?payOrderId=" + o.get("payOrderId") + "').then(function(r){return r.text();})"
                    + ".then(function(t){requestFromJs.jsRequest(t);});}</script></body></html>";
        });

        // Unpaid unless the order was marked paid (only tests do); paid extends the shop's level once.
        b.page("/takeaway/pay/result", "application/json; charset=utf-8", q -> {
            Map<String, Object> o = Backend.first("takeaway_level_orders", "payOrderId", q.str("payOrderId"));
            if (o == null || !"1".equals(Backend.text(o.get("paid")))) return Backend.toJson(new Backend.Reply().with("status", "01").with("msg", "未支付"));
            if (!"1".equals(Backend.text(o.get("applied")))) {
                extend(Backend.first("takeaway_shops", "shopId", o.get("shopId")), o);
                o.put("applied", "1");
            }
            return Backend.toJson(new Backend.Reply().with("status", "00").with("msg", "支付成功"));
        });
    }

    /** The app's takeaway shop named by shopId, or its first one when shopId is empty. */
    static Map<String, Object> shop(Params p) {
        if (p.str("shopId").isEmpty()) return Backend.first("takeaway_shops", "appId", p.str("appId"));
        return Backend.first("takeaway_shops", "appId", p.str("appId"), "shopId", p.str("shopId"));
    }

    /** True when the field's text is one of the values. */
    static boolean in(Map<String, Object> row, String field, String... values) {
        for (String v : values) if (v.equals(Backend.text(row.get(field)))) return true;
        return false;
    }

    /** True when the "yyyy-MM-dd HH:mm:ss" field is today. */
    static boolean today(Map<String, Object> row, String field) {
        return Backend.text(row.get(field)).startsWith(LocalDate.now().toString());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> levels(Map<String, Object> shop) {
        return (List<Map<String, Object>>) shop.get("levels");
    }

    /** The level fields of the shop detail: status "1" while some level has not ended, else "3" (expired). */
    private static Map<String, Object> level(Map<String, Object> shop) {
        List<Object> ends = new ArrayList<>();
        Map<String, Object> latest = null;
        for (Map<String, Object> l : levels(shop)) {
            ends.add(new Backend.Reply().with("expireLevelTime", l.get("endDate")).with("levelName", l.get("levelName")));
            if (!LocalDate.parse(Backend.text(l.get("endDate"))).isBefore(LocalDate.now())
                    && (latest == null || Backend.text(l.get("endDate")).compareTo(Backend.text(latest.get("endDate"))) < 0)) latest = l;
        }
        return new Backend.Reply().with("shopLevelEndTime", ends).with("shopLevelStatus", latest == null ? "3" : "1")
                .with("shopLevelLatestEndLevelName", latest == null ? "" : latest.get("levelName"))
                .with("shopLevelLatestEndDayNum", latest == null ? "0"
                        : String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(Backend.text(latest.get("endDate"))))));
    }

    /** The renewal prices grouped by level: [{levelType, shopLevelName, level:[{priceType, typeName, price}]}]. */
    private static List<Object> payTypes(String appId) {
        Map<String, Backend.Reply> byLevel = new LinkedHashMap<>();
        for (Map<String, Object> pr : Backend.find("takeaway_level_prices", "appId", appId)) {
            Backend.Reply l = byLevel.computeIfAbsent(Backend.text(pr.get("levelType")), k -> new Backend.Reply()
                    .with("levelType", k).with("shopLevelName", pr.get("shopLevelName")).with("level", new ArrayList<>()));
            ((List<Object>) l.get("level")).add(new Backend.Reply().with("priceType", pr.get("priceType"))
                    .with("typeName", pr.get("typeName")).with("price", pr.get("price")));
        }
        return new ArrayList<>(byLevel.values());
    }

    /** Adds the paid days to the level (from today when it has ended), adding the level if the shop lacks it. */
    private static void extend(Map<String, Object> shop, Map<String, Object> paid) {
        Map<String, Object> l = null;
        for (Map<String, Object> x : levels(shop)) if (Backend.text(x.get("levelType")).equals(Backend.text(paid.get("levelType")))) l = x;
        if (l == null) {
            l = new LinkedHashMap<>();
            l.put("levelType", paid.get("levelType"));
            l.put("levelName", paid.get("shopLevelName"));
            l.put("endDate", LocalDate.now().minusDays(1).toString());
            levels(shop).add(l);
        }
        LocalDate end = LocalDate.parse(Backend.text(l.get("endDate")));
        if (end.isBefore(LocalDate.now())) end = LocalDate.now();
        l.put("endDate", end.plusDays(Long.parseLong(Backend.text(paid.get("days")))).toString());
    }
}
