/*
 * Takes ad slots one at a time through register.
 */
package ads

interface AdRegistry {
    fun register(adContainer: AdContainer)
}
