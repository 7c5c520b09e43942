/*
 * Exposes the feed as a Kotlin Flow that emits Result2-wrapped lists of LegalPage.
 */
package network.api;

import app.async3.Result2;
import app.challenge.LegalPage;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public
interface FeedApi {

	Flow<Result2<List<LegalPage>>> observeFeed();
}
