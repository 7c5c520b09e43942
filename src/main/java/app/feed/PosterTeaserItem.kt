/*
 * A list item for a poster teaser at a given position, drawn over a top-to-bottom gradient between
 * the poster's two colours. At construction it builds the gradient, then picks the title line
 * count and the subtitle and description visibility from the poster's subtype. Activation logs an
 * impression and openPosterLink logs a click, each labelled with the title and position.
 */
package app.feed

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.analytics2.AnalyticsEventLogger
import app.challenge.CardLayoutType
import app.consent.ListItemBase
import app.content.ActivityUtils
import app.content.handleDeepLink
import analytics2.AnalyticsEvent
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.PosterTeaser
import org.koin.core.component.inject

class PosterTeaserItem(
    val poster: PosterTeaser,
    private val position: Int
) : ListItemBase<Unit>() {

    private val tracker: AnalyticsEventLogger by inject()

    /**
     * The layout is chosen once, at construction, depending on whether the device is a tablet.
     */
    override val layoutId = if (ActivityUtils.isTablet()) {
        R.layout.item_poster_teaser_tablet
    } else {
        R.layout.item_poster_teaser
    }
    override val bindVar = 1

    val titleLines = ObservableInt()
    val subtitleVisible = ObservableBoolean()
    val descriptionVisible = ObservableBoolean()

    val gradient = ObservableField<Drawable>()

    init {
        // Color.parseColor throws IllegalArgumentException on an unparseable colour string, so a
        // bad value makes constructing the item fail.
        val colors = intArrayOf(
            Color.parseColor(poster.gradientStartColor),
            Color.parseColor(poster.gradientEndColor)
        )
        gradient.set(GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors))

        updateTextVisibility()
    }

    private fun updateTextVisibility() {
        // At most one secondary text is visible. The title gets two lines for TITLE_ONLY and
        // unknown subtypes, and one line when a subtitle or description slot is used. An empty
        // subtitle or description stays hidden.
        when (poster.subType) {
            CardLayoutType.TITLE_ONLY -> {
                titleLines.set(2)
                subtitleVisible.set(false)
                descriptionVisible.set(false)
            }

            CardLayoutType.TITLE_SUBTITLE -> {
                titleLines.set(1)
                subtitleVisible.set(poster.subTitle.isNotEmpty())
                descriptionVisible.set(false)
            }

            CardLayoutType.TITLE_DESCRIPTION -> {
                titleLines.set(1)
                subtitleVisible.set(false)
                descriptionVisible.set(poster.description.isNotEmpty())
            }

            else -> {
                titleLines.set(2)
                subtitleVisible.set(false)
                descriptionVisible.set(false)
            }
        }
    }

    private fun trackEvent(event: AnalyticsEvent) {
        val posterTitle = poster.title
        // For a poster titled Quiz at position 3, the label is Poster Quiz 3.
        val label = "Poster $posterTitle $position"
        tracker.logEvent(event, posterTitle, label)
    }

    override fun onActivated() {
        super.onActivated()
        trackEvent(AnalyticsEvent.TeaserImpression)
    }

    fun openPosterLink() {
        // An empty link does nothing and tracks no click. Otherwise the click is logged after the
        // deep link is handled.
        if (poster.link.isNotEmpty()) {
            poster.link.handleDeepLink()
            trackEvent(AnalyticsEvent.TeaserClick)
        }
    }
}
