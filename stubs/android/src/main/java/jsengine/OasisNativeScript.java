// Stand-in for the player core script js/oasis-native.js (not in the tree, not served): plays a playlist's contents through
// the native playback (sources from the content or the configured source fetcher) and reports the state to the native UI.
// With an ad scheduler it asks it for the content's ad rolls and plays the first media file of a pre-roll's VAST first.
package jsengine;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OasisNativeScript implements JsEngine.JsObject {
    private static final Object[] NONE = new Object[0];

    @Override
    public Object call(String member, Object[] args) {
        switch (String.valueOf(member)) {
            case "setLoggingEnabled": return JsEngine.UNDEFINED;
            case "createPlaybackApi": return new PlaybackApi((JsEngine.JsObject) ((JSONObject) args[0]).opt("nativePlayerApi"));
            case "createCoreApi": return new Core((JSONObject) args[0]);
            default: throw new JsEngine.JsError("TypeError: oasisNative." + member + " is not a function");
        }
    }

    /** The JS side of the native playback: receives its events and holds the native player API. */
    static final class PlaybackApi implements JsEngine.JsObject {
        final JsEngine.JsObject player;
        Core core;

        PlaybackApi(JsEngine.JsObject player) { this.player = player; }

        @Override
        public Object call(String member, Object[] args) throws Exception {
            if ("emitNativePlayerEvent".equals(member) && core != null) core.onPlayerEvent((String) args[0], args[1]);
            return JsEngine.UNDEFINED;
        }
    }

    static final class Core implements JsEngine.JsObject {
        private final PlaybackApi playback;
        private final JsEngine.JsObject adScheduler;
        private final Handler main = new Handler(Looper.getMainLooper());
        private Step afterAd;
        private final String fetcherUrl;
        private final Map<String, List<JsEngine.JsObject>> listeners = new HashMap<>();
        private final JSONArray playlist = new JSONArray();
        private final JSONObject state = new JSONObject();
        private JsEngine.JsObject ui;
        private int index = -1;
        private boolean playRequested;

        Core(JSONObject options) {
            playback = (PlaybackApi) options.opt("playbackApi");
            playback.core = this;
            JSONObject config = options.optJSONObject("sourceFetcherConfig");
            JSONObject fetcher = config == null ? null : config.optJSONObject("source-fetcher");
            fetcherUrl = fetcher == null ? null : fetcher.optString("url", null);
            adScheduler = options.opt("adScheduler") instanceof JsEngine.JsObject ? (JsEngine.JsObject) options.opt("adScheduler") : null;
            set("playlist", playlist);
        }

        @Override
        public Object call(String member, Object[] a) throws Exception {
            switch (member) {
                case "on":
                    listeners.computeIfAbsent((String) a[0], k -> new ArrayList<>()).add((JsEngine.JsObject) a[1]);
                    break;
                case "setNativeUi":
                    ui = (JsEngine.JsObject) a[0];
                    ui.call("setActions", new Object[]{(JsEngine.JsObject) this::action});
                    pushState();
                    break;
                case "removeNativeUi": ui = null; break;
                case "addContent":
                    for (Object content : a) {
                        if (content instanceof JSONArray) for (int i = 0; i < ((JSONArray) content).length(); i++) playlist.put(((JSONArray) content).get(i));
                        else playlist.put(content);
                    }
                    if (index < 0 && playlist.length() > 0) load(0);
                    break;
                case "setPlaylistIndex": load(((Number) a[0]).intValue()); break;
                case "getPlaylistIndex": return index < 0 ? null : index;
                case "play": playRequested = true; playback.player.call("play", NONE); break;
                case "pause": playRequested = false; playback.player.call("pause", NONE); break;
                case "mute": case "unmute": playback.player.call(member, new Object[]{"api"}); break;
                case "seekTo": playback.player.call("seek", new Object[]{((Number) a[0]).doubleValue()}); break;
                case "getPosition": return state.optDouble("position", 0.0);
                case "isLivestream": return false;
                case "destroy":
                    playback.player.call("destroy", NONE);
                    emit("destroyed", new JSONObject());
                    break;
                default: break; // settings, recommendations, tracking, ads and content enhancers are not part of this stand-in
            }
            return JsEngine.UNDEFINED;
        }

        private Object action(String member, Object[] a) throws Exception {
            switch (member) {
                case "play": case "pause": return call(member, a);
                case "enterFullscreen": case "exitFullscreen": case "selectSubtitle": return playback.player.call(member, a);
                case "seekTo": return call("seekTo", new Object[]{((JSONObject) a[0]).opt("position")});
                case "skipToPlaylistIndex": load(((JSONObject) a[0]).optInt("playlistIndex")); break;
                default: break;
            }
            return JsEngine.UNDEFINED;
        }

        private void load(int i) throws Exception {
            JSONObject content = playlist.optJSONObject(i);
            if (content == null) return;
            index = i;
            afterAd = null;
            set("isAd", false);
            set("playlistIndex", i);
            set("isReadyForPlayback", false);
            state.remove("error");
            emit("playlistindexchanged", new JSONObject().put("playlistIndex", i));
            JSONArray sources = content.optJSONArray("sources");
            if (sources != null && sources.length() > 0) {
                start(content, sources);
                return;
            }
            String id = content.optString("id", null);
            if (fetcherUrl == null || id == null) {
                fail("playback_no_source_provided", "No source for content " + id);
                return;
            }
            fetch(fetcherUrl + id + ".json", body -> {
                // The source fetcher answers the content's sources and further fields (ad marketing, ad roll offsets).
                JSONObject fetched = new JSONObject(body);
                for (java.util.Iterator<String> keys = fetched.keys(); keys.hasNext(); ) { String key = keys.next(); content.put(key, fetched.get(key)); }
                start(content, fetched.getJSONArray("sources"));
            }, e -> fail("content_unavailable", "Cannot fetch sources of content " + id + ": " + e.getMessage()));
        }

        /** Asks the ad scheduler for the content's ad rolls; a pre-roll ("start") that resolves to an ad plays first. */
        private void start(JSONObject content, JSONArray sources) throws Exception {
            Step play = () -> play(content, sources);
            if (adScheduler == null) {
                play.run();
                return;
            }
            then(adScheduler.call("get", new Object[]{content, new JSONObject()}), schedule -> {
                if (!((JSONObject) schedule).has("start")) {
                    play.run();
                    return;
                }
                JSONObject event = new JSONObject().put("type", "adrollbeforestart").put("rollPosition", "start");
                then(adScheduler.call("update", new Object[]{schedule, event, state}), resolved -> {
                    JSONArray ads = ((JSONObject) resolved).getJSONObject("start").optJSONArray("sources");
                    JSONObject ad = ads == null ? null : ads.optJSONObject(0);
                    if (ad == null) {
                        emit("adrollempty", new JSONObject().put("position", "start"));
                        play.run();
                    } else {
                        fetch(ad.getString("url"), vast -> preRoll(vast, play), e -> play.run());
                    }
                }, play);
            }, play);
        }

        /** Plays the first media file of the VAST answer as the pre-roll, then [content]. */
        private void preRoll(String vast, Step content) throws Exception {
            // Only the first MediaFile's type and URL are taken, and the type is not checked
            // against what the player can play. No Impression or tracking URL of the answer is
            // requested. A VAST Wrapper, which points to a further VAST through VASTAdTagURI
            // instead of listing media files, finds no match, so the content plays without an ad.
            // The VAST standard has players follow wrappers and report impressions.
            Matcher media = Pattern.compile("<MediaFile[^>]*type=\"([^\"]+)\"[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^<\\]\\s]+)").matcher(vast);
            if (!media.find()) {
                content.run();
                return;
            }
            afterAd = content;
            set("isAd", true);
            emit("adrollstarted", new JSONObject().put("position", "start"));
            JSONObject source = new JSONObject().put("mimetype", media.group(1)).put("url", media.group(2));
            Object loading = playback.player.call("loadSource", new Object[]{source, null});
            Step started = () -> {
                emit("adstarted", new JSONObject().put("position", "start"));
                if (playRequested) playback.player.call("play", NONE);
            };
            // If the ad's loadSource gives no promise, adstarted is emitted at once within this
            // call, and the ad ends only through onPlaybackFinished or onError.
            if (loading instanceof JsEngine.JsObject) then(loading, loaded -> started.run(), this::endAd);
            else started.run();
        }

        /** Leaves the pre-roll, played or failed, for the content. */
        private void endAd() throws Exception {
            Step content = afterAd;
            afterAd = null;
            set("isAd", false);
            emit("adrollfinished", new JSONObject().put("position", "start"));
            content.run();
        }

        private void play(JSONObject content, JSONArray sources) throws Exception {
            if (sources.length() == 0) {
                fail("playback_no_supported_source_provided", "No sources");
                return;
            }
            Object source = playback.player.call("getPreferredSource", new Object[]{sources});
            Object loading = playback.player.call("loadSource", new Object[]{source, content.has("position") ? content.opt("position") : null});
            // As the core does: await the load's promise, then announce the content and play if asked to.
            JsEngine.JsObject loaded = (member, args) -> {
                emit("contentloaded", content);
                if (playRequested) playback.player.call("play", NONE);
                return JsEngine.UNDEFINED;
            };
            JsEngine.JsObject failed = (member, args) -> {
                fail("playback_source_error", "Cannot load source: " + args[0]);
                return JsEngine.UNDEFINED;
            };
            if (loading instanceof JsEngine.JsObject) ((JsEngine.JsObject) loading).call("then", new Object[]{loaded, failed});
            else loaded.call(null, NONE);
        }

        void onPlayerEvent(String name, Object payload) throws Exception {
            JSONObject p = payload instanceof JSONObject ? (JSONObject) payload : new JSONObject();
            switch (name) {
                case "onSourceLoaded":
                    set("isReadyForPlayback", true);
                    set("duration", playback.player.call("getDuration", NONE));
                    break;
                case "onPlaying": set("isPlaying", true); set("isStarted", true); set("isPaused", false); emit("playing", p); break;
                case "onPaused": set("isPlaying", false); set("isPaused", true); emit("paused", p); break;
                case "onStallStarted": set("isStalling", true); break;
                case "onStallEnded": set("isStalling", false); break;
                case "onSeeked":
                    if (p.has("position")) set("position", p.get("position"));
                    emit("positionchange", p);
                    break;
                case "onPlaybackFinished":
                    set("isPlaying", false);
                    if (afterAd != null) endAd();
                    else if (index + 1 < playlist.length()) load(index + 1);
                    else { set("playlistEnded", true); emit("playlistend", p); }
                    break;
                case "onFullscreenEntered": set("isFullscreen", true); emit("fullscreenentered", p); break;
                case "onFullscreenExited": set("isFullscreen", false); emit("fullscreenexited", p); break;
                case "onVolumeChanged": set("isMuted", p.optBoolean("isMuted")); break;
                case "onError":
                    if (afterAd != null) endAd(); // an ad that fails is skipped
                    else { set("error", p); set("isPlaying", false); }
                    break;
                default: break;
            }
            pushState();
        }

        private void fail(String type, String message) {
            run(() -> {
                set("error", new JSONObject().put("type", type).put("message", message));
                pushState();
            });
        }

        private void emit(String event, JSONObject payload) throws Exception {
            List<JsEngine.JsObject> callbacks = listeners.get(event);
            if (callbacks != null) for (JsEngine.JsObject callback : new ArrayList<>(callbacks)) callback.call(null, new Object[]{payload});
        }

        private void pushState() throws Exception {
            if (ui != null) ui.call("setState", new Object[]{state});
        }

        private void set(String key, Object value) {
            try {
                state.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new JsEngine.JsError(e.getMessage());
            }
        }

        private interface Step { void run() throws Exception; }

        private interface Then<T> { void run(T value) throws Exception; }

        /** Awaits a JS promise: [done] with its value, else [failed]. */
        private static void then(Object promise, Then<Object> done, Step failed) throws Exception {
            ((JsEngine.JsObject) promise).call("then", new Object[]{
                (JsEngine.JsObject) (member, args) -> { done.run(args[0]); return JsEngine.UNDEFINED; },
                (JsEngine.JsObject) (member, args) -> { failed.run(); return JsEngine.UNDEFINED; }});
        }

        /** GETs [url] off the main thread; [done] gets the body on the main thread. */
        private void fetch(String url, Then<String> done, Then<Exception> failed) {
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != 200) throw new IOException("HTTP " + connection.getResponseCode());
                    String body = read(connection.getInputStream());
                    main.post(() -> run(() -> done.run(body)));
                } catch (Exception e) {
                    main.post(() -> run(() -> failed.run(e)));
                }
            }).start();
        }

        private static void run(Step step) {
            try {
                step.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
