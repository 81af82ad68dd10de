// Stand-in for the shop's backend: the goods catalog and the cart, which most screens share (see ShopServer).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

class Catalog {
    /** Rows of a list page. */
    static final int PAGE_SIZE = 6;

    static void register(ShopServer s) {
        s.op("member_cart", "cart_add", r -> {
            JSONObject user = s.user(r), goods = s.find("goods", "goods_id", r.get("goods_id"));
            if (user == null) return ShopServer.notLoggedIn();
            if (goods == null) return ShopServer.fail("商品不存在");
            int quantity = parseInt(r.get("quantity"));
            if (quantity < 1) return ShopServer.fail("数量错误");
            JSONObject line = cartLine(s, user, goods.getString("goods_id"));
            int inCart = line == null ? 0 : line.getIntValue("goods_num");
            if (inCart + quantity > goods.getIntValue("goods_storage")) return ShopServer.fail("库存不足");
            if (line == null) {
                line = new JSONObject(true);
                line.put("cart_id", s.nextId("carts", "cart_id"));
                line.put("userid", user.getString("userid"));
                line.put("goods_id", goods.getString("goods_id"));
                s.list("carts").add(line);
            }
            line.put("goods_num", String.valueOf(inCart + quantity));
            return ShopServer.ok("加入购物车成功", totals(s, user));
        });
        s.op("member_cart", "cart_stat", r -> {
            JSONObject user = s.user(r);
            return user == null ? ShopServer.notLoggedIn() : ShopServer.ok("", totals(s, user));
        });
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The user's cart line of a goods, or null. */
    static JSONObject cartLine(ShopServer s, JSONObject user, String goodsId) {
        for (Object o : s.list("carts")) {
            JSONObject line = (JSONObject) o;
            if (line.getString("userid").equals(user.getString("userid")) && line.getString("goods_id").equals(goodsId)) return line;
        }
        return null;
    }

    /** The cart's totals: goods_count is the number of units, price_number (and goods_price) the amount. */
    static JSONObject totals(ShopServer s, JSONObject user) {
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (Object o : s.list("carts")) {
            JSONObject line = (JSONObject) o;
            if (!line.getString("userid").equals(user.getString("userid"))) continue;
            int num = line.getIntValue("goods_num");
            count += num;
            amount = amount.add(s.find("goods", "goods_id", line.getString("goods_id")).getBigDecimal("goods_price").multiply(BigDecimal.valueOf(num)));
        }
        JSONObject totals = new JSONObject(true);
        totals.put("goods_count", String.valueOf(count));
        totals.put("price_number", money(amount));
        totals.put("goods_price", money(amount));
        return totals;
    }

    /** A goods as the app's lists read it. */
    static JSONObject row(JSONObject goods) {
        JSONObject row = new JSONObject(true);
        for (String field : new String[]{"goods_id", "goods_name", "goods_price", "goods_marketprice", "goods_storage", "goods_salenum", "store_id"}) {
            row.put(field, goods.getString(field));
        }
        row.put("goods_image_url", goods.getJSONArray("goods_image").getString(0));
        row.put("img_laber", "");
        row.put("goods_img_laber", "");
        row.put("shopId", goods.getString("store_id"));
        row.put("gbId", goods.getString("goods_id"));
        return row;
    }

    /** Page curpage (1-based; missing means 1) of a list. */
    static <T> JSONArray page(List<T> all, String curpage) {
        int page = Math.max(1, parseInt(curpage == null ? "1" : curpage));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) out.add(all.get(i));
        return out;
    }
}
