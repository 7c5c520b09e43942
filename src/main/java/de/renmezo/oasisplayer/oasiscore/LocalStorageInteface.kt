package de.renmezo.oasisplayer.oasiscore

import de.renmezo.oasisjsbridge.JsToNativeInterface

/** Key-value storage the player core keeps its user settings in. */
interface LocalStorageInteface : JsToNativeInterface {
    fun getItem(key: String): String?
    fun setItem(key: String, value: String)
    fun removeItem(key: String)
}
