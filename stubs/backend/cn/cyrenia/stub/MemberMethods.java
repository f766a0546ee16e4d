// Stand-in backend: an app's members and member levels, answered from tables member and member_level.
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * member: memberId, appId, nickName, headFace, phone, level, status (0 normal / 2 blacklisted), createTime.
 * member_level: appId, level, levelName, isBlack (the blacklist's own level, which stands for every blacklisted member).
 */
public final class MemberMethods {
    private MemberMethods() {}

    public static void register(Backend b) {
        // In: currPage, pageSize, keyword (nickName/phone) or levelIds ("1,3"; absent = all). Out: memberArray (newest first), count.
        b.method("getMemberList", p -> {
            String keyword = p.str("keyword").trim();
            List<String> levelIds = p.csv("levelIds");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : Backend.find("member", "appId", p.str("appId"))) {
                boolean black = "2".equals(Backend.text(m.get("status")));
                String viewLevel = black ? blackLevel(p.str("appId")) : Backend.text(m.get("level"));
                if (!keyword.isEmpty() && !(Backend.text(m.get("nickName")).contains(keyword)
                        || Backend.text(m.get("phone")).contains(keyword))) continue;
                if (p.has("levelIds") && !levelIds.isEmpty() && !levelIds.contains(viewLevel)) continue;
                Map<String, Object> level = Backend.first("member_level", "appId", m.get("appId"), "level", m.get("level"));
                rows.add(new Backend.Reply().withAll(m).with("levelName", level == null ? "" : level.get("levelName")));
            }
            rows.sort((x, y) -> Backend.text(y.get("createTime")).compareTo(Backend.text(x.get("createTime"))));
            return Backend.paged(p, "memberArray", rows);
        });

        // Out: memberLevelArray (every level, for the view filter), memberLevelNoBlackArray (the levels a member can be given).
        b.method("getMemberLevelList", p -> {
            List<Map<String, Object>> all = new ArrayList<>(), noBlack = new ArrayList<>();
            for (Map<String, Object> l : Backend.find("member_level", "appId", p.str("appId"))) {
                Map<String, Object> item = new Backend.Reply().with("level", l.get("level")).with("levelName", l.get("levelName"));
                all.add(item);
                if (!Boolean.TRUE.equals(l.get("isBlack"))) noBlack.add(item);
            }
            return Backend.ok().with("memberLevelArray", all).with("memberLevelNoBlackArray", noBlack);
        });

        // In: memberId, level (an assignable level of the app). Out: ok-only.
        b.method("updateMemberLevel", p -> {
            Map<String, Object> m = Backend.first("member", "appId", p.str("appId"), "memberId", p.str("memberId"));
            if (m == null) return Backend.fail("会员不存在");
            Map<String, Object> level = Backend.first("member_level", "appId", p.str("appId"), "level", p.str("level"));
            if (level == null || Boolean.TRUE.equals(level.get("isBlack"))) return Backend.fail("会员等级不存在");
            m.put("level", level.get("level"));
            return Backend.ok("修改成功");
        });

        // In: memberId, blackStatus (0 remove / 2 add). Out: ok-only.
        b.method("updateBlacklist", p -> {
            Map<String, Object> m = Backend.first("member", "appId", p.str("appId"), "memberId", p.str("memberId"));
            if (m == null) return Backend.fail("会员不存在");
            int status = p.integer("blackStatus", -1);
            if (status != 0 && status != 2) return Backend.fail("状态错误");
            m.put("status", (long) status);
            return Backend.ok("修改成功");
        });
    }

    /** The app's blacklist level as text ("" when it has none). */
    private static String blackLevel(String appId) {
        Map<String, Object> l = Backend.first("member_level", "appId", appId, "isBlack", true);
        return l == null ? "" : Backend.text(l.get("level"));
    }
}
