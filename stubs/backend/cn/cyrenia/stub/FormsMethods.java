// Stand-in backend: forms: answers list and read state, form settings, answer detail with replies, reply upload, the answer page.
package cn.cyrenia.stub;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class FormsMethods {
    private FormsMethods() {}

    public static void register(Backend b) {
        // In: type ("0" all, "1" unread: unread answers of forms that need reading), optional formId, paging. Newest first.
        b.method("getFormResultList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : Backend.find("formResults", "appId", p.str("appId"))) {
                Map<String, Object> form = Backend.first("forms", "appId", p.str("appId"), "formId", r.get("formId"));
                if (p.has("formId") && !Backend.text(r.get("formId")).equals(p.str("formId"))) continue;
                if ("1".equals(p.str("type")) && !("0".equals(Backend.text(r.get("readStatus")))
                        && form != null && "1".equals(Backend.text(form.get("needRead"))))) continue;
                Map<String, Object> item = new LinkedHashMap<>(r);
                item.put("formName", form == null ? "" : form.get("formName"));
                item.put("formResultUrl", answerUrl(r));
                rows.add(item);
            }
            rows.sort((x, y) -> Backend.text(y.get("subTime")).compareTo(Backend.text(x.get("subTime"))));
            return Backend.paged(p, "formResult", rows);
        });
        b.method("saveFormResultReadStatus", p -> {
            Map<String, Object> r = answer(p.str("appId"), p.str("formResultId"));
            if (r == null) return Backend.fail("表单结果不存在");
            r.put("readStatus", 1L);
            return Backend.ok();
        });
        b.method("getFormList", p -> Backend.paged(p, "formResult", Backend.find("forms", "appId", p.str("appId"))));
        b.method("saveNeedReadAndPushForm", p -> {
            Map<String, Object> form = Backend.first("forms", "appId", p.str("appId"), "formId", p.str("formId"));
            if (form == null) return Backend.fail("表单不存在");
            form.put("needRead", (long) p.integer("needRead", 0));
            form.put("needPush", (long) p.integer("needPush", 0));
            return Backend.ok();
        });
        // In: appId, answerId (= formResultId), currentPage, pageSize. Out: the answer page's URL, reply state, newest reply, replies newest first.
        b.method("formDetail", p -> {
            Map<String, Object> r = answer(p.str("appId"), p.str("answerId"));
            if (r == null) return Backend.fail("表单结果不存在");
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> x : Backend.find("formReplies", "answerId", p.str("answerId"))) {
                Map<String, Object> reply = new LinkedHashMap<>(x);
                reply.put("piclist", abs((List<?>) x.get("piclist")));
                replies.add(reply);
            }
            replies.sort((x, y) -> Long.compare(Long.parseLong(Backend.text(y.get("replyId"))), Long.parseLong(Backend.text(x.get("replyId")))));
            Backend.Reply out = Backend.paged(p, "replyList", replies)
                    .with("isOpenReply", Backend.text(r.get("isOpenReply")))
                    .with("formUrl", answerUrl(r))
                    .with("replyCount", String.valueOf(replies.size()));
            if (!replies.isEmpty()) {
                Map<String, Object> newest = replies.get(0);
                out.with("newReplyTime", newest.get("replyTime")).with("newReplyName", newest.get("replyName"))
                        .with("newReplyContent", newest.get("replyContent")).with("newPiclist", newest.get("piclist"));
            }
            return out;
        });
        // In: answerId, type "1" open / "0" close.
        b.method("openReply", p -> {
            Map<String, Object> r = answer(p.str("appId"), p.str("answerId"));
            if (r == null) return Backend.fail("表单结果不存在");
            r.put("isOpenReply", p.str("type"));
            return Backend.ok();
        });
        // Multipart: appId, userId, answerId, replyContent (+ type, requestType, deviceType, imei); files = up to 9 pictures.
        b.upload("/v2.0/formReply", (f, files) -> {
            Map<String, Object> r = answer(f.str("appId"), f.str("answerId"));
            if (r == null) return Backend.fail("表单结果不存在");
            if (!"1".equals(Backend.text(r.get("isOpenReply")))) return Backend.fail("该表单未开启回复");
            if (f.str("replyContent").trim().isEmpty() && files.isEmpty()) return Backend.fail("请输入回复内容或添加图片");
            if (files.size() > 9) return Backend.fail("最多上传9张图片");
            List<Object> pics = new ArrayList<>();
            for (Backend.StoredFile file : files) pics.add(file.url);
            Map<String, Object> app = Backend.first("apps", "appId", f.str("appId"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("answerId", f.str("answerId"));
            reply.put("replyId", Backend.nextId("formReplies", "replyId"));
            reply.put("userId", f.str("userId"));
            reply.put("replyName", app == null ? "" : app.get("appName"));
            reply.put("replyContent", f.str("replyContent").trim());
            reply.put("replyTime", Backend.now());
            reply.put("piclist", pics);
            Backend.table("formReplies").add(reply);
            return Backend.ok("回复提交成功");
        });
        // The answer as a page (formUrl / formResultUrl): form name, submitter, fields, pictures.
        b.page("/formResult", "text/html; charset=utf-8", q -> {
            Map<String, Object> r = Backend.first("formResults", "formResultId", q.str("answerId"));
            if (r == null) return "<html><body>表单结果不存在</body></html>";
            Map<String, Object> form = Backend.first("forms", "appId", r.get("appId"), "formId", r.get("formId"));
            String user = Backend.text(r.get("userName"));
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                    .append(esc(form == null ? "" : Backend.text(form.get("formName")))).append("</h3><p>")
                    .append(esc(user.isEmpty() ? "匿名" : user)).append(' ').append(esc(Backend.text(r.get("subTime")))).append("</p>");
            for (Object o : (List<?>) r.get("fields")) {
                Map<?, ?> field = (Map<?, ?>) o;
                h.append("<p><b>").append(esc(Backend.text(field.get("name")))).append("</b>: ")
                        .append(esc(Backend.text(field.get("value")))).append("</p>");
            }
            for (Object pic : abs((List<?>) r.get("pics"))) h.append("<img width=\"100%\" src=\"").append(pic).append("\">");
            return h.append("</body></html>").toString();
        });
        // A picture of the seed data: a square in a colour chosen by n.
        b.page("/formPic", "image/png", q -> {
            BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor(q.integer("n", 0) / 7f, 0.6f, 0.9f));
            g.fillRect(0, 0, 60, 60);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });
    }

    private static Map<String, Object> answer(String appId, String answerId) {
        return Backend.first("formResults", "appId", appId, "formResultId", answerId);
    }

    static String answerUrl(Map<String, Object> r) {
        return Backend.url("/formResult?answerId=" + Backend.text(r.get("formResultId")));
    }

    /** Picture paths of the seed data ("/formPic?n=1") as absolute URLs; uploaded ones are already absolute. */
    private static List<Object> abs(List<?> pics) {
        List<Object> out = new ArrayList<>();
        if (pics != null) for (Object pic : pics) out.add(Backend.text(pic).startsWith("/") ? Backend.url(Backend.text(pic)) : pic);
        return out;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
