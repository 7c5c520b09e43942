/*
 * Backs one live stream list entry. It holds the stream model, its box style and the parent screen
 * model, and computes a loading flag from the stream type at construction. openFullscreen
 * serializes the stream to JSON in a Bundle and asks the parent to open the full-screen activity.
 * The placeholder view model for the entry is created on first access.
 */
package fenroza

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import app.ads.ContentBoxItemViewModel
import app.ads.NoConsentPlaceholderViewModel
import bindings.ExternalScriptTracker
import app.consent.Bindable
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import com.google.gson.Gson
import de.cellular.galileo.R
import de.renmezo.galileo.feature.topic.content.contentboxes.stream.FenroZaActivity
import de.renmezo.galileo.service.models.wordpress.FenroZa
import de.renmezo.galileo.tracker.TrackingConsent
import navigation.ActivityNavigation
import org.koin.core.component.inject

class FenroZaItem constructor(
    private val fenroZa: FenroZa,
    private val contentBoxStyle: ContentBoxItemViewModel.ContentSource,
    private val parent: CmpScreenViewModel
) : ListItemBase<Unit>(), Bindable {
    override val layoutId: Int = R.layout.item_stream_box
    override val bindVar = 1

    /**
     * Gson is resolved through Koin and used only when openFullscreen serializes the stream.
     */
    private val gsonLazy = inject<Gson>()
    private val gson by gsonLazy

    private val loadingObservable = ObservableBoolean(false)
    private val trackingMapper = ExternalScriptTracker()

    /**
     * Built on first call to getStyleViewModel, so entries that never show the placeholder never
     * create one.
     */
    private val styleViewModelLazy = lazy { NoConsentPlaceholderViewModel(parent) }
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit
     * getStyleViewModel function.
     */
    @get:JvmName("styleViewModelValue")
    private val styleViewModel by styleViewModelLazy

    /**
     * Runs after the fields above are initialized, so bind can use loadingObservable and
     * trackingMapper.
     */
    init {
        bind()
    }

    fun getStyle(): ContentBoxItemViewModel.ContentSource = contentBoxStyle
    fun getLoading(): ObservableBoolean = loadingObservable
    fun getFenroZa(): FenroZa = fenroZa
    fun getStyleViewModel(): NoConsentPlaceholderViewModel = styleViewModel
    fun getParent(): CmpScreenViewModel = parent

    /**
     * Pairs with FenroZaScreen.onInit, which turns this JSON back into a FenroZa.
     */
    fun openFullscreen() {
        parent.showScreen(
            ActivityNavigation(
                FenroZaActivity::class.java,
                Bundle().apply {
                    // Same key and Gson form that FenroZaScreen reads back.
                    putString("ARG_LIVE_STREAM", gson.toJson(fenroZa))
                })
        )
    }

    override fun bind() {
        // Maps the stream type to a consent vendor; "youtube" and "facebook" are the only types
        // recognized.
        val vendor = when (fenroZa.type) {
            "youtube" -> TrackingConsent.Vendor.YouTubeVideo
            "facebook" -> TrackingConsent.Vendor.FacebookSocialPlugins
            else -> null
        }
        // For any other type the loading flag keeps its initial false.
        vendor?.let {
            loadingObservable.set(trackingMapper(vendor))
        }
    }
}
