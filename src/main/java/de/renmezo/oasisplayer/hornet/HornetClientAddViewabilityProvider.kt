/*
 * Extension that hands a JS value to Hornet as a viewability provider.
 */
package de.renmezo.oasisplayer.hornet

import de.renmezo.oasisjsbridge.JsValue

internal fun HornetJsApi.runAddViewabilityProvider(jsValue: JsValue) {
    addViewabilityProvider(jsValue)
}
