/*
 * Reads bidding network settings out of JSON. It holds the key names, the defaults and static
 * parse helpers used by NetworkAdapter and PriceBucket. Scalar values are read with org.json opt
 * calls and fall back to the defaults listed here. Arrays and objects come back as null, after
 * logging, when they are absent or of the wrong type. parseBuckets turns the buckets array into
 * PriceBucket objects and keeps only the valid ones.
 */
package daltero

import ads.core.AdLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.reflect.jvm.jvmName

abstract class NetworkConfig {


    companion object {
        val tag: String = NetworkConfig::class.jvmName

        /**
         * A max of Int.MAX_VALUE marks a bucket with no upper limit, and PriceBucket then snaps
         * every price to its min.
         */
        val defaultMax: Int = Int.MAX_VALUE
        val defaultMin = 0
        /**
         * A step of 0 fails PriceBucket.isValid, so parseBuckets drops any bucket config that has
         * no step.
         */
        val defaultStep = 0
        val defaultDebug = false
        val defaultEnabled = true
        val defaultOffset = 0
        val defaultTesting = false
        val defaultTtl = 300

        val bannerKey = "banner"
        val bucketsKey = "buckets"
        val maxKey = "max"
        val minKey = "min"
        val stepKey = "step"

        val debugKey = "debug"
        val enabledKey = "enabled"
        val idKey = "id"
        val nameKey = "name"
        val offsetKey = "offset"
        val slotsKey = "slots"
        val testingKey = "testing"
        val ttlKey = "ttl"
        val typeKey = "type"

        /**
         * For the constant keys used here hasKey is always true. The result is therefore
         * optBoolean with the given default, and a missing key yields that default.
         */
        private fun optBooleanSafe(networkConfig: JSONObject, key: String, default: Boolean): Boolean {
            return if (JsonValidator.hasKey(networkConfig, key)) {
                networkConfig.optBoolean(key, default)
            } else false
        }

        fun isTestingEnabled(networkConfig: JSONObject): Boolean = optBooleanSafe(networkConfig, testingKey, defaultTesting);

        fun getJsonArraySafe(networkConfig: JSONObject, key: String): JSONArray? {
            // With the constant keys hasKey passes. A missing key or a non-array value then makes
            // getJSONArray throw, which is logged, and null is returned.
            if (!JsonValidator.hasKey(networkConfig, key)) {
                return null
            }
            try {
                return networkConfig.getJSONArray(key)
            } catch (e: JSONException) {
                AdLogger.logException(tag, e);
            }
            return null
        }

        fun parseBuckets(networkConfig: JSONObject): HashSet<PriceBucket> {
            // PriceBucket has no equals override, so two equal configs both stay in the set. The
            // set's iteration order is unspecified.
            val result: HashSet<PriceBucket> = HashSet<PriceBucket>()
            val bucketsConfig: JSONArray? = getJsonArraySafe(networkConfig, bucketsKey)
            if (bucketsConfig == null) {
                AdLogger.debug(tag, "No price buckets found.")
                return result
            }
            AdLogger.debug(tag, "Buckets found. Looping array.")
            val length: Int = bucketsConfig.length()
            for (i in 0 until length) {
                // optJSONObject returns null for an entry that is not an object, and that entry is
                // skipped.
                val bucketConfig: JSONObject? = bucketsConfig.optJSONObject(i)
                if (JsonValidator.isNotNull(bucketConfig)) {
                    // For {"min": 0, "step": 100} this gives min 0, max Int.MAX_VALUE and step
                    // 100. The bucket is valid, and every price snaps to 0.
                    val priceBucket = PriceBucket(bucketConfig!!)
                    if (priceBucket.isValid()) {
                        result.add(priceBucket)
                    } else {
                        AdLogger.debug(tag, "Bucket is not valid. Please check ad config. Skipping bucket $priceBucket")
                    }
                } else {
                    AdLogger.debug(tag, "Bucket configuration is faulty. Please check ad config.")
                }
            }
            return result
        }

        /**
         * A missing id or name gives an empty string through optString.
         */
        fun parseId(networkConfig: JSONObject): String = networkConfig.optString(idKey)

        fun parseMax(networkConfig: JSONObject): Int = networkConfig.optInt(maxKey, defaultMax)

        fun parseMin(networkConfig: JSONObject): Int = networkConfig.optInt(minKey, defaultMin)

        fun parseName(networkConfig: JSONObject): String = networkConfig.optString(nameKey)

        fun getJsonObjectSafe(networkConfig: JSONObject, key: String): JSONObject? {
            if (!JsonValidator.hasKey(networkConfig, key)) {
                return null
            }
            try {
                val jsonObj: JSONObject = networkConfig.getJSONObject(key)
                return jsonObj
            } catch (e: JSONException) {
                AdLogger.logException(tag, e)
            }
            return null
        }

        fun parseOffset(networkConfig: JSONObject): Int = networkConfig.optInt(offsetKey, defaultOffset)

        fun parseSlots(networkConfig: JSONObject): JSONArray? = getJsonArraySafe(networkConfig, slotsKey)

        fun parseStep(networkConfig: JSONObject): Int = networkConfig.optInt(stepKey, defaultStep)

        fun parseTtl(networkConfig: JSONObject): Int = networkConfig.optInt(ttlKey, defaultTtl)

        /**
         * A missing type defaults to "banner".
         */
        fun parseType(networkConfig: JSONObject): String = networkConfig.optString(typeKey, bannerKey)

        fun parseDebug(networkConfig: JSONObject): Boolean = optBooleanSafe(networkConfig, debugKey, defaultDebug)

        fun parseEnabled(networkConfig: JSONObject): Boolean = optBooleanSafe(networkConfig, enabledKey, defaultEnabled);
    }
}
