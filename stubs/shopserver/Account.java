// Stand-in for the shop's backend: the account calls (see ShopServer).
package shopserver;

import com.alibaba.fastjson.JSONObject;

class Account {
    static void register(ShopServer s) {
        s.op("index", "app_version", r -> {
            JSONObject app = s.data.getJSONObject("app");
            JSONObject answer = new JSONObject(true);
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
