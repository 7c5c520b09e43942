/*
 * Suspending token fetch that takes a forceRefresh flag and resumes with a Result2 wrapping
 * EventBundle.
 */
package network.api;

import app.async3.Result2;
import app.challenge.EventBundle;

import kotlin.coroutines.Continuation;

public
interface TokenApi {

	Object fetchToken(boolean forceRefresh, Continuation<? super Result2<EventBundle>> continuation);
}
