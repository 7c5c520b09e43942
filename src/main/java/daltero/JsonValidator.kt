/*
 * Null and blank checks on strings and values, used when reading JSON configuration.
 */
package daltero

import org.json.JSONObject

object JsonValidator {

    fun hasKey(jsonObj: JSONObject, key: String): Boolean {
        return isNotNull(jsonObj) && isValidString(key)
    }

    fun isValidString(str: String?): Boolean {
        return isNotNull(str) && isNotBlank(str)
    }

    /**
     * Only the empty string and a single space count as blank, so a string of two spaces passes.
     */
    fun isNotBlank(str: String?): Boolean {
        return "" != str && " " != str
    }

    fun isNotNull(value: Any?): Boolean {
        return value != null
    }
}
