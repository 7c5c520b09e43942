/*
 * Holds the JSON key names for an Amazon network configuration and reads those values from a
 * JSONObject; each reader uses the org.json opt methods, which return a default instead of
 * throwing when the key is absent.
 */
package daltero

import org.json.JSONObject

internal abstract class AmazonConstants : NetworkConfig() {
    companion object {
        val amazonKey = "amazon"
        private val appKeyName = "appKey"
        val widthKey = "width"
        val heightKey = "height"

        /**
         * The private appKeyName is exposed only through this getter, and readAppKey uses it as
         * the field name to look up.
         */
        val appKey: String
            get() = appKeyName

        fun readAppKey(json: JSONObject): String {
            return json.optString(appKey)
        }

        /**
         * The result is nullable, so callers must handle a missing nested object.
         */
        fun readAmazonObject(json: JSONObject): JSONObject? {
            return NetworkConfig.getJsonObjectSafe(json, amazonKey)
        }

        fun readHeight(json: JSONObject): Int {
            return json.optInt(heightKey)
        }

        fun readWidth(json: JSONObject): Int {
            return json.optInt(widthKey)
        }
    }
}
