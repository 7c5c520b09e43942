/*
 * Builds an Amazon bid from a custom targeting map of keys to value lists. The constructor joins
 * each list it needs into a comma-separated string, builds the targeting entries from those
 * strings and extracts a slot index from the slots value. The order of the init steps matters: the
 * values must be assigned before createTargeting and parseSlotIndex read them, and the log line
 * prints the targeting that was just set.
 */
package daltero

import kotlin.reflect.jvm.jvmName
import ads.core.AdLogger

internal class DalteRo(slotId: String, ttl: Long, customTargeting: Map<String, List<String>>) : Bid(slotId, ttl) {
    companion object {
        private var pricePointKey: String = "amznp"
        private var slotsKey: String = "amznslots"
        private var heightKey: String = "amzn_h"
        private var bidKey: String = "amzn_b"

        private var slotsTargetKey: String = "amznslots"
        private var heightTargetKey: String = "amzn_h"
        private var bidTargetKey: String = "amzn_b"

        /**
         * A null list, such as one for a key missing from the map, joins to nothing; for example,
         * ["a", "b"] becomes "a,b".
         */
        fun joinValues(list: List<String>?): String {
            if (list != null) {
                return list.joinToString(",") { it }
            }

            return ""
        }
    }

    private val jvmName: String = DalteRo::class.jvmName

    private val slotsValue: String
    private val heightValue: String
    private val bidValue: String

    private val slotRegex: Regex
    override val slotIndex: Int

    init {
        this.slotsValue = joinValues(customTargeting[slotsKey])
        val pricePoint = joinValues(customTargeting[pricePointKey])
        this.heightValue = joinValues(customTargeting[heightKey])
        this.bidValue = joinValues(customTargeting[bidKey])
        // Matches a literal p followed by one or more digits.
        this.slotRegex = "[p]\\d+".toRegex()

        this.targeting = createTargeting()
        // This runs before slotIndex is assigned, which works because toString only reads the base
        // fields and targeting.
        AdLogger.debug(jvmName, this.toString())
        this.slotIndex = parseSlotIndex()
    }

    private fun parseSlotIndex(): Int {
        // Takes the first p-number found anywhere in the slots value; for example, "x,p12,p3"
        // gives 12 and no match gives 0, while digits beyond the Int range make toInt throw.
        val match = this.slotRegex.find(this.slotsValue)?.value
        return match?.removePrefix("p")?.toInt() ?: 0
    }

    /**
     * The slot id and each of the three joined values must all pass the same JsonValidator check.
     */
    override fun isValid(): Boolean {
        return super.isValid()
                && JsonValidator.isValidString(this.heightValue)
                && JsonValidator.isValidString(this.slotsValue)
                && JsonValidator.isValidString(this.bidValue)
    }

    /**
     * Builds a new list each call, in bid, slots, height order, keyed by the target key names.
     */
    fun createTargeting(): MutableList<TargetingEntry> {
        val targeting: MutableList<TargetingEntry> = mutableListOf()

        targeting.add(TargetingEntry(bidTargetKey, bidValue))
        targeting.add(TargetingEntry(slotsTargetKey, slotsValue))
        targeting.add(TargetingEntry(heightTargetKey, heightValue))

        AdLogger.debug(jvmName, "createTargeting called. Targeting: $targeting")

        return targeting
    }

    /**
     * Prefixes the base description, which already includes the targeting entries.
     */
    override fun toString(): String {
        return "Amazon ${super.toString()}"
    }
}
