/*
 * Stand-in for the app's server (stubs/server): builds the records the server answers with from
 * the stored ones, joining what is kept by id (a task's users, a work order's template, ...).
 * Views are copies: changing one never changes the store.
 */
package com.norrorix.atom.stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static com.norrorix.atom.stubs.server.Store.bool;
import static com.norrorix.atom.stubs.server.Store.copy;
import static com.norrorix.atom.stubs.server.Store.dbl;
import static com.norrorix.atom.stubs.server.Store.list;
import static com.norrorix.atom.stubs.server.Store.map;
import static com.norrorix.atom.stubs.server.Store.num;
import static com.norrorix.atom.stubs.server.Store.of;
import static com.norrorix.atom.stubs.server.Store.str;
import static com.norrorix.atom.stubs.server.Store.values;

final class Views {
    private final Store s;

    Views(Store s) {
        this.s = s;
    }

    // ---- users and groups ----------------------------------------------------------------------

    List<String> groupPath(String groupId) {
        List<String> path = new ArrayList<>();
        Map<String, Object> g = s.get("userGroups", groupId);
        while (g != null) {
            path.add(0, str(g.get("name")));
            g = s.get("userGroups", g.get("parentId"));
        }
        return path;
    }

    List<Map<String, Object>> budgets(Map<String, Object> g) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : list(g.get("budgets"))) {
            Map<String, Object> v = copy(b);
            v.putIfAbsent("reopenedWorkOrderIds", new ArrayList<>());
            v.put("groupPath", groupPath(str(g.get("id"))));
            v.put("isEditable", true);
            out.add(v);
        }
        return out;
    }

    List<Map<String, Object>> usersOfGroup(String groupId) {
        return s.where("users", u -> values(u.get("userGroupIds")).contains(groupId));
    }

    Map<String, Object> group(Map<String, Object> g) {
        Map<String, Object> v = copy(g);
        String id = str(g.get("id"));
        v.put("groupPath", groupPath(id));
        v.put("budgets", budgets(g));
        v.put("userCount", usersOfGroup(id).size());
        v.put("description", str(g.get("description")));
        List<Map<String, Object>> approvers = new ArrayList<>();
        for (Map<String, Object> u : s.where("users", u -> values(u.get("timeEntryApproverUserGroupIds")).contains(id))) {
            approvers.add(of("id", u.get("id"), "firstName", u.get("firstName"), "lastName", u.get("lastName")));
        }
        v.put("timeEntryApprovers", approvers);
        return v;
    }

    /** A group with its sub-groups nested under userGroups (tree queries). */
    Map<String, Object> groupTree(Map<String, Object> g) {
        Map<String, Object> v = group(g);
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> c : s.where("userGroups", x -> Objects.equals(x.get("parentId"), g.get("id")))) {
            kids.add(groupTree(c));
        }
        v.put("userGroups", kids);
        return v;
    }

    Map<String, Object> user(Map<String, Object> u) {
        if (u == null) return null;
        Map<String, Object> v = copy(u);
        v.remove("password");
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> budgets = new ArrayList<>();
        for (Object gid : values(u.get("userGroupIds"))) {
            Map<String, Object> g = s.get("userGroups", gid);
            if (g == null) continue;
            groups.add(group(g));
            budgets.addAll(budgets(g));
        }
        v.put("userGroups", groups);
        v.put("budgets", budgets);
        Map<String, Object> dg = s.get("userGroups", u.get("defaultUserGroupId"));
        v.put("defaultUserGroup", dg == null ? null : group(dg));
        List<Map<String, Object>> approverGroups = new ArrayList<>();
        for (Object gid : values(u.get("timeEntryApproverUserGroupIds"))) {
            Map<String, Object> g = s.get("userGroups", gid);
            if (g == null) continue;
            Map<String, Object> gv = group(g);
            gv.put("actions", List.of("READ", "APPROVE", "REJECT_PENDING"));
            approverGroups.add(gv);
        }
        v.put("timeEntryApproverUserGroups", approverGroups);
        v.put("timeEntryApproverInfo", approverGroups);
        return v;
    }

    /** The REST form of a user (AtomUser): groups as ids. */
    Map<String, Object> restUser(Map<String, Object> u) {
        if (u == null) return null;
        Map<String, Object> v = copy(u);
        v.remove("password");
        v.put("userGroups", values(u.get("userGroupIds")));
        Map<String, Object> loc = map(u.get("location"));
        List<Object> c = values(loc.get("coordinates"));
        if (c.size() == 2 && v.get("defaultLocation") == null) {
            v.put("defaultLocation", of("type", "Point", "coordinates", c));
        }
        return v;
    }

    /** A favorite as the app reads it: its row with the subject's data and who made it. */
    Map<String, Object> favorite(Map<String, Object> f) {
        Map<String, Object> out = copy(f);
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> u = s.get("users", f.get("subjectId"));
        Map<String, Object> a = s.get("assets", f.get("subjectId"));
        if (u != null) {
            data.put("photoUrl", str(u.get("photoUrl")));
            data.put("email", u.get("email"));
            data.put("inactive", !bool(u.get("isActive")));
        } else if (a != null) {
            Map<String, Object> av = asset(a);
            data.put("schemaId", a.get("schemaId"));
            data.put("colorId", a.get("colorId"));
            data.put("assetType", a.get("assetType"));
            data.put("categories", av.get("categories"));
            data.put("inactive", bool(a.get("inactive")));
        }
        out.put("data", data);
        out.put("createdBy", userRef(str(f.get("userId"))));
        return out;
    }

    Map<String, Object> userRef(String userId) {
        Map<String, Object> u = s.get("users", userId);
        if (u == null) return null;
        return of("id", u.get("id"), "firstName", u.get("firstName"), "lastName", u.get("lastName"),
                "email", u.get("email"), "photoUrl", str(u.get("photoUrl")));
    }

    // ---- inventory -------------------------------------------------------------------------------

    List<Map<String, Object>> categoryPath(String categoryId) {
        List<Map<String, Object>> path = new ArrayList<>();
        Map<String, Object> c = s.get("categories", categoryId);
        while (c != null) {
            path.add(0, of("id", c.get("id"), "name", c.get("name")));
            c = s.get("categories", c.get("parentId"));
        }
        return path;
    }

    Map<String, Object> asset(Map<String, Object> a) {
        if (a == null) return null;
        Map<String, Object> v = copy(a);
        String catId = str(a.get("categoryId"));
        List<Map<String, Object>> path = categoryPath(catId);
        List<String> names = new ArrayList<>();
        for (Map<String, Object> p : path) names.add(str(p.get("name")));
        v.put("categoryPath", names);
        v.put("categories", path);
        v.put("categoryIds", List.of(catId));
        List<Map<String, Object>> ancestors = new ArrayList<>();
        Map<String, Object> parent = s.get("assets", a.get("parentAssetId"));
        while (parent != null) {
            ancestors.add(0, of("id", parent.get("id"), "name", parent.get("name")));
            parent = s.get("assets", parent.get("parentAssetId"));
        }
        v.put("ancestors", ancestors);
        v.put("isSubItem", a.get("parentAssetId") != null);
        v.putIfAbsent("actions", List.of("ALL"));
        v.put("grants", List.of(of("type", null, "ids", List.of())));
        Map<String, Object> schema = s.get("schemas", a.get("schemaId"));
        List<Map<String, Object>> groups = schema == null ? new ArrayList<>() : copy(list(schema.get("attributeGroups")));
        v.put("attributeGroups", groups);
        v.put("attributes", attributes(schema, map(a.get("attributes"))));
        map(a.get("pendingAttributes")).forEach((k, x) -> { // a pending change: its new value and the change's id
            Map<String, Object> at = map(map(v.get("attributes")).get(k));
            at.put("newValue", x);
            at.put("changeId", "chg-" + k);
        });
        List<Map<String, Object>> elements = new ArrayList<>();
        for (Map<String, Object> e : s.where("assets", x -> Objects.equals(x.get("parentAssetId"), a.get("id")))) {
            Map<String, Object> ev = asset(e);
            ev.put("attributes", new ArrayList<>(map(ev.get("attributes")).values())); // an element's attributes are a list
            elements.add(ev);
        }
        v.put("elements", elements);
        v.put("elementGroups", elements.isEmpty() ? List.of()
                : List.of(of("id", "eg-" + a.get("id"), "name", "Elements", "elements", elements)));
        return v;
    }

    /** A schema as the app reads it: its attributes keyed by id. */
    Map<String, Object> schema(Map<String, Object> sc) {
        if (sc == null) return null;
        Map<String, Object> v = copy(sc);
        v.put("attributes", attributes(sc, null));
        return v;
    }

    /** The schema's attributes keyed by id, each with the stored value (a value, or an attribute the app sent). */
    Map<String, Object> attributes(Map<String, Object> schema, Map<String, Object> stored) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> def : list(schema == null ? null : schema.get("attributes"))) {
            Map<String, Object> at = copy(def);
            Object val = stored == null ? null : stored.get(str(def.get("id")));
            if (val instanceof Map) at.putAll(copy(map(val))); else at.put("value", val);
            at.put("id", def.get("id"));
            out.put(str(def.get("id")), at);
        }
        return out;
    }

    // ---- work --------------------------------------------------------------------------------

    Map<String, Object> taskUser(Map<String, Object> entry) {
        Map<String, Object> u = s.get("users", entry.get("id"));
        Map<String, Object> v = u == null ? new LinkedHashMap<>() : restUser(u);
        v.putAll(copy(entry));
        v.putIfAbsent("status", "ASSIGNED");
        v.putIfAbsent("workTime", 0L);
        v.putIfAbsent("actualCost", 0.0);
        return v;
    }

    Map<String, Object> taskGroup(Map<String, Object> entry) {
        String gid = str(entry.get("userGroupId"));
        Map<String, Object> g = s.get("userGroups", gid);
        Map<String, Object> v = g == null ? new LinkedHashMap<>() : group(g);
        v.putAll(copy(entry));
        v.put("id", gid);
        v.put("userGroupId", gid);
        v.putIfAbsent("quantity", 1L);
        v.putIfAbsent("workTime", 0L);
        Map<String, Object> budget = null;
        for (Map<String, Object> b : list(v.get("budgets"))) {
            if (Objects.equals(b.get("id"), entry.get("budgetId")) || budget == null) {
                budget = b;
            }
        }
        if (budget != null) {
            Map<String, Object> bv = copy(budget);
            bv.put("budgetId", budget.get("id"));
            v.put("budget", bv);
        }
        return v;
    }

    Map<String, Object> material(Map<String, Object> entry) {
        Map<String, Object> a = s.get("assets", entry.get("assetId"));
        Map<String, Object> b = a == null ? new LinkedHashMap<>() : map(a.get("budget"));
        Map<String, Object> v = new LinkedHashMap<>();
        double qty = dbl(entry.get("quantity"), 0);
        double rate = dbl(b.get("rate"), 0);
        v.put("assetId", entry.get("assetId"));
        v.put("schemaId", a == null ? "" : a.get("schemaId"));
        v.put("name", a == null ? "" : a.get("name"));
        v.put("colorId", a == null ? 0 : a.get("colorId"));
        v.put("quantity", qty);
        v.put("rate", rate);
        v.put("cost", qty * rate);
        v.put("unit", str(b.get("unit")));
        v.put("isTimeBased", bool(b.get("isTimeBased")));
        v.put("isStockBased", bool(b.get("isStockBased")));
        v.put("isStartEndReading", bool(b.get("isStartEndReading")));
        v.put("isStartEndCalculated", bool(b.get("isStartEndCalculated")));
        return v;
    }

    Map<String, Object> task(Map<String, Object> wo, Map<String, Object> t) {
        Map<String, Object> v = copy(t);
        List<Map<String, Object>> users = new ArrayList<>();
        long workTime = 0;
        double actual = 0;
        for (Map<String, Object> e : list(t.get("users"))) {
            Map<String, Object> u = taskUser(e);
            users.add(u);
            workTime += num(u.get("workTime"), 0);
            actual += dbl(u.get("actualCost"), 0);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> e : list(t.get("userGroups"))) {
            Map<String, Object> g = taskGroup(e);
            groups.add(g);
            workTime += num(g.get("workTime"), 0);
        }
        List<Map<String, Object>> materials = new ArrayList<>();
        for (Map<String, Object> e : list(t.get("materials"))) materials.add(material(e));
        v.put("users", users);
        v.put("userIds", users.stream().map(u -> u.get("id")).collect(java.util.stream.Collectors.toList()));
        v.put("userGroups", groups);
        v.put("materials", materials);
        v.put("workTime", workTime);
        v.put("actualCost", actual);
        v.put("completedByName", s.fullName(str(t.get("completedBy"))));
        v.putIfAbsent("updatedBy", t.get("createdBy"));
        v.putIfAbsent("updatedDate", t.get("createdDate"));
        List<Map<String, Object>> cats = new ArrayList<>();
        for (Object cid : values(t.get("categoryIds"))) {
            Map<String, Object> c = s.get("categories", cid);
            if (c != null) cats.add(of("id", c.get("id"), "name", c.get("name"), "schemaId", c.get("schemaId")));
        }
        v.put("categories", cats);
        List<Map<String, Object>> locs = new ArrayList<>();
        for (Map<String, Object> l : s.where("taskLocations", l -> Objects.equals(l.get("taskId"), t.get("id")))) {
            locs.add(of("id", l.get("id"), "name", l.get("name")));
        }
        v.put("locations", locs);
        Map<String, Object> tt = s.get("taskTemplates", t.get("taskTemplateId"));
        v.put("taskTemplateName", tt == null ? null : tt.get("name"));
        for (String k : List.of("locationsEnabled", "requireAtLeastOneLocation", "multiAssetsEnabled", "requireAtLeastOneMultiAsset")) {
            v.putIfAbsent(k, tt != null && bool(tt.get(k)));
        }
        for (String k : List.of("allowedMultiAssetSchemaIds", "requiredMultiAssetSchemaIds")) {
            v.putIfAbsent(k, tt == null ? List.of() : values(tt.get(k)));
        }
        v.putIfAbsent("fieldOrder", new ArrayList<>());
        v.putIfAbsent("duration", workTime);
        v.put("workOrderId", wo == null ? null : wo.get("id"));
        return v;
    }

    Map<String, Object> workOrder(Map<String, Object> wo) {
        if (wo == null) return null;
        Map<String, Object> v = copy(wo);
        v.put("__typename", "WorkOrder");
        v.put("createdByName", s.fullName(str(wo.get("createdBy"))));
        v.putIfAbsent("updatedBy", wo.get("createdBy"));
        v.put("leadAssigneeName", s.fullName(str(wo.get("leadAssigneeId"))));
        v.put("completedByName", s.fullName(str(wo.get("completedBy"))));
        Map<String, Object> asset = s.get("assets", wo.get("inventoryAssetId"));
        if (asset != null) {
            v.put("inventoryAssetName", asset.get("name"));
            v.put("inventoryAssetSchemaId", asset.get("schemaId"));
            v.put("inventoryAssetLocation", asset.get("location"));
            v.put("inventoryAssetAddress", asset.get("address"));
            v.put("inventoryAssetMarkerId", asset.get("markerId"));
            v.put("inventoryAssetActions", List.of("ALL"));
        }
        Map<String, Object> wt = s.get("workTemplates", wo.get("workTemplateId"));
        if (wt != null) {
            v.put("workTemplateName", wt.get("name"));
            v.put("workTemplate", of("schemaId", wt.get("schemaId"), "id", wt.get("id"), "name", wt.get("name")));
            v.put("workTemplateFolderPath", folderPath(str(wt.get("folderId"))));
            v.put("workTemplateFolderActions", List.of("ALL"));
        }
        List<Map<String, Object>> tasks = new ArrayList<>();
        double est = 0, actual = 0;
        long workTime = 0;
        Long start = null;
        List<Map<String, Object>> assignees = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> t : list(wo.get("tasks"))) {
            Map<String, Object> tv = task(wo, t);
            tasks.add(tv);
            est += dbl(tv.get("estimatedCost"), 0);
            actual += dbl(tv.get("actualCost"), 0);
            workTime += num(tv.get("workTime"), 0);
            if (tv.get("startTime") != null) {
                long st = num(tv.get("startTime"), 0);
                start = start == null ? st : Math.min(start, st);
            }
            for (Map<String, Object> u : list(tv.get("users"))) {
                if (assignees.stream().noneMatch(x -> Objects.equals(x.get("id"), u.get("id")))) assignees.add(u);
            }
            for (Map<String, Object> g : list(tv.get("userGroups"))) {
                if (groups.stream().noneMatch(x -> Objects.equals(x.get("id"), g.get("id")))) groups.add(g);
            }
        }
        v.put("tasks", tasks);
        v.put("taskCount", tasks.size());
        v.put("assignees", assignees);
        v.put("assigneeCount", assignees.size());
        v.put("userGroups", groups);
        v.put("estimatedCost", est);
        v.put("actualCost", actual);
        v.put("workTime", workTime);
        v.put("startTime", start);
        v.put("duration", workTime);
        v.putIfAbsent("assets", new LinkedHashMap<>());
        v.putIfAbsent("multiAssets", new LinkedHashMap<>());
        v.putIfAbsent("formInstances", new LinkedHashMap<>());
        v.putIfAbsent("summary", new ArrayList<>());
        v.putIfAbsent("fields", new ArrayList<>());
        v.put("isClosed", bool(wo.get("isClosed")));
        return v;
    }

    List<Map<String, Object>> folderPath(String folderId) {
        List<Map<String, Object>> path = new ArrayList<>();
        Map<String, Object> f = s.get("workTemplateFolders", folderId);
        while (f != null) {
            path.add(0, of("id", f.get("id"), "name", f.get("name")));
            f = s.get("workTemplateFolders", f.get("parentId"));
        }
        return path;
    }

    Map<String, Object> taskTemplate(Map<String, Object> tt) {
        Map<String, Object> v = copy(tt);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Object uid : values(tt.get("userIds"))) {
            Map<String, Object> u = s.get("users", uid);
            if (u != null) users.add(taskUser(of("id", uid)));
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Object gid : values(tt.get("userGroupIds"))) groups.add(taskGroup(of("userGroupId", gid)));
        v.put("users", users);
        v.put("userGroups", groups);
        v.put("applicable", true);
        v.putIfAbsent("materials", new ArrayList<>());
        v.putIfAbsent("categoryIds", new ArrayList<>());
        v.putIfAbsent("isEstimatedCostOverridden", false);
        v.put("multiAssets", bool(tt.get("multiAssetsEnabled")));
        return v;
    }

    Map<String, Object> workTemplate(Map<String, Object> wt, boolean folderObjects) {
        Map<String, Object> v = copy(wt);
        List<Map<String, Object>> path = folderPath(str(wt.get("folderId")));
        if (folderObjects) {
            v.put("folderPath", path);
        } else {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> p : path) names.add(str(p.get("name")));
            v.put("folderPath", names);
        }
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Object id : values(wt.get("taskTemplateIds"))) {
            Map<String, Object> tt = s.get("taskTemplates", id);
            if (tt != null) tasks.add(taskTemplate(tt));
        }
        v.put("tasks", tasks);
        return v;
    }

    Map<String, Object> timeEntry(Map<String, Object> te) {
        Map<String, Object> v = copy(te);
        Map<String, Object> wo = s.get("workOrders", te.get("workOrderId"));
        Map<String, Object> t = s.task(str(te.get("workOrderId")), str(te.get("taskId")));
        if (wo != null) {
            Map<String, Object> wv = workOrder(wo);
            wv.put("createdBy", userRef(str(wo.get("createdBy"))));
            wv.put("completedBy", userRef(str(wo.get("completedBy"))));
            v.put("workOrder", wv);
        }
        if (t != null) v.put("task", of("id", t.get("id"), "name", t.get("name")));
        Map<String, Object> g = s.get("userGroups", te.get("userGroupId"));
        if (g != null) {
            Map<String, Object> gv = group(g);
            v.put("userGroup", gv);
            for (Map<String, Object> b : list(gv.get("budgets"))) {
                if (Objects.equals(b.get("id"), te.get("budgetId"))) v.put("budget", b);
            }
        }
        Map<String, Object> b = map(v.get("budget"));
        v.put("computedBudgets", b.isEmpty() ? List.of()
                : List.of(of("id", b.get("id"), "name", b.get("name"), "rate", b.get("rate"),
                "restored", bool(b.get("restored")), "duration", num(te.get("duration"), 0))));
        return v;
    }

    Map<String, Object> media(Map<String, Object> m) {
        if (m == null) return null;
        Map<String, Object> v = copy(m);
        v.remove("text");
        v.remove("generate");
        v.putIfAbsent("fileId", m.get("id"));
        v.put("createdBy", userRef(str(m.get("createdBy"))));
        v.put("updatedBy", m.get("updatedBy") == null ? null : userRef(str(m.get("updatedBy"))));
        v.put("url", "https://" + s.tenant().get("name") + ".norrorix.com/api/v1/files/" + v.get("fileId"));
        return v;
    }

    Map<String, Object> materialEntry(Map<String, Object> me) {
        Map<String, Object> v = copy(me);
        v.put("user", userRef(str(me.get("userId"))));
        v.put("createdBy", userRef(str(me.get("createdBy"))));
        v.put("updatedBy", me.get("updatedBy") == null ? null : userRef(str(me.get("updatedBy"))));
        return v;
    }

    static <T> List<T> page(List<T> all, Object page, Object limit) {
        long l = num(limit, 0);
        if (l <= 0) return all;
        long p = Math.max(1, num(page, 1));
        int from = (int) Math.min(all.size(), (p - 1) * l);
        int to = (int) Math.min(all.size(), from + l);
        return new ArrayList<>(all.subList(from, to));
    }

    static List<Map<String, Object>> emptyIfNull(List<Map<String, Object>> l) {
        return l == null ? Collections.emptyList() : l;
    }
}
