/*
 * Part of the server stand-in (see AlevelServer): builds the JSON that the app's model classes
 * read (User/UserInfo, Question/QuestionDetail/Answer, OpenCourses/OpenCourseComment, ...) from
 * the store's objects, pages lists the way the app asks (op_type/count/ref_val or page/per_page),
 * and reads the request bodies that the app's request classes serialize.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Views {

    private Views() {
    }

    // ---------------------------------------------------------------- paging

    /**
     * op_type 1 (or none): the newest count items; op_type 3: the count items older than ref_val;
     * op_type 2: the items newer than ref_val. Items carry ref_val (a number as a string).
     */
    static List<JsonObject> page(List<JsonObject> items, AlevelServer.Req r) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> refVal(o)).reversed());
        int opType = r.qi("op_type", 1);
        int count = Math.max(1, r.qi("count", 10));
        String ref = r.q("ref_val");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : sorted) {
            if (ref != null && !ref.isEmpty() && opType == 3 && refVal(o) >= parseLong(ref)) continue;
            if (ref != null && !ref.isEmpty() && opType == 2 && refVal(o) <= parseLong(ref)) continue;
            out.add(o);
            if (out.size() >= count) break;
        }
        return out;
    }

    /** page (1-based) of per_page items, in the given order. */
    static List<JsonObject> pageNumber(List<JsonObject> items, int page, int perPage) {
        List<JsonObject> out = new ArrayList<>();
        int from = Math.max(0, (page - 1) * perPage);
        for (int i = from; i < items.size() && i < from + perPage; i++) out.add(items.get(i));
        return out;
    }

    static JsonObject pager(int page, int perPage, int total) {
        JsonObject p = new JsonObject();
        p.addProperty("page", page);
        p.addProperty("per_page", perPage);
        p.addProperty("offset", (page - 1) * perPage);
        p.addProperty("total_count", total);
        p.addProperty("max_page", Math.max(1, (total + perPage - 1) / perPage));
        return p;
    }

    static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> l = new ArrayList<>(items);
        l.sort(Comparator.comparingLong((JsonObject o) -> refVal(o)).reversed());
        return l;
    }

    static long refVal(JsonObject o) {
        return parseLong(Store.str(o, "ref_val"));
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** A copy of o with ref_val set to the relation's sequence number (for favourite lists). */
    static JsonObject withRef(JsonObject o, long ref) {
        JsonObject c = o.deepCopy();
        c.addProperty("ref_val", String.valueOf(ref));
        return c;
    }

    // ---------------------------------------------------------------- request bodies

    /** "action", else the first string value that starts with add_ or del_. */
    static String actionOf(JsonObject body) {
        String a = Store.str(body, "action");
        if (a != null) return a;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && (v.getAsString().startsWith("add_") || v.getAsString().startsWith("del_"))) {
                return v.getAsString();
            }
        }
        return Store.str(body, "op_type");
    }

    /** The first array of ids in the body, whatever its name. */
    static List<String> idsOf(JsonObject body) {
        for (String k : new String[]{"ids", "question_ids", "exercise_ids", "obj_ids", "card_ids", "adds_id"}) {
            if (body.has(k) && body.get(k).isJsonArray()) return Store.strings(body.get(k));
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonArray()) return Store.strings(e.getValue());
        }
        return new ArrayList<>();
    }

    /** "title", "name", else the first string value. */
    static String titleOf(JsonObject body) {
        for (String k : new String[]{"title", "name", "exam_name", "paper_name"}) {
            if (Store.str(body, k) != null) return Store.str(body, k);
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        }
        return null;
    }

    static boolean on(String action) {
        if (action == null || !(action.startsWith("add_") || action.startsWith("del_"))) {
            throw new AlevelServer.ApiError(40000, "unknown action: " + action);
        }
        return action.startsWith("add_");
    }

    // ---------------------------------------------------------------- users

    /** A user as User / UserInfo read it, seen by viewer (null when not logged in). */
    static JsonObject user(Store s, JsonObject u, String viewer) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        String id = Store.str(u, "id");
        if (!id.equals(viewer)) {
            for (String k : new String[]{"phone", "dialling_code", "push_token", "push_token_type"}) o.remove(k);
        } else {
            o.addProperty("adaptive_report_url", "https://www.edu.example/report/" + id);
            o.addProperty("adaptive_report_title", "Learning report");
        }
        o.addProperty("following_nr", s.related(id, "follow").size());
        o.addProperty("follower_nr", s.countRelatedTo("follow", id));
        o.addProperty("focus_nr", s.related(id, "follow").size());
        o.addProperty("fav_nr", s.related(id, "fav_question").size() + s.related(id, "fav_note").size()
                + s.related(id, "fav_topic").size() + s.related(id, "fav_exercise").size());
        o.addProperty("is_focused", s.has(viewer, "follow", id) ? 1 : 0);
        o.addProperty("is_friend", s.has(viewer, "friend", id) ? 1 : 0);
        o.addProperty("gold_nr", Store.intOf(u, "gold_nr", 0));
        o.addProperty("credit_nr", Store.intOf(u, "credit_nr", 0));
        if (!o.has("certification_status")) o.addProperty("certification_status", 0);
        if (!o.has("user_type")) o.addProperty("user_type", "1");
        if (!o.has("gender")) o.addProperty("gender", "0");
        o.addProperty("user_token", "im-" + id);
        return o;
    }

    static JsonObject userById(Store s, String uid, String viewer) {
        JsonObject u = s.user(uid);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", uid);
            u.addProperty("nick_name", "deleted user");
            u.addProperty("user_type", "1");
        }
        return user(s, u, viewer);
    }

    // ---------------------------------------------------------------- questions and comments

    static List<JsonObject> answersOf(Store s, String qid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.all("comments")) {
            if ("answer".equals(Store.str(c, "kind")) && qid.equals(Store.str(c, "qid"))) out.add(c);
        }
        return newestFirst(out);
    }

    static JsonObject comment(Store s, JsonObject c, String viewer) {
        JsonObject o = new JsonObject();
        String id = Store.str(c, "id");
        o.addProperty("id", id);
        o.addProperty("content", Store.str(c, "content"));
        o.add("user", userById(s, Store.str(c, "uid"), viewer));
        o.addProperty("ref_val", Store.str(c, "ref_val"));
        o.addProperty("created_at", Store.str(c, "created_at"));
        o.add("img_urls", c.has("img_urls") ? c.get("img_urls").deepCopy() : new JsonArray());
        o.addProperty("zan_nr", s.countRelatedTo("zan_comment", id));
        o.addProperty("is_zaned", s.has(viewer, "zan_comment", id) ? 1 : 0);
        if ("answer".equals(Store.str(c, "kind"))) {
            o.addProperty("qid", Store.str(c, "qid"));
            o.add("voices", c.has("voices") ? c.get("voices").deepCopy() : new JsonArray());
            JsonObject q = s.get("questions", Store.str(c, "qid"));
            o.addProperty("is_adopted", q != null && id.equals(Store.str(q, "adopted")) ? 1 : 0);
        } else {
            o.addProperty("course_id", Store.str(c, "course_id"));
            o.addProperty("star_nr", c.has("star_nr") ? Store.str(c, "star_nr") : "5.0");
        }
        return o;
    }

    static List<JsonObject> comments(Store s, List<JsonObject> cs, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cs) out.add(comment(s, c, viewer));
        return out;
    }

    /** A question as Question reads it; detail adds the QuestionDetail fields. */
    static JsonObject question(Store s, JsonObject q, String viewer, boolean detail) {
        String id = Store.str(q, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", Store.str(q, "title"));
        o.addProperty("created_at", Store.str(q, "created_at"));
        o.addProperty("ref_val", Store.str(q, "ref_val"));
        o.addProperty("post_from", Store.str(q, "post_from"));
        o.add("user", userById(s, Store.str(q, "uid"), viewer));
        o.add("img_urls", q.has("img_urls") ? q.get("img_urls").deepCopy() : new JsonArray());
        o.add("voices", q.has("voices") ? q.get("voices").deepCopy() : new JsonArray());
        JsonArray at = new JsonArray();
        for (String uid : Store.strings(q.get("at_uids"))) at.add(userById(s, uid, viewer));
        o.add("at_uids", at);
        List<JsonObject> answers = answersOf(s, id);
        String adopted = Store.str(q, "adopted");
        o.addProperty("comment_nr", answers.size());
        o.addProperty("favorite_nr", s.countRelatedTo("fav_question", id));
        o.addProperty("zan_nr", s.countRelatedTo("zan_question", id));
        o.addProperty("view_nr", Store.intOf(q, "view_nr", 0));
        o.addProperty("grade_id", Store.intOf(q, "grade_id", 0));
        o.addProperty("subject_id", Store.intOf(q, "subject_id", 0));
        o.addProperty("unit_id", Store.intOf(q, "unit_id", 0));
        o.addProperty("time_limit", Store.intOf(q, "time_limit", 0));
        o.addProperty("is_zaned", s.has(viewer, "zan_question", id) ? 1 : 0);
        o.addProperty("is_favorited", s.has(viewer, "fav_question", id) ? 1 : 0);
        o.addProperty("is_focused", s.has(viewer, "follow", Store.str(q, "uid")) ? 1 : 0);
        o.addProperty("q_type", Store.intOf(q, "q_type", 0));
        o.addProperty("has_red_dot", 0);
        o.addProperty("gold_nr", Store.intOf(q, "gold_nr", 0));
        o.addProperty("reward_nr", (double) Store.intOf(q, "gold_nr", 0));
        o.addProperty("is_answered", adopted != null ? "1" : "0");
        o.addProperty("answer_id", adopted);
        List<JsonObject> shown = new ArrayList<>();
        if (detail) {
            JsonObject a = adopted == null ? null : s.get("comments", adopted);
            o.add("answer", a == null ? null : comment(s, a, viewer));
            int n = 0;
            for (JsonObject c : answers) {
                if (Store.str(c, "id").equals(adopted)) continue;
                n++;
                if (shown.size() < 5) shown.add(c);
            }
            o.addProperty("has_more_comments", n > shown.size() ? 1 : 0);
        } else {
            if (adopted != null && s.get("comments", adopted) != null) shown.add(s.get("comments", adopted));
            for (JsonObject c : answers) {
                if (shown.size() >= 2) break;
                if (!Store.str(c, "id").equals(adopted)) shown.add(c);
            }
        }
        o.add("comments", arr(comments(s, shown, viewer)));
        return o;
    }

    static List<JsonObject> questions(Store s, List<JsonObject> qs, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : qs) out.add(question(s, q, viewer, false));
        return out;
    }

    /** HotQuestion: {questions, finished_nr, unfinished_nr}; finished = an answer was adopted. */
    static JsonObject hotQuestion(Store s, List<JsonObject> shown, List<JsonObject> all, String viewer) {
        JsonObject o = new JsonObject();
        int finished = 0;
        for (JsonObject q : all) if (Store.str(q, "adopted") != null) finished++;
        o.addProperty("finished_nr", finished);
        o.addProperty("unfinished_nr", all.size() - finished);
        o.add("questions", arr(questions(s, shown, viewer)));
        return o;
    }

    // ---------------------------------------------------------------- open courses

    /** OpenCourses (list item). */
    static JsonObject course(Store s, JsonObject c, String viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "ref_val", "content", "img_url", "created_at", "star_nr"}) {
            o.addProperty(k, Store.str(c, k));
        }
        JsonObject t = s.user(Store.str(c, "teacher_id"));
        o.addProperty("author", t == null ? "" : Store.str(t, "nick_name"));
        o.addProperty("learn_nr", Store.intOf(c, "learn_nr", 0) + s.countRelatedTo("joined_course", Store.str(c, "id")));
        o.addProperty("gold_nr", Store.intOf(c, "gold_nr", 0));
        o.addProperty("course_type", Store.intOf(c, "course_type", 1));
        o.addProperty("view_time", viewer == null ? "0" : String.valueOf(viewTime(s, viewer, Store.str(c, "id"))));
        return o;
    }

    static List<JsonObject> courses(Store s, List<JsonObject> cs, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cs) out.add(course(s, c, viewer));
        return out;
    }

    static int viewTime(Store s, String uid, String courseId) {
        JsonObject v = s.get("view_times", uid + "|" + courseId);
        return v == null ? 0 : Store.intOf(v, "view_time", 0);
    }

    static int duration(JsonObject course) {
        int d = 0;
        for (JsonElement t : course.getAsJsonArray("toc")) {
            for (JsonElement sec : t.getAsJsonObject().getAsJsonArray("sections")) d += Store.intOf(sec.getAsJsonObject(), "duration", 0);
        }
        return d;
    }

    // ---------------------------------------------------------------- orders

    static JsonObject order(Store s, JsonObject ord, String viewer) {
        JsonObject o = ord.deepCopy();
        o.add("user", userById(s, Store.str(ord, "uid"), viewer));
        o.add("teacher", userById(s, Store.str(ord, "teacher_id"), viewer));
        return o;
    }

    static List<JsonObject> orders(Store s, List<JsonObject> os, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : os) out.add(order(s, o, viewer));
        return out;
    }

    static long start(JsonObject order) {
        try {
            return Long.parseLong(order.getAsJsonArray("time_ranges").get(0).getAsJsonArray().get(0).getAsString());
        } catch (Exception e) {
            return 0;
        }
    }
}
