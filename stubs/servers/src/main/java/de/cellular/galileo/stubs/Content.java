// Stand-in for the WordPress content API (topics, videos, likes, events, challenges, EPG, legal pages, notices, versions) and the search index built from the same posts.
package de.cellular.galileo.stubs;

import static de.cellular.galileo.stubs.StubServers.*;

import com.google.gson.*;
import java.time.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.*;

final class Content {
    static final String UP = "https://content.mediasite.example/wp-content/uploads/", WEB = "https://www.topics-portal.example";
    static final Map<String, Integer> TYP = Map.of("clip", 115, "episode", 116, "exclusive", 42650);
    static final Map<Long, Integer> likes = new ConcurrentHashMap<>();
    static JsonObject data, events;

    static void load() {
        data = read("content.json");
        events = read("events.json");
        likes.clear();
        for (JsonObject t : objs(data, "topics")) likes.put(l(t, "id"), i(t, "likes"));
    }

    static Res wp(Req r, String p) {
        Matcher m = Pattern.compile("(?:wp/v2/video|post_likes/v2/likes)/(\\d+)").matcher(p);
        long id = m.matches() ? Long.parseLong(m.group(1)) : -1;
        if (p.startsWith("post_likes/v2/likes/") && id >= 0) return like(r, id);
        if (!r.method.equals("GET")) return noRoute();
        switch (p.replaceAll("/$", "")) {
            case "topic_content/v6/topics", "topic_content/v7/topics": return feed(r);
            case "topic_content/v5/topic": return found(find("topics", r), t -> topic(t, true));
            case "topic_content/v1/category-menu": return json(200, categories(!"false".equals(r.p("show_voting"))));
            case "wp/v2/video": return videos(r);
            case "v4/video/recommendations": return json(200, recommendations(r.l("clipId", -1)));
            case "v4/video/mediathek": return json(200, mediathek());
            case "v4/challenge": return found(find("challenges", r), Content::challenge);
            case "event_content/v5/events": return json(200, obj("config", events.get("config"), "events", list(objs(events, "events").stream().map(Content::event).toList())));
            case "event_content/v5/event": return found(find("events", r), Content::eventDetails);
            case "v4/epg": return json(200, epg());
            case "v4/overlay_notifications/app": return json(200, notifications());
            case "v4/supported_versions/android": return json(200, versions());
            case "wp/v2/p7s1_legal": return json(200, legal(r.p("filter[p7s1_legal_visibility]"), "true".equals(r.p("lite"))));
        }
        if (p.startsWith("wp/v2/video/") && id >= 0) return found(video(new JsonPrimitive(id)), Content::videoJson);
        return noRoute();
    }

    interface Shape {
        JsonElement of(JsonObject o);
    }

    static Res found(JsonObject o, Shape shape) {
        return o == null ? wpError(404, "rest_post_invalid_id", "Ungültige Beitrags-ID.") : json(200, shape.of(o));
    }

    static Res noRoute() {
        return wpError(404, "rest_no_route", "Keine Route gefunden, die der URL und der Request-Methode entspricht.");
    }

    static Res wpError(int status, String code, String message) {
        return json(status, obj("code", code, "message", message, "data", obj("status", status)));
    }

    static JsonObject find(String kind, Req r) {
        String id = r.p("id"), slug = r.p("slug");
        for (JsonObject o : objs(kind.equals("topics") ? data : events, kind))
            if (id != null ? id.equals(s(o, "id")) : slug != null && slug.equals(s(o, "slug"))) return o;
        return null;
    }

    static JsonObject first(String kind, Predicate<JsonObject> p) {
        return objs(data, kind).stream().filter(p).findFirst().orElse(null);
    }

    static JsonObject bySlug(String kind, String slug) {
        return first(kind, o -> slug.equals(s(o, "slug")));
    }

    static JsonObject topicById(long id) {
        return first("topics", t -> l(t, "id") == id);
    }

    static JsonObject video(JsonElement id) {
        return id == null ? null : first("videos", v -> l(v, "id") == id.getAsLong());
    }

    static JsonObject videoByClip(long clip) {
        return first("videos", v -> l(v, "clip") == clip);
    }

    static List<JsonObject> topics() {
        List<JsonObject> t = objs(data, "topics");
        t.sort(Comparator.comparing((JsonObject o) -> s(o, "date")).reversed());
        return t;
    }

