/*
 * Stand-in for the app's server (stubs/server): the REST endpoints under /api/v1 and /api/v5
 * (the app's NetworkApiCalls, MediaApiCalls and AuthApiCalls), answered from the Store.
 * Reads return what is stored, writes (POST/PATCH/DELETE) change it, uploads are kept and
 * served back from /api/v1/files/{fileId}.
 */
package com.norrorix.atom.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.norrorix.atom.stubs.server.Store.bool;
import static com.norrorix.atom.stubs.server.Store.containsIgnoreCase;
import static com.norrorix.atom.stubs.server.Store.copy;
import static com.norrorix.atom.stubs.server.Store.dbl;
import static com.norrorix.atom.stubs.server.Store.list;
import static com.norrorix.atom.stubs.server.Store.map;
import static com.norrorix.atom.stubs.server.Store.num;
import static com.norrorix.atom.stubs.server.Store.of;
import static com.norrorix.atom.stubs.server.Store.str;
import static com.norrorix.atom.stubs.server.Store.values;

@SuppressWarnings("unchecked")
final class RestApi {

    /** One request as the handlers see it. */
    static final class Req {
        String method;
        String path;
        Map<String, List<String>> query = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        String userId;
        String[] params;

        String q(String name) {
            List<String> l = query.get(name);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        List<String> qs(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name, List.of())) for (String p : v.split(",")) if (!p.isBlank()) out.add(p.trim());
            return out;
        }

        Map<String, Object> json() {
            String t = new String(body, StandardCharsets.UTF_8).trim();
            if (t.isEmpty()) return new LinkedHashMap<>();
            Object o = Store.GSON.fromJson(t, Object.class);
            return o instanceof Map ? (Map<String, Object>) o : of("items", o);
        }

