// Stand-in backend: hotel bookings, from the hotelOrders and hotels tables.
package cn.cyrenia.stub;

import java.util.List;
import java.util.Map;

public final class HotelMethods {
    private HotelMethods() {}

    public static void register(Backend b) {
        // type: -2 all, -1..4 by orderState, 7 with a refund; sourceIds = hotel shopIDs ("" all); the search adds keyword.
        b.method("getHotelOrder", p -> {
            List<Map<String, Object>> mine = ResolveRows.ofSources(p, "hotelOrders");
            return ResolveRows.tab(p, mine, "reserveHotelOrderList", "orderState", "refundSchedule", "7", "payTime",
                    "orderNumber", "contactName", "contactPhone")
                    .with("waitSureCount", ResolveRows.count(mine, "orderState", "0"))
                    .with("waitComeCount", ResolveRows.count(mine, "orderState", "1"))
                    .with("refundCount", ResolveRows.count(mine, "refundSchedule", "1"));
        });

        b.method("getHotelOrderDetail", p -> ResolveRows.detail(p, "hotelOrders"));

        // type: 1 reject (rejectReason), 3 confirm, 4 check in, 5 check out, 6 refuse the refund, 7 agree to it (cancels).
        b.method("operationHotelOrder", p -> {
            Map<String, Object> r = ResolveRows.booking(p, "hotelOrders");
            boolean done;
            switch (p.str("type")) {
                case "1":
                    if (p.str("rejectReason").trim().isEmpty()) return Backend.fail("请输入驳回原因");
                    done = ResolveRows.reject(p, r, "orderState");
                    break;
                case "3": done = ResolveRows.move(r, "orderState", "1", "0"); break;
                case "4": done = ResolveRows.move(r, "orderState", "2", "1"); break;
                case "5": done = ResolveRows.move(r, "orderState", "3", "2"); break;
                case "6": done = ResolveRows.move(r, "refundSchedule", "3", "1"); break;
                case "7": done = ResolveRows.agreeRefund(r, "refundSchedule", "orderState"); break;
                default: done = false;
            }
            return ResolveRows.operated(done);
        });

        // A booking not yet paid: priceType "1" takes price off the order price, "2" adds it.
        b.method("newChangeOrderPrice", p -> {
            Map<String, Object> r = ResolveRows.booking(p, "hotelOrders");
            double price = p.dbl("price", -1), base = r == null ? 0 : Double.parseDouble(Backend.text(r.get("orderPrice")));
            int priceType = p.integer("priceType", 0);
            if (r == null || !"-1".equals(Backend.text(r.get("orderState")))) return Backend.fail("订单状态已改变，不能改价");
            if (price < 0 || priceType < 1 || priceType > 2 || priceType == 1 && price > base) return Backend.fail("改价金额不正确");
            r.put("discountType", priceType);
            r.put("discountPrice", String.format("%.2f", price));
            r.put("actualPrice", String.format("%.2f", priceType == 1 ? base - price : base + price));
            return Backend.ok("改价成功");
        });

        b.method("getAllHotel", p -> ResolveRows.sources(p, "hotels", "hotelList", "2"));
    }
}
