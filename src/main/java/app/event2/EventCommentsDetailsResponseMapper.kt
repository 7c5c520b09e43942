/*
 * Converts a comments-details response into the domain type, using the configured default title
 * when the thread title is null and 0 when the thread id is null.
 */
package app.event2

import app.challenge.CommentsDetails as CommentsDetails2
import de.renmezo.galileo.data.remote.model.EventDetailsCommentsDetailsResponse

class EventCommentsDetailsResponseMapper(private val defaultThreadTitle: String) {

    fun mapCommentsDetails(input: EventDetailsCommentsDetailsResponse): CommentsDetails2 =
        CommentsDetails2(
            threadTitle = input.threadTitle ?: defaultThreadTitle,
            threadId = input.threadId ?: 0
        )
}
