package daltero

import ads.core.AdLogger
import org.json.JSONObject
import kotlin.reflect.jvm.jvmName

class YieldProbeTargeting(aid: String, period: Long, apiKey: String, slotName: String, pricePoint: String, buckets: HashSet<PriceBucket>, recommendation: JSONObject): Bid(aid, period) {

    private val pricePointIndex: Int
    private val priority: Int
    private val videoId: String
    private val probeId: String
    private val banner: PriceBucket? // The price bucket containing the slot index.
    private val yieldTargeting: String
    private val bannerTargeting: String?

    init {
        // pricePointIndex comes from getPrio and priority from getPrice. priority is what
        // slotIndex returns for bucket lookup.
        this.pricePointIndex = YieldlabKeys.getPrio(recommendation)
        this.priority = YieldlabKeys.getPrice(recommendation)
        this.videoId = YieldlabKeys.getPvid(recommendation)
        this.probeId = YieldlabKeys.getPid(recommendation)
        // priority must be assigned before this line, because slotIndex reads it.
        this.banner = findBucket(buckets, slotIndex)
        this.yieldTargeting = buildYieldTargeting(apiKey, pricePointIndex);
        // slotName is the key prefix here. With bucket min 0 and step 100, slot index 45347 gives
        // "<slotName>_45300". With no bucket the result is "<slotName>_<pricePoint>".
        this.bannerTargeting = buildProductKey(slotName, pricePoint, banner, slotIndex)
        // Called only after every field above is set. The getter builds a fresh list on each read.
        targeting = targetingParams
        AdLogger.debug(tag, toString())
    }

    override val slotIndex: Int
        get() = priority

    override fun isValid(): Boolean {
        // False when yieldTargeting is empty, which happens when the index is 0 or the key is
        // blank.
        return (super.isValid() && JsonValidator.isValidString(yieldTargeting));
    }

    val targetingParams: MutableList<TargetingEntry>
        get() {
            val targetingParams = ArrayList<TargetingEntry>()
            targetingParams.add(TargetingEntry(aidKey, slotId))
            targetingParams.add(TargetingEntry(probeIdKey, probeId))
            targetingParams.add(TargetingEntry(videoIdKey, videoId))
            targetingParams.add(TargetingEntry(yieldKey, yieldTargeting))
            // "ylpb" is left out when slotName is not a valid string.
            if (bannerTargeting != null) {
                targetingParams.add(TargetingEntry(bannerKey, bannerTargeting))
            }
            return targetingParams
        }

    /**
     * Returns the first bucket containing the index. HashSet order is unspecified, so with
     * overlapping ranges any matching bucket may win.
     */
    fun findBucket(buckets: HashSet<PriceBucket>, priorityIndex: Int): PriceBucket? {
        for (bucket in buckets) {
            if (bucket.containsPrio(priorityIndex)) {
                return bucket
            }
        }
        return null
    }


    /**
     * Builds a ProductKey from the key, price point and price bucket.
     *
     * @param pricePoint The price point used when no price bucket matches.
     * @param priceBucket The matching price bucket to this price point.
     * @param pricePointIndex The price point as Integer, snapped to the bucket's step.
     *
     * @return Product Key, or null if the key is not a valid string
     */
    private fun buildProductKey(apiKey: String, pricePoint: String, priceBucket: PriceBucket?, pricePointIndex: Int): String? {
        if (!JsonValidator.isValidString(apiKey)) {
            return null
        }
        return if (priceBucket == null) {
            "${apiKey}_${pricePoint}"
        } else "${apiKey}_${priceBucket.snapPrio(pricePointIndex)}"
    }

    /**
     * Builds the Yieldlab targeting value from the key and the price point index.
     *
     * @return Yieldlab Targeting, empty if the key is not valid or the index is 0
     */
    private fun buildYieldTargeting(apiKey: String, pricePointIndex: Int): String {
        // Index 0 yields an empty string. With key "k" and index 3 the result is "k,kp3".
        return if (!JsonValidator.isValidString(apiKey) || pricePointIndex == 0) {
            ""
        } else "${apiKey},${apiKey}p${pricePointIndex}"
    }

    companion object {
        private val tag: String = YieldProbeTargeting::class.jvmName
        private val videoIdKey: String = "ylpvid"
        private val probeIdKey: String = "ylpid"
        private val yieldKey: String = "yl"
        private val bannerKey: String = "ylpb"
        private val aidKey: String = "ylaid"
    }
}
