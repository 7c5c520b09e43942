package de.renmezo.galileo.util

import android.content.Intent
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier

/**
 * Result of DeepLinkResolver. isDeepLink treats anything other than the UnknownLink object as a
 * link.
 */
sealed class DeepLink {
    /**
     * Null means a website link with no path.
     */
    class CategoryLink(val category: String?) : DeepLink()
    object UnknownLink : DeepLink()
    data class Video(val contentIdentifier: ContentIdentifier) : DeepLink()
    data class Topic(val contentIdentifier: ContentIdentifier) : DeepLink()
    data class Event(val contentIdentifier: ContentIdentifier) : DeepLink()
    data class Tag(val contentIdentifier: ContentIdentifier) : DeepLink()
    data class Challenge(val contentIdentifier: ContentIdentifier) : DeepLink()
    object EventsCalendarLink : DeepLink()
    object CmpLink : DeepLink()
    object CommentsLink : DeepLink()
    object LegalLink : DeepLink()
    object LoginLink : DeepLink()
    data class MailTo(val intent: Intent) : DeepLink()
}
