// Stand-in for the shop's backend: the account calls (see ShopServer).
package shopserver;

import com.alibaba.fastjson.JSONObject;

class Account {
    static void register(ShopServer s) {
        s.op("index", "app_version", r -> {
            JSONObject app = s.data.getJSONObject("app");
            JSONObject answer = new JSONObject(true);
            if (app == null) return ShopServer.ok("", answer); // no release to offer
            boolean newer = compareVersions(app.getString("version"), r.get("app_version")) > 0;
            answer.put("upgrade", !newer ? "0" : "1".equals(app.getString("force")) ? "1" : "2");
            answer.put("android_app_url", app.getString("android_app_url"));
            return ShopServer.ok("", answer);
        });
        s.op("login", "aotu_login", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.fail("请重新登录");
            JSONObject answer = new JSONObject(true);
            answer.put("userid", user.getString("userid"));
            answer.put("store_id", user.getString("store_id"));
            return ShopServer.ok("自动登录成功", answer);
        });
        s.op("login", "index", r -> {
            JSONObject user = s.find("users", "phone", r.get("username"));
            if (user == null || !user.getString("password").equals(r.get("password"))) return ShopServer.fail("手机号或密码错误");
            return ShopServer.ok("登录成功", loginBean(s, user));
        });
        s.op("send", "code", r -> {
            String phone = r.get("mobile");
            boolean known = s.find("users", "phone", phone) != null;
            if ("2".equals(r.get("t")) ? !known : known) return ShopServer.fail(known ? "该手机号已注册" : "该手机号未注册");
            s.sendCode(phone, "sms" + r.get("t"));
            return ShopServer.ok("验证码已发送", null);
        });
        s.op("login", "register", r -> {
            String phone = r.get("phone"), openId = r.get("open_id");
            JSONObject inviter = s.find("users", "invite_code", r.get("inviter_code"));
            if (r.get("password") == null || !r.get("password").equals(r.get("password_confirm"))) return ShopServer.fail("两次密码不一致");
            if (s.find("users", "phone", phone) != null) return ShopServer.fail("该手机号已注册");
            if (inviter == null) return ShopServer.fail("邀请码不存在");
            if (!s.takeCode(phone, openId == null ? "sms1" : "sms3", r.get("verif"))) return ShopServer.fail("验证码错误或已过期");
            JSONObject user = new JSONObject(true);
            String id = s.nextId("users", "userid");
            user.put("userid", id);
            user.put("phone", phone);
            user.put("password", r.get("password"));
            user.put("store_id", inviter.getString("store_id"));
            user.put("member_name", phone);
            user.put("invite_code", String.format("U00%05d", Integer.parseInt(id)));
            user.put("inviter", inviter.getString("userid"));
            s.list("users").add(user);
            if (openId != null) {
                JSONObject binding = new JSONObject();
                binding.put("type", r.get("type"));
                binding.put("open_id", openId);
                binding.put("userid", id);
                s.list("bindings").add(binding);
            }
            return ShopServer.ok("注册成功", loginBean(s, user));
        });
        s.op("login", "party_login", r -> {
            for (Object b : s.list("bindings")) {
                JSONObject binding = (JSONObject) b;
                if (binding.getString("open_id").equals(r.get("open_id")) && binding.getString("type").equals(r.get("type"))) {
                    return ShopServer.ok("登录成功", loginBean(s, s.find("users", "userid", binding.getString("userid"))));
                }
            }
            return ShopServer.fail("该账号未绑定手机号");
        });
        s.op("shop", "forget_member_password", r -> {
            JSONObject user = s.find("users", "phone", r.get("phone"));
            if (user == null || !s.takeCode(r.get("phone"), "sms2", r.get("verif"))) return ShopServer.fail("验证码错误或已过期");
            String password = r.get("password") == null ? s.randomPassword() : r.get("password");
            user.put("password", password);
            s.send(r.get("phone"), password);
            return ShopServer.ok("新密码已发送到您的手机", null);
        });
        s.op("member_index", "up_baby_relationship", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            for (String field : new String[]{"baby_birthday", "baby_parents", "baby_sex", "baby_star"}) user.put(field, r.get(field));
            return ShopServer.ok("保存成功", null);
        });
        s.op("login", "register_body", r -> new ShopServer.Page("用户协议",
                "<h3>斑象母婴用户协议</h3><p>注册即表示您同意本协议：请妥善保管账号与密码，遵守平台规则，平台依法保护您的个人信息。</p>"));
    }

    /** What the app keeps of a logged-in user. */
    static JSONObject loginBean(ShopServer s, JSONObject user) {
        JSONObject bean = new JSONObject(true);
        bean.put("userid", user.getString("userid"));
        bean.put("phone", user.getString("phone"));
        bean.put("store_id", user.getString("store_id"));
        JSONObject store = s.find("stores", "store_id", user.getString("store_id"));
        bean.put("store_name", store == null ? "" : store.getString("store_name"));
        return bean;
    }

    /** Compares dotted version numbers part by part; a missing version counts as the oldest. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\."), pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0, y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }
}
