/*
 * Base settings row: it shows a text, draws a 1dp bottom divider and keeps an observable
 * visibility flag. A tap does nothing unless a URL was given. With a URL, it logs a secondary
 * screen view named after the text and asks the parent view model to open that URL in
 * DefaultWebViewActivity. Subclasses swap the layout or override onClick while reusing the divider
 * and parent access.
 */
package settings

import analytics.screen.SecondaryScreenTracker
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import de.renmezo.galileo.util.LazyProviders
import navigation.ActivityNavigation
import org.koin.core.component.inject
import com.galtezo.core.recyclerview.interfaces.Side as DecorationSide
import com.galtezo.core.recyclerview.interfaces.SeparatorDecoration
import com.galtezo.core.recyclerview.interfaces.DecorationStrategy as ShowStrategy
import com.galtezo.core.recyclerview.interfaces.dp as ofDp

open class TextItem(
    private val parent: CmpScreenViewModel,
    private val text: CharSequence,
    private val url: String? = null,
    showAlways: Boolean = false,
    visible: Boolean = true
) : ListItemBase<CharSequence>(text) {

    /**
     * Resolves the string resource once at construction; visible keeps its default of true.
     */
    constructor(parent: CmpScreenViewModel, @StringRes textRes: Int, url: String?, showAlways: Boolean)
            : this(parent, LazyProviders.strings().getString(textRes), url, showAlways)

    override val layoutId: Int = R.layout.item_settings_text

    override val bindVar: Int = 1

    private val tracker: SecondaryScreenTracker by inject()
    private val observableVisible: ObservableBoolean = ObservableBoolean(visible)
    fun getObservableVisible() = observableVisible

    init {
        // Same divider rule as SocialMediaItem: always drawn with showAlways, otherwise the
        // HAS_SAME_TYPE_ADJACENT_ITEM strategy decides.
        val showStrategy = if (showAlways) ShowStrategy.SHOW_ALWAYS else ShowStrategy.HAS_SAME_TYPE_ADJACENT_ITEM
        setChildItems(listOf(SeparatorDecoration(
            side = DecorationSide.BOTTOM,
            size = ofDp(1),
            strategy = showStrategy,
            color = LazyProviders.colors().getColor(R.color.divider)
        )))
    }

    fun getParent(): CmpScreenViewModel = parent
    fun getText(): CharSequence = text

    open fun onClick() {
        if (url != null) {
            // Only URLs containing /legal/maid-hinweise get extras: for a title "Info" the bundle
            // carries GA_TOGGLE_EXTRA = "Info"; every other URL passes null.
            val wasMaid = url.contains("/legal/maid-hinweise")
            val infoDialogEntryTryOutActivity: Bundle? = if (wasMaid) Bundle().apply {
                putString("GA_TOGGLE_EXTRA", text.toString())
            } else null

            tracker.sendSecondaryScreenView(text.toString())
            parent.showScreen(ActivityNavigation(
                DefaultWebViewActivity::class.java,
                infoDialogEntryTryOutActivity,
                Uri.parse(url)
            ))
        }
    }
}
