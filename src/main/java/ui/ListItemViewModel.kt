/*
 * Builds the list row for one social media embed. It decides whether the embed may show from the
 * consent given to its network's vendor.
 */
package ui

import androidx.databinding.ObservableBoolean
import app.ads.NoConsentPlaceholderViewModel
import app.consent.Bindable
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.tracker.TrackingConsent
import de.renmezo.galileo.tracker.TrackingConsent.Vendor
import de.renmezo.galileo.util.GalileoUrlHandler
import de.renmezo.galileo.util.socialmedia.SocialMediaSource

/**
 * One social media embed of a content box. It shows only with its network's consent, otherwise the
 * consent placeholder.
 */
class ListItemViewModel(
    parent: CmpScreenViewModel,
    private val html: String,
    private val text: String
) : ListItemBase<Unit>(), Bindable {
    override val layoutId = R.layout.item_topic_social_media
    override val bindVar = 1

    /**
     * The source is detected once from the HTML at construction, so bind() always maps the same
     * source.
     */
    private val source = SocialMediaSource.getSourceOf(html)
    private val placeholder = NoConsentPlaceholderViewModel(parent)
    private val consented = ObservableBoolean(false)

    /**
     * The consent check runs at construction, so the flag is right before the row is bound for the
     * first time.
     */
    init {
        bind()
    }

    override fun bind() {
        val vendor = when (source) {
            SocialMediaSource.TWITTER -> Vendor.TwitterEmbed
            SocialMediaSource.INSTAGRAM -> Vendor.InstagramContent
            SocialMediaSource.FACEBOOK -> Vendor.FacebookSocialPlugins
            SocialMediaSource.UNKNOWN -> null
        }
        // An unknown source has no vendor and counts as consented. Calling bind() again after
        // consent changes updates the observable flag.
        consented.set(vendor == null || TrackingConsent.isVendorConsented(vendor))
    }

    fun webContent() = html
    fun webTitle() = text
    fun navHandler() = GalileoUrlHandler()
    fun webSettings() = source
    fun consent() = placeholder
    /**
     * Returns the same ObservableBoolean that bind() sets.
     */
    fun loading() = consented
}
