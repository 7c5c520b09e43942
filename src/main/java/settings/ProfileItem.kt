/*
 * Profile row in the settings list with its own layout and an always-drawn divider; a tap asks the
 * parent view model to navigate to PostLoginActivity.
 */
package settings

import app.consent.CmpScreenViewModel
import de.cellular.galileo.R
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.util.LazyProviders
import navigation.ActivityNavigation

internal class ProfileItem(parent: CmpScreenViewModel) : TextItem(
    parent = parent,
    text = LazyProviders.strings().getString(R.string.settings_profile),
    showAlways = true
) {
    override val layoutId: Int
        get() = R.layout.item_settings_profile

    override fun onClick() = getParent().showScreen(ActivityNavigation(PostLoginActivity::class.java))
}
