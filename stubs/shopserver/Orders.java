// Stand-in for the shop's backend: the user's orders, their reviews and after-sale refunds (see ShopServer).
// An order moves 1 to pay → 2 to ship → 3 shipped → 4 to review → 5 done, or from 1 or 2 to 0 cancelled;
// each op refuses a move that the order's state does not allow.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

public class Orders {
    /** How long an order may wait for its payment, from its creation. */
    static final long PAY_SECONDS = 30 * 60;
    static final String[] REFUND_STATES = {"", "提交待处理", "处理中", "审核通过", "审核不通过"};

    static void register(ShopServer s) {
        s.op("member_order", "order_list", r -> {
            JSONObject user = owner(s, r);
            if (user == null) return ShopServer.notLoggedIn();
            String state = r.get("state_type") == null ? "" : r.get("state_type");
            List<JSONObject> orders = new ArrayList<JSONObject>(), rows = new ArrayList<JSONObject>();
            for (Object o : s.list("orders")) {
                JSONObject order = (JSONObject) o;
                if (!order.getString("userid").equals(user.getString("userid"))) continue;
                if (!state.isEmpty() && !state.equals(order.getString("state_type"))) continue;
                orders.add(order);
            }
            orders.sort((a, b) -> Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time")));
            for (JSONObject order : orders) rows.add(listRow(order));
            return ShopServer.ok("", Catalog.page(rows, r.get("curpage")));
        });
        s.op("member_order", "show_order", r -> {
            JSONObject order = order(s, r);
            return order == null ? ShopServer.fail("订单不存在") : ShopServer.ok("", detail(s, order));
        });
        s.op("member_order", "order_cancel", r -> {
            JSONObject order = order(s, r);
            if (order == null || !isState(order, "1", "2")) return ShopServer.fail("该订单不能取消");
            for (Object o : order.getJSONArray("goods")) {
                JSONObject line = (JSONObject) o, goods = s.find("goods", "goods_id", line.getString("goods_id"));
                if (goods != null) goods.put("goods_storage", String.valueOf(goods.getIntValue("goods_storage") + line.getIntValue("goods_num")));
            }
            order.put("state_type", "0");
            order.put("state_info", r.get("state_info") == null ? "" : r.get("state_info"));
            return ShopServer.ok("订单已取消", null);
        });
        s.path("/app/order/getCancelReason.action", r -> ShopServer.ok("", s.list("cancel_reasons")));
        s.op("member_order", "order_receive", r -> {
            JSONObject order = order(s, r);
            if (order == null || !isState(order, "3")) return ShopServer.fail("该订单不能确认收货");
            order.put("state_type", "4");
            return ShopServer.ok("确认收货成功", null);
        });
        s.op("member_order", "order_delete", r -> {
            JSONObject order = order(s, r);
            if (order == null || !isState(order, "0", "5")) return ShopServer.fail("该订单不能删除");
            s.list("orders").remove(order);
            return ShopServer.ok("订单已删除", null);
        });
        s.op("member_order", "order_to_cart", r -> {
            JSONObject user = owner(s, r), order = order(s, r);
            if (user == null) return ShopServer.notLoggedIn();
            if (order == null) return ShopServer.fail("订单不存在");
            JSONArray lines = order.getJSONArray("goods");
            for (Object o : lines) {
                JSONObject line = (JSONObject) o, goods = s.find("goods", "goods_id", line.getString("goods_id"));
                if (goods == null) return ShopServer.fail("商品已下架");
                JSONObject inCart = Catalog.cartLine(s, user, goods.getString("goods_id"));
                int wanted = line.getIntValue("goods_num") + (inCart == null ? 0 : inCart.getIntValue("goods_num"));
                if (wanted > goods.getIntValue("goods_storage")) return ShopServer.fail(goods.getString("goods_name") + " 库存不足");
            }
            for (Object o : lines) {
                JSONObject line = (JSONObject) o, inCart = Catalog.cartLine(s, user, line.getString("goods_id"));
                if (inCart == null) {
                    inCart = new JSONObject(true);
                    inCart.put("cart_id", s.nextId("carts", "cart_id"));
                    inCart.put("userid", user.getString("userid"));
                    inCart.put("goods_id", line.getString("goods_id"));
                    inCart.put("goods_num", "0");
                    s.list("carts").add(inCart);
                }
                inCart.put("goods_num", String.valueOf(inCart.getIntValue("goods_num") + line.getIntValue("goods_num")));
            }
            return ShopServer.ok("已加入购物车", Catalog.totals(s, user));
        });
        s.op("member_order", "up_gevalimg", r -> {
            JSONObject user = owner(s, r);
            if (user == null) return ShopServer.notLoggedIn();
            final byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.get("image") == null ? "" : r.get("image"));
            } catch (IllegalArgumentException e) {
                return ShopServer.fail("图片格式错误");
            }
            if (image.length == 0) return ShopServer.fail("请选择图片");
            String id = s.nextId("evaluate_images", "image_id"), path = "/data/upload/evaluate/" + id + ".png";
            JSONObject saved = new JSONObject(true);
            saved.put("image_id", id);
            saved.put("userid", user.getString("userid"));
            saved.put("path", path);
            s.list("evaluate_images").add(saved);
            s.path(path, request -> image);
            JSONObject answer = new JSONObject(true);
            answer.put("image_url", "http://www.shop.example" + path);
            return ShopServer.ok("上传成功", answer);
        });
        s.op("member_order", "evaluate_add", r -> {
            JSONObject user = owner(s, r), order = order(s, r);
            if (order == null || !isState(order, "4")) return ShopServer.fail("该订单不能评价");
            JSONArray reviews;
            try {
                reviews = JSON.parseArray(r.get("goods"));
            } catch (RuntimeException e) {
                reviews = null;
            }
            if (reviews == null || reviews.isEmpty()) return ShopServer.fail("请评价商品");
            List<JSONObject[]> accepted = new ArrayList<JSONObject[]>();
            for (Object o : reviews) {
                JSONObject review = (JSONObject) o, line = lineOfGoods(order, review.getString("goods_id"));
                int score = Catalog.parseInt(review.getString("scores"));
                if (line == null || "1".equals(line.getString("evaluated"))) return ShopServer.fail("该商品不能评价");
                if (score < 1 || score > 5) return ShopServer.fail("请为商品评分");
                if (review.getString("content") == null || review.getString("content").trim().isEmpty()) return ShopServer.fail("请填写评价内容");
                accepted.add(new JSONObject[]{review, line});
            }
            for (JSONObject[] pair : accepted) {
                JSONObject comment = new JSONObject(true);
                comment.put("goods_id", pair[1].getString("goods_id"));
                comment.put("userid", user.getString("userid"));
                comment.put("member_name", user.getString("member_name"));
                comment.put("avatar", user.getString("member_avatar"));
                comment.put("content", pair[0].getString("content").trim());
                comment.put("scores", String.valueOf(Catalog.parseInt(pair[0].getString("scores"))));
                comment.put("images", pair[0].getJSONArray("images") == null ? new JSONArray() : pair[0].getJSONArray("images"));
                comment.put("addtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                comment.put("buy_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.getLongValue("add_time") * 1000)));
                comment.put("order_id", order.getString("order_id"));
                s.list("comments").add(comment);
                pair[1].put("evaluated", "1");
            }
            boolean all = true;
            for (Object o : order.getJSONArray("goods")) all &= "1".equals(((JSONObject) o).getString("evaluated"));
            if (all) order.put("state_type", "5");
            return ShopServer.ok("评价成功", null);
        });
        s.op("member_order", "logistics", r -> {
            JSONObject order = s.find("orders", "order_id", r.get("order_id"));
            if (order == null) return new ShopServer.Page("物流详情", "<p>订单不存在</p>");
            String message = order.getString("logistics_last_message");
            return new ShopServer.Page("物流详情", "<h3>订单号：" + order.getString("order_sn") + "</h3><p>"
                    + (message.isEmpty() ? "暂无物流信息" : time(order.getLongValue("logistics_last_time")) + " " + message) + "</p>");
        });
        s.path("/app/order/orderSuccess.action", r -> {
            JSONObject order = order(s, r);
            if (order == null) return new ShopServer.Page("订单提交成功", "<p>订单不存在</p>");
            String share = "http://www.shop.example/api/index.php?act=invite&op=my_invitation&member_id=" + order.getString("userid");
            return new ShopServer.Page("订单提交成功", "<h3>订单提交成功</h3><p>订单号：" + order.getString("order_sn")
                    + "　应付金额：¥" + order.getString("order_amount") + "</p>"
                    + "<p><a href=\"http://www.shop.example/SQKX1,0," + share + ",斑象母婴送您一个红包," + order.getString("order_id")
                    + ",http://www.shop.example/data/upload/share/redpacket.png\">分享红包</a></p>"
                    + "<p><a href=\"http://www.shop.example/SQKX2,0," + order.getString("order_id") + "\">查看订单</a></p>"
                    + "<p><a href=\"http://www.shop.example/SQKX3\">返回首页</a></p>");
        });
        s.path("/app/refund/applyRefund.action", r -> {
            JSONObject order = order(s, r);
            JSONObject answer = ShopServer.ok("", null);
            JSONArray products = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            if (order == null || !isState(order, "5")) {
                answer = ShopServer.fail("该订单不能申请售后");
            } else {
                for (Object o : order.getJSONArray("goods")) {
                    JSONObject line = (JSONObject) o;
                    int left = line.getIntValue("goods_num") - refunded(s, order, line.getString("rec_id"));
                    if (left <= 0) continue;
                    JSONObject product = new JSONObject(true);
                    product.put("orderDetailId", line.getString("rec_id"));
                    product.put("goodsName", line.getString("goods_name"));
                    product.put("goodsPrice", line.getString("goods_pay_price"));
                    product.put("goodsNum", left);
                    product.put("goodsImg", line.getString("goods_img"));
                    products.add(product);
                    total = total.add(line.getBigDecimal("goods_pay_price").multiply(BigDecimal.valueOf(left)));
                }
                answer.put("userAddress", order.getString("address"));
                answer.put("shopName", storeName(s, order));
            }
            answer.put("refundTotal", Catalog.money(total));
            answer.put("productList", products.toJSONString());
            answer.put("refundTypeList", s.list("refund_types").toJSONString());
            return answer;
        });
        s.path("/app/refund/produceRefund.action", r -> {
            JSONObject user = owner(s, r), order = order(s, r);
            if (order == null || !isState(order, "5")) return ShopServer.fail("该订单不能申请售后");
            if (s.find("refund_types", "bdName", r.get("bdId")) == null) return ShopServer.fail("请选择售后类型");
            JSONArray lines = new JSONArray();
            BigDecimal amount = BigDecimal.ZERO;
            for (String item : (r.get("productInfo") == null ? "" : r.get("productInfo")).split("\\|")) {
                if (item.isEmpty()) continue;
                String[] parts = item.split(",");
                JSONObject line = parts.length == 2 ? lineOfRecord(order, parts[0]) : null;
                int num = parts.length == 2 ? Catalog.parseInt(parts[1]) : -1;
                if (line == null || num < 0) return ShopServer.fail("售后商品有误");
                if (num > line.getIntValue("goods_num") - refunded(s, order, parts[0])) return ShopServer.fail(line.getString("goods_name") + " 超出可退数量");
                if (num == 0) continue;
                JSONObject refundLine = new JSONObject(true);
                refundLine.put("orderDetailId", parts[0]);
                refundLine.put("goodsName", line.getString("goods_name"));
                refundLine.put("goodsPrice", line.getString("goods_pay_price"));
                refundLine.put("goodsNum", String.valueOf(num));
                refundLine.put("goodsImg", line.getString("goods_img"));
                lines.add(refundLine);
                amount = amount.add(line.getBigDecimal("goods_pay_price").multiply(BigDecimal.valueOf(num)));
            }
            if (lines.isEmpty()) return ShopServer.fail("申请时，商品数量不能为零");
            String id = s.nextId("refunds", "rbId");
            JSONObject refund = new JSONObject(true);
            refund.put("rbId", id);
            refund.put("rbRefundCode", "TH" + order.getString("order_sn") + id);
            refund.put("userid", user.getString("userid"));
            refund.put("order_id", order.getString("order_id"));
            refund.put("bdName", r.get("bdId"));
            refund.put("questionDesc", r.get("questionDesc") == null ? "" : r.get("questionDesc"));
            refund.put("rbRefundStatus", "1");
            refund.put("rbRefundAmount", Catalog.money(amount));
            refund.put("refundRealAmount", "0.00");
            refund.put("refundApplyTime", time(System.currentTimeMillis() / 1000));
            refund.put("receiverName", order.getString("true_name"));
            refund.put("phone", order.getString("mob_phone"));
            refund.put("memberAddress", order.getString("address"));
            refund.put("shopName", storeName(s, order));
            refund.put("lines", lines);
            s.list("refunds").add(refund);
            return ShopServer.ok("售后申请已提交", null);
        });
        s.path("/app/refund/getRefundList.action", r -> {
            JSONObject user = owner(s, r);
            if (user == null) return ShopServer.notLoggedIn();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object o : s.list("refunds")) {
                JSONObject refund = (JSONObject) o;
                if (!refund.getString("userid").equals(user.getString("userid"))) continue;
                JSONArray goods = new JSONArray();
                for (Object l : refund.getJSONArray("lines")) {
                    JSONObject g = new JSONObject(true);
                    g.put("goodsImg", ((JSONObject) l).getString("goodsImg"));
                    g.put("goodsName", ((JSONObject) l).getString("goodsName"));
                    goods.add(g);
                }
                JSONObject row = new JSONObject(true);
                for (String field : new String[]{"rbId", "rbRefundCode", "rbRefundAmount", "rbRefundStatus"}) row.put(field, refund.getString(field));
                row.put("productRefundList", goods.toJSONString());
                rows.add(0, row);
            }
            return ShopServer.ok("", Catalog.page(rows, r.get("pageNo")));
        });
        s.path("/app/refund/getRefunddetail.action", r -> {
            JSONObject user = owner(s, r), refund = s.find("refunds", "rbId", r.get("refundId"));
            if (user == null || refund == null || !refund.getString("userid").equals(user.getString("userid"))) return ShopServer.fail("售后单不存在");
            JSONObject answer = ShopServer.ok("", null);
            answer.put("refundCode", refund.getString("rbRefundCode"));
            answer.put("refundStatus", REFUND_STATES[refund.getIntValue("rbRefundStatus")]);
            answer.put("refundAmount", refund.getString("rbRefundAmount"));
            for (String field : new String[]{"receiverName", "phone", "memberAddress", "shopName", "refundRealAmount", "refundApplyTime"}) {
                answer.put(field, refund.getString(field));
            }
            answer.put("refundList", refund.getJSONArray("lines").toJSONString());
            return answer;
        });
    }

    /** The user a call names, by userid (PHP-style) or user (Java-style). */
    static JSONObject owner(ShopServer s, ShopServer.Request r) {
        return s.find("users", "userid", r.get("userid") != null ? r.get("userid") : r.get("user"));
    }

    /** The caller's order named by order_id (PHP-style) or orderId (Java-style), or null. */
    static JSONObject order(ShopServer s, ShopServer.Request r) {
        JSONObject user = owner(s, r), order = s.find("orders", "order_id", r.get("order_id") != null ? r.get("order_id") : r.get("orderId"));
        return user == null || order == null || !order.getString("userid").equals(user.getString("userid")) ? null : order;
    }

    static boolean isState(JSONObject order, String... states) {
        for (String state : states) {
            if (state.equals(order.getString("state_type"))) return true;
        }
        return false;
    }

    static JSONObject lineOfGoods(JSONObject order, String goodsId) {
        for (Object o : order.getJSONArray("goods")) {
            if (((JSONObject) o).getString("goods_id").equals(goodsId)) return (JSONObject) o;
        }
        return null;
    }

    static JSONObject lineOfRecord(JSONObject order, String recId) {
        for (Object o : order.getJSONArray("goods")) {
            if (((JSONObject) o).getString("rec_id").equals(recId)) return (JSONObject) o;
        }
        return null;
    }

    /** How many of an order line are in refunds that were not rejected. */
    static int refunded(ShopServer s, JSONObject order, String recId) {
        int count = 0;
        for (Object o : s.list("refunds")) {
            JSONObject refund = (JSONObject) o;
            if (!refund.getString("order_id").equals(order.getString("order_id")) || "4".equals(refund.getString("rbRefundStatus"))) continue;
            for (Object l : refund.getJSONArray("lines")) {
                if (((JSONObject) l).getString("orderDetailId").equals(recId)) count += ((JSONObject) l).getIntValue("goodsNum");
            }
        }
        return count;
    }

    static String storeName(ShopServer s, JSONObject order) {
        JSONObject store = s.find("stores", "store_id", order.getString("store_id"));
        return store == null ? "" : store.getString("store_name");
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** An order as the order lists read it. */
    static JSONObject listRow(JSONObject order) {
        JSONObject row = new JSONObject(true);
        for (String field : new String[]{"order_id", "order_sn", "pay_sn", "order_amount", "state_type"}) row.put(field, order.getString(field));
        JSONArray items = new JSONArray();
        for (Object o : order.getJSONArray("goods")) {
            JSONObject line = (JSONObject) o, item = new JSONObject(true);
            item.put("goods_id", line.getString("goods_id"));
            item.put("goods_name", line.getString("goods_name"));
            item.put("goods_image", line.getString("goods_img"));
            items.add(item);
        }
        row.put("order_list", items);
        return row;
    }

    /** An order as the order detail reads it; a pay deadline (remaining seconds) while it waits for payment. */
    static JSONObject detail(ShopServer s, JSONObject order) {
        JSONObject detail = new JSONObject(true);
        for (String field : new String[]{"order_id", "order_sn", "pay_sn", "state_type", "add_time", "payment_name", "distribution_info",
                "order_price", "preferential_price", "actual_price", "true_name", "mob_phone", "address", "order_note",
                "logistics_last_message", "logistics_last_time", "logistics_url"}) {
            detail.put(field, order.getString(field));
        }
        detail.put("store_name", storeName(s, order));
        if (isState(order, "1")) {
            long left = order.getLongValue("add_time") + PAY_SECONDS - System.currentTimeMillis() / 1000;
            detail.put("order_end_time", String.valueOf(Math.max(0, left)));
        }
        JSONArray goods = new JSONArray();
        for (Object o : order.getJSONArray("goods")) {
            JSONObject line = (JSONObject) o, item = new JSONObject(true);
            for (String field : new String[]{"goods_id", "goods_name", "goods_img", "goods_num", "goods_pay_price", "goods_sum"}) item.put(field, line.getString(field));
            goods.add(item);
        }
        detail.put("goods_list", goods);
        return detail;
    }
}
