// Stand-in backend: voucher (virtual) orders and their consume codes, and the girl-hood orders consumed from a scan.
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VirtualOrdersMethods {
    private VirtualOrdersMethods() {}

    public static void register(Backend b) {
        // In: orderStatus ("-2" all, "4" unpaid, "7" unused, "8" used, "9" expired, "5" refund asked, "6" refunded),
        // keyword (search: number, contact or one of the codes), currPage, pageSize.
        // Out: orders (newest first, only the user's bound groups), count, badges unfilled (unused), unconfirmed (unpaid), refundCount.
        b.method("orderList_virtual", p -> {
            String tab = p.str("orderStatus"), k = p.str("keyword").trim();
            List<Map<String, Object>> rows = new ArrayList<>(), all = visible(p);
            for (Map<String, Object> o : all) {
                String vs = Backend.text(o.get("ordersVirtualStatus")), refund = Backend.text(o.get("refundStatus"));
                boolean inTab = tab.isEmpty() || tab.equals("-2") || tab.equals("4") && vs.equals("1") || tab.equals("7") && vs.equals("2")
                        || tab.equals("8") && vs.equals("3") || tab.equals("9") && vs.equals("4")
                        || tab.equals("5") && OrdersMethods.asked(refund) || tab.equals("6") && refund.equals("5");
                if (inTab && (ResolveRows.matches(o, k, "number", "contactName", "contactPhone") || codeOf(o, k) != null)) rows.add(o);
            }
            int unused = 0, refundAsked = 0;
            for (Map<String, Object> o : all) {
                if (Backend.text(o.get("ordersVirtualStatus")).equals("2")) unused++;
                if (OrdersMethods.asked(Backend.text(o.get("refundStatus")))) refundAsked++;
            }
            return Backend.paged(p, "orders", ResolveRows.newestFirst(rows, "createTime")).with("unfilled", unused)
                    .with("unconfirmed", ResolveRows.count(all, "ordersVirtualStatus", "1")).with("refundCount", refundAsked);
        });
        // In: number (or orderId). Out: orderDetail with its consume codes, validity, use time and rule.
        b.method("orderDetail_virtual", p -> {
            Map<String, Object> o = Backend.first("orders", "appId", p.str("appId"), "isVirtual", "1", "number", p.str("number"));
            if (o == null) o = Backend.first("orders", "appId", p.str("appId"), "isVirtual", "1", "orderId", p.str("orderId"));
            return o == null ? Backend.fail("订单不存在") : Backend.ok().with("orderDetail", o);
        });
        // In: code. Out: orders = the order holding that code, the code first (isRelatedFirst "1" when the order has more),
        // then the order's other codes; each row carries its consumerCode and isUse.
        b.method("validateConponCode", p -> {
            String code = p.str("code").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : Backend.find("orders", "appId", p.str("appId"), "isVirtual", "1")) {
                if (code.isEmpty() || codeOf(o, code) == null) continue;
                List<?> codes = (List<?>) o.get("consumptionCode");
                rows.add(row(o, codeOf(o, code), codes.size() > 1 ? "1" : ""));
                for (Object c : codes)
                    if (!code.equals(Backend.text(Backend.map(c).get("consumerCode")))) rows.add(row(o, Backend.map(c), ""));
            }
            return Backend.list("orders", rows, rows.size());
        });
        // In: code. Effect: the code is used; numberCode counts the codes left; the order is used once none is left.
        // Refused for a used code, an unpaid, expired or cancelled order, and while a refund is asked or done.
        b.method("verificationVirtualCode", p -> {
            for (Map<String, Object> o : Backend.find("orders", "appId", p.str("appId"), "isVirtual", "1")) {
                Map<String, Object> c = codeOf(o, p.str("code").trim());
                if (c == null) continue;
                String refund = Backend.text(o.get("refundStatus"));
                if (!"2".equals(Backend.text(o.get("ordersVirtualStatus"))) || OrdersMethods.asked(refund) || refund.equals("5")) return Backend.fail("该订单不能使用消费码");
                if (!ResolveRows.move(c, "isUse", "1", "0")) return Backend.fail("消费码已使用");
                int left = 0;
                for (Object x : (List<?>) o.get("consumptionCode")) if (!"1".equals(Backend.text(Backend.map(x).get("isUse")))) left++;
                o.put("numberCode", String.valueOf(left));
                if (left == 0) o.put("ordersVirtualStatus", "3");
                return Backend.ok("使用成功");
            }
            return Backend.fail("消费码不存在");
        });
        // In: orderType, orderId. Out: the order's number, consumerCode, validEndTime, isUse, status ("10" to consume, "30" done, "40" cancelled), productList.
        b.method("getGirlHoodOrderDetail", p -> {
            Map<String, Object> o = girlHoodOrder(p);
            return o == null ? Backend.fail("订单不存在") : Backend.ok().withAll(o);
        });
        // In: orderType, orderId, consumerCode. Effect: isUse "1", status "30"; only for the order's own code while it waits ("10").
        b.method("getGirlHoodOrderConsume", p -> {
            Map<String, Object> o = girlHoodOrder(p);
            if (o == null || !p.str("consumerCode").equals(Backend.text(o.get("consumerCode")))) return Backend.fail("消费码不存在");
            if (!ResolveRows.move(o, "status", "30", "10")) return Backend.fail("该订单不能核销");
            o.put("isUse", "1");
            return Backend.ok("核销成功");
        });
    }

    /** The app's voucher orders in the groups the user bound (all groups when none bound). */
    private static List<Map<String, Object>> visible(Params p) {
        List<String> groups = OrdersMethods.bound(p);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Backend.find("orders", "appId", p.str("appId"), "isVirtual", "1"))
            if (groups.isEmpty() || groups.contains(Backend.text(o.get("groupId")))) out.add(o);
        return out;
    }

    /** The order's consume code entry with that code, or null. */
    private static Map<String, Object> codeOf(Map<String, Object> order, String code) {
        for (Object c : (List<?>) order.get("consumptionCode"))
            if (!code.isEmpty() && code.equals(Backend.text(Backend.map(c).get("consumerCode")))) return Backend.map(c);
        return null;
    }

    /** A code lookup row: the order with one code's consumerCode and isUse. */
    private static Map<String, Object> row(Map<String, Object> order, Map<String, Object> code, String relatedFirst) {
        Map<String, Object> r = new LinkedHashMap<>(order);
        r.put("consumerCode", code.get("consumerCode"));
        r.put("isUse", code.get("isUse"));
        r.put("isRelatedFirst", relatedFirst);
        return r;
    }

    private static Map<String, Object> girlHoodOrder(Params p) {
        return Backend.first("girlHoodOrders", "appId", p.str("appId"), "orderType", p.str("orderType"), "orderId", p.str("orderId"));
    }
}
