/*
 * Promo message with its id, display window, type, target screen, text and link.
 */
package app.promo

import org.threeten.bp.ZonedDateTime as e_2

class ScheduledMessage(
    val id: Long,
    val startTime: e_2,
    val endTime: e_2,
    val type: MessageType,
    val screen: MessageScreen,
    val title: String,
    val description: String,
    val buttonText: String,
    val link: String
)
