/*
 * Suspending fetch of a profile by string id, resuming with a Result2 wrapping EventDetails.
 */
package network.api;

import app.async3.Result2;
import app.challenge.EventDetails;

import kotlin.coroutines.Continuation;

public
interface ProfileApi {

	Object getProfile(String profileId, Continuation<? super Result2<EventDetails>> continuation);
}
