package ads.session

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Class for holding a fullscreen state
 */
class FullscreenCoordinator {

    /**
     * Set holding all active fullscreen listeners
     */
    private val listeners = CopyOnWriteArraySet<FullscreenListener>()

    /**
     * Representing chained property state
     */
    private var fullscreen = false

    /**
     * Registered on the chained peer to copy its changes here. The equality check in setFullscreen
     * drops the echoed value, which prevents endless ping-pong.
     */
    private inner class FullscreenForwarder : FullscreenListener {
        override fun onFullscreenChanged(fullscreen: Boolean) {
            setFullscreen(fullscreen)
        }
    }

    /**
     * A single instance per coordinator lets unchainFrom remove exactly what chainTo registered.
     */
    private val forwarder = FullscreenForwarder()

    /**
     * Returns current fullscreen state
     *
     * @return current fullscreen state
     *
     * @see FullscreenCoordinator
     */
    fun isFullscreen(): Boolean {
        return fullscreen
    }

    /**
     * Adds a listener to fullscreen changes
     *
     * @param listener listener to be invoked on fullscreen state change
     *
     * @see FullscreenListener
     */
    fun addListener(listener: FullscreenListener) {
        // The set ignores duplicates, so adding the same listener twice still notifies it once.
        listeners.add(listener)
    }

    /**
     * Removes previously registered listener.
     *
     * @param listener listener to be removed
     *
     * @see FullscreenListener
     */
    fun removeListener(listener: FullscreenListener) {
        listeners.remove(listener)
    }

    /**
     * Removes all previously registered listeners.
     */
    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Sets current fullscreen state and triggers [FullscreenListener.onFullscreenChanged] on each
     * registered [FullscreenListener] in case it differs from the previous one.
     */
    fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen != this.fullscreen) {
            // State is stored before notifying, so listeners calling isFullscreen see the new
            // value.
            this.fullscreen = fullscreen
            // Copy-on-write iteration tolerates listeners being added or removed during
            // notification.
            listeners.forEach { it.onFullscreenChanged(fullscreen) }
        }
    }

    /**
     * Sets current [FullscreenCoordinator] instance up to be chained with [other] coordinator.
     * This means, that the [other] [FullscreenCoordinator]'s [isFullscreen] will always return the
     * same value as this [FullscreenCoordinator]'s and vice versa and any change made to one of the
     * two instances are received by both instances' [FullscreenListener]s.
     *
     * When called, it also makes sure to synchronize [other] with the current [fullscreen]
     * state. Hence, the order of when [chainTo] shall be invoked is crucial.
     *
     * @param other [FullscreenCoordinator] to chain this [FullscreenCoordinator] to.
     *
     * @throws IllegalArgumentException if method is invoked with itself
     */
    fun chainTo(other: FullscreenCoordinator) {
        require(other != this) { "FullscreenCoordinator can't be chained with itself." }
        // Other is synced before the forwarders exist. Only other's listeners hear this change,
        // and this coordinator's state is what wins.
        other.setFullscreen(fullscreen)
        addListener(other.forwarder)
        other.addListener(forwarder)
    }

    /**
     * Removes chaining between this [FullscreenCoordinator] instance and [other].
     *
     * This removes the forwarding listeners registered by the chaining from both instances.
     */
    fun unchainFrom(other: FullscreenCoordinator) {
        // Removing an unregistered forwarder does nothing, so unchaining coordinators that were
        // never chained has no effect.
        removeListener(other.forwarder)
        other.removeListener(forwarder)
    }
}
