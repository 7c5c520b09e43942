/*
 * Suspending stream lookups for a video id that take a live flag, a stream type, a DRM type and a
 * token, and resume with a Result2 of IndexedComment. Of the two, only getStreamInfo also takes a
 * long timestamp.
 */
package network.api;

import app.async3.Result2;
import app.challenge.IndexedComment;

import kotlin.coroutines.Continuation;

public
interface StreamApi {

	Object getStreamInfo(long videoId, boolean live, long timestamp, String streamType, String drmType, String token, Continuation<? super Result2<IndexedComment>> continuation);

	Object getStreamUrl(long videoId, boolean live, String streamType, String drmType, String token, Continuation<? super Result2<IndexedComment>> continuation);
}
