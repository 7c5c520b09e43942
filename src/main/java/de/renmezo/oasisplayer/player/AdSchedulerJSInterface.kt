package de.renmezo.oasisplayer.player

import de.renmezo.oasisjsbridge.JsToNativeInterface
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import kotlinx.coroutines.Deferred

/** The ad scheduler the player core asks for a content's ad schedule and its updates. */
interface AdSchedulerJSInterface : JsToNativeInterface {
    fun get(contentResource: JsonObjectWrapper, cursor: JsonObjectWrapper): Deferred<JsonObjectWrapper>
    fun update(currentAdSchedule: JsonObjectWrapper, event: JsonObjectWrapper, currentPlayerState: JsonObjectWrapper): Deferred<JsonObjectWrapper>
}
