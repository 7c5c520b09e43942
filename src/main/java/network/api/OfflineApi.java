/*
 * Suspending offline calls keyed by video id: an availability check resumes with a plain Boolean,
 * and a download request resumes with a Result2 of Unit.
 */
package network.api;

import app.async3.Result2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public
interface OfflineApi {

	Object isAvailable(long videoId, Continuation<? super Boolean> continuation);

	Object requestDownload(long videoId, Continuation<? super Result2<Unit>> continuation);
}
