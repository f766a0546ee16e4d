// Stand-in backend: goods orders — order lists, detail, confirm / cancel / ship, price change, refunds, merchant groups, product page, order page; answered from the store.
package cn.cyrenia.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class OrdersMethods {
    private OrdersMethods() {}

    /** Order status texts of the order page. */
    private static final Map<String, String> STATUS = Map.of("-1", "已取消", "0", "未确认", "1", "待发货", "2", "已发货", "3", "已完成", "4", "未付款");

    public static void register(Backend b) {
        // In: orderStatus ("-2" all, a status, "5" refund asked, "6" refunded), keyword, currPage, pageSize.
        // Out: orders (newest first, only the user's bound groups), count, and the badges unfilled, unconfirmed, refundCount.
        b.method("orderList", p -> {
            List<Map<String, Object>> all = visible(p), rows = new ArrayList<>();
            String st = p.str("orderStatus"), k = p.str("keyword");
            int unfilled = 0, unconfirmed = 0, refundAsked = 0;
            for (Map<String, Object> o : all) {
                String status = Backend.text(o.get("status")), refund = Backend.text(o.get("refundStatus"));
                if (status.equals("1")) unfilled++;
                if (status.equals("0")) unconfirmed++;
                if (asked(refund)) refundAsked++;
                boolean match = st.equals("-2") || st.isEmpty() || (st.equals("5") ? asked(refund) : st.equals("6") ? refund.equals("5") : status.equals(st));
                if (match && (k.isEmpty() || (Backend.text(o.get("number")) + "|" + Backend.text(o.get("contactPhone")) + "|"
                        + Backend.text(o.get("contactName"))).contains(k))) rows.add(0, o);
            }
            return Backend.paged(p, "orders", rows).with("unfilled", unfilled).with("unconfirmed", unconfirmed).with("refundCount", refundAsked);
        });
        // In: number and/or orderId. Out: orderDetail.
        b.method("orderDetail", p -> {
            Map<String, Object> o = order(p.str("appId"), p.str("orderId"), p.str("number"));
            return o == null ? Backend.fail("订单不存在") : Backend.ok().with("orderDetail", o);
        });
        // business.ws: status "1" confirms an unconfirmed order, "-1" cancels an unconfirmed, unpaid or unshipped one (with reason).
        // helper.ws: status "2" ships a confirmed order with carrier logId, tracking number logNum and sendRemark.
        b.method("handleOrder", p -> {
            Map<String, Object> o = order(p.str("appId"), p.str("id"), null);
            if (o == null) return Backend.fail("订单不存在");
            String to = p.str("status"), from = Backend.text(o.get("status"));
            List<String> allowed = to.equals("1") ? List.of("0") : to.equals("-1") ? List.of("0", "1", "4") : to.equals("2") ? List.of("1") : List.of();
            if (!allowed.contains(from)) return Backend.fail("订单状态已变化, 请刷新");
            if (to.equals("2") && !List.of("0", "4").contains(Backend.text(o.get("refundStatus")))) return Backend.fail("请先处理退款申请");
            o.put("status", to);
            if (to.equals("-1")) o.put("reason", p.str("reason"));
            if (to.equals("2")) {
                o.put("logId", p.str("logId"));
                o.put("logNum", p.str("logNum"));
                o.put("sendRemark", p.str("sendRemark"));
            }
            return Backend.ok("操作成功");
        });
        // In: orderId, price (the adjustment), priceType (1 reduce, 2 increase); only for unconfirmed or unpaid orders.
        // Effect: discountType, discountPrice and totalPrice = originalPrice + postage - jiFenPrice -/+ price.
        b.method("changeOrderPrice", p -> {
            Map<String, Object> o = order(p.str("appId"), p.str("orderId"), null);
            if (o == null) return Backend.fail("订单不存在");
            if (!List.of("0", "4").contains(Backend.text(o.get("status")))) return Backend.fail("该订单不能改价");
            BigDecimal price = money(p.str("price")), total = money(o.get("originalPrice")).add(money(o.get("postage"))).subtract(money(o.get("jiFenPrice")));
            total = p.integer("priceType", 1) == 2 ? total.add(price) : total.subtract(price);
            if (total.signum() < 0) return Backend.fail("优惠金额不能大于订单金额");
            o.put("discountType", p.integer("priceType", 1));
            o.put("discountPrice", price.toPlainString());
            o.put("totalPrice", total.toPlainString());
            return Backend.ok("修改价格成功");
        });
        // In: orderId. Out: the order's refund request (refundType, refundStatus, refundPrice, refundReason, ...).
        b.method("getOrderRefundStatus", p -> {
            Map<String, Object> o = order(p.str("appId"), p.str("orderId"), null);
            if (o == null) return Backend.fail("订单不存在");
            return Backend.ok().withAll(Backend.map(o.get("refund"))).with("refundStatus", o.get("refundStatus"));
        });
        // In: orderId, refundStatus ("5" agree, "4" refuse with refuseReason, "2" return address seller*). Only while the request is open.
        b.method("confirmRefundStatus", p -> {
            Map<String, Object> o = order(p.str("appId"), p.str("orderId"), null);
            if (o == null) return Backend.fail("订单不存在");
            String to = p.str("refundStatus"), from = Backend.text(o.get("refundStatus"));
            Map<String, Object> refund = Backend.map(o.get("refund"));
            boolean ok = to.equals("5") || to.equals("4") ? asked(from) : to.equals("2") && from.equals("1") && Backend.text(refund.get("refundType")).equals("5");
            if (!ok) return Backend.fail("退款状态已变化, 请刷新");
            o.put("refundStatus", to);
            for (String key : List.of("refuseReason", "sellerPhone", "sellerUserName", "sellerAddress"))
                if (p.has(key)) refund.put(key, p.str(key));
            return Backend.ok("操作成功");
        });
        // In: userId. Out: groupList of the app, bindIds (the groups whose orders the user sees, comma list).
        b.method("getGroup", p -> Backend.ok().with("groupList", Backend.find("orderGroups", "appId", p.str("appId")))
                .with("bindIds", String.join(",", bound(p))));
        // In: userId, groupIds (comma list). Effect: the order lists show only these groups' orders.
        b.method("bindGroup", p -> {
            if (p.csv("groupIds").isEmpty()) return Backend.fail("请至少选择一个组");
            Backend.table("productGroupBindings").removeAll(Backend.find("productGroupBindings", "appId", p.str("appId"), "userId", p.str("userId")));
            Backend.table("productGroupBindings").add(new Backend.Reply().with("appId", p.str("appId")).with("userId", p.str("userId"))
                    .with("groupIds", p.csv("groupIds")));
            return Backend.ok("保存成功");
        });
        // In: id (product), appId. Out: the product's page fields at top level.
        b.method("products_share", p -> {
            Map<String, Object> prod = Backend.first("buyProducts", "appId", p.str("appId"), "id", p.str("id"));
            return prod == null ? Backend.fail("商品不存在") : Backend.ok().withAll(prod);
        });
        // The order page (share link and logistics page): number, state, goods and shipping.
        b.page("/order", "text/html; charset=utf-8", q -> {
            Map<String, Object> o = Backend.first("orders", "orderId", q.str("orderId"));
            if (o == null) return "<html><body>订单不存在</body></html>";
            StringBuilder s = new StringBuilder("<html><body><h3>订单号: ").append(o.get("number")).append("</h3><p>")
                    .append(STATUS.getOrDefault(Backend.text(o.get("status")), "")).append("</p><ul>");
            for (Object item : (List<?>) o.get("products")) s.append("<li>").append(Backend.map(item).get("name")).append("</li>");
            s.append("</ul>");
            if (!Backend.text(o.get("logId")).isEmpty())
                s.append("<p>物流: ").append(carrier(Backend.text(o.get("logId")))).append(" ").append(o.get("logNum")).append("</p>");
            return s.append("</body></html>").toString();
        });
    }

    /** Refund asked and not settled: applied, returning goods, refunding. */
    static boolean asked(String refundStatus) { return Arrays.asList("1", "2", "3").contains(refundStatus); }

    /** The app's goods orders in the groups the user bound (all groups when none bound), oldest first. */
    private static List<Map<String, Object>> visible(Params p) {
        List<String> groups = bound(p);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Backend.find("orders", "appId", p.str("appId"), "isVirtual", "0"))
            if (groups.isEmpty() || groups.contains(Backend.text(o.get("groupId")))) out.add(o);
        return out;
    }

    /** The group ids whose orders the user sees (empty: all groups). */
    static List<String> bound(Params p) {
        Map<String, Object> row = Backend.first("productGroupBindings", "appId", p.str("appId"), "userId", p.str("userId"));
        List<String> ids = new ArrayList<>();
        if (row != null) for (Object id : (List<?>) row.get("groupIds")) ids.add(Backend.text(id));
        return ids;
    }

    /** The app's order by orderId, else by number; its share link and (with a carrier) logistics page are filled in. */
    static Map<String, Object> order(String appId, String orderId, String number) {
        Map<String, Object> o = orderId == null || orderId.isEmpty() ? null : Backend.first("orders", "appId", appId, "orderId", orderId);
        if (o == null && number != null && !number.isEmpty()) o = Backend.first("orders", "appId", appId, "number", number);
        if (o != null) {
            o.put("shareURL", pageUrl(o));
            o.put("logisticUrl", Backend.text(o.get("logId")).isEmpty() ? "" : pageUrl(o));
        }
        return o;
    }

    private static String pageUrl(Map<String, Object> o) { return Backend.url("/order?orderId=" + Backend.text(o.get("orderId"))); }

    private static BigDecimal money(Object v) {
        String s = Backend.text(v).trim();
        return (s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s)).setScale(2, RoundingMode.HALF_UP);
    }

    /** A carrier's name from the app's own transport.json. */
    private static String carrier(String id) throws Exception {
        String json = new String(Files.readAllBytes(Backend.root().toPath().resolve("src/main/assets/transport.json")), StandardCharsets.UTF_8);
        for (Object c : (List<?>) Backend.json(json))
            if (id.equals(Backend.text(Backend.map(c).get("id")))) return Backend.text(Backend.map(c).get("name"));
        return id;
    }
}
