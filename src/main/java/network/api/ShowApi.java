/*
 * Suspending fetch of a show by string id, resuming with a Result2 wrapping ChallengeLeaderBoard.
 */
package network.api;

import app.async3.Result2;
import app.challenge.ChallengeLeaderBoard;

import kotlin.coroutines.Continuation;

public
interface ShowApi {

	Object getShow(String showId, Continuation<? super Result2<ChallengeLeaderBoard>> continuation);
}
