/*
 * List row whose three public openers each build an ACTION_VIEW intent for a fixed social media
 * URL and hand it to the parent view model as IntentNavigation. The row draws a 1dp bottom divider
 * in the divider color.
 */
package settings

import android.content.Intent
import android.net.Uri
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders
import navigation.IntentNavigation
import com.galtezo.core.recyclerview.interfaces.Side as DecorationSide
import com.galtezo.core.recyclerview.interfaces.SeparatorDecoration
import com.galtezo.core.recyclerview.interfaces.DecorationStrategy as ShowStrategy
import com.galtezo.core.recyclerview.interfaces.dp as ofDp

class SocialMediaItem(private val parent: CmpScreenViewModel, showAlways: Boolean): ListItemBase<Unit>() {

    init {
        // With showAlways the divider is always drawn; otherwise the HAS_SAME_TYPE_ADJACENT_ITEM
        // strategy decides.
        val showStrategy = if (showAlways) ShowStrategy.SHOW_ALWAYS else ShowStrategy.HAS_SAME_TYPE_ADJACENT_ITEM
        setChildItems(listOf(SeparatorDecoration(
            side = DecorationSide.BOTTOM,
            size = ofDp(1),
            strategy = showStrategy,
            color = LazyProviders.colors().getColor(R.color.divider)
        )))
    }

    override val layoutId: Int
        get() = R.layout.drawer_item_social_media

    override val bindVar: Int
        get() = 1

    fun openFacebook() = openUrl("https://www.facebook.com/ExampleShow/")

    fun openInstagram() = openUrl("https://www.instagram.com/exampleshow/")

    fun openYoutube() = openUrl("https://www.youtube.com/user/ExampleShowChannel")

    /**
     * The item never starts an activity itself; the parent carries out the navigation.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        parent.showScreen(IntentNavigation(intent))
    }

    companion object
}
