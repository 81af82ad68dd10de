// Stand-in for the shop's backend: goods detail, search, similar goods, comments, favourites and browse history
// (see ShopServer).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Goods {
    static void register(ShopServer s) {
        s.op("goods", "goods_detail", r -> {
            JSONObject goods = s.find("goods", "goods_id", r.get("goods_id")), user = s.user(r);
            if (goods == null) return ShopServer.fail("商品不存在");
            if (user != null) {
                s.list("browse").remove(held(s, "browse", user, goods));
                s.list("browse").add(mark(user, goods));
            }
            return ShopServer.ok("", detail(s, goods, user));
        });
        s.op("goods", "goods_body", r -> {
            JSONObject goods = s.find("goods", "goods_id", r.get("goods_id"));
            return goods == null ? new ShopServer.Page("商品详情", "<p>商品不存在</p>") : new ShopServer.Page(goods.getString("goods_name"), goods.getString("body"));
        });
        s.op("goods", "goods_commend", r -> {
            JSONObject goods = s.find("goods", "goods_id", r.get("goods_id"));
            return ShopServer.ok("", Catalog.page(rows(sorted(related(s, goods), "1", "2")), "1"));
        });
        s.op("goods", "goods_similar_list", r -> {
            JSONObject goods = s.find("goods", "goods_id", r.get("goods_id"));
            return ShopServer.ok("", Catalog.page(rows(sorted(related(s, goods), r.get("key"), r.get("order"))), r.get("curpage")));
        });
        s.op("goods", "goods_list", r -> {
            String keyword = r.get("keyword"), category = r.get("gc_id");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (Object o : s.list("goods")) {
                JSONObject goods = (JSONObject) o;
                if (keyword != null && !goods.getString("goods_name").contains(keyword)) continue;
                if (category != null && !category.isEmpty() && !inCategory(s, goods, category)) continue;
                found.add(goods);
            }
            return ShopServer.ok("", Catalog.page(rows(sorted(found, r.get("key"), r.get("order"))), r.get("curpage")));
        });
        s.op("buycomments", "comments_list", r -> {
            List<JSONObject> comments = new ArrayList<JSONObject>();
            for (Object o : s.list("comments")) {
                if (((JSONObject) o).getString("goods_id").equals(r.get("goods_id"))) comments.add(0, (JSONObject) o);
            }
            if (comments.isEmpty()) return ShopServer.ok("", null);
            return ShopServer.ok("", comments(s, comments, r.get("curpage")));
        });
        s.op("member_favorites", "favorites_add", r -> {
            JSONObject user = s.user(r), goods = s.find("goods", "goods_id", r.get("goods_id"));
            if (user == null) return ShopServer.notLoggedIn();
            if (goods == null) return ShopServer.fail("商品不存在");
            if (held(s, "favorites", user, goods) == null) s.list("favorites").add(mark(user, goods));
            return ShopServer.ok("收藏成功", null);
        });
        s.op("member_favorites", "favorites_del", r -> {
            JSONObject user = s.user(r), goods = s.find("goods", "goods_id", r.get("fav_id"));
            if (user == null) return ShopServer.notLoggedIn();
            JSONObject favorite = goods == null ? null : held(s, "favorites", user, goods);
            if (favorite == null) return ShopServer.fail("该商品未收藏");
            s.list("favorites").remove(favorite);
            return ShopServer.ok("取消收藏成功", null);
        });
        s.op("member_favorites", "favorites_list", r -> marked(s, "favorites", r));
        s.op("member_index", "goodsbrowse_list", r -> marked(s, "browse", r));
    }

    /** The user's row of a goods in favorites or browse, or null. */
    static JSONObject held(ShopServer s, String name, JSONObject user, JSONObject goods) {
        for (Object o : s.list(name)) {
            JSONObject row = (JSONObject) o;
            if (row.getString("userid").equals(user.getString("userid")) && row.getString("goods_id").equals(goods.getString("goods_id"))) return row;
        }
        return null;
    }

    /** A new favorites or browse row of the user for a goods, stamped now. */
    static JSONObject mark(JSONObject user, JSONObject goods) {
        JSONObject row = new JSONObject(true);
        row.put("userid", user.getString("userid"));
        row.put("goods_id", goods.getString("goods_id"));
        row.put("time", System.currentTimeMillis() / 1000);
        return row;
    }

    /** A page of the user's favorites or browse history, newest (last added) first, as YLXCommonActivity reads it. */
    static JSONObject marked(ShopServer s, String name, ShopServer.Request r) {
        JSONObject user = s.user(r);
        if (user == null) return ShopServer.notLoggedIn();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object o : s.list(name)) {
            JSONObject row = (JSONObject) o;
            if (!row.getString("userid").equals(user.getString("userid"))) continue;
            JSONObject goods = s.find("goods", "goods_id", row.getString("goods_id")), item = Catalog.row(goods);
            item.put("goods_image", item.getString("goods_image_url"));
            item.put("goodsStock", goods.getString("goods_storage"));
            item.put("bagIcon", "");
            item.put("activityId", "");
            rows.add(0, item);
        }
        return ShopServer.ok("", Catalog.page(rows, r.get("curpage")));
    }

    /** Whether a goods is in a category or in one of its subcategories. */
    static boolean inCategory(ShopServer s, JSONObject goods, String gcId) {
        JSONObject category = s.find("categories", "gc_id", goods.getString("gc_id"));
        return gcId.equals(goods.getString("gc_id")) || category != null && gcId.equals(category.getString("parent_id"));
    }

    /** The other goods of a goods' category; every goods when there is none. */
    static List<JSONObject> related(ShopServer s, JSONObject goods) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : s.list("goods")) {
            JSONObject other = (JSONObject) o;
            if (goods == null || other != goods && other.getString("gc_id").equals(goods.getString("gc_id"))) out.add(other);
        }
        return out;
    }

    /** Goods sorted by key (1 sales, 3 price, else the catalog's order) and order (1 ascending, else descending). */
    static List<JSONObject> sorted(List<JSONObject> goods, String key, String order) {
        String field = "1".equals(key) ? "goods_salenum" : "3".equals(key) ? "goods_price" : "goods_id";
        Comparator<JSONObject> by = Comparator.comparing(g -> g.getBigDecimal(field));
        goods.sort("1".equals(order) ? by : by.reversed());
        return goods;
    }

    static List<JSONObject> rows(List<JSONObject> goods) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject g : goods) out.add(Catalog.row(g));
        return out;
    }

    /** The goods detail as GoodsGoodsFragment_me reads it, with the sibling SKUs of its spec group as its spec. */
    static JSONObject detail(ShopServer s, JSONObject goods, JSONObject user) {
        JSONObject info = new JSONObject(true);
        for (String field : new String[]{"goods_id", "goods_name", "goods_jingle", "goods_price", "goods_marketprice", "goods_storage", "goods_salenum", "goods_serial"}) {
            info.put(field, goods.getString(field));
        }
        JSONObject detail = new JSONObject(true);
        detail.put("goods_info", info);
        detail.put("goods_image", goods.getJSONArray("goods_image"));
        detail.put("is_fav", user != null && held(s, "favorites", user, goods) != null ? "1" : "2");
        detail.put("store_server", goods.getJSONArray("store_server"));
        String group = goods.getString("spec_group");
        if (group != null && !group.isEmpty()) {
            JSONArray values = new JSONArray();
            for (Object o : s.list("goods")) {
                JSONObject sku = (JSONObject) o;
                if (!group.equals(sku.getString("spec_group"))) continue;
                JSONObject value = new JSONObject(true);
                value.put("specvalname", sku.getString("specvalname"));
                value.put("goods_id", sku.getString("goods_id"));
                value.put("defaults", sku == goods ? "1" : "0");
                values.add(value);
            }
            JSONObject spec = new JSONObject(true);
            spec.put("specname", goods.getString("specname"));
            spec.put("value", values);
            detail.put("specs", new JSONArray(List.of(spec)));
        }
        detail.put("mansong_server_list", goods.getJSONArray("mansong"));
        String link = "http://www.shop.example/api/index.php?act=goods&op=goods_body&goods_id=" + goods.getString("goods_id");
        detail.put("share_title", goods.getString("goods_name"));
        detail.put("share_content", goods.getString("goods_jingle").isEmpty() ? goods.getString("goods_name") : goods.getString("goods_jingle"));
        detail.put("share_img_url", goods.getJSONArray("goods_image").getString(0));
        detail.put("share_link_url", link);
        return detail;
    }

    /** A page of a goods' comments (newest first) with the average score of all of them. */
    static JSONObject comments(ShopServer s, List<JSONObject> comments, String curpage) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject c : comments) total = total.add(c.getBigDecimal("scores"));
        JSONObject info = new JSONObject(true);
        info.put("star_average", total.divide(BigDecimal.valueOf(comments.size()), 1, RoundingMode.HALF_UP).toPlainString());
        JSONArray page = new JSONArray();
        for (Object o : Catalog.page(comments, curpage)) {
            JSONObject c = (JSONObject) o, comment = new JSONObject(true);
            comment.put("avter_img", c.getString("avatar"));
            comment.put("geval_frommembername", c.getString("member_name"));
            comment.put("geval_addtime", c.getString("addtime"));
            comment.put("geval_content", c.getString("content"));
            comment.put("buy_time", c.getString("buy_time"));
            comment.put("geval_goodsname", s.find("goods", "goods_id", c.getString("goods_id")).getString("goods_name"));
            comment.put("geval_scores", c.getString("scores"));
            comment.put("geval_image", c.getJSONArray("images") == null ? new JSONArray() : c.getJSONArray("images"));
            page.add(comment);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("goods_evaluate_info", info);
        answer.put("comments", page);
        return answer;
    }
}
