// Stand-in for the shop's backend: the user's addresses (see ShopServer).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Address {
    static void register(ShopServer s) {
        s.op("member_address", "address_list", r -> {
            JSONObject user = s.user(r);
            return user == null ? ShopServer.notLoggedIn() : ShopServer.ok("", addresses(s, user));
        });
    }

    /** The user's addresses, the default one first. */
    static JSONArray addresses(ShopServer s, JSONObject user) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("addresses")) {
            JSONObject address = (JSONObject) o;
            if (!address.getString("userid").equals(user.getString("userid"))) continue;
            if ("1".equals(address.getString("is_default"))) out.add(0, address);
            else out.add(address);
        }
        return out;
    }
}
