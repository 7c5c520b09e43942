/*
 * A list item for one link that renders its title from HTML and builds a favicon address from the
 * link's URL. openLink logs an outbound click with the tracking label before it opens the URL.
 */
package app.topics

import analytics2.AnalyticsEvent
import android.text.Spanned
import app.analytics2.AnalyticsEventLogger
import app.consent.ListItemBase
import app.content.openUrl
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.Link
import de.renmezo.galileo.util.extensions.toSpannedHtml
import org.koin.core.component.inject

/**
 * One entry of a link list content box, shown with the favicon of its site.
 */
class TopicLinkItem(private val link: Link, private val trackingLabel: String?) : ListItemBase<Link>(link) {
    override val layoutId = R.layout.item_topic_link
    override val bindVar = 1

    /**
     * Koin resolves this lazily, so the logger is looked up only when a link is first opened.
     */
    private val tracker: AnalyticsEventLogger by inject()

    val title: Spanned = link.title.toSpannedHtml()

    val faviconUrl = "https://s2.googleusercontent.com/s2/favicons?domain=${link.url}"

    fun openLink() {
        tracker.logEvent(AnalyticsEvent.OutboundClick, link.url, trackingLabel, action = "Topics page")
        link.url.openUrl()
    }
}
