/*
 * Loads categories from the repository, shows them as selectable rows and keeps result in step
 * with the ids currently checked. onInit takes a list passed in as the previous selection and
 * stores it in result. Once the network call returns, setupCategories reads that list to pre-check
 * matching rows. After that, each row toggle, select-all or deselect-all recomputes result through
 * onCategoriesUpdated.
 */
package de.renmezo.galileo.feature.search

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.galtezo.core.recyclerview.RecyclerData

import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.util.plusAssign
import de.renmezo.galileo.service.models.wordpress.Category
import de.renmezo.galileo.service.repository.CategoryRepository
import de.renmezo.galileo.util.extensions.defaultSubscribeBy

class SearchCategorySelectionViewModel : BaseViewModel() {
  
  var items        = ObservableArrayList<SearchCategoryItemViewModel>()
  val recyclerData = ObservableField(RecyclerData(items))
  val isLoading    = ObservableInt(0)

  private val categoryRepository   by getKoin().scopeRegistry.rootScope.inject<CategoryRepository>()
  
  override fun onInit(param: Any?) {
    if (param is List<*>) result = param
    loadCategories()
  }
  
  private fun loadCategories() {
    disposables += categoryRepository.getGalileoCustomCategoryList()
      .defaultSubscribeBy(::handleNetworkError, ::setupCategories, requestRunningIndicator = isLoading)
  }
  
  private fun setupCategories(categories: List<Category>) {
    val currentSelection = result as? List<*> ?: emptyList<Any>()
    // Categories without an id are skipped, because selection is tracked only by id.
    for (category in categories.filter { it.id != null }) {
      // contains compares with equals, so the passed-in ids must be of the same type as
      // category.id to match.
      val selected = currentSelection.contains(category.id)
      items.add(SearchCategoryItemViewModel(this, category, selected))
    }
  }
  
  fun selectAll() {
    items.forEach { it.isSelected.set(true) }
    onCategoriesUpdated()
  }
  
  fun deselectAll() {
    items.forEach { it.isSelected.set(false) }
    onCategoriesUpdated()
  }
  
  fun onCategoriesUpdated() {
    val selectedIds = items.asSequence().filter { it.isSelected.get() }.map { it.category.id }.toList()
    // An empty selection is reported as null rather than as an empty list.
    result = if (selectedIds.isEmpty()) null else selectedIds
  }
}
