/*
 * Item view model for a tappable list option. Its text sits in an ObservableField, so it can be
 * changed after creation, and onClick runs the required callback.
 */
package de.renmezo.galileo.util.items

import androidx.annotation.StringRes
import androidx.databinding.ObservableField
import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.util.strings

class StdListOptionItemViewModel(text : String, val onClick : () -> Unit) : BaseItemViewModel<Unit>() {
    constructor(@StringRes textRes: Int, onClick: () -> Unit) : this(strings[textRes], onClick)
    override var layoutId: Int = R.layout.item_std_list_option
    override val bindVar: Int = 1
    val text = ObservableField<String>(text)

    fun onClick() = onClick.invoke()
}
