// Stand-in backend: errand (跑腿) orders of an app, answered from table errands_order.
package cn.cyrenia.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Table errands_order: one row per order with the fields of ErrandsOrderDetailVo plus appId, orderId and cancelTime.
 * status: -1 to pay, 0 to accept, 1 to pick up, 2 picking up, 3 delivering, 5 done, 6 cancelled.
 */
public final class ErrandsMethods {
    private ErrandsMethods() {}

    public static void register(Backend b) {
        // Out: orderCount = orders under way (0..3); today's income (paid orders made today, less refunds),
        // refunds and number of cancels, counted from the orders.
        b.method("getErrandsStat", p -> {
            String today = day(0);
            int underWay = 0, cancels = 0;
            double income = 0, refund = 0;
            for (Map<String, Object> o : orders(p.str("appId"))) {
                int status = status(o);
                double refunded = status == 6 ? money(o.get("refundPrice")) : 0;
                if (status >= 0 && status <= 3) underWay++;
                if (status != -1 && Backend.text(o.get("createTime")).startsWith(today))
                    income += money(o.get("totalPrice")) - refunded;
                if (status == 6 && Backend.text(o.get("cancelTime")).startsWith(today)) {
                    cancels++;
                    refund += refunded;
                }
            }
            return Backend.ok().with("orderCount", underWay).with("todayExpectedIncome", fmt(income))
                    .with("todayRefund", fmt(refund)).with("todayCancel", String.valueOf(cancels));
        });

        // In: status (-2 all), keyword (names, phones, order number), currPage, pageSize. Out: orderList, count; newest first.
        b.method("getErrandsOrderList", p -> {
            int status = p.integer("status", -2);
            String kw = p.str("keyword").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : orders(p.str("appId"))) {
                if (status != -2 && status(o) != status) continue;
                if (!kw.isEmpty() && !(has(o, "pickUserName", kw) || has(o, "pickUserPhone", kw) || has(o, "receiveUserName", kw)
                        || has(o, "receiveUserPhone", kw) || has(o, "number", kw))) continue;
                rows.add(o);
            }
            rows.sort((x, y) -> Backend.text(y.get("createTime")).compareTo(Backend.text(x.get("createTime"))));
            return Backend.paged(p, "orderList", rows);
        });

        // In: orderId. Out: the order's fields at top level.
        b.method("getErrandsOrderDetail", p -> {
            Map<String, Object> o = order(p);
            return o == null ? Backend.fail("订单不存在") : Backend.ok().withAll(o);
        });

        // In: orderId, cancelReason, refundType (1 part: refundPrice / 2 full), refundPrice. Out: ok-only.
        // Only orders under way (0..3) can be cancelled; they become 6 with refundStatus 1.
        b.method("cancelErrandsOrder", p -> {
            Map<String, Object> o = order(p);
            if (o == null) return Backend.fail("订单不存在");
            if (status(o) < 0 || status(o) > 3) return Backend.fail("该订单当前不能取消");
            if (p.str("cancelReason").trim().isEmpty()) return Backend.fail("请填写取消原因");
            double total = money(o.get("totalPrice"));
            double price = p.integer("refundType", 1) == 2 ? total : p.dbl("refundPrice", 0);
            if (price <= 0 || price > total) return Backend.fail("退款金额应大于0且不超过实付金额");
            o.put("status", 6);
            o.put("refundStatus", 1);
            o.put("refundPrice", fmt(price));
            o.put("cancelReason", p.str("cancelReason").trim());
            o.put("cancelTime", Backend.now());
            return Backend.ok("取消成功");
        });
    }

    /** The app's orders; a seeded row gets createTime (and cancelTime) from daysAgo + clock (and cancelDaysAgo). */
    static List<Map<String, Object>> orders(String appId) {
        List<Map<String, Object>> rows = Backend.find("errands_order", "appId", appId);
        for (Map<String, Object> o : rows) {
            if (o.get("createTime") == null)
                o.put("createTime", day(((Number) o.get("daysAgo")).intValue()) + " " + o.get("clock"));
            if (o.get("cancelTime") == null && o.get("cancelDaysAgo") != null)
                o.put("cancelTime", day(((Number) o.get("cancelDaysAgo")).intValue()) + " " + o.get("clock"));
        }
        return rows;
    }

    private static Map<String, Object> order(Params p) {
        for (Map<String, Object> o : orders(p.str("appId")))
            if (Backend.text(o.get("orderId")).equals(p.str("orderId"))) return o;
        return null;
    }

    private static int status(Map<String, Object> o) { return Integer.parseInt(Backend.text(o.get("status"))); }

    private static boolean has(Map<String, Object> o, String field, String kw) { return Backend.text(o.get(field)).contains(kw); }

    private static double money(Object v) {
        try { return Double.parseDouble(Backend.text(v)); } catch (NumberFormatException e) { return 0; }
    }

    private static String fmt(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    /** The date daysAgo days before today, "yyyy-MM-dd". */
    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
