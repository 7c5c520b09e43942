/*
 * Suspending login with a username, a password and a client id, resuming with a Result2 wrapping
 * PointsScore.
 */
package network.api;

import app.async3.Result2;
import app.challenge.PointsScore;

import kotlin.coroutines.Continuation;

public
interface LoginApi {

	Object login(String username, String password, String clientId, Continuation<? super Result2<PointsScore>> continuation);
}
