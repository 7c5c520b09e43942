/*
 * Typed reads into a Gson tree that return null instead of failing: at walks the path one key at a
 * time, and each getter checks the node type before converting. PayloadObject adds writes and
 * parsing, PayloadArray a size, and the JsonObjectWrapper extensions parse a wrapper's text into
 * either.
 */
package de.renmezo.oasisjsbridge

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/** Read access to a JSON payload along a path of keys (String) and indices (Int); absent or mistyped values give null. */
sealed class Payload(internal open val element: JsonElement) {
    /**
     * An Int key indexes an array only within bounds; on an object any key is used through
     * toString, so 0 reads key "0". A JSON null counts as absent, and an empty path gives the
     * root.
     */
    private fun at(path: Array<out Any>): JsonElement? = path.fold(element as JsonElement?) { e, key ->
        when {
            e is JsonArray && key is Int -> if (key in 0 until e.size()) e[key] else null
            e is JsonObject -> e.get(key.toString())
            else -> null
        }
    }?.takeUnless { it.isJsonNull }

    /**
     * Conversion failures become null: getInt on "abc" gives null, while on "42" it gives 42
     * because asInt parses strings.
     */
    private fun <T> primitive(path: Array<out Any>, read: (JsonPrimitive) -> T): T? =
        (at(path) as? JsonPrimitive)?.let { runCatching { read(it) }.getOrNull() }

    fun getString(vararg path: Any): String? = primitive(path) { it.asString }
    fun getInt(vararg path: Any): Int? = primitive(path) { it.asInt }
    fun getDouble(vararg path: Any): Double? = primitive(path) { it.asDouble }
    /**
     * Only a real boolean counts here, since asBoolean would read the string "true" as true.
     */
    fun getBoolean(vararg path: Any): Boolean? = primitive(path) { if (it.isBoolean) it.asBoolean else null }
    fun getObject(vararg path: Any): PayloadObject? = (at(path) as? JsonObject)?.let(::PayloadObject)
    fun getArray(vararg path: Any): PayloadArray? = (at(path) as? JsonArray)?.let(::PayloadArray)

    fun toJsonString(): String = element.toString()
    override fun toString() = toJsonString()
}

class PayloadObject(override val element: JsonObject = JsonObject()) : Payload(element) {
    /**
     * Replaces any existing value at key; null stores JSON null, which the getters read as absent.
     */
    fun setValue(key: String, value: Any?) = element.add(key, JsonObjectWrapper.toJsonElement(value))

    companion object {
        // Unparseable text, or JSON that is not an object, gives null.
        fun fromJsonString(json: String?): PayloadObject? =
            json?.let { runCatching { JsonParser.parseString(it) }.getOrNull() as? JsonObject }?.let(::PayloadObject)

        fun fromMap(map: Map<String, Any?>): PayloadObject = PayloadObject(JsonObjectWrapper.toJsonElement(map) as JsonObject)
    }
}

class PayloadArray(override val element: JsonArray = JsonArray()) : Payload(element) {
    val count: Int get() = element.size()
}

/**
 * Unparseable text and top-level JSON other than an object or array give null.
 */
fun JsonObjectWrapper.toPayload(): Payload? = when (val e = runCatching { JsonParser.parseString(jsonString) }.getOrNull()) {
    is JsonObject -> PayloadObject(e)
    is JsonArray -> PayloadArray(e)
    else -> null
}

fun JsonObjectWrapper.toPayloadObject(): PayloadObject? = toPayload() as? PayloadObject
