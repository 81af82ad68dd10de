// Stand-in for the shop's backend: the cart list, checkout (buy_step1/2, address, vouchers, invoices) and the
// cashier (see ShopServer). An order is placed awaiting payment; cash on delivery, or the pay service's notice of a
// WeChat payment, moves it on (to awaiting shipment).
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;

class Checkout {
    static void register(ShopServer s) {
        s.op("member_cart", "cart_list", r -> {
            JSONObject user = s.user(r);
            if (user == null) return withObjMsg(ShopServer.reply("3", "请登录", cart(s, new ArrayList<JSONObject>())));
            return withObjMsg(ShopServer.ok("", cart(s, lines(s, user, null))));
        });
        s.op("member_cart", "cart_edit_quantity", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            JSONObject line = line(s, user, r.get("cart_id"));
            if (line == null) return ShopServer.reply("01", "购物车中没有该商品", Catalog.totals(s, user));
            int quantity = Catalog.parseInt(r.get("quantity"));
            if (quantity < 1) return ShopServer.reply("01", "数量错误", Catalog.totals(s, user));
            if (quantity > goods(s, line).getIntValue("goods_storage")) return ShopServer.reply("01", "库存不足", Catalog.totals(s, user));
            line.put("goods_num", String.valueOf(quantity));
            JSONObject answer = Catalog.totals(s, user);
            answer.put("total_price", Catalog.money(sum(s, line)));
            return ShopServer.ok("修改成功", answer);
        });
        s.op("member_cart", "cart_del", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            JSONObject line = line(s, user, r.get("cart_id"));
            if (line == null) return ShopServer.reply("01", "购物车中没有该商品", Catalog.totals(s, user));
            s.list("carts").remove(line);
            return ShopServer.ok("删除成功", Catalog.totals(s, user));
        });
        s.op("member_cart", "cart_show_list", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            return ShopServer.ok("", cart(s, lines(s, user, r.get("cart_show_ids"))));
        });
        s.op("member_buy", "buy_step1", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            List<JSONObject> lines = lines(s, user, r.get("cart_id"));
            if (lines.isEmpty()) return ShopServer.fail("请选择商品");
            JSONObject answer = cart(s, lines);
            BigDecimal amount = amount(s, lines);
            answer.put("freight", Catalog.money(freight(s, amount)));
            answer.put("freight_hash", "freight-" + user.getString("store_id"));
            answer.put("store_name", s.find("stores", "store_id", user.getString("store_id")).getString("store_name"));
            JSONArray addresses = Address.addresses(s, user);
            JSONObject address = addresses.isEmpty() ? null : addresses.getJSONObject(0);
            answer.put("address", address);
            answer.putAll(offpay(s, address == null ? null : address.getString("city_id")));
            return ShopServer.ok("", answer);
        });
        s.op("member_buy", "changes_address", r -> {
            if (s.user(r) == null) return ShopServer.notLoggedIn();
            return ShopServer.ok("", offpay(s, r.get("city_id")));
        });
        s.op("member_buy", "buy_voucher_list", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            BigDecimal amount = amount(s, lines(s, user, r.get("cart_id")));
            JSONArray vouchers = new JSONArray();
            for (Object o : s.list("member_vouchers")) {
                if (usable((JSONObject) o, user, amount)) vouchers.add(o);
            }
            return ShopServer.ok("", vouchers);
        });
        s.op("member_buy", "buy_step2", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            List<JSONObject> lines = lines(s, user, r.get("cart_id"));
            if (lines.isEmpty()) return ShopServer.fail("请选择商品");
            JSONObject address = s.find("addresses", "address_id", r.get("address_id"));
            if (address == null || !address.getString("userid").equals(user.getString("userid"))) return ShopServer.fail("请选择收货地址");
            for (JSONObject line : lines) {
                if (line.getIntValue("goods_num") > goods(s, line).getIntValue("goods_storage")) {
                    return ShopServer.fail(goods(s, line).getString("goods_name") + " 库存不足");
                }
            }
            BigDecimal amount = amount(s, lines), discount = BigDecimal.ZERO;
            JSONObject voucher = null;
            if (r.get("voucher") != null && !r.get("voucher").isEmpty()) {
                for (Object o : s.list("member_vouchers")) {
                    JSONObject v = (JSONObject) o;
                    if (voucher == null && v.getString("voucher_t_id").equals(r.get("voucher")) && usable(v, user, amount)) voucher = v;
                }
                if (voucher == null) return ShopServer.fail("优惠券不可用");
                discount = voucher.getBigDecimal("voucher_price");
            }
            JSONObject invoice = s.find("invoices", "inv_id", r.get("invoice_id"));
            if (invoice != null && !invoice.getString("userid").equals(user.getString("userid"))) invoice = null;
            BigDecimal total = amount.subtract(discount).add(freight(s, amount));

            String orderId = s.nextId("orders", "order_id");
            JSONObject order = new JSONObject(true);
            order.put("order_id", orderId);
            order.put("order_sn", Year.now() + String.format("%08d", Integer.parseInt(orderId)));
            order.put("pay_sn", "P" + order.getString("order_sn"));
            order.put("userid", user.getString("userid"));
            order.put("store_id", user.getString("store_id"));
            order.put("state_type", "1");
            order.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("payment_name", "在线支付");
            order.put("distribution_info", "快递配送");
            order.put("order_price", Catalog.money(amount));
            order.put("preferential_price", Catalog.money(discount));
            order.put("actual_price", Catalog.money(total));
            order.put("order_amount", Catalog.money(total));
            order.put("true_name", address.getString("true_name"));
            order.put("mob_phone", address.getString("mob_phone"));
            order.put("address", address.getString("area_info") + " " + address.getString("address"));
            order.put("order_note", r.get("pay_message") == null ? "" : r.get("pay_message"));
            order.put("voucher_id", voucher == null ? "" : voucher.getString("voucher_id"));
            order.put("inv_title", invoice == null ? "" : invoice.getString("inv_title"));
            order.put("inv_content", invoice == null ? "" : invoice.getString("inv_content"));
            order.put("state_info", "");
            order.put("logistics_last_message", "");
            order.put("logistics_last_time", "");
            order.put("logistics_url", "http://www.shop.example/api/index.php?act=member_order&op=logistics&order_id=" + orderId);
            order.put("allow_offpay", offpay(s, address.getString("city_id")).getString("allow_offpay"));
            JSONArray goodsList = new JSONArray();
            for (JSONObject line : lines) {
                JSONObject goods = goods(s, line);
                JSONObject item = new JSONObject(true);
                item.put("rec_id", orderId + String.format("%02d", goodsList.size() + 1));
                item.put("goods_id", goods.getString("goods_id"));
                item.put("goods_name", goods.getString("goods_name"));
                item.put("goods_img", goods.getJSONArray("goods_image").getString(0));
                item.put("goods_num", line.getString("goods_num"));
                item.put("goods_pay_price", goods.getString("goods_price"));
                item.put("goods_sum", Catalog.money(sum(s, line)));
                item.put("evaluated", "0");
                goodsList.add(item);
                goods.put("goods_storage", String.valueOf(goods.getIntValue("goods_storage") - line.getIntValue("goods_num")));
                s.list("carts").remove(line);
            }
            order.put("goods", goodsList);
            s.list("orders").add(order);
            if (voucher != null) voucher.put("voucher_member_state", "1");

            JSONObject answer = new JSONObject(true);
            for (String field : new String[]{"order_id", "order_sn", "pay_sn", "order_amount"}) answer.put(field, order.getString(field));
            return ShopServer.ok("提交订单成功", answer);
        });
        s.op("member_invoice", "invoice_content_list", r -> {
            if (s.user(r) == null) return ShopServer.notLoggedIn();
            return ShopServer.ok("", s.list("invoice_contents"));
        });
        s.op("member_invoice", "invoice_add", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            String title = r.get("inv_title"), state = r.get("inv_state"), content = r.get("inv_content");
            if (title == null || title.trim().isEmpty()) return ShopServer.fail("抬头不能为空");
            if (!"0".equals(state) && !"1".equals(state) && !"2".equals(state)) return ShopServer.fail("发票类型错误");
            if (!s.list("invoice_contents").contains(content)) return ShopServer.fail("请选择发票内容");
            JSONObject invoice = new JSONObject(true);
            invoice.put("inv_id", s.nextId("invoices", "inv_id"));
            invoice.put("userid", user.getString("userid"));
            invoice.put("inv_state", state);
            invoice.put("inv_title", title.trim());
            invoice.put("inv_content", content);
            s.list("invoices").add(invoice);
            return ShopServer.ok("保存成功", invoice);
        });
        s.op("member_buy", "call_pay_sn", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            JSONObject order = unpaid(s, user, "order_id", r.get("order_id"));
            return order == null ? ShopServer.fail("订单已支付或不存在") : ShopServer.ok("", payInfo(order));
        });
        s.op("member_order", "checkstand", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            JSONObject order = unpaid(s, user, "pay_sn", r.get("pay_sn"));
            if (order == null) return ShopServer.fail("订单已支付或不存在");
            JSONObject answer = payInfo(order);
            JSONArray payments = new JSONArray();
            payments.add(payment("wxpay", "微信支付", "推荐安装微信5.0及以上版本的用户使用"));
            if ("1".equals(answer.getString("allow_offpay"))) payments.add(payment("offline", "货到付款", "送货上门后再付款"));
            answer.put("payment_list", payments);
            return ShopServer.ok("", answer);
        });
        s.op("payment", "wx_notify", r -> {
            // This stub takes the notice as a plain prepay_id parameter and checks no signature,
            // whereas WeChat Pay sends a signed notice that the receiver verifies before marking
            // the order paid.
            JSONObject order = s.find("orders", "prepay_id", r.get("prepay_id"));
            if (order == null || !"1".equals(order.getString("state_type"))) return ShopServer.fail("订单已支付或不存在");
            order.put("state_type", "2");
            return ShopServer.ok("", null);
        });
        s.op("member_order", "checkstand_save", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            JSONObject order = unpaid(s, user, "pay_sn", r.get("pay_sn"));
            if (order == null) return ShopServer.fail("订单已支付或不存在");
            if ("offline".equals(r.get("payment_code"))) {
                if (!"1".equals(order.getString("allow_offpay"))) return ShopServer.fail("该地址不支持货到付款");
                order.put("payment_name", "货到付款");
                order.put("state_type", "2");
                return ShopServer.ok("下单成功，请在收货时付款", payInfo(order));
            }
            if (!"wxpay".equals(r.get("payment_code"))) return ShopServer.fail("请选择支付方式");
            JSONObject pay = s.data.getJSONObject("checkout");
            order.put("payment_name", "微信支付");
            JSONObject answer = new JSONObject(true);
            answer.put("appid", pay.getString("wx_appid"));
            answer.put("partnerid", pay.getString("wx_partnerid"));
            // The prepay id is made up here from the order's pay_sn and the current milliseconds,
            // while with WeChat Pay the prepay id comes back from WeChat's own order-placing call.
            answer.put("prepayid", "wx" + order.getString("pay_sn") + System.currentTimeMillis());
            order.put("prepay_id", answer.getString("prepayid"));
            answer.put("noncestr", Long.toHexString(System.nanoTime()));
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("package", "Sign=WXPay");
            // The sign here is the hex of String.hashCode of the reply built so far, not a
            // signature made with the merchant key over the sorted fields as WeChat Pay requires,
            // so the WeChat client would not accept it.
            answer.put("sign", Integer.toHexString(answer.toJSONString().hashCode()));
            return ShopServer.ok("", answer);
        });
    }

    /** cart_list's error text is read from objMsg. */
    private static JSONObject withObjMsg(JSONObject answer) {
        answer.put("objMsg", answer.getString("repMsg"));
        return answer;
    }

    /** The user's cart line with that id, or null. */
    private static JSONObject line(ShopServer s, JSONObject user, String cartId) {
        JSONObject line = s.find("carts", "cart_id", cartId);
        return line != null && line.getString("userid").equals(user.getString("userid")) ? line : null;
    }

    /** The user's cart lines named in "cart_id|num,cart_id|num" (all of them when null). */
    private static List<JSONObject> lines(ShopServer s, JSONObject user, String cartIds) {
        List<JSONObject> lines = new ArrayList<JSONObject>();
        if (cartIds == null) {
            for (Object o : s.list("carts")) {
                if (((JSONObject) o).getString("userid").equals(user.getString("userid"))) lines.add((JSONObject) o);
            }
            return lines;
        }
        for (String item : cartIds.split(",")) {
            JSONObject line = line(s, user, item.split("\\|")[0].trim());
            if (line != null && !lines.contains(line)) lines.add(line);
        }
        return lines;
    }

    private static JSONObject goods(ShopServer s, JSONObject line) {
        return s.find("goods", "goods_id", line.getString("goods_id"));
    }

    private static BigDecimal sum(ShopServer s, JSONObject line) {
        return goods(s, line).getBigDecimal("goods_price").multiply(BigDecimal.valueOf(line.getIntValue("goods_num")));
    }

    private static BigDecimal amount(ShopServer s, List<JSONObject> lines) {
        BigDecimal amount = BigDecimal.ZERO;
        for (JSONObject line : lines) amount = amount.add(sum(s, line));
        return amount;
    }

    /** Cart lines as the app reads them: cart_list, count (units) and sum. */
    private static JSONObject cart(ShopServer s, List<JSONObject> lines) {
        JSONArray list = new JSONArray();
        int count = 0;
        for (JSONObject line : lines) {
            JSONObject row = Catalog.row(goods(s, line));
            row.put("cart_id", line.getString("cart_id"));
            row.put("goods_num", line.getString("goods_num"));
            row.put("goods_sum", Catalog.money(sum(s, line)));
            list.add(row);
            count += line.getIntValue("goods_num");
        }
        JSONObject cart = new JSONObject(true);
        cart.put("cart_list", list);
        cart.put("count", String.valueOf(count));
        cart.put("sum", Catalog.money(amount(s, lines)));
        return cart;
    }

    /** Freight: free from the configured amount on. */
    private static BigDecimal freight(ShopServer s, BigDecimal amount) {
        JSONObject checkout = s.data.getJSONObject("checkout");
        return amount.compareTo(checkout.getBigDecimal("free_freight")) >= 0 ? BigDecimal.ZERO : checkout.getBigDecimal("freight");
    }

    /** Whether cash on delivery reaches a city, with the tokens checkout hands back. */
    private static JSONObject offpay(ShopServer s, String cityId) {
        String allow = s.data.getJSONObject("checkout").getJSONArray("offpay_cities").contains(cityId) ? "1" : "0";
        JSONObject answer = new JSONObject(true);
        answer.put("allow_offpay", allow);
        answer.put("offpay_hash", "offpay-" + cityId + "-" + allow);
        answer.put("offpay_hash_batch", "offpay-batch-" + cityId + "-" + allow);
        return answer;
    }

    /** A voucher of the user, unused and unexpired, whose threshold the amount reaches. */
    private static boolean usable(JSONObject voucher, JSONObject user, BigDecimal amount) {
        return voucher.getString("userid").equals(user.getString("userid")) && "0".equals(voucher.getString("voucher_member_state"))
                && voucher.getLongValue("voucher_end_date") > System.currentTimeMillis() / 1000
                && voucher.getBigDecimal("voucher_limit").compareTo(amount) <= 0;
    }

    /** The user's order awaiting payment whose field has the value, or null. */
    private static JSONObject unpaid(ShopServer s, JSONObject user, String field, String value) {
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString(field).equals(value) && order.getString("userid").equals(user.getString("userid"))
                    && "1".equals(order.getString("state_type"))) return order;
        }
        return null;
    }

    private static JSONObject payInfo(JSONObject order) {
        JSONObject answer = new JSONObject(true);
        for (String field : new String[]{"order_id", "order_sn", "pay_sn", "order_amount"}) answer.put(field, order.getString(field));
        answer.put("allow_offpay", "1".equals(order.getString("allow_offpay")) ? "1" : "0");
        return answer;
    }

    private static JSONObject payment(String code, String name, String desc) {
        JSONObject payment = new JSONObject(true);
        payment.put("payment_code", code);
        payment.put("payment_name", name);
        payment.put("payment_desc", desc);
        return payment;
    }
}
