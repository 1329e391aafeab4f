/*
 * Part of the server stand-in (see AlevelServer): subjects (pins), syllabus, knowledge points,
 * notes with their buy gate (learn/notes/{id} answers 40302 until bought, learn/notes/{id}/buy
 * answers 40301 while gold is short), handouts, exercises and the question bank gate
 * (exercises/{id}/explain answers 40001 / 40302 / 40303, exercises/buy debits gold or answers
 * 40301), mock exams, my papers, exam submissions, favourites and learn records, search, and the
 * flashcard groups.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AlevelServer.ApiError;
import server.AlevelServer.Raw;
import server.AlevelServer.Req;

final class StudyRoutes {

    private static final int SEARCH_PER_PAGE = 20;

    private StudyRoutes() {
    }

    static void register(AlevelServer srv, Store s) {
        // ---- subjects and syllabus
        srv.get("pins/overview", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement g : grades(s)) a.addAll(g.getAsJsonObject().getAsJsonArray("subjects"));
            return Views.with("pins", a);
        });
        srv.get("pins/{g}-{s}/kpoints", r -> {
            String pin = pin(s, r.var("g") + "-" + r.var("s"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : s.all("kpoints")) if (pin.equals(Store.str(k, "pin_id"))) out.add(doc(s, k, "fav_kpoint", r.uidOrNull(), true));
            return Views.with("kpoints", Views.arr(out));
        });
        srv.get("pins/{g}-{s}/exams", r -> {
            String pin = pin(s, r.var("g") + "-" + r.var("s"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s.all("exams")) if (pin.equals(Store.str(e, "pin_id"))) out.add(exam(s, e));
            return Views.with("exams", Views.arr(out));
        });
        srv.get("pins/{g}-{s}/my_mock_exams", r -> {
            String uid = r.uid();
            String pin = pin(s, r.var("g") + "-" + r.var("s"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s.all("exams")) {
                if (pin.equals(Store.str(e, "pin_id")) && lastSubmission(s, uid, Store.str(e, "id")) != null) out.add(exam(s, e));
            }
            return Views.with("exams", Views.arr(out));
        });
        srv.get("pins/{g}-{s}/my_exams", r -> {
            String uid = r.uid();
            String pin = pin(s, r.var("g") + "-" + r.var("s"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : Views.newestFirst(s.all("my_exams"))) {
                if (uid.equals(Store.str(e, "uid")) && pin.equals(Store.str(e, "pin_id"))) out.add(paper(e));
            }
            return Views.with("exams", Views.arr(out));
        });
        srv.post("pins/{g}-{s}/my_exams", r -> {
            String uid = r.uid();
            String pin = pin(s, r.var("g") + "-" + r.var("s"));
            String title = Views.titleOf(r.body());
            if (AlevelServer.blank(title)) throw new ApiError(40000, "请输入试卷名称");
            JsonObject e = new JsonObject();
            e.addProperty("uid", uid);
            e.addProperty("pin_id", pin);
            e.addProperty("title", title);
            e.addProperty("is_favorited", "0");
            e.add("exercise_ids", new JsonArray());
            s.insert("my_exams", e);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(e, "id"));
            o.addProperty("title", title);
            o.addProperty("created_at", Store.str(e, "created_at"));
            return o;
        });
        srv.get("pins/{g}-{s}", r -> {
            JsonObject pin = s.pins.get(pin(s, r.var("g") + "-" + r.var("s")));
            String uid = r.uidOrNull();
            JsonObject o = new JsonObject();
            o.addProperty("exam_tips_url", Store.str(pin, "exam_tips_url"));
            o.addProperty("exam_formula_url", Store.str(pin, "exam_formula_url"));
            JsonArray toc = new JsonArray();
            for (JsonElement u : pin.getAsJsonArray("toc")) {
                JsonObject unit = new JsonObject();
                unit.addProperty("id", Store.str(u.getAsJsonObject(), "id"));
                unit.addProperty("name", Store.str(u.getAsJsonObject(), "name"));
                unit.add("topics", topicItems(s, u.getAsJsonObject(), uid));
                toc.add(unit);
            }
            o.add("toc", toc);
            return o;
        });
        srv.get("learn/pins/{pin}/toc_status", r -> {
            JsonObject pin = s.pins.get(pin(s, r.var("pin")));
            String unitId = r.q("unit_id");
            JsonArray items = new JsonArray();
            for (JsonElement u : pin.getAsJsonArray("toc")) {
                if (unitId == null || unitId.equals("null") || unitId.equals(Store.str(u.getAsJsonObject(), "id"))) {
                    items.addAll(topicItems(s, u.getAsJsonObject(), r.uidOrNull()));
                }
            }
            return Views.with("items", items);
        });
        srv.get("learn/pins/{pin}/kpoints/{topic}", r -> {
            JsonObject[] t = topic(s, r.var("topic"));
            String uid = r.uidOrNull();
            if (uid != null) s.relate(uid, "rec_topic", r.var("topic"), true);
            return knowledges(s, t[2], uid);
        });
        srv.post("learn/pins/{pin}/kpoints/{topic}/op", r -> {
            topic(s, r.var("topic"));
            s.relate(r.uid(), "fav_topic", r.var("topic"), Views.on(Views.actionOf(r.body())));
            return null;
        });
        srv.get("topics/{id}/snippets", r -> knowledges(s, topic(s, r.var("id"))[2], r.uidOrNull()));
        srv.post("snippets/batch_op", r -> {
            String uid = r.uid();
            String a = Views.actionOf(r.body());
            boolean on = a == null || !a.startsWith("del_");
            for (String id : Views.idsOf(r.body())) s.relate(uid, "fav_snippet", id, on);
            return null;
        });
        srv.get("units/{id}/pdf", r -> Views.with("url", new com.google.gson.JsonPrimitive(Store.str(unit(s, r.var("id")), "pdf_url"))));
        srv.get("learn/handouts/{id}", r -> Views.with("url", new com.google.gson.JsonPrimitive(Store.str(unit(s, r.var("id")), "handout_url"))));
        srv.get("kpoints/{id}", r -> {
            JsonObject k = s.get("kpoints", r.var("id"));
            if (k == null) throw new ApiError(40400, "知识点不存在");
            return pdf(s, k, "fav_kpoint", r.uidOrNull());
        });

        // ---- notes (a purchase: 40302 until bought, buying debits gold or answers 40301)
        srv.get("learn/pins/{pin}/notes", r -> {
            String pin = pin(s, r.var("pin"));
            String uid = r.uidOrNull();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : s.all("notes")) if (pin.equals(Store.str(n, "pin_id"))) out.add(doc(s, n, "fav_note", uid, noteOpen(s, uid, n)));
            return Views.with("notes", Views.arr(out));
        });
        srv.get("learn/notes/{id}", r -> {
            String uid = r.uid();
            JsonObject n = note(s, r.var("id"));
            gateNote(s, uid, n);
            s.relate(uid, "rec_note", r.var("id"), true);
            return pdf(s, n, "fav_note", uid);
        });
        srv.post("learn/notes/{id}/buy", r -> {
            String uid = r.uid();
            JsonObject n = note(s, r.var("id"));
            if (!noteOpen(s, uid, n)) {
                s.debitGold(uid, Store.intOf(n, "gold_nr", 0), "购买笔记：" + Store.str(n, "title"), "note");
                s.relate(uid, "bought_note", r.var("id"), true);
            }
            return null;
        });
        srv.post("learn/notes/{id}/op", r -> {
            note(s, r.var("id"));
            s.relate(r.uid(), "fav_note", r.var("id"), Views.on(Views.actionOf(r.body())));
            return null;
        });
        srv.get("search/note/get_url", r -> {
            JsonObject n = s.get("notes", r.q("note_id"));
            if (n == null) return dual(40400, "笔记不存在", null);
            JsonObject u = r.userOrNull();
            if (u == null) return dual(40001, "请先登录", null);
            String uid = Store.str(u, "id");
            if (!noteOpen(s, uid, n)) return dual(40302, needNoteMsg(n), Views.with("gold_nr", new com.google.gson.JsonPrimitive(Store.intOf(n, "gold_nr", 0))));
            s.relate(uid, "rec_note", Store.str(n, "id"), true);
            return dual(0, "ok", pdf(s, n, "fav_note", uid));
        });
        srv.get("search/pastpaper/get_url", r -> {
            JsonObject p = pastpaper(s, r.q("doc_id"));
            if (p == null) return dual(40400, "试卷不存在", null);
            if (r.userOrNull() == null) return dual(40001, "请先登录", null);
            JsonObject d = new JsonObject();
            d.addProperty("url", Store.str(p, "url"));
            d.addProperty("title", Store.str(p, "title"));
            return dual(0, "ok", d);
        });

        // ---- exercises and the question bank gate
        srv.get("units/{id}/exercises", r -> {
            JsonObject u = unit(s, r.var("id"));
            JsonArray ids = new JsonArray();
            for (JsonObject e : s.all("exercises")) if (r.var("id").equals(Store.str(e, "unit_id"))) ids.add(Store.str(e, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", r.var("id"));
            o.addProperty("title", Store.str(u, "name"));
            o.add("exercise_ids", ids);
            return o;
        });
        srv.get("exercises", r -> {
            String uid = r.uidOrNull();
            String pin = r.q("grade_id") + "-" + r.q("subject_id");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject e : s.all("exercises")) {
                if (!pin.equals(Store.str(e, "pin_id"))) continue;
                if (!any(r.q("unit_id")) && !r.q("unit_id").equals(Store.str(e, "unit_id"))) continue;
                if (!any(r.q("topic_id")) && !r.q("topic_id").equals(Store.str(e, "topic_id"))) continue;
                if (!any(r.q("type")) && !r.q("type").equals(Store.str(e, "type"))) continue;
                hits.add(e);
            }
            int page = Math.max(1, r.qi("page", 1));
            int per = Math.max(1, r.qi("per_page", 10));
            List<JsonObject> shown = Views.pageNumber(hits, page, per);
            JsonObject o = new JsonObject();
            o.addProperty("grade_id", r.q("grade_id"));
            o.addProperty("subject_id", r.q("subject_id"));
            o.add("exercises", Views.arr(exercises(s, shown, uid)));
            o.add("results", new JsonArray());
            o.add("_pager", Views.pager(page, per, hits.size()));
            return o;
        });
        srv.post("exercises/buy", r -> {
            String uid = r.uid();
            String pinId = Store.str(r.body(), "pin_id");
            JsonObject pin = pinId == null ? null : s.pins.get(pinId);
            if (pin == null) throw new ApiError(40400, "科目不存在");
            if (pin.has("promo")) throw new ApiError(40303, "该科目题库请联系顾问购买", promo(pin));
            if (!s.has(uid, "bought_pin", pinId)) {
                s.debitGold(uid, Store.intOf(pin, "price", 0), "购买题库：" + pinId, "exercises");
                s.relate(uid, "bought_pin", pinId, true);
            }
            return null;
        });
        srv.post("exercises/batch_op", r -> {
            String uid = r.uid();
            JsonObject b = r.body();
            boolean on = Views.on(Views.actionOf(b));
            boolean exams = "2".equals(Store.str(b, "op_type")) || "2".equals(Store.str(b, "type"));
            List<String> ids = Views.idsOf(b);
            for (String id : ids) {
                if (s.get("exercises", id) == null) throw new ApiError(40400, "题目不存在: " + id);
            }
            // op_type 2: questions kept from a mock exam (StudyMockDetailActivity), listed by my/fav/exams
            for (String id : ids) s.relate(uid, exams ? "fav_exam" : "fav_exercise", id, on);
            return null;
        });
        srv.get("exercises/{id}", r -> exercise(s, ex(s, r.var("id")), r.uidOrNull()));
        srv.get("exercises/{id}/explain", r -> {
            JsonObject e = ex(s, r.var("id"));
            String uid = r.uid();
            JsonObject pin = s.pins.get(Store.str(e, "pin_id"));
            if (!unlocked(s, uid, e)) {
                if (pin.has("promo")) throw new ApiError(40303, "该科目题库请联系顾问购买", promo(pin));
                JsonObject d = new JsonObject();
                d.addProperty("pin_id", Store.str(pin, "pin_id"));
                d.addProperty("gold_nr", Store.intOf(pin, "price", 0));
                d.addProperty("text_coin", Store.intOf(pin, "price", 0) + " 金币");
                d.addProperty("text_expiry", Store.str(pin, "text_expiry"));
                throw new ApiError(40302, "购买本科目题库后可查看解析", d);
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.str(e, "title"));
            o.addProperty("explain", Store.str(e, "explain"));
            o.addProperty("answer_option", Store.str(e, "answer_option"));
            o.addProperty("pin_id", Store.str(e, "pin_id"));
            return o;
        });
        srv.post("exercises/{id}/op", r -> {
            ex(s, r.var("id"));
            s.relate(r.uid(), "fav_exercise", r.var("id"), Views.on(Views.actionOf(r.body())));
            return null;
        });
        srv.get("my/fav/exercises", r -> favExercises(s, r, "fav_exercise"));
        srv.get("my/fav/exams", r -> favExercises(s, r, "fav_exam"));
        srv.get("my/fav/my_exams", r -> {
            String uid = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s.all("my_exams")) {
                if (uid.equals(Store.str(e, "uid")) && "1".equals(Store.str(e, "is_favorited"))) out.add(paper(e));
            }
            return Views.with("favs", Views.arr(Views.page(out, r)));
        });

        // ---- exams, my papers, submissions
        srv.get("exams/{id}", r -> {
            String uid = r.uidOrNull();
            JsonObject mine = s.get("my_exams", r.var("id"));
            JsonObject e = s.get("exams", r.var("id"));
            if (mine != null) {
                if (!Store.str(mine, "uid").equals(r.uid())) throw new ApiError(40400, "试卷不存在");
                e = mine;
            }
            if (e == null) throw new ApiError(40400, "试卷不存在");
            List<JsonObject> list = new ArrayList<>();
            for (String id : Store.strings(e.get("exercise_ids"))) if (s.get("exercises", id) != null) list.add(s.get("exercises", id));
            JsonObject pin = s.pins.get(Store.str(e, "pin_id"));
            JsonObject last = uid == null ? null : lastSubmission(s, uid, r.var("id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", r.var("id"));
            o.addProperty("title", Store.str(e, "title"));
            o.addProperty("total_time", e.has("total_time") ? Store.str(e, "total_time") : "0");
            o.addProperty("used_time", last == null ? "0" : Store.str(last, "used_time"));
            o.addProperty("grade_id", Store.str(pin, "grade_id"));
            o.addProperty("subject_id", Store.str(pin, "subject_id"));
            o.add("exercises", Views.arr(exercises(s, list, uid)));
            o.add("results", results(s, last, list));
            o.add("_pager", Views.pager(1, Math.max(1, list.size()), list.size()));
            return o;
        });
        srv.post("exams/{id}/submit", r -> {
            String uid = r.uid();
            JsonObject b = r.body();
            JsonObject sub = new JsonObject();
            sub.addProperty("uid", uid);
            sub.addProperty("exam_id", r.var("id"));
            sub.addProperty("exam_type", Store.intOf(b, "exam_type", 0));
            sub.addProperty("used_time", Store.intOf(b, "used_time", 0));
            sub.add("answers", b.has("answers") && b.get("answers").isJsonObject() ? b.get("answers").deepCopy() : new JsonObject());
            s.insert("submissions", sub);
            return Views.with("exam_id", new com.google.gson.JsonPrimitive(r.var("id")));
        });
        srv.put("my_exams/{id}", r -> {
            String title = Views.titleOf(r.body());
            if (AlevelServer.blank(title)) throw new ApiError(40000, "请输入试卷名称");
            myExam(s, r).addProperty("title", title);
            return null;
        });
        srv.delete("my_exams/{id}", r -> {
            myExam(s, r);
            s.remove("my_exams", r.var("id"));
            return null;
        });
        srv.post("my_exams/{id}/op", r -> {
            myExam(s, r).addProperty("is_favorited", Views.on(Views.actionOf(r.body())) ? "1" : "0");
            return null;
        });
        srv.post("my_exams/{id}/add_exercises", r -> {
            JsonObject e = myExam(s, r);
            List<String> ids = Store.strings(e.get("exercise_ids"));
            List<String> add = Views.idsOf(r.body());
            for (String id : add) ex(s, id);
            for (String id : add) if (!ids.contains(id)) ids.add(id);
            e.add("exercise_ids", Store.array(ids));
            return null;
        });
        srv.post("my_exams/{id}/del_exercises", r -> {
            JsonObject e = myExam(s, r);
            List<String> ids = Store.strings(e.get("exercise_ids"));
            ids.removeAll(Views.idsOf(r.body()));
            e.add("exercise_ids", Store.array(ids));
            return null;
        });

        // ---- favourites and learn records
        srv.get("user_favs/app_kpoints", r -> favTopics(s, r, "fav_topic"));
        srv.get("learn_records/app_kpoints", r -> favTopics(s, r, "rec_topic"));
        srv.get("user_favs/app_notes", r -> notesOf(s, r, "fav_note"));
        srv.get("learn_records/app_notes", r -> notesOf(s, r, "rec_note"));

        // ---- search
        srv.get("search", r -> search(s, r));

        // ---- flashcard groups
        srv.get("card_groups", r -> {
            String uid = r.uid();
            defaultGroup(s, uid);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : s.all("card_groups")) if (uid.equals(Store.str(g, "uid"))) out.add(cardGroup(s, g));
            return Views.with("card_groups", Views.arr(Views.page(out, r)));
        });
        srv.post("card_groups", r -> {
            String uid = r.uid();
            String title = Views.titleOf(r.body());
            if (AlevelServer.blank(title)) throw new ApiError(40000, "请输入卡组名称");
            JsonObject g = new JsonObject();
            g.addProperty("uid", uid);
            g.addProperty("title", title);
            g.addProperty("default", 0);
            return cardGroup(s, s.insert("card_groups", g));
        });
        srv.post("card_groups/del", r -> {
            String uid = r.uid();
            for (String id : Views.idsOf(r.body())) {
                JsonObject g = group(s, uid, id);
                if (Store.intOf(g, "default", 0) == 1) throw new ApiError(40000, "默认卡组不能删除");
                s.remove("card_groups", id);
                for (JsonObject c : s.all("cards")) if (id.equals(Store.str(c, "group_id"))) s.remove("cards", Store.str(c, "id"));
            }
            return null;
        });
        srv.post("card_groups/add_objs", r -> {
            String uid = r.uid();
            JsonObject b = r.body();
            String type = Store.str(b, "type");
            JsonObject g = type != null && s.get("card_groups", type) != null ? group(s, uid, type) : defaultGroup(s, uid);
            for (String id : Views.idsOf(b)) addCard(s, uid, Store.str(g, "id"), id);
            return null;
        });
        srv.post("card_groups/{id}/del_cards", r -> {
            String uid = r.uid();
            group(s, uid, r.var("id"));
            for (String id : Views.idsOf(r.body())) {
                for (JsonObject c : s.all("cards")) {
                    if (r.var("id").equals(Store.str(c, "group_id")) && (id.equals(Store.str(c, "id")) || id.equals(Store.str(c, "obj_id")))) {
                        s.remove("cards", Store.str(c, "id"));
                    }
                }
            }
            return null;
        });
        srv.put("card_groups/{id}", r -> {
            String title = Views.titleOf(r.body());
            if (AlevelServer.blank(title)) throw new ApiError(40000, "请输入卡组名称");
            group(s, r.uid(), r.var("id")).addProperty("title", title);
            return null;
        });
        srv.get("card_groups/{id}", r -> {
            JsonObject g = group(s, r.uid(), r.var("id"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "ref_val", "created_at"}) o.addProperty(k, Store.str(g, k));
            o.add("cards", Views.arr(cardsOf(s, r.var("id"))));
            return o;
        });
        srv.post("cards/move", r -> {
            String uid = r.uid();
            String src = null;
            String dst = null;
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                if (!e.getValue().isJsonPrimitive()) continue;
                if (e.getKey().contains("src")) src = e.getValue().getAsString();
                if (e.getKey().contains("dst")) dst = e.getValue().getAsString();
            }
            group(s, uid, src);
            group(s, uid, dst);
            for (String id : Views.idsOf(r.body())) {
                for (JsonObject c : s.all("cards")) {
                    if (src.equals(Store.str(c, "group_id")) && (id.equals(Store.str(c, "id")) || id.equals(Store.str(c, "obj_id")))) {
                        c.addProperty("group_id", dst);
                    }
                }
            }
            return null;
        });
        srv.get("cards/{id}", r -> {
            r.uid();
            JsonObject c = s.get("cards", r.var("id"));
            if (c == null || !r.uid().equals(Store.str(c, "uid"))) throw new ApiError(40400, "卡片不存在");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "type", "title", "created_at"}) o.addProperty(k, Store.str(c, k));
            JsonObject obj = "exercise".equals(Store.str(c, "type")) ? exercise(s, s.get("exercises", Store.str(c, "obj_id")), r.uid())
                    : snippet(Store.str(c, "obj_id"), s);
            o.add("obj", obj);
            return o;
        });
    }

    // ---------------------------------------------------------------- subjects

    /** Grades with their subjects as SubjectsInfo reads them (id, name, grade_id, pin_id, ...). */
    static JsonArray grades(Store s) {
        JsonArray out = new JsonArray();
        for (JsonElement g : s.seed.getAsJsonArray("grades")) {
            JsonObject gg = g.getAsJsonObject().deepCopy();
            JsonArray subs = new JsonArray();
            for (JsonElement sub : gg.getAsJsonArray("subjects")) {
                JsonObject x = sub.getAsJsonObject().deepCopy();
                String pinId = Store.str(gg, "id") + "-" + Store.str(x, "id");
                x.addProperty("grade_id", Store.str(gg, "id"));
                x.addProperty("pin_id", pinId);
                JsonObject pin = s.pins.get(pinId);
                if (pin != null) {
                    x.addProperty("img_2x", Store.str(pin, "img_2x"));
                    x.addProperty("img_3x", Store.str(pin, "img_3x"));
                }
                subs.add(x);
            }
            gg.add("subjects", subs);
            out.add(gg);
        }
        return out;
    }

    private static String pin(Store s, String pinId) {
        if (!s.pins.containsKey(pinId)) throw new ApiError(40400, "科目不存在: " + pinId);
        return pinId;
    }

    private static JsonObject[] topic(Store s, String id) {
        JsonObject[] t = s.topics.get(id);
        if (t == null) throw new ApiError(40400, "知识点不存在: " + id);
        return t;
    }

    private static JsonObject unit(Store s, String id) {
        for (JsonObject pin : s.pins.values()) {
            for (JsonElement u : pin.getAsJsonArray("toc")) if (id.equals(Store.str(u.getAsJsonObject(), "id"))) return u.getAsJsonObject();
        }
        if (s.topics.containsKey(id)) return s.topics.get(id)[1];
        throw new ApiError(40400, "单元不存在: " + id);
    }

    private static JsonArray topicItems(Store s, JsonObject unit, String uid) {
        JsonArray a = new JsonArray();
        for (JsonElement t : unit.getAsJsonArray("topics")) {
            JsonObject o = new JsonObject();
            String id = Store.str(t.getAsJsonObject(), "id");
            o.addProperty("id", Integer.parseInt(id));
            o.addProperty("name", Store.str(t.getAsJsonObject(), "name"));
            o.addProperty("is_favorited", s.has(uid, "fav_topic", id) ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    private static JsonObject knowledges(Store s, JsonObject topic, String uid) {
        JsonObject o = new JsonObject();
        JsonArray snippets = new JsonArray();
        for (JsonElement e : topic.getAsJsonArray("snippets")) snippets.add(snippetView(s, e.getAsJsonObject(), uid));
        o.add("snippets", snippets);
        o.addProperty("html_url", Store.str(topic, "html_url"));
        o.addProperty("is_favorited", s.has(uid, "fav_topic", Store.str(topic, "id")) ? 1 : 0);
        return o;
    }

    private static JsonObject snippetView(Store s, JsonObject sn, String uid) {
        JsonObject o = sn.deepCopy();
        String id = Store.str(sn, "id");
        o.addProperty("ref_val", id);
        o.addProperty("favorite_nr", String.valueOf(s.countRelatedTo("fav_snippet", id)));
        o.addProperty("created_at", String.valueOf(s.startedAt));
        o.addProperty("is_favorited", s.has(uid, "fav_snippet", id) ? 1 : 0);
        return o;
    }

    private static JsonObject snippet(String id, Store s) {
        for (JsonObject[] t : s.topics.values()) {
            for (JsonElement e : t[2].getAsJsonArray("snippets")) {
                if (id.equals(Store.str(e.getAsJsonObject(), "id"))) return snippetView(s, e.getAsJsonObject(), null);
            }
        }
        return null;
    }

    private static JsonObject favTopics(Store s, Req r, String kind) {
        String uid = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : s.relatedNewestFirst(uid, kind)) {
            JsonObject[] t = s.topics.get(e.getKey());
            if (t == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("topic_id", e.getKey());
            o.addProperty("topic_name", Store.str(t[2], "name"));
            o.addProperty("unit_id", Store.intOf(t[1], "id", 0));
            o.addProperty("unit_name", Store.str(t[1], "name"));
            o.addProperty("pin_id", Store.str(t[0], "pin_id"));
            o.addProperty("ref_val", String.valueOf(e.getValue()));
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", out.size());
        o.add("results", Views.arr(Views.page(out, r)));
        return o;
    }

    // ---------------------------------------------------------------- notes and documents

    private static JsonObject note(Store s, String id) {
        JsonObject n = s.get("notes", id);
        if (n == null) throw new ApiError(40400, "笔记不存在");
        return n;
    }

    static boolean noteOpen(Store s, String uid, JsonObject n) {
        return Store.intOf(n, "gold_nr", 0) <= 0 || s.has(uid, "bought_note", Store.str(n, "id"));
    }

    private static String needNoteMsg(JsonObject n) {
        return "该笔记需要 " + Store.intOf(n, "gold_nr", 0) + " 金币，是否购买？";
    }

    private static void gateNote(Store s, String uid, JsonObject n) {
        if (!noteOpen(s, uid, n)) {
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.str(n, "id"));
            d.addProperty("title", Store.str(n, "title"));
            d.addProperty("gold_nr", Store.intOf(n, "gold_nr", 0));
            throw new ApiError(40302, needNoteMsg(n), d);
        }
    }

    /** A note or knowledge point as KPoint reads it; the file's url only when open. */
    private static JsonObject doc(Store s, JsonObject d, String favKind, String uid, boolean open) {
        JsonObject o = new JsonObject();
        String id = Store.str(d, "id");
        for (String k : new String[]{"id", "ref_val", "type", "title", "pin_id"}) o.addProperty(k, Store.str(d, k));
        o.addProperty("file_path", open ? Store.str(d, "file_path") : null);
        o.addProperty("url", open ? Store.str(d, "url") : null);
        o.addProperty("favorite_nr", String.valueOf(s.countRelatedTo(favKind, id)));
        o.addProperty("is_favorited", s.has(uid, favKind, id) ? 1 : 0);
        o.addProperty("gold_nr", Store.intOf(d, "gold_nr", 0));
        return o;
    }

    /** KpointPdf: {id, type, title, is_favorited, url}. */
    private static JsonObject pdf(Store s, JsonObject d, String favKind, String uid) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "type", "title", "url"}) o.addProperty(k, Store.str(d, k));
        o.addProperty("is_favorited", s.has(uid, favKind, Store.str(d, "id")) ? 1 : 0);
        return o;
    }

    /** The user's exercises of one relation kind, newest first, each with its ref_val. */
    private static JsonObject favExercises(Store s, Req r, String kind) {
        String uid = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : s.relatedNewestFirst(uid, kind)) {
            JsonObject x = s.get("exercises", e.getKey());
            if (x != null) out.add(Views.withRef(exercise(s, x, uid), e.getValue()));
        }
        return Views.with("favs", Views.arr(Views.page(out, r)));
    }

    private static JsonObject notesOf(Store s, Req r, String kind) {
        String uid = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : s.relatedNewestFirst(uid, kind)) {
            JsonObject n = s.get("notes", e.getKey());
            if (n != null) out.add(Views.withRef(doc(s, n, "fav_note", uid, noteOpen(s, uid, n)), e.getValue()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", out.size());
        o.add("results", Views.arr(Views.page(out, r)));
        return o;
    }

    /** The two envelopes at once: {code, msg, data} (AENotePdf) and {err_code, err_msg, data}. */
    private static Raw dual(int code, String msg, JsonObject data) {
        JsonObject o = AlevelServer.envelope(code, msg, data);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return new Raw(AlevelServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static JsonObject pastpaper(Store s, String docId) {
        for (JsonObject p : s.all("pastpapers")) if (Store.str(p, "_id").equals(docId) || Store.str(p, "docid").equals(docId)) return p;
        return null;
    }

    // ---------------------------------------------------------------- exercises and exams

    private static JsonObject ex(Store s, String id) {
        JsonObject e = s.get("exercises", id);
        if (e == null) throw new ApiError(40400, "题目不存在: " + id);
        return e;
    }

    /** The explanation is open for free exercises and for subjects the user bought. */
    static boolean unlocked(Store s, String uid, JsonObject e) {
        return (e.has("free") && e.get("free").getAsBoolean()) || s.has(uid, "bought_pin", Store.str(e, "pin_id"));
    }

    /** RevisionExamQuestion; explain is sent only when unlocked (answer_option always, for marking). */
    static JsonObject exercise(Store s, JsonObject e, String uid) {
        if (e == null) return null;
        JsonObject o = new JsonObject();
        String id = Store.str(e, "id");
        boolean open = unlocked(s, uid, e);
        for (String k : new String[]{"id", "title", "ref_val", "answer_option", "pin_id", "unit_id", "topic_id"}) o.addProperty(k, Store.str(e, k));
        o.add("title_attachments", e.has("title_attachments") ? e.get("title_attachments").deepCopy() : new JsonArray());
        o.addProperty("type", Store.intOf(e, "type", 1));
        o.addProperty("difficulty", Store.intOf(e, "difficulty", 1));
        o.add("options", e.get("options").deepCopy());
        o.addProperty("explain", open ? Store.str(e, "explain") : null);
        o.addProperty("is_favorited", s.has(uid, "fav_exercise", id) ? 1 : 0);
        o.addProperty("is_buyed", open ? 1 : 0);
        return o;
    }

    private static List<JsonObject> exercises(Store s, List<JsonObject> es, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : es) out.add(exercise(s, e, uid));
        return out;
    }

    private static JsonObject promo(JsonObject pin) {
        JsonObject d = pin.getAsJsonObject("promo").deepCopy();
        d.addProperty("pin_id", Store.str(pin, "pin_id"));
        return d;
    }

    private static JsonObject exam(Store s, JsonObject e) {
        JsonObject pin = s.pins.get(Store.str(e, "pin_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(e, "id"));
        o.addProperty("title", Store.str(e, "title"));
        o.addProperty("grade_id", Store.str(pin, "grade_id"));
        o.addProperty("subject_id", Store.str(pin, "subject_id"));
        o.addProperty("total_time", Store.str(e, "total_time"));
        o.addProperty("ref_val", Store.str(e, "ref_val"));
        return o;
    }

    /** Paper: {id, title, created_at, is_favorited}. */
    private static JsonObject paper(JsonObject e) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "created_at", "ref_val"}) o.addProperty(k, Store.str(e, k));
        o.addProperty("is_favorited", "1".equals(Store.str(e, "is_favorited")) ? "1" : "0");
        return o;
    }

    private static JsonObject myExam(Store s, Req r) {
        JsonObject e = s.get("my_exams", r.var("id"));
        if (e == null || !r.uid().equals(Store.str(e, "uid"))) throw new ApiError(40400, "试卷不存在");
        return e;
    }

    static JsonObject lastSubmission(Store s, String uid, String examId) {
        JsonObject last = null;
        for (JsonObject sub : s.all("submissions")) {
            if (uid.equals(Store.str(sub, "uid")) && examId.equals(Store.str(sub, "exam_id"))) last = sub;
        }
        return last;
    }

    /** UserExamResult per exercise of the last submission: t 1 right, 2 wrong, 3 unanswered. */
    private static JsonArray results(Store s, JsonObject sub, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        if (sub == null) return a;
        JsonObject answers = sub.getAsJsonObject("answers");
        for (JsonObject e : list) {
            String id = Store.str(e, "id");
            JsonObject ua = answers.has(id) && answers.get(id).isJsonObject() ? answers.getAsJsonObject(id) : null;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            String opt = ua == null ? null : Store.str(ua, "answer_option");
            boolean answered = ua != null && (!AlevelServer.blank(opt) || !AlevelServer.blank(Store.str(ua, "content"))
                    || Store.strings(ua.get("img_urls")).size() > 0);
            o.addProperty("t", !answered ? 3 : opt != null && opt.equals(Store.str(e, "answer_option")) ? 1 : 2);
            if (ua != null) {
                JsonObject u = ua.deepCopy();
                if (!u.has("img_urls")) u.add("img_urls", new JsonArray());
                o.add("user_answer", u);
            }
            a.add(o);
        }
        return a;
    }

    private static boolean any(String v) {
        return v == null || v.isEmpty() || v.equals("0") || v.equals("null");
    }

    // ---------------------------------------------------------------- search

    private static JsonObject search(Store s, Req r) {
        String q = r.q("q") == null ? "" : r.q("q").trim().toLowerCase();
        String cat = r.q("_cat") == null ? "note" : r.q("_cat");
        String uid = r.uidOrNull();
        List<JsonObject> hits = new ArrayList<>();
        switch (cat) {
            case "note":
                for (JsonObject n : s.all("notes")) {
                    if (!match(q, n, "title", "description")) continue;
                    JsonObject obj = new JsonObject();
                    obj.addProperty("id", Store.str(n, "id"));
                    obj.addProperty("description", Store.str(n, "title"));
                    obj.addProperty("ls_name", Store.str(n, "title"));
                    obj.addProperty("file_type", Store.str(n, "type"));
                    obj.addProperty("domain", "notes");
                    obj.addProperty("with_icon", false);
                    hits.add(hit(obj, Store.str(n, "description"), labels(s, Store.str(n, "pin_id"))));
                }
                break;
            case "vocab":
                for (JsonObject v : s.all("vocab")) if (match(q, v, "word", "definition")) hits.add(v.deepCopy());
                break;
            case "question":
                for (JsonObject e : s.all("exercises")) {
                    if (!match(q, e, "title")) continue;
                    JsonObject obj = new JsonObject();
                    obj.addProperty("id", Integer.parseInt(Store.str(e, "id")));
                    hits.add(hit(obj, Store.str(e, "title"), labels(s, Store.str(e, "pin_id"))));
                }
                break;
            case "exercise":
                for (JsonObject e : s.all("exercises")) if (match(q, e, "title")) hits.add(exercise(s, e, uid));
                break;
            case "pastpaper":
                for (JsonObject p : s.all("pastpapers")) {
                    if (!match(q, p, "title", "subjects", "docid")) continue;
                    JsonObject o = new JsonObject();
                    JsonObject docObj = new JsonObject();
                    docObj.addProperty("type", Store.str(p, "type"));
                    docObj.addProperty("_id", Store.str(p, "_id"));
                    o.add("doc_obj", docObj);
                    o.addProperty("snippet", Store.str(p, "title"));
                    JsonObject fields = new JsonObject();
                    fields.addProperty("page", Store.intOf(p, "page", 0));
                    fields.addProperty("docid", Store.str(p, "docid"));
                    fields.addProperty("paper", Store.intOf(p, "paper", 0));
                    fields.addProperty("subjects", Store.str(p, "subjects"));
                    o.add("fields", fields);
                    o.add("labels", p.get("labels").deepCopy());
                    hits.add(o);
                }
                break;
            case "opencourse":
                for (JsonObject c : s.all("opencourses")) if (match(q, c, "title", "content")) hits.add(Views.course(s, c, uid));
                break;
            default:
                throw new ApiError(40000, "unknown _cat: " + cat);
        }
        int page = Math.max(1, r.qi("page", 1));
        JsonObject o = new JsonObject();
        o.addProperty("total", hits.size());
        o.addProperty("total_count", hits.size());
        o.addProperty("max_page", Math.max(1, (hits.size() + SEARCH_PER_PAGE - 1) / SEARCH_PER_PAGE));
        o.add("results", Views.arr(Views.pageNumber(hits, page, SEARCH_PER_PAGE)));
        return o;
    }

    private static boolean match(String q, JsonObject o, String... keys) {
        if (q.isEmpty()) return false;
        for (String k : keys) {
            String v = Store.str(o, k);
            if (v != null && v.toLowerCase().contains(q)) return true;
        }
        return false;
    }

    private static JsonObject hit(JsonObject obj, String snippet, JsonArray labels) {
        JsonObject o = new JsonObject();
        o.add("obj", obj);
        o.addProperty("snippet", snippet);
        o.add("labels", labels);
        return o;
    }

    private static JsonArray labels(Store s, String pinId) {
        JsonArray a = new JsonArray();
        for (JsonElement g : grades(s)) {
            for (JsonElement sub : g.getAsJsonObject().getAsJsonArray("subjects")) {
                if (pinId != null && pinId.equals(Store.str(sub.getAsJsonObject(), "pin_id"))) {
                    a.add(Store.str(sub.getAsJsonObject(), "name"));
                    a.add(Store.str(g.getAsJsonObject(), "name"));
                }
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- flashcards

    private static JsonObject defaultGroup(Store s, String uid) {
        for (JsonObject g : s.all("card_groups")) {
            if (uid.equals(Store.str(g, "uid")) && Store.intOf(g, "default", 0) == 1) return g;
        }
        JsonObject g = new JsonObject();
        g.addProperty("uid", uid);
        g.addProperty("title", "默认卡组");
        g.addProperty("default", 1);
        return s.insert("card_groups", g);
    }

    private static JsonObject group(Store s, String uid, String id) {
        JsonObject g = id == null ? null : s.get("card_groups", id);
        if (g == null || !uid.equals(Store.str(g, "uid"))) throw new ApiError(40400, "卡组不存在");
        return g;
    }

    private static void addCard(Store s, String uid, String groupId, String objId) {
        JsonObject e = s.get("exercises", objId);
        JsonObject sn = e == null ? snippet(objId, s) : null;
        if (e == null && sn == null) throw new ApiError(40400, "内容不存在: " + objId);
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty("group_id", groupId);
        c.addProperty("type", e != null ? "exercise" : "snippet");
        c.addProperty("obj_id", objId);
        c.addProperty("title", Store.str(e != null ? e : sn, "title"));
        s.insert("cards", c);
    }

    private static List<JsonObject> cardsOf(Store s, String groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Views.newestFirst(s.all("cards"))) {
            if (!groupId.equals(Store.str(c, "group_id"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "type", "title", "created_at"}) o.addProperty(k, Store.str(c, k));
            o.addProperty("obj", Store.str(c, "obj_id"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject cardGroup(Store s, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "ref_val", "created_at"}) o.addProperty(k, Store.str(g, k));
        o.addProperty("user_id", Store.str(g, "uid"));
        o.addProperty("type", "custom");
        o.addProperty("object_key", Store.str(g, "id"));
        o.addProperty("default", Store.intOf(g, "default", 0));
        List<JsonObject> cards = cardsOf(s, Store.str(g, "id"));
        o.addProperty("card_nr", String.valueOf(cards.size()));
        o.add("latest_card", cards.isEmpty() ? null : cards.get(0));
        return o;
    }
}
