/*
 * Stand-in for the app's server and for Auth0 (stubs/server): starts one HTTPS listener on
 * 127.0.0.1 that answers the tenant hosts (GraphQL at /graphql/, REST at /api/...) and the Auth0
 * domain, from an in-memory Store seeded from seed.json.
 *
 * Settings (JVM system properties, none of them app code):
 *   -Djdk.net.hosts.file=FILE          maps the host names to 127.0.0.1 (stubs/server/hosts does;
 *                                      the stand-in writes FILE when it lacks a name)
 *   -Djavax.net.ssl.trustStore=FILE    the stand-in writes FILE (PKCS12) holding the CA of the
 *   -Djavax.net.ssl.trustStorePassword=changeit   certificate it makes at start
 *   -Datom.stubs.port=443              listening port (the app's URLs name no port, so 443)
 *   -Datom.stubs.seed=FILE             optional other seed file
 * In-process: StubServer.start() before the app makes its HTTP clients; close() at the end.
 * Standalone: java ... com.norrorix.atom.stubs.server.StubServer (prints the same settings).
 */
package com.norrorix.atom.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import static com.norrorix.atom.stubs.server.Store.map;
import static com.norrorix.atom.stubs.server.Store.str;
import static com.norrorix.atom.stubs.server.Store.values;

public final class StubServer implements AutoCloseable {
    private final Store store;
    private final HttpsServer server;
    private final GraphQlApi graphQl;
    private final RestApi rest;
    private final Auth0Api auth0;
    private final String auth0Domain;
    private final Set<String> hosts = new LinkedHashSet<>();

