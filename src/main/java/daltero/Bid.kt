/*
 * Base record for a header-bidding bid on one slot: it stamps its creation time on construction,
 * sets an expiry ttl milliseconds later, and carries the targeting list that subclasses fill in.
 */
package daltero

import java.sql.Timestamp
import java.util.Calendar

abstract class Bid(val slotId: String, ttl: Long) {
    var targeting: List<TargetingEntry> = ArrayList()

    abstract val slotIndex: Int

    private val createdAt: Timestamp
    private val expiresAt: Timestamp

    init {
        val instance = Calendar.getInstance()
        createdAt = Timestamp(instance.time.time)

        // Timestamp times are epoch milliseconds, so ttl is in milliseconds; for example, ttl
        // 60000 expires one minute after creation.
        val expiresAtMillis = createdAt.time + ttl
        expiresAt = Timestamp(expiresAtMillis)
    }

    /**
     * Only true once the current time is strictly past expiresAt.
     */
    fun isExpired(): Boolean {
        return expiresAt.before(Timestamp(Calendar.getInstance().time.time))
    }

    /**
     * Subclasses extend this check; the base only requires a valid slot id.
     */
    open fun isValid(): Boolean {
        return JsonValidator.isValidString(slotId)
    }

    override fun toString(): String {
        return "Bid for slot $slotId created on $createdAt will expire on $expiresAt. Targeting $targeting"
    }
}
