package gate

/**
 * Switch for gated features; gated code runs only while the gate is active.
 */
object FeatureGate {
    fun isActive(): Boolean = true

    fun runGated(block: () -> Unit) {
        if (isActive()) block()
    }
}
