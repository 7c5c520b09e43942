/*
 * Suspending loader that takes one ContentResource and resumes with another ContentResource.
 */
package ads.session;

import kotlin.coroutines.Continuation;

public
interface PlaylistLoader {
    Object loadPlaylist(ContentResource contentResource, Continuation<? super ContentResource> continuation);
}
