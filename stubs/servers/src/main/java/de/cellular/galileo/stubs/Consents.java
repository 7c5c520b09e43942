// Stand-in for the consent management platform's service: settings, vendor list and consents stored per controller id.
package de.cellular.galileo.stubs;

import static de.cellular.galileo.stubs.StubServers.*;

import com.google.gson.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;

final class Consents {
    static JsonObject cmp;
    static final Map<String, JsonObject> controllers = new ConcurrentHashMap<>();

    static void load() {
        cmp = read("cmp.json");
        controllers.clear();
        cmp.getAsJsonObject("controllers").entrySet().forEach(e -> controllers.put(e.getKey(), e.getValue().getAsJsonObject()));
    }

    /** GET /cmp/{page}/settings|vendors|consents?controllerId=, POST /cmp/{page}/consents {"controllerId","consents":{id:bool}}. */
    static Res cmp(Req r) {
        Matcher m = Pattern.compile("/cmp/([^/]+)/(settings|vendors|consents)").matcher(r.path);
        boolean page = m.matches() && cmp.getAsJsonArray("pages").contains(new JsonPrimitive(m.group(1)));
        if (!page) return json(404, obj("error", "unknown page"));
        if (r.method.equals("POST") && m.group(2).equals("consents")) return save(JsonParser.parseString(r.body).getAsJsonObject());
        String id = r.p("controllerId") == null || !controllers.containsKey(r.p("controllerId")) ? "" : r.p("controllerId");
        JsonObject stored = controllers.getOrDefault(id, new JsonObject());
        List<JsonObject> vendors = objs(cmp, "vendors");
        return switch (m.group(2)) {
            case "settings" -> json(200, obj("data", obj("settingsId", s(cmp, "settingsId"), "controllerId", id, "url", s(cmp, "privacyUrl"))));
            case "vendors" -> json(200, obj("data", obj("data", list(vendors.stream().map(v -> obj("id", s(v, "id"), "name", s(v, "name"), "type", s(v, "type"),
                "consent", obj("status", b(stored, s(v, "id"))), "legitimateInterestConsent", obj("status", b(stored, s(v, "id"))))).toList()))));
            default -> json(200, obj("data", obj("data", list(vendors.stream().filter(v -> s(v, "category") != null).map(v -> obj("id", s(v, "id"),
                "categorySlug", s(v, "category"), "consent", obj("status", b(stored, s(v, "id"))), "name", s(v, "name"))).toList()))));
        };
    }

    static Res save(JsonObject in) {
        JsonObject consents = in.getAsJsonObject("consents");
        if (consents == null) return json(400, obj("error", "consents missing"));
        String passed = s(in, "controllerId"), id = passed != null && controllers.containsKey(passed) ? passed : "ctrl-" + UUID.randomUUID();
        controllers.put(id, consents);
        StringBuilder tcf = new StringBuilder();
        for (JsonObject v : objs(cmp, "vendors")) if ("tcf".equals(s(v, "type"))) tcf.append(b(consents, s(v, "id")) ? '1' : '0');
        // The tcString is the Base64 of a plain text form, "TCF|settingsId|" followed by one 0 or
        // 1 per vendor of type tcf in the order listed. It is not the bit-packed core string that
        // the IAB TCF standard defines, so only the companion consent stub in this package can
        // read it.
        return json(200, obj("data", obj("passed", passed == null ? "" : passed, "received", id,
            "tcString", Accounts.b64("TCF|" + s(cmp, "settingsId") + "|" + tcf), "gdprApplies", 1)));
    }
}
