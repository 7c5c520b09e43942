package daltero

import org.json.JSONObject

/**
 * This class represents one PriceBucket.
 *
 * PriceBuckets group price points by a min and max price range and round them down to a step.
 *
 *
 * PriceBucket Configuration Object.
 *
 * {
 *      "min": 0,
 *      "max": 100000,
 *      "step": 100
 * }
 *
 *
 * This configuration object as a PriceBucket means:
 *
 * Any value between 0 and 100000 cents will be matched to this bucket.
 * It will be matched to the nearest price point rounded down to the next step.
 *
 * In this example, 45347 cents is matched to 45300 cents.
 * 453.47€ will be matched to 453€.
 *
 *
 * All values for the fields in the configuration object are **integer**.
 * A missing "max" value defaults to Int.MAX_VALUE.
 */
class PriceBucket(private val min: Int, private val max: Int, private val step: Int) {

    constructor(json: JSONObject): this(
            min = NetworkConfig.parseMin(json),
            max = NetworkConfig.parseMax(json),
            step = NetworkConfig.parseStep(json)
    )

    /**
     * Rounds the price point down to the step size, counted from [min].
     *
     * Returns [prio] unchanged if the step is 0, and [min] if the bucket has no upper limit.
     */
    private fun snapToStep(prio: Int, min: Int, max: Int, step: Int): Int {
        // Counts steps from min. With min 50 and step 100, 45347 becomes 45347 - (45297 % 100) =
        // 45250. With min 0 it becomes 45300.
        return if (step == 0) {
            prio
        } else if (max == Int.MAX_VALUE) {
            min
        } else {
            // Kotlin's % keeps the sign of prio - min, so a prio below min is moved up rather than
            // down.
            prio - ((prio - min) % step)
        }
    }

    fun containsPrio(prio: Int): Boolean {
        // min is inclusive and max is exclusive, so a bucket with min > max contains nothing.
        return this.min <= prio && prio < this.max;
    }

    /**
     * Validates this bucket's parameters.
     *
     * @return true if bucket is valid
     */
    fun isValid(): Boolean {
        // Only step is checked. min and max may be in any order.
        return step > 0;
    }

    fun snapPrio(prio: Int): Int = snapToStep(prio, min, max, step)

    override fun toString(): String {
        return "min: $min max: $max step: $step";
    }
}
