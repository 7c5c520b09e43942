/*
 * Holds the state of one header-bidding ad slot, configured from a JSON object, and keeps at most
 * one bid. Callers use retrieveBid to take the stored bid. Taking it clears the slot, and when no
 * valid bid is left it starts a new request through requestBid. requestBid checks that the slot is
 * enabled, not locked and has no live bid, then sets isLocked and calls the subclass's
 * requestTask. Here isLocked is cleared only when requestTask throws; otherwise it stays set until
 * setIsLocked(false) is called.
 */
package com.galrerel.sevenoneads.headerbidding

import ads.core.AdLogger
import daltero.Bid
import daltero.NetworkConfig as ConfigParser
import daltero.JsonValidator
import daltero.PriceBucket
import org.json.JSONObject

abstract class AdSlot(
    val ttlInSeconds: Long,
    obj: JSONObject?
) {

    private val TAG = AdSlot::class.java.name

    /**
     * Holds the current bid: addBid replaces it, while removeBid and retrieveBid set it to null.
     */
    var bid: Bid? = null
    var name: String = ""
    var isEnabled: Boolean = false
    /**
     * While true, requestBid returns at once without calling requestTask.
     */
    var isLocked: Boolean = false
    var slotType: SlotType? = null
    var id: String? = null
    /**
     * Stays uninitialised when obj is null, so reading it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var buckets: HashSet<PriceBucket>

    enum class SlotType constructor(val label: String) {
        BANNER("banner"),
        OVERLAY("overlay"),
        INSTREAM("instream");

        fun isOverlay(): Boolean {
            return this == OVERLAY
        }

        companion object {
            /**
             * Compares labels ignoring case, so "Banner" gives BANNER; an unknown label gives
             * null.
             */
            fun fromLabel(text: String): SlotType? {
                for (a in SlotType.values()) {
                    if (a.label.equals(text, ignoreCase = true))
                        return a
                }
                return null
            }
        }
    }

    /**
     * Set up Variables
     */
    init {
        // With a null obj the slot is disabled, name stays "" and the other fields stay null.
        if (obj != null) {
            this.isEnabled = ConfigParser.parseEnabled(obj)
            this.name = ConfigParser.parseName(obj)
            this.slotType = SlotType.fromLabel(ConfigParser.parseType(obj))
            this.id = ConfigParser.parseId(obj)
            this.buckets = ConfigParser.parseBuckets(obj)
        } else {
            this.isEnabled = false
        }
    }

    fun addBid(bid: Bid?) {
        if (bid == null) {
            AdLogger.instance.debug(TAG, "Passed Bid is null.")
            return
        }
        this.bid = bid
        AdLogger.instance.debug(TAG, "Bid for slot ${bid.slotId} added.")
    }

    /**
     * For example, a TTL of 30 seconds gives 30000 ms.
     */
    val ttlInMs: Long
        get() = ttlInSeconds * 1000

    /**
     * Empty when slotType is null, for example after an unknown type label in the JSON.
     */
    val type: String
        get() = slotType?.label ?: ""

    fun hasId(): Boolean {
        return JsonValidator.isValidString(id)
    }

    fun hasName(): Boolean {
        return JsonValidator.isValidString(name)
    }

    /**
     * Subclasses may override this to add checks of their own.
     */
    open fun isValid(): Boolean = hasName() && hasId()

    fun setIsLocked(isLocked: Boolean) {
        this.isLocked = isLocked
    }

    /**
     * Remove bid from slot
     */
    @Synchronized
    fun removeBid() {
        AdLogger.instance.info(TAG, "Removed bid from $name AdSlot ID: $id")
        bid = null
    }

    /**
     * Request Bid
     */
    fun requestBid() {
        if(!isEnabled) {
            AdLogger.instance.info(TAG, "Slot $name ($id) is disabled. Skipping request.")
            return
        }
        /* only individual slot is locked*/
        if (isLocked) {
            AdLogger.instance.info(TAG, "Slot $name is currently requesting a bid. Retry later.")
            return
        }
        /* don't replace a bid that is not expired yet */
        if (bid != null && !bid!!.isExpired()) {
            AdLogger.instance.info(TAG, "Bid is not yet expired. Skipping request")
            return
        }

        // Locked before the task runs, so a second call during the task returns early.
        isLocked = true

        /*Request Task*/
        try {
            requestTask()
        } catch (e: Exception) {
            // Releases the lock on failure so that a later call can retry.
            isLocked = false
            AdLogger.instance.debug(TAG, "Error requesting bid: $e")
        }
    }

    /**
     * Retrieve bid and remove
     * @return null = update ad or ad request pending
     */
    @Synchronized
    fun retrieveBid(): Bid? {
        // Copies the bid to a local value, so it can still be returned after removeBid clears the
        // field.
        bid?.let { bid ->
            AdLogger.instance.debug(TAG, "Retrieved bid for $name AdSlot ID: $id")
            // removeBid synchronizes on the same object, and that lock is reentrant, so calling it
            // from here does not block.
            removeBid()
            if (bid.isExpired()) {
                AdLogger.instance.debug(TAG, "Bid for $name AdSlot ID $id is expired - Requesting new bid")
                /* update when bid expired */
                requestBid()
                return null//leave early
            }
            return bid
        }
        /* update when bid refs are gone */
        AdLogger.instance.debug(TAG, "No bid for $name AdSlot ID $id exist - Requesting new bid")
        requestBid()

        return null
    }

    /**
     * Tasks which should be performed on slot to initiate the bid
     */
    @Throws(Exception::class)
    internal abstract fun requestTask()
}
