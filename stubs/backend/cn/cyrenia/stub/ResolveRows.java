// Stand-in backend: row helpers shared by the pay-read, info, hotel, service and comment methods (and the takeaway orders).
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ResolveRows {
    private ResolveRows() {}

    /** True when the keyword is empty or found in one of the fields. */
    static boolean matches(Map<String, Object> row, String keyword, String... fields) {
        if (keyword.trim().isEmpty()) return true;
        for (String f : fields) if (Backend.text(row.get(f)).contains(keyword.trim())) return true;
        return false;
    }

    /** True when no source ids are given or the row's field is one of them. */
    static boolean inSources(Map<String, Object> row, String field, List<String> sourceIds) {
        return sourceIds.isEmpty() || sourceIds.contains(Backend.text(row.get(field)));
    }

    /** Newest first by the given time field ("yyyy-MM-dd HH:mm:ss" sorts as text). */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String timeField) {
        rows.sort((a, b) -> Backend.text(b.get(timeField)).compareTo(Backend.text(a.get(timeField))));
        return rows;
    }

    /** The app's rows of a booking table whose shopId is among the request's sourceIds ("" = all). */
    static List<Map<String, Object>> ofSources(Params p, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Backend.find(table, "appId", p.str("appId")))
            if (inSources(r, "shopId", p.csv("sourceIds"))) out.add(r);
        return out;
    }

    /**
     * One page of bookings, newest first: tab type "" or "-2" all, refundTab those whose refund field isn't "0",
     * any other type those whose state field equals it; the keyword is looked for in the given fields.
     */
    static Backend.Reply tab(Params p, List<Map<String, Object>> rows, String listKey, String state, String refund,
                             String refundTab, String time, String... keywordFields) {
        String type = p.str("type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            boolean inTab = type.isEmpty() || "-2".equals(type) || type.equals(Backend.text(r.get(state)))
                    || refundTab.equals(type) && !"0".equals(Backend.text(r.get(refund)));
            if (inTab && matches(r, p.str("keyword"), keywordFields)) out.add(r);
        }
        return Backend.paged(p, listKey, newestFirst(out, time));
    }

    /** The app's booking of the request's orderId, null if there is none. */
    static Map<String, Object> booking(Params p, String table) {
        return Backend.first(table, "appId", p.str("appId"), "orderId", p.str("orderId"));
    }

    /** One booking of the app by orderId, its fields at top level. */
    static Backend.Reply detail(Params p, String table) {
        Map<String, Object> r = booking(p, table);
        return r == null ? Backend.fail("订单不存在") : Backend.ok().withAll(r);
    }

    /** Counts the rows whose field has the value. */
    static int count(List<Map<String, Object>> rows, String field, String value) {
        int n = 0;
        for (Map<String, Object> r : rows) if (value.equals(Backend.text(r.get(field)))) n++;
        return n;
    }

    /** Moves field to the new value if it holds one of the allowed values; false (and no change) otherwise. */
    static boolean move(Map<String, Object> row, String field, String to, String... from) {
        if (row == null || !Arrays.asList(from).contains(Backend.text(row.get(field)))) return false;
        row.put(field, to);
        return true;
    }

    /** Rejects a booking waiting in state "0": the state field becomes "4" and the typed rejectReason is kept. */
    static boolean reject(Params p, Map<String, Object> row, String state) {
        boolean done = move(row, state, "4", "0");
        if (done) row.put("rejectReason", p.str("rejectReason"));
        return done;
    }

    /** Agrees to a requested refund ("1" to "2"), which cancels the booking (state field "4"). */
    static boolean agreeRefund(Map<String, Object> row, String refund, String state) {
        boolean done = move(row, refund, "2", "1");
        if (done) row.put(state, "4");
        return done;
    }

    /** The reply to an order operation: done, or the order's state had changed meanwhile. */
    static Backend.Reply operated(boolean done) {
        return done ? Backend.ok("操作成功") : Backend.fail("订单状态已改变，请刷新");
    }

    /** The sources of a bind type for the app, with the user's saved binding as "bindIds". */
    static Backend.Reply sources(Params p, String table, String listKey, String bindType) {
        Map<String, Object> bind = Backend.first("sourceBindings", "appId", p.str("appId"), "userId", p.str("userId"), "bindType", bindType);
        return Backend.ok().with(listKey, Backend.find(table, "appId", p.str("appId")))
                .with("bindIds", bind == null ? "" : Backend.text(bind.get("groupIds")));
    }

    /** A copy of the row with picture paths of this server made absolute. */
    static Map<String, Object> withPictures(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        List<Object> pics = new ArrayList<>();
        for (Object o : row.get("picList") instanceof List ? (List<?>) row.get("picList") : new ArrayList<>()) {
            Map<String, Object> pic = new LinkedHashMap<>(Backend.map(o));
            String url = Backend.text(pic.get("picUrl"));
            if (url.startsWith("/")) pic.put("picUrl", Backend.url(url));
            pics.add(pic);
        }
        out.put("picList", pics);
        return out;
    }
}
