/*
 * Immutable key and value pair for ad targeting that prints as key=value.
 */
package daltero

class TargetingEntry constructor(val key: String, val value: String) {
    override fun toString(): String {
        return "$key=$value"
    }
}
