// Stand-in backend: lesson orders, the merchant's own (orderType 1) and those its shops received (orderType 2).
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LessonsMethods {
    private LessonsMethods() {}

    /** Status texts: -1 cancelled, 0 unconfirmed, 1 booked, 3 done. */
    private static final Map<String, String> STATUS = Map.of("-1", "已取消", "0", "未确认", "1", "已预约", "3", "已完成");

    public static void register(Backend b) {
        // In: orderType, status (-2 all), keyword (number, course, shop or phone), currPage, pageSize.
        // Out: orderList (newest first, only the user's bound groups), count.
        b.method("getLessonOrderList", p -> {
            List<String> groups = OrdersMethods.bound(p);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : Backend.find("lessonOrders", "appId", p.str("appId"), "orderType", p.str("orderType"))) {
                if ((groups.isEmpty() || groups.contains(Backend.text(o.get("groupId")))) && (p.str("status").equals("-2") || p.str("status").equals(Backend.text(o.get("status"))))
                        && ResolveRows.matches(o, p.str("keyword"), "number", "productName", "shopName", "contactPhone")) rows.add(o);
            }
            return Backend.paged(p, "orderList", ResolveRows.newestFirst(rows, "createTime"));
        });
        // In: orderId. Out: the order's fields at top level.
        b.method("getLessonOrderDetail", p -> {
            Map<String, Object> o = Backend.first("lessonOrders", "appId", p.str("appId"), "id", p.str("orderId"));
            return o == null ? Backend.fail("订单不存在") : Backend.ok().withAll(o);
        });
        // type 1: status "1" confirms an unconfirmed order, "-1" cancels and "3" finishes an unconfirmed or booked one.
        // type 2: sets the merchant's remark.
        b.method("operateLessonOrder", p -> {
            Map<String, Object> o = Backend.first("lessonOrders", "appId", p.str("appId"), "id", p.str("orderId"));
            if (o == null) return Backend.fail("订单不存在");
            if (p.str("type").equals("2")) {
                o.put("remark", p.str("remark"));
                return Backend.ok("操作成功");
            }
            String to = p.str("status"), from = Backend.text(o.get("status"));
            List<String> allowed = to.equals("1") ? List.of("0") : to.equals("-1") || to.equals("3") ? List.of("0", "1") : List.of();
            if (!allowed.contains(from)) return Backend.fail("订单状态已变化, 请刷新");
            o.put("status", Integer.parseInt(to));
            o.put("statusStr", STATUS.get(to));
            return Backend.ok("操作成功");
        });
    }
}
