/*
 * Describes a list item that holds embedded HTML and its content source. It keeps, in an
 * observable boolean, the flag that the tracker computes for four embed vendors.
 */
package topic.embed

import androidx.databinding.ObservableBoolean
import app.ads.ContentBoxItemViewModel
import app.ads.NoConsentPlaceholderViewModel
import app.consent.Bindable
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import bindings.ExternalScriptTracker
import de.cellular.galileo.R
import de.renmezo.galileo.tracker.TrackingConsent.Vendor

class EmbedIframeTopicItem(
    val parent: CmpScreenViewModel,
    val html: String,
    val contentBoxStyle: ContentBoxItemViewModel.ContentSource,
) : ListItemBase<Unit>(), Bindable {
    override val layoutId = R.layout.item_topic_iframe
    override val bindVar = 1
    val trackingFlags = ObservableBoolean(false)

    private var trackingHelper = ExternalScriptTracker()

    /**
     * Created only on first access, and it shares the parent screen model.
     */
    val viewModel by lazy { NoConsentPlaceholderViewModel(parent) }

    /**
     * Calling bind here sets trackingFlags before the item is first shown; a later bind call
     * recomputes it.
     */
    init {
        bind()
    }

    override fun bind() {
        trackingFlags.set(
            trackingHelper.buildFlags(
                Vendor.YouTubeVideo,
                Vendor.FacebookSocialPlugins,
                Vendor.TwitterEmbed,
                Vendor.InstagramContent
            )
        )
    }
}
