/*
 * A feed teaser for a highlight category that points either at a voting or at a topic. The voting
 * takes precedence: when linkedVoting is set, bindContent opens it, and headline and imageUrl
 * prefer the voting's title and image; otherwise the linked topic page is opened. Impressions and
 * clicks are logged through the injected tracker, labelled by buildTrackingTitle. bindFskLabel
 * refreshes fskLabel from the video before returning the video to the caller.
 */
package app.feed

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.ObservableField
import app.analytics2.AnalyticsEventLogger
import app.consent.CmpScreenViewModel
import app.content.toAbsoluteUrl
import app.content.handleDeepLink
import navigation.ActivityNavigation
import analytics2.AnalyticsEvent
import de.cellular.galileo.R
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import de.renmezo.galileo.feature.webview.WebViewStyle
import de.renmezo.galileo.service.models.wordpress.Category
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.util.DeepLinkResolver
import org.koin.core.component.inject
import topic.toContentIdentifier
import ui.recyclerview.decoration.Enableable

class HighlightTeaser(
    parent: CmpScreenViewModel,
    val highlightCategory: Category,
    private val video: Video?
) : FeedItemViewModel(parent, video), Enableable {

    override val layoutId = R.layout.item_highlighted_content
    override val bindVar = 1

    val fskLabel = ObservableField("")

    override val enabled = true

    private val tracker: AnalyticsEventLogger by inject()

    override fun onActivated() {
        super.onActivated()
        // The impression's title falls back from the topic title to the voting title, so here the
        // topic is checked first, unlike in bindContent.
        tracker.logEvent(AnalyticsEvent.TeaserImpression, highlightCategory.linkedTopic?.title ?: highlightCategory.linkedVoting?.title, buildTrackingTitle(), action = "Home")
    }

    override fun bindContent() {
        // A category with both a voting and a topic opens the voting. With neither, openTopicPage
        // does nothing because its let block is skipped.
        if (highlightCategory.linkedVoting != null) {
            openVotingLink()
        } else {
            openTopicPage()
        }
    }

    /**
     * Builds a fixed-format label: a topic titled X gives HighlightTeaser,, "X", 0. The result is
     * null when neither link is set.
     */
    private fun buildTrackingTitle() = when {
        highlightCategory.linkedTopic != null -> "HighlightTeaser,, \"${highlightCategory.linkedTopic?.title}\", 0"
        highlightCategory.linkedVoting != null -> "HighlightTeaser,, \"${highlightCategory.linkedVoting?.title}\", 0"
        else -> null
    }

    private fun openVotingLink() {
        val url = highlightCategory.linkedVoting
        if (url != null) {
            tracker.logEvent(AnalyticsEvent.TeaserClick, url.link.url, buildTrackingTitle(), highlightCategory.name, "Home")

            // Deep links are handled inside the app. Any other URL opens in DefaultWebViewActivity
            // with a back button and a fixed web view style.
            if (DeepLinkResolver.isDeepLink(url.link.url)) {
                url.link.url.handleDeepLink()
            } else {
                parentViewModel.showScreen(
                    ActivityNavigation(
                        DefaultWebViewActivity::class.java,
                        Bundle().apply {
                            putBoolean("showBackButton", true)
                            putSerializable("ARG_WEB_VIEW_DESTINATION_TYPE", WebViewStyle.MONTEROSA)
                        },
                        Uri.parse(url.link.url)
                    )
                )
            }
        }
    }

    private fun openTopicPage() {
        highlightCategory.linkedTopic?.let {
            // Releases the player before navigating to the topic screen. The topic id is turned
            // into a content identifier and passed under CONTENT_IDENTIFIER.
            releasePlayer()
            tracker.logEvent(AnalyticsEvent.TeaserClick, it.link, buildTrackingTitle(), action = "Home")
            parentViewModel.showScreen(
                ActivityNavigation(
                    TopicActivity::class.java,
                    bundleOf("CONTENT_IDENTIFIER" to it.id.toString().toContentIdentifier())
                )
            )
        }
    }

    val headline: String?
        get() {
            return highlightCategory.linkedVoting?.title ?: highlightCategory.customHeadline
        }

    val imageUrl: String?
        get() {
            // Prefers the voting image and falls back to the category's mobile image; either one
            // is made absolute.
            return highlightCategory.linkedVoting?.image?.actual?.toAbsoluteUrl()
                    ?: highlightCategory.images.mobile.actual.toAbsoluteUrl()
        }

    // Votings have no video; otherwise the age rating label is refreshed first.
    fun bindFskLabel(): Video? {
        return if (highlightCategory.linkedVoting != null) {
            null
        } else {
            fskLabel.set(video?.fskString ?: "")
            video
        }
    }
}
