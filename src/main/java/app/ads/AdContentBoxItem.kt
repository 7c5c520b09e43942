package app.ads

import ads.container.AdContainer as AdContainerView
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import ads.AdContainer
import ads.AdListener2
import ads.AdRegistry
import ads.AdViewContainer
import analytics2.VideoEvent
import analytics3.AnalyticsEventLogger
import app.consent.ListItemBase
import com.galrerel.sevenoneads.model.AdType
import de.cellular.galileo.R
import org.koin.core.component.inject
import tracking.events.TrackingParam

class AdContentBoxItem(
    private val adSlotId: Int,
    private val adUnitId: String?,
    private val label: String,
    adContainerHolder: AdRegistry,
    adType: AdType
) :
    ListItemBase<Unit>(),
    AdListener2 {

    private val tracker: AnalyticsEventLogger by inject<AnalyticsEventLogger>()

    override val layoutId =
        R.layout.item_ad_content_box

    override val bindVar =
        1

    /**
     * The row wraps the ad container until a creative is loaded, so the SDK finds the slot on screen.
     */
    val height = ObservableInt(ViewGroup.LayoutParams.WRAP_CONTENT)

    val loadingFlag = ObservableBoolean(false)

    val shownFlag = ObservableBoolean(true)

    var adView: AdContainer? = null
        private set

    // Runs after the observable fields above are initialized
    init {
        // The item is its own listener, so the container's callbacks arrive in onAdViewLoaded and
        // onAdInteraction below.
        adView = AdViewContainer(adType, this)
        loadingFlag.set(true)
        adView?.let { adContainerHolder.register(it) }
    }

    override fun onAdViewLoaded(somAdContainer: AdContainerView) {
        // The row height follows the rendered ad view's height.
        height.set(somAdContainer.height)
        VideoEvent.AdImpression.also { event ->
            event.params.add(TrackingParam.DimensionParam(33, "prosieben"))
            // The slot name joins the slot id, so slot 2 is logged as "MediumRectangle2".
            tracker.logEvent(event, "MediumRectangle$adSlotId", label, category = "Topics page", screenName = adUnitId)
        }
    }

    override fun onAdInteraction() {
        // Clicks are logged under the same slot name, label and unit id as impressions.
        VideoEvent.AdClick.also { event ->
            event.params.add(TrackingParam.DimensionParam(33, "prosieben"))
            tracker.logEvent(event, "MediumRectangle$adSlotId", label, category = "Topics page", screenName = adUnitId)
        }
    }
}
