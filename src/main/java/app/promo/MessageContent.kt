/*
 * Holds promo message text, its link and its active time window; id is accepted but not stored.
 */
package app.promo

import org.threeten.bp.ZonedDateTime as e_2

class MessageContent(
    id: Long,
    val startTime: e_2,
    val endTime: e_2,
    val title: String,
    val description: String,
    val buttonText: String,
    val link: String
)
