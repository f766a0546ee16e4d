// Stand-in backend: pay-to-read orders, answered from the payReadOrders table.
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PayReadMethods {
    private PayReadMethods() {}

    public static void register(Backend b) {
        // The list (type tab "0" all, "1" single, "2" classify, "3" all platforms; lastTime) and the search
        // ("getPayReadOrder ", keyword only). Badges count the orders of each kind made after lastTime.
        b.method("getPayReadOrder", p -> {
            String type = p.str("type"), lastTime = p.str("lastTime");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> fresh = new ArrayList<>();
            for (Map<String, Object> r : Backend.find("payReadOrders", "appId", p.str("appId"))) {
                if (Backend.text(r.get("createTime")).compareTo(lastTime) > 0) fresh.add(r);
                if ((type.isEmpty() || "0".equals(type) || type.equals(Backend.text(r.get("payType"))))
                        && ResolveRows.matches(r, p.str("keyword"), "number", "memberName", "name")) rows.add(r);
            }
            return Backend.paged(p, "itemList", ResolveRows.newestFirst(rows, "createTime"))
                    .with("itemListCount", rows.size())
                    .with("singleCount", ResolveRows.count(fresh, "payType", "1"))
                    .with("classifyCount", ResolveRows.count(fresh, "payType", "2"))
                    .with("allPlatformCount", ResolveRows.count(fresh, "payType", "3"));
        });
    }
}
