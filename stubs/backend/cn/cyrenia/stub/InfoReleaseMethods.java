// Stand-in backend: info posts and their moderation, from the infoReleases and infoSources tables.
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InfoReleaseMethods {
    private InfoReleaseMethods() {}

    /** Tab type → auditStatus: 1 pending "0", 2 published "1", 3 complained "3", 4 appealing "4". */
    private static final List<String> TABS = Arrays.asList("", "0", "1", "3", "4");

    public static void register(Backend b) {
        // The list (type tab, sourceIds) and the search ("getInfoReleaseOrder ", keyword, all tabs). Deleted and
        // rejected posts show nowhere; the counts are those of the chosen sources.
        b.method("getInfoReleaseOrder", p -> {
            int type = p.integer("type", 0);
            List<Map<String, Object>> mine = new ArrayList<>(), rows = new ArrayList<>();
            for (Map<String, Object> r : Backend.find("infoReleases", "appId", p.str("appId"), "isDelete", "0"))
                if (ResolveRows.inSources(r, "sourceId", p.csv("sourceIds"))) mine.add(r);
            for (Map<String, Object> r : mine) {
                String status = Backend.text(r.get("auditStatus"));
                boolean tab = type > 0 && type < TABS.size() ? TABS.get(type).equals(status) : TABS.contains(status) && !status.isEmpty();
                if (tab && ResolveRows.matches(r, p.str("keyword"), "infoReleaseId", "title")) {
                    Map<String, Object> row = new LinkedHashMap<>(r);
                    row.put("shareUrl", Backend.url("/infoRelease?infoReleaseId=" + Backend.text(r.get("infoReleaseId"))));
                    rows.add(row);
                }
            }
            return Backend.paged(p, "infoReleaseItem", ResolveRows.newestFirst(rows, "publishTime"))
                    .with("pendingCount", ResolveRows.count(mine, "auditStatus", "0"))
                    .with("complaintsCount", ResolveRows.count(mine, "auditStatus", "3"))
                    .with("appealCount", ResolveRows.count(mine, "auditStatus", "4"));
        });

        // type: 1 pass a pending post, 2 reject it (rejectReason), 3 delete a published one / 4 a complained one
        // (deleteReason), 5 ignore a complaint (published again), 6 restore on appeal, 7 reject the appeal (rejectReason).
        b.method("operationInfoReleaseOrder", p -> {
            Map<String, Object> r = Backend.first("infoReleases", "appId", p.str("appId"), "infoReleaseId", p.str("infoReleaseId"), "isDelete", "0");
            String type = p.str("type");
            if (("2".equals(type) || "7".equals(type)) && p.str("rejectReason").trim().isEmpty()) return Backend.fail("请输入驳回原因");
            if (("3".equals(type) || "4".equals(type)) && p.str("deleteReason").trim().isEmpty()) return Backend.fail("请输入删除原因");
            String status = r == null ? "" : Backend.text(r.get("auditStatus"));
            boolean done;
            switch (type) {
                case "1": done = ResolveRows.move(r, "auditStatus", "1", "0"); break;
                case "2": done = ResolveRows.move(r, "auditStatus", "2", "0"); break;
                case "7": done = ResolveRows.move(r, "auditStatus", "2", "4"); break;
                case "3": done = "1".equals(status) && ResolveRows.move(r, "isDelete", "1", "0"); break;
                case "4": done = "3".equals(status) && ResolveRows.move(r, "isDelete", "1", "0"); break;
                case "5": done = ResolveRows.move(r, "auditStatus", "1", "3"); break;
                case "6": done = ResolveRows.move(r, "auditStatus", "1", "4"); break;
                default: done = false;
            }
            if (!done) return Backend.fail("信息状态已改变，请刷新");
            if (p.has("rejectReason")) r.put("rejectReason", p.str("rejectReason"));
            if (p.has("deleteReason")) r.put("deleteReason", p.str("deleteReason"));
            return Backend.ok("操作成功");
        });

        b.method("getAllInfoRelease", p -> ResolveRows.sources(p, "infoSources", "infoReleaseList", "5"));

        // The post's page (its shareUrl), shown by InfoReleaseDetail.
        b.page("/infoRelease", "text/html; charset=utf-8", q -> {
            Map<String, Object> r = Backend.first("infoReleases", "infoReleaseId", q.str("infoReleaseId"));
            if (r == null) return "<html><body>信息不存在</body></html>";
            return "<html><head><meta charset=\"utf-8\"><title>" + Backend.text(r.get("title")) + "</title></head><body><h3>"
                    + Backend.text(r.get("title")) + "</h3><p>" + Backend.text(r.get("releaseCategorySubName")) + " · "
                    + Backend.text(r.get("memberName")) + " · " + Backend.text(r.get("publishTime")) + "</p></body></html>";
        });
    }
}
