/*
 * Adds calls beyond the inherited native API: validating error and event maps, registering a
 * viewability provider, and reporting an ad click by URL.
 */
package de.renmezo.oasisplayer.hornet

import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisplayer.orca.OrcaNativeJsApi

interface HornetJsApi : OrcaNativeJsApi {
    fun validateErrors(errors: JsonObjectWrapper)

    fun validateEvents(events: JsonObjectWrapper)

    fun addViewabilityProvider(viewabilityprovider: JsValue)

    fun notifyAdClick(url: String)
}
