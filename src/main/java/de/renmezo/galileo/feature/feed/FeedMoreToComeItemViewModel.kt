/*
 * Section row that lists categories in a nested recycler: init builds one child row per category,
 * and each child's click goes through onCategoryClicked to the parent FeedViewModel.
 */
package de.renmezo.galileo.feature.feed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField

import com.galtezo.core.recyclerview.RecyclerData

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.service.models.wordpress.Category

class FeedMoreToComeItemViewModel(val parent: FeedViewModel, val categories: List<Category>) : BaseItemViewModel<List<Category>>(categories) {
    override var layoutId = R.layout.item_feed_more_to_come
    override val bindVar: Int = 1

    var items: ObservableArrayList<BaseItemViewModel<*>> = ObservableArrayList()
    /**
     * recyclerData wraps the items list as it exists at construction, and init then fills that
     * same list.
     */
    val recyclerData = ObservableField<RecyclerData>(RecyclerData(items))

    init {
        // Child rows follow the order of categories; an empty list gives an empty section.
        categories.forEach { category ->
            items.add(FeedMoreToComeCategoryItemViewModel(category, ::onCategoryClicked))
        }
    }

    fun onCategoryClicked(category: Category) = parent.onFeedMoreToComeCategoryClicked(category)
}
