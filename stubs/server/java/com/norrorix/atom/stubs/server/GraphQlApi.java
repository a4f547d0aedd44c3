/*
 * Stand-in for the app's server (stubs/server): the GraphQL endpoint (POST /graphql/).
 * Runs graphql-java over schema.graphqls (written from the app's operation documents) with
 * resolvers for the root Query and Mutation fields that read and change the Store. Other fields
 * are read from the maps the resolvers return; a missing non-null field reads as its type's
 * empty value.
 */
package com.norrorix.atom.stubs.server;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLError;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.NullValue;
import graphql.language.ObjectField;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLNonNull;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLOutputType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLType;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.WiringFactory;
import graphql.language.ScalarTypeDefinition;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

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
final class GraphQlApi {
    private final Store s;
    private final Views v;
    private final GraphQL graphQL;

    GraphQlApi(Store store) {
        this.s = store;
        this.v = new Views(store);
        TypeDefinitionRegistry reg = new SchemaParser().parse(readSchema());
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring().wiringFactory(new MapWiring());
        for (ScalarTypeDefinition sd : reg.scalars().values()) {
            if (!List.of("String", "Int", "Float", "Boolean", "ID").contains(sd.getName())) {
                wiring.scalar(passThrough(sd.getName()));
            }
        }
        wiring.type("Query", b -> b.dataFetchers(queries()));
        wiring.type("Mutation", b -> b.dataFetchers(mutations()));
        wiring.type("QueryUsersUsers", b -> b.dataFetcher("timeEntries", env ->
                timeEntriesOf(env.getArgument("input"), str(((Map<String, Object>) env.getSource()).get("id")))));
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(reg, wiring.build());
        this.graphQL = GraphQL.newGraphQL(schema).build();
    }

    private static String readSchema() {
        try (InputStream in = GraphQlApi.class.getResourceAsStream("/schema.graphqls")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String dir = System.getProperty("atom.stubs.dir", "stubs/server");
            return Files.readString(Path.of(dir, "schema.graphqls"));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in schema not readable", e);
        }
    }

