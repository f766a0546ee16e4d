// Stand-in backend: merchant login (backend.md §3.1), answered from the users table.
package cn.cyrenia.stub;

import java.util.Map;

public final class SessionMethods {
    private SessionMethods() {}

    public static void register(Backend b) {
        // In: userName, password, deviceToken. Out: userId, userName (the nick name when set), userType, headFace.
        b.method("login", p -> {
            Map<String, Object> u = Backend.first("users", "userName", p.str("userName"), "password", p.str("password"));
            if (u == null || p.str("password").isEmpty()) return Backend.fail("用户名或密码错误");
            u.put("deviceToken", p.str("deviceToken"));
            String nick = Backend.text(u.get("nickName"));
            return Backend.ok("登录成功")
                    .with("userId", Backend.text(u.get("userId")))
                    .with("userName", nick.isEmpty() ? Backend.text(u.get("userName")) : nick)
                    .with("userType", Backend.text(u.get("userType")))
                    .with("headFace", Backend.text(u.get("headFace")));
        });
    }
}
