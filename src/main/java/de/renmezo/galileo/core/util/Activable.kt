package de.renmezo.galileo.core.util

/**
 * Allows to listen and react to screen events. Implementers get notified when they become
 * active ([onActive]) and when they become inactive ([onInactive]). We suggest to subscribe
 * in [onActive] and dispose your subscriptions in [onInactive].
 */
interface Activable {
    /**
     * No code shown here sets this flag; implementers keep it themselves.
     */
    var isActive: Boolean

    /**
     * Default no-op bodies let implementers override only the callbacks they need.
     */
    fun onActive() {}
    fun onInactive() {}
}