    /** Executes one request body {query, operationName, variables} for the given user id. */
    Map<String, Object> execute(Map<String, Object> body, String userId) {
        Map<String, Object> vars = map(body.get("variables"));
        ExecutionInput in = ExecutionInput.newExecutionInput()
                .query(str(body.get("query")))
                .operationName((String) body.get("operationName"))
                .variables(vars)
                .graphQLContext(Map.of("userId", userId == null ? "" : userId))
                .build();
        ExecutionResult r;
        synchronized (s) {
            r = graphQL.execute(in);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", r.getData());
        if (!r.getErrors().isEmpty()) {
            List<Map<String, Object>> errs = new ArrayList<>();
            for (GraphQLError e : r.getErrors()) errs.add(e.toSpecification());
            out.put("errors", errs);
        }
        return out;
    }

    // ---- wiring ----------------------------------------------------------------------------------

    private static GraphQLScalarType passThrough(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object o) {
                return o;
            }

            @Override
            public Object parseValue(Object o) {
                return o;
            }

            @Override
            public Object parseLiteral(Object o) {
                return literal((Value<?>) o);
            }
        }).build();
    }

    private static Object literal(Value<?> val) {
        if (val instanceof StringValue) return ((StringValue) val).getValue();
        if (val instanceof IntValue) return ((IntValue) val).getValue().longValue();
        if (val instanceof FloatValue) return ((FloatValue) val).getValue().doubleValue();
        if (val instanceof BooleanValue) return ((BooleanValue) val).isValue();
        if (val instanceof EnumValue) return ((EnumValue) val).getName();
        if (val instanceof NullValue) return null;
        if (val instanceof ArrayValue) {
            List<Object> l = new ArrayList<>();
            for (Value<?> x : ((ArrayValue) val).getValues()) l.add(literal(x));
            return l;
        }
        if (val instanceof ObjectValue) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (ObjectField f : ((ObjectValue) val).getObjectFields()) m.put(f.getName(), literal(f.getValue()));
            return m;
        }
        return null;
    }

    /** Reads fields from maps; a missing non-null field gets the empty value of its type. */
    private static final class MapWiring implements WiringFactory {
        @Override
        public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment env) {
            String name = env.getFieldDefinition().getName();
            return e -> {
                Object src = e.getSource();
                Object val = src instanceof Map ? ((Map<String, Object>) src).get(name) : null;
                if (val == null && e.getFieldType() instanceof GraphQLNonNull) {
                    return empty(((GraphQLNonNull) e.getFieldType()).getWrappedType());
                }
                // Null list entries are dropped from the answer, whereas a GraphQL server that
                // follows the specification returns them as null, or fails the field when the item
                // type is non-null.
                if (val instanceof List && ((List<Object>) val).stream().anyMatch(Objects::isNull)) {
                    return ((List<Object>) val).stream().filter(Objects::nonNull).collect(Collectors.toList());
                }
                return val;
            };
        }
    }

    private static Object empty(GraphQLType t) {
        if (t instanceof GraphQLList) return new ArrayList<>();
        if (t instanceof GraphQLObjectType) return new LinkedHashMap<>();
        if (t instanceof GraphQLScalarType) {
            switch (((GraphQLScalarType) t).getName()) {
                case "Int":
                case "Long":
                    return 0L;
                case "Float":
                    return 0.0;
                case "Boolean":
                    return false;
                case "JSON":
                    return new LinkedHashMap<>();
                default:
                    return "";
            }
        }
        return null;
    }

    private static Map<String, Object> in(DataFetchingEnvironment env) {
        Object o = env.getArgument("input");
        if (o == null) o = env.getArgument("param");
        return o == null ? new LinkedHashMap<>() : (Map<String, Object>) o;
    }

    private static String me(DataFetchingEnvironment env) {
        return env.getGraphQlContext().getOrDefault("userId", "");
    }

    private static Object first(Map<String, Object> m, String... keys) {
        for (String k : keys) if (m.get(k) != null) return m.get(k);
        return null;
    }

    private static Map<String, Object> connection(String key, List<Map<String, Object>> all, Map<String, Object> input) {
        return of("totalCount", all.size(), key, Views.page(all, input.get("page"), input.get("limit")));
    }

    // ---- queries -------------------------------------------------------------------------------

    private Map<String, DataFetcher> queries() {
        Map<String, DataFetcher> q = new LinkedHashMap<>();
        q.put("workOrder", env -> v.workOrder(s.get("workOrders", env.getArgument("id"))));
        q.put("workOrders", env -> connection("workOrders", workOrders(in(env), env), in(env)));
        q.put("appointments", env -> connection("appointments",
                workOrders(in(env), env).stream().filter(w -> bool(w.get("appointmentsEnabled"))).collect(Collectors.toList()), in(env)));
        q.put("monthlyAppointments", env -> {
            TreeMap<Long, Integer> days = new TreeMap<>();
            for (Map<String, Object> w : workOrders(in(env), env)) {
                Object d = first(w, "plannedStartDate", "dueDate");
                if (d != null) days.merge(num(d, 0) / 86_400_000L * 86_400_000L, 1, Integer::sum);
            }
            List<Map<String, Object>> l = new ArrayList<>();
            days.forEach((d, c) -> l.add(of("date", d, "totalWorkOrderCount", c)));
            return of("totalCount", l.size(), "appointments", l);
        });
        q.put("appointmentConflicts", env -> {
            Map<String, Object> i = in(env);
            long from = num(i.get("plannedStartDate"), Long.MIN_VALUE), to = num(i.get("dueDate"), Long.MAX_VALUE);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object uid : values(i.get("userIds"))) {
                List<Map<String, Object>> clash = new ArrayList<>();
                for (Map<String, Object> w : s.all("workOrders")) {
                    if (Objects.equals(w.get("id"), i.get("workOrderId")) || bool(w.get("isClosed"))) continue;
                    long ws = num(first(w, "plannedStartDate", "dueDate"), Long.MIN_VALUE), we = num(first(w, "dueDate", "plannedStartDate"), Long.MAX_VALUE);
                    if (ws <= to && we >= from && assigned(w, str(uid))) clash.add(v.workOrder(w));
                }
                if (!clash.isEmpty()) out.add(of("user", v.userRef(str(uid)), "workOrders", clash));
            }
            return of("appointmentConflicts", out);
        });
        q.put("map", env -> {
            Map<String, Object> i = in(env);
            List<List<Double>> ring = ring(i.get("coordinates"));
            Map<String, Object> out = new LinkedHashMap<>();
            List<Map<String, Object>> assets = new ArrayList<>(), wos = new ArrayList<>(), users = new ArrayList<>();
            if (!Boolean.FALSE.equals(i.get("includeAssets"))) {
                for (Map<String, Object> a : s.all("assets")) {
                    if (inside(ring, a.get("location")) && (values(i.get("schemaIds")).isEmpty() || values(i.get("schemaIds")).contains(a.get("schemaId")))) {
                        assets.add(v.asset(a));
                    }
                }
            }
            if (!Boolean.FALSE.equals(i.get("includeWorkOrders"))) {
                for (Map<String, Object> w : workOrders(i, env)) if (inside(ring, w.get("location"))) wos.add(w);
            }
            if (!Boolean.FALSE.equals(i.get("includeUsers"))) {
                for (Map<String, Object> u : s.all("users")) if (inside(ring, u.get("location"))) users.add(v.user(u));
            }
            out.put("clusters", new ArrayList<>());
            out.put("assets", assets);
            out.put("assetsCount", assets.size());
            out.put("workOrders", wos);
            out.put("workOrdersCount", wos.size());
            out.put("users", users);
            out.put("usersCount", users.size());
            return out;
        });
        q.put("mapAssetsSearch", env -> {
            Map<String, Object> i = in(env);
            List<List<Double>> ring = ring(i.get("coordinates"));
            return s.all("assets").stream()
                    .filter(a -> inside(ring, a.get("location")) && (values(i.get("schemaIds")).isEmpty() || values(i.get("schemaIds")).contains(a.get("schemaId"))))
                    .map(v::asset).collect(Collectors.toList());
        });
        q.put("assetsPolygonDownload", env -> polygonAssets(in(env)));
        q.put("assetsPolygonDownloadSize", env -> {
            List<Map<String, Object>> l = polygonAssets(in(env));
            long sub = l.stream().filter(a -> a.get("parentAssetId") != null).count();
            return of("bytes", (long) Store.GSON.toJson(l).length(), "assetCount", (long) l.size() - sub, "subItemCount", sub);
        });
        q.put("asset", env -> v.asset(s.get("assets", env.getArgument("id"))));
        q.put("assets", env -> {
            Map<String, Object> i = in(env);
            return connection("assets", assetsWhere(a ->
                    (values(i.get("ids")).isEmpty() || values(i.get("ids")).contains(a.get("id")))
                            && !values(i.get("omitIds")).contains(a.get("id"))
                            && (!bool(i.get("rootAssets")) || a.get("parentAssetId") == null)
                            && (i.get("schemaId") == null || Objects.equals(i.get("schemaId"), a.get("schemaId")))
                            && (values(i.get("categoryIds")).isEmpty() || values(i.get("categoryIds")).contains(a.get("categoryId")))
                            && (bool(i.get("includeInactive")) || !bool(a.get("inactive")))
                            && (bool(i.get("includeArchived")) || !bool(a.get("archived")))), i);
        });
        DataFetcher assetSearch = env -> connection("assets", assetsWhere(searchAssets(in(env))), in(env));
        q.put("assetsSearch", assetSearch);
        q.put("assetsWithElementsSearch", assetSearch);
        q.put("assetsWithElements", env -> {
            Map<String, Object> i = in(env);
            return connection("assets", assetsWhere(a -> Objects.equals(i.get("schemaId"), a.get("schemaId"))
                    && (values(i.get("categoryIds")).isEmpty() || values(i.get("categoryIds")).contains(a.get("categoryId")))
                    && (bool(i.get("includeInactive")) || !bool(a.get("inactive")))), i);
        });
        q.put("basicSchemas", env -> {
            Map<String, Object> i = in(env);
            List<Map<String, Object>> l = s.where("schemas", sc -> containsIgnoreCase(sc.get("name"), (String) i.get("name"))
                    && (i.get("material") == null || bool(i.get("material")) == bool(sc.get("isMaterial")))
                    && (!bool(i.get("rootSchemas")) || sc.get("parentSchemaId") == null)
                    && (i.get("parentSchemaId") == null || Objects.equals(i.get("parentSchemaId"), sc.get("parentSchemaId")))
                    && (values(i.get("ids")).isEmpty() || values(i.get("ids")).contains(sc.get("id")))
                    && (i.get("published") == null || bool(i.get("published")) == bool(sc.get("isPublished"))));
            return connection("basicSchemas", l, i);
        });
        q.put("categoriesSearch", env -> {
            Map<String, Object> i = in(env);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : s.all("categories")) {
                Map<String, Object> sc = s.get("schemas", c.get("schemaId"));
                boolean material = sc != null && bool(sc.get("isMaterial"));
                if (!containsIgnoreCase(c.get("name"), (String) i.get("query"))) continue;
                if (material && Boolean.FALSE.equals(i.get("includeMaterialCategories"))) continue;
                if (i.get("schemaId") != null && !Objects.equals(i.get("schemaId"), c.get("schemaId"))) continue;
                if (bool(i.get("onlyCategoriesWithSchema")) && c.get("schemaId") == null) continue;
                Map<String, Object> cv = copy(c);
                cv.put("categoryPath", v.categoryPath(str(c.get("id"))));
                l.add(cv);
            }
            return connection("categories", l, i);
        });
        q.put("inventoryCategoryTree", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> root = s.where("categories", c -> c.get("parentId") == null).stream().findFirst().orElse(null);
            return root == null ? null : categoryNode(root, i);
        });
        q.put("search", env -> {
            Map<String, Object> i = in(env);
            String text = (String) i.get("query");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("__typename", "SearchResults");
            int limit = (int) num(i.get("limit"), 20);
            out.put("assets", Boolean.FALSE.equals(i.get("includeAssets")) ? List.of() : assetsWhere(a ->
                    (containsIgnoreCase(a.get("name"), text) || containsIgnoreCase(a.get("externalId"), text))
                            && (bool(i.get("includeMaterialAssets")) || !bool(a.get("isMaterial")))
                            && (bool(i.get("includeInactiveAssets")) || !bool(a.get("inactive")))).stream().limit(limit).collect(Collectors.toList()));
            out.put("workOrders", Boolean.FALSE.equals(i.get("includeWorkOrders")) ? List.of()
                    : s.where("workOrders", w -> containsIgnoreCase(w.get("name"), text)).stream().limit(limit).map(v::workOrder).collect(Collectors.toList()));
            out.put("users", Boolean.FALSE.equals(i.get("includeUsers")) ? List.of()
                    : s.where("users", u -> containsIgnoreCase(u.get("firstName") + " " + u.get("lastName") + " " + u.get("email"), text))
                    .stream().limit(limit).map(v::user).collect(Collectors.toList()));
            return out;
        });
        q.put("favorites", env -> {
            Map<String, Object> i = in(env);
            List<Map<String, Object>> l = s.where("favorites", f -> Objects.equals(f.get("userId"), i.get("userId"))
                    && (i.get("subjectType") == null || Objects.equals(i.get("subjectType"), f.get("subjectType"))))
                    .stream().map(v::favorite).collect(Collectors.toList());
            return of("totalCount", l.size(), "favorites", l);
        });
        q.put("favoritesListTree", env -> {
            Map<String, Object> i = in(env);
            // Every user has the default list "myFavorites" first (the app keeps it on top and never renames or deletes it).
            List<Map<String, Object>> lists = new ArrayList<>(List.of(of("id", "myFavorites", "name", "My favorites", "userId", i.get("userId"), "subjectType", i.get("subjectType"))));
            lists.addAll(s.where("favoritesLists", f -> Objects.equals(f.get("userId"), i.get("userId"))
                    && (i.get("subjectType") == null || Objects.equals(i.get("subjectType"), f.get("subjectType")))));
            List<Map<String, Object>> l = lists.stream().map(this::favoritesList).collect(Collectors.toList());
            return of("totalCount", l.size(), "favoritesLists", l);
        });
        q.put("kmlLayers", env -> s.all("kmlLayers"));
        q.put("arcgisLayers", env -> s.all("arcgisLayers"));
        q.put("materialEntries", env -> {
            List<Map<String, Object>> l = materialEntries(in(env)).stream().map(v::materialEntry).collect(Collectors.toList());
            return of("totalCount", l.size(), "materialEntries", l);
        });
        q.put("highestEndReading", env -> materialEntries(in(env)).stream()
                .filter(m -> m.get("endReading") != null).map(m -> dbl(m.get("endReading"), 0)).max(Double::compare).orElse(null));
        q.put("medium", env -> v.media(s.get("media", env.getArgument("id"))));
        q.put("payPeriods", env -> payPeriods(in(env)));
        q.put("task", env -> {
            Map<String, Object> wo = s.get("workOrders", env.getArgument("workOrderID"));
            Map<String, Object> t = s.task(wo == null ? null : str(wo.get("id")), env.getArgument("id"));
            return t == null ? null : v.task(wo == null ? s.workOrderOfTask(env.getArgument("id")) : wo, t);
        });
        q.put("taskBoundingBox", env -> {
            Map<String, Object> i = in(env);
            String taskId = str(first(i, "taskId", "todoId", "id"));
            String woId = str(first(i, "workOrderId", "workId"));
            List<Object> geos = new ArrayList<>();
            for (Map<String, Object> l : s.where("taskLocations", l -> Objects.equals(l.get("taskId"), taskId))) geos.add(l.get("geometry"));
            Map<String, Object> t = s.task(woId, taskId);
            if (t != null) for (Object aid : values(t.get("assetIds"))) {
                Map<String, Object> a = s.get("assets", aid);
                if (a != null) geos.add(a.get("location"));
            }
            double[] box = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
            for (Object g : geos) for (List<Double> p : points(map(g).get("coordinates"))) {
                box[0] = Math.min(box[0], p.get(0));
                box[1] = Math.max(box[1], p.get(0));
                box[2] = Math.min(box[2], p.get(1));
                box[3] = Math.max(box[3], p.get(1));
            }
            return box[0] == Double.MAX_VALUE ? null : of("xMin", box[0], "xMax", box[1], "yMin", box[2], "yMax", box[3]);
        });
        q.put("taskLocations", env -> {
            Map<String, Object> i = in(env);
            List<Map<String, Object>> l = s.where("taskLocations", x ->
                    (values(i.get("ids")).isEmpty() || values(i.get("ids")).contains(x.get("id")))
                            && (i.get("taskId") == null || Objects.equals(i.get("taskId"), x.get("taskId")))
                            && (i.get("workOrderId") == null || Objects.equals(i.get("workOrderId"), x.get("workOrderId"))));
            return of("totalCount", l.size(), "taskLocations", l);
        });
        q.put("taskTemplates", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> wt = s.get("workTemplates", i.get("workTemplateId"));
            List<Map<String, Object>> l = s.where("taskTemplates", t -> containsIgnoreCase(t.get("name"), (String) i.get("name"))
                    && (wt == null || values(wt.get("taskTemplateIds")).contains(t.get("id")))
                    && (i.get("schemaId") == null || Objects.equals(i.get("schemaId"), t.get("rootSchemaId"))))
                    .stream().map(v::taskTemplate).collect(Collectors.toList());
            return connection("taskTemplates", l, i);
        });
        q.put("timeEntries", env -> timeEntriesOf(in(env), null));
        q.put("teamChatUnreadSummary", env -> {
            List<Map<String, Object>> unread = s.where("chatMessages", c -> !values(c.get("readBy")).contains(me(env)));
            return of("badgeCount", unread.size(), "hasUnread", !unread.isEmpty());
        });
        q.put("user", env -> v.user(s.get("users", env.getArgument("id"))));
        q.put("users", env -> {
            Map<String, Object> i = in(env);
            List<Map<String, Object>> l = s.where("users", u ->
                    (values(i.get("ids")).isEmpty() || values(i.get("ids")).contains(u.get("id")))
                            && (i.get("isActive") == null || bool(i.get("isActive")) == bool(u.get("isActive")))
                            && (i.get("isVerified") == null || bool(i.get("isVerified")) == bool(u.get("isVerified")))
                            && (i.get("role") == null || Objects.equals(i.get("role"), u.get("role")))
                            && (i.get("userGroupId") == null || values(u.get("userGroupIds")).contains(i.get("userGroupId")))
                            && containsIgnoreCase(u.get("firstName") + " " + u.get("lastName") + " " + u.get("email"), (String) i.get("name")))
                    .stream().map(v::user).collect(Collectors.toList());
            l.sort(Comparator.comparing(u -> str(u.get("firstName")) + str(u.get("lastName"))));
            if (Boolean.FALSE.equals(i.get("isAscending"))) java.util.Collections.reverse(l);
            return connection("users", l, i);
        });
        q.put("userGroup", env -> {
            Map<String, Object> g = s.get("userGroups", env.getArgument("id"));
            return g == null ? null : v.group(g);
        });
        q.put("userGroups", env -> {
            Map<String, Object> i = in(env);
            List<Map<String, Object>> l = s.where("userGroups", g ->
                    (values(i.get("ids")).isEmpty() || values(i.get("ids")).contains(g.get("id")))
                            && containsIgnoreCase(g.get("name"), (String) i.get("name")))
                    .stream().map(v::group).collect(Collectors.toList());
            return connection("userGroups", l, i);
        });
        q.put("userGroupsTree", env -> s.where("userGroups", g -> g.get("parentId") == null).stream()
                .findFirst().map(v::groupTree).orElse(null));
        q.put("workOrderTemplate", env -> {
            Map<String, Object> wt = s.get("workTemplates", env.getArgument("id"));
            return wt == null ? null : v.workTemplate(wt, false);
        });
        q.put("workOrderTemplates", env -> {
            Map<String, Object> i = in(env);
            return connection("workOrderTemplates", workTemplates(i, false), i);
        });
        q.put("workOrderTemplateSearch", env -> {
            Map<String, Object> i = in(env);
            return connection("workOrderTemplates", workTemplates(i, true), i);
        });
        return q;
    }

    private boolean assigned(Map<String, Object> wo, String userId) {
        for (Map<String, Object> t : list(wo.get("tasks"))) {
            for (Map<String, Object> u : list(t.get("users"))) if (Objects.equals(u.get("id"), userId)) return true;
        }
        return Objects.equals(wo.get("leadAssigneeId"), userId);
    }

    private boolean inGroup(Map<String, Object> wo, List<Object> groupIds) {
        for (Map<String, Object> t : list(wo.get("tasks"))) {
            for (Map<String, Object> g : list(t.get("userGroups"))) if (groupIds.contains(g.get("userGroupId"))) return true;
        }
        return false;
    }

    private static boolean inRange(Object value, Object start, Object end) {
        if (start == null && end == null) return true;
        if (value == null) return false;
        long x = num(value, 0);
        return (start == null || x >= num(start, 0)) && (end == null || x <= num(end, 0));
    }

    /** Work orders matching a WorkOrdersConnectionInput (or MapInput), as views. */
    private List<Map<String, Object>> workOrders(Map<String, Object> i, DataFetchingEnvironment env) {
        List<Object> statusIds = values(i.get("statusIds")).stream().map(Store::str).collect(Collectors.toList());
        List<Object> priorityIds = values(i.get("priorityIds")).stream().map(Store::str).collect(Collectors.toList());
        List<Object> users = values(i.get("userIds"));
        List<Object> groups = values(first(i, "groupIds", "userGroupIds"));
        List<Object> templates = values(i.get("workTemplateIds"));
        List<Object> createdBy = values(first(i, "createdByIds", "workCreatedByIds"));
        List<Object> completedBy = values(i.get("completedByIds"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : s.all("workOrders")) {
            if (!statusIds.isEmpty() && !statusIds.contains(str(w.get("statusId")))) continue;
            if (!priorityIds.isEmpty() && !priorityIds.contains(str(w.get("priorityId")))) continue;
            if (!users.isEmpty() && users.stream().noneMatch(u -> assigned(w, str(u)))) continue;
            if (!groups.isEmpty() && !inGroup(w, groups)) continue;
            if (!templates.isEmpty() && !templates.contains(w.get("workTemplateId"))) continue;
            if (!createdBy.isEmpty() && !createdBy.contains(w.get("createdBy"))) continue;
            if (!completedBy.isEmpty() && !completedBy.contains(w.get("completedBy"))) continue;
            if (i.get("assetId") != null && !Objects.equals(i.get("assetId"), w.get("inventoryAssetId"))
                    && !map(w.get("assets")).containsKey(str(i.get("assetId")))) continue;
            if (!containsIgnoreCase(w.get("name"), (String) i.get("name"))) continue;
            if (bool(i.get("withoutDueDate")) && w.get("dueDate") != null) continue;
            if (!inRange(w.get("dueDate"), i.get("dueDateStart"), i.get("dueDateEnd"))) continue;
            if (!inRange(w.get("completionDate"), i.get("completionDateStart"), i.get("completionDateEnd"))) continue;
            if (!inRange(w.get("createdDate"), first(i, "createdDateStart", "workCreatedDateStart"), first(i, "createdDateEnd", "workCreatedDateEnd"))) continue;
            if (!inRange(w.get("plannedStartDate"), i.get("plannedStartDateStart"), i.get("plannedStartDateEnd"))) continue;
            out.add(v.workOrder(w));
        }
        String sort = str(i.get("sortBy")).replaceFirst("^(.*),desc$", "-$1").replaceFirst(",asc$", ""); // "name,asc" form too
        if (bool(i.get("appointmentSort"))) sort = "plannedStartDate";
        String key = sort.replaceFirst("^-", "").isEmpty() ? "dueDate" : sort.replaceFirst("^-", "");
        out.sort(Comparator.comparing(w -> w.get(key) == null ? "~" : (w.get(key) instanceof Number
                ? String.format("%020d", num(w.get(key), 0)) : str(w.get(key)).toLowerCase())));
        if (sort.startsWith("-")) java.util.Collections.reverse(out);
        return out;
    }

    private List<Map<String, Object>> assetsWhere(Predicate<Map<String, Object>> p) {
        return s.where("assets", p).stream().map(v::asset).collect(Collectors.toList());
    }

    private Predicate<Map<String, Object>> searchAssets(Map<String, Object> i) {
        String text = (String) i.get("query");
        List<Object> schemaIds = values(i.get("schemaIds"));
        Set<String> under = new HashSet<>();
        if (i.get("parentCategoryId") != null) collectCategories(str(i.get("parentCategoryId")), under);
        return a -> (containsIgnoreCase(a.get("name"), text) || containsIgnoreCase(a.get("externalId"), text))
                && (i.get("schemaId") == null || Objects.equals(i.get("schemaId"), a.get("schemaId")))
                && (schemaIds.isEmpty() || schemaIds.contains(a.get("schemaId")))
                && (under.isEmpty() || under.contains(str(a.get("categoryId"))))
                && (!Boolean.FALSE.equals(i.get("includeMaterialAssets")) || !bool(a.get("isMaterial")))
                && (!Boolean.FALSE.equals(i.get("includeLocationBasedAssets")) || bool(a.get("isMaterial")))
                && (bool(i.get("includeInactive")) || !bool(a.get("inactive")))
                && (bool(i.get("includeArchived")) || !bool(a.get("archived")));
    }

    private void collectCategories(String id, Set<String> out) {
        out.add(id);
        for (Map<String, Object> c : s.where("categories", c -> Objects.equals(c.get("parentId"), id))) collectCategories(str(c.get("id")), out);
    }

    private Map<String, Object> categoryNode(Map<String, Object> c, Map<String, Object> i) {
        Map<String, Object> n = copy(c);
        Map<String, Object> sc = s.get("schemas", c.get("schemaId"));
        n.put("assetType", sc == null ? null : sc.get("assetType"));
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> k : s.where("categories", x -> Objects.equals(x.get("parentId"), c.get("id")))) {
            Map<String, Object> ks = s.get("schemas", k.get("schemaId"));
            if (ks != null && i.get("schemaId") != null && !Objects.equals(i.get("schemaId"), k.get("schemaId"))) continue;
            if (ks != null && !bool(i.get("materials")) && bool(ks.get("isMaterial"))) continue;
            kids.add(categoryNode(k, i));
        }
        List<Map<String, Object>> assets = s.where("assets", a -> Objects.equals(a.get("categoryId"), c.get("id")) && a.get("parentAssetId") == null)
                .stream().map(v::asset).collect(Collectors.toList());
        n.put("categories", kids);
        n.put("assets", assets);
        n.put("hasAssets", !assets.isEmpty()); // assets in this folder itself: the app then lists them instead of its sub-folders
        n.put("hasAssetChanges", false);
        return n;
    }

    private List<Map<String, Object>> polygonAssets(Map<String, Object> i) {
        return polygonAssets(s, i.get("coordinates"), values(i.get("schemaIds"))).stream().map(v::asset).collect(Collectors.toList());
    }

    private Map<String, Object> favoritesList(Map<String, Object> l) {
        Map<String, Object> out = copy(l);
        out.put("favorites", s.where("favorites", f -> values(f.get("listIds")).contains(l.get("id")) && Objects.equals(f.get("userId"), l.get("userId"))
                && (l.get("subjectType") == null || Objects.equals(f.get("subjectType"), l.get("subjectType"))))
                .stream().map(v::favorite).collect(Collectors.toList()));
        out.put("createdBy", v.userRef(str(l.get("userId"))));
        return out;
    }

    private List<Map<String, Object>> materialEntries(Map<String, Object> i) {
        return s.where("materialEntries", m -> (i.get("workOrderId") == null || Objects.equals(i.get("workOrderId"), m.get("workOrderId")))
                && (i.get("taskId") == null || Objects.equals(i.get("taskId"), m.get("taskId")))
                && (i.get("assetId") == null || Objects.equals(i.get("assetId"), m.get("assetId"))));
    }

    private Map<String, Object> payPeriods(Map<String, Object> i) {
        Map<String, Object> cfg = s.section("payPeriods");
        long len = num(cfg.get("lengthDays"), 14) * 86_400_000L;
        long anchor = num(cfg.get("firstStart"), 0);
        long now = num(i.get("currentDate"), System.currentTimeMillis());
        int year = (int) num(i.get("year"), java.time.Instant.ofEpochMilli(now).atZone(java.time.ZoneOffset.UTC).getYear());
        long yearStart = java.time.LocalDate.of(year, 1, 1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        long yearEnd = java.time.LocalDate.of(year + 1, 1, 1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        long start = anchor + Math.floorDiv(yearStart - anchor, len) * len;
        List<Map<String, Object>> periods = new ArrayList<>();
        int current = 0;
        for (int n = 1; start < yearEnd; n++, start += len) {
            periods.add(of("period", n, "startDate", start, "endDate", start + len - 1));
            if (now >= start && now < start + len) current = n;
        }
        int thisYear = java.time.LocalDate.now(java.time.ZoneOffset.UTC).getYear();
        return of("availableYears", List.of(thisYear - 1, thisYear), "currentPeriod", current, "periods", periods);
    }

    /** The timeEntries connection, for a query or for one user's timeEntries field. */
    private Map<String, Object> timeEntriesOf(Object input, String userId) {
        Map<String, Object> i = map(input);
        String uid = userId != null ? userId : (String) i.get("userId");
        List<Object> statuses = values(i.get("statuses"));
        List<Map<String, Object>> raw = s.where("timeEntries", t -> (uid == null || Objects.equals(uid, t.get("userId")))
                && (i.get("workOrderId") == null || Objects.equals(i.get("workOrderId"), t.get("workOrderId")))
                && (i.get("taskId") == null || Objects.equals(i.get("taskId"), t.get("taskId")))
                && (i.get("userGroupId") == null || Objects.equals(i.get("userGroupId"), t.get("userGroupId")))
                && (statuses.isEmpty() || statuses.contains(t.get("status")))
                && inRange(t.get("date"), i.get("dateStart"), i.get("dateEnd")));
        raw.sort(Comparator.comparingLong(t -> num(t.get("date"), 0)));
        long total = 0;
        TreeMap<Long, Long> daily = new TreeMap<>();
        Map<String, Long> byWork = new LinkedHashMap<>();
        Set<Object> open = new HashSet<>(), works = new HashSet<>(), types = new HashSet<>();
        for (Map<String, Object> t : raw) {
            long d = num(t.get("duration"), 0);
            total += d;
            daily.merge(num(t.get("date"), 0) / 86_400_000L * 86_400_000L, d, Long::sum);
            Map<String, Object> wo = s.get("workOrders", t.get("workOrderId"));
            byWork.merge(wo == null ? "" : str(wo.get("name")), d, Long::sum);
            works.add(t.get("workOrderId"));
            if (wo != null && !bool(wo.get("isClosed"))) open.add(t.get("workOrderId"));
            if (t.get("type") != null) types.add(t.get("type"));
        }
        String status = raw.isEmpty() ? "draft" : raw.stream().map(t -> str(t.get("status")))
                .min(Comparator.comparingInt(x -> List.of("rejected", "draft", "pending", "approved").indexOf(x))).orElse("draft");
        List<Map<String, Object>> dailyTotals = new ArrayList<>();
        daily.forEach((d, x) -> dailyTotals.add(of("date", d, "duration", x)));
        List<Map<String, Object>> summary = new ArrayList<>();
        byWork.forEach((n, x) -> summary.add(of("title", n, "duration", x)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", raw.size());
        out.put("totalDuration", total);
        out.put("totalOpenWorkOrders", open.size());
        out.put("totalWorkOrders", works.size());
        out.put("totalWorkTypes", types.size());
        out.put("status", status);
        out.put("dailyTotals", dailyTotals);
        out.put("summary", summary);
        out.put("timeEntries", Views.page(raw, i.get("page"), i.get("limit")).stream().map(v::timeEntry).collect(Collectors.toList()));
        return out;
    }

    private List<Map<String, Object>> workTemplates(Map<String, Object> i, boolean folderObjects) {
        return s.where("workTemplates", t ->
                (values(i.get("ids")).isEmpty() || values(i.get("ids")).contains(t.get("id")))
                        && (i.get("folderId") == null || Objects.equals(i.get("folderId"), t.get("folderId")))
                        && (i.get("schemaId") == null || Objects.equals(i.get("schemaId"), t.get("schemaId")))
                        && (i.get("published") == null || bool(i.get("published")) == bool(t.get("published")))
                        && (i.get("hasSchema") == null || bool(i.get("hasSchema")) == (t.get("schemaId") != null))
                        && (i.get("appointmentsEnabled") == null || bool(i.get("appointmentsEnabled")) == bool(t.get("appointmentsEnabled")))
                        && (i.get("parentId") == null || Objects.equals(i.get("parentId"), t.get("parentId")))
                        && (i.get("type") == null || Objects.equals(i.get("type"), t.get("type")))
                        && containsIgnoreCase(t.get("name"), (String) first(i, "name", "query")))
                .stream().map(t -> v.workTemplate(t, folderObjects)).collect(Collectors.toList());
    }

    // ---- geometry ----------------------------------------------------------------------------

    /** The outer ring of a polygon given as [[[x,y],...]] or [[x,y],...]. */
    private static List<List<Double>> ring(Object coordinates) {
        List<Object> c = values(coordinates);
        if (c.isEmpty()) return null;
        Object first = c.get(0);
        if (first instanceof List && !((List<Object>) first).isEmpty() && ((List<Object>) first).get(0) instanceof List) {
            return points(first);
        }
        return points(c);
    }

    private static List<List<Double>> points(Object coordinates) {
        List<List<Double>> out = new ArrayList<>();
        List<Object> c = values(coordinates);
        if (!c.isEmpty() && c.get(0) instanceof Number) {
            out.add(List.of(dbl(c.get(0), 0), dbl(c.get(1), 0)));
            return out;
        }
        for (Object p : c) out.addAll(points(p));
        return out;
    }

    /**
     * What an offline map of a polygon holds (its estimate and its download): the assets located inside it (of the given
     * schemas, if any), each followed by its sub-items, which have no location of their own.
     */
    static List<Map<String, Object>> polygonAssets(Store s, Object coordinates, List<Object> schemaIds) {
        List<List<Double>> ring = ring(coordinates);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.where("assets", a -> inside(ring, a.get("location")) && (schemaIds.isEmpty() || schemaIds.contains(a.get("schemaId"))))) {
            withSubItems(s, a, out);
        }
        return out;
    }

    private static void withSubItems(Store s, Map<String, Object> a, List<Map<String, Object>> out) {
        if (out.contains(a)) return;
        out.add(a);
        for (Map<String, Object> e : s.where("assets", x -> Objects.equals(x.get("parentAssetId"), a.get("id")))) withSubItems(s, e, out);
    }

    private static boolean inside(List<List<Double>> ring, Object location) {
        if (location == null) return false;
        if (ring == null || ring.size() < 3) return true;
        List<List<Double>> pts = points(map(location).get("coordinates"));
        if (pts.isEmpty()) return false;
        double x = pts.get(0).get(0), y = pts.get(0).get(1);
        boolean in = false;
        for (int a = 0, b = ring.size() - 1; a < ring.size(); b = a++) {
            double xa = ring.get(a).get(0), ya = ring.get(a).get(1), xb = ring.get(b).get(0), yb = ring.get(b).get(1);
            if ((ya > y) != (yb > y) && x < (xb - xa) * (y - ya) / (yb - ya) + xa) in = !in;
        }
        return in;
    }

    // ---- mutations -----------------------------------------------------------------------------

    private Map<String, Object> wo(Map<String, Object> i) {
        return s.get("workOrders", first(i, "workOrderId", "workId"));
    }

    private Map<String, Object> taskOf(Map<String, Object> i, String... idKeys) {
        String woId = str(first(i, "workOrderId", "workId"));
        return s.task(woId.isEmpty() ? null : woId, str(first(i, idKeys)));
    }

    private void touch(Map<String, Object> wo, String userId) {
        if (wo == null) return;
        wo.put("updatedDate", System.currentTimeMillis());
        if (userId != null && !userId.isEmpty()) wo.put("updatedBy", userId);
    }

    private Map<String, DataFetcher> mutations() {
        Map<String, DataFetcher> m = new LinkedHashMap<>();
        m.put("workOrderUpdate", env -> {
            Map<String, Object> i = (Map<String, Object>) env.getArgument("workOrder");
            Map<String, Object> w = s.get("workOrders", i.get("id"));
            if (w == null) throw new IllegalArgumentException("work order not found: " + i.get("id"));
            for (Map.Entry<String, Object> e : i.entrySet()) {
                if (!e.getKey().equals("id")) w.put(e.getKey(), e.getValue());
            }
            if (i.containsKey("isClosed") && bool(i.get("isClosed"))) {
                w.put("closedDate", System.currentTimeMillis());
                w.put("closedByName", s.fullName(me(env)));
            }
            touch(w, me(env));
            return v.workOrder(w);
        });
        m.put("workOrderFullCreate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> w = new LinkedHashMap<>();
            Map<String, Object> wt = s.get("workTemplates", i.get("workTemplateId"));
            w.put("id", s.newId("wo"));
            w.put("name", i.get("name"));
            w.put("originalName", wt == null ? i.get("name") : wt.get("name"));
            w.put("type", wt == null ? "DEFAULT" : wt.get("type"));
            w.put("statusId", 1L);
            w.put("priorityId", 0L);
            w.put("workTemplateId", i.get("workTemplateId"));
            w.put("inventoryAssetId", i.get("assetId"));
            w.put("leadAssigneeId", wt == null ? me(env) : wt.get("leadAssigneeId"));
            w.put("createdBy", me(env));
            w.put("createdDate", System.currentTimeMillis());
            w.put("dueDate", i.get("dueDate"));
            w.put("plannedStartDate", i.get("plannedStartDate"));
            w.put("location", i.get("location"));
            w.put("isLocationBased", i.get("location") != null);
            w.put("isClosed", false);
            w.put("appointmentsEnabled", wt != null && bool(wt.get("appointmentsEnabled")));
            w.put("preferences", wt == null ? null : copy(wt.get("preferences")));
            w.put("summary", i.get("summary") != null ? i.get("summary") : wt == null ? new ArrayList<>() : copy(wt.get("summary")));
            List<Map<String, Object>> fields = wt == null ? new ArrayList<>() : copy(list(wt.get("fields")));
            for (Map<String, Object> f : list(i.get("fields"))) {
                for (Map<String, Object> x : fields) if (Objects.equals(x.get("id"), first(f, "id", "fieldId"))) x.put("value", f.get("value"));
            }
            w.put("fields", fields);
            w.put("assets", new LinkedHashMap<>());
            w.put("formInstances", new LinkedHashMap<>());
            List<Map<String, Object>> tasks = new ArrayList<>();
            List<Map<String, Object>> given = list(i.get("tasks"));
            if (given.isEmpty() && wt != null) {
                for (Object ttId : values(wt.get("taskTemplateIds"))) given.add(of("templateId", ttId));
            }
            for (Map<String, Object> ti : given) tasks.add(newTask(ti, me(env)));
            w.put("tasks", tasks);
            s.insert("workOrders", w);
            return v.workOrder(w);
        });
        m.put("workOrderDuplicate", env -> {
            Map<String, Object> w = s.get("workOrders", env.getArgument("id"));
            if (w == null) return null;
            Map<String, Object> c = copy(w);
            c.put("id", s.newId("wo"));
            c.put("name", w.get("name") + " (copy)");
            c.put("createdDate", System.currentTimeMillis());
            c.put("createdBy", me(env));
            c.put("isClosed", false);
            for (Map<String, Object> t : list(c.get("tasks"))) {
                t.put("id", s.newId("t"));
                t.put("isCompleted", false);
            }
            s.insert("workOrders", c);
            return c.get("id");
        });
        m.put("workOrderFieldCreate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> w = wo(i);
            Map<String, Object> f = copy(i);
            f.remove("workOrderId");
            f.put("id", s.newId("wf"));
            f.putIfAbsent("subFields", new ArrayList<>());
            f.put("subFieldsTruncated", false);
            list(w.computeIfAbsent("fields", k -> new ArrayList<>())).add(f);
            touch(w, me(env));
            return f;
        });
        m.put("workOrderFieldUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> w = wo(i);
            for (Map<String, Object> f : list(w.get("fields"))) {
                if (Objects.equals(f.get("id"), i.get("fieldId"))) {
                    i.forEach((k, x) -> {
                        if (!k.equals("workOrderId") && !k.equals("fieldId")) f.put(k, x);
                    });
                    touch(w, me(env));
                    return f;
                }
            }
            return null;
        });
        m.put("workOrderFieldDelete", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> w = wo(i);
            touch(w, me(env));
            return w != null && list(w.get("fields")).removeIf(f -> Objects.equals(f.get("id"), i.get("fieldId")));
        });
        m.put("taskCreate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> w = wo(i);
            Map<String, Object> t = newTask(i, me(env));
            list(w.computeIfAbsent("tasks", k -> new ArrayList<>())).add(t);
            touch(w, me(env));
            return v.task(w, t);
        });
        m.put("taskDuplicate", env -> {
            Map<String, Object> w = s.get("workOrders", env.getArgument("workOrderId"));
            Map<String, Object> t = s.task(str(env.getArgument("workOrderId")), env.getArgument("taskId"));
            Map<String, Object> c = copy(t);
            c.put("id", s.newId("t"));
            c.put("isCompleted", false);
            list(w.get("tasks")).add(c);
            touch(w, me(env));
            return v.task(w, c);
        });
        m.put("taskUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> w = wo(i);
            Map<String, Object> t = s.task(str(w.get("id")), str(i.get("id")));
            i.forEach((k, x) -> {
                if (k.equals("id") || k.equals("workOrderId")) return;
                if (k.equals("assigneeIds")) {
                    List<Map<String, Object>> users = new ArrayList<>();
                    for (Object uid : values(x)) {
                        Map<String, Object> old = list(t.get("users")).stream().filter(u -> Objects.equals(u.get("id"), uid)).findFirst().orElse(null);
                        users.add(old != null ? old : of("id", uid, "status", "ASSIGNED", "workTime", 0L, "actualCost", 0.0));
                    }
                    t.put("users", users);
                } else {
                    t.put(k, x);
                }
            });
            if (bool(i.get("isCompleted")) && t.get("completedBy") == null) {
                t.put("completedBy", me(env));
                t.putIfAbsent("completionDate", System.currentTimeMillis());
            }
            t.put("updatedDate", System.currentTimeMillis());
            touch(w, me(env));
            return v.task(w, t);
        });
        m.put("taskFieldUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> w = wo(i);
            Map<String, Object> t = taskOf(i, "taskId");
            for (Map<String, Object> f : list(t.get("fields"))) {
                if (Objects.equals(f.get("id"), i.get("fieldId"))) {
                    i.forEach((k, x) -> {
                        if (!List.of("workOrderId", "taskId", "fieldId").contains(k)) f.put(k, x);
                    });
                    touch(w, me(env));
                    return f;
                }
            }
            return null;
        });
        m.put("taskUsersAdd", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> w = wo(i);
            Map<String, Object> t = taskOf(i, "id");
            List<Map<String, Object>> users = list(t.computeIfAbsent("users", k -> new ArrayList<>()));
            for (Map<String, Object> u : list(i.get("users"))) {
                Object uid = first(u, "userId", "id");
                if (users.stream().noneMatch(x -> Objects.equals(x.get("id"), uid))) {
                    users.add(of("id", uid, "status", "ASSIGNED", "budgetId", u.get("budgetId"), "workTime", 0L, "actualCost", 0.0));
                }
            }
            touch(w, me(env));
            return v.task(w, t);
        });
        m.put("taskUserUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> t = taskOf(i, "id");
            for (Map<String, Object> u : list(t.get("users"))) {
                if (Objects.equals(u.get("id"), i.get("userId"))) i.forEach((k, x) -> {
                    if (!List.of("id", "workOrderId", "userId").contains(k)) u.put(k, x);
                });
            }
            touch(wo(i), me(env));
            return v.task(wo(i), t);
        });
        m.put("taskUserRemove", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> t = taskOf(i, "id");
            list(t.get("users")).removeIf(u -> Objects.equals(u.get("id"), i.get("userId")));
            touch(wo(i), me(env));
            return v.task(wo(i), t);
        });
        m.put("taskUserGroupsAdd", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> t = taskOf(i, "id");
            List<Map<String, Object>> groups = list(t.computeIfAbsent("userGroups", k -> new ArrayList<>()));
            for (Map<String, Object> g : list(i.get("userGroups"))) {
                Map<String, Object> e = copy(g);
                e.putIfAbsent("userGroupId", g.get("id"));
                e.remove("id");
                groups.removeIf(x -> Objects.equals(x.get("userGroupId"), e.get("userGroupId")));
                groups.add(e);
            }
            touch(wo(i), me(env));
            return v.task(wo(i), t);
        });
        m.put("taskUserGroupUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> t = taskOf(i, "id");
            for (Map<String, Object> g : list(t.get("userGroups"))) {
                if (Objects.equals(g.get("userGroupId"), i.get("userGroupId"))) i.forEach((k, x) -> {
                    if (!List.of("id", "workOrderId", "userGroupId").contains(k) && x != null) g.put(k, x);
                });
            }
            touch(wo(i), me(env));
            return v.task(wo(i), t);
        });
        m.put("taskUserGroupRemove", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> t = taskOf(i, "id");
            list(t.get("userGroups")).removeIf(g -> Objects.equals(g.get("userGroupId"), i.get("userGroupId")));
            touch(wo(i), me(env));
            return v.task(wo(i), t);
        });
        m.put("taskMaterialsAdd", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> t = taskOf(i, "taskId");
            List<Map<String, Object>> mats = list(t.computeIfAbsent("materials", k -> new ArrayList<>()));
            for (Object aid : values(i.get("assetIds"))) {
                if (mats.stream().noneMatch(x -> Objects.equals(x.get("assetId"), aid))) mats.add(of("assetId", aid, "quantity", 0.0));
            }
            touch(wo(i), me(env));
            return mats.stream().map(v::material).collect(Collectors.toList());
        });
        m.put("taskAssetsAdd", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> w = wo(i);
            Map<String, Object> t = taskOf(i, "taskId", "todoId", "id");
            List<Object> ids = values(t.computeIfAbsent("assetIds", k -> new ArrayList<>()));
            // The work order's query reads a task's assets from multiAssets on TASK_ASSETS_AND_LOCATIONS orders, from assets on others.
            Map<String, Object> woAssets = map(w.computeIfAbsent("TASK_ASSETS_AND_LOCATIONS".equals(w.get("type")) ? "multiAssets" : "assets", k -> new LinkedHashMap<>()));
            List<Object> added = new ArrayList<>();
            for (Object aid : values(first(i, "assetIds", "assetId") instanceof List ? i.get("assetIds") : List.of(str(i.get("assetId"))))) {
                if (!ids.contains(aid)) ids.add(aid);
                Map<String, Object> a = s.get("assets", aid);
                if (a != null) woAssets.put(str(aid), of("id", aid, "name", a.get("name"), "schemaId", a.get("schemaId"), "assetType", a.get("assetType"),
                        "markerId", a.get("markerId"), "colorId", a.get("colorId"), "location", a.get("location")));
                added.add(aid);
            }
            touch(w, me(env));
            return added;
        });
        m.put("taskAssetRemove", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> t = taskOf(i, "taskId", "todoId", "id");
            touch(wo(i), me(env));
            return t != null && values(t.get("assetIds")).remove(first(i, "assetId"));
        });
        m.put("taskLocationCreate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> l = copy(i);
            l.put("id", s.newId("tl"));
            l.put("createdDate", System.currentTimeMillis());
            l.put("createdBy", me(env));
            l.putIfAbsent("data", locationData(i.get("geometry")));
            return s.insert("taskLocations", l);
        });
        m.put("taskLocationUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> l = s.get("taskLocations", i.get("id"));
            i.forEach((k, x) -> {
                if (x != null) l.put(k, x);
            });
            l.put("updatedDate", System.currentTimeMillis());
            l.put("updatedBy", me(env));
            return l;
        });
        m.put("taskLocationDuplicate", env -> {
            Map<String, Object> l = copy(s.get("taskLocations", env.getArgument("id")));
            l.put("id", s.newId("tl"));
            l.put("name", l.get("name") + " (copy)");
            return s.insert("taskLocations", l);
        });
        m.put("taskLocationDelete", env -> s.delete("taskLocations", env.getArgument("id")));
        m.put("taskLocationFind", env -> {
            Map<String, Object> i = in(env);
            String text = list(i.get("data")).stream().filter(d -> !str(d.get("title")).endsWith("Milepost")).map(d -> str(d.get("value"))).collect(Collectors.joining(" ")).trim();
            Map<String, Object> a = s.all("assets").stream().filter(x -> x.get("location") != null
                    && (text.isEmpty() || containsIgnoreCase(x.get("name") + " " + x.get("address"), text))).findFirst().orElse(null);
            return a == null ? null : of("name", a.get("name"), "geometry", a.get("location"));
        });
        m.put("taskLocationDataAutocomplete", env -> {
            Map<String, Object> i = in(env);
            List<Map<String, Object>> comps = new ArrayList<>();
            for (Map<String, Object> d : list(i.get("data"))) {
                Map<String, Object> c = copy(d);
                c.putIfAbsent("enumeration", addresses());
                comps.add(c);
            }
            return of("components", comps, "minMilePost", 0.0, "maxMilePost", 10.0);
        });
        m.put("assetRouteAutocomplete", env -> {
            Map<String, Object> i = in(env);
            List<Map<String, Object>> comps = new ArrayList<>();
            for (Map<String, Object> d : list(i.get("components"))) {
                Map<String, Object> c = copy(d);
                c.putIfAbsent("enumeration", addresses());
                comps.add(c);
            }
            return of("components", comps, "milePostRanges", List.of(List.of(0.0, 10.0)), "snappedGeometry", i.get("geometry"));
        });
        m.put("relatedFieldDataAutocomplete", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> t = taskOf(i, "taskId");
            List<Map<String, Object>> comps = new ArrayList<>();
            if (t != null) for (Map<String, Object> f : list(t.get("fields"))) {
                if (Objects.equals(f.get("id"), i.get("fieldId"))) continue;
                comps.add(of("title", f.get("title"), "dataType", f.get("dataType"), "enumeration", values(f.get("enumeration")), "value", f.get("value")));
            }
            return of("components", comps);
        });
        m.put("materialEntryCreate", env -> {
            Map<String, Object> me = copy(in(env));
            me.put("id", s.newId("me"));
            me.put("createdBy", me(env));
            me.put("createdDate", System.currentTimeMillis());
            me.putIfAbsent("userId", me(env));
            s.insert("materialEntries", me);
            return v.materialEntry(me);
        });
        m.put("materialEntryUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> me = s.get("materialEntries", i.get("id"));
            me.putAll(i);
            me.put("updatedBy", me(env));
            me.put("updatedDate", System.currentTimeMillis());
            return v.materialEntry(me);
        });
        m.put("materialEntryDelete", env -> s.delete("materialEntries", env.getArgument("id")));
        m.put("mediaUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> md = s.get("media", i.get("id"));
            i.forEach((k, x) -> {
                if (x != null) md.put(k, x);
            });
            md.put("updatedBy", me(env));
            md.put("updatedDate", System.currentTimeMillis());
            return v.media(md);
        });
        m.put("moveElement", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> e = s.get("assets", i.get("elementId"));
            if (e == null || s.get("assets", i.get("destinationParentAssetId")) == null) return false;
            if (!bool(i.get("validateOnly"))) e.put("parentAssetId", i.get("destinationParentAssetId"));
            return true;
        });
        m.put("replaceElement", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> old = s.get("assets", i.get("elementId"));
            Map<String, Object> repl = s.get("assets", i.get("replacementElementId"));
            if (old == null || repl == null) return false;
            repl.put("parentAssetId", i.get("destinationParentAssetId") != null ? i.get("destinationParentAssetId") : old.get("parentAssetId"));
            old.put("parentAssetId", null);
            old.put("inactive", true);
            return true;
        });
        m.put("favoriteCreate", env -> {
            Map<String, Object> f = copy(in(env));
            f.put("id", s.newId("fav"));
            f.put("createdDate", System.currentTimeMillis());
            f.putIfAbsent("listIds", new ArrayList<>());
            s.insert("favorites", f);
            return v.favorite(f);
        });
        m.put("favoriteUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> f = s.get("favorites", i.get("id"));
            f.put("listIds", i.get("listIds"));
            List<Map<String, Object>> mine = s.where("favorites", x -> Objects.equals(x.get("userId"), i.get("userId")));
            return of("totalCount", mine.size(), "totalUniqueFavorites", mine.stream().map(x -> x.get("subjectId")).distinct().count());
        });
        m.put("favoriteDelete", env -> s.delete("favorites", in(env).get("id")));
        m.put("favoritesListCreate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> l = of("id", s.newId("fl"), "name", i.get("name"), "userId", i.get("userId"),
                    "subjectType", i.get("subjectType"), "createdDate", System.currentTimeMillis(), "updatedDate", System.currentTimeMillis());
            s.insert("favoritesLists", l);
            if (i.get("subjectId") != null) {
                Map<String, Object> f = s.where("favorites", x -> Objects.equals(x.get("subjectId"), i.get("subjectId"))
                        && Objects.equals(x.get("userId"), i.get("userId"))).stream().findFirst().orElse(null);
                if (f == null) {
                    f = s.insert("favorites", of("id", s.newId("fav"), "userId", i.get("userId"), "subjectId", i.get("subjectId"),
                            "subjectType", i.get("subjectType"), "subjectName", i.get("subjectName"), "listIds", new ArrayList<>(),
                            "createdDate", System.currentTimeMillis()));
                }
                values(f.get("listIds")).add(l.get("id"));
            }
            return favoritesList(l);
        });
        m.put("favoritesListUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> l = s.get("favoritesLists", i.get("id"));
            l.put("name", i.get("name"));
            l.put("updatedDate", System.currentTimeMillis());
            return l;
        });
        m.put("favoritesListDelete", env -> {
            Object id = in(env).get("id");
            for (Map<String, Object> f : s.all("favorites")) values(f.get("listIds")).remove(id);
            return s.delete("favoritesLists", id);
        });
        m.put("timeEntryCreate", env -> {
            Map<String, Object> te = copy(in(env));
            te.put("id", s.newId("te"));
            te.putIfAbsent("status", "draft");
            if (te.get("status") == null) te.put("status", "draft");
            s.insert("timeEntries", te);
            return v.timeEntry(te);
        });
        m.put("timeEntryUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> te = s.get("timeEntries", i.get("id"));
            i.forEach((k, x) -> {
                if (x != null) te.put(k, x);
            });
            return v.timeEntry(te);
        });
        m.put("timeEntryDelete", env -> s.delete("timeEntries", env.getArgument("id")));
        m.put("timeEntriesSubmitByUser", env -> {
            Map<String, Object> i = in(env);
            for (Map<String, Object> te : s.where("timeEntries", t -> Objects.equals(t.get("userId"), me(env))
                    && inRange(t.get("date"), i.get("dateStart"), i.get("dateEnd")) && !"approved".equals(t.get("status")))) {
                te.put("status", "pending");
            }
            return true;
        });
        m.put("timeEntriesUpdateByApprover", env -> {
            Map<String, Object> i = in(env);
            for (Map<String, Object> te : s.where("timeEntries", t -> values(i.get("userIds")).contains(t.get("userId"))
                    && (i.get("userGroupId") == null || Objects.equals(i.get("userGroupId"), t.get("userGroupId")))
                    && inRange(t.get("date"), i.get("dateStart"), i.get("dateEnd")))) {
                te.put("status", i.get("status"));
            }
            return true;
        });
        m.put("taskUsersStatusUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> t = taskOf(i, "taskId");
            if (t == null) return false;
            for (Map<String, Object> change : list(i.get("users"))) {
                for (Map<String, Object> u : list(t.get("users"))) {
                    if (Objects.equals(u.get("id"), first(change, "userId", "id")) && change.get("status") != null) u.put("status", change.get("status"));
                }
            }
            touch(wo(i), me(env));
            return true;
        });
        m.put("timeEntriesBulkCreate", env -> {
            for (Object o : values(env.getArgument("input"))) {
                Map<String, Object> te = copy(map(o));
                te.put("id", s.newId("te"));
                if (te.get("status") == null) te.put("status", "draft");
                s.insert("timeEntries", te);
            }
            return true;
        });
        m.put("userUpdate", env -> {
            Map<String, Object> i = in(env);
            Map<String, Object> u = s.get("users", i.get("id"));
            i.forEach((k, x) -> {
                if (x == null || k.equals("id")) return;
                if (k.equals("userGroups")) u.put("userGroupIds", x);
                else u.put(k, x);
            });
            return v.user(u);
        });
        return m;
    }

    private Map<String, Object> newTask(Map<String, Object> i, String userId) {
        Map<String, Object> tt = s.get("taskTemplates", first(i, "templateId", "taskTemplateId"));
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", s.newId("t"));
        t.put("name", first(i, "name") != null ? i.get("name") : tt == null ? "Task" : tt.get("name"));
        t.put("originalName", tt == null ? t.get("name") : tt.get("name"));
        t.put("taskTemplateId", tt == null ? null : tt.get("id"));
        t.put("description", first(i, "description") != null ? i.get("description") : tt == null ? "" : tt.get("description"));
        t.put("estimatedCost", first(i, "estimatedCost") != null ? i.get("estimatedCost") : tt == null ? 0.0 : tt.get("estimatedCost"));
        t.put("isEstimatedCostOverridden", i.get("estimatedCost") != null);
        t.put("dueDate", i.get("dueDate"));
        t.put("isCompleted", false);
        t.put("createdDate", System.currentTimeMillis());
        t.put("createdBy", userId);
        List<Map<String, Object>> users = new ArrayList<>();
        if (tt != null) for (Object uid : values(tt.get("userIds"))) users.add(of("id", uid, "status", "ASSIGNED", "workTime", 0L, "actualCost", 0.0));
        t.put("users", users);
        List<Map<String, Object>> groups = new ArrayList<>();
        if (tt != null) for (Object gid : values(tt.get("userGroupIds"))) groups.add(of("userGroupId", gid, "quantity", 1L, "workTime", 0L));
        t.put("userGroups", groups);
        t.put("assetIds", new ArrayList<>());
        t.put("formInstanceIds", new ArrayList<>());
        t.put("categoryIds", new ArrayList<>());
        t.put("materials", new ArrayList<>());
        t.put("fields", tt == null ? new ArrayList<>() : copy(tt.get("fields")));
        return t;
    }

    private List<String> addresses() {
        return s.all("assets").stream().map(a -> str(a.get("address"))).filter(x -> !x.isEmpty()).distinct().collect(Collectors.toList());
    }

    private List<Map<String, Object>> locationData(Object geometry) {
        List<List<Double>> pts = points(map(geometry).get("coordinates"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (!pts.isEmpty()) {
            out.add(of("title", "Longitude", "dataType", "number", "enumeration", List.of(), "value", pts.get(0).get(0)));
            out.add(of("title", "Latitude", "dataType", "number", "enumeration", List.of(), "value", pts.get(0).get(1)));
        }
        return out;
    }
}
