// Stand-in backend: password reset by picture code and SMS code; the codes it "sends" are kept in table verify_code.
package cn.cyrenia.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Table verify_code, one row per account: account, imageCode, imageURL, smsCode, smsPhone, sentAt (ms), waitTime (min).
 * An SMS code is sent only with a correct picture code; the picture code is used up by the send.
 */
public final class FindPassMethods {
    private FindPassMethods() {}

    static final int WAIT_MINUTES = 1;
    private static final Random RANDOM = new Random();

    public static void register(Backend b) {
        // In: account, imageCode ("" first). Out: smsPhone, waitTime | retFlag 0 + needImageCode "1" | retFlag 0 + retMsg.
        b.method("getSmsCode", p -> {
            Map<String, Object> user = user(p.str("account"));
            if (user == null) return Backend.fail("账号不存在");
            Map<String, Object> v = codes(p.str("account"));
            String imageCode = p.str("imageCode").trim();
            if (imageCode.isEmpty()) return Backend.fail("请输入图片验证码").with("needImageCode", "1");
            if (!imageCode.equalsIgnoreCase(Backend.text(v.get("imageCode")))) return Backend.fail("图片验证码错误");
            long sentAt = v.get("sentAt") == null ? 0 : ((Number) v.get("sentAt")).longValue();
            if (System.currentTimeMillis() - sentAt < WAIT_MINUTES * 60_000L) return Backend.fail("验证码已发送,请稍后再试");
            String phone = Backend.text(user.get("phone"));
            String masked = phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
            v.put("imageCode", "");
            v.put("smsCode", digits(6));
            v.put("smsPhone", phone);
            v.put("sentAt", System.currentTimeMillis());
            v.put("waitTime", WAIT_MINUTES);
            return Backend.ok("验证码发送成功").with("smsPhone", masked).with("waitTime", WAIT_MINUTES);
        });

        // In: account. Out: imageURL, a PNG of a new 4-digit code.
        b.method("getPicCode", p -> {
            if (user(p.str("account")) == null) return Backend.fail("账号不存在");
            String code = digits(4);
            String url = Backend.saveFile("piccode.png", png(code));
            Map<String, Object> v = codes(p.str("account"));
            v.put("imageCode", code);
            v.put("imageURL", url);
            return Backend.ok("").with("imageURL", url);
        });

        // In: account, smsCode. Out: ok-only.
        b.method("checkSmsCode", p -> smsCodeRight(p) ? Backend.ok("验证成功") : Backend.fail("验证码错误,请重新输入"));

        // In: account, smsCode, password (6-20). Out: ok-only. Sets the password and uses up the code.
        b.method("updatePassowrd", p -> {
            if (!smsCodeRight(p)) return Backend.fail("验证码错误");
            String password = p.str("password");
            if (password.length() < 6 || password.length() > 20) return Backend.fail("请设置6-20位的密码");
            user(p.str("account")).put("password", password);
            codes(p.str("account")).put("smsCode", "");
            return Backend.ok("修改成功");
        });
    }

    /** The user an account names: login name or phone. */
    static Map<String, Object> user(String account) {
        if (account.isEmpty()) return null;
        Map<String, Object> u = Backend.first("users", "userName", account);
        return u != null ? u : Backend.first("users", "phone", account);
    }

    /** The account's verify_code row, created when absent. */
    static Map<String, Object> codes(String account) {
        Map<String, Object> v = Backend.first("verify_code", "account", account);
        if (v == null) {
            v = new LinkedHashMap<>();
            v.put("account", account);
            Backend.table("verify_code").add(v);
        }
        return v;
    }

    private static boolean smsCodeRight(Params p) {
        Map<String, Object> v = Backend.first("verify_code", "account", p.str("account"));
        String sms = v == null ? "" : Backend.text(v.get("smsCode"));
        return !sms.isEmpty() && sms.equals(p.str("smsCode").trim());
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    // Seven-segment digits drawn by hand (no fonts needed): segments a,b,c,d,e,f,g.
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** A small PNG showing the code in dark seven-segment digits on a light background. */
    static byte[] png(String code) throws java.io.IOException {
        System.setProperty("java.awt.headless", "true");
        int w = 20, h = 36, pad = 8, t = 4, ink = 0x203060;
        BufferedImage img = new BufferedImage(pad + code.length() * (w + pad), h + 2 * pad, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xF0F0E0);
        for (int i = 0; i < code.length(); i++) {
            int s = SEGMENTS[code.charAt(i) - '0'], x0 = pad + i * (w + pad), y0 = pad, mid = y0 + h / 2 - t / 2;
            int[][] rects = {{x0, y0, w, t}, {x0 + w - t, y0, t, h / 2}, {x0 + w - t, y0 + h / 2, t, h / 2},
                    {x0, y0 + h - t, w, t}, {x0, y0 + h / 2, t, h / 2}, {x0, y0, t, h / 2}, {x0, mid, w, t}};
            for (int k = 0; k < 7; k++) {
                if ((s & (1 << k)) == 0) continue;
                for (int x = rects[k][0]; x < rects[k][0] + rects[k][2]; x++)
                    for (int y = rects[k][1]; y < rects[k][1] + rects[k][3]; y++) img.setRGB(x, y, ink);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
