/*
 * Wraps JSON text exchanged with JS; equality and hash compare the exact text, so equal values
 * with other spacing or key order differ. The map constructors build the text through
 * toJsonElement, which the payload classes also use. Undefined is a singleton whose text is not
 * JSON.
 */
package de.renmezo.oasisjsbridge

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** A JSON value passed between native code and JS; Undefined stands for JS undefined and is left out of objects. */
open class JsonObjectWrapper(val jsonString: String) {
    constructor(vararg pairs: Pair<String, Any?>) : this(pairs.toMap())
    constructor(map: Map<String, Any?>) : this(toJsonElement(map).toString())

    open fun toJsString(): String = jsonString

    override fun toString() = jsonString
    override fun equals(other: Any?) = other is JsonObjectWrapper && other.jsonString == jsonString
    override fun hashCode() = jsonString.hashCode()

    object Undefined : JsonObjectWrapper("undefined")

    companion object {
        internal fun toJsonElement(value: Any?): JsonElement = when (value) {
            null -> JsonNull.INSTANCE
            is JsonElement -> value
            is JsonObjectWrapper -> JsonParser.parseString(value.jsonString)
            is Payload -> value.element
            is Map<*, *> -> JsonObject().apply {
                // Entries holding Undefined are found by identity and left out; keys use toString,
                // so an Int key 1 becomes "1".
                value.forEach { (k, v) -> if (v !== Undefined) add(k.toString(), toJsonElement(v)) }
            }
            is Iterable<*> -> JsonArray().apply { value.forEach { add(toJsonElement(it)) } }
            is Array<*> -> toJsonElement(value.asList())
            is DoubleArray -> toJsonElement(value.asList())
            is IntArray -> toJsonElement(value.asList())
            else -> Gson().toJsonTree(value)
        }
    }
}
