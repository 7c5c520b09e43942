/*
 * Makes group options behave like radio buttons: toggling one selects it and deselects every other
 * member of its group.
 */
package de.renmezo.galileo.feature.search

import de.renmezo.galileo.util.LocalisedEnum

class SearchOptionGroupItemViewModel(parent: SearchViewModel, value: LocalisedEnum, selected: Boolean) :
        SearchOptionItemViewModel(parent, value, selected) {

    private var relatedItems: List<SearchOptionGroupItemViewModel>? = null

    fun setGroup(group: List<SearchOptionGroupItemViewModel>) {
        this.relatedItems = group.filter { it !== this }
    }

    override fun toggle() {
        // Toggling an already selected option does nothing, so a group cannot be left empty.
        if (isSelected.get()) return

        isSelected.set(true)
        relatedItems?.forEach { it.isSelected.set(false) }
    }
}
