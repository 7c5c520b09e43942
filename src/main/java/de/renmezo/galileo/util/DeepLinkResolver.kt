/*
 * Maps a Uri to a DeepLink. resolve first reports every non-null uri to the campaign tracker, then
 * handles the website host, then branches on scheme. For galileo, the host must be "action"
 * (resolveActionUri) and the first path segment "open" or "scroll" (resolveGalileoUri) before
 * resolveContentPath reads the rest. For mailto, the uri becomes an Intent, and any other shape
 * yields UnknownLink.
 */
package de.renmezo.galileo.util

import analytics.tracking.CampaignTracker
import android.net.Uri
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.util.DeepLink.*
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import topic.toContentIdentifier

object DeepLinkResolver : KoinComponent {

  private val tracker by inject<CampaignTracker>()

  private fun resolveGalileoUri(uri: Uri): DeepLink {
    if (uri.pathSegments.isEmpty()) {
      return UnknownLink
    }

    return when (uri.pathSegments[0]) {
      "open", "scroll" -> {
        resolveContentPath(uri)
      }
      else -> {
        Timber.w("Ignoring unknown galileo deeplink $uri")
        UnknownLink
      }
    }
  }

  private fun resolveActionUri(uri: Uri): DeepLink {
    return when (uri.host) {
      "action" -> resolveGalileoUri(uri)
      else -> {
        Timber.w("Ignoring unknown galileo deeplink $uri")
        UnknownLink
      }
    }
  }

  private fun resolveContentPath(uri: Uri): DeepLink {
    return uri.pathSegments.let {
      if (it.size == 2) {
        return when (it[1]) {
          "cmp" -> CmpLink
          "login" -> LoginLink
          "comments" -> CommentsLink
          "events_calendar" -> EventsCalendarLink
          else -> {
            Timber.w("Ignoring unknown galileo deeplink $uri")
            UnknownLink
          }
        }
      }

      if(it.size < 3) {
        return UnknownLink
      }

      return when (it[1]) {
        "video" -> VideoLink(it[2].toContentIdentifier())
        "topic" -> TopicLink(it[2].toContentIdentifier())
        "event" -> EventLink(it[2].toContentIdentifier())
        "tag" -> TagLink(it[2].toContentIdentifier())
        "challenge" -> ChallengeLink(it[2].toContentIdentifier())
        "category" -> CategoryLink(it[2])
        else -> {
          Timber.w("Ignoring unknown galileo deeplink $uri")
          UnknownLink
        }
      }
    }
  }

  private fun resolveMailTo(uri: Uri): DeepLink {
    return MailToLink(Intent(Intent.ACTION_SENDTO).apply {
      data = uri
    })
  }

  fun resolve(uri: Uri?): DeepLink {
    // Tracking runs before any matching, so uris that end up as UnknownLink are still reported.
    uri?.let { tracker.trackCampaign(it.toString()) }

    uri ?: return UnknownLink

    // A website link with no path, such as the home page, resolves to CategoryLink(null).
    if(uri.host == "www.broadcast.example") {
      val first = uri.pathSegments.let {
        when(it.size) {
          0 -> return CategoryLink(null)
          else -> it.firstOrNull() ?: return UnknownLink
        }
      }

      when(first) {
        "events" -> return EventsCalendarLink
        "legal" -> return LegalLink
        "suche", "mediathek" -> return UnknownLink
      }

      // Any other path on the website resolves to its last segment as slug
      val identifier = ContentIdentifier.Slug(uri.pathSegments.getOrNull(uri.pathSegments.size -1) ?: return UnknownLink)
      // The first segment picks the type and the last supplies the slug, e.g. /tags/foo/bar gives
      // TagLink(Slug("bar")), while /some-article falls through to
      // TopicLink(Slug("some-article")).
      return when(first) {
        "tags" -> TagLink(identifier)
        "video" -> VideoLink(identifier)
        "event" -> EventLink(identifier)
        "challenges" -> ChallengeLink(identifier)
        else -> TopicLink(identifier)
      }
    }

    return when (uri.scheme) {
      "galileo" -> resolveActionUri(uri)
      "mailto" -> resolveMailTo(uri)
      else -> UnknownLink
    }
  }

  fun isDeepLink(url: String?): Boolean {
    return if (url == null) {
      false
    } else {
      // Goes through resolve, so this check also reports the url to the campaign tracker.
      resolve(Uri.parse(url)) != UnknownLink
    }

  }
}