        Object jsonAny() {
            String t = new String(body, StandardCharsets.UTF_8).trim();
            return t.isEmpty() ? null : Store.GSON.fromJson(t, Object.class);
        }
    }

    /** A response: status, content type, extra headers and bytes. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        /** Further response headers (a redirect's Location, a download's x-atom-total). */
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, Object o) {
            return new Resp(status, "application/json; charset=utf-8", Store.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Resp ok(Object o) {
            return o == null ? notFound() : json(200, o);
        }

        static Resp noContent() {
            return new Resp(204, null, new byte[0]);
        }

        static Resp notFound() {
            return json(404, of("message", "Not found"));
        }
    }

    private interface Handler {
        Resp handle(Req r) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern.replace("{}", "([^/]+)"), Pattern.CASE_INSENSITIVE);
            this.handler = handler;
        }
    }

    private final Store s;
    private final Views v;
    private final List<Route> routes = new ArrayList<>();

    RestApi(Store store) {
        this.s = store;
        this.v = new Views(store);
        auth();
        users();
        work();
        workAssets();
        inventory();
        templatesAndForms();
        media();
        mobile();
        on("GET", "/chat(/.*)?", this::chatPage);
        on("GET", "/api/v1/layers/{}\\.kml", r -> {
            Map<String, Object> layer = s.get("kmlLayers", r.params[0]);
            if (layer == null) return Resp.notFound();
            StringBuilder kml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>")
                    .append(html(str(layer.get("name")))).append("</name>");
            for (Map<String, Object> a : s.where("assets", a -> a.get("location") != null)) {
                List<Object> c = values(map(a.get("location")).get("coordinates"));
                if (c.size() < 2 || c.get(0) instanceof List) continue;
                kml.append("<Placemark><name>").append(html(str(a.get("name")))).append("</name><Point><coordinates>")
                        .append(str(c.get(0))).append(',').append(str(c.get(1))).append("</coordinates></Point></Placemark>");
            }
            kml.append("</Document></kml>");
            return new Resp(200, "application/vnd.google-earth.kml+xml", kml.toString().getBytes(StandardCharsets.UTF_8));
        });
        // ArcGIS feature services named by the arcgisLayers' links (.../arcgis/rest/services/{name}/FeatureServer): the
        // service lists its one layer, the layer its fields, and /query pages the layer's stored GeoJSON features.
        on("GET", "/arcgis/rest/services/{}/FeatureServer", r -> {
            Map<String, Object> l = arcgisLayer(r.params[0]);
            return l == null ? Resp.notFound() : Resp.json(200, of("layers", List.of(of("id", 0, "name", l.get("name")))));
        });
        on("GET", "/arcgis/rest/services/{}/FeatureServer/0", r -> {
            Map<String, Object> l = arcgisLayer(r.params[0]);
            if (l == null) return Resp.notFound();
            List<Object> fields = new ArrayList<>();
            List<Object> features = values(l.get("features"));
            // This stub reports every property other than OBJECTID as esriFieldTypeString, and it
            // reads the field names from the first feature only. ArcGIS's layer resource gives
            // each field its declared type, such as a double, integer or date.
            if (!features.isEmpty()) for (String k : map(map(features.get(0)).get("properties")).keySet())
                fields.add(of("name", k, "alias", k, "type", k.equals("OBJECTID") ? "esriFieldTypeOID" : "esriFieldTypeString"));
            return Resp.json(200, of("name", l.get("name"), "objectIdField", "OBJECTID", "maxRecordCount", 1000, "fields", fields));
        });
        on("GET", "/arcgis/rest/services/{}/FeatureServer/0/query", r -> {
            Map<String, Object> l = arcgisLayer(r.params[0]);
            if (l == null) return Resp.notFound();
            List<Object> all = values(l.get("features"));
            // Paging is the only query handling this stub does. Every other parameter is ignored,
            // including where, geometry and outFields, and all stored features come back in the
            // GeoJSON shape. ArcGIS's query operation, by contrast, filters and shapes its result
            // by those parameters.
            int from = Math.min(all.size(), Integer.parseInt(Objects.requireNonNullElse(r.q("resultOffset"), "0")));
            int to = Math.min(all.size(), from + Integer.parseInt(Objects.requireNonNullElse(r.q("resultRecordCount"), "1000")));
            return Resp.json(200, of("type", "FeatureCollection", "features", all.subList(from, to), "exceededTransferLimit", to < all.size()));
        });
    }

    /** The arcgisLayers entry whose link names the feature service [name]. */
    private Map<String, Object> arcgisLayer(String name) {
        return s.where("arcgisLayers", l -> str(l.get("link")).contains("/services/" + name + "/")).stream().findFirst().orElse(null);
    }

    Resp handle(Req r) throws IOException {
        for (Route route : routes) {
            if (!route.method.equals(r.method)) continue;
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            r.params = new String[m.groupCount()];
            for (int i = 0; i < m.groupCount(); i++) r.params[i] = m.group(i + 1);
            synchronized (s) {
                return route.handler.handle(r);
            }
        }
        return Resp.notFound();
    }

    private void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    private static Resp unauthorized() {
        return Resp.json(401, of("message", "Unauthorized"));
    }

    private static void merge(Map<String, Object> target, Map<String, Object> changes, String... skip) {
        List<String> sk = List.of(skip);
        changes.forEach((k, x) -> {
            if (!sk.contains(k)) target.put(k, x);
        });
    }

    // ---- sign-in, profile, registration ---------------------------------------------------------

    private void auth() {
        on("POST", "/api/v1/auth/token", r -> {
            Map<String, Object> b = r.json();
            String auth0 = str(b.get("access_token") != null ? b.get("access_token") : b.get("accessToken"));
            String uid = s.auth0Tokens.get(auth0);
            if (uid == null) return unauthorized();
            String token = "atom-" + UUID.randomUUID();
            s.appTokens.put(token, uid);
            return Resp.json(200, of("access_token", token));
        });
        on("GET", "/api/v1/profile", r -> r.userId == null ? unauthorized() : Resp.ok(v.restUser(s.get("users", r.userId))));
        on("POST", "/api/v1/auth/email-verification", r -> {
            Map<String, Object> user = s.userByEmail(str(r.json().get("email")));
            if (user == null) return Resp.notFound();
            list(user.computeIfAbsent("verificationEmails", k -> new ArrayList<>())).add(of("date", System.currentTimeMillis()));
            return Resp.noContent();
        });
        on("GET", "/api/v1/auth/connection", r -> {
            String domain = r.q("domain");
            for (Map<String, Object> c : s.all("authConnections")) {
                if (Objects.equals(c.get("type"), r.q("type")) && values(c.get("domains")).contains(domain)) return Resp.ok(c);
            }
            return Resp.notFound();
        });
        on("POST", "/api/v1/registration", r -> {
            Map<String, Object> b = r.json();
            String pw = str(b.get("password"));
            if (s.userByEmail(str(b.get("email"))) != null) return Resp.json(409, of("message", "Email already registered"));
            if (pw.length() < 12 || !pw.matches(".*[a-z].*") || !pw.matches(".*[A-Z].*") || !pw.matches(".*\\d.*") || !pw.matches(".*[!@#$%^&*].*")) {
                return Resp.json(400, of("message", "Password too weak"));
            }
            Map<String, Object> u = of("firstName", b.get("firstName"), "lastName", b.get("lastName"), "email", b.get("email"),
                    "password", pw, "phone", b.get("phone"), "role", "Inspector", "level", 3L, "isActive", true, "isVerified", false,
                    "photoUrl", "", "createdDate", System.currentTimeMillis(), "userGroupIds", new ArrayList<>(),
                    "notifications", new ArrayList<>());
            u.put("id", s.newId("u"));
            s.insert("users", u);
            return Resp.json(201, v.restUser(u));
        });
    }

    // ---- users -------------------------------------------------------------------------------

    private void users() {
        on("GET", "/api/v1/users", r -> Resp.ok(Views.page(s.all("users").stream().map(v::restUser).collect(Collectors.toList()),
                r.q("page"), r.q("limit"))));
        on("GET", "/api/v1/users/{}", r -> Resp.ok(v.restUser(s.get("users", r.params[0]))));
        on("PATCH", "/api/v1/users/{}", r -> {
            Map<String, Object> u = s.get("users", r.params[0]);
            if (u == null) return Resp.notFound();
            Map<String, Object> b = r.json();
            if (b.containsKey("userGroups")) u.put("userGroupIds", b.remove("userGroups"));
            merge(u, b, "id", "password");
            return Resp.ok(v.restUser(u));
        });
    }

    // ---- work orders and tasks -----------------------------------------------------------------

    private Map<String, Object> woOr404(Req r) {
        return s.get("workOrders", r.params[0]);
    }

    private Map<String, Object> taskOf(Req r) {
        return s.task(r.params[0], r.params[1]);
    }

    private void touch(Map<String, Object> wo, Req r) {
        wo.put("updatedDate", System.currentTimeMillis());
        if (r.userId != null) wo.put("updatedBy", r.userId);
    }

    private void work() {
        Handler search = r -> {
            List<String> users = r.qs("userIds"), status = r.qs("statusIds"), prio = r.qs("priorityIds");
            String asset = r.q("assetId"), name = r.q("name");
            Long from = r.q("dueDateStart") == null ? null : num(r.q("dueDateStart"), 0);
            Long to = r.q("dueDateEnd") == null ? null : num(r.q("dueDateEnd"), 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : s.all("workOrders")) {
                Map<String, Object> wv = v.workOrder(w);
                if (!users.isEmpty() && list(wv.get("assignees")).stream().noneMatch(u -> users.contains(str(u.get("id"))))
                        && !users.contains(str(w.get("leadAssigneeId")))) continue;
                if (!status.isEmpty() && !status.contains(str(w.get("statusId")))) continue;
                if (!prio.isEmpty() && !prio.contains(str(w.get("priorityId")))) continue;
                if (asset != null && !asset.equals(w.get("inventoryAssetId")) && !map(w.get("assets")).containsKey(asset)) continue;
                if (!containsIgnoreCase(w.get("name"), name)) continue;
                long due = num(w.get("dueDate"), -1);
                if (from != null && (due < 0 || due < from)) continue;
                if (to != null && (due < 0 || due > to)) continue;
                out.add(wv);
            }
            return Resp.ok(Views.page(out, r.q("page"), r.q("limit")));
        };
        on("GET", "/api/v1/workorders", search);
        on("GET", "/api/v5/mobile/workorders/{}", r -> {
            Map<String, Object> w = woOr404(r);
            if (w == null) return Resp.notFound();
            Map<String, Object> wv = v.workOrder(w);
            Map<String, Object> files = new LinkedHashMap<>();
            files.put("workOrder.json", wv);
            Map<String, Object> assets = new LinkedHashMap<>(); // keyed by asset id, as the app reads it
            for (String id : map(w.get("assets")).keySet()) {
                Map<String, Object> a = s.get("assets", id);
                if (a == null) continue;
                Map<String, Object> av = v.asset(a);
                av.put("categoryPath", av.get("categories")); // WorkAsset reads {id, name} steps
                assets.put(id, av);
            }
            files.put("assets.json", assets);
            files.put("formInstances.json", s.where("formInstances", f -> Objects.equals(f.get("workOrderId"), w.get("id"))).stream().map(this::formView).collect(Collectors.toList()));
            files.put("media.json", s.where("media", m -> Objects.equals(m.get("parentSubjectId"), w.get("id")))
                    .stream().map(v::media).collect(Collectors.toList()));
            return zip(files);
        });
        on("PATCH", "/?api/v1/workorders/{}", r -> {
            Map<String, Object> w = woOr404(r);
            if (w == null) return Resp.notFound();
            Map<String, Object> b = r.json();
            if (b.containsKey("priority")) w.put("priorityId", b.remove("priority"));
            if (b.containsKey("status")) w.put("statusId", b.remove("status"));
            if (b.containsKey("leadAssignee")) w.put("leadAssigneeId", b.remove("leadAssignee"));
            merge(w, b, "id");
            if (bool(w.get("isClosed")) && w.get("closedDate") == null) {
                w.put("closedDate", System.currentTimeMillis());
                w.put("closedByName", s.fullName(r.userId));
            }
            touch(w, r);
            return Resp.ok(v.workOrder(w));
        });
        on("DELETE", "/api/v1/workorders/{}", r -> s.delete("workOrders", r.params[0]) ? Resp.noContent() : Resp.notFound());
        for (String action : List.of("help", "reject")) {
            on("POST", "/api/v1/workorders/{}/" + action, r -> {
                Map<String, Object> w = woOr404(r);
                if (w == null) return Resp.notFound();
                event(w, action, r);
                if (action.equals("reject")) w.put("statusId", 1L);
                touch(w, r);
                return Resp.ok(v.workOrder(w));
            });
            on("POST", "/api/v1/workorders/{}/tasks/{}/" + action, r -> {
                Map<String, Object> t = taskOf(r);
                if (t == null) return Resp.notFound();
                event(t, action, r);
                if (action.equals("reject")) list(t.get("users")).removeIf(u -> Objects.equals(u.get("id"), r.userId));
                touch(woOr404(r), r);
                return Resp.ok(v.task(woOr404(r), t));
            });
        }
        on("POST", "/api/v1/workorders/{}/tasks/{}/checkIn", r -> {
            Map<String, Object> t = taskOf(r);
            if (t == null) return Resp.notFound();
            event(t, "checkIn", r);
            t.putIfAbsent("startTime", System.currentTimeMillis());
            for (Map<String, Object> u : list(t.get("users"))) if (Objects.equals(u.get("id"), r.userId)) u.put("status", "IN_PROGRESS");
            Map<String, Object> w = woOr404(r);
            if (num(w.get("statusId"), 0) < 3) w.put("statusId", 3L);
            touch(w, r);
            return Resp.ok(v.task(w, t));
        });
        on("GET", "/api/v1/workorders/{}/tasks/{}", r -> {
            Map<String, Object> t = taskOf(r);
            return t == null ? Resp.notFound() : Resp.ok(v.task(woOr404(r), t));
        });
        on("PATCH", "/api/v1/workorders/{}/tasks/{}", r -> {
            Map<String, Object> t = taskOf(r);
            if (t == null) return Resp.notFound();
            Map<String, Object> b = r.json();
            for (String k : List.of("users", "assignees", "assigneeIds")) {
                if (!(b.get(k) instanceof List)) continue;
                List<Map<String, Object>> users = new ArrayList<>();
                for (Object x : values(b.remove(k))) {
                    Map<String, Object> e = x instanceof Map ? copy((Map<String, Object>) x) : of("id", x);
                    if (e.get("id") == null) e.put("id", e.get("userId"));
                    Map<String, Object> old = list(t.get("users")).stream().filter(u -> Objects.equals(u.get("id"), e.get("id"))).findFirst().orElse(null);
                    Map<String, Object> entry = old != null ? old : of("id", e.get("id"), "status", "ASSIGNED", "workTime", 0L, "actualCost", 0.0);
                    for (String f : List.of("status", "workTime", "actualCost", "budgetId")) if (e.get(f) != null) entry.put(f, e.get(f));
                    users.add(entry);
                }
                t.put("users", users);
            }
            merge(t, b, "id");
            if (bool(t.get("isCompleted")) && t.get("completedBy") == null) {
                t.put("completedBy", r.userId);
                t.putIfAbsent("completionDate", System.currentTimeMillis());
            }
            t.put("updatedDate", System.currentTimeMillis());
            touch(woOr404(r), r);
            return Resp.ok(v.task(woOr404(r), t));
        });
        on("DELETE", "/api/v1/workorders/{}/tasks/{}", r -> {
            Map<String, Object> w = woOr404(r);
            return w != null && list(w.get("tasks")).removeIf(t -> Objects.equals(t.get("id"), r.params[1])) ? Resp.noContent() : Resp.notFound();
        });
        on("DELETE", "/api/v1/workorders/{}/tasks/{}/assignees/{}", r -> {
            Map<String, Object> t = taskOf(r);
            return t != null && list(t.get("users")).removeIf(u -> Objects.equals(u.get("id"), r.params[2])) ? Resp.noContent() : Resp.notFound();
        });
        on("DELETE", "/api/v1/workorders/{}/tasks/{}/userTypes/{}", r -> {
            Map<String, Object> t = taskOf(r);
            return t != null && list(t.get("userGroups")).removeIf(g -> Objects.equals(g.get("userGroupId"), r.params[2])) ? Resp.noContent() : Resp.notFound();
        });
        on("POST", "/api/v1/workorders/{}/tasks/{}/materials", r -> {
            Map<String, Object> t = taskOf(r);
            if (t == null) return Resp.notFound();
            Object body = r.jsonAny();
            List<Object> items = body instanceof List ? (List<Object>) body : List.of(body);
            List<Map<String, Object>> mats = list(t.computeIfAbsent("materials", k -> new ArrayList<>()));
            Map<String, Object> last = null;
            for (Object o : items) {
                Map<String, Object> e = map(o);
                Object aid = e.get("assetId") != null ? e.get("assetId") : e.get("id");
                mats.removeIf(x -> Objects.equals(x.get("assetId"), aid));
                last = of("assetId", aid, "quantity", dbl(e.get("quantity"), 0));
                mats.add(last);
            }
            touch(woOr404(r), r);
            return Resp.ok(last == null ? new LinkedHashMap<>() : v.material(last));
        });
        on("PATCH", "/api/v1/workorders/{}/tasks/{}/materials/{}", r -> {
            Map<String, Object> t = taskOf(r);
            if (t == null) return Resp.notFound();
            for (Map<String, Object> mt : list(t.get("materials"))) {
                if (Objects.equals(mt.get("assetId"), r.params[2])) {
                    merge(mt, r.json(), "assetId");
                    touch(woOr404(r), r);
                    return Resp.ok(v.material(mt));
                }
            }
            return Resp.notFound();
        });
        on("DELETE", "/api/v1/workorders/{}/tasks/{}/materials/{}", r -> {
            Map<String, Object> t = taskOf(r);
            return t != null && list(t.get("materials")).removeIf(x -> Objects.equals(x.get("assetId"), r.params[2])) ? Resp.noContent() : Resp.notFound();
        });
    }

    private void event(Map<String, Object> target, String type, Req r) {
        list(target.computeIfAbsent("events", k -> new ArrayList<>()))
                .add(of("type", type, "userId", r.userId, "date", System.currentTimeMillis(), "body", r.jsonAny()));
    }

    // ---- work order assets (copies of inventory assets with pending changes) -------------------

    private Map<String, Object> workAsset(Map<String, Object> wo, String assetId) {
        Map<String, Object> header = map(map(wo.get("assets")).get(assetId));
        if (header.isEmpty()) return null;
        Map<String, Object> a = s.get("assets", assetId);
        Map<String, Object> out = a == null ? new LinkedHashMap<>() : v.asset(a);
        Map<String, Object> attrs = map(copy(out.get("attributes")));
        attrs.putAll(map(header.get("attributes")));
        out.putAll(copy(header));
        out.put("attributes", attrs);
        out.put("workOrderId", wo.get("id"));
        return out;
    }

    private void workAssets() {
        on("GET", "/api/v1/workorders/{}/assets/{}", r -> {
            Map<String, Object> w = woOr404(r);
            return w == null ? Resp.notFound() : Resp.ok(workAsset(w, r.params[1]));
        });
        on("GET", "/api/v1/workorders/{}/assets/{}/tree", r -> {
            Map<String, Object> w = woOr404(r);
            return w == null ? Resp.notFound() : Resp.ok(workAsset(w, r.params[1]));
        });
        on("GET", "/api/v1/workorders/{}/assets/{}/elements", r -> {
            Map<String, Object> a = s.get("assets", r.params[1]);
            return a == null ? Resp.notFound() : Resp.ok(v.asset(a).get("elementGroups"));
        });
        on("PATCH", "/api/v1/workorders/{}/assets/{}", r -> {
            Map<String, Object> w = woOr404(r);
            if (w == null) return Resp.notFound();
            Map<String, Object> header = map(map(w.get("assets")).get(r.params[1]));
            if (header.isEmpty()) return Resp.notFound();
            Map<String, Object> b = r.json();
            if (b.get("attributes") instanceof Map) {
                Map<String, Object> attrs = map(header.computeIfAbsent("attributes", k -> new LinkedHashMap<>()));
                attrs.putAll(map(b.remove("attributes")));
            }
            merge(header, b, "id");
            header.put("changeType", "edited");
            touch(w, r);
            return Resp.ok(workAsset(w, r.params[1]));
        });
        on("DELETE", "/api/v1/workorders/{}/assets/{}", r -> {
            Map<String, Object> w = woOr404(r);
            if (w == null || map(w.get("assets")).remove(r.params[1]) == null) return Resp.notFound();
            for (Map<String, Object> t : list(w.get("tasks"))) values(t.get("assetIds")).remove(r.params[1]);
            return Resp.noContent();
        });
        on("POST", "/api/v1/workorders/{}/assets", r -> {
            Map<String, Object> w = woOr404(r);
            if (w == null) return Resp.notFound();
            Map<String, Object> b = r.json();
            Map<String, Object> a = s.get("assets", b.get("id"));
            if (a == null) {
                a = newAsset(b, r);
                a.put("creationType", "WORK_ORDER");
            }
            map(w.computeIfAbsent("assets", k -> new LinkedHashMap<>())).put(str(a.get("id")),
                    of("id", a.get("id"), "name", a.get("name"), "schemaId", a.get("schemaId"), "assetType", a.get("assetType")));
            touch(w, r);
            return Resp.ok(workAsset(w, str(a.get("id"))));
        });
        Handler addElements = r -> {
            Map<String, Object> w = woOr404(r);
            if (w == null) return Resp.notFound();
            Object body = r.jsonAny();
            List<Object> items = body instanceof List ? (List<Object>) body : List.of(body == null ? new LinkedHashMap<>() : body);
            for (Object o : items) {
                Map<String, Object> e = copy(map(o));
                e.put("parentAssetId", r.params[1]);
                newAsset(e, r);
            }
            touch(w, r);
            return Resp.ok(workAsset(w, r.params[1]));
        };
        on("POST", "/api/v1/workorders/{}/assets/{}/elements", addElements);
        on("POST", "/api/v1/mobile/workorders/{}/assets/{}/element", addElements);
        for (String decision : List.of("approve", "reject")) {
            on("POST", "/api/v1/workorders/{}/assets/{}/" + decision, r -> decideWorkAsset(r, decision, null));
            on("POST", "/api/v1/workorders/{}/assets/{}/attributes/{}/changes/{}/" + decision, r -> decideWorkAsset(r, decision, r.params[2]));
            on("POST", "/api/v1/inventory/assets/{}/" + decision, r -> {
                Map<String, Object> a = s.get("assets", r.params[0]);
                if (a == null) return Resp.notFound();
                applyPending(a, decision, null);
                return Resp.ok(v.asset(a));
            });
            on("POST", "/api/v1/inventory/assets/{}/attributes/{}/changes/{}/" + decision, r -> {
                Map<String, Object> a = s.get("assets", r.params[0]);
                if (a == null) return Resp.notFound();
                applyPending(a, decision, r.params[1]);
                return Resp.ok(of("attributes", map(a.get("attributes"))));
            });
        }
    }

    private Resp decideWorkAsset(Req r, String decision, String attribute) {
        Map<String, Object> w = woOr404(r);
        if (w == null) return Resp.notFound();
        Map<String, Object> header = map(map(w.get("assets")).get(r.params[1]));
        Map<String, Object> a = s.get("assets", r.params[1]);
        if (header.isEmpty() || a == null) return Resp.notFound();
        Map<String, Object> changed = map(header.get("attributes"));
        for (String k : new ArrayList<>(changed.keySet())) {
            if (attribute != null && !attribute.equals(k)) continue;
            if (decision.equals("approve")) map(a.computeIfAbsent("attributes", x -> new LinkedHashMap<>())).put(k, changed.get(k));
            changed.remove(k);
        }
        if (changed.isEmpty()) header.remove("changeType");
        a.put("updatedDate", System.currentTimeMillis());
        return Resp.ok(workAsset(w, r.params[1]));
    }

    private void applyPending(Map<String, Object> a, String decision, String attribute) {
        Map<String, Object> pending = map(a.get("pendingAttributes"));
        for (String k : new ArrayList<>(pending.keySet())) {
            if (attribute != null && !attribute.equals(k)) continue;
            if (decision.equals("approve")) map(a.computeIfAbsent("attributes", x -> new LinkedHashMap<>())).put(k, pending.get(k));
            pending.remove(k);
        }
        if (attribute == null) a.remove("changeType");
        a.put("updatedDate", System.currentTimeMillis());
    }

    // ---- inventory -----------------------------------------------------------------------------

    private Map<String, Object> newAsset(Map<String, Object> b, Req r) {
        Map<String, Object> a = copy(b);
        a.put("id", s.newId("as"));
        Map<String, Object> sc = s.get("schemas", a.get("schemaId"));
        if (sc != null) {
            a.putIfAbsent("assetType", sc.get("assetType"));
            a.putIfAbsent("colorId", sc.get("colorId"));
            a.putIfAbsent("markerId", sc.get("markerId"));
            a.putIfAbsent("isMaterial", sc.get("isMaterial"));
        }
        a.putIfAbsent("name", "New asset");
        a.putIfAbsent("attributes", new LinkedHashMap<>());
        a.put("inactive", false);
        a.put("archived", false);
        a.put("createdDate", System.currentTimeMillis());
        a.put("updatedDate", System.currentTimeMillis());
        a.put("createdBy", r.userId);
        return s.insert("assets", a);
    }

    private void collectCategories(String id, List<String> out) {
        out.add(id);
        for (Map<String, Object> c : s.where("categories", c -> Objects.equals(c.get("parentId"), id))) collectCategories(str(c.get("id")), out);
    }

    private Map<String, Object> categoryTree(Map<String, Object> c, Req r) {
        Map<String, Object> n = copy(c);
        Map<String, Object> sc = s.get("schemas", c.get("schemaId"));
        n.put("assetType", sc == null ? null : sc.get("assetType"));
        n.put("colorId", c.get("colorId") == null ? null : str(c.get("colorId")));
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> k : s.where("categories", x -> Objects.equals(x.get("parentId"), c.get("id")))) {
            Map<String, Object> ks = s.get("schemas", k.get("schemaId"));
            if (r.q("schemaId") != null && ks != null && !r.q("schemaId").equals(k.get("schemaId"))) continue;
            if ("true".equals(r.q("materials")) && ks != null && !bool(ks.get("isMaterial"))) continue;
            if ("false".equals(r.q("materials")) && ks != null && bool(ks.get("isMaterial"))) continue;
            kids.add(categoryTree(k, r));
        }
        List<Map<String, Object>> assets = s.where("assets", a -> Objects.equals(a.get("categoryId"), c.get("id")) && a.get("parentAssetId") == null)
                .stream().map(v::asset).collect(Collectors.toList());
        if ("true".equals(r.q("hideEmptyCategories"))) kids.removeIf(k -> !bool(k.get("hasAssets")) && list(k.get("categories")).isEmpty());
        n.put("categories", kids);
        n.put("assets", "false".equals(r.q("includeAssetInfo")) ? new ArrayList<>() : assets);
        n.put("hasAssets", !assets.isEmpty()); // assets in this folder itself: the app then lists them instead of its sub-folders
        n.put("hasAssetChanges", assets.stream().anyMatch(a -> a.get("changeType") != null));
        return n;
    }

    private void inventory() {
        Handler listAssets = r -> {
            String parent = r.q("parentCategoryId");
            List<String> under = new ArrayList<>();
            if (parent != null) under.add(parent);
            String isMaterial = r.q("isMaterial");
            List<Map<String, Object>> l = s.where("assets", a -> (parent == null || under.contains(str(a.get("categoryId"))))
                    && a.get("parentAssetId") == null
                    && (isMaterial == null || Boolean.parseBoolean(isMaterial) == bool(a.get("isMaterial")))
                    && ("true".equals(r.q("includeInactive")) || !bool(a.get("inactive")))
                    && ("true".equals(r.q("includeArchived")) || !bool(a.get("archived")))
                    && containsIgnoreCase(a.get("name"), r.q("name")))
                    .stream().map(v::asset).collect(Collectors.toList());
            return Resp.ok(Views.page(l, r.q("page"), r.q("limit")));
        };
        on("GET", "/api/v1/inventory/assets", listAssets);
        // An offline map's assets (those its estimate counts): one JSON object a line, all streamed (the app reads them a batch
        // at a time); x-atom-total counts the lines.
        on("POST", "/api/v1/inventory/assets/polygon/download", r -> {
            Map<String, Object> b = r.json();
            List<Map<String, Object>> l = GraphQlApi.polygonAssets(s, b.get("coordinates"), values(b.get("schemaIds")))
                    .stream().map(v::asset).collect(Collectors.toList());
            StringBuilder lines = new StringBuilder();
            for (Map<String, Object> a : l) lines.append(Store.GSON.toJson(a)).append('\n');
            Resp resp = new Resp(200, "application/x-ndjson; charset=utf-8", lines.toString().getBytes(StandardCharsets.UTF_8));
            resp.headers.put("x-atom-total", String.valueOf(l.size()));
            return resp;
        });
        on("GET", "/api/v1/inventory/assets/{}", r -> Resp.ok(v.asset(s.get("assets", r.params[0]))));
        on("GET", "/api/v1/inventory/assets/{}/tree", r -> {
            Map<String, Object> a = v.asset(s.get("assets", r.params[0]));
            if (a != null) a.put("elements", List.of()); // its sub-items are answered once, in its group "Elements", none ungrouped
            return Resp.ok(a);
        });
        on("PATCH", "/api/v1/inventory/assets/{}", r -> {
            Map<String, Object> a = s.get("assets", r.params[0]);
            if (a == null) return Resp.notFound();
            Map<String, Object> b = r.json();
            if (b.get("attributes") instanceof Map) {
                map(a.computeIfAbsent("attributes", k -> new LinkedHashMap<>())).putAll(map(b.remove("attributes")));
            }
            if (b.get("budget") instanceof Map) {
                map(a.computeIfAbsent("budget", k -> new LinkedHashMap<>())).putAll(map(b.remove("budget")));
            }
            merge(a, b, "id");
            a.put("updatedDate", System.currentTimeMillis());
            return Resp.ok(v.asset(a));
        });
        on("DELETE", "/api/v1/inventory/assets/{}", r -> {
            for (Map<String, Object> fi : s.where("formInstances", x -> true)) fhwaElementRemoved(fi, r.params[0]);
            return s.delete("assets", r.params[0]) ? Resp.noContent() : Resp.notFound();
        });
        on("POST", "/api/v1/inventory/assets", r -> Resp.json(201, v.asset(newAsset(r.json(), r))));
        Handler addElements = r -> {
            if (s.get("assets", r.params[0]) == null) return Resp.notFound();
            Object body = r.jsonAny();
            List<Object> items = body instanceof List ? (List<Object>) body : List.of(body == null ? new LinkedHashMap<>() : body);
            if (map(body).get("elements") instanceof List) { // {assetId, elements: [{schemaId, name, quantity}]}
                items = new ArrayList<>();
                for (Map<String, Object> el : list(map(body).get("elements"))) {
                    for (long q = 0; q < Math.max(1, num(el.get("quantity"), 1)); q++) items.add(el);
                }
            }
            Map<String, Object> last = null;
            for (Object o : items) {
                Map<String, Object> e = copy(map(o));
                e.remove("quantity");
                if (e.get("name") == null && s.get("schemas", e.get("schemaId")) != null) e.put("name", s.get("schemas", e.get("schemaId")).get("name"));
                e.put("parentAssetId", r.params[0]);
                last = newAsset(e, r);
                for (Map<String, Object> fi : s.where("formInstances", x -> true)) fhwaElementAdded(fi, r.params[0], last);
            }
            return Resp.ok(v.asset(last));
        };
        on("POST", "/api/v1/inventory/assets/{}/elements", addElements);
        on("POST", "/api/v1/inventory/assets/{}/element", addElements);
        on("GET", "/api/v1/inventory/assets/{}/usageSummary", r -> {
            Map<String, Object> a = s.get("assets", r.params[0]);
            if (a == null) return Resp.notFound();
            double rate = dbl(map(a.get("budget")).get("rate"), 0);
            long dayStart = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
            double total = 0, today = 0, month = 0, year = 0;
            for (Map<String, Object> me : s.where("materialEntries", m -> Objects.equals(m.get("assetId"), r.params[0]))) {
                double amt = dbl(me.get("amount"), 0);
                long d = num(me.get("date"), 0);
                total += amt;
                if (d >= dayStart) today += amt;
                if (d >= dayStart - 30L * 86_400_000L) month += amt * rate;
                if (d >= dayStart - 365L * 86_400_000L) year += amt * rate;
            }
            double onHand = dbl(map(a.get("budget")).get("quantityOnHand"), 0);
            return Resp.ok(of("totalUsage", total, "totalCost", total * rate, "totalCostMonth", month, "totalCostYear", year,
                    "totalUsageToday", today, "totalRemaining", onHand - total, "quantityOnHand", onHand));
        });
        on("GET", "/api/v1/inventory/assets/{}/usage", r -> {
            Map<String, Object> a = s.get("assets", r.params[0]);
            if (a == null) return Resp.notFound();
            double rate = dbl(map(a.get("budget")).get("rate"), 0);
            Map<String, Double> byWork = new LinkedHashMap<>();
            for (Map<String, Object> me : s.where("materialEntries", m -> Objects.equals(m.get("assetId"), r.params[0]))) {
                byWork.merge(str(me.get("workOrderId")), dbl(me.get("amount"), 0), Double::sum);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            byWork.forEach((woId, amt) -> {
                Map<String, Object> w = s.get("workOrders", woId);
                if (w != null) out.add(of("id", woId, "name", w.get("name"), "statusId", str(w.get("statusId")), "dueDate", w.get("dueDate"),
                        "completionDate", w.get("completionDate"), "totalUsage", amt, "totalCost", amt * rate));
            });
            return Resp.ok(out);
        });
        on("GET", "/api/v1/inventory/categories/tree", r -> {
            Map<String, Object> root = s.where("categories", c -> c.get("parentId") == null).stream().findFirst().orElse(null);
            return root == null ? Resp.notFound() : Resp.ok(categoryTree(root, r));
        });
        on("GET", "/api/v1/inventory/categories", r -> {
            String parent = r.q("parentCategoryId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : s.where("categories", c -> Objects.equals(c.get("parentId"), parent))) {
                Map<String, Object> cv = categoryTree(c, r);
                cv.put("hasCategories", !list(cv.get("categories")).isEmpty());
                cv.put("hasItems", !list(cv.remove("assets")).isEmpty());
                cv.remove("categories");
                cv.put("categoryPath", v.categoryPath(str(c.get("id"))));
                l.add(cv);
            }
            return Resp.ok(Views.page(l, r.q("page"), r.q("limit")));
        });
        on("PATCH", "/api/v1/inventory/categories/{}", r -> {
            Map<String, Object> c = s.get("categories", r.params[0]);
            if (c == null) return Resp.notFound();
            merge(c, r.json(), "id");
            Map<String, Object> cv = copy(c);
            cv.put("categoryPath", v.categoryPath(str(c.get("id"))));
            return Resp.ok(cv);
        });
        on("DELETE", "/api/v1/inventory/categories/{}", r -> {
            List<String> ids = new ArrayList<>();
            collectCategories(r.params[0], ids);
            if (s.get("categories", r.params[0]) == null) return Resp.notFound();
            if (s.all("assets").stream().anyMatch(a -> ids.contains(str(a.get("categoryId"))))) {
                return Resp.json(409, of("message", "Folder is not empty"));
            }
            for (String id : ids) s.delete("categories", id);
            return Resp.noContent();
        });
        on("GET", "/api/v1/schemas", r -> {
            boolean rootOnly = "true".equals(r.q("rootSchemas"));
            List<Map<String, Object>> l = s.where("schemas", sc -> (!rootOnly || sc.get("parentSchemaId") == null)
                    && containsIgnoreCase(sc.get("name"), r.q("name")));
            return Resp.ok(l.stream().map(v::schema).collect(Collectors.toList()));
        });
        on("GET", "/api/v1/schemas/{}", r -> Resp.ok(v.schema(s.get("schemas", r.params[0]))));
    }

    // ---- templates and forms ---------------------------------------------------------------------

    private Map<String, Object> folderTree(Map<String, Object> f, String schemaId) {
        Map<String, Object> n = copy(f);
        List<String> path = new ArrayList<>();
        for (Map<String, Object> p : v.folderPath(str(f.get("id")))) path.add(str(p.get("id")));
        n.put("folderPath", path);
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> k : s.where("workTemplateFolders", x -> Objects.equals(x.get("parentId"), f.get("id")))) {
            kids.add(folderTree(k, schemaId));
        }
        long count = s.where("workTemplates", t -> Objects.equals(t.get("folderId"), f.get("id"))
                && (schemaId == null || schemaId.isEmpty() || schemaId.equals(t.get("schemaId")))).size();
        n.put("children", kids);
        n.put("workTemplateCount", count);
        n.put("hasTemplates", count > 0 || kids.stream().anyMatch(k -> bool(k.get("hasTemplates"))));
        n.put("actionsOnWorkOrders", List.of("ALL"));
        return n;
    }

    private void templatesAndForms() {
        on("GET", "/api/v1/workTemplateFolders/tree", r -> {
            Map<String, Object> root = s.where("workTemplateFolders", f -> f.get("parentId") == null).stream().findFirst().orElse(null);
            return root == null ? Resp.notFound() : Resp.ok(folderTree(root, r.q("schemaId")));
        });
        on("POST", "/api/v1/taskTemplates", r -> {
            Map<String, Object> t = copy(r.json());
            t.put("id", s.newId("tt"));
            t.putIfAbsent("fields", new ArrayList<>());
            s.insert("taskTemplates", t);
            return Resp.json(201, t);
        });
        on("DELETE", "/api/v1/taskTemplates/{}", r -> s.delete("taskTemplates", r.params[0]) ? Resp.noContent() : Resp.notFound());
        on("GET", "/api/v1/formTemplates", r -> Resp.ok(s.where("formTemplates", f -> r.q("isPublished") == null
                || Boolean.parseBoolean(r.q("isPublished")) == bool(f.get("isPublished")))));
        on("POST", "/api/v1/formInstances", r -> {
            Map<String, Object> b = r.json();
            Map<String, Object> ft = s.get("formTemplates", first(b, "formTemplateId", "templateId"));
            Map<String, Object> fi = copy(b);
            fi.put("id", s.newId("fi"));
            if (ft != null) {
                fi.putIfAbsent("name", ft.get("name"));
                fi.put("formTemplateId", ft.get("id"));
                fi.putIfAbsent("type", ft.get("type"));
                fi.put("pages", copy(ft.get("pages")));
            }
            fi.put("isCompleted", false);
            fi.put("createdDate", System.currentTimeMillis());
            s.insert("formInstances", fi);
            Map<String, Object> w = s.get("workOrders", fi.get("workOrderId"));
            Map<String, Object> t = w == null ? null : s.task(str(w.get("id")), str(fi.get("taskId")));
            if (w != null) {
                map(w.computeIfAbsent("formInstances", k -> new LinkedHashMap<>())).put(str(fi.get("id")),
                        of("id", fi.get("id"), "name", fi.get("name"), "formTemplateId", fi.get("formTemplateId"), "taskId", fi.get("taskId")));
            }
            if (t != null) values(t.computeIfAbsent("formInstanceIds", k -> new ArrayList<>())).add(fi.get("id"));
            return Resp.ok(formView(fi));
        });
        on("GET", "/api/v1/formInstances/{}", r -> Resp.ok(formView(s.get("formInstances", r.params[0]))));
        on("PATCH", "/api/v1/formInstances/{}/page/{}/(field|ci|fhwa)/([^/]+)(?:/asset/([^/]+))?(?:/attribute/([^/]+))?", r -> {
            Map<String, Object> fi = s.get("formInstances", r.params[0]);
            if (fi == null) return Resp.notFound();
            Object body = r.jsonAny();
            Map<String, Object> b = body instanceof Map ? map(body) : new LinkedHashMap<>();
            for (Map<String, Object> page : list(fi.get("pages"))) {
                if (!Objects.equals(page.get("id"), r.params[1])) continue;
                List<Map<String, Object>> fields = list(page.computeIfAbsent("fields", k -> new ArrayList<>()));
                Map<String, Object> field = fields.stream().filter(f -> Objects.equals(f.get("id"), r.params[3])).findFirst().orElse(null);
                if (field == null) {
                    field = of("id", r.params[3], "dataType", r.params[2]);
                    fields.add(field);
                }
                if ("ci".equals(r.params[2])) { // [{selectedPage, name, rating, comments, mediaIds}]: the named inspections change
                    for (Object u : values(body)) for (Map<String, Object> in : list(field.get("inspections")))
                        if (Objects.equals(in.get("name"), map(u).get("name"))) merge(in, map(u), "selectedPage");
                } else if ("fhwa".equals(r.params[2])) { // {attributes: {attributeId: value}} of one element, at any depth
                    Map<String, Object> el = element(map(field.get("elements")), r.params[4]);
                    if (el == null) return Resp.notFound();
                    map(b.get("attributes")).forEach((id, x) -> map(el.get("attributes")).values().forEach(a -> { if (Objects.equals(map(a).get("id"), id)) map(a).put("value", x); }));
                } else if (r.params[4] != null && field.get("assets") instanceof List) { // an asset field: its attribute groups hold the values
                    for (Map<String, Object> asset : list(field.get("assets"))) if (Objects.equals(asset.get("id"), r.params[4]))
                        for (Map<String, Object> g : list(asset.get("attributeGroups"))) for (Map<String, Object> a : list(g.get("attributes")))
                            if (Objects.equals(a.get("id"), r.params[5])) a.put("value", b.get("value"));
                } else if (r.params[4] != null) {
                    Map<String, Object> assets = map(field.computeIfAbsent("assets", k -> new LinkedHashMap<>()));
                    Map<String, Object> asset = map(assets.computeIfAbsent(r.params[4], k -> new LinkedHashMap<>()));
                    if (r.params[5] != null) map(asset.computeIfAbsent("attributes", k -> new LinkedHashMap<>())).put(r.params[5], b.get("value"));
                    else asset.putAll(b);
                } else {
                    merge(field, b, "id");
                }
                fi.put("updatedDate", System.currentTimeMillis());
                return Resp.ok(formView(fi));
            }
            return Resp.notFound();
        });
    }

    private static Object first(Map<String, Object> m, String... keys) {
        for (String k : keys) if (m.get(k) != null) return m.get(k);
        return null;
    }

    /**
     * An element asset [a] added under [parentId] joins the FHWA fields of form [fi] when that is the form's asset (or one
     * of its elements), keyed by the asset's id, with FHWA's condition-state attributes not yet rated.
     */
    private static void fhwaElementAdded(Map<String, Object> fi, String parentId, Map<String, Object> a) {
        for (Map<String, Object> page : list(fi.get("pages"))) for (Map<String, Object> f : list(page.get("fields"))) {
            if (!"fhwa".equals(f.get("type"))) continue;
            Map<String, Object> parent = parentId.equals(fi.get("inventoryAssetId")) ? f : element(map(f.get("elements")), parentId);
            if (parent == null) continue;
            Map<String, Object> attrs = new LinkedHashMap<>();
            attrs.put("environment", of("id", "environment", "name", "environment", "dataType", "enumsingle", "value", null,
                    "enumeration", List.of("Benign", "Low", "Moderate", "Severe")));
            for (String n : List.of("totalQuantity", "cs1", "cs2", "cs3", "cs4", "cs1Percent", "cs2Percent", "cs3Percent", "cs4Percent"))
                attrs.put(n, of("id", n, "name", n, "dataType", "number", "value", 0));
            attrs.put("remarks", of("id", "remarks", "name", "remarks", "dataType", "longtext", "value", null));
            String id = str(a.get("id"));
            map(parent.computeIfAbsent("elements", k -> new LinkedHashMap<>())).put(id, of("name", a.get("name"), "markerId", a.get("markerId"),
                    "schemaId", a.get("schemaId"), "order", null, "elements", new LinkedHashMap<>(), "isValid", true, "attributes", attrs));
            List<Object> order = values(parent.get("order"));
            order.add(id);
            parent.put("order", order);
        }
    }

    /** A deleted element asset [id] leaves the FHWA fields of form [fi], at any depth. */
    private static void fhwaElementRemoved(Map<String, Object> fi, String id) {
        for (Map<String, Object> page : list(fi.get("pages"))) for (Map<String, Object> f : list(page.get("fields"))) {
            if (!"fhwa".equals(f.get("type"))) continue;
            List<Map<String, Object>> parents = new ArrayList<>(List.of(f));
            for (int i = 0; i < parents.size(); i++) {
                Map<String, Object> p = parents.get(i);
                map(p.get("elements")).remove(id);
                values(p.get("order")).remove(id);
                for (Object e : map(p.get("elements")).values()) parents.add(map(e));
            }
        }
    }

    /** The FHWA element [id] among [elements] or their sub-elements. */
    private static Map<String, Object> element(Map<String, Object> elements, String id) {
        if (elements == null) return null;
        if (elements.get(id) != null) return map(elements.get(id));
        for (Object e : elements.values()) { Map<String, Object> f = element(map(map(e).get("elements")), id); if (f != null) return f; }
        return null;
    }

    /** A form instance as the app reads it: each page's fields (a list in the store) keyed by field id, in page order. */
    private Map<String, Object> formView(Map<String, Object> fi) {
        if (fi == null) return null;
        Map<String, Object> v = copy(fi);
        Map<String, Object> media = new LinkedHashMap<>(); // the form's photos by the field, asset or element they show
        for (Map<String, Object> m : s.where("media", m -> Objects.equals(m.get("parentSubjectId"), fi.get("id"))))
            values(media.computeIfAbsent(str(m.get("subjectId")), k -> new ArrayList<>())).add(this.v.media(m));
        v.put("media", media);
        for (Map<String, Object> page : list(v.get("pages"))) {
            Map<String, Object> fields = new LinkedHashMap<>();
            for (Map<String, Object> f : list(page.get("fields"))) fields.put(str(f.get("id")), f);
            page.put("fields", fields);
            page.putIfAbsent("order", new ArrayList<>(fields.keySet()));
        }
        return v;
    }

    // ---- media and files -------------------------------------------------------------------------

    private Map<String, Object> folderNode(Map<String, Object> f) {
        Map<String, Object> n = copy(f);
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> k : s.where("mediaFolders", x -> Objects.equals(x.get("parentFolderId"), f.get("id")))) kids.add(folderNode(k));
        n.put("children", kids);
        n.put("subFolders", kids);
        n.put("mediaCount", s.where("media", m -> Objects.equals(m.get("folderId"), f.get("id"))).size());
        return n;
    }

    private void media() {
        on("GET", "/api/v1/media", r -> {
            List<String> types = r.qs("subjectTypes"), parents = r.qs("parentSubjectIds"), subjects = r.qs("subjectIds");
            if (r.q("parentSubjectId") != null) parents.add(r.q("parentSubjectId"));
            String type = r.q("type"), folder = r.q("folderId");
            List<Map<String, Object>> l = s.where("media", m -> (types.isEmpty() || types.contains(str(m.get("subjectType"))))
                    && (parents.isEmpty() || parents.contains(str(m.get("parentSubjectId"))))
                    && (subjects.isEmpty() || subjects.contains(str(m.get("subjectId"))))
                    && (type == null || type.equalsIgnoreCase(str(m.get("type"))))
                    && (folder == null || folder.equals(m.get("folderId")) || "root".equals(folder) && m.get("folderId") == null)) // the app's root folder: media in no folder
                    .stream().map(v::media).collect(Collectors.toList());
            return Resp.ok(l);
        });
        on("GET", "/api/v1/media/folders/tree", r -> {
            String subject = r.q("subjectId");
            Map<String, Object> root = of("id", "root-" + subject, "name", "Files", "subjectId", subject, "parentFolderId", null);
            List<Map<String, Object>> kids = new ArrayList<>();
            for (Map<String, Object> f : s.where("mediaFolders", f -> Objects.equals(f.get("subjectId"), subject) && f.get("parentFolderId") == null)) {
                kids.add(folderNode(f));
            }
            root.put("children", kids);
            root.put("subFolders", kids);
            return Resp.ok(root);
        });
        on("GET", "/api/v1/media/folders", r -> Resp.ok(s.where("mediaFolders", f ->
                (r.q("subjectId") == null || r.q("subjectId").equals(f.get("subjectId")))
                        && Objects.equals(f.get("parentFolderId"), r.q("parentFolderId"))
                        && containsIgnoreCase(f.get("name"), r.q("name"))).stream().map(this::folderNode).collect(Collectors.toList())));
        on("POST", "/api/v1/media/folders", r -> {
            Map<String, Object> f = copy(r.json());
            f.put("id", s.newId("mf"));
            s.insert("mediaFolders", f);
            return Resp.json(201, folderNode(f));
        });
        on("PATCH", "/api/v1/media/folders/{}", r -> {
            Map<String, Object> f = s.get("mediaFolders", r.params[0]);
            if (f == null) return Resp.notFound();
            merge(f, r.json(), "id");
            return Resp.ok(folderNode(f));
        });
        on("DELETE", "/api/v1/media/folders/{}", r -> {
            if (!s.delete("mediaFolders", r.params[0])) return Resp.notFound();
            for (Map<String, Object> m : s.where("media", m -> r.params[0].equals(m.get("folderId")))) m.put("folderId", null);
            return Resp.noContent();
        });
        on("GET", "/api/v1/media/{}", r -> Resp.ok(v.media(s.get("media", r.params[0]))));
        on("PATCH", "/api/v1/media/{}", r -> {
            Map<String, Object> m = s.get("media", r.params[0]);
            if (m == null) return Resp.notFound();
            merge(m, r.json(), "id", "fileId");
            m.put("updatedDate", System.currentTimeMillis());
            m.put("updatedBy", r.userId);
            return Resp.ok(v.media(m));
        });
        on("DELETE", "/api/v1/media/{}", r -> {
            Map<String, Object> m = s.get("media", r.params[0]);
            if (m == null) return Resp.notFound();
            s.files.remove(str(m.get("fileId")));
            s.delete("media", r.params[0]);
            return Resp.noContent();
        });
        on("POST", "/api/v1/mobile/file", r -> {
            String fileId = s.newId("file");
            s.files.put(fileId, filePart(r));
            String ext = r.q("fileExtension") == null ? "" : r.q("fileExtension");
            String type = ext.matches("(?i)png|jpe?g|gif|webp|heic") ? "image" : ext.matches("(?i)mp4|mov|3gp|webm") ? "video" : "document";
            Map<String, Object> m = of("id", s.newId("m"), "fileId", fileId, "name", r.q("name"), "description", r.q("description"),
                    "fileExtension", ext, "type", type, "subjectId", r.q("subjectId"), "parentSubjectId", r.q("parentSubjectId"),
                    "subjectType", r.q("subjectType"), "folderId", r.q("folderId"),
                    "createdBy", r.q("createdBy") != null ? r.q("createdBy") : r.userId,
                    "createdDate", System.currentTimeMillis(), "capturedDate", r.q("capturedDate") == null ? null : num(r.q("capturedDate"), 0));
            s.insert("media", m);
            if ("image".equals(type)) {
                Map<String, Object> w = s.get("workOrders", m.get("subjectId"));
                if (w != null && w.get("mainPhotoId") == null) {
                    w.put("mainPhotoId", m.get("id"));
                    w.put("mainPhotoFileId", fileId);
                }
            }
            return Resp.json(201, v.media(m));
        });
        on("GET", "/api/v1/files/{}", r -> {
            String id = r.params[0].replaceFirst("_\\d+$", "");
            byte[] data = s.files.get(id);
            if (data == null) return Resp.notFound();
            Map<String, Object> m = s.where("media", x -> id.equals(x.get("fileId"))).stream().findFirst().orElse(null);
            String ext = m == null ? "" : str(m.get("fileExtension")).toLowerCase();
            String type = switch (ext) {
                case "png" -> "image/png";
                case "jpg", "jpeg" -> "image/jpeg";
                case "txt" -> "text/plain; charset=utf-8";
                case "pdf" -> "application/pdf";
                case "mp4" -> "video/mp4";
                default -> "application/octet-stream";
            };
            return new Resp(200, type, data);
        });
    }

    /** The bytes of an upload: the first part of a multipart body, or the body itself. */
    private static byte[] filePart(Req r) {
        String ct = r.headers.getOrDefault("content-type", "");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!ct.toLowerCase().startsWith("multipart/") || !m.find()) return r.body;
        byte[] b = r.body;
        String text = new String(b, StandardCharsets.ISO_8859_1);
        String boundary = "--" + m.group(1);
        int start = text.indexOf(boundary);
        if (start < 0) return b;
        int headerEnd = text.indexOf("\r\n\r\n", start);
        int end = text.indexOf("\r\n" + boundary, headerEnd + 4);
        if (headerEnd < 0 || end < 0) return b;
        return java.util.Arrays.copyOfRange(b, headerEnd + 4, end);
    }

    // ---- mobile sync -----------------------------------------------------------------------------

    private void mobile() {
        on("POST", "/api/v1/mobile/registrations", r -> {
            Map<String, Object> b = r.json();
            Map<String, Object> reg = s.where("deviceRegistrations", x -> Objects.equals(x.get("registrationToken"), b.get("registrationToken")))
                    .stream().findFirst().orElse(null);
            if (reg == null) reg = s.insert("deviceRegistrations", of("id", s.newId("dev"), "registrationToken", b.get("registrationToken")));
            reg.put("userId", b.get("userId"));
            reg.put("badge", b.get("badge"));
            return Resp.json(200, of("id", reg.get("id"), "registrationToken", reg.get("registrationToken")));
        });
        on("POST", "/api/v1/mobile/downloads", r -> {
            Map<String, Object> b = r.json();
            Map<String, Object> files = new LinkedHashMap<>();
            if (bool(b.get("includeUsers"))) {
                files.put("users.json", s.all("users").stream().map(v::restUser).collect(Collectors.toList()));
            }
            if (bool(b.get("includeUserGroups"))) {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map<String, Object> g : s.all("userGroups")) {
                    Map<String, Object> gv = v.group(g);
                    List<Map<String, Object>> anc = new ArrayList<>();
                    Map<String, Object> p = s.get("userGroups", g.get("parentId"));
                    while (p != null) {
                        anc.add(0, of("id", p.get("id"), "name", p.get("name")));
                        p = s.get("userGroups", p.get("parentId"));
                    }
                    gv.put("ancestors", anc);
                    groups.add(gv);
                }
                files.put("userGroups.json", groups);
            }
            if (bool(b.get("includeCategories"))) {
                Map<String, Object> root = s.where("categories", c -> c.get("parentId") == null).stream().findFirst().orElse(null);
                Req all = new Req();
                all.query.put("includeAssetInfo", List.of("false"));
                if (root != null) files.put("categories.json", categoryTree(root, all));
            }
            if (bool(b.get("includeSchemas"))) files.put("schemas.json", s.all("schemas").stream().map(v::schema).collect(Collectors.toList()));
            if (bool(b.get("includeWorkTemplates"))) {
                Map<String, Object> root = s.where("workTemplateFolders", f -> f.get("parentId") == null).stream().findFirst().orElse(null);
                if (root != null) files.put("workTemplatesFolderTree.json", folderTree(root, null));
                List<Map<String, Object>> wts = new ArrayList<>();
                for (Map<String, Object> t : s.all("workTemplates")) {
                    Map<String, Object> tv = v.workTemplate(t, false);
                    List<String> ids = new ArrayList<>();
                    for (Map<String, Object> p : v.folderPath(str(t.get("folderId")))) ids.add(str(p.get("id")));
                    tv.put("folderPath", ids);
                    wts.add(tv);
                }
                files.put("workTemplates.json", wts);
            }
            if (bool(b.get("includeTaskTemplates"))) {
                files.put("taskTemplates.json", s.all("taskTemplates").stream().map(v::taskTemplate).collect(Collectors.toList()));
            }
            if (bool(b.get("includeCustomFields"))) {
                List<Map<String, Object>> fields = new ArrayList<>();
                for (Map<String, Object> t : s.all("taskTemplates")) fields.addAll(copy(list(t.get("fields"))));
                for (Map<String, Object> t : s.all("workTemplates")) fields.addAll(copy(list(t.get("fields"))));
                files.put("customFields.json", fields);
            }
            if (bool(b.get("includeFavorites"))) {
                for (String type : List.of("USER", "MATERIAL")) {
                    List<Map<String, Object>> lists = new ArrayList<>(), mine = new ArrayList<>(List.of(of("id", "myFavorites", "name", "My favorites", "userId", r.userId)));
                    mine.addAll(s.where("favoritesLists", x -> Objects.equals(x.get("userId"), r.userId) && type.equals(x.get("subjectType"))));
                    for (Map<String, Object> l : mine) { // the default list "myFavorites" first, as the GraphQL answer
                        Map<String, Object> lv = copy(l);
                        lv.put("favorites", s.where("favorites", f -> values(f.get("listIds")).contains(l.get("id")) && Objects.equals(f.get("userId"), r.userId)
                                && type.equals(f.get("subjectType"))).stream().map(v::favorite).collect(Collectors.toList()));
                        lists.add(lv);
                    }
                    files.put(type.equals("USER") ? "favoritesListTreeUser.json" : "favoritesListTreeMaterial.json",
                            of("totalCount", lists.size(), "favoritesLists", lists));
                }
            }
            if (bool(b.get("includeMaterialAssets"))) {
                List<Map<String, Object>> mats = s.where("assets", a -> bool(a.get("isMaterial"))).stream().map(v::asset).collect(Collectors.toList());
                files.put("material_asset_1.json", mats);
            }
            return zip(files);
        });
    }

    /** The team chat page the app's WebView opens: the conversation, and READY over the app's bridge. */
    Resp chatPage(Req r) {
        StringBuilder items = new StringBuilder();
        for (Map<String, Object> c : s.all("chatMessages")) {
            items.append("<li><b>").append(html(s.fullName(str(c.get("userId"))))).append("</b>: ").append(html(str(c.get("text")))).append("</li>");
            if (r.userId != null && !values(c.get("readBy")).contains(r.userId)) values(c.computeIfAbsent("readBy", k -> new ArrayList<>())).add(r.userId);
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Team chat</title></head><body><h1>Team chat</h1><ul>"
                + items + "</ul><script>if (window.AtomBridge) { AtomBridge.postMessage(JSON.stringify({specversion: '1.0', id: String(Date.now()),"
                + " source: '/chat', time: new Date().toISOString(), type: 'READY', data: {bridgeVersion: 1}})); }</script></body></html>";
        return new Resp(r.userId == null ? 401 : 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Resp zip(Map<String, Object> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, Object> e : files.entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(Store.GSON.toJson(e.getValue()).getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
        }
        return new Resp(200, "application/zip", bytes.toByteArray());
    }
}
