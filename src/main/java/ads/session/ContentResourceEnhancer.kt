/*
 * Lets a JSON bridge enrich a content resource. Each call parses the wrapped JSON, runs the
 * PlaylistLoader on the IO dispatcher within the given scope, and returns its result serialized
 * again.
 */
package ads.session

import de.renmezo.oasisjsbridge.JsonObjectWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ContentResourceEnhancer(
    private val scope: CoroutineScope,
    private val nativeEnhancer: PlaylistLoader,
) : (JsonObjectWrapper) -> Deferred<JsonObjectWrapper> {

    override fun invoke(jsonContentResource: JsonObjectWrapper): Deferred<JsonObjectWrapper> {
        // Parsing and loading run off the caller's thread, and errors from either come back
        // through the Deferred when it is awaited.
        return scope.async(Dispatchers.IO) {
            val contentResource = ContentResource.fromJson(jsonContentResource.jsonString)
            JsonObjectWrapper(nativeEnhancer.loadPlaylist(contentResource).toJson())
        }
    }
}
