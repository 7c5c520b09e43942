/*
 * Defines a list header item that looks up its text resource once, when the item is created, and
 * binds itself through variable 1.
 */
package app.content

import androidx.annotation.StringRes
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders

/**
 * List header row showing one text resource.
 */
class ContentModel(@StringRes textRes: Int) : ListItemBase<Unit>() {
    override val layoutId: Int = R.layout.item_std_list_header
    override val bindVar: Int = 1
    val plainText: String = LazyProviders.stringResources.getString(textRes)
}
