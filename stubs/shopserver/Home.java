// Stand-in for the shop's backend: a store's home page (slides, tabs with their goods and categories, featured
// goods, the H5 block and the web pages it links to), the category tree, promotions (xianshi) and the members'
// messages (see ShopServer).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Home {
    static final String SITE = "http://www.shop.example/";

    static void register(ShopServer s) {
        s.op("shop", "showslide", r -> ShopServer.ok("", home(s, r).getJSONArray("slides")));
        s.op("shop", "web_list", r -> {
            JSONArray tabs = new JSONArray();
            for (Object o : home(s, r).getJSONArray("web_tabs")) {
                JSONObject tab = (JSONObject) o, row = new JSONObject(true);
                for (String field : new String[]{"web_id", "title", "imgurl"}) row.put(field, tab.getString(field));
                tabs.add(row);
            }
            return ShopServer.ok("", tabs);
        });
        s.op("shop", "web_detail", r -> {
            JSONObject tab = null;
            for (Object o : home(s, r).getJSONArray("web_tabs")) {
                if (((JSONObject) o).getString("web_id").equals(r.get("web_id"))) tab = (JSONObject) o;
            }
            if (tab == null) return ShopServer.fail("栏目不存在");
            List<JSONObject> goods = new ArrayList<JSONObject>();
            for (Object id : tab.getJSONArray("goods")) goods.add(recommend(s, s.find("goods", "goods_id", (String) id)));
            JSONObject detail = new JSONObject(true);
            JSONArray page = Catalog.page(goods, r.get("curpage"));
            detail.put("recommend_list", page);
            // the categories head the tab: they come with its first page only
            JSONArray categories = new JSONArray();
            if (Catalog.parseInt(r.get("curpage")) <= 1) {
                for (Object id : tab.getJSONArray("gc_ids")) categories.add(s.find("categories", "gc_id", (String) id));
            }
            detail.put("category_list", categories);
            return ShopServer.ok("", detail);
        });
        // the app takes gc_id as the goods to open
        s.op("shop", "booth_goods_list", r -> {
            JSONArray booth = new JSONArray();
            for (Object id : home(s, r).getJSONArray("booth_goods")) {
                JSONObject goods = s.find("goods", "goods_id", (String) id), row = new JSONObject(true);
                row.put("gc_id", goods.getString("goods_id"));
                row.put("gc_name", goods.getString("goods_name"));
                row.put("gc_img", goods.getJSONArray("goods_image").getString(0));
                booth.add(row);
            }
            return ShopServer.ok("", booth);
        });
        s.op("shop", "showh5", r -> {
            StringBuilder body = new StringBuilder();
            for (Object o : home(s, r).getJSONArray("h5")) {
                JSONObject block = (JSONObject) o;
                body.append("<p><a href=\"").append(SITE).append("h5/BXMY").append(command(s, block)).append("\">")
                        .append(block.getString("text")).append("</a></p>");
            }
            return new ShopServer.Page("精选", body.toString());
        });
        s.path("/wap/page.html", r -> {
            JSONObject page = s.find("pages", "page_id", r.get("id"));
            return page == null ? new ShopServer.Page("页面不存在", "<p>页面不存在</p>") : new ShopServer.Page(page.getString("title"), page.getString("body"));
        });
        // act=goods_class comes without an op
        s.op("goods_class", null, r -> {
            JSONArray children = new JSONArray();
            for (Object o : s.list("categories")) {
                if (((JSONObject) o).getString("parent_id").equals(r.get("gc_id"))) children.add(o);
            }
            return ShopServer.ok("", children);
        });
        s.op("shop", "faxian_list", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object o : s.list("xianshi")) {
                JSONObject xianshi = (JSONObject) o, row = new JSONObject(true);
                if (!xianshi.getString("store_id").equals(home(s, r).getString("store_id"))) continue;
                row.put("xianshi_id", xianshi.getString("xianshi_id"));
                row.put("title", xianshi.getString("xianshi_title"));
                row.put("xianshi_image", xianshi.getString("xianshi_image"));
                rows.add(row);
            }
            return ShopServer.ok("", Catalog.page(rows, r.get("curpage")));
        });
        s.op("shop", "faxian_goods_list", r -> {
            JSONObject xianshi = s.find("xianshi", "xianshi_id", r.get("xianshi_id"));
            if (xianshi == null) return ShopServer.fail("活动不存在");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object o : xianshi.getJSONArray("goods")) {
                JSONObject item = (JSONObject) o, row = Catalog.row(s.find("goods", "goods_id", item.getString("goods_id")));
                row.put("goods_image", row.getString("goods_image_url"));
                row.put("xianshi_price", item.getString("xianshi_price"));
                row.put("activityId", xianshi.getString("xianshi_id"));
                rows.add(row);
            }
            JSONArray page = Catalog.page(rows, r.get("curpage"));
            // the promotion screen on www.store.example reads the rows as listData itself
            if ("www.store.example".equals(r.host)) return ShopServer.ok("", page);
            JSONObject goods = new JSONObject(true);
            goods.put("xianshi_title", xianshi.getString("xianshi_title"));
            goods.put("xianshi_list", page);
            return ShopServer.ok("", goods);
        });
        s.op("member_index", "message_list", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            List<JSONObject> messages = messages(s, user);
            messages.sort(Comparator.comparing((JSONObject m) -> m.getLongValue("message_time")).reversed());
            return ShopServer.ok("", Catalog.page(messages, r.get("curpage")));
        });
        s.op("member_index", "show_message", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            for (JSONObject message : messages(s, user)) {
                if (message.getString("message_id").equals(r.get("message_id"))) {
                    message.put("message_open", "1");
                    return ShopServer.ok("", null);
                }
            }
            return ShopServer.fail("消息不存在");
        });
        s.op("member_index", "my_message_count", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            int unread = 0;
            for (JSONObject message : messages(s, user)) {
                if ("0".equals(message.getString("message_open"))) unread++;
            }
            JSONObject count = new JSONObject(true);
            count.put("count", String.valueOf(unread));
            return ShopServer.ok("", count);
        });
    }

    /** The home page of the store a call names; the first store's when it names none. */
    static JSONObject home(ShopServer s, ShopServer.Request r) {
        JSONObject home = s.find("homes", "store_id", r.get("store_id"));
        return home != null ? home : s.list("homes").getJSONObject(0);
    }

    /** A goods as the home grid reads it; goods on promotion carry its badge. */
    static JSONObject recommend(ShopServer s, JSONObject goods) {
        JSONObject row = Catalog.row(goods);
        row.put("goods_pic", row.getString("goods_image_url"));
        row.put("market_price", goods.getString("goods_marketprice"));
        row.put("goods_stork", goods.getString("goods_storage"));
        row.put("buy_count", goods.getString("goods_salenum"));
        row.put("activity_img", "");
        for (Object o : s.list("xianshi")) {
            for (Object item : ((JSONObject) o).getJSONArray("goods")) {
                if (((JSONObject) item).getString("goods_id").equals(goods.getString("goods_id"))) {
                    row.put("activity_img", SITE + "data/upload/badge/xianshi.png");
                }
            }
        }
        return row;
    }

    /** What an H5 link asks the app to open, after "BXMY": 1,1,goods / 1,2,promotion / 0,title,web page. */
    static String command(ShopServer s, JSONObject block) {
        if (block.containsKey("goods_id")) return "1,1," + block.getString("goods_id");
        if (block.containsKey("xianshi_id")) return "1,2," + block.getString("xianshi_id");
        JSONObject page = s.find("pages", "page_id", block.getString("page_id"));
        return "0," + URLEncoder.encode(page.getString("title"), StandardCharsets.UTF_8) + "," + SITE + "wap/page.html?id=" + page.getString("page_id");
    }

    static List<JSONObject> messages(ShopServer s, JSONObject user) {
        List<JSONObject> messages = new ArrayList<JSONObject>();
        for (Object o : s.list("messages")) {
            if (((JSONObject) o).getString("userid").equals(user.getString("userid"))) messages.add((JSONObject) o);
        }
        return messages;
    }
}
