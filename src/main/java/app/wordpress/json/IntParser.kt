/*
 * Turns a JSON primitive into an Int when it holds a number or a numeric string, and returns null
 * for anything else.
 */
package app.wordpress.json

import com.google.gson.JsonPrimitive
import timber.log.Timber

internal object IntParser {
    fun parseInteger(jsonPrimitive: JsonPrimitive): Int? =
        when {
            jsonPrimitive.isNumber -> jsonPrimitive.asInt

            jsonPrimitive.isString -> {
                try {
                    jsonPrimitive.asString.toInt()
                } catch (nfe: NumberFormatException) {
                    Timber.e(nfe)
                    null
                }
            }
            else -> null
        }
}
