/*
 * Suspending lookup of an article by id and type, resuming with a Result2 wrapping a
 * ChallengeScore.
 */
package network.api;

import app.async3.Result2;
import app.challenge.ChallengeScore;

import kotlin.coroutines.Continuation;

public
interface ArticleApi {

	Object getArticle(String id, String type, Continuation<? super Result2<ChallengeScore>> continuation);
}
