// Stand-in for the comment service (Disqus API 3.0), the gamification/ID service (leaderboards, login) and the OpenID Connect issuer.
package de.cellular.galileo.stubs;

import static de.cellular.galileo.stubs.StubServers.*;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.*;

final class Accounts {
    static final String ISSUER = "https://login.mediasite.example";
    static JsonObject misc, comments;
    static final List<JsonObject> posts = new ArrayList<>();
    static final AtomicLong nextPost = new AtomicLong();
    static final Map<String, JsonObject> grants = new ConcurrentHashMap<>();

    static void load() {
        misc = read("misc.json");
        comments = read("comments.json");
        synchronized (posts) {
            posts.clear();
            posts.addAll(objs(comments, "posts"));
            nextPost.set(posts.stream().mapToLong(p -> l(p, "id")).max().orElse(0) + 1);
        }
        grants.clear();
    }

    static Res disqus(Req r) {
        // Any api_key value that is present is accepted, and only a missing one gives code 5,
        // while the Disqus API also rejects keys it does not know.
        if (r.p("api_key") == null) return json(400, obj("code", 5, "response", "Invalid API key"));
        JsonObject th = objs(comments, "threads").stream().filter(t -> s(t, "id").equals(r.p("thread"))).findFirst().orElse(null);
        String p = r.path;
        if (p.equals("/api/3.0/posts/report.json") && r.method.equals("POST")) {
            JsonObject post = post(r.l("post", -1));
            if (post == null) return disqusError("Invalid argument, 'post': Unable to find post");
            post.addProperty("flagged", true);
            return json(200, obj("code", 0, "response", obj("id", l(post, "id"))));
        }
        if (th == null && p.matches("/api/3\\.0/(posts/list|posts/create|threads/details)\\.json"))
            return disqusError("Invalid argument, 'thread': Unable to find thread '" + r.p("thread") + "'");
        switch (p) {
            case "/api/3.0/threads/details.json":
                return json(200, obj("code", 0, "response", obj("id", s(th, "id"), "title", s(th, "title"), "isClosed", b(th, "closed"),
                    "validateAllPosts", b(th, "validate"), "posts", count(l(th, "id")))));
            case "/api/3.0/posts/list.json":
                return listPosts(r, l(th, "id"));
            case "/api/3.0/posts/create.json":
                if (!r.method.equals("POST")) break;
                String msg = r.p("message"), name = r.p("author_name"), mail = r.p("author_email");
                long parent = r.l("parent", 0);
                if (b(th, "closed")) return disqusError("This thread is closed.");
                if (msg == null || msg.isBlank() || name == null || mail == null) return disqusError("Invalid argument, 'message', 'author_name' and 'author_email' are required");
                if (parent > 0 && (post(parent) == null || l(post(parent), "thread") != l(th, "id"))) return disqusError("Invalid argument, 'parent': Unable to find post");
                JsonObject post = obj("id", nextPost.getAndIncrement(), "thread", l(th, "id"), "parent", parent > 0 ? parent : null, "author", name,
                    "message", msg, "created", LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).toString(), "approved", !b(th, "validate"));
                synchronized (posts) {
                    posts.add(post);
                }
                return json(200, obj("code", 0, "response", postJson(post)));
            default:
        }
        return json(404, obj("code", 1, "response", "Endpoint resource not valid."));
    }

    static Res disqusError(String message) {
        return json(400, obj("code", 2, "response", message));
    }

    static JsonObject post(long id) {
        synchronized (posts) {
            return posts.stream().filter(p -> l(p, "id") == id).findFirst().orElse(null);
        }
    }

    static List<JsonObject> posts(long thread) {
        synchronized (posts) {
            return posts.stream().filter(p -> l(p, "thread") == thread).toList();
        }
    }

    static int count(long thread) {
        return (int) posts(thread).stream().filter(p -> b(p, "approved")).count();
    }

    static JsonObject postJson(JsonObject p) {
        long id = l(p, "id");
        return obj("id", id, "thread", l(p, "thread"), "message", "<p>" + s(p, "message").replace("<", "&lt;") + "</p>", "raw_message", s(p, "message"),
            "author", obj("name", s(p, "author")), "parent", p.get("parent"), "createdAt", s(p, "created"),
            "hasChildren", posts(l(p, "thread")).stream().anyMatch(x -> l(x, "parent") == id), "isApproved", b(p, "approved"), "isFlagged", b(p, "flagged"));
    }

    static Res listPosts(Req r, long thread) {
        long parent = r.l("parent_post", 0);
        List<String> include = r.all("include").isEmpty() ? List.of("approved") : r.all("include");
        List<JsonObject> sel = posts(thread).stream().filter(p -> l(p, "parent") == parent && include.contains(b(p, "approved") ? "approved" : "unapproved"))
            .sorted(Comparator.comparing((JsonObject p) -> s(p, "created")).reversed()).toList();
        int limit = (int) Math.max(1, Math.min(100, r.l("limit", 25)));
        int off = Math.min(sel.size(), r.p("cursor") == null ? 0 : Integer.parseInt(r.p("cursor").split(":")[0]));
        boolean more = off + limit < sel.size();
        return json(200, obj("cursor", obj("prev", off > 0 ? Math.max(0, off - limit) + ":0:0" : null, "hasPrev", off > 0,
            "next", more ? off + limit + ":0:0" : null, "hasNext", more, "more", more, "total", sel.size(), "id", off + ":0:0"),
            "code", 0, "response", list(sel.subList(off, Math.min(sel.size(), off + limit)).stream().map(Accounts::postJson).toList())));
    }

    static Res gamification(Req r) {
        JsonObject projects = misc.getAsJsonObject("projects");
        if (r.path.equals("/v1/user/login") && r.method.equals("PUT")) {
            JsonObject in = JsonParser.parseString(r.body).getAsJsonObject(), data = in.getAsJsonObject("data");
            JsonObject users = s(in, "projectId") == null ? null : projects.getAsJsonObject(s(in, "projectId"));
            if (users == null || data == null || s(data, "externalId") == null) return json(400, obj("message", "Invalid login request", "result", 400));
            // The app sends a known user's id as the name-based UUID of its sub; that user keeps the "mid-<sub>" entry.
            String user = "mid-" + objs(misc, "users").stream().map(u -> s(u, "sub"))
                .filter(sub -> UUID.nameUUIDFromBytes(sub.getBytes(StandardCharsets.UTF_8)).toString().equals(s(data, "externalId"))).findFirst().orElse(s(data, "externalId"));
            if (!users.has(user)) users.add(user, obj("score", 0, "events", obj()));
            return json(200, obj("data", obj("userId", user), "message", "OK", "result", 200));
        }
        Matcher m = Pattern.compile("/projects/([^/]+)(?:/events/([^/]+))?/leaderboards/overall(?:/users/([^/]+))?").matcher(r.path);
        JsonObject users = m.matches() ? projects.getAsJsonObject(m.group(1)) : null;
        if (users == null || !r.method.equals("GET")) return json(404, obj("message", "Not found"));
        String event = m.group(2), user = m.group(3);
        Map<String, Integer> scores = new ConcurrentHashMap<>();
        for (Map.Entry<String, JsonElement> u : users.entrySet()) {
            JsonObject o = u.getValue().getAsJsonObject();
            JsonElement sc = event == null ? o.get("score") : o.getAsJsonObject("events").get(event);
            if (sc != null) scores.put(u.getKey(), sc.getAsInt());
        }
        if (user == null) return json(200, obj("totalCount", scores.size()));
        Integer mine = scores.get(user);
        if (mine == null) return json(404, obj("message", "User not found in leaderboard"));
        return json(200, obj("data", obj("rank", 1 + scores.values().stream().filter(x -> x > mine).count(), "score", mine)));
    }

    /** OpenID Connect issuer; /authorize signs in the user named by login_hint or -Dstub.user (default: the first user). */

    static Res oidc(Req r) {
        switch (r.path) {
            case "/.well-known/openid-configuration":
                return json(200, obj("issuer", ISSUER, "authorization_endpoint", ISSUER + "/authorize", "token_endpoint", ISSUER + "/token",
                    "userinfo_endpoint", ISSUER + "/userinfo", "revocation_endpoint", ISSUER + "/revoke", "end_session_endpoint", ISSUER + "/endsession",
                    "jwks_uri", ISSUER + "/jwks", "response_types_supported", list("code"), "subject_types_supported", list("public"),
                    "id_token_signing_alg_values_supported", list("none"), "scopes_supported", list("openid", "profile", "email", "offline_access"),
                    "grant_types_supported", list("authorization_code", "refresh_token"), "code_challenge_methods_supported", list("S256", "plain")));
            case "/jwks":
                return json(200, obj("keys", list()));
            case "/authorize": {
                String redirect = r.p("redirect_uri"), hint = r.p("login_hint");
                // The user is signed in from login_hint or the system property alone, with no
                // login page or password. Neither redirect_uri, response_type nor a PKCE
                // code_challenge is checked or stored, where an OAuth server matches the redirect
                // against the client's registration.
                JsonObject user = user(hint != null ? hint : System.getProperty("stub.user"));
                if (redirect == null || r.p("client_id") == null || user == null) return html(400, "Anmeldung nicht möglich", "");
                String code = UUID.randomUUID().toString();
                grants.put(code, obj("kind", "code", "user", user, "nonce", r.p("nonce"), "client", r.p("client_id")));
                return redirect(redirect, "code=" + code + (r.p("state") != null ? "&state=" + enc(r.p("state")) : ""));
            }
            case "/token": {
                boolean byCode = "authorization_code".equals(r.p("grant_type"));
                // No PKCE code_verifier, redirect_uri or client credential is compared with the
                // grant, though the OAuth standards have a server check these for an authorization
                // code. Codes and tokens here never expire, though expires_in says 3600 seconds.
                JsonObject g = grants.remove(String.valueOf(r.p(byCode ? "code" : "refresh_token")));
                if (g == null || !s(g, "kind").equals(byCode ? "code" : "refresh")) return json(400, obj("error", "invalid_grant"));
                JsonObject user = g.getAsJsonObject("user");
                String client = g.has("client") ? s(g, "client") : r.p("client_id"), access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
                grants.put(access, obj("kind", "access", "user", user));
                grants.put(refresh, obj("kind", "refresh", "user", user, "client", client));
                long now = Instant.now().getEpochSecond();
                // The ID token is unsigned (alg none, empty signature part) and /jwks lists no
                // keys, where an OpenID Connect issuer signs ID tokens and publishes the keys that
                // verify them.
                String idToken = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(GSON.toJson(obj("iss", ISSUER, "sub", s(user, "sub"), "aud", client,
                    "exp", now + 3600, "iat", now, "nonce", s(g, "nonce"), "email", s(user, "email"), "nickname", s(user, "nickname")))) + ".";
                return json(200, obj("access_token", access, "token_type", "Bearer", "expires_in", 3600, "refresh_token", refresh,
                    "id_token", idToken, "scope", "openid profile email offline_access"));
            }
            case "/userinfo": {
                String auth = String.valueOf(r.headers.getFirst("Authorization"));
                JsonObject g = auth.startsWith("Bearer ") ? grants.get(auth.substring(7)) : null;
                if (g == null || !"access".equals(s(g, "kind"))) {
                    Res res = json(401, obj("error", "invalid_token"));
                    res.headers.put("WWW-Authenticate", "Bearer error=\"invalid_token\"");
                    return res;
                }
                // The whole stored user record is returned whatever scopes were granted, where
                // OpenID Connect ties the userinfo claims to the requested scopes.
                return json(200, g.getAsJsonObject("user"));
            }
            case "/revoke":
                if (r.p("token") != null) grants.remove(r.p("token"));
                return new Res(200, "text/plain", new byte[0]);
            case "/endsession": {
                // The hint's payload is decoded with no signature check, and every grant of that
                // sub is dropped, for all clients. The target is not matched with a registered
                // post-logout URI, as OpenID Connect logout requires, and a plain redirect_uri is
                // accepted too.
                String[] hint = String.valueOf(r.p("id_token_hint")).split("\\.");
                if (hint.length > 1) {
                    String sub = s(JsonParser.parseString(new String(Base64.getUrlDecoder().decode(hint[1]), StandardCharsets.UTF_8)).getAsJsonObject(), "sub");
                    grants.values().removeIf(g -> sub != null && sub.equals(s(g.getAsJsonObject("user"), "sub")));
                }
                String back = r.p("post_logout_redirect_uri") != null ? r.p("post_logout_redirect_uri") : r.p("redirect_uri");
                return back == null ? html(200, "Abgemeldet", "") : redirect(back, r.p("state") != null ? "state=" + enc(r.p("state")) : "");
            }
            default:
                return html(404, "Seite nicht gefunden", "");
        }
    }

    static JsonObject user(String name) {
        return objs(misc, "users").stream().filter(u -> name == null || name.equals(s(u, "username")) || name.equals(s(u, "email")) || name.equals(s(u, "sub")))
            .findFirst().orElse(null);
    }

    static Res redirect(String to, String params) {
        Res res = new Res(302, "text/plain", new byte[0]);
        res.headers.put("Location", params.isEmpty() ? to : to + (to.contains("?") ? "&" : "?") + params);
        return res;
    }

    static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
