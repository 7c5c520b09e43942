/*
 * List item for one localised search option with an observable checked flag. Toggling flips the
 * flag and then asks the owning view model to refresh its search button.
 */
package app.search.ui

import androidx.databinding.ObservableBoolean
import app.consent.ListItemBase
import app.content.ObservableUtils
import de.cellular.galileo.R
import de.renmezo.galileo.util.Localised

open class SearchOptionItem(
    private val parent: SearchInputViewModel,
    val option: Localised,
    checked: Boolean
): ListItemBase<Localised>(option) {

    override var layoutId: Int = R.layout.item_search_option
    override val bindVar: Int = 1

    val localisedName: String
        get() = option.localisedName

    val checkedState: ObservableBoolean = ObservableBoolean(checked)

    open fun toggle() {
        ObservableUtils.toggle(checkedState)
        // This runs after the flip, so the button update sees the new checked state.
        this.parent.updateSearchButton()
    }
}
