/*
 * Hosts the category selection screen, fixed to portrait, with its view model built by the
 * factory. It also wires the toolbar: the back arrow calls navigateBack, and two menu items select
 * or clear every category.
 */
package de.renmezo.galileo.feature.search

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.databinding.FragmentSearchCategorySelectionBinding

class SearchCategorySelectionFragment
  : BaseFragment<FragmentSearchCategorySelectionBinding, SearchCategorySelectionViewModel>() {
  
  override val layoutId = R.layout.fragment_search_category_selection
  override val bindVar = 1
  override val viewModelFactory = { SearchCategorySelectionViewModel() }
  override val orientation = Orientation.PORTRAIT

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val toolbar = view.findViewById(de.cellular.galileo.R.id.toolbar) as Toolbar
    toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
    toolbar.setNavigationOnClickListener { viewModel.navigateBack() }

    toolbar.setOnMenuItemClickListener {
      when (it.itemId) {
        R.id.selectAll  -> viewModel.selectAll()
        R.id.selectNone -> viewModel.deselectAll()
        else            -> return@setOnMenuItemClickListener onOptionsItemSelected(it)
      }
      // Returning true marks the select and deselect items as handled.
      true
    }
  }
}
