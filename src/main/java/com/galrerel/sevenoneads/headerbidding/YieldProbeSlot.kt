/*
 * Represents a YieldProbe header-bidding slot whose configuration supplies a targeting identifier,
 * a price point and a product id. A slot is valid only when the inherited checks pass and the
 * identifier is a valid string. requestTask hands the slot to a new BidRequester. addBid(String?)
 * parses a raw response as a JSON array and reads its first element. It stores a
 * YieldProbeTargeting only when that element's id equals this slot's id and the targeting
 * validates.
 */
package com.galrerel.sevenoneads.headerbidding

import daltero.BidRequester
import daltero.JsonValidator
import daltero.NetworkConfig
import daltero.YieldProbeTargeting
import daltero.YieldlabKeys
import androidx.annotation.Keep
import ads.core.AdLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.reflect.jvm.jvmName

/**
 * Yield Probe Slot class.
 *
 */
@Keep
class YieldProbeSlot(
    ttl: Long, slotConfig: JSONObject
) : AdSlot(ttl, slotConfig) {

    val targetingIdentifier: String = YieldlabKeys.getTargetingId(slotConfig)
    private val pricePoint: String = YieldlabKeys.getPricePoint(slotConfig)
    private val productId: String = YieldlabKeys.getProductId(slotConfig)

    companion object {
        private val TAG: String = YieldProbeSlot::class.jvmName
    }

    override fun isValid(): Boolean {
        // The inherited checks run first, and the identifier is checked only if they pass.
        return super.isValid() && hasTargetingIdentifier()
    }

    fun hasTargetingIdentifier(): Boolean {
        return JsonValidator.isValidString(targetingIdentifier)
    }

    override fun requestTask() {
        BidRequester().requestBid(this)
    }

    fun addBid(response: String?) {
        AdLogger.debug(TAG, "Response: $response")

        response?.let {
            // Text that is not a JSON array ends processing without a bid, and an empty array is
            // treated as no ad. Only index 0 is used, so a response holding two bids keeps only
            // the first.
            val bidObj: JSONObject = try {
                val bidArrObj = JSONArray(response)
                if (bidArrObj.length() == 0) {
                    AdLogger.info(TAG, "No ad.")
                    return
                }
                bidArrObj.getJSONObject(0)
            } catch (e: JSONException) {
                AdLogger.info(TAG,
                    "JSON Parsing failed."
                )
                return
            }
            val bidId = NetworkConfig.parseId(bidObj)
            // A response whose parsed id differs from this slot's id adds nothing.
            if (bidId == id) {
                AdLogger.info(TAG, "Successfully received bid.")
                val yieldProbeTargeting = YieldProbeTargeting(
                    aid = bidId,
                    period = ttlInMs,
                    apiKey = targetingIdentifier,
                    slotName = productId,
                    pricePoint = pricePoint,
                    buckets = buckets,
                    recommendation = bidObj
                )
                if (yieldProbeTargeting.isValid()) {
                    addBid(yieldProbeTargeting)
                    AdLogger.info(TAG, "Added Bid to slots list.")
                } else {
                    AdLogger.info(TAG,
                        "Did not add Bid to slots list as it is invalid.")
                }
            } else {
                AdLogger.info(TAG,
                    "Bids ID $bidId is not matching AdSlots ID $id. Skipping Bid.")
            }
        } ?: run {
            // A null response is only logged; no bid is added.
            AdLogger.debug(TAG, "Response is null.")
        }
    }
}
