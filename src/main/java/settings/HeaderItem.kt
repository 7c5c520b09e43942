package settings

import androidx.annotation.StringRes
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders

/**
 * Section title row of the settings list; its item is the title text.
 */
class HeaderItem(@StringRes titleRes: Int) : ListItemBase<String>(LazyProviders.strings().getString(titleRes)) {
    override val layoutId: Int = R.layout.item_settings_header

    override val bindVar: Int = 1
}