    private StubServer(Store store, int port) throws Exception {
        this.store = store;
        this.auth0Domain = str(map(store.section("auth0")).getOrDefault("domain", "auth.atom.test"));
        hosts.add(auth0Domain);
        for (Object h : values(store.tenant().get("hosts"))) hosts.add(str(h));
        this.graphQl = new GraphQlApi(store);
        this.rest = new RestApi(store);
        this.auth0 = new Auth0Api(store, auth0Domain);
        seedFiles();

        HeldCertificate ca = certificateAuthority();
        HeldCertificate.Builder leaf = new HeldCertificate.Builder().signedBy(ca).commonName(auth0Domain)
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName("*.norrorix.com")
                .addSubjectAlternativeName("*.dev-atom.io")
                .addSubjectAlternativeName("*.qa-atom.io")
                .addSubjectAlternativeName("*.uat-atom.io");
        for (String h : hosts) leaf.addSubjectAlternativeName(h);
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                .heldCertificate(leaf.build(), ca.certificate())
                .build();
        writeTrustStore(ca);
        writeHostsFile();

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        javax.net.ssl.SSLContext tls = serverContext(serverCerts);
        server.setHttpsConfigurator(new HttpsConfigurator(tls) {
            @Override
            public void configure(com.sun.net.httpserver.HttpsParameters params) {
                // TLS 1.2 is what every client of the app's speaks; one protocol for both providers.
                javax.net.ssl.SSLParameters p = tls.getDefaultSSLParameters();
                p.setProtocols(new String[]{"TLSv1.2"});
                params.setSSLParameters(p);
            }
        });
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "atom-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static StubServer running;

    /**
     * Starts the stand-ins on -Datom.stubs.port (443 by default) with the seed data, or returns
     * the ones this class already started.
     */
    public static synchronized StubServer start() {
        if (running != null) return running;
        try {
            running = new StubServer(Store.load(), Integer.getInteger("atom.stubs.port", 443));
            return running;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public Store store() {
        return store;
    }

    /** Back to the seed data: stored changes and uploads are dropped, sign-ins stay valid. */
    public void reset() {
        synchronized (store) {
            store.reset();
            try {
                seedFiles();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Set<String> hosts() {
        return hosts;
    }

    @Override
    public void close() {
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /**
     * The server's TLS context. Under Robolectric, Conscrypt is the first security provider and
     * the JDK's own TLS engine then fails to set up its EC groups, so the first provider's TLS is
     * used when it is Conscrypt; the JDK's is set up at once otherwise.
     */
    private static javax.net.ssl.SSLContext serverContext(HandshakeCertificates certs) throws Exception {
        java.security.Provider first = java.security.Security.getProviders()[0];
        javax.net.ssl.SSLContext ctx = first.getName().equals("Conscrypt")
                ? javax.net.ssl.SSLContext.getInstance("TLS", first)
                : javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(new javax.net.ssl.KeyManager[]{certs.keyManager()}, new javax.net.ssl.TrustManager[]{certs.trustManager()}, null);
        ctx.createSSLEngine();
        return ctx;
    }

    // ---- settings written for the JVM ------------------------------------------------------------

    /**
     * The CA that signs the certificate made at each start. It is kept beside the trust store
     * (FILE.ca.p12), so a trust store written by an earlier start stays valid for HTTP clients
     * made before this start.
     */
    private static HeldCertificate certificateAuthority() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path == null) {
            path = Files.createTempFile("atom-stand-in-trust", ".p12").toString();
            System.setProperty("javax.net.ssl.trustStore", path);
        }
        if (System.getProperty("javax.net.ssl.trustStorePassword") == null) {
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        Path caFile = Path.of(path + ".ca.p12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        if (Files.exists(caFile)) {
            try (java.io.InputStream in = Files.newInputStream(caFile)) {
                ks.load(in, password);
                java.security.Key key = ks.getKey("ca", password);
                java.security.cert.X509Certificate cert = (java.security.cert.X509Certificate) ks.getCertificate("ca");
                if (key instanceof java.security.PrivateKey && cert != null && cert.getNotAfter().getTime() > System.currentTimeMillis() + 86_400_000L) {
                    return new HeldCertificate(new java.security.KeyPair(cert.getPublicKey(), (java.security.PrivateKey) key), cert);
                }
            } catch (Exception e) {
                // An unreadable CA file is replaced below.
            }
        }
        HeldCertificate ca = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("Atom stand-in CA")
                .duration(3650, java.util.concurrent.TimeUnit.DAYS)
                .build();
        ks.load(null, null);
        ks.setKeyEntry("ca", ca.keyPair().getPrivate(), password, new java.security.cert.Certificate[]{ca.certificate()});
        if (caFile.getParent() != null) Files.createDirectories(caFile.getParent());
        try (OutputStream out = Files.newOutputStream(caFile)) {
            ks.store(out, password);
        }
        return ca;
    }

    private void writeTrustStore(HeldCertificate ca) throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword");
        KeyStore ks = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", "PKCS12"));
        ks.load(null, null);
        ks.setCertificateEntry("atom-stand-in-ca", ca.certificate());
        Path p = Path.of(path);
        if (p.getParent() != null) Files.createDirectories(p.getParent());
        try (OutputStream out = Files.newOutputStream(p)) {
            ks.store(out, password.toCharArray());
        }
    }

    private void writeHostsFile() throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        if (path == null) return;
        StringBuilder sb = new StringBuilder("# Written by the Atom stand-in server (stubs/server)\n127.0.0.1 localhost");
        for (String h : hosts) sb.append(' ').append(h);
        sb.append('\n');
        Path p = Path.of(path);
        if (Files.exists(p)) {
            List<String> names = List.of(Files.readString(p).split("\\s+"));
            if (names.containsAll(hosts)) return;
        }
        if (p.getParent() != null) Files.createDirectories(p.getParent());
        Files.writeString(p, sb.toString());
    }

    /** Seeded media get their file bytes: a plain image or the given text. */
    private void seedFiles() throws IOException {
        int n = 0;
        Color[] colours = {new Color(0x1E88E5), new Color(0x43A047), new Color(0xFB8C00)};
        for (Map<String, Object> m : store.all("media")) {
            String fileId = str(m.getOrDefault("fileId", m.get("id")));
            m.put("fileId", fileId);
            if ("png".equals(m.get("generate"))) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(colours[n++ % colours.length]);
                g.fillRect(0, 0, 64, 64);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                store.files.put(fileId, out.toByteArray());
            } else if (m.get("text") != null) {
                store.files.put(fileId, str(m.get("text")).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    /** While true every connection is dropped unanswered, as when the device is offline. */
    public volatile boolean offline;

    private void exchange(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        RestApi.Resp resp;
        try {
            RestApi.Req r = request(ex);
            String host = str(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            if (host.equals(auth0Domain)) {
                resp = auth0.handle(r);
            } else if (r.path.equals("/graphql") || r.path.equals("/graphql/")) {
                resp = RestApi.Resp.json(200, graphQl.execute(r.json(), r.userId));
            } else {
                resp = rest.handle(r);
            }
        } catch (RuntimeException e) {
            resp = RestApi.Resp.json(500, Store.of("message", String.valueOf(e)));
        }
        if (resp.type != null) ex.getResponseHeaders().set("Content-Type", resp.type);
        resp.headers.forEach(ex.getResponseHeaders()::set);
        boolean empty = resp.body.length == 0;
        ex.sendResponseHeaders(resp.status, empty ? -1 : resp.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    private RestApi.Req request(HttpExchange ex) throws IOException {
        RestApi.Req r = new RestApi.Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        r.path = URLDecoder.decode(r.path.replace("+", "%2B"), StandardCharsets.UTF_8);
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                String[] p = kv.split("=", 2);
                if (p[0].isEmpty()) continue;
                r.query.computeIfAbsent(URLDecoder.decode(p[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        }
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), String.join(", ", h.getValue()));
        }
        r.body = ex.getRequestBody().readAllBytes();
        r.userId = user(ex.getRequestHeaders().get("Cookie"), ex.getRequestHeaders().getFirst("x-atom-user"));
        return r;
    }

    /** The signed-in user: the one the access_token cookie was issued to, else the x-atom-user e-mail. */
    private String user(List<String> cookies, String email) {
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("access_token") && store.appTokens.containsKey(kv[1])) {
                        return store.appTokens.get(kv[1]);
                    }
                }
            }
        }
        Map<String, Object> u = store.userByEmail(email);
        return u == null ? null : str(u.get("id"));
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println("Atom stand-in server on https://127.0.0.1:" + s.port() + " for " + s.hosts());
        System.out.println("trust store: " + System.getProperty("javax.net.ssl.trustStore")
                + " (password " + System.getProperty("javax.net.ssl.trustStorePassword") + ")");
        System.out.println("hosts file: " + System.getProperty("jdk.net.hosts.file"));
        for (Map<String, Object> u : s.store().all("users")) {
            System.out.println("user " + u.get("email") + " / " + u.get("password") + " (" + u.get("role") + ")");
        }
        Thread.currentThread().join();
    }
}
