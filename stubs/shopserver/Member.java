// Stand-in for the shop's backend: the "me" calls: dashboard, profile and avatar, phone, e-mail and password,
// points and the vouchers redeemed with them, complaints, and the help, about and invite pages (see ShopServer).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

class Member {
    static void register(ShopServer s) {
        s.op("member_index", "index", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            JSONObject store = s.find("stores", "store_id", user.getString("store_id"));
            JSONObject me = new JSONObject(true);
            me.put("member_avatar", user.getString("member_avatar"));
            me.put("member_truename", user.getString("member_truename"));
            me.put("point", String.valueOf(points(user)));
            me.put("member_fav_count", count(s, "favorites", user, row -> true));
            me.put("member_browse_count", count(s, "browse", user, row -> true));
            me.put("order_nopay_count", count(s, "orders", user, row -> "1".equals(row.getString("state_type"))));
            me.put("order_noreceipt_count", count(s, "orders", user, row -> "3".equals(row.getString("state_type"))));
            me.put("order_noeval_count", count(s, "orders", user, row -> "4".equals(row.getString("state_type"))));
            // after-sale requests still being handled: submitted or processing
            me.put("sales", count(s, "refunds", user, row -> Arrays.asList("1", "2").contains(row.getString("rbRefundStatus"))));
            me.put("couponNum", count(s, "member_vouchers", user, row -> "0".equals(voucherState(row))));
            me.put("store_qq", store.getString("store_qq"));
            me.put("share_title", store.getString("store_name"));
            me.put("share_content", "我在" + store.getString("store_name") + "购物，邀请你一起来！我的邀请码：" + user.getString("invite_code"));
            me.put("share_img_url", "http://www.shop.example/data/upload/shop/store_" + store.getString("store_id") + ".png");
            me.put("share_link_url", "http://www.invite-host.example/api/index.php?act=invite&op=my_invitation&member_id=" + user.getString("userid"));
            return ShopServer.ok("", me);
        });
        s.op("member_index", "member", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            JSONObject member = new JSONObject(true);
            for (String field : new String[]{"member_truename", "member_sex", "member_avatar", "phone", "email"}) {
                member.put(field, user.getString(field) == null ? "" : user.getString(field));
            }
            return ShopServer.ok("", member);
        });
        s.op("member_index", "up_member", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            String name = r.get("member_truename"), sex = r.get("member_sex");
            if (name == null && sex == null) return ShopServer.fail("没有要修改的资料");
            if (name != null && name.trim().isEmpty()) return ShopServer.fail("昵称不能为空");
            if (sex != null && !Arrays.asList("1", "2", "3").contains(sex)) return ShopServer.fail("性别错误");
            if (name != null) user.put("member_truename", name.trim());
            if (sex != null) user.put("member_sex", sex);
            return ShopServer.ok("修改成功", null);
        });
        s.op("member_index", "upheadimg", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            byte[] picture = r.files.get("pic");
            if (picture == null || picture.length == 0) return ShopServer.fail("请选择头像图片");
            // the picture is served from then on at its own address
            String path = "/data/upload/avatar/" + user.getString("userid") + "_" + Integer.toHexString(Arrays.hashCode(picture)) + ".png";
            s.path(path, request -> picture);
            user.put("member_avatar", "http://www.shop.example" + path);
            JSONObject answer = new JSONObject(true);
            answer.put("member_avatar", user.getString("member_avatar"));
            return ShopServer.ok("头像上传成功", answer);
        });
        bindOps(s, "phone", "tel", "手机号", "send_bind_mobile", "upmobile");
        bindOps(s, "email", "email", "邮箱", "send_bind_email", "bind_email", "upemail");
        s.op("member_index", "edit_password", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            String password = r.get("password");
            if (!user.getString("password").equals(r.get("old_password"))) return ShopServer.fail("原密码错误");
            if (password == null || !password.matches("^[A-Za-z0-9]{6,20}$")) return ShopServer.fail("请输入6-20位数字或字母");
            if (!password.equals(r.get("password_confirm"))) return ShopServer.fail("两次密码不一致");
            user.put("password", password);
            return ShopServer.ok("密码修改成功", null);
        });
        s.op("member_index", "points_log", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            List<Object> log = new ArrayList<Object>();
            for (Object o : s.list("points_log")) {
                if (((JSONObject) o).getString("userid").equals(user.getString("userid"))) log.add(0, o);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("member_points", String.valueOf(points(user)));
            answer.put("points_list", Catalog.page(log, r.get("curpage")));
            return ShopServer.ok("", answer);
        });
        s.op("member_index", "point_desc", r -> ShopServer.ok("", Catalog.page(s.list("point_rules"), r.get("curpage"))));
        s.op("member_index", "pointvoucher_list", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            List<Object> rows = new ArrayList<Object>();
            for (Object o : s.list("vouchers")) {
                JSONObject template = (JSONObject) o;
                if (!template.getString("store_id").equals(user.getString("store_id"))) continue;
                JSONObject row = new JSONObject(true);
                row.putAll(template);
                row.put("voucher_member_state", templateState(s, user, template));
                rows.add(row);
            }
            return ShopServer.ok("", Catalog.page(rows, r.get("curpage")));
        });
        s.op("member_index", "voucherexchange_save", r -> {
            JSONObject user = s.user(r), template = s.find("vouchers", "voucher_t_id", r.get("voucher_t_id"));
            if (user == null) return ShopServer.notLoggedIn();
            if (template == null || !template.getString("store_id").equals(user.getString("store_id"))) return ShopServer.fail("优惠券不存在");
            String state = templateState(s, user, template);
            if (state.equals("1")) return ShopServer.fail("您已兑换过该优惠券");
            if (state.equals("2")) return ShopServer.fail("该优惠券已过期");
            int points = points(user), cost = Catalog.parseInt(template.getString("voucher_t_points"));
            if (points < cost) return ShopServer.fail("积分不足");
            user.put("point", String.valueOf(points - cost));
            JSONObject entry = new JSONObject(true);
            entry.put("pl_id", s.nextId("points_log", "pl_id"));
            entry.put("userid", user.getString("userid"));
            entry.put("pl_points", String.valueOf(-cost));
            entry.put("pl_desc", "兑换优惠券：" + template.getString("voucher_t_title"));
            entry.put("pl_addtime", String.valueOf(now()));
            s.list("points_log").add(entry);
            JSONObject voucher = new JSONObject(true);
            voucher.put("voucher_id", s.nextId("member_vouchers", "voucher_id"));
            voucher.put("voucher_t_id", template.getString("voucher_t_id"));
            voucher.put("userid", user.getString("userid"));
            voucher.put("store_id", template.getString("store_id"));
            voucher.put("voucher_title", template.getString("voucher_t_title"));
            voucher.put("voucher_price", template.getString("voucher_t_price"));
            voucher.put("voucher_limit", template.getString("voucher_t_limit"));
            voucher.put("voucher_end_date", template.getString("voucher_t_end_date"));
            voucher.put("voucher_member_state", "0");
            s.list("member_vouchers").add(voucher);
            return ShopServer.ok("兑换成功", null);
        });
        s.op("member_index", "complain_add", r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            if (r.get("content") == null || r.get("content").trim().isEmpty()) return ShopServer.fail("投诉内容不能为空");
            JSONObject complaint = new JSONObject(true);
            complaint.put("complain_id", s.nextId("complaints", "complain_id"));
            complaint.put("userid", user.getString("userid"));
            complaint.put("store_id", user.getString("store_id"));
            complaint.put("content", r.get("content").trim());
            complaint.put("phone", r.get("phone") == null ? "" : r.get("phone"));
            complaint.put("add_time", String.valueOf(now()));
            s.list("complaints").add(complaint);
            return ShopServer.ok("提交成功，我们会尽快处理", null);
        });
        s.op("login", "about_body", r -> new ShopServer.Page("关于我们",
                "<h3>关于斑象母婴</h3><p>斑象母婴为妈妈和宝宝精选奶粉、纸尿裤、辅食与用品，正品保障，配送到家。</p>"));
        s.op("login", "help_body", r -> new ShopServer.Page("帮助中心",
                "<h3>帮助中心</h3><h4>如何下单？</h4><p>选好商品加入购物车，在购物车中结算并付款。</p>"
                        + "<h4>如何申请售后？</h4><p>订单完成后，在订单详情中申请售后。</p>"
                        + "<h4>积分有什么用？</h4><p>积分可在“我的-优惠券”中兑换优惠券。</p>"));
        s.op("invite", "my_invitation", r -> {
            JSONObject user = s.find("users", "userid", r.get("member_id"));
            if (user == null) return new ShopServer.Page("邀请码", "<p>请先登录</p>");
            String code = user.getString("invite_code");
            return new ShopServer.Page("邀请码", "<h3>我的邀请码</h3><p class=\"code\">" + code + "</p>"
                    + "<img src=\"http://www.invite-host.example/data/upload/qrcode/" + code + ".png\"/>"
                    + "<p><a href=\"http://www.invite-host.example/BXMY" + code + "\">复制邀请码</a></p>");
        });
        s.op("invite", "invitation_record", r -> {
            StringBuilder friends = new StringBuilder();
            for (Object o : s.list("users")) {
                JSONObject friend = (JSONObject) o;
                if (String.valueOf(r.get("member_id")).equals(friend.getString("inviter"))) friends.append("<li>").append(friend.getString("member_name")).append("</li>");
            }
            return new ShopServer.Page("邀请记录", "<h3>我的邀请记录</h3><p>好友注册时填写您的邀请码，即成为您邀请的好友。</p><ul>" + friends + "</ul>");
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The user's points balance (none yet is 0). */
    private static int points(JSONObject user) {
        return Catalog.parseInt(user.getString("point"));
    }

    /** How many rows of a collection are the user's and match. */
    private static String count(ShopServer s, String collection, JSONObject user, Predicate<JSONObject> match) {
        int n = 0;
        for (Object o : s.list(collection)) {
            JSONObject row = (JSONObject) o;
            if (user.getString("userid").equals(row.getString("userid")) && match.test(row)) n++;
        }
        return String.valueOf(n);
    }

    /** A held voucher's state: 0 to be used, 1 used, 2 expired. */
    private static String voucherState(JSONObject voucher) {
        if (!"0".equals(voucher.getString("voucher_member_state"))) return voucher.getString("voucher_member_state");
        return Long.parseLong(voucher.getString("voucher_end_date")) < now() ? "2" : "0";
    }

    /** A voucher template as the user sees it: 0 can be redeemed, 1 the user holds one, 2 expired. */
    private static String templateState(ShopServer s, JSONObject user, JSONObject template) {
        for (Object o : s.list("member_vouchers")) {
            JSONObject voucher = (JSONObject) o;
            if (voucher.getString("userid").equals(user.getString("userid")) && voucher.getString("voucher_t_id").equals(template.getString("voucher_t_id"))) return "1";
        }
        return Long.parseLong(template.getString("voucher_t_end_date")) < now() ? "2" : "0";
    }

    /**
     * The op that sends a code to a new phone or e-mail address (param) and the ops that then bind it to the user
     * (into field) with that code.
     */
    private static void bindOps(ShopServer s, String field, String param, String what, String sendOp, String... bindOps) {
        s.op("member_index", sendOp, r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            String error = bindable(s, user, field, r.get(param), what);
            if (error != null) return ShopServer.fail(error);
            s.sendCode(r.get(param), sendOp);
            return ShopServer.ok("验证码已发送", null);
        });
        ShopServer.Op bind = r -> {
            JSONObject user = s.user(r);
            if (user == null) return ShopServer.notLoggedIn();
            String error = bindable(s, user, field, r.get(param), what);
            if (error != null) return ShopServer.fail(error);
            if (!s.takeCode(r.get(param), sendOp, r.get("verify"))) return ShopServer.fail("验证码错误或已过期");
            boolean change = user.getString(field) != null && !user.getString(field).isEmpty();
            user.put(field, r.get(param));
            return ShopServer.ok(what + (change ? "修改成功" : "绑定成功"), null);
        };
        for (String op : bindOps) s.op("member_index", op, bind);
    }

    /** Why a phone or e-mail address cannot be bound to the user, or null. */
    private static String bindable(ShopServer s, JSONObject user, String field, String value, String what) {
        boolean valid = value != null && (field.equals("phone") ? value.matches("^1[3-9]\\d{9}$") : value.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$"));
        if (!valid) return what + "格式错误";
        if (value.equals(user.getString(field))) return "与当前绑定的" + what + "相同";
        if (s.find("users", field, value) != null) return "该" + what + "已被其他账号绑定";
        return null;
    }
}
