/*
 * A settings list row that shows one line of text and can open a url in an in-app web view when
 * tapped. If tracking is enabled, it records page views before opening the url. The secondary
 * constructor resolves a string resource, so callers can pass either an id or ready text.
 * Navigation is handed to the parent view model rather than done by the row.
 */
package de.renmezo.galileo.feature.settings

import android.net.Uri

import androidx.annotation.StringRes

import com.galtezo.core.recyclerview.interfaces.DecorationStrategy
import com.galtezo.core.recyclerview.interfaces.SeparatorDecoration
import com.galtezo.core.recyclerview.interfaces.Side
import com.galtezo.core.recyclerview.interfaces.dp

import de.renmezo.galileo.R
import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.navigation.ActivityNavigationData
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import de.renmezo.galileo.service.models.oewa.OewaCode
import de.renmezo.galileo.tracker.TrackingManager
import de.renmezo.galileo.tracker.net_metrix.NetMetrixTracking
import de.renmezo.galileo.tracker.oewa.OewaTracking
import de.renmezo.galileo.util.colors
import de.renmezo.galileo.util.strings

/**
 * Subclasses override onClick for other tap behaviour.
 */
open class PrefsTextItemViewModel(val parent: BaseViewModel, text: CharSequence, val url: String? = null) : BaseItemViewModel<CharSequence>(text) {
    override var layoutId = R.layout.item_prefs_text

    override val bindVar = 1

    init {
        // Gives each row a 1 dp bottom separator in the divider colour, using a strategy based on
        // adjacent items of the same type.
        decorations = listOf(SeparatorDecoration(Side.BOTTOM, dp(1), DecorationStrategy.HAS_SAME_TYPE_ADJACENT_ITEM, colors[R.color.divider]))
    }

    constructor(parent: BaseViewModel, @StringRes textRes: Int, url: String?) : this(parent, strings[textRes], url)

    /**
     * Does nothing when url is null. Otherwise it may track the view first and then navigate, so
     * tracking comes before the screen change.
     */
    open fun onClick() {
        url?.let {
            if (TrackingManager.trackingEnabled) {
                // Two NetMetrix calls with fixed identifiers are followed by one OEWA static-page
                // call.
                NetMetrixTracking.sharedInstance().track(app(), "pro7")
                NetMetrixTracking.sharedInstance().track(app(), "sevenone")
                OewaTracking.sharedInstance().track(OewaCode.staticPages())
            }
            // The url string is parsed into a Uri and passed as the intent data for the web view
            // activity.
            parent.navigate(ActivityNavigationData(
                    DefaultWebViewActivity::class.java,
                    intentData = Uri.parse(it)
            ))
        }
    }
}
