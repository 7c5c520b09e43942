// Stand-in for the player core script js/oasis-native.js (not in the tree, not served): plays a playlist's contents through
// the native playback (sources from the content or the configured source fetcher) and reports the state to the native UI.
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
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(fetcherUrl + id + ".json").openConnection();
                    if (connection.getResponseCode() != 200) throw new IOException("HTTP " + connection.getResponseCode());
                    JSONArray fetched = new JSONArray(read(connection.getInputStream()));
                    main.post(() -> run(() -> start(content, fetched)));
                } catch (Exception e) {
                    main.post(() -> fail("content_unavailable", "Cannot fetch sources of content " + id + ": " + e.getMessage()));
                }
            }).start();
        }

        private void start(JSONObject content, JSONArray sources) throws Exception {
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
                    if (index + 1 < playlist.length()) load(index + 1);
                    else { set("playlistEnded", true); emit("playlistend", p); }
                    break;
                case "onFullscreenEntered": set("isFullscreen", true); emit("fullscreenentered", p); break;
                case "onFullscreenExited": set("isFullscreen", false); emit("fullscreenexited", p); break;
                case "onVolumeChanged": set("isMuted", p.optBoolean("isMuted")); break;
                case "onError": set("error", p); set("isPlaying", false); break;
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
