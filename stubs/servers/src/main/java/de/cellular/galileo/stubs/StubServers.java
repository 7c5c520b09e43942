// Stand-in for every outside server the app names, on one HTTPS and one HTTP port; dispatches on the Host header.
package de.cellular.galileo.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import org.xxtea.XXTEA;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

/**
 * Answers requests on two loopback servers, one HTTPS and one HTTP, with data made up here rather
 * than taken from the real hosts. Each exchange is parsed into a Req, logged to LOG, and routed by
 * its Host header and path to a handler that builds a Res, which is then written back. Any
 * exception becomes a 500 carrying the exception's text. start loads the Content, Accounts,
 * Consents and Ads data before binding, and does nothing if the servers are already running; stop
 * frees the ports so start can run again.
 */
public final class StubServers {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.of("Europe/Berlin");
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern REL = Pattern.compile("@([+-]?\\d+)d([ T])(\\d\\d:\\d\\d)");
    /** Every request seen, as "METHOD host/path?query", for tests to inspect. */
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer http, https;
    private static ExecutorService pool;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub servers: https " + https.getAddress() + ", http " + http.getAddress());
    }

    /** Loads fresh data and binds -Dstub.https.port (443) and -Dstub.http.port (80) on the loopback address. */
    public static synchronized void start() throws Exception {
        if (https != null) return;
        // Algolia's hosts carry the app id ("YOUR_ALGOLIA_APP_ID-dsn.algolia.net"); the JDK's TLS server refuses such a
        // non-LDH SNI name. One certificate serves every host, so the server does without the client's SNI.
        System.setProperty("jdk.tls.server.disableExtensions", "server_name");
        Content.load();
        Accounts.load();
        Consents.load();
        Ads.load();
        InetAddress lo = InetAddress.getLoopbackAddress();
        HttpsServer s = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("stub.https.port", 443)), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https = s;
        http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("stub.http.port", 80)), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            t.setUncaughtExceptionHandler((th, e) -> e.printStackTrace());
            return t;
        });
        for (HttpServer x : List.of(https, http)) {
            x.createContext("/", StubServers::exchange);
            x.setExecutor(pool);
            x.start();
        }
    }

    public static synchronized void stop() {
        if (https == null) return;
        https.stop(0);
        http.stop(0);
        pool.shutdownNow();
        https = http = null;
    }

    static SSLContext sslContext() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = StubServers.class.getResourceAsStream("/stub-keystore.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
        c.init(kmf.getKeyManagers(), null, null);
        c.createSSLEngine(); // sets up the JDK's TLS tables now, before a test sandbox puts Conscrypt first
        return c;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req(ex);
            LOG.add(r.method + " " + r.host + ex.getRequestURI());
            res = route(r);
        } catch (Exception e) {
            res = text(500, "text/plain", String.valueOf(e));
        }
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", res.type);
        boolean empty = res.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, empty ? -1 : res.body.length);
        if (!empty) ex.getResponseBody().write(res.body);
        ex.close();
    }

    static Res route(Req r) throws Exception {
        String h = r.host;
        if (r.path.startsWith("/wp-content/uploads/")) return image(r);
        if (h.endsWith(".algolia.net") || h.endsWith(".algolianet.com")) return Content.algolia(r);
        if (h.equals("consent-query.example") && r.path.startsWith("/cmp/")) return Consents.cmp(r);
        if (h.equals("consent-query.example") && r.path.equals("/consent/inapp")) return Ads.consent(r);
        if (h.equals("ad.config.example") && r.path.startsWith("/global_js/AppConfig/AppSdk/")) return Ads.config(r);
        if (h.equals("ad.config.example") && r.path.startsWith("/vast/")) return Ads.vast(r);
        return switch (h) {
            case "content.mediasite.example", "app.news-portal.example", "app.newsportal.example", "app.videoportal.example" ->
                r.path.startsWith("/wp-json/") ? Content.wp(r, r.path.substring(9)) : page(r);
            case "disqus.com" -> Accounts.disqus(r);
            case "gamification-v23-ws.lvis.io", "monterosa-id-v23-public-api.lvis.io" -> Accounts.gamification(r);
            case "login.mediasite.example" -> Accounts.oidc(r);
            case "geo-service.example", "geo.service.example" -> json(200, obj("countrycode", System.getProperty("stub.country", "DE")));
            case "time.akamai.com" -> text(200, "text/plain", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            case "config.player.example", "dev.config.player.example", "player-config.example" -> playerConfig(r);
            case "media.player.example" -> media(r);
            case "ad.config.example", "consent-query.example", "collector.example", "beacon.example", "api.theadex.com",
                "ad.yieldlab.net", "player-feedback.example", "player-feedback.videoservice.example" -> text(200, "application/json", "{}");
            default -> page(r);
        };
    }

    static Res page(Req r) {
        Matcher m = Pattern.compile("/(legal|topic)/([\\w-]+)/?").matcher(r.path);
        if (!m.matches()) return html(200, r.host + r.path, "");
        JsonObject o = m.group(1).equals("legal") ? Content.bySlug("legal", m.group(2)) : Content.bySlug("topics", m.group(2));
        if (o == null) return html(404, "Seite nicht gefunden", "");
        return html(200, s(o, "title"), o.has("content") ? s(o, "content") : "<p>" + s(o, "description") + "</p>");
    }

    /**
     * A WordPress upload returns not the stored file but a solid-colour image. Its size comes from
     * a "-WxH." part of the name, with each side capped at 2048, or is 640x360 when the name has
     * none. Its colour comes from the hash of the name with the size and "-lazy" parts removed, so
     * every size of one upload has the same colour.
     */
    static Res image(Req r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        boolean png = name.endsWith(".png");
        if (!png && !name.matches(".+\\.jpe?g")) return text(404, "text/plain", "not found");
        Matcher m = Pattern.compile("-(\\d+)x(\\d+)\\.").matcher(name);
        boolean sized = m.find();
        int w = sized ? Math.min(2048, Integer.parseInt(m.group(1))) : 640, hgt = sized ? Math.min(2048, Integer.parseInt(m.group(2))) : 360;
        BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[w * hgt];
        Arrays.fill(px, name.replaceAll("-\\d+x\\d+|-lazy", "").hashCode() & 0x7f7f7f | 0x404040);
        img.setRGB(0, 0, w, hgt, px, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, png ? "png" : "jpeg", out);
        return new Res(200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    static final String PLAYER_CONFIG_KEY = "3543373833383336354337383634363635433738363633383236354337383330363435393543373833393335323435433738363533393543373833383332334635433738363633333344334235433738333836363335";

    static Res playerConfig(Req r) {
        Matcher m = Pattern.compile("(?:/native/config)?/([\\w.-]+)\\.json").matcher(r.path);
        JsonObject c = m.matches() ? Accounts.misc.getAsJsonObject("player").getAsJsonObject(m.group(1)) : null;
        if (c == null) return text(404, "text/plain", "unknown configuration");
        JsonObject o = c.deepCopy();
        o.addProperty("id", m.group(1));
        // Encrypted the way the app's config clients decrypt it, with the key string each of them holds.
        String key = r.host.equals("player-config.example") ? PLAYER_CONFIG_KEY : "<XXTEA_KEY_PLACEHOLDER>";
        return text(200, "text/plain", XXTEA.encryptToBase64String(o.toString(), key));
    }

    /**
     * GET /sources/{clip}.json: the clip's sources, with what the ad scheduler reads (marketing; a pre-roll for clips
     * of 90 s and more); GET /clips/{clip}.wav: a tone as the clip's stream; GET /ads/{roll}.wav: a two-second ad.
     */
    static Res media(Req r) {
        Matcher m = Pattern.compile("/(sources/(\\d+)\\.json|clips/(\\d+)\\.wav|ads/(preroll|midroll|postroll)\\.wav)").matcher(r.path);
        if (m.matches() && m.group(4) != null) return wav(r, 660, 2);
        JsonObject v = m.matches() ? Content.videoByClip(Long.parseLong(m.group(2) != null ? m.group(2) : m.group(3))) : null;
        if (v == null) return text(404, "text/plain", "unknown clip");
        int clip = i(v, "clip");
        if (m.group(2) != null)
            return json(200, obj("sources", list(obj("mimetype", "audio/wav", "url", "https://media.player.example/clips/" + clip + ".wav", "bitrate", 64000)),
                "somMarketing", obj("domain", "broadcast.example", "subdomain", s(v, "type"), "isLongPlay", s(v, "type").equals("episode")),
                "adRollOffsets", i(v, "duration") >= 90 ? list("start") : list()));
        return wav(r, 220 + clip % 440, Math.min(3, Math.max(1, i(v, "duration"))));
    }

    /** A WAV tone of [hz] for [seconds], from the requested byte on. */
    static Res wav(Req r, int hz, int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int k = 0; k < n; k++) b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * hz * k / rate)));
        Res res = new Res(200, "audio/wav", b.array());
        // Only the start of a "bytes=N-" range is read. The end of a range such as "bytes=0-99" is
        // ignored and the rest of the file is sent, whereas standard HTTP range handling stops at
        // the requested end. A suffix range like "bytes=-500" does not match at all, so it gets
        // the whole file with status 200.
        Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(r.headers.getFirst("Range")));
        if (range.find()) {
            int from = Math.min(res.body.length, Integer.parseInt(range.group(1)));
            res.headers.put("Content-Range", "bytes " + from + "-" + (res.body.length - 1) + "/" + res.body.length);
            res.body = Arrays.copyOfRange(res.body, from, res.body.length);
            res.status = 206;
        }
        res.headers.put("Accept-Ranges", "bytes");
        return res;
    }

    static final class Req {
        final String method, host, path, body, raw;
        final Headers headers;
        final Map<String, List<String>> q;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            host = String.valueOf(headers.getFirst("Host")).toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
            path = ex.getRequestURI().getPath();
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            raw = ex.getRequestURI().getRawQuery();
            q = query(raw);
            if (String.valueOf(headers.getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded"))
                query(body).forEach((k, v) -> q.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
        }

        String p(String k) {
            List<String> v = q.get(k);
            return v == null ? null : v.get(0);
        }

        List<String> all(String k) {
            return q.getOrDefault(k, List.of());
        }

        long l(String k, long d) {
            try {
                return Long.parseLong(p(k));
            } catch (RuntimeException e) {
                return d;
            }
        }
    }

    static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) for (String kv : raw.split("&")) {
            int e = kv.indexOf('=');
            String k = dec(e < 0 ? kv : kv.substring(0, e)), v = e < 0 ? "" : dec(kv.substring(e + 1));
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static final class Res {
        int status;
        final String type;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Res text(int status, String type, String s) {
        return new Res(status, type + "; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Res json(int status, JsonElement e) {
        return text(status, "application/json", GSON.toJson(e));
    }

    static Res html(int status, String title, String body) {
        return text(status, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
            + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            if (kv[k + 1] != null) o.add((String) kv[k], kv[k + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static JsonArray list(Object... items) {
        return list(Arrays.asList(items));
    }

    static JsonArray list(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) if (x != null) a.add(x instanceof JsonElement e ? e : GSON.toJsonTree(x));
        return a;
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** Reads data/{name}; strings like "@+2d 18:00" become dates relative to today ("yyyy-MM-dd HH:mm:00"). */
    static JsonObject read(String name) {
        try (InputStream in = StubServers.class.getResourceAsStream("/data/" + name)) {
            return resolve(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(resolve(x.getValue()));
        if (e.isJsonArray()) for (int k = 0; k < e.getAsJsonArray().size(); k++) e.getAsJsonArray().set(k, resolve(e.getAsJsonArray().get(k)));
        Matcher m = e.isJsonPrimitive() ? REL.matcher(e.getAsString()) : null;
        return m != null && m.matches()
            ? new JsonPrimitive(LocalDate.now(ZONE).plusDays(Long.parseLong(m.group(1))) + m.group(2) + m.group(3) + ":00") : e;
    }
}
