package daltero

import com.galrerel.sevenoneads.headerbidding.AdSlot
import com.galrerel.sevenoneads.headerbidding.AmazonSlot
import com.galrerel.sevenoneads.headerbidding.YieldProbeSlot

/**
 * Chooses the slot whose unexpired bid ranks higher; without any bid the slot is still returned so that its
 * targeting lookup requests a new bid.
 */
class SlotPicker {
    fun pick(amazonSlot: AmazonSlot?, yieldProbeSlot: YieldProbeSlot?): AdSlot? {
        val amazonBid = amazonSlot?.bid?.takeUnless { it.isExpired() }
        val yieldProbeBid = yieldProbeSlot?.bid?.takeUnless { it.isExpired() }
        return when {
            amazonBid == null -> if (yieldProbeBid != null) yieldProbeSlot else amazonSlot ?: yieldProbeSlot
            yieldProbeBid == null -> amazonSlot
            amazonBid.slotIndex >= yieldProbeBid.slotIndex -> amazonSlot
            else -> yieldProbeSlot
        }
    }
}
