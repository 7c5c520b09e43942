/*
 * Collects ad containers in a set, ignoring duplicates, and destroys and forgets them all in one
 * call.
 */
package ads

class AdContainerRegistry : AdRegistry {

    private val containers = HashSet<AdContainer>()

    override fun register(adContainer: AdContainer) {
        containers.add(adContainer)
    }

    fun destroyAll() {
        containers.forEach { it.destroy() }
        containers.clear()
    }

}
