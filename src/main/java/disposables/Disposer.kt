/*
 * Anything that releases its held subscriptions or resources on demand.
 */
package disposables

interface Disposer {
    fun dispose()
}
