/*
 * Suspending playback reports that send a video id, an int position, a completion flag and a
 * source string, each resuming with a Result2 of CommentPage. reportPlaybackAt also sends an
 * explicit long timestamp.
 */
package network.api;

import app.async3.Result2;
import app.challenge.CommentPage;

import kotlin.coroutines.Continuation;

public
interface PlaybackApi {

	Object reportPlayback(long videoId, int position, boolean completed, String source, Continuation<? super Result2<CommentPage>> continuation);

	Object reportPlaybackAt(long videoId, int position, boolean completed, long timestamp, String source, Continuation<? super Result2<CommentPage>> continuation);
}
