// Stand-in for the ad SDK's configuration service (mandate mapping, ad configuration per country), its consent query
// and the in-stream ad server (VAST).
package de.cellular.galileo.stubs;

import static de.cellular.galileo.stubs.StubServers.*;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

final class Ads {
    static final String BASE = "https://ad.config.example/global_js/AppConfig/AppSdk/";
    static JsonObject ads;

    static void load() {
        ads = read("ads.json");
    }

    /** GET mandate-mapping-duff.json (each app's config URL per SDK version and country), GET configs/{name}.json. */
    static Res config(Req r) {
        if (r.path.equals("/global_js/AppConfig/AppSdk/mandate-mapping-duff.json")) {
            JsonArray out = new JsonArray();
            for (JsonObject m : objs(ads, "mandates")) {
                JsonArray versions = new JsonArray();
                for (Map.Entry<String, JsonElement> v : m.getAsJsonObject("versions").entrySet()) {
                    JsonArray countries = new JsonArray();
                    v.getValue().getAsJsonObject().entrySet().forEach(c -> countries.add(obj("countryCode", c.getKey(),
                        "configUrl", BASE + "configs/" + c.getValue().getAsString() + ".json")));
                    versions.add(obj("version", v.getKey(), "countries", countries));
                }
                out.add(obj("mandateId", s(m, "mandateId"), "platform", s(m, "platform"), "versions", versions));
            }
            return json(200, obj("mandateMapping", out));
        }
        Matcher m = Pattern.compile("/global_js/AppConfig/AppSdk/configs/([\\w-]+)\\.json").matcher(r.path);
        JsonObject c = m.matches() ? ads.getAsJsonObject("configs").getAsJsonObject(m.group(1)) : null;
        return c == null ? json(404, obj("error", "unknown configuration")) : json(200, c);
    }

    /** GET /vast/{unit}/{preroll|midroll|postroll}/?...: a VAST answer with one linear ad, whose media file is a short tone. */
    static Res vast(Req r) {
        Matcher m = Pattern.compile("/vast/[\\w-]+/(preroll|midroll|postroll)/").matcher(r.path);
        if (!m.matches()) return text(404, "text/plain", "unknown ad break");
        return text(200, "application/xml", "<VAST version=\"3.0\"><Ad id=\"" + m.group(1) + "-1\"><InLine><AdSystem>stand-in</AdSystem>"
            + "<AdTitle>Werbung</AdTitle><Creatives><Creative><Linear><Duration>00:00:02</Duration><MediaFiles>"
            + "<MediaFile delivery=\"progressive\" type=\"audio/wav\">https://media.player.example/ads/" + m.group(1) + ".wav</MediaFile>"
            + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
    }

    /**
     * GET /consent/inapp?gdpr_consent=&uncertified_vendors=0|1: what the TC string (as the consent service's
     * stand-in writes it, "TCF|settingsId|one bit per TCF vendor") allows. Ads need consent of at least one TCF
     * vendor; personalised ads need all of them; brand ads and analytics also need the uncertified vendors.
     */
    static Res consent(Req r) {
        String bits = null;
        try {
            String[] tc = new String(Base64.getUrlDecoder().decode(String.valueOf(r.p("gdpr_consent"))), StandardCharsets.UTF_8).split("\\|", -1);
            if (tc.length == 3 && tc[0].equals("TCF") && tc[2].matches("[01]*")) bits = tc[2];
        } catch (IllegalArgumentException e) {
            // not a TC string
        }
        boolean provided = bits != null && bits.contains("1"), personalised = provided && !bits.contains("0");
        boolean full = personalised && "0".equals(r.p("uncertified_vendors"));
        return json(200, obj("personalisedAds", personalised, "behaviouralTargeting", obj("fullConsent", full),
            "tracking", obj("fullConsent", full), "consentProvided", provided));
    }
}
