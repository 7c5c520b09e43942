/*
 * Turns an event details format config into EventColors, trimming each color and replacing it with
 * a fixed default for its role when it is null or lacks a leading "#"; a null title becomes an
 * empty label.
 */
package app.event2

import app.challenge.EventColors
import de.renmezo.galileo.data.remote.model.EventDetailsFormatConfigResponse

class EventDetailsFormatConfigResponseMapper {

    fun mapFormatConfig(response: EventDetailsFormatConfigResponse?): EventColors =
        EventColors(
            colorPrimary = response?.primaryColor?.trim().resolveColor(ColorRole.Primary),
            colorSecondary = response?.secondaryColor?.trim().resolveColor(ColorRole.Secondary),
            label = response?.title.orEmpty()
        )

    // Falls back to a default color when the value is missing or not a hex color
    private fun String?.resolveColor(role: ColorRole): String =
        if (this?.startsWith("#") != true) {
            // Trimming runs before the check, so " #123456" is kept as "#123456", while "123456"
            // gets the default for its role.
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
