/*
 * Stand-in for the data behind the app maker's servers: the in-memory store of the server
 * stand-in (AlevelServer), seeded from stubs/server/seed.json. Tables of JSON objects keyed by id,
 * per-user relations (favourites, follows, likes, purchases, learn records), tokens and sign-in
 * codes, uploaded files. Tests read what was stored through the public methods; creditGold is for
 * test code only: nothing the app can call credits gold.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    /** Tables whose seed items are listed in seed.json under the same name. */
    private static final String[] SEEDED = {"users", "questions", "comments", "notes", "kpoints", "exercises", "exams",
            "opencourses", "orders", "notices", "recommends", "vocab", "pastpapers", "vip_groups", "credit_records"};

    final JsonObject seed;
    final long startedAt = System.currentTimeMillis() / 1000;
    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Long>> relations = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> ssoCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JsonObject> pins = new LinkedHashMap<>();
    /** topic id -> {pin, unit, topic} */
    final Map<String, JsonObject[]> topics = new HashMap<>();
    /** Sequence numbers (ref_val of new items, relation order) follow every seeded ref_val. */
    private long seq;
    /** Ids of new items (seeded ids are below 10000). */
    private long lastId = 100000;

    private Store(JsonObject seed) {
        this.seed = seed;
        this.seq = startedAt * 1000 + 1000;
        resolveNow(seed, startedAt);
        for (String name : SEEDED) {
            LinkedHashMap<String, JsonObject> t = table(name);
            JsonArray items = seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
            int i = 0;
            for (JsonElement e : items) {
                JsonObject o = e.getAsJsonObject();
                String id = o.has("id") ? str(o, "id") : name + "-" + i;
                o.addProperty("id", id);
                if (!o.has("ref_val")) {
                    long at = o.has("created_at") ? Views.parseLong(str(o, "created_at")) : startedAt - 1;
                    o.addProperty("ref_val", String.valueOf(at * 1000 + (999 - i % 1000)));
                }
                t.put(id, o);
                i++;
            }
        }
        for (JsonElement e : seed.getAsJsonArray("pins")) {
            JsonObject pin = e.getAsJsonObject();
            pins.put(str(pin, "pin_id"), pin);
            for (JsonElement u : pin.getAsJsonArray("toc")) {
                for (JsonElement tp : u.getAsJsonObject().getAsJsonArray("topics")) {
                    topics.put(str(tp.getAsJsonObject(), "id"), new JsonObject[]{pin, u.getAsJsonObject(), tp.getAsJsonObject()});
                }
            }
        }
        if (seed.has("follows")) {
            for (JsonElement e : seed.getAsJsonArray("follows")) {
                JsonArray pair = e.getAsJsonArray();
                relate(pair.get(0).getAsString(), "follow", pair.get(1).getAsString(), true);
            }
        }
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
                byte[] b = new byte[f.getValue().getAsInt()];
                for (int i = 0; i < b.length; i++) b[i] = (byte) (f.getKey().charAt(i % f.getKey().length()) + i / 64);
                files.put("/files/" + f.getKey(), b);
            }
        }
    }

    /** Reads the seed from a file path (relative to the working directory) or the class path. */
    public static Store load(String seedPath) {
        try {
            Path p = Paths.get(seedPath);
            String text;
            if (Files.exists(p)) {
                text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            } else {
                InputStream in = Store.class.getResourceAsStream("/server/seed.json");
                if (in == null) in = Store.class.getResourceAsStream("seed.json");
                if (in == null) throw new IllegalStateException("seed not found: " + seedPath);
                text = new String(AlevelServer.readAll(in), StandardCharsets.UTF_8);
                in.close();
            }
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed unreadable: " + seedPath, e);
        }
    }

    /** "@now", "@now+N", "@now-N" -> epoch seconds as a string. */
    private static void resolveNow(JsonElement e, long now) {
        Pattern p = Pattern.compile("^@now([+-]\\d+)?$");
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    Matcher m = p.matcher(v.getAsString());
                    if (m.matches()) en.setValue(new JsonPrimitive(String.valueOf(now + (m.group(1) == null ? 0 : Long.parseLong(m.group(1))))));
                } else {
                    resolveNow(v, now);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    Matcher m = p.matcher(v.getAsString());
                    if (m.matches()) a.set(i, new JsonPrimitive(String.valueOf(now + (m.group(1) == null ? 0 : Long.parseLong(m.group(1))))));
                } else {
                    resolveNow(v, now);
                }
            }
        }
    }

    // ---------------------------------------------------------------- tables

    synchronized LinkedHashMap<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The stored object (live, not a copy), or null. */
    public synchronized JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    /** Every stored object of a table, in insertion order (live objects). */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    /** Adds an object with a new id and ref_val; returns it. */
    synchronized JsonObject insert(String table, JsonObject o) {
        long s = nextSeq();
        if (!o.has("id")) o.addProperty("id", String.valueOf(++lastId));
        o.addProperty("ref_val", String.valueOf(s));
        if (!o.has("created_at")) o.addProperty("created_at", String.valueOf(now()));
        table(table).put(str(o, "id"), o);
        return o;
    }

    synchronized JsonObject remove(String table, String id) {
        return table(table).remove(id);
    }

    synchronized long nextSeq() {
        return ++seq;
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- relations

    private LinkedHashMap<String, Long> rel(String uid, String kind) {
        return relations.computeIfAbsent(uid + "|" + kind, k -> new LinkedHashMap<>());
    }

    /**
     * Per-user relations by kind: follow (user ids), fav_question, fav_note, fav_topic, fav_exercise,
     * fav_exam, fav_snippet, fav_opencourse, zan_question, zan_comment, friend, bought_note,
     * bought_pin, joined_course, joined_vip, rec_note, rec_topic, rec_question.
     */
    public synchronized Set<String> related(String uid, String kind) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(rel(uid, kind).keySet()));
    }

    synchronized boolean has(String uid, String kind, String id) {
        return uid != null && rel(uid, kind).containsKey(id);
    }

    /** Adds (moving it to the newest place) or removes a relation; returns the sequence number. */
    synchronized long relate(String uid, String kind, String id, boolean on) {
        LinkedHashMap<String, Long> r = rel(uid, kind);
        r.remove(id);
        if (!on) return 0;
        long s = nextSeq();
        r.put(id, s);
        return s;
    }

    /** The relation's ids newest first, each with the sequence number it got. */
    synchronized List<Map.Entry<String, Long>> relatedNewestFirst(String uid, String kind) {
        List<Map.Entry<String, Long>> l = new ArrayList<>(rel(uid, kind).entrySet());
        Collections.reverse(l);
        return l;
    }

    /** Users that have a relation of this kind to id (e.g. followers of a user). */
    synchronized List<String> relatedTo(String kind, String id) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : relations.entrySet()) {
            if (e.getKey().endsWith("|" + kind) && e.getValue().containsKey(id)) {
                out.add(e.getKey().substring(0, e.getKey().length() - kind.length() - 1));
            }
        }
        return out;
    }

    synchronized int countRelatedTo(String kind, String id) {
        return relatedTo(kind, id).size();
    }

    // ---------------------------------------------------------------- users, tokens, gold

    public synchronized JsonObject user(String uid) {
        return get("users", uid);
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : table("users").values()) {
            if (phone != null && phone.equals(str(u, "phone"))) return u;
        }
        return null;
    }

    synchronized JsonObject userByToken(String token) {
        String uid = tokens.get(token);
        return uid == null ? null : user(uid);
    }

    public synchronized boolean tokenValid(String token) {
        return token != null && userByToken(token) != null;
    }

    /** Issues a token for the user (what users/login does); tests may use it to log in directly. */
    public synchronized String tokenFor(String uid) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, uid);
        return t;
    }

    synchronized void dropTokens(String uid) {
        tokens.values().removeIf(uid::equals);
    }

    /** The sign-in page's part: a one-time code for a seeded phone and password, or null. */
    public synchronized String ssoCode(String phone, String password) {
        JsonObject u = userByPhone(phone);
        if (u == null || password == null || !password.equals(str(u, "password"))) return null;
        String code = "sso-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        ssoCodes.put(code, str(u, "id"));
        return code;
    }

    /** Consumes a sign-in code; returns the user id or null. */
    synchronized String takeSsoCode(String code) {
        return code == null ? null : ssoCodes.remove(code);
    }

    public synchronized int gold(String uid) {
        JsonObject u = user(uid);
        return u == null ? 0 : intOf(u, "gold_nr", 0);
    }

    /**
     * Test code only: credits gold to a user (the app has no call that does this; recharges stay
     * unpaid). Records a gold record titled "test credit".
     */
    public synchronized void creditGold(String uid, int amount) {
        JsonObject u = user(uid);
        if (u == null) throw new IllegalArgumentException("no user " + uid);
        u.addProperty("gold_nr", gold(uid) + amount);
        goldRecord(uid, amount, "test credit", null);
    }

    /** Credits gold, as a reward paid to the user, with its gold record. */
    synchronized void creditGold(String uid, int amount, String title, String platKey) {
        if (amount <= 0 || user(uid) == null) return;
        user(uid).addProperty("gold_nr", gold(uid) + amount);
        goldRecord(uid, amount, title, platKey);
    }

    /** Debits gold or throws 40301 when the balance is short. */
    synchronized void debitGold(String uid, int amount, String title, String platKey) {
        int have = gold(uid);
        if (amount > have) {
            throw new AlevelServer.ApiError(40301, "金币不足：需要 " + amount + " 金币，当前余额 " + have + " 金币");
        }
        if (amount <= 0) return;
        user(uid).addProperty("gold_nr", have - amount);
        goldRecord(uid, -amount, title, platKey);
    }

    /** A GoldRecord: op "+" or "-", val the amount. */
    private void goldRecord(String uid, int delta, String title, String platKey) {
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("op", delta >= 0 ? "+" : "-");
        r.addProperty("val", Math.abs(delta));
        r.addProperty("title", title);
        r.addProperty("plat_key", platKey);
        insert("gold_records", r);
    }

    // ---------------------------------------------------------------- files

    synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** A served file: uploads are under /img/..., seeded downloads under /files/... */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---------------------------------------------------------------- JSON helpers

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject o, String k, int def) {
        try {
            String s = str(o, k);
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        }
        return out;
    }

    static JsonArray array(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            if (o instanceof JsonElement) a.add((JsonElement) o);
            else if (o == null) a.add((JsonElement) null);
            else a.add(o.toString());
        }
        return a;
    }
}
