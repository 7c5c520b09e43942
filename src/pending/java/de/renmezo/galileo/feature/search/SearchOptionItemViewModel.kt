/*
 * Wraps one localised enum value as a selectable search-option list item, keeping its checked
 * state observable and reporting each toggle to the owning SearchViewModel.
 */
package de.renmezo.galileo.feature.search

import androidx.databinding.ObservableBoolean

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.util.LocalisedEnum
import de.renmezo.galileo.util.extensions.toggle

open class SearchOptionItemViewModel(val parent: SearchViewModel, val value: LocalisedEnum, selected: Boolean) :
        BaseItemViewModel<LocalisedEnum>(value) {

    override var layoutId = R.layout.item_search_option
    override val bindVar = 1

    val isSelected = ObservableBoolean(selected)

    /**
     * Computed on every read rather than stored, so the label is fetched from the value each time.
     */
    val text: String
        get() = value.getLocalisedName()

    /**
     * Checkbox behaviour: flips the state, then has the parent recompute whether a search is
     * allowed.
     */
    open fun toggle() {
        isSelected.toggle()
        parent.updateCanSearch()
    }
}
