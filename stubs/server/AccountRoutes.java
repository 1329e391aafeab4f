/*
 * Part of the server stand-in (see AlevelServer): sign-in (the sign-in page's code and
 * users/login), tokens, config, profile, notices, uploads, wallet and billing (pay/wxpay and
 * pay/alipay answer orders that stay unpaid: no gold is ever credited), withdraw (refused above
 * the balance), follows,
 * update check, served files.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.AlevelServer.ApiError;
import server.AlevelServer.Raw;
import server.AlevelServer.Req;

final class AccountRoutes {

    /** Profile fields that my/profile (PUT) and the eduportal my/profile URL may change. */
    private static final Set<String> PROFILE = new HashSet<>(Arrays.asList(
            "nick_name", "avatar_url", "bg_img_url", "gender", "school", "grade", "region", "slogan", "text_about",
            "user_type", "skills", "pins", "p_pins", "order_cats", "gold_per_course", "dream_university", "prop_school",
            "work_school", "work_year", "title", "dialling_code", "sno", "realname", "id_number", "birthday"));

    private AccountRoutes() {
    }

    static void register(AlevelServer srv, Store s) {
        // ---- sign-in
        srv.post("sso/authorize", r -> {
            JsonObject b = r.body();
            String pwd = Store.str(b, "password") != null ? Store.str(b, "password") : Store.str(b, "pwd");
            String code = s.ssoCode(Store.str(b, "phone"), pwd);
            if (code == null) throw new ApiError(40100, "手机号或密码错误");
            JsonObject o = new JsonObject();
            o.addProperty("authorizationCode", code);
            return o;
        });
        srv.post("users/login", r -> {
            JsonObject b = r.body();
            String uid;
            if (Store.str(b, "sso_code") != null) {
                uid = s.takeSsoCode(Store.str(b, "sso_code"));
                if (uid == null || s.user(uid) == null) throw new ApiError(40101, "登录码无效或已使用");
            } else {
                JsonObject u = s.userByPhone(Store.str(b, "phone"));
                if (u == null || !Store.str(u, "password").equals(Store.str(b, "pwd"))) throw new ApiError(40100, "手机号或密码错误");
                uid = Store.str(u, "id");
            }
            return loggedIn(s, uid);
        });
        srv.post("check_token", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_valid", s.tokenValid(Store.str(r.body(), "token")) ? 1 : 0);
            return o;
        });
        srv.post("send_vcode", r -> {
            String phone = Store.str(r.body(), "phone");
            if (AlevelServer.blank(phone)) throw new ApiError(40000, "请输入手机号");
            JsonObject v = new JsonObject();
            v.addProperty("id", phone);
            v.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
            s.table("vcodes").put(phone, v);
            return null;
        });
        srv.get("is_phone_registered", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_registered", s.userByPhone(r.q("phone")) != null ? 1 : 0);
            return o;
        });
        srv.post("users/register", r -> {
            JsonObject b = r.body();
            String phone = Store.str(b, "phone");
            checkVcode(s, phone, Store.str(b, "vcode"));
            if (s.userByPhone(phone) != null) throw new ApiError(40002, "该手机号已注册");
            JsonObject u = new JsonObject();
            u.addProperty("phone", phone);
            u.addProperty("dialling_code", Store.str(b, "dialling_code"));
            u.addProperty("password", Store.str(b, "pwd"));
            u.addProperty("nick_name", "user" + phone.substring(Math.max(0, phone.length() - 4)));
            u.addProperty("user_type", "0");
            u.addProperty("gold_nr", 0);
            u.addProperty("credit_nr", 0);
            s.insert("users", u);
            return loggedIn(s, Store.str(u, "id"));
        });
        srv.post("users/reset_pwd", r -> {
            JsonObject b = r.body();
            checkVcode(s, Store.str(b, "phone"), Store.str(b, "vcode"));
            JsonObject u = s.userByPhone(Store.str(b, "phone"));
            if (u == null) throw new ApiError(40400, "该手机号未注册");
            u.addProperty("password", Store.str(b, "pwd"));
            return null;
        });
        srv.post("users/purge_account", r -> {
            String uid = r.uid();
            s.dropTokens(uid);
            JsonObject gone = s.remove("users", uid);
            s.table("purged_users").put(uid, gone);
            return null;
        });
        srv.post("bind_push_token", r -> {
            JsonObject u = r.user();
            u.addProperty("push_token", Store.str(r.body(), "token"));
            u.addProperty("push_token_type", Store.str(r.body(), "token_type"));
            return null;
        });

        // ---- config
        srv.get("config", r -> {
            JsonObject c = s.seed.getAsJsonObject("config").deepCopy();
            String uid = r.uidOrNull();
            if (uid != null) c.addProperty("uid_sig", "sig-" + uid);
            if (r.q("uuid") != null) {
                JsonObject d = new JsonObject();
                d.addProperty("id", r.q("uuid"));
                d.addProperty("uid", uid);
                s.table("devices").put(r.q("uuid"), d);
            }
            return c;
        });
        srv.get("config/contact", r -> s.seed.getAsJsonObject("contact").deepCopy());
        srv.get("config/consult", r -> s.seed.getAsJsonObject("consult").deepCopy());
        srv.get("config/schools", r -> s.seed.getAsJsonObject("schools").deepCopy());
        srv.get("app_version", r -> {
            JsonObject v = s.seed.getAsJsonObject("version").deepCopy();
            int mine = r.qi("version_code", 0);
            v.addProperty("has_update", Store.intOf(v, "version_code", 0) > mine ? 1 : 0);
            return v;
        });
        srv.get("filters", r -> filters(s));
        srv.get("filter/pins", r -> Views.with("grades", StudyRoutes.grades(s)));

        // ---- profile
        srv.get("my/profile", r -> Views.user(s, r.user(), r.uidOrNull()));
        srv.put("my/profile", r -> updateProfile(s, r));
        srv.post("my/profile", r -> updateProfile(s, r));
        srv.get("users/view", r -> viewUser(s, r, r.q("uid")));
        srv.get("users/search", r -> {
            String kw = r.q("kw") == null ? "" : r.q("kw").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.all("users")) {
                String name = Store.str(u, "nick_name") == null ? "" : Store.str(u, "nick_name").toLowerCase();
                if (!kw.isEmpty() && (name.contains(kw) || kw.equals(Store.str(u, "phone")))) out.add(Views.user(s, u, r.uidOrNull()));
                if (out.size() >= r.qi("count", 20)) break;
            }
            return Views.with("users", Views.arr(out));
        });
        srv.post("users/friends/op", r -> friend(s, r.uid(), Store.str(r.body(), "uid"), Views.on(Views.actionOf(r.body()))));
        srv.post("users/add_friend", r -> friend(s, r.uid(), Store.str(r.body(), "uid"), true));
        srv.post("users/del_friend", r -> friend(s, r.uid(), Store.str(r.body(), "uid"), false));
        srv.get("my/firends", r -> {
            JsonObject me = Views.user(s, r.user(), r.uid());
            JsonArray friends = new JsonArray();
            for (String id : s.related(r.uid(), "friend")) friends.add(Views.userById(s, id, r.uid()));
            me.add("friends", friends);
            return me;
        });
        srv.get("users/{uid}", r -> viewUser(s, r, r.var("uid")));
        srv.post("users/{uid}/op", r -> {
            String me = r.uid();
            String other = r.var("uid");
            if (s.user(other) == null) throw new ApiError(40400, "用户不存在");
            if (other.equals(me)) throw new ApiError(40000, "不能关注自己");
            String action = Views.actionOf(r.body());
            if (!"add_focus".equals(action) && !"del_focus".equals(action)) throw new ApiError(40000, "unknown action: " + action);
            s.relate(me, "follow", other, action.equals("add_focus"));
            return null;
        });
        srv.get("my/followings", r -> userList(s, r, s.relatedNewestFirst(r.uid(), "follow")));
        srv.get("my/followers", r -> {
            String me = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (String f : s.relatedTo("follow", me)) {
                JsonObject u = s.user(f);
                if (u != null) out.add(Views.withRef(Views.user(s, u, me), refOf(s, f, "follow", me)));
            }
            return Views.with("users", Views.arr(Views.page(out, r)));
        });

        // ---- teacher certification
        srv.get("teachers/{uid}/certification", r -> {
            r.user();
            JsonObject c = s.get("certifications", r.var("uid"));
            return c == null ? null : c.deepCopy();
        });
        srv.post("teachers/{uid}/certification", r -> {
            JsonObject u = r.user();
            if (!r.var("uid").equals(Store.str(u, "id"))) throw new ApiError(40003, "只能提交自己的认证");
            JsonObject c = r.body().deepCopy();
            c.addProperty("id", r.var("uid"));
            c.addProperty("submitted_at", String.valueOf(s.now()));
            s.table("certifications").put(r.var("uid"), c);
            u.addProperty("certification_status", 2);
            u.addProperty("user_type", "3");
            return null;
        });

        // ---- notices
        srv.get("notices", r -> {
            String uid = r.uid();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : s.all("notices")) if (uid.equals(Store.str(n, "uid"))) mine.add(notice(s, n, uid));
            return Views.with("notices", Views.arr(Views.page(mine, r)));
        });
        srv.get("notices/badge", r -> {
            String uid = r.uid();
            int unread = 0;
            for (JsonObject n : s.all("notices")) {
                if (uid.equals(Store.str(n, "uid")) && Store.intOf(n, "has_read", 0) == 0) unread++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("badge", unread);
            return o;
        });
        srv.post("notices/{id}/mark_as_read", r -> {
            myNotice(s, r).addProperty("has_read", 1);
            return null;
        });
        srv.delete("notices/{id}", r -> {
            myNotice(s, r);
            s.remove("notices", r.var("id"));
            return null;
        });

        // ---- home feed
        srv.get("overview", r -> overview(s, r));
        srv.get("recommends", r -> Views.with("recommends", Views.arr(copies(Views.page(s.all("recommends"), r)))));

        // ---- uploads and files
        srv.post("v1/upload", r -> upload(s, r));
        srv.get("files/{name}", r -> served(s, "/files/" + r.var("name")));
        srv.get("img/{id}/{name}", r -> served(s, "/img/" + r.var("id") + "/" + r.var("name")));
        srv.get("upload/prisavan/img/{id}/{name}", r -> served(s, "/img/" + r.var("id") + "/" + r.var("name")));

        // ---- wallet, credit, feedback
        srv.get("my/gold", r -> {
            String uid = r.uid();
            JsonObject o = new JsonObject();
            o.addProperty("gold_nr", String.valueOf(s.gold(uid)));
            o.addProperty("tip_url", Store.str(s.seed, "gold_tip_url"));
            JsonArray recs = new JsonArray();
            for (JsonObject g : Views.newestFirst(goldRecords(s, uid))) {
                JsonObject x = new JsonObject();
                x.addProperty("gold_nr", Store.str(g, "op") + Store.str(g, "val"));
                recs.add(x);
            }
            o.add("records", recs);
            return o;
        });
        srv.get("my/gold/records", r -> {
            String uid = r.uid();
            JsonObject o = new JsonObject();
            o.add("records", Views.arr(copies(Views.page(goldRecords(s, uid), r))));
            o.addProperty("gold_nr", String.valueOf(s.gold(uid)));
            o.addProperty("tip", "1 CNY = 10 gold");
            return o;
        });
        srv.get("my/credit", r -> {
            JsonObject u = r.user();
            String uid = Store.str(u, "id");
            List<JsonObject> recs = new ArrayList<>();
            for (JsonObject c : s.all("credit_records")) {
                if (!uid.equals(Store.str(c, "uid"))) continue;
                JsonObject x = c.deepCopy();
                x.remove("uid");
                recs.add(x);
            }
            JsonObject o = new JsonObject();
            o.addProperty("credit_nr", String.valueOf(Store.intOf(u, "credit_nr", 0)));
            o.addProperty("tip_url", Store.str(s.seed, "credit_tip_url"));
            o.add("records", Views.arr(Views.newestFirst(recs)));
            return o;
        });
        srv.post("issues", r -> {
            JsonObject i = r.body().deepCopy();
            i.remove("id");
            i.addProperty("uid", r.uidOrNull());
            s.insert("issues", i);
            return null;
        });

        // ---- billing stand-in: orders stay unpaid, no gold is credited
        srv.get("pay/items", r -> s.seed.getAsJsonObject("pay_items").deepCopy());
        // Partner id, nonce and timestamp are made up and sign is left empty, so this answer is
        // not a signed WeChat Pay prepay order of the kind the WeChat SDK needs to start a
        // payment.
        srv.post("pay/wxpay", r -> {
            JsonObject ord = payOrder(s, r, "wxpay");
            JsonObject o = new JsonObject();
            o.addProperty("appid", Store.str(r.body(), "app_id"));
            o.addProperty("partnerid", "stand-in");
            o.addProperty("prepayid", "prepay-" + Store.str(ord, "id"));
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("timestamp", String.valueOf(s.now()));
            o.addProperty("sign", "");
            return o;
        });
        // alipay_params is a plain query string with no app_id and no sign, so, unlike a signed
        // Alipay order string, it cannot start a payment through the Alipay SDK.
        srv.post("pay/alipay", r -> {
            JsonObject ord = payOrder(s, r, "alipay");
            JsonObject o = new JsonObject();
            o.addProperty("alipay_params", "out_trade_no=" + Store.str(ord, "id") + "&total_amount=" + Store.str(ord, "fee_cny")
                    + "&subject=" + Store.str(ord, "title") + "&trade_status=WAIT_BUYER_PAY");
            return o;
        });
        srv.get("pay/withdraw", r -> s.seed.getAsJsonObject("withdraw").deepCopy());
        srv.post("pay/withdraw", r -> {
            String uid = r.uid();
            JsonObject w = s.seed.getAsJsonObject("withdraw");
            JsonObject b = r.body();
            int n = Store.intOf(b, "gold_nr", 0);
            int min = Store.intOf(w, "min_gold_nr", 100);
            if (n < min) throw new ApiError(40010, "最少提现 " + min + " 金币");
            String type = Store.str(b, "withdraw_type");
            if (!Store.strings(w.get("limit_withdraw_types")).contains(type)) throw new ApiError(40011, "不支持的提现方式");
            if (AlevelServer.blank(Store.str(b, "memo"))) throw new ApiError(40012, "请填写收款账号");
            if (n > s.gold(uid)) throw new ApiError(40013, "提现金币超过余额：当前余额 " + s.gold(uid) + " 金币");
            s.debitGold(uid, n, "提现", type);
            int rate = Store.intOf(w, "gold_nr2cny_rate", 10);
            int fee = Store.intOf(w, "rate", 35);
            JsonObject wd = new JsonObject();
            wd.addProperty("uid", uid);
            wd.addProperty("gold_nr", n);
            wd.addProperty("withdraw_type", type);
            wd.addProperty("memo", Store.str(b, "memo"));
            wd.addProperty("cny", n / rate * (100 - fee) / 100);
            wd.addProperty("status", "pending");
            return s.insert("withdrawals", wd).deepCopy();
        });
        srv.post("orders/simple", r -> {
            JsonObject b = r.body();
            checkVcode(s, Store.str(b, "phone"), Store.str(b, "vcode"));
            JsonObject o = b.deepCopy();
            o.addProperty("uid", r.uidOrNull());
            s.insert("simple_orders", o);
            return AlevelServer.envelope(0, "ok", Views.with("id", new com.google.gson.JsonPrimitive(Store.str(o, "id"))));
        });
        srv.get("orders/simple", r -> {
            String uid = r.uidOrNull();
            String uuid = r.q("uuid");
            boolean has = false;
            for (JsonObject o : s.all("simple_orders")) {
                if ((uid != null && uid.equals(Store.str(o, "uid"))) || (uuid != null && uuid.equals(Store.str(o, "uuid")))) has = true;
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", has ? 1 : 0);
            o.addProperty("msg", has ? "顾问将尽快与您联系" : "");
            o.add("agent", s.seed.getAsJsonObject("consult").get("agent").deepCopy());
            return o;
        });

        // ---- VIP groups (a purchase: joining debits gold, 40301 when short)
        srv.get("vip_groups", r -> {
            String uid = r.uidOrNull();
            JsonArray a = new JsonArray();
            for (JsonObject g : s.all("vip_groups")) a.add(vipGroup(s, g, uid));
            return Views.with("groups", a);
        });
        srv.get("vip_groups/{id}", r -> {
            JsonObject g = s.get("vip_groups", r.var("id"));
            if (g == null) throw new ApiError(40400, "群组不存在");
            return vipGroup(s, g, r.uidOrNull());
        });
        srv.post("vip_groups/{id}/join", r -> {
            String uid = r.uid();
            JsonObject g = s.get("vip_groups", r.var("id"));
            if (g == null) throw new ApiError(40400, "群组不存在");
            if (!s.has(uid, "joined_vip", r.var("id"))) {
                s.debitGold(uid, Store.intOf(g, "gold_nr", 0), "加入 " + Store.str(g, "name"), "vip_group");
                s.relate(uid, "joined_vip", r.var("id"), true);
            }
            return null;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject loggedIn(Store s, String uid) {
        String token = s.tokenFor(uid);
        JsonObject o = Views.user(s, s.user(uid), uid);
        o.addProperty("token", token);
        return o;
    }

    private static void checkVcode(Store s, String phone, String code) {
        JsonObject v = phone == null ? null : s.get("vcodes", phone);
        if (v == null || code == null || !code.equals(Store.str(v, "code"))) throw new ApiError(40005, "验证码错误");
    }

    private static Object updateProfile(Store s, Req r) {
        JsonObject u = r.user();
        for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
            if (!PROFILE.contains(e.getKey())) continue;
            if (e.getKey().equals("user_type") && !Arrays.asList("0", "1", "2", "3").contains(e.getValue().getAsString())) {
                throw new ApiError(40000, "user_type must be 0-3");
            }
            u.add(e.getKey(), e.getValue().deepCopy());
        }
        return null;
    }

    private static JsonObject viewUser(Store s, Req r, String uid) {
        JsonObject u = s.user(uid);
        if (u == null) throw new ApiError(40400, "用户不存在");
        return Views.user(s, u, r.uidOrNull());
    }

    private static Object friend(Store s, String me, String other, boolean on) {
        if (other == null || s.user(other) == null) throw new ApiError(40400, "用户不存在");
        s.relate(me, "friend", other, on);
        s.relate(other, "friend", me, on);
        return null;
    }

    private static long refOf(Store s, String uid, String kind, String id) {
        for (Map.Entry<String, Long> e : s.relatedNewestFirst(uid, kind)) if (e.getKey().equals(id)) return e.getValue();
        return 0;
    }

    private static JsonObject userList(Store s, Req r, List<Map.Entry<String, Long>> rel) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : rel) {
            JsonObject u = s.user(e.getKey());
            if (u != null) out.add(Views.withRef(Views.user(s, u, r.uidOrNull()), e.getValue()));
        }
        return Views.with("users", Views.arr(Views.page(out, r)));
    }

    /** A Notice; user is its sender (seed "from"), else the seed's system_user. */
    private static JsonObject notice(Store s, JsonObject n, String viewer) {
        JsonObject o = n.deepCopy();
        o.remove("uid");
        o.remove("from");
        String from = Store.str(n, "from");
        o.add("user", from != null && s.user(from) != null ? Views.user(s, s.user(from), viewer) : s.seed.getAsJsonObject("system_user").deepCopy());
        o.addProperty("notice_score", Store.str(n, "created_at"));
        o.addProperty("has_read", Store.intOf(n, "has_read", 0));
        if (!o.has("html_url")) o.addProperty("html_url", (String) null);
        return o;
    }

    private static JsonObject myNotice(Store s, Req r) {
        JsonObject n = s.get("notices", r.var("id"));
        if (n == null || !r.uid().equals(Store.str(n, "uid"))) throw new ApiError(40400, "通知不存在");
        return n;
    }

    private static List<JsonObject> copies(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) out.add(o.deepCopy());
        return out;
    }

    private static List<JsonObject> goldRecords(Store s, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.all("gold_records")) {
            if (!uid.equals(Store.str(g, "uid"))) continue;
            JsonObject o = g.deepCopy();
            o.remove("uid");
            out.add(o);
        }
        return out;
    }

    private static JsonObject overview(Store s, Req r) {
        JsonObject o = s.seed.getAsJsonObject("overview").deepCopy();
        o.add("recommends", Views.arr(copies(Views.newestFirst(s.all("recommends")))));
        String uid = r.uidOrNull();
        int badge = 0;
        long score = Views.parseLong(r.q("notice_score"));
        if (uid != null) {
            for (JsonObject n : s.all("notices")) {
                if (uid.equals(Store.str(n, "uid")) && Views.parseLong(Store.str(n, "created_at")) > score) badge++;
            }
        }
        o.addProperty("notice_badge", String.valueOf(badge));
        o.addProperty("question_red_dot", 0);
        return o;
    }

    /** Filters as model/base/Filters reads it, built from the seed's filters, grades and pins. */
    static JsonObject filters(Store s) {
        JsonObject f = s.seed.getAsJsonObject("filters");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"teacher_gold_per_courses", "question_gold_nrs", "limit_schedules", "skills", "order_cats", "orders"}) {
            o.add(k, f.get(k).deepCopy());
        }
        o.add("pins", Views.with("grades", StudyRoutes.grades(s)));
        JsonObject q = new JsonObject();
        JsonArray qGrades = new JsonArray();
        qGrades.add(anyGrade());
        for (JsonElement g : StudyRoutes.grades(s)) {
            JsonObject gg = g.getAsJsonObject().deepCopy();
            JsonArray subs = new JsonArray();
            subs.add(anyItem());
            subs.addAll(gg.getAsJsonArray("subjects"));
            gg.add("subjects", subs);
            qGrades.add(gg);
        }
        q.add("grades", qGrades);
        q.add("statuses", f.get("statuses").deepCopy());
        q.add("gold_nrs", f.get("gold_nrs").deepCopy());
        o.add("questions", q);
        JsonObject ex = new JsonObject();
        JsonArray exPins = new JsonArray();
        for (JsonObject pin : s.pins.values()) {
            JsonObject p = new JsonObject();
            p.addProperty("id", Store.str(pin, "pin_id"));
            JsonArray units = new JsonArray();
            for (JsonElement u : pin.getAsJsonArray("toc")) {
                JsonObject uu = new JsonObject();
                uu.addProperty("id", Store.str(u.getAsJsonObject(), "id"));
                uu.addProperty("name", Store.str(u.getAsJsonObject(), "name"));
                JsonArray ts = new JsonArray();
                for (JsonElement t : u.getAsJsonObject().getAsJsonArray("topics")) {
                    JsonObject tt = new JsonObject();
                    tt.addProperty("id", Store.str(t.getAsJsonObject(), "id"));
                    tt.addProperty("name", Store.str(t.getAsJsonObject(), "name"));
                    ts.add(tt);
                }
                uu.add("topics", ts);
                units.add(uu);
            }
            p.add("units", units);
            exPins.add(p);
        }
        ex.add("pins", exPins);
        ex.add("types", f.get("exercise_types").deepCopy());
        o.add("exercises", ex);
        JsonObject tr = new JsonObject();
        JsonArray trGrades = new JsonArray();
        for (JsonElement g : StudyRoutes.grades(s)) {
            JsonObject gg = new JsonObject();
            gg.addProperty("id", Store.str(g.getAsJsonObject(), "id"));
            gg.addProperty("name", Store.str(g.getAsJsonObject(), "name"));
            JsonArray subs = new JsonArray();
            for (JsonElement sub : g.getAsJsonObject().getAsJsonArray("subjects")) {
                JsonObject x = new JsonObject();
                x.addProperty("id", Store.str(sub.getAsJsonObject(), "id"));
                x.addProperty("name", Store.str(sub.getAsJsonObject(), "name"));
                subs.add(x);
            }
            gg.add("subjects", subs);
            gg.add("scores", f.get("scores").deepCopy());
            trGrades.add(gg);
        }
        tr.add("grades", trGrades);
        o.add("tarnscripts", tr);
        return o;
    }

    private static JsonObject anyItem() {
        JsonObject o = new JsonObject();
        o.addProperty("id", "0");
        o.addProperty("name", "不限");
        return o;
    }

    private static JsonObject anyGrade() {
        JsonObject o = anyItem();
        JsonArray subs = new JsonArray();
        subs.add(anyItem());
        o.add("subjects", subs);
        return o;
    }

    private static JsonObject payOrder(Store s, Req r, String channel) {
        String uid = r.uid();
        String itemId = Store.str(r.body(), "item_id");
        JsonObject item = null;
        for (JsonElement e : s.seed.getAsJsonObject("pay_items").getAsJsonArray("items")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(itemId)) item = e.getAsJsonObject();
        }
        if (item == null && itemId != null && itemId.matches("[1-9][0-9]{0,6}")) {
            // an own amount of gold (RechargeActivity sends the number as item_id), priced at the first package's rate
            JsonObject first = s.seed.getAsJsonObject("pay_items").getAsJsonArray("items").get(0).getAsJsonObject();
            item = new JsonObject();
            item.addProperty("title", itemId + " 金币");
            item.addProperty("gold_nr", itemId);
            item.addProperty("fee_cny", new java.math.BigDecimal(Store.str(first, "fee_cny")).multiply(new java.math.BigDecimal(itemId))
                    .divide(new java.math.BigDecimal(Store.str(first, "gold_nr")), 2, java.math.RoundingMode.HALF_UP).toPlainString());
        }
        if (item == null) throw new ApiError(40400, "充值套餐不存在");
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("item_id", itemId);
        o.addProperty("channel", channel);
        o.addProperty("title", Store.str(item, "title"));
        o.addProperty("gold_nr", Store.str(item, "gold_nr"));
        o.addProperty("fee_cny", Store.str(item, "fee_cny"));
        o.addProperty("status", "unpaid");
        return s.insert("pay_orders", o);
    }

    private static JsonObject vipGroup(Store s, JsonObject g, String uid) {
        JsonObject o = g.deepCopy();
        o.addProperty("is_joined", s.has(uid, "joined_vip", Store.str(g, "id")) ? 1 : 0);
        o.addProperty("unreadCount", 0);
        return o;
    }

    private static Raw served(Store s, String path) {
        byte[] b = s.file(path);
        if (b == null) throw new ApiError(404, "no file " + path, null, 404);
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Raw(b, type);
    }

    /** multipart/form-data: every part with a filename is stored and answered as {path, name, type}. */
    private static JsonObject upload(Store s, Req r) {
        if (r.token != null) r.user();   // a login the store no longer knows: 104, as elsewhere
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType);
        if (!bm.find()) throw new ApiError(40000, "multipart body expected");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.raw;
        JsonArray files = new JsonArray();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2;
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (fm.find()) {
                    String name = fm.group(1).replaceAll(".*[/\\\\]", "");
                    if (name.isEmpty()) name = "file";
                    Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                    String type = tm.find() ? tm.group(1).trim() : "application/octet-stream";
                    JsonObject up = new JsonObject();
                    up.addProperty("name", name);
                    up.addProperty("type", type);
                    up.addProperty("size", content.length);
                    up.addProperty("uid", r.uidOrNull());
                    s.insert("uploads", up);
                    // Server paths of uploads start with /img/: the app takes such paths as uploaded.
                    String path = "/img/" + Store.str(up, "id") + "/" + name;
                    up.addProperty("path", path);
                    s.putFile(path, content);
                    JsonObject f = new JsonObject();
                    f.addProperty("path", path);
                    f.addProperty("name", name);
                    f.addProperty("type", type);
                    files.add(f);
                }
            }
            pos = next;
        }
        return Views.with("files", files);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
