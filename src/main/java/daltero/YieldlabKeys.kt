/*
 * Holds, in a companion object, the JSON key names and default values used to read one Yieldlab
 * response object, plus readers that each take a JSONObject and pull a single field with
 * org.json's opt getters, so an absent key yields a fallback value rather than an exception.
 */
package daltero

import org.json.JSONObject

abstract class YieldlabKeys : NetworkConfig() {
    companion object {
        val targetingKey: String = "targetingIdentifier"
        val pricePointKey: String = "pricePoint"
        val defaultBucket: String = "nobucket"

        val pidKey: String = "pid"
        val pvidKey: String = "pvid"
        val prioKey: String = "prio"
        val priceKey: String = "price"

        val yieldProbeKey: String = "yieldProbe"

        val defaultPriority: Int = 14

        val productIdKey: String = "productId"

        fun getTargetingId(obj: JSONObject): String {
            return obj.optString(targetingKey);
        }

        /**
         * A missing pricePoint reads as defaultBucket, "nobucket"; the plain optString readers
         * above and below return an empty string instead.
         */
        fun getPricePoint(obj: JSONObject): String {
            return obj.optString(pricePointKey, defaultBucket)
        }

        /**
         * A missing or non-numeric prio falls back to defaultPriority, 14, rather than optInt's
         * usual 0, while getPrice below falls back to 0.
         */
        fun getPrio(obj: JSONObject): Int {
            return obj.optInt(prioKey, defaultPriority)
        }

        fun getPrice(obj: JSONObject): Int {
            return obj.optInt(priceKey)
        }

        fun getPid(obj: JSONObject): String {
            return obj.optString(pidKey);
        }

        fun getPvid(obj: JSONObject): String {
            return obj.optString(pvidKey);
        }

        fun getProductId(obj: JSONObject): String {
            return obj.optString(productIdKey)
        }

        fun getYieldProbeJson(obj: JSONObject): JSONObject? {
            return NetworkConfig.getJsonObjectSafe(obj, yieldProbeKey)
        }
    }
}
