// Stand-in backend: customers' reviews of hotel (type "1") and service (type "2") bookings and the replies.
package cn.cyrenia.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CommentsMethods {
    private CommentsMethods() {}

    public static void register(Backend b) {
        // The review of one booking; a booking without one answers retFlag 0 with an empty picture list.
        b.method("getServiceShopCommon", p -> {
            Map<String, Object> c = Backend.first("serviceComments", "appId", p.str("appId"), "type", p.str("type"),
                    "orderId", p.str("orderId"), "shopId", p.str("shopId"));
            return c == null ? Backend.fail("暂无评论").with("picList", new java.util.ArrayList<>())
                    : Backend.ok().withAll(ResolveRows.withPictures(c));
        });

        b.method("replyLiveComment", p -> {
            Map<String, Object> c = Backend.first("serviceComments", "appId", p.str("appId"), "type", p.str("type"), "commentId", p.str("commentId"));
            if (c == null) return Backend.fail("评论不存在");
            if (p.str("replyContent").trim().isEmpty()) return Backend.fail("请输入回复内容");
            if (Backend.text(c.get("replyCommentId")).isEmpty()) c.put("replyCommentId", Backend.nextId("serviceComments", "replyCommentId"));
            c.put("replyContent", p.str("replyContent"));
            return Backend.ok("回复成功");
        });

        // Review pictures: a small PNG of one colour per c.
        b.page("/resolve/pic", "image/png", q -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color colour = Color.getHSBColor(q.integer("c", 0) * 0.27f, 0.6f, 0.9f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, colour.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });
    }
}
