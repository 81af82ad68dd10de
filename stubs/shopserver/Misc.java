// Stand-in for the shop's backend: the start-up ad, the flash sale and the prizes, on the Java-style host (see ShopServer).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

class Misc {
    /** The host of the app's Java-style calls. */
    static final String JAVA_HOST = "203.0.113.10";

    static void register(ShopServer s) {
        // The first ad still running (end_time "0" runs on); with none, "show" 2 tells the app to skip it.
        s.path("/app/activity/homeAdvert.action", r -> {
            JSONObject answer = ShopServer.ok("", null);
            answer.put("show", "2");
            for (Object o : s.list("ads")) {
                JSONObject ad = (JSONObject) o;
                long end = ad.getLongValue("end_time");
                if (end != 0 && end <= System.currentTimeMillis() / 1000) continue;
                for (String field : new String[]{"imgLink", "model", "jumpType", "jumpValue", "headTitle", "shopId"}) {
                    answer.put(field, ad.getString(field));
                }
                answer.put("show", "1");
                break;
            }
            return answer;
        });
        // The slots of a flash sale; the one running now (the last that has started today) is flagged.
        s.path("/app/product/getGoodsListByActivityId.action", r -> {
            JSONObject sale = s.find("flash_sales", "activityId", r.get("activityId"));
            JSONArray timeList = new JSONArray();
            if (sale == null) {
                JSONObject answer = ShopServer.fail("活动不存在");
                answer.put("timeList", timeList);
                return answer;
            }
            JSONArray slots = sale.getJSONArray("slots");
            int running = running(slots);
            for (int i = 0; i < slots.size(); i++) {
                String start = slots.getJSONObject(i).getString("startTime");
                JSONObject slot = new JSONObject(true);
                slot.put("startTime", start);
                slot.put("timeName", start + ":00");
                slot.put("timeDesc", i < running ? "已开抢" : i == running ? "抢购中" : "即将开始");
                slot.put("isOnProgress", i == running ? "1" : "0");
                timeList.add(slot);
            }
            JSONObject answer = ShopServer.ok("", null);
            answer.put("activityName", sale.getString("activityName"));
            answer.put("timeList", timeList);
            return answer;
        });
        // The goods of one slot, a page at a time, with the share of each one's quota that is left.
        s.path("/app/product/getGoodsListByTime.action", r -> {
            JSONObject sale = s.find("flash_sales", "activityId", r.get("activityId"));
            JSONObject slot = null;
            for (Object o : sale == null ? new JSONArray() : sale.getJSONArray("slots")) {
                if (((JSONObject) o).getString("startTime").equals(r.get("timeCode"))) slot = (JSONObject) o;
            }
            if (slot == null) return ShopServer.fail("场次不存在");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object o : slot.getJSONArray("goods")) {
                JSONObject offer = (JSONObject) o, goods = s.find("goods", "goods_id", offer.getString("goods_id"));
                int limit = offer.getIntValue("limit");
                JSONObject row = new JSONObject(true);
                row.put("gbId", goods.getString("goods_id"));
                row.put("shopId", goods.getString("store_id"));
                row.put("activityId", sale.getString("activityId"));
                row.put("gbTitle", goods.getString("goods_name"));
                row.put("gbGbPrice", offer.getString("price"));
                row.put("gbMarketPrice", goods.getString("goods_price"));
                row.put("gbCover", goods.getJSONArray("goods_image").getString(0));
                row.put("bagIcon", "");
                row.put("pagGboodsNum", String.valueOf(limit));
                row.put("residualPercent", String.valueOf((limit - offer.getIntValue("sold")) * 100 / limit));
                rows.add(row);
            }
            JSONObject answer = ShopServer.ok("", Catalog.page(rows, r.get("pageNo")));
            answer.put("startTime", slot.getString("startTime"));
            return answer;
        });
        // The prizes a user has won, a page at a time.
        s.path("/app/luckdraw/getUserPrize.action", r -> {
            JSONObject user = s.find("users", "userid", r.get("user"));
            if (user == null) return ShopServer.notLoggedIn();
            List<Object> prizes = new ArrayList<Object>();
            for (Object o : s.list("prizes")) {
                if (((JSONObject) o).getString("userid").equals(user.getString("userid"))) prizes.add(o);
            }
            return ShopServer.ok("", Catalog.page(prizes, r.get("page")));
        });
        // The flash sale adds to the cart on the Java-style host, with Java-style names (user, goodsId, goodsNum ""
        // for one), and reads the cart's totals at the top level (cartNum, totalAmount); the cart's own op does the work.
        ShopServer.Op cartAdd = s.route("member_cart", "cart_add");
        s.op("member_cart", "cart_add", r -> {
            if (!JAVA_HOST.equals(r.host)) return cartAdd.answer(r);
            String num = r.get("goodsNum");
            r.params.put("userid", r.get("user"));
            r.params.put("goods_id", r.get("goodsId"));
            r.params.put("quantity", num == null || num.isEmpty() ? "1" : num);
            JSONObject answer = (JSONObject) cartAdd.answer(r);
            if (answer.get("listData") instanceof JSONObject) {
                answer.put("cartNum", answer.getJSONObject("listData").getString("goods_count"));
                answer.put("totalAmount", answer.getJSONObject("listData").getString("price_number"));
            }
            return answer;
        });
    }

    /** The slot running now: the last one whose start hour has come (slots are in order), or -1 before the first. */
    static int running(JSONArray slots) {
        int hour = LocalTime.now().getHour(), running = -1;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.getJSONObject(i).getIntValue("startTime") <= hour) running = i;
        }
        return running;
    }
}
