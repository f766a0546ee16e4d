// Stand-in backend: service bookings from the liveOrders and liveShops tables, and the saved source bindings.
package cn.cyrenia.stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveServiceMethods {
    private LiveServiceMethods() {}

    public static void register(Backend b) {
        // type: -2 all, -1..4 by status, 5 with a refund; sourceIds = service shopIDs ("" all); the search adds keyword.
        b.method("getServiceOrderList", p -> {
            List<Map<String, Object>> mine = ResolveRows.ofSources(p, "liveOrders");
            return ResolveRows.tab(p, mine, "serviceOrderList", "status", "refundStatus", "5", "createTime",
                    "orderNumber", "contactPerson", "contactPhone")
                    .with("waitSureCount", ResolveRows.count(mine, "status", "0"))
                    .with("waitServeCount", ResolveRows.count(mine, "status", "1"))
                    .with("refundCount", ResolveRows.count(mine, "refundStatus", "1"));
        });

        b.method("getServiceOrderDetail", p -> ResolveRows.detail(p, "liveOrders"));

        // type: 1 confirm, 2 start, 3 finish, 4 reject (rejectReason), 6 cancel, 7 agree to the refund (cancels), 8 refuse it.
        b.method("operationLiveReserveOrder", p -> {
            Map<String, Object> r = ResolveRows.booking(p, "liveOrders");
            boolean done;
            switch (p.str("type")) {
                case "1": done = ResolveRows.move(r, "status", "1", "0"); break;
                case "2": done = ResolveRows.move(r, "status", "2", "1"); break;
                case "3": done = ResolveRows.move(r, "status", "3", "2"); break;
                case "4":
                    if (p.str("rejectReason").trim().isEmpty()) return Backend.fail("请输入驳回原因");
                    done = ResolveRows.reject(p, r, "status");
                    break;
                case "6": done = ResolveRows.move(r, "status", "4", "1", "2"); break;
                case "7": done = ResolveRows.agreeRefund(r, "refundStatus", "status"); break;
                case "8": done = ResolveRows.move(r, "refundStatus", "3", "1"); break;
                default: done = false;
            }
            return ResolveRows.operated(done);
        });

        b.method("getAllLiveReserve", p -> ResolveRows.sources(p, "liveShops", "liveList", "3"));

        // The user's chosen sources per bindType ("2" hotels, "3" service shops, "5" info sources).
        b.method("saveBindGroup", p -> {
            if (p.csv("groupIds").isEmpty()) return Backend.fail("请至少选择一个");
            Map<String, Object> bind = Backend.first("sourceBindings", "appId", p.str("appId"), "userId", p.str("userId"), "bindType", p.str("bindType"));
            if (bind == null) {
                bind = new LinkedHashMap<>();
                bind.put("appId", p.str("appId"));
                bind.put("userId", p.str("userId"));
                bind.put("bindType", p.str("bindType"));
                Backend.table("sourceBindings").add(bind);
            }
            bind.put("groupIds", String.join(",", p.csv("groupIds")));
            return Backend.ok("保存成功");
        });
    }
}
