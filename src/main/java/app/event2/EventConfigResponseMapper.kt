/*
 * Builds an EventConfig by running each format entry through the format mapper under its original
 * key and copying the types; a null response, or null formats or types, gives empty ones instead.
 */
package app.event2

import app.challenge.EventConfig
import app.challenge.EventColors
import de.renmezo.galileo.data.remote.model.EventConfigResponse
import de.renmezo.galileo.data.remote.model.EventFormatResponse

class EventConfigResponseMapper(
    private val eventFormatResponseMapper: EventFormatResponseMapper,
) {

    fun mapConfig(response: EventConfigResponse?): EventConfig =
        EventConfig(
            response?.formats.mapFormats(),
            response?.types.orEmpty()
        )

    private fun Map<String, EventFormatResponse>?.mapFormats(): Map<String, EventColors> {
        return this?.entries?.associate {
            it.key to eventFormatResponseMapper.mapFormat(it.value)
        } ?: emptyMap()
    }
}
