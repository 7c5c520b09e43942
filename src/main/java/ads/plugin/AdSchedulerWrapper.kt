/*
 * Bridges the JavaScript-facing ad scheduler interface to a PlayerConfigResolver. Each call parses
 * the JSON strings in its JsonObjectWrapper arguments into a ContentResource or string-keyed maps.
 * It hands them to resolveSource or resolveConfig and wraps the result in a new JsonObjectWrapper.
 * The work runs in the supplied scope and comes back as a Deferred. Any parse or resolver
 * exception is logged and rethrown, so it reaches whoever awaits the Deferred.
 */
package ads.plugin

import ads.session.ContentResource
import app.util2.Logger2
import app.oasis.json.JsonUtils
import com.google.gson.GsonBuilder
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisplayer.player.AdSchedulerJSInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class AdSchedulerWrapper(private val scope: CoroutineScope, private val adSchedulerImpl: PlayerConfigResolver) :
    AdSchedulerJSInterface {
    override fun get(contentResource: JsonObjectWrapper, cursor: JsonObjectWrapper): Deferred<JsonObjectWrapper> =
        scope.async {
            try {
                val resource = ContentResource.fromJson(contentResource.jsonString)
                    ?: throw Exception("Cannot parse contentResource")
                // The safe cast lets a null parse result, such as Gson gives for JSON null, become
                // the "Cannot parse cursor" exception; the map's key types are not checked.
                val cursorMap = JsonUtils.getGson().fromJson(cursor.jsonString, Map::class.java) as? Map<String, *>
                    ?: throw Exception("Cannot parse cursor")
                val output = adSchedulerImpl.resolveSource(resource, cursorMap)
                JsonObjectWrapper(output)
            } catch (e: Exception) {
                // Only the exception's string form is logged; rethrowing makes the Deferred
                // complete exceptionally instead of returning a value.
                Logger2.error("AdSchedulerWrapper error in AdScheduler.get: $e")
                throw e
            }
        }

    override fun update(
        currentAdSchedule: JsonObjectWrapper,
        event: JsonObjectWrapper,
        currentPlayerState: JsonObjectWrapper,
    ): Deferred<JsonObjectWrapper> {
        return scope.async {
            // Builds a fresh default Gson on every call, unlike get, which uses the shared
            // JsonUtils instance, so parsing settings can differ between the two methods.
            val gson = GsonBuilder().create()
            try {
                val scheduleMap = gson.fromJson(currentAdSchedule.jsonString, Map::class.java) as? Map<String, *>
                    ?: throw Exception("Cannot parse currentAdSchedule")
                val eventMap = gson.fromJson(event.jsonString, Map::class.java) as? Map<String, *>
                    ?: throw Exception("Cannot parse event")
                val playStateMap = gson.fromJson(currentPlayerState.jsonString, Map::class.java) as? Map<String, *>
                    ?: throw Exception("Cannot parse currentPlayerState")
                val output = adSchedulerImpl.resolveConfig(scheduleMap, eventMap, playStateMap)
                JsonObjectWrapper(output)
            } catch (e: Exception) {
                Logger2.error("AdSchedulerWrapper error in AdScheduler.update: $e")
                throw e
            }
        }
    }
}
