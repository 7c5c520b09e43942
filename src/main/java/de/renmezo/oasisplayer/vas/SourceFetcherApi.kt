package de.renmezo.oasisplayer.vas

import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.NativeToJsInterface
import kotlinx.coroutines.Deferred

/**
 * Represents content API used by [VideoAdSourceService].
 */
interface SourceFetcherApi : NativeToJsInterface {

    /**
     * Should return list of JSSources according to the param [contentResource].
     * [Deferred] is used to simplify the lifecycle handling of the corresponding js evaluation registration,
     * but should not be considered as async or blocking method which would simply run in background
     *
     * @param contentResource data which identifies the asset, it's up to the client app how look like
     * this value is simply passed to OASIS without any processing
     */
    fun fetchSources(contentResource: JsonObjectWrapper): Deferred<JsonObjectWrapper>
}