    record Page(int page, int pages, int from, int to) {
    }

    static Page page(Req r, int total, int perDefault) {
        // The stub clamps per_page into 1..100 and a page below 1 up to 1. The WordPress REST API
        // does not clamp: it answers 400 rest_invalid_param for a per_page outside 1..100 or a
        // page below 1. Only a page past the last one gets the WordPress-style
        // rest_post_invalid_page_number error here.
        int per = (int) Math.max(1, Math.min(100, r.l("per_page", perDefault))), page = (int) Math.max(1, r.l("page", 1));
        int pages = (total + per - 1) / per, from = Math.min(total, (page - 1) * per);
        return page > Math.max(1, pages) ? null : new Page(page, pages, from, Math.min(total, from + per));
    }

    static Res invalidPage() {
        return wpError(400, "rest_post_invalid_page_number", "Die angefragte Seitenzahl ist größer als die Anzahl der verfügbaren Seiten.");
    }

    static Res feed(Req r) {
        String tag = r.p("tag"), cat = r.p("galileo_topic_cat_slug");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : topics())
            if ((tag == null || has(t.getAsJsonArray("tags"), tag)) && (cat == null || cat.equals(s(t, "cat")))
                && !("true".equals(r.p("excludeHighlight")) && b(t, "special"))) items.add(topic(t, false));
        if (tag == null && cat == null) for (JsonObject po : objs(data, "posters")) {
            JsonObject o = obj("teaserType", "poster", "image", thumbs("poster-" + l(po, "id"), null));
            for (String k : List.of("id", "title", "description", "subtitle", "label", "subType", "appLink")) o.add(k, po.get(k));
            items.add(Math.min(i(po, "position"), items.size()), o);
        }
        Page pg = page(r, items.size(), 10);
        if (pg == null) return invalidPage();
        JsonObject t = tag == null ? null : bySlug("tags", tag);
        return json(200, obj("topics", list(items.subList(pg.from(), pg.to())), "current_page", pg.page(), "total_posts", items.size(),
            "total_pages", pg.pages(), "categories", withHome(categories(true)), "tag", t == null ? null : tagRef(t)));
    }

    static JsonObject topic(JsonObject t, boolean full) {
        long id = l(t, "id");
        String slug = s(t, "slug"), title = s(t, "title");
        JsonObject v = video(t.get("video"));
        List<JsonObject> rel = objs(data, "videos").stream().filter(x -> l(x, "topic") == id).toList();
        JsonObject o = obj("id", id, "type", "topic", "teaserType", "topic", "title", title, "slug", slug, "description", s(t, "description"),
            "date", s(t, "date"), "link", WEB + "/topic/" + slug, "status", "publish", "likes", likes.get(id), "special", b(t, "special"),
            "special_order", i(t, "special_order"), "author", s(t, "author"), "authorTitle", s(t, "authorTitle"),
            "relatedVideosCount", rel.size(), "readingTime", Math.max(1, words(boxes(t)) / 200),
            "topicCategory", list(catRef(bySlug("categories", s(t, "cat")))), "topicThumbnails", thumbs("topic-" + id, s(t, "copyright")),
            "relatedVideo", v == null ? null : relatedVideo(v), "videoThumbnails", v == null ? null : thumbs("video-" + l(v, "id"), null),
            "commentsDetails", thread(t), "tags", list(t.has("tags") ? t.getAsJsonArray("tags").asList().stream().map(x -> tagRef(bySlug("tags", x.getAsString()))).toList() : List.of()));
        if (full) {
            o.add("nextTopics", nextTopics(id));
            o.add("acf", obj("contentBoxes", boxes(t), "topicKeywords", obj("topic_keywords_singular", "Thema", "topic_keywords_plural", "Themen"),
                "relatedVideos", rel.isEmpty() ? null : obj("heading", "Videos zum Thema", "items", list(rel.stream().map(x -> obj("ID", l(x, "id"),
                    "postTitle", s(x, "title"), "postContent", s(x, "content"), "postImgUrl", thumbs("video-" + l(x, "id"), null),
                    "duration", i(x, "duration"), "fsk", x.get("fsk"))).toList()))));
        }
        return o;
    }

    static JsonObject thumbs(String file, String copyright) {
        return obj("actual", UP + file + ".jpg", "placeholder", UP + file + "-lazy.jpg", "copyrightText", copyright, "copyrightLink", null);
    }

    static JsonObject thread(JsonObject o) {
        return o.has("thread") ? obj("threadTitle", s(o, "title"), "threadId", l(o, "thread")) : null;
    }

    static JsonObject catRef(JsonObject c) {
        return c == null ? null : obj("id", l(c, "id"), "name", s(c, "name"), "slug", s(c, "slug"));
    }

    static JsonObject tagRef(JsonObject t) {
        return t == null ? null : obj("name", s(t, "name"), "description", s(t, "description"), "slug", s(t, "slug"));
    }

    static JsonObject relatedVideo(JsonObject v) {
        return obj("id", l(v, "id"), "title", s(v, "title"), "slug", s(v, "slug"), "status", "publish", "duration", i(v, "duration"),
            "ratio", s(v, "ratio"), "clipIds", obj("main", i(v, "clip"), "teaser", i(v, "clip")), "fsk", v.get("fsk"));
    }

    static JsonArray nextTopics(long id) {
        List<JsonObject> all = topics();
        int at = Math.max(0, all.indexOf(topicById(id)));
        JsonArray a = new JsonArray();
        for (int k = 1; k <= Math.min(3, all.size() - 1); k++) {
            JsonObject t = all.get((at + k) % all.size()), v = video(t.get("video"));
            a.add(obj("id", l(t, "id"), "link", WEB + "/topic/" + s(t, "slug"), "title", s(t, "title"), "likeAmount", likes.get(l(t, "id")),
                "categories", list(catRef(bySlug("categories", s(t, "cat")))), "featuredImage", thumbs("topic-" + l(t, "id"), s(t, "copyright")),
                "teaserClipId", v == null ? null : i(v, "clip"), "fsk", v == null ? null : v.get("fsk")));
        }
        return a;
    }

    static JsonArray boxes(JsonObject t) {
        if (!t.has("boxes")) return list(obj("variant", "html", "variant_list_html", "<p>" + s(t, "description") + "</p>"));
        JsonArray a = new JsonArray();
        for (JsonObject b : objs(t, "boxes")) {
            JsonObject o = b.deepCopy(), v = video(o.remove("video"));
            if (v != null) o.add("variant_single_video", obj("clipID", i(v, "clip"), "date", s(v, "date"), "dateModified", s(v, "date"),
                "duration", i(v, "duration"), "ID", l(v, "id"), "postContent", s(v, "content"), "postImgUrl", thumbs("video-" + l(v, "id"), null),
                "postSlug", s(v, "slug"), "postStatus", "publish", "postTitle", s(v, "title"), "somMarketing", obj("enabled", true),
                "link", "https://www.tvshow.example/video/" + s(v, "slug"), "fsk", v.get("fsk")));
            if (o.has("image")) o.add("variant_img_img", image(o.remove("image").getAsJsonObject()));
            if (o.has("images")) o.add("variant_img_gallery", list(objs(o, "images").stream().map(Content::image).toList()));
            if (o.has("voting") && o.getAsJsonObject("voting").has("image"))
                o.getAsJsonObject("voting").add("cb_votingTeaserImg", image(o.getAsJsonObject("voting").remove("image").getAsJsonObject()));
            o.remove("images");
            a.add(o);
        }
        return a;
    }

    static JsonObject image(JsonObject im) {
        String f = s(im, "file");
        int id = Math.abs(f.hashCode() % 100000);
        JsonObject sz = new JsonObject();
        String[] names = {"thumbnail", "medium", "medium_large", "large"};
        int[] widths = {150, 300, 768, 1024};
        for (int k = 0; k < 4; k++) {
            sz.addProperty(names[k], UP + f + "-" + widths[k] + "x" + widths[k] * 9 / 16 + ".jpg");
            sz.addProperty(names[k] + "-width", widths[k]);
            sz.addProperty(names[k] + (k == 3 ? "-heigh" : "-height"), widths[k] * 9 / 16);
        }
        return obj("ID", id, "id", id, "title", s(im, "title"), "description", s(im, "description"), "sizes", sz, "copyrightText", s(im, "copyright"));
    }

    static int words(JsonElement e) {
        if (e.isJsonPrimitive()) return e.getAsString().replaceAll("<[^>]+>", " ").trim().split("\\s+").length;
        int n = 0;
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray().asList() : e.isJsonObject() ? e.getAsJsonObject().asMap().values() : List.<JsonElement>of()) n += words(x);
        return n;
    }

    static boolean has(JsonArray a, String v) {
        return a != null && a.contains(new JsonPrimitive(v));
    }

    static JsonArray categories(boolean voting) {
        JsonArray a = new JsonArray();
        for (JsonObject c : objs(data, "categories")) {
            if (!voting && b(c, "voting")) continue;
            String slug = s(c, "slug");
            JsonObject t = topics().stream().filter(x -> slug.equals(s(x, "cat"))).min(Comparator.comparing(x -> !b(x, "special"))).orElse(null);
            JsonObject v = t == null ? null : video(t.get("video"));
            a.add(obj("id", l(c, "id"), "name", s(c, "name"), "slug", slug, "link", WEB + "/kategorie/" + slug, "description", s(c, "description"),
                "customHeadline", s(c, "headline"), "linkedTopic", t == null ? null : obj("id", l(t, "id"), "title", s(t, "title"),
                    "link", WEB + "/topic/" + s(t, "slug"), "slug", s(t, "slug"),
                    "linkedTeaserVideo", v == null ? null : obj("id", l(v, "id"), "clipId", i(v, "clip"), "fsk", v.get("fsk"))),
                "images", obj("mobile", thumbs("kategorie-" + slug, null))));
        }
        return a;
    }

    /** The feed's category bar starts with the home entry (no id, no name): all topics, with the newest special topic as highlight. */
    static JsonArray withHome(JsonArray cats) {
        JsonObject t = topics().stream().filter(x -> b(x, "special")).findFirst().orElse(null), v = t == null ? null : video(t.get("video"));
        JsonArray a = list(obj("id", null, "name", null, "slug", null, "link", WEB, "description", "", "customHeadline", "",
            "linkedTopic", t == null ? null : obj("id", l(t, "id"), "title", s(t, "title"), "link", WEB + "/topic/" + s(t, "slug"), "slug", s(t, "slug"),
                "linkedTeaserVideo", v == null ? null : obj("id", l(v, "id"), "clipId", i(v, "clip"), "fsk", v.get("fsk"))),
            "images", obj("mobile", thumbs("kategorie-home", null))));
        a.addAll(cats);
        return a;
    }

    static Res like(Req r, long id) {
        JsonObject t = topicById(id);
        if (t == null) return found(null, null);
        switch (r.method) {
            case "POST" -> likes.merge(id, 1, Integer::sum);
            case "PUT" -> likes.compute(id, (k, n) -> Math.max(0, n - 1));
            case "GET" -> {
            }
            default -> {
                return noRoute();
            }
        }
        return json(200, obj("updated_field", !r.method.equals("GET"), "like_amount", likes.get(id), "post_meta", obj("id", id, "title", s(t, "title"), "post_type", "p7s1_topic")));
    }

    static JsonObject videoJson(JsonObject v) {
        long id = l(v, "id");
        int sec = i(v, "duration");
        JsonObject tp = topicById(l(v, "topic"));
        return obj("id", id, "slug", s(v, "slug"), "clip_id", i(v, "clip"), "stripped", obj("title", s(v, "title"), "content", s(v, "content")),
            "better_featured_image", obj("media_details", obj("sizes", obj("medium", obj("url", UP + "video-" + id + "-300x169.jpg"))),
                "source_url", UP + "video-" + id + ".jpg"),
            "content_type", "episode".equals(s(v, "type")) ? "full" : "short", "duration", sec * 1000,
            "galileoVideoType", obj("slug", "episode".equals(s(v, "type")) ? "episode" : "clip"), "galileo_video_typ", list(TYP.get(s(v, "type"))),
            "link", "https://www.tvshow.example/video/" + s(v, "slug"), "ratio", s(v, "ratio"),
            "acf", obj("fsk", v.get("fsk"), "duration", sec, "clip-ID", String.valueOf(i(v, "clip")), "ratio", s(v, "ratio")),
            "topicPage", tp == null ? null : obj("id", l(tp, "id"), "title", s(tp, "title"), "category", s(bySlug("categories", s(tp, "cat")), "name"),
                "slug", s(tp, "slug"), "description", s(tp, "description"), "attachment", UP + "topic-" + l(tp, "id") + ".jpg"));
    }

    static Res videos(Req r) {
        String slug = r.p("slug"), typ = r.p("galileo_video_typ");
        boolean top = "true".equals(r.p("top-videos"));
        List<JsonObject> out = objs(data, "videos").stream().filter(v -> (slug == null || slug.equals(s(v, "slug")))
            && (typ == null || typ.equals(String.valueOf(TYP.get(s(v, "type"))))) && (!top || b(v, "top"))).toList();
        Page pg = page(r, out.size(), 10);
        if (pg == null) return invalidPage();
        Res res = json(200, list(out.subList(pg.from(), pg.to()).stream().map(Content::videoJson).toList()));
        res.headers.put("X-WP-Total", String.valueOf(out.size()));
        res.headers.put("X-WP-TotalPages", String.valueOf(pg.pages()));
        return res;
    }

    static JsonArray recommendations(long clip) {
        JsonObject v = videoByClip(clip);
        if (v == null) return new JsonArray();
        return list(objs(data, "videos").stream().filter(x -> x != v)
            .sorted(Comparator.comparing((JsonObject x) -> l(x, "topic") != l(v, "topic")).thenComparing(x -> !s(x, "type").equals(s(v, "type"))))
            .limit(6).map(Content::videoJson).toList());
    }

    static JsonArray mediathek() {
        String[][] lanes = {{"topVideos", "top"}, {"episode", "episode"}, {"clip", "clip"}, {"themenvideo", "exclusive"}};
        JsonArray a = new JsonArray();
        for (int k = 0; k < lanes.length; k++) {
            String want = lanes[k][1];
            Predicate<JsonObject> in = v -> want.equals("top") ? b(v, "top") : want.equals(s(v, "type"));
            a.add(obj("id", k + 1, "slug", lanes[k][0], "data", list(objs(data, "videos").stream().filter(in).limit(10).map(Content::videoJson).toList())));
        }
        return a;
    }

    static JsonObject event(JsonObject e) {
        return obj("challenge", e.get("challenge"), "challengeProjectId", s(e, "project"), "endDate", s(e, "end"), "externalEventId", s(e, "external"),
            "format", s(e, "format"), "id", l(e, "id"), "points", i(e, "points"), "startDate", s(e, "start"), "title", s(e, "title"), "type", s(e, "type"));
    }

    static JsonObject format(String f) {
        return events.getAsJsonObject("config").getAsJsonObject("formats").getAsJsonObject(f);
    }

    static String typeLabel(String t) {
        return s(events.getAsJsonObject("config").getAsJsonObject("types"), t);
    }

    static JsonObject eventDetails(JsonObject e) {
        JsonObject o = event(e);
        long id = l(e, "id");
        for (String k : List.of("description", "quiz_id", "quiz_voting_button", "voting_link")) o.add(k, e.get(k));
        o.add("commentsDetails", thread(e));
        o.add("contentBoxes", boxes(e));
        o.add("cta_states", e.get("cta"));
        o.add("eventThumbnails", obj("actual", UP + "event-" + id + ".jpg", "placeholder", UP + "event-" + id + "-lazy.jpg",
            "copyrightText", Objects.requireNonNullElse(s(e, "copyright"), ""), "alt", s(e, "title")));
        o.add("format_config", format(s(e, "format")));
        o.add("nextTopics", nextTopics(-1));
        o.addProperty("typeLabel", typeLabel(s(e, "type")));
        o.addProperty("share_link", "https://www.broadcast.example/event/" + id);
        return o;
    }

    static JsonObject challenge(JsonObject c) {
        String slug = s(c, "slug"), link = "https://www.broadcast.example/challenges/" + slug;
        JsonArray evs = new JsonArray();
        for (JsonObject e : objs(events, "events"))
            if (l(e, "challenge") == l(c, "id")) evs.add(obj("endDate", s(e, "end"), "format", s(e, "format"), "format_config", format(s(e, "format")),
                "id", l(e, "id"), "points", i(e, "points"), "startDate", s(e, "start"), "title", s(e, "title"), "type", s(e, "type"),
                "typeLabel", typeLabel(s(e, "type")), "projectId", s(e, "project"), "externalEventId", s(e, "external")));
        JsonObject v = video(c.get("video"));
        return obj("id", l(c, "id"), "challenge_events", evs, "challenge_points", i(c, "points"), "commentsDetails", thread(c),
            "contentBoxes", boxes(c), "description", s(c, "description"), "endDate", s(c, "end"), "link", link, "projectId", s(c, "project"),
            "relatedVideo", v == null ? null : relatedVideo(v), "slug", slug, "startDate", s(c, "start"),
            "thumbnails", thumbs("challenge-" + l(c, "id"), null), "title", s(c, "title"), "leaderboard_link", link + "/rangliste");
    }

    static JsonObject epg() {
        long now = Instant.now().getEpochSecond();
        JsonArray a = new JsonArray();
        JsonObject latest = null;
        for (JsonObject p : objs(data, "epg")) {
            long start = LocalDateTime.parse(s(p, "at"), DT).atZone(ZONE).toEpochSecond();
            JsonObject v = video(p.get("video"));
            JsonObject o = obj("id", "epg-" + start, "title", s(p, "title"), "description", s(p, "description"), "startTime", start,
                "endTime", start + 60L * i(p, "min"), "rerun", b(p, "rerun"),
                "tvShow", obj("id", s(p, "show").toLowerCase(Locale.ROOT).replace(' ', '-'), "titles", obj("default", s(p, "show"))),
                "video", v == null ? null : obj("id", s(v, "id"), "slug", s(v, "slug"), "title", s(v, "title"), "videoId", l(v, "id")));
            a.add(o);
            if (start <= now) latest = o;
        }
        return obj("data", a, "latest", latest);
    }

    static JsonArray notifications() {
        JsonArray a = new JsonArray();
        for (JsonObject n : objs(data, "notifications")) {
            if (LocalDateTime.parse(s(n, "end"), DT).isBefore(LocalDateTime.now(ZONE))) continue;
            JsonObject texts = obj("title", s(n, "title"), "description", s(n, "description"), "button_label", s(n, "button_label"), "button_href", s(n, "button_href"));
            JsonObject o = obj("id", l(n, "id"), "start_time", s(n, "start"), "end_time", s(n, "end"), "type", s(n, "type"), "pages", s(n, "pages"));
            if (b(n, "overlay")) o.add("app", texts);
            else texts.entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
            a.add(o);
        }
        return a;
    }

    /** Supported versions; -Dstub.<key>=<value> overrides a key (e.g. -Dstub.sunsetting=true). */
    static JsonObject versions() {
        JsonObject v = data.getAsJsonObject("versions").deepCopy();
        for (String k : new ArrayList<>(v.keySet())) {
            String p = System.getProperty("stub." + k);
            if (p != null) v.add(k, p.matches("-?\\d+|true|false") ? JsonParser.parseString(p) : new JsonPrimitive(p));
        }
        return v;
    }

    static JsonArray legal(String visibility, boolean lite) {
        JsonArray a = new JsonArray();
        for (JsonObject p : objs(data, "legal"))
            if (visibility == null || has(p.getAsJsonArray("visibility"), visibility))
                a.add(obj("id", l(p, "id"), "title", obj("rendered", s(p, "title")), "slug", s(p, "slug"),
                    "link", "https://app.media-portal.example/legal/" + s(p, "slug"), "content", lite ? null : obj("rendered", s(p, "content"))));
        return a;
    }

    static Res algolia(Req r) {
        Matcher m = Pattern.compile("/1/indexes/([^/]+)(/query)?").matcher(r.path);
        if (!m.matches()) return json(404, obj("message", "Not found", "status", 404));
        if (!m.group(1).equals("awswp_searchable_posts")) return json(404, obj("message", "Index does not exist", "status", 404));
        // Search parameters come from the URL query on a GET, or from the "params" string of a
        // JSON body. Top-level JSON search parameters, which Algolia also accepts in a query body,
        // are ignored here.
        String params = r.body.isBlank() ? r.raw : s(JsonParser.parseString(r.body).getAsJsonObject(), "params");
        Map<String, List<String>> q = query(params);
        String text = q.getOrDefault("query", List.of("")).get(0), filters = q.getOrDefault("filters", List.of("")).get(0);
        int per = Integer.parseInt(q.getOrDefault("hitsPerPage", List.of("20")).get(0)), page = Integer.parseInt(q.getOrDefault("page", List.of("0")).get(0));
        List<JsonObject> hits = records().stream().filter(x -> matches(s(x, "post_title") + " " + s(x, "content") + " " + x.get("taxonomies"), text) && filter(x, filters)).toList();
        int n = hits.size(), from = Math.min(n, page * per);
        // Hits are the records exactly as records() builds them. Algolia also adds
        // _highlightResult (and _snippetResult when asked) to each hit, and this stub leaves them
        // out. Any other parameter besides query, filters, hitsPerPage and page is ignored. For
        // example, 23 hits with hitsPerPage 10 give nbPages 3, and page 2 returns hits 20 to 22.
        return json(200, obj("hits", list(hits.subList(from, Math.min(n, from + per))), "nbHits", n, "page", page, "nbPages", (n + per - 1) / per,
            "hitsPerPage", per, "exhaustiveNbHits", true, "query", text, "params", params, "processingTimeMS", 1));
    }

    static List<JsonObject> records() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : topics()) {
            JsonObject v = video(t.get("video"));
            out.add(obj("objectID", "topic-" + l(t, "id"), "post_id", l(t, "id"), "post_title", s(t, "title"), "post_type", "p7s1_topic",
                "post_type_label", "Themenseiten", "content", s(t, "description"), "comment_count", Accounts.count(l(t, "thread")),
                "link", WEB + "/topic/" + s(t, "slug"), "images", obj("topic-teaser", obj("url", "/wp-content/uploads/topic-" + l(t, "id") + ".jpg", "width", 640, "height", 360)),
                "taxonomies", obj("galileo_topic_cat", list(s(bySlug("categories", s(t, "cat")), "name"))),
                "topic_videos", v == null ? null : obj("main", obj("clip_id", i(v, "clip"), "duration", i(v, "duration"), "fsk", v.get("fsk")))));
        }
        for (JsonObject v : objs(data, "videos"))
            out.add(obj("objectID", "video-" + l(v, "id"), "post_id", l(v, "id"), "post_title", s(v, "title"), "post_type", "video",
                "post_type_label", "Videos", "content", s(v, "content"), "comment_count", 0, "link", "https://www.tvshow.example/video/" + s(v, "slug"),
                "images", obj("video-thumb-large", obj("url", "/wp-content/uploads/video-" + l(v, "id") + ".jpg", "width", 640, "height", 360)),
                "taxonomies", obj("galileo_video_typ", list("exclusive".equals(s(v, "type")) ? "Schnittfassung" : s(v, "type"))),
                "video", obj("main", obj("clip_id", i(v, "clip"), "duration", i(v, "duration"), "fsk", v.get("fsk")))));
        return out;
    }

    static boolean matches(String text, String query) {
        List<String> words = List.of(text.toLowerCase(Locale.GERMAN).split("[^\\p{L}\\p{N}]+"));
        // Every query word must be the prefix of some word in the text, compared in lower case.
        // For example, "vulk aus" matches "Vulkan-Ausbruch". Algolia by default treats only the
        // last query word as a prefix and also tolerates typos; this stub does neither, so a
        // misspelt word finds nothing here.
        for (String w : query.toLowerCase(Locale.GERMAN).split("[^\\p{L}\\p{N}]+"))
            if (!w.isEmpty() && words.stream().noneMatch(x -> x.startsWith(w))) return false;
        return true;
    }

    static boolean filter(JsonObject rec, String f) {
        if (f.isBlank()) return true;
        for (String and : f.split("\\s+AND\\s+")) {
            boolean any = false;
            // Each term is understood only as attribute:value, with the value compared to a string
            // or to each element of an array, ignoring case and with quotes removed. A dotted
            // attribute name walks into nested objects. Algolia also supports numeric comparisons,
            // ranges, NOT and tag filters; here such terms match nothing, because a term with no
            // colon, or with "NOT " in its attribute, resolves to no value.
            for (String term : and.replaceAll("[()]", "").split("\\s+OR\\s+")) {
                int c = term.indexOf(':');
                JsonElement e = rec;
                for (String k : term.substring(0, Math.max(0, c)).trim().split("\\."))
                    e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(k) : null;
                String want = term.substring(c + 1).trim().replace("\"", "");
                if (c > 0 && e != null) for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : list(e))
                    any |= x.isJsonPrimitive() && x.getAsString().equalsIgnoreCase(want);
            }
            if (!any) return false;
        }
        return true;
    }
}
