/*
 * Closed set of destinations a link can resolve to. Content targets carry a ContentIdentifier, a
 * category carries its raw string or null, and a mail link carries a ready-made SENDTO Intent. The
 * remaining cases are singletons, so callers can compare them with ==.
 */
package de.renmezo.galileo.util

import android.content.Intent
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier

sealed class DeepLink {
    /**
     * A plain class, not a data class, so two CategoryLinks with the same category are not equal
     * under ==.
     */
    class CategoryLink(val category: String?) : DeepLink()
    object UnknownLink : DeepLink()
    data class VideoLink(val contentIdentifier: ContentIdentifier) : DeepLink()
    data class TopicLink(val contentIdentifier: ContentIdentifier) : DeepLink()
    data class EventLink(val contentIdentifier: ContentIdentifier) : DeepLink()
    data class TagLink(val contentIdentifier: ContentIdentifier) : DeepLink()
    data class ChallengeLink(val contentIdentifier: ContentIdentifier) : DeepLink()
    object EventsCalendarLink : DeepLink()
    object CmpLink : DeepLink()
    object CommentsLink : DeepLink()
    object LegalLink : DeepLink()
    object LoginLink : DeepLink()
    data class MailToLink(val intent: Intent) : DeepLink()
}
