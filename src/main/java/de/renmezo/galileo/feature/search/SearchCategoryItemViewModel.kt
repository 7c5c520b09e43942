/*
 * Wraps one Category as a selectable row whose checked state sits in an observable flag the layout
 * binds to.
 */
package de.renmezo.galileo.feature.search

import androidx.databinding.ObservableBoolean

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.service.models.wordpress.Category
import de.renmezo.galileo.util.extensions.toggle

class SearchCategoryItemViewModel(
  val parent: SearchCategorySelectionViewModel,
  val category: Category,
  selected: Boolean
) : BaseItemViewModel<Category>(category) {

  override var layoutId = R.layout.item_search_category
  override val bindVar = 1

  /**
   * A category without a name shows as an empty string.
   */
  val text
    get() = category.name.orEmpty()

  val isSelected = ObservableBoolean(selected)

  /**
   * The flag is flipped before notifying the parent, so its recount of selected ids sees the new
   * state.
   */
  fun toggle() {
    isSelected.toggle()
    parent.onCategoriesUpdated()
  }
}
