/*
 * Stand-in for the Auth0 sign-in service (stubs/server), served on the Auth0 domain
 * (R.string.com_auth0_domain). Only what the app's AuthManager reaches through the real Auth0
 * Android SDK: POST /oauth/token (password-realm, password, refresh_token and PKCE
 * authorization_code grants), GET /authorize (the browser sign-in of WebAuthProvider: it signs in
 * the seeded user of the asked connection, or the login_hint, at once and redirects back with a
 * code), GET /.well-known/jwks.json (the key of the RS256 ID tokens), GET /userinfo with the
 * organisations claim, POST /dbconnections/change_password.
 * Users and passwords are the seeded ones (seed.json "users", "connection" for social/enterprise).
 */
package com.norrorix.atom.stubs.server;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.norrorix.atom.stubs.server.Store.bool;
import static com.norrorix.atom.stubs.server.Store.list;
import static com.norrorix.atom.stubs.server.Store.map;
import static com.norrorix.atom.stubs.server.Store.of;
import static com.norrorix.atom.stubs.server.Store.str;

final class Auth0Api {
    static final String METADATA_CLAIM = "https://norrorix.com/app_metadata";
    private final Store s;
    private final String domain;
    private static final String KEY_ID = "stand-in-key";
    private final KeyPair signingKey;
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** Codes /authorize handed out and not yet exchanged: user, PKCE challenge, redirect_uri, nonce. */
    private final Map<String, Map<String, Object>> codes = new LinkedHashMap<>();

