/*
 * Maps an event format response to EventColors: each color is trimmed and kept only if it begins
 * with "#", otherwise the primary or secondary default is used, and a missing title gives an empty
 * label.
 */
package app.event2

import app.challenge.EventColors
import de.renmezo.galileo.data.remote.model.EventFormatResponse

class EventFormatResponseMapper {

    fun mapFormat(response: EventFormatResponse?): EventColors =
        EventColors(
            colorPrimary = response?.primaryColor?.trim().resolveColor(ColorRole.Primary),
            colorSecondary = response?.secondaryColor?.trim().resolveColor(ColorRole.Secondary),
            label = response?.title.orEmpty()
        )

    // Falls back to a default color when the value is missing or not a hex color
    private fun String?.resolveColor(role: ColorRole): String =
        if (this?.startsWith("#") != true) {
            // A null response leaves both colors null here, so both defaults are returned.
            when (role) {
                ColorRole.Primary -> "#00a9e0"
                ColorRole.Secondary -> "#0069ad"
            }
        } else {
            this
        }

    enum class ColorRole {
        Primary,
        Secondary
    }
}
