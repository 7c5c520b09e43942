/*
 * Contract for driving a player view: binding it to a PlayerView and an Activity, loading sources
 * and playlists, controlling playback, sound, controls and fullscreen, and tearing it down.
 * destroy follows Kotlin's suspend convention: it takes a Continuation and returns either its
 * result or a suspension marker. DefaultImpls holds static helpers that fill in Kotlin default
 * arguments for attachPlayerView and destroy. Each helper reads bits in an int mask to decide
 * which omitted parameters take their default values.
 */
package ads.session;

import android.app.Activity;
import android.view.View;

import de.renmezo.oasisplayer.oasiscore.PlayerEvent;
import de.renmezo.oasisplayer.widget.video.PlayerView;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public
interface PlayerViewControls {
	void addOverlay(View view);

	void attachPlayerView(PlayerView playerView, boolean enabled);

	void bindActivity(Activity activity);

	Object destroy(String reason, Continuation<? super Unit> continuation);

	void hideControls();

	/**
	 * The callback takes a map with String keys; the implementation decides its entries and when
	 * it is called.
	 */
	void loadSource(PlayerEvent playerEvent, Function1<? super Map<String, ? extends Object>, Unit> callback);

	void mute();

	void pause();

	void play();

	void reset();

	void resume();

	void setAutoplay(boolean autoplay);

	void setFullscreen(boolean fullscreen);

	void setPlaylist(List<ContentResource> list);

	void setPlaylistIndex(int index);

	void setPlaylistLoader(PlaylistLoader playlistLoader);

	void unmute();

	final class DefaultImpls {
		// Applies the default argument values for bits set in the mask.
		public static void attachPlayerView$default(PlayerViewControls controls, PlayerView playerView, boolean enabled, int mask, Object handler) {
			// A non-null handler means a super call with default arguments was requested, which
			// this helper rejects by throwing.
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: attachPlayerView");
			}
			// Bit 2 marks enabled as omitted, so it becomes true; for example mask 2 with enabled
			// false still attaches with true, while mask 0 passes enabled through.
			controls.attachPlayerView(playerView, (mask & 2) != 0 ? true : enabled);
		}

		public static Object destroy$default(PlayerViewControls controls, String reason, Continuation continuation, int mask, Object handler) {
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: destroy");
			}
			// Bit 1 marks reason as omitted, so null is passed in its place; with mask 0 the given
			// reason goes through unchanged.
			return controls.destroy((mask & 1) != 0 ? null : reason, continuation);
		}
	}
}
