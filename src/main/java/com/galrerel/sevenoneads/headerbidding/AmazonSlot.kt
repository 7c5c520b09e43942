/*
 * Represents one Amazon header-bidding slot whose width and height come from the slot
 * configuration. Its validity check adds a size rule before the inherited checks. requestTask
 * sizes a DTBAdRequest and loads it with a callback from createCallback. On success the callback
 * turns the response's custom display parameters into a DalteRo bid and stores it through the
 * inherited addBid, but only if the bid validates. The callback clears isLocked whether the load
 * succeeds or fails.
 */
package com.galrerel.sevenoneads.headerbidding

import daltero.DalteRo
import daltero.AmazonConstants
import androidx.annotation.Keep
import com.amazon.device.ads.DTBAdCallback as AdLoadCallback
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import ads.core.AdLogger
import org.json.JSONObject
import kotlin.reflect.jvm.jvmName

/**
 * Amazon Slot class.
 *
 */
@Keep
class AmazonSlot(ttl: Long, slotConfig: JSONObject) : AdSlot(ttl, slotConfig) {

    private val TAG = AmazonSlot::class.jvmName
    private val width = daltero.AmazonConstants.readWidth(slotConfig)
    private val height = daltero.AmazonConstants.readHeight(slotConfig)

    fun getWidth(): Int {
        return width
    }

    fun getHeight(): Int {
        return height
    }

    override fun isValid(): Boolean {
        AdLogger.debug(TAG, "$name slotIsValid called in AmazonSlot")
        if (!hasValidSize()) {
            AdLogger.debug(TAG, "$name slot has no valid size.")
            return false
        }
        return super.isValid()
    }

    /**
     * A slot counts as sized when it is an overlay type or both dimensions are non-zero. For
     * example, 320x0 fails unless the slot is interstitial.
     */
    fun hasValidSize(): Boolean {
        return isInterstitial() || (width != 0 && height != 0)
    }

    fun isInterstitial(): Boolean {
        // A null slotType yields false, so such a slot needs explicit non-zero dimensions to be
        // valid.
        return slotType?.isOverlay() ?: false
    }

    fun createDtbAdSize(): DTBAdSize {
        // Interstitial sizes ignore width and height and carry only the slot id.
        return if (isInterstitial()) {
            DTBAdSize.DTBInterstitialAdSize(id)
        } else {
            DTBAdSize(width, height, id)
        }
    }

    fun createCallback(): AdLoadCallback {
        return object : AdLoadCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                AdLogger.info(TAG, "$name onSuccess. Trying to add DalteRo.")
                val customTargeting: Map<String, List<String>> = dtbAdResponse.defaultDisplayAdsRequestCustomParams
                // The response's parameters are used as-is as the bid's custom targeting.
                addBid(customTargeting)
                // isLocked is cleared in both callbacks, so a finished request unlocks the slot
                // whether it succeeded or failed.
                isLocked = false
            }

            override fun onFailure(adError: AdError) {
                AdLogger.info(TAG, "$name: ${adError.message}")
                isLocked = false
            }
        }
    }

    /**
     * Without an id no bid is built, and a bid failing DalteRo.isValid is dropped rather than
     * stored.
     */
    private fun addBid(customTargeting: Map<String, List<String>>) {
        id?.let {
            val bid = DalteRo(
                slotId = it,
                ttl = ttlInMs,
                customTargeting = customTargeting
            )
            if (bid.isValid()) {
                addBid(bid)
                AdLogger.info(TAG, "$name Amazon bid added.")
            } else {
                AdLogger.info(TAG, "$name Amazon bid is invalid. Discarded.")
            }
        } ?: run {
            AdLogger.warning(TAG,
                "$name Amazon bid does not have an ID. Cant add bid."
            )
        }
    }

    /**
     * The request is sized and started in one apply block, and its result arrives later through
     * the callback.
     */
    override fun requestTask() {
        val request = DTBAdRequest().apply {
            setSizes(createDtbAdSize())
            loadAd(createCallback())
        }
    }
}
