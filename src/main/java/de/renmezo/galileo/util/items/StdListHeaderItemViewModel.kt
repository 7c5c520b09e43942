/*
 * Item view model for a list header with fixed text, given directly or looked up once from a
 * string resource through strings.
 */
package de.renmezo.galileo.util.items

import androidx.annotation.StringRes
import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.util.strings

class StdListHeaderItemViewModel(val text : String) : BaseItemViewModel<Unit>() {
    constructor(@StringRes textRes: Int) : this(strings[textRes])
    override var layoutId: Int = R.layout.item_std_list_header
    override val bindVar: Int = 1
}
