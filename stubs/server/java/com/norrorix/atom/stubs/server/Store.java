/*
 * Stand-in for the app's server (stubs/server): the in-memory data store it answers from.
 * Loaded from seed.json at start; every GraphQL mutation and REST write changes it.
 * Records are plain maps (what Gson reads from JSON), kept in named collections.
 */
package com.norrorix.atom.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public final class Store {
    public static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls()
            .create();
    private static final Pattern DAY = Pattern.compile("^@day([+-]\\d+)(h?)$");

    private final Map<String, Object> root;
    private final AtomicLong ids = new AtomicLong(5000);
    /** Stored file bytes by file id (uploads and seeded media). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Auth0 access token -> user id, and app token -> user id. */
    public final Map<String, String> auth0Tokens = new LinkedHashMap<>();
    public final Map<String, String> appTokens = new LinkedHashMap<>();

    private Store(Map<String, Object> root) {
        this.root = root;
    }

    /** Reads seed.json from the class path root, or from the file named by -Datom.stubs.seed. */
    public static Store load() {
        try {
            String path = System.getProperty("atom.stubs.seed");
            if (path != null) {
                try (Reader r = Files.newBufferedReader(Path.of(path))) {
                    return fromReader(r);
                }
            }
            InputStream in = Store.class.getResourceAsStream("/seed.json");
            if (in == null) {
                Path p = Path.of("stubs/server/seed.json");
                try (Reader r = Files.newBufferedReader(p)) {
                    return fromReader(r);
                }
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return fromReader(r);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in seed not readable", e);
        }
    }

    /** Puts the seed data back (the same Store object, so running endpoints see it). */
    public synchronized void reset() {
        Store fresh = load();
        root.clear();
        root.putAll(fresh.root);
        files.clear();
    }

    public static Store fromReader(Reader r) {
        Map<String, Object> m = GSON.fromJson(r, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        return new Store((Map<String, Object>) resolveDates(m, today));
    }

    private static Object resolveDates(Object v, long today) {
        if (v instanceof String) {
            Matcher mt = DAY.matcher((String) v);
            if (mt.matches()) {
                long n = Long.parseLong(mt.group(1));
                return today + n * (mt.group(2).isEmpty() ? 86_400_000L : 3_600_000L);
            }
            return v;
        }
        if (v instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) v;
            m.replaceAll((k, x) -> resolveDates(x, today));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            l.replaceAll(x -> resolveDates(x, today));
            return l;
        }
        return v;
    }

    // ---- collections -------------------------------------------------------------------------

    public synchronized List<Map<String, Object>> all(String collection) {
        return (List<Map<String, Object>>) root.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    public Map<String, Object> section(String name) {
        return (Map<String, Object>) root.getOrDefault(name, new LinkedHashMap<>());
    }

    public synchronized Map<String, Object> get(String collection, Object id) {
        if (id == null) return null;
        for (Map<String, Object> m : all(collection)) {
            if (Objects.equals(String.valueOf(m.get("id")), String.valueOf(id))) return m;
        }
        return null;
    }

    public synchronized List<Map<String, Object>> where(String collection, Predicate<Map<String, Object>> p) {
        return all(collection).stream().filter(p).collect(Collectors.toList());
    }

    public synchronized Map<String, Object> insert(String collection, Map<String, Object> rec) {
        if (rec.get("id") == null) rec.put("id", newId(collection));
        all(collection).add(rec);
        return rec;
    }

    public synchronized boolean delete(String collection, Object id) {
        return all(collection).removeIf(m -> Objects.equals(String.valueOf(m.get("id")), String.valueOf(id)));
    }

    public String newId(String prefix) {
        return prefix.replaceAll("[^A-Za-z]", "").toLowerCase() + "-" + ids.incrementAndGet();
    }

    // ---- lookups shared by the GraphQL and REST sides -----------------------------------------

    public Map<String, Object> tenant() {
        return section("tenant");
    }

    public Map<String, Object> userByEmail(String email) {
        for (Map<String, Object> u : all("users")) {
            if (email != null && email.equalsIgnoreCase(str(u.get("email")))) return u;
        }
        return null;
    }

    /** The work order holding a task id. */
    public synchronized Map<String, Object> workOrderOfTask(String taskId) {
        for (Map<String, Object> wo : all("workOrders")) {
            for (Map<String, Object> t : list(wo.get("tasks"))) {
                if (Objects.equals(t.get("id"), taskId)) return wo;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> task(String workOrderId, String taskId) {
        Map<String, Object> wo = workOrderId != null ? get("workOrders", workOrderId) : workOrderOfTask(taskId);
        if (wo == null) return null;
        for (Map<String, Object> t : list(wo.get("tasks"))) {
            if (Objects.equals(t.get("id"), taskId)) return t;
        }
        return null;
    }

    public String fullName(String userId) {
        Map<String, Object> u = get("users", userId);
        return u == null ? "" : (str(u.get("firstName")) + " " + str(u.get("lastName"))).trim();
    }

    // ---- small helpers -----------------------------------------------------------------------

    public static List<Map<String, Object>> list(Object v) {
        if (v instanceof List) return (List<Map<String, Object>>) v;
        return new ArrayList<>();
    }

    public static List<Object> values(Object v) {
        if (v instanceof List) return (List<Object>) v;
        if (v instanceof Collection) return new ArrayList<>((Collection<Object>) v);
        return new ArrayList<>();
    }

    public static Map<String, Object> map(Object v) {
        if (v instanceof Map) return (Map<String, Object>) v;
        return new LinkedHashMap<>();
    }

    public static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    public static long num(Object v, long dflt) {
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String && !((String) v).isEmpty()) {
            try {
                return (long) Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
        return dflt;
    }

    public static double dbl(Object v, double dflt) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof String && !((String) v).isEmpty()) {
            try {
                return Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
        return dflt;
    }

    public static boolean bool(Object v) {
        return v instanceof Boolean ? (Boolean) v : v != null && "true".equalsIgnoreCase(String.valueOf(v));
    }

    /** Deep copy through JSON, so views never share mutable parts with the store. */
    public static <T> T copy(T v) {
        if (v == null) return null;
        return (T) GSON.fromJson(GSON.toJson(v), Object.class);
    }

    public static Map<String, Object> of(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static boolean containsIgnoreCase(Object hay, String needle) {
        return needle == null || needle.isEmpty() || str(hay).toLowerCase().contains(needle.toLowerCase());
    }
}
