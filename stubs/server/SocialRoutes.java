/*
 * Part of the server stand-in (see AlevelServer): Q&A (questions with their reward, answers,
 * adoption by the asker only and only once, which pays the reward to the answer's author, likes,
 * favourites, @-mentions), teachers and other
 * users' pages, reviews, open courses (joining a paid course debits gold), appointment orders.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.AlevelServer.ApiError;
import server.AlevelServer.Req;

final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(AlevelServer srv, Store s) {
        // ---- questions
        srv.get("questions", r -> {
            String uid = r.uidOrNull();
            String status = r.q("status") == null ? "" : r.q("status");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject q : newest(s.all("questions"))) {
                if (!any(r.q("grade")) && !r.q("grade").equals(Store.str(q, "grade_id"))) continue;
                if (!any(r.q("subject")) && !r.q("subject").equals(Store.str(q, "subject_id"))) continue;
                if (status.equals("unanswered") && !Views.answersOf(s, Store.str(q, "id")).isEmpty()) continue;
                if (status.equals("paid") && Store.intOf(q, "gold_nr", 0) <= 0) continue;
                hits.add(q);
            }
            if (status.equals("hottest")) {
                hits.sort(Comparator.comparingInt((JsonObject q) -> Store.intOf(q, "view_nr", 0)
                        + 10 * Views.answersOf(s, Store.str(q, "id")).size()).reversed());
            }
            int page = Math.max(1, r.qi("page", 1));
            int per = Math.max(1, r.qi("per_page", 10));
            return Views.hotQuestion(s, Views.pageNumber(hits, page, per), hits, uid);
        });
        srv.post("questions", r -> {
            String uid = r.uid();
            JsonObject b = r.body();
            String title = Store.str(b, "title");
            List<String> imgs = Store.strings(b.get("img_urls"));
            if (AlevelServer.blank(title) && imgs.isEmpty()) throw new ApiError(40000, "请输入问题内容或添加图片");
            if (any(Store.str(b, "grade_id")) || any(Store.str(b, "subject_id"))) throw new ApiError(40000, "请选择年级和科目");
            int gold = Store.intOf(b, "gold_nr", 0);
            if (gold < 0) throw new ApiError(40000, "悬赏金币不能为负");
            s.debitGold(uid, gold, "提问悬赏", "question");
            JsonObject q = new JsonObject();
            q.addProperty("uid", uid);
            q.addProperty("grade_id", Store.intOf(b, "grade_id", 0));
            q.addProperty("subject_id", Store.intOf(b, "subject_id", 0));
            q.addProperty("title", title);
            q.add("img_urls", Store.array(imgs));
            q.add("voices", b.has("voices") && b.get("voices").isJsonArray() ? b.get("voices").deepCopy() : new JsonArray());
            q.addProperty("gold_nr", gold);
            q.addProperty("time_limit", Store.intOf(b, "time_limit", 0));
            q.addProperty("view_nr", 0);
            q.addProperty("post_from", "android");
            List<String> at = new ArrayList<>();
            for (String a : Store.strings(b.get("at_uids"))) if (s.user(a) != null) at.add(a);
            q.add("at_uids", Store.array(at));
            s.insert("questions", q);
            return Views.with("id", new JsonPrimitive(Store.str(q, "id")));
        });
        srv.get("questions/{id}", r -> {
            JsonObject q = question(s, r.var("id"));
            q.addProperty("view_nr", Store.intOf(q, "view_nr", 0) + 1);
            String uid = r.uidOrNull();
            if (uid != null) s.relate(uid, "rec_question", r.var("id"), true);
            return Views.question(s, q, uid, true);
        });
        srv.get("questions/{id}/comments", r -> {
            JsonObject q = question(s, r.var("id"));
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject a : Views.answersOf(s, r.var("id"))) if (!Store.str(a, "id").equals(Store.str(q, "adopted"))) answers.add(a);
            return Views.with("comments", Views.arr(Views.comments(s, Views.page(answers, r), r.uidOrNull())));
        });
        srv.post("questions/{id}/comments", r -> {
            String uid = r.uid();
            question(s, r.var("id"));
            JsonObject b = r.body();
            List<String> imgs = Store.strings(b.get("img_urls"));
            if (AlevelServer.blank(Store.str(b, "content")) && imgs.isEmpty()) throw new ApiError(40000, "请输入回答内容或添加图片");
            JsonObject a = new JsonObject();
            a.addProperty("kind", "answer");
            a.addProperty("qid", r.var("id"));
            a.addProperty("uid", uid);
            a.addProperty("content", Store.str(b, "content"));
            a.add("img_urls", Store.array(imgs));
            a.add("voices", b.has("voices") && b.get("voices").isJsonArray() ? b.get("voices").deepCopy() : new JsonArray());
            return Views.comment(s, s.insert("comments", a), uid);
        });
        srv.post("questions/{id}/op", r -> {
            question(s, r.var("id"));
            String action = Views.actionOf(r.body());
            boolean on = Views.on(action);
            String kind = action.endsWith("_zan") ? "zan_question" : action.endsWith("_favorite") ? "fav_question" : null;
            if (kind == null) throw new ApiError(40000, "unknown action: " + action);
            s.relate(r.uid(), kind, r.var("id"), on);
            return null;
        });
        srv.post("questions/{id}/adopt_answer", r -> {
            String uid = r.uid();
            JsonObject q = question(s, r.var("id"));
            if (!uid.equals(Store.str(q, "uid"))) throw new ApiError(40003, "只有提问者可以采纳答案");
            if (Store.str(q, "adopted") != null) throw new ApiError(40004, "该问题已采纳过答案");
            String answerId = Store.str(r.body(), "answer_id");
            JsonObject a = answerId == null ? null : s.get("comments", answerId);
            if (a == null || !r.var("id").equals(Store.str(a, "qid"))) throw new ApiError(40400, "回答不存在");
            q.addProperty("adopted", answerId);
            s.creditGold(Store.str(a, "uid"), Store.intOf(q, "gold_nr", 0), "回答被采纳", "question");
            return null;
        });
        srv.post("comments/{id}/op", r -> {
            if (s.get("comments", r.var("id")) == null) throw new ApiError(40400, "评论不存在");
            String action = Views.actionOf(r.body());
            if (!"add_zan".equals(action) && !"del_zan".equals(action)) throw new ApiError(40000, "unknown action: " + action);
            s.relate(r.uid(), "zan_comment", r.var("id"), action.equals("add_zan"));
            return null;
        });
        srv.get("my/tab/questions", r -> {
            String uid = r.uid();
            List<JsonObject> all = byTab(s, uid, r.q("tab"));
            return Views.hotQuestion(s, Views.pageNumber(all, 1, 5), all, uid);
        });
        srv.get("my/questions", r -> myList(s, r, "questions"));
        srv.get("my/answers", r -> myList(s, r, "answers"));
        srv.get("my/at_questions", r -> myList(s, r, "at_questions"));
        srv.get("user_favs/app_questions", r -> {
            JsonObject o = relatedQuestions(s, r, "fav_question");
            o.add("questions", o.get("results"));
            return o;
        });
        srv.get("learn_records/app_questions", r -> relatedQuestions(s, r, "rec_question"));

        // ---- other users and teachers
        srv.get("users/{uid}/trend", r -> {
            String uid = user(s, r.var("uid"));
            JsonObject o = new JsonObject();
            o.addProperty("opencourses_nr", userCourses(s, uid).size());
            o.addProperty("at_questions_nr", byTab(s, uid, "at_questions").size());
            o.addProperty("questions_nr", byTab(s, uid, "questions").size());
            o.addProperty("answers_nr", byTab(s, uid, "answers").size());
            o.addProperty("orders_nr", ordersOf(s, o2 -> uid.equals(Store.str(o2, "uid")) || uid.equals(Store.str(o2, "teacher_id"))).size());
            return o;
        });
        srv.get("users/{uid}/orders", r -> {
            String uid = user(s, r.var("uid"));
            return orderList(s, r, ordersOf(s, o -> uid.equals(Store.str(o, "uid")) || uid.equals(Store.str(o, "teacher_id"))));
        });
        srv.get("users/{uid}/opencourses", r -> courseList(s, r, userCourses(s, user(s, r.var("uid")))));
        srv.get("users/{uid}/questions", r -> pagedQuestions(s, r, byTab(s, user(s, r.var("uid")), "questions")));
        srv.get("users/{uid}/answers", r -> pagedQuestions(s, r, byTab(s, user(s, r.var("uid")), "answers")));
        srv.get("users/{uid}/at_questions", r -> pagedQuestions(s, r, byTab(s, user(s, r.var("uid")), "at_questions")));
        srv.get("teachers/{uid}", r -> {
            String uid = user(s, r.var("uid"));
            JsonObject o = Views.user(s, s.user(uid), r.uidOrNull());
            o.addProperty("opencourse_nr", userCourses(s, uid).size());
            o.addProperty("students_nr", ordersOf(s, x -> uid.equals(Store.str(x, "teacher_id"))).size());
            return o;
        });
        srv.get("teachers/{id}/tab/comments", r -> {
            List<JsonObject> cs = teacherComments(s, user(s, r.var("id")));
            JsonObject o = new JsonObject();
            o.add("comments", Views.arr(Views.comments(s, Views.pageNumber(cs, 1, 3), r.uidOrNull())));
            o.addProperty("total_comments_nr", cs.size());
            return o;
        });
        srv.get("teachers/{id}/comments", r -> {
            List<JsonObject> cs = teacherComments(s, user(s, r.var("id")));
            JsonObject o = new JsonObject();
            o.add("comments", Views.arr(Views.comments(s, Views.page(cs, r), r.uidOrNull())));
            o.addProperty("total_comments_nr", cs.size());
            return o;
        });
        srv.post("teachers/{id}/comments", r -> {
            String uid = r.uid();
            String teacher = user(s, r.var("id"));
            JsonObject b = r.body();
            if (AlevelServer.blank(Store.str(b, "content"))) throw new ApiError(40000, "请输入评价内容");
            String orderId = Store.str(b, "order_id");
            if (orderId != null && !orderId.isEmpty()) {
                JsonObject ord = s.get("orders", orderId);
                if (ord == null || !uid.equals(Store.str(ord, "uid")) || !teacher.equals(Store.str(ord, "teacher_id"))) {
                    throw new ApiError(40400, "订单不存在");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("kind", "teacher");
            c.addProperty("teacher_id", teacher);
            c.addProperty("order_id", orderId);
            c.addProperty("uid", uid);
            c.addProperty("content", Store.str(b, "content"));
            c.addProperty("star_nr", Store.str(b, "star_nr") == null ? "5.0" : Store.str(b, "star_nr"));
            return Views.comment(s, s.insert("comments", c), uid);
        });
        srv.get("teachers/{id}/tab/projects", r -> {
            String t = user(s, r.var("id"));
            String viewer = r.uidOrNull();
            List<JsonObject> ords = ordersOf(s, o -> t.equals(Store.str(o, "teacher_id")));
            List<JsonObject> cs = userCourses(s, t);
            List<JsonObject> qs = byTab(s, t, "answers");
            JsonObject o = new JsonObject();
            o.add("orders", Views.arr(Views.orders(s, Views.pageNumber(ords, 1, 3), viewer)));
            o.addProperty("total_orders_nr", ords.size());
            o.add("opencourses", Views.arr(Views.courses(s, Views.pageNumber(cs, 1, 3), viewer)));
            o.addProperty("total_opencourses_nr", cs.size());
            o.add("questions", Views.arr(Views.questions(s, Views.pageNumber(qs, 1, 3), viewer)));
            o.addProperty("total_questions_nr", qs.size());
            return o;
        });
        srv.get("teachers/{id}/orders", r -> {
            String t = user(s, r.var("id"));
            return orderList(s, r, ordersOf(s, o -> t.equals(Store.str(o, "teacher_id"))));
        });
        srv.get("teachers/{id}/opencourses", r -> courseList(s, r, userCourses(s, user(s, r.var("id")))));
        srv.get("teachers/{id}/answers", r -> pagedQuestions(s, r, byTab(s, user(s, r.var("id")), "answers")));

        // ---- open courses
        srv.get("opencourses", r -> courseList(s, r, s.all("opencourses")));
        srv.get("my/opencourses", r -> {
            String uid = r.uid();
            String status = r.q("status");
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : s.relatedNewestFirst(uid, "joined_course")) {
                JsonObject c = s.get("opencourses", e.getKey());
                if (c == null) continue;
                boolean finished = Views.viewTime(s, uid, e.getKey()) >= Views.duration(c);
                if ("finished".equals(status) && !finished || "unfinished".equals(status) && finished) continue;
                out.add(Views.withRef(Views.course(s, c, uid), e.getValue()));
            }
            return Views.with("opencourses", Views.arr(Views.page(out, r)));
        });
        srv.get("my/fav/opencourses", r -> {
            String uid = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : s.relatedNewestFirst(uid, "fav_opencourse")) {
                JsonObject c = s.get("opencourses", e.getKey());
                if (c != null) out.add(Views.withRef(Views.course(s, c, uid), e.getValue()));
            }
            return Views.with("favs", Views.arr(Views.page(out, r)));
        });
        srv.get("opencourses/get_video_url", r -> {
            String item = r.q("item_id");
            JsonObject[] found = section(s, item);
            if (found == null) throw new ApiError(40400, "课程章节不存在");
            JsonObject c = found[0];
            String uid = r.uidOrNull();
            boolean open = Store.intOf(found[1], "is_public", 0) == 1 && Store.intOf(found[2], "is_public", 0) == 1
                    || Store.intOf(c, "gold_nr", 0) == 0 || s.has(uid, "joined_course", Store.str(c, "id"));
            if (!open) {
                if (uid == null) throw new ApiError(40001, "请先登录");
                throw new ApiError(40302, "购买课程后可观看，需要 " + Store.intOf(c, "gold_nr", 0) + " 金币",
                        Views.with("gold_nr", new JsonPrimitive(Store.intOf(c, "gold_nr", 0))));
            }
            String url = mediaUrl(item);
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            o.addProperty("preview_url", url);
            o.addProperty("download_url", url);
            return o;
        });
        srv.get("opencourses/{id}", r -> courseDetail(s, course(s, r.var("id")), r.uidOrNull()));
        srv.get("opencourses/{id}/recommends", r -> {
            course(s, r.var("id"));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject c : s.all("opencourses")) if (!r.var("id").equals(Store.str(c, "id"))) others.add(c);
            return Views.with("opencourses", Views.arr(Views.courses(s, others, r.uidOrNull())));
        });
        srv.get("opencourses/{id}/comments", r -> {
            course(s, r.var("id"));
            return Views.with("comments", Views.arr(Views.comments(s, Views.page(courseComments(s, r.var("id")), r), r.uidOrNull())));
        });
        srv.post("opencourses/{id}/comments", r -> {
            String uid = r.uid();
            course(s, r.var("id"));
            JsonObject b = r.body();
            if (AlevelServer.blank(Store.str(b, "content"))) throw new ApiError(40000, "请输入评论内容");
            JsonObject c = new JsonObject();
            c.addProperty("kind", "opencourse");
            c.addProperty("course_id", r.var("id"));
            c.addProperty("uid", uid);
            c.addProperty("content", Store.str(b, "content"));
            c.addProperty("star_nr", Store.str(b, "star_nr") == null ? "5.0" : Store.str(b, "star_nr"));
            return Views.comment(s, s.insert("comments", c), uid);
        });
        srv.post("opencourses/{id}/op", r -> {
            course(s, r.var("id"));
            String action = Views.actionOf(r.body());
            if (!"add_favorite".equals(action) && !"del_favorite".equals(action)) throw new ApiError(40000, "unknown action: " + action);
            s.relate(r.uid(), "fav_opencourse", r.var("id"), action.equals("add_favorite"));
            return null;
        });
        srv.post("opencourses/{id}/join", r -> {
            String uid = r.uid();
            JsonObject c = course(s, r.var("id"));
            if (!s.has(uid, "joined_course", r.var("id"))) {
                s.debitGold(uid, Store.intOf(c, "gold_nr", 0), "购买课程：" + Store.str(c, "title"), "opencourse");
                s.relate(uid, "joined_course", r.var("id"), true);
            }
            return null;
        });
        srv.post("opencourses/{id}/update_view_time", r -> viewTime(s, r, Store.str(r.body(), "item_id")));
        srv.post("opencourses/{id}/view_time", r -> viewTime(s, r, null));
        srv.post("opencourses/{id}/call_agent", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("course_id", course(s, r.var("id")).get("id").getAsString());
            c.addProperty("uid", r.uid());
            s.insert("agent_calls", c);
            return null;
        });
        srv.get("opencourses/{id}/share", r -> {
            JsonObject c = course(s, r.var("id"));
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.str(c, "title"));
            o.addProperty("desc", Store.str(c, "content"));
            o.addProperty("url", "https://www.edu.example/opencourses/" + Store.str(c, "id"));
            return o;
        });

        // ---- appointment orders
        srv.get("orders/badge", r -> {
            List<JsonObject> up = upcoming(s, r.uid());
            return up.isEmpty() ? null : Views.order(s, up.get(0), r.uid());
        });
        srv.get("orders/badges", r -> Views.with("orders", Views.arr(Views.orders(s, upcoming(s, r.uid()), r.uid()))));
        srv.post("orders/{id}/cancel", r -> {
            JsonObject o = myOrder(s, r);
            o.addProperty("status", 5);
            o.addProperty("t_reason_code", Store.str(r.body(), "reason_code"));
            o.addProperty("t_content", Store.str(r.body(), "content"));
            return null;
        });
        srv.delete("orders/{id}", r -> {
            myOrder(s, r);
            s.remove("orders", r.var("id"));
            return null;
        });
        srv.get("orders/{id}/feedback", r -> {
            myOrder(s, r);
            JsonObject f = s.get("order_feedback", r.var("id"));
            return f == null ? new JsonObject() : f.deepCopy();
        });
        srv.post("orders/{id}/feedback", r -> {
            JsonObject o = myOrder(s, r);
            if (!r.uid().equals(Store.str(o, "teacher_id"))) throw new ApiError(40003, "只有老师可以填写课后反馈");
            JsonObject f = new JsonObject();
            f.addProperty("id", r.var("id"));
            f.addProperty("p1", Store.str(r.body(), "p1"));
            f.addProperty("p2", Store.str(r.body(), "p2"));
            s.table("order_feedback").put(r.var("id"), f);
            return null;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static boolean any(String v) {
        return v == null || v.isEmpty() || v.equals("0") || v.equals("null");
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        out.sort(Comparator.comparingLong((JsonObject o) -> Views.parseLong(Store.str(o, "created_at"))).reversed());
        return out;
    }

    private static JsonObject question(Store s, String id) {
        JsonObject q = s.get("questions", id);
        if (q == null) throw new ApiError(40400, "问题不存在");
        return q;
    }

    private static String user(Store s, String uid) {
        if (s.user(uid) == null) throw new ApiError(40400, "用户不存在");
        return uid;
    }

    /** questions: asked by uid; answers: answered by uid; at_questions: uid was @-mentioned. */
    private static List<JsonObject> byTab(Store s, String uid, String tab) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : newest(s.all("questions"))) {
            String qid = Store.str(q, "id");
            boolean in;
            if ("answers".equals(tab)) {
                in = false;
                for (JsonObject a : Views.answersOf(s, qid)) if (uid.equals(Store.str(a, "uid"))) in = true;
            } else if ("at_questions".equals(tab)) {
                in = Store.strings(q.get("at_uids")).contains(uid);
            } else {
                in = uid.equals(Store.str(q, "uid"));
            }
            if (in) out.add(q);
        }
        return out;
    }

    private static JsonObject myList(Store s, Req r, String tab) {
        String uid = r.uid();
        String status = r.q("status");
        List<JsonObject> all = byTab(s, uid, tab);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject q : all) {
            boolean finished = Store.str(q, "adopted") != null;
            if ("finished".equals(status) && !finished || "unfinished".equals(status) && finished) continue;
            hits.add(q);
        }
        int page = Math.max(1, r.qi("page", 1));
        int per = Math.max(1, r.qi("per_page", 10));
        return Views.hotQuestion(s, Views.pageNumber(hits, page, per), all, uid);
    }

    private static JsonObject pagedQuestions(Store s, Req r, List<JsonObject> qs) {
        return Views.hotQuestion(s, Views.page(qs, r), qs, r.uidOrNull());
    }

    private static JsonObject relatedQuestions(Store s, Req r, String kind) {
        String uid = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : s.relatedNewestFirst(uid, kind)) {
            JsonObject q = s.get("questions", e.getKey());
            if (q != null) out.add(Views.withRef(Views.question(s, q, uid, false), e.getValue()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", out.size());
        o.add("results", Views.arr(Views.page(out, r)));
        return o;
    }

    private static List<JsonObject> teacherComments(Store s, String teacher) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.all("comments")) {
            if ("teacher".equals(Store.str(c, "kind")) && teacher.equals(Store.str(c, "teacher_id"))) out.add(c);
        }
        return Views.newestFirst(out);
    }

    private static List<JsonObject> courseComments(Store s, String courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.all("comments")) {
            if ("opencourse".equals(Store.str(c, "kind")) && courseId.equals(Store.str(c, "course_id"))) out.add(c);
        }
        return Views.newestFirst(out);
    }

    private static List<JsonObject> ordersOf(Store s, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.all("orders")) if (p.test(o)) out.add(o);
        return Views.newestFirst(out);
    }

    private static JsonObject orderList(Store s, Req r, List<JsonObject> orders) {
        return Views.with("orders", Views.arr(Views.orders(s, Views.page(orders, r), r.uidOrNull())));
    }

    /** The user's orders (as student or teacher) that start from an hour ago on, soonest first. */
    private static List<JsonObject> upcoming(Store s, String uid) {
        long from = s.now() - 3600;
        List<JsonObject> out = ordersOf(s, o -> (uid.equals(Store.str(o, "uid")) || uid.equals(Store.str(o, "teacher_id")))
                && Store.intOf(o, "status", 1) != 5 && Views.start(o) >= from);
        out.sort(Comparator.comparingLong(Views::start));
        return out;
    }

    private static JsonObject myOrder(Store s, Req r) {
        String uid = r.uid();
        JsonObject o = s.get("orders", r.var("id"));
        if (o == null || !(uid.equals(Store.str(o, "uid")) || uid.equals(Store.str(o, "teacher_id")))) throw new ApiError(40400, "订单不存在");
        return o;
    }

    private static JsonObject course(Store s, String id) {
        JsonObject c = s.get("opencourses", id);
        if (c == null) throw new ApiError(40400, "课程不存在");
        return c;
    }

    /** A teacher's courses, or the courses a student joined. */
    private static List<JsonObject> userCourses(Store s, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.all("opencourses")) {
            if (uid.equals(Store.str(c, "teacher_id")) || s.has(uid, "joined_course", Store.str(c, "id"))) out.add(c);
        }
        return Views.newestFirst(out);
    }

    private static JsonObject courseList(Store s, Req r, List<JsonObject> cs) {
        return Views.with("opencourses", Views.arr(Views.courses(s, Views.page(cs, r), r.uidOrNull())));
    }

    /** {course, topic, section} for a section id. */
    private static JsonObject[] section(Store s, String itemId) {
        for (JsonObject c : s.all("opencourses")) {
            for (JsonElement t : c.getAsJsonArray("toc")) {
                for (JsonElement sec : t.getAsJsonObject().getAsJsonArray("sections")) {
                    if (Store.str(sec.getAsJsonObject(), "id").equals(itemId)) {
                        return new JsonObject[]{c, t.getAsJsonObject(), sec.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private static Object viewTime(Store s, Req r, String itemId) {
        String uid = r.uid();
        JsonObject c = course(s, r.var("id"));
        int t = Store.intOf(r.body(), "view_time", 0);
        String key = uid + "|" + r.var("id");
        JsonObject v = s.get("view_times", key);
        if (v == null) {
            v = new JsonObject();
            v.addProperty("id", key);
            s.table("view_times").put(key, v);
        }
        if (itemId != null) {
            if (section(s, itemId) == null) throw new ApiError(40400, "课程章节不存在");
            JsonObject items = v.has("items") ? v.getAsJsonObject("items") : new JsonObject();
            items.addProperty(itemId, t);
            v.add("items", items);
            v.addProperty("last_item", itemId);
            int sum = 0;
            for (Map.Entry<String, JsonElement> e : items.entrySet()) sum += e.getValue().getAsInt();
            v.addProperty("view_time", sum);
        } else {
            v.addProperty("view_time", Math.max(t, Store.intOf(v, "view_time", 0)));
        }
        if (Store.intOf(c, "gold_nr", 0) == 0) s.relate(uid, "joined_course", r.var("id"), true);
        return null;
    }

    private static JsonObject courseDetail(Store s, JsonObject c, String viewer) {
        String id = Store.str(c, "id");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "ref_val", "created_at", "content", "img_url", "bg_img_url", "text_expiry", "intro_html"}) {
            o.addProperty(k, Store.str(c, k));
        }
        JsonObject t = s.user(Store.str(c, "teacher_id"));
        o.addProperty("author", t == null ? "" : Store.str(t, "nick_name"));
        List<JsonObject> comments = courseComments(s, id);
        o.addProperty("learn_nr", Store.intOf(c, "learn_nr", 0) + s.countRelatedTo("joined_course", id));
        o.addProperty("favorite_nr", s.countRelatedTo("fav_opencourse", id));
        o.addProperty("comment_nr", comments.size());
        o.addProperty("star_nr", Math.round(Double.parseDouble(Store.str(c, "star_nr") == null ? "5" : Store.str(c, "star_nr"))));
        o.addProperty("gold_nr", Store.intOf(c, "gold_nr", 0));
        o.addProperty("is_favorited", s.has(viewer, "fav_opencourse", id) ? 1 : 0);
        o.addProperty("is_learned", s.has(viewer, "joined_course", id) ? 1 : 0);
        o.addProperty("limit_view_time", 0);
        o.addProperty("view_nr", Store.intOf(c, "view_nr", 0));
        o.addProperty("course_type", Store.intOf(c, "course_type", 1));
        JsonObject vt = viewer == null ? null : s.get("view_times", viewer + "|" + id);
        o.addProperty("view_time", vt == null ? 0 : Store.intOf(vt, "view_time", 0));
        JsonArray toc = new JsonArray();
        JsonObject last = null;
        for (JsonElement te : c.getAsJsonArray("toc")) {
            JsonObject topic = te.getAsJsonObject().deepCopy();
            for (JsonElement se : topic.getAsJsonArray("sections")) {
                JsonObject sec = se.getAsJsonObject();
                int seen = vt != null && vt.has("items") && vt.getAsJsonObject("items").has(Store.str(sec, "id"))
                        ? vt.getAsJsonObject("items").get(Store.str(sec, "id")).getAsInt() : 0;
                sec.addProperty("view_time", seen);
                if (vt != null && Store.str(sec, "id").equals(Store.str(vt, "last_item"))) {
                    last = new JsonObject();
                    last.addProperty("id", Store.str(sec, "id"));
                    last.addProperty("name", Store.str(sec, "name"));
                    last.addProperty("duration", Store.str(sec, "duration"));
                    last.addProperty("view_time", seen);
                }
            }
            toc.add(topic);
        }
        o.add("toc", toc);
        o.add("last_item", last);
        o.add("comments", Views.arr(Views.comments(s, Views.pageNumber(comments, 1, 3), viewer)));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject x : s.all("opencourses")) if (!id.equals(Store.str(x, "id"))) others.add(x);
        o.add("recommends", Views.arr(Views.courses(s, others, viewer)));
        JsonObject teacher = new JsonObject();
        if (t != null) {
            String tid = Store.str(t, "id");
            teacher.addProperty("id", tid);
            teacher.addProperty("nick_name", Store.str(t, "nick_name"));
            teacher.addProperty("resume", Store.str(t, "text_about"));
            teacher.addProperty("region", Store.str(t, "region"));
            teacher.addProperty("school", Store.str(t, "school"));
            teacher.addProperty("avatar_url", Store.str(t, "avatar_url"));
            teacher.addProperty("user_type", Store.intOf(t, "user_type", 3));
            teacher.addProperty("opencourse_nr", userCourses(s, tid).size());
            teacher.addProperty("students_nr", ordersOf(s, x -> tid.equals(Store.str(x, "teacher_id"))).size());
            teacher.addProperty("user_token", "im-" + tid);
        }
        o.add("teacher", teacher);
        o.addProperty("agent_user_token", Store.str(s.seed.getAsJsonObject("consult"), "agent_user_token"));
        o.addProperty("video_url", firstVideo(s, c, viewer));
        return o;
    }

    /** The media URL of the first section the viewer may watch (public, or the course is open), or null. */
    private static String firstVideo(Store s, JsonObject c, String viewer) {
        boolean open = Store.intOf(c, "gold_nr", 0) == 0 || s.has(viewer, "joined_course", Store.str(c, "id"));
        for (JsonElement te : c.getAsJsonArray("toc")) {
            for (JsonElement se : te.getAsJsonObject().getAsJsonArray("sections")) {
                boolean pub = Store.intOf(te.getAsJsonObject(), "is_public", 0) == 1 && Store.intOf(se.getAsJsonObject(), "is_public", 0) == 1;
                if (open || pub) return mediaUrl(Store.str(se.getAsJsonObject(), "id"));
            }
        }
        return null;
    }

    static String mediaUrl(String sectionId) {
        return "https://media.edu.example/files/oc-" + sectionId + ".mp4";
    }
}
