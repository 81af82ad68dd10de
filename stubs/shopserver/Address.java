// Stand-in for the shop's backend: the user's addresses and the region tree they are picked from (see ShopServer).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Address {
    static void register(ShopServer s) {
        s.op("member_address", "address_list", r -> {
            JSONObject user = s.user(r);
            return user == null ? ShopServer.notLoggedIn() : ShopServer.ok("", addresses(s, user));
        });
        s.op("member_address", "address_add", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            JSONObject address = new JSONObject(true);
            address.put("address_id", s.nextId("addresses", "address_id"));
            address.put("userid", user.getString("userid"));
            String error = fill(s, address, r);
            if (error != null) return ShopServer.fail(error);
            // the first address is the default one
            address.put("is_default", addresses(s, user).isEmpty() ? "1" : "0");
            s.list("addresses").add(address);
            return ShopServer.ok("添加成功", null);
        });
        s.op("member_address", "address_edit", r -> {
            JSONObject user = s.user(r), address = own(s, user, r);
            if (user == null) return ShopServer.notLoggedIn();
            if (address == null) return ShopServer.fail("地址不存在");
            String error = fill(s, address, r);
            return error != null ? ShopServer.fail(error) : ShopServer.ok("修改成功", null);
        });
        s.op("member_address", "address_del", r -> {
            JSONObject user = s.user(r), address = own(s, user, r);
            if (user == null) return ShopServer.notLoggedIn();
            if (address == null) return ShopServer.fail("地址不存在");
            s.list("addresses").remove(address);
            JSONArray rest = addresses(s, user);
            if ("1".equals(address.getString("is_default")) && !rest.isEmpty()) rest.getJSONObject(0).put("is_default", "1");
            return ShopServer.ok("删除成功", null);
        });
        s.op("member_address", "address_set_default", r -> {
            JSONObject user = s.user(r), address = own(s, user, r);
            if (user == null) return ShopServer.notLoggedIn();
            if (address == null) return ShopServer.fail("地址不存在");
            for (Object o : addresses(s, user)) ((JSONObject) o).put("is_default", "0");
            address.put("is_default", "1");
            return ShopServer.ok("设置成功", null);
        });
        s.op("member_address", "area_list", r -> {
            String parent = r.get("area_id") == null || r.get("area_id").isEmpty() ? "0" : r.get("area_id");
            JSONArray out = new JSONArray();
            for (Object o : s.list("areas")) {
                JSONObject area = (JSONObject) o;
                if (!area.getString("area_parent_id").equals(parent)) continue;
                JSONObject row = new JSONObject(true);
                row.put("area_id", area.getString("area_id"));
                row.put("area_name", area.getString("area_name"));
                out.add(row);
            }
            return ShopServer.ok("", out);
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

    /** The user's address that the call names with address_id, or null. */
    private static JSONObject own(ShopServer s, JSONObject user, ShopServer.Request r) {
        JSONObject address = s.find("addresses", "address_id", r.get("address_id"));
        return user == null || address == null || !address.getString("userid").equals(user.getString("userid")) ? null : address;
    }

    /**
     * Checks the address fields of a call and, when they are right, writes them into the address; the region text
     * is made from the area tree, where the district must lie in the city and the city in the province. Returns
     * what is wrong, or null.
     */
    private static String fill(ShopServer s, JSONObject address, ShopServer.Request r) {
        if (blank(r.get("true_name")) || blank(r.get("address"))) return "地址和姓名不能为空";
        if (r.get("mob_phone") == null || !r.get("mob_phone").matches("^1[3-9]\\d{9}$")) return "手机号格式错误";
        JSONObject province = s.find("areas", "area_id", r.get("prov_id")), city = s.find("areas", "area_id", r.get("city_id")),
                district = s.find("areas", "area_id", r.get("area_id"));
        if (province == null || city == null || district == null || !province.getString("area_parent_id").equals("0")
                || !city.getString("area_parent_id").equals(province.getString("area_id"))
                || !district.getString("area_parent_id").equals(city.getString("area_id"))) return "请选择所在地区";
        for (String field : new String[]{"true_name", "mob_phone", "address", "prov_id", "city_id", "area_id"}) address.put(field, r.get(field));
        address.put("area_info", province.getString("area_name") + " " + city.getString("area_name") + " " + district.getString("area_name"));
        return null;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
