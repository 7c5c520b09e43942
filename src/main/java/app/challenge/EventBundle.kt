/*
 * Pairs one event configuration with its list of events.
 */
package app.challenge

data class EventBundle(
        val config: EventConfig,
        val events: List<Event>) {
    override fun toString(): String = "Events(config=$config, events=$events)"
}
