package de.renmezo.oasisplayer.chameleon

import de.renmezo.oasisjsbridge.JsToNativeInterface
import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper

/**
 * Entry points called from JS. A null JsValue clears the matching actions.
 */
interface UiInterfaceProvider : JsToNativeInterface {
    fun setState(state: JsonObjectWrapper)
    fun setActions(actions: JsValue?)
    fun setAdActions(adActions: JsValue?)
}
