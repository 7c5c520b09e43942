/*
 * Suspending source that expands one ContentResource into a list of ContentResource items.
 */
package ads.session;

import java.util.List;

import kotlin.coroutines.Continuation;

public
interface PlaylistProvider {
	Object getPlaylistItems(ContentResource contentResource, Continuation<? super List<ContentResource>> continuation);
}
