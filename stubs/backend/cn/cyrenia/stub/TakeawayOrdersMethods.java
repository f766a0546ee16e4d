// Stand-in backend: takeaway orders, their delivery, refunds and the shop's reviews, from the takeaway_* tables.
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TakeawayOrdersMethods {
    private TakeawayOrdersMethods() {}

    public static void register(Backend b) {
        // type "0" all, "1".."6" by orderStatus; keyWord: the order's id, or part of its number, user name or phone.
        b.method("getOrderList", p -> {
            String type = p.str("type"), key = p.str("keyWord").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : Backend.find("takeaway_orders", "appId", p.str("appId"), "shopId", p.str("shopId")))
                if (("0".equals(type) || TakeawayMethods.in(o, "orderStatus", type))
                        && (key.equals(Backend.text(o.get("orderId"))) || ResolveRows.matches(o, key, "number", "userName", "userPhone")))
                    rows.add(o);
            return Backend.paged(p, "orderList", ResolveRows.newestFirst(rows, "createTime"));
        });

        b.method("getTakeawayOrderMarker", p -> {
            List<Map<String, Object>> rows = Backend.find("takeaway_orders", "appId", p.str("appId"), "shopId", p.str("shopId"));
            return Backend.ok().with("waitSureOrder", String.valueOf(ResolveRows.count(rows, "orderStatus", "1")))
                    .with("waitSendOrder", String.valueOf(ResolveRows.count(rows, "orderStatus", "2")))
                    .with("sendingOrder", String.valueOf(ResolveRows.count(rows, "orderStatus", "3")))
                    .with("refundOrder", String.valueOf(ResolveRows.count(rows, "orderStatus", "5")));
        });

        // type: 4 accept, -1 cancel, 2 stock ready (self-pickup), 6 delivered / picked up, 7 self-pickup done.
        b.method("setOrderState", p -> {
            Map<String, Object> o = order(p);
            if (o == null) return Backend.fail("订单不存在");
            boolean pickup = TakeawayMethods.in(o, "deliveryType", "4");
            boolean done;
            switch (p.str("type")) {
                case "4": done = ResolveRows.move(o, "orderStatus", "2", "1"); break;
                case "-1":
                    done = ResolveRows.move(o, "orderStatus", "6", "1", "2");
                    if (done) o.put("cancelTime", Backend.now());
                    break;
                case "2":
                    done = pickup && TakeawayMethods.in(o, "orderStatus", "2") && ResolveRows.move(o, "isSelfTakeOk", "1", "0");
                    break;
                case "6": done = ResolveRows.move(o, "orderStatus", "4", pickup ? "2" : "3"); break;
                case "7": done = pickup && ResolveRows.move(o, "orderStatus", "4", "2"); break;
                default: done = false;
            }
            if (done && TakeawayMethods.in(o, "orderStatus", "4")) o.put("finishTime", Backend.now());
            return ResolveRows.operated(done);
        });

        // type 1 agrees (the order is refunded and closed), 2 refuses with a reason (the order goes back to its state).
        b.method("setOrderRefundState", p -> {
            Map<String, Object> o = order(p);
            if (o == null || !TakeawayMethods.in(o, "refundStatus", "1", "3")) return Backend.fail("退单状态已改变，请刷新");
            boolean full = TakeawayMethods.in(o, "refundStatus", "1");
            if ("1".equals(p.str("type"))) {
                o.put("refundStatus", full ? "2" : "4");
                o.put("orderStatus", full ? "6" : o.get("statusBeforeRefund"));
                o.put("refundTime", Backend.now());
                return Backend.ok("已同意退单");
            }
            if (!"2".equals(p.str("type"))) return Backend.fail("处理失败");
            if (p.str("reason").trim().isEmpty()) return Backend.fail("请输入驳回原因");
            o.put("refundStatus", "0");
            o.put("orderStatus", o.get("statusBeforeRefund"));
            o.put("rejectReason", p.str("reason"));
            return Backend.ok("已驳回退单");
        });

        // What the platform keeps of the order: 5% service, the shop's management rate, the delivery fee by who delivers;
        // an order a promoter brought pays the shop's promotion rate, of which the platform's service takes its share.
        b.method("getTakeawayOrderPlatformInfo", p -> {
            Map<String, Object> o = order(p);
            Map<String, Object> shop = TakeawayMethods.shop(p);
            if (o == null || shop == null) return Backend.fail("订单不存在");
            double pay = num(o.get("payPrice")), fee = num(o.get("deliveryPrice"));
            double promote = Backend.text(o.get("promoterId")).isEmpty() ? 0 : pay * num(shop.get("promoteRate"));
            boolean platformDelivers = TakeawayMethods.in(o, "deliveryType", "1", "2");
            return Backend.ok().with("payPrice", o.get("payPrice")).with("platformCouponMoney", o.get("couponPrice"))
                    .with("platformMoney", money(pay * 0.05)).with("platformManagerMoney", money(pay * num(shop.get("managerRate"))))
                    .with("platformDeliverMoney", money(platformDelivers ? fee : 0)).with("shopDeliverMoney", money(platformDelivers ? 0 : fee))
                    .with("pormoteMoney", money(promote)).with("pormoteServiceMoney", money(promote * num(shop.get("promoteServiceRate"))))
                    .with("takeAwaySettleType", shop.get("takeAwaySettleType"));
        });

        b.method("getSendWay", p -> Backend.paged(p, "sendList", Backend.find("takeaway_send_ways", "appId", p.str("appId"))));

        // The courier's fee: Dada 5 + tip (+1 a kg over 3 kg, +1 insured), third party 6 + tip.
        b.method("getSendFree", p -> {
            Map<String, Object> o = order(p);
            if (o == null || !TakeawayMethods.in(o, "orderStatus", "1", "2")) return Backend.fail("订单状态已改变，请刷新");
            if (!TakeawayMethods.in(p.map, "sendType", "1", "2")) return Backend.fail("该配送方式无配送费");
            return Backend.ok().with("sendFree", money(fee(p)));
        });

        // Dispatches the order (from "1" it is accepted too): delivering, by the chosen way.
        b.method("getAcceptSend", p -> {
            Map<String, Object> o = order(p);
            if (Backend.first("takeaway_send_ways", "appId", p.str("appId"), "sendType", p.str("sendType")) == null)
                return Backend.fail("请选择配送方式");
            if (o == null || !ResolveRows.move(o, "orderStatus", "3", "1", "2")) return Backend.fail("订单状态已改变，请刷新");
            boolean dada = "1".equals(p.str("sendType"));
            o.put("deliveryType", p.str("sendType"));
            o.put("isDelivery", "1");
            o.put("riderState", "3".equals(p.str("sendType")) ? "0" : "1");
            o.put("dadaRiderState", dada ? "1" : "0");
            o.put("sendTip", p.str("sendTip"));
            o.put("sendFee", "3".equals(p.str("sendType")) ? "" : money(fee(p)));
            return Backend.ok("配送成功");
        });

        // Cancels a Dada delivery no rider has taken yet: the order waits for dispatch again.
        b.method("dataCancelOrder", p -> {
            Map<String, Object> o = order(p);
            if (o == null || !TakeawayMethods.in(o, "deliveryType", "1") || !TakeawayMethods.in(o, "orderStatus", "3"))
                return Backend.fail("该订单不是达达配送中的订单");
            if (!TakeawayMethods.in(o, "dadaRiderState", "1")) return Backend.fail("骑手已接单，不能取消配送");
            o.put("orderStatus", "2");
            o.put("deliveryType", "0");
            o.put("isDelivery", "0");
            o.put("riderState", "0");
            o.put("dadaRiderState", "0");
            o.put("sendFee", "");
            return Backend.ok("已取消配送");
        });

        b.method("dataAddTips", p -> {
            Map<String, Object> o = order(p);
            double tips = p.dbl("tips", -1);
            if (o == null || !TakeawayMethods.in(o, "deliveryType", "1") || !TakeawayMethods.in(o, "orderStatus", "3"))
                return Backend.fail("该订单不是达达配送中的订单");
            if (tips <= 0) return Backend.fail("打赏金额不正确");
            o.put("sendTip", money(num(o.get("sendTip")) + tips));
            return Backend.ok("追加打赏成功");
        });

        // type 1 finished today, 2 refunded today, 3 cancelled today.
        b.method("getTodayOrderListByType", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : Backend.find("takeaway_orders", "appId", p.str("appId"), "shopId", p.str("shopId"))) {
                boolean refunded = TakeawayMethods.today(o, "refundTime");
                switch (p.str("type")) {
                    case "1": if (TakeawayMethods.today(o, "finishTime") && TakeawayMethods.in(o, "orderStatus", "4")) rows.add(o); break;
                    case "2": if (refunded) rows.add(o); break;
                    case "3": if (!refunded && TakeawayMethods.today(o, "cancelTime")) rows.add(o); break;
                    default: break;
                }
            }
            return Backend.paged(p, "orderList", ResolveRows.newestFirst(rows, "createTime"));
        });

        // scoreType "0" all, "1".."5" stars.
        b.method("getUserComment", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Backend.find("takeaway_comments", "appId", p.str("appId"), "shopId", p.str("shopId")))
                if ("0".equals(p.str("scoreType")) || p.str("scoreType").equals(String.valueOf(Math.round(num(c.get("totalScore"))))))
                    rows.add(ResolveRows.withPictures(c));
            return Backend.paged(p, "commList", ResolveRows.newestFirst(rows, "commTime"));
        });

        // type 1 replies to an unanswered review, 2 changes the reply.
        b.method("getReplyComment", p -> {
            Map<String, Object> c = Backend.first("takeaway_comments", "appId", p.str("appId"), "commentId", p.str("commentId"));
            if (c == null) return Backend.fail("评论不存在");
            if (p.str("commentText").trim().isEmpty()) return Backend.fail("请输入回复内容");
            boolean replied = !Backend.text(c.get("replyContent")).isEmpty();
            if ("1".equals(p.str("type")) == replied) return Backend.fail(replied ? "该评论已回复" : "该评论尚未回复");
            c.put("replyContent", p.str("commentText"));
            return Backend.ok("回复成功");
        });
    }

    private static Map<String, Object> order(Params p) {
        return Backend.first("takeaway_orders", "appId", p.str("appId"), "orderId", p.str("orderId"));
    }

    private static double fee(Params p) {
        double tip = p.dbl("sendTip", 0);
        if ("2".equals(p.str("sendType"))) return 6 + tip;
        return 5 + tip + Math.max(0, Math.ceil(p.dbl("orderWeight", 0) - 3)) + ("1".equals(p.str("keepValue")) ? 1 : 0);
    }

    static double num(Object v) {
        try { return Double.parseDouble(Backend.text(v)); } catch (NumberFormatException e) { return 0; }
    }

    static String money(double v) { return String.format("%.2f", v); }
}
