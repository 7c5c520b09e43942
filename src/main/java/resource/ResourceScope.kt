package resource

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Defines a scope for ensuring a resource gets properly handled/released.
 *
 * Resources are defined by extending this class and implementing the
 * [onAcquire] and [onRelease] callbacks, which are called by an inner
 * [ResourceScope.ResourceGuard] object.
 */
abstract class ResourceScope {

    /**
     * Acquires the resource on creation through the implemented [onAcquire] hook.
     *
     * Call [ResourceGuard.release] to release the resource; only the first call has an effect.
     */
    inner class ResourceGuard {
        private val released = AtomicBoolean(false)

        fun release() {
            // compareAndSet means that across threads only the caller that flips the flag runs
            // onRelease.
            if (released.compareAndSet(false, true)) {
                onRelease()
            }
        }

        init {
            // This runs during construction. If onAcquire throws, no guard exists and nothing is
            // released.
            onAcquire()
        }
    }

    /**
     * Acquires the managed resource via the [ResourceGuard] and passes it to
     * [resourceHandler], releasing the guard if the handler throws.
     */
    fun use(resourceHandler: (ResourceGuard) -> Unit) {
        val resource = ResourceGuard()
        try {
            resourceHandler(resource)
        } catch (e: Throwable) {
            resource.release()
            throw e
        }
    }

    /**
     * Called when a [ResourceGuard] is created.
     */
    protected abstract fun onAcquire()

    /**
     * Called once when a [ResourceGuard] is released.
     */
    protected abstract fun onRelease()
}
