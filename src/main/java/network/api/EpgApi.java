/*
 * Suspending fetch of one channel's schedule by its long id, resuming with a Result2 wrapping
 * CommentsResult.
 */
package network.api;

import app.async3.Result2;
import app.challenge.CommentsResult;

import kotlin.coroutines.Continuation;

public
interface EpgApi {

	Object getChannelSchedule(long channelId, Continuation<? super Result2<CommentsResult>> continuation);
}