    Auth0Api(Store store, String domain) {
        this.s = store;
        this.domain = domain;
        try {
            // The key pair is made anew for each instance, so ID tokens signed before a restart
            // fail against the key set served after it; an Auth0 tenant keeps its signing keys
            // across requests.
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            this.signingKey = gen.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    RestApi.Resp handle(RestApi.Req r) {
        synchronized (s) {
            if (r.method.equals("POST") && r.path.equals("/oauth/token")) return token(r);
            if (r.method.equals("GET") && r.path.equals("/userinfo")) return userInfo(r);
            if (r.method.equals("GET") && r.path.equals("/authorize")) return authorize(r);
            if (r.method.equals("GET") && r.path.equals("/.well-known/jwks.json")) return jwks();
            if (r.method.equals("POST") && r.path.equals("/dbconnections/change_password")) return changePassword(r);
        }
        return RestApi.Resp.json(404, of("error", "not_found", "error_description", "Not supported by the stand-in"));
    }

    private Map<String, Object> form(RestApi.Req r) {
        String ct = r.headers.getOrDefault("content-type", "");
        if (!ct.startsWith("application/x-www-form-urlencoded")) return r.json();
        Map<String, Object> m = new LinkedHashMap<>();
        for (String kv : new String(r.body, StandardCharsets.UTF_8).split("&")) {
            String[] p = kv.split("=", 2);
            if (p[0].isEmpty()) continue;
            m.put(java.net.URLDecoder.decode(p[0], StandardCharsets.UTF_8),
                    p.length > 1 ? java.net.URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    private RestApi.Resp token(RestApi.Req r) {
        Map<String, Object> b = form(r);
        String grant = str(b.get("grant_type"));
        Map<String, Object> user;
        if (grant.equals("refresh_token")) {
            String uid = refreshTokens.get(str(b.get("refresh_token")));
            user = uid == null ? null : s.get("users", uid);
            if (user == null) return denied("invalid_grant", "Unknown or invalid refresh token.");
        } else if (grant.equals("authorization_code")) {
            // Codes stay valid here until they are exchanged and have no expiry, while Auth0
            // authorization codes expire shortly after they are issued.
            Map<String, Object> c = codes.remove(str(b.get("code")));
            if (c == null || !str(c.get("redirectUri")).equals(str(b.get("redirect_uri")))
                    || !str(c.get("challenge")).equals(s256(str(b.get("code_verifier"))))) {
                return denied("invalid_grant", "Invalid authorization code or code verifier.");
            }
            user = s.get("users", c.get("userId"));
            b.put("scope", c.get("scope"));
            b.put("nonce", c.get("nonce"));
        } else if (grant.equals("password") || grant.endsWith("/password-realm")) {
            String realm = str(b.get("realm"));
            String expected = str(map(s.section("auth0")).get("connection"));
            // The realm is compared only when both it and the seeded connection are set, so any
            // realm passes when no connection is seeded; Auth0 rejects a realm that is not a
            // connection of the tenant.
            if (!realm.isEmpty() && !expected.isEmpty() && !realm.equals(expected)) return denied("invalid_request", "Unknown realm.");
            user = s.userByEmail(str(b.get("username")));
            if (user == null || !str(user.get("password")).equals(str(b.get("password")))) {
                return denied("invalid_grant", "Wrong email or password.");
            }
        } else {
            return RestApi.Resp.json(400, of("error", "unsupported_grant_type", "error_description", "Grant not supported by the stand-in"));
        }
        String access = "auth0-" + UUID.randomUUID();
        s.auth0Tokens.put(access, str(user.get("id")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("access_token", access);
        out.put("id_token", idToken(user, str(b.get("client_id")), b.get("nonce")));
        out.put("token_type", "Bearer");
        out.put("expires_in", 86400);
        out.put("scope", b.get("scope") == null ? "openid email profile" : b.get("scope"));
        if (str(b.get("scope")).contains("offline_access")) {
            String refresh = "refresh-" + UUID.randomUUID();
            refreshTokens.put(refresh, str(user.get("id")));
            out.put("refresh_token", refresh);
        }
        return RestApi.Resp.json(200, out);
    }

    /**
     * The browser's visit: signs in the login_hint's user, else the seeded user of the asked
     * connection, and redirects to redirect_uri with a one-time code bound to the PKCE challenge
     * and the state; with no such user, redirects with access_denied.
     */
    private RestApi.Resp authorize(RestApi.Req r) {
        // No client_id or redirect_uri is checked here, whereas Auth0 redirects only to a callback
        // URL registered for the client.
        String connection = str(r.q("connection"));
        Map<String, Object> user = r.q("login_hint") != null ? s.userByEmail(r.q("login_hint"))
                : s.where("users", u -> connection.equals(u.get("connection"))).stream().findFirst().orElse(null);
        String back;
        if (user == null || !connection.equals(user.get("connection")) || !"S256".equals(r.q("code_challenge_method"))) {
            back = "error=access_denied&error_description=" + URLEncoder.encode("No user of connection " + connection, StandardCharsets.UTF_8);
        } else {
            String code = UUID.randomUUID().toString();
            codes.put(code, of("userId", user.get("id"), "challenge", str(r.q("code_challenge")),
                    "redirectUri", str(r.q("redirect_uri")), "nonce", r.q("nonce"), "scope", r.q("scope")));
            back = "code=" + code;
        }
        if (r.q("state") != null) back += "&state=" + URLEncoder.encode(r.q("state"), StandardCharsets.UTF_8);
        RestApi.Resp resp = new RestApi.Resp(302, null, new byte[0]);
        resp.headers.put("Location", str(r.q("redirect_uri")) + (str(r.q("redirect_uri")).contains("?") ? "&" : "?") + back);
        return resp;
    }

    private static String s256(String verifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key that checks the ID tokens' signature. */
    private RestApi.Resp jwks() {
        RSAPublicKey key = (RSAPublicKey) signingKey.getPublic();
        return RestApi.Resp.json(200, of("keys", List.of(of("kty", "RSA", "use", "sig", "alg", "RS256", "kid", KEY_ID,
                "n", unsigned(key.getModulus()), "e", unsigned(key.getPublicExponent())))));
    }

    private static String unsigned(BigInteger v) {
        byte[] bytes = v.toByteArray();
        int skip = bytes[0] == 0 && bytes.length > 1 ? 1 : 0;
        return Base64.getUrlEncoder().withoutPadding().encodeToString(java.util.Arrays.copyOfRange(bytes, skip, bytes.length));
    }

    private static RestApi.Resp denied(String error, String description) {
        return RestApi.Resp.json(403, of("error", error, "error_description", description));
    }

    private RestApi.Resp userInfo(RestApi.Req r) {
        String auth = r.headers.getOrDefault("authorization", "");
        String token = auth.replaceFirst("(?i)^Bearer\\s+", "");
        Map<String, Object> user = s.get("users", s.auth0Tokens.get(token));
        if (user == null) return RestApi.Resp.json(401, of("error", "invalid_token", "error_description", "Unknown access token"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sub", "auth0|" + user.get("id"));
        out.put("email", user.get("email"));
        out.put("email_verified", bool(user.get("isVerified")));
        out.put("name", user.get("firstName") + " " + user.get("lastName"));
        out.put("given_name", user.get("firstName"));
        out.put("family_name", user.get("lastName"));
        out.put("nickname", user.get("firstName"));
        out.put("picture", str(user.get("photoUrl")));
        List<Map<String, Object>> orgs = new ArrayList<>();
        List<Map<String, Object>> given = list(user.get("organizations"));
        if (given.isEmpty()) {
            Map<String, Object> t = s.tenant();
            orgs.add(of("id", t.get("id"), "name", t.get("name"), "role", user.get("role"),
                    "isActive", bool(user.get("isActive")), "isVerified", bool(user.get("isVerified"))));
        } else {
            orgs.addAll(given);
        }
        out.put(METADATA_CLAIM, of("organizations", orgs));
        return RestApi.Resp.json(200, out);
    }

    private RestApi.Resp changePassword(RestApi.Req r) {
        Map<String, Object> b = form(r);
        // Neither connection nor client_id is read, so any seeded user with this email gets a
        // reset entry; Auth0 requires the connection and looks the email up in that database
        // connection only.
        Map<String, Object> user = s.userByEmail(str(b.get("email")));
        if (user != null) {
            list(user.computeIfAbsent("passwordResetRequests", k -> new ArrayList<>())).add(of("date", System.currentTimeMillis()));
        }
        // Auth0 answers the same whether or not the address is known.
        return new RestApi.Resp(200, "text/plain; charset=utf-8",
                "We've just sent you an email to reset your password.".getBytes(StandardCharsets.UTF_8));
    }

    private String idToken(Map<String, Object> user, String clientId, Object nonce) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        long now = System.currentTimeMillis() / 1000;
        String header = enc.encodeToString(("{\"alg\":\"RS256\",\"typ\":\"JWT\",\"kid\":\"" + KEY_ID + "\"}").getBytes(StandardCharsets.UTF_8));
        // These claims are set whatever scope was asked for, while Auth0 puts email and name into
        // the ID token only when the email and profile scopes ask for them.
        Map<String, Object> claims = of("iss", "https://" + domain + "/", "sub", "auth0|" + user.get("id"), "aud", clientId,
                "iat", now, "exp", now + 86400, "email", user.get("email"), "email_verified", bool(user.get("isVerified")),
                "name", user.get("firstName") + " " + user.get("lastName"));
        if (nonce != null) claims.put("nonce", nonce);
        String payload = enc.encodeToString(Store.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(signingKey.getPrivate());
            rsa.update((header + "." + payload).getBytes(StandardCharsets.US_ASCII));
            return header + "." + payload + "." + enc.encodeToString(rsa.sign());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
