/*
 * Wraps a list of categories as one feed row whose nested entries are category view models, and
 * forwards a click on any of them to the parent FeedViewModel's selectCategory.
 */
package app.feed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import app.consent.ListItemBase
import app.list.ItemList
import app.viewmodel.FeedViewModel
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.Category

class CategoryListItem(
    private val parent: FeedViewModel,
    categories: List<Category>
) : ListItemBase<List<Category>>(categories) {

    override val layoutId = R.layout.item_feed_more_to_come
    override val bindVar = 1

    val items = ObservableArrayList<ListItemBase<*>>()

    val placeholder = ObservableField<ItemList>(ItemList(items))

    init {
        for (category in categories) {
            // Each child gets a reference to onCategoryClicked, so it reaches the parent view
            // model without holding it.
            items.add(CategoryViewModel(category, ::onCategoryClicked))
        }
    }

    private fun onCategoryClicked(category: Category) {
        parent.selectCategory(category)
    }
}
