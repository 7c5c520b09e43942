/*
 * Row for one category in the more-to-come section. It shows the category name, or an empty string
 * when the name is null, and an icon chosen from a fixed table, and it forwards clicks to the
 * supplied callback with its category.
 */
package de.renmezo.galileo.feature.feed

import android.graphics.drawable.Drawable

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.service.models.wordpress.Category
import de.renmezo.galileo.util.drawables

class FeedMoreToComeCategoryItemViewModel(val category: Category, val onClick: (Category) -> Unit) : BaseItemViewModel<Category>(null) {
    override var layoutId = R.layout.item_feed_more_to_come_category
    override val bindVar: Int = 1

    val categoryName: String = category.name ?: ""
    /**
     * A specific icon is picked only when the id and the slug, compared ignoring case, match the
     * same entry; a matching slug with any other id, or a null slug, falls through to the default
     * icon.
     */
    val categoryIcon: Drawable? = category.let {
        val slug = it.slug
        val id = it.id
        when {
            id == 42643 && slug.equals("abenteuer", true) -> drawables[R.drawable.ic_adventure]
            id == 42644 && slug.equals("gesundheit", true) -> drawables[R.drawable.ic_health]
            id == 42645 && slug.equals("life", true) -> drawables[R.drawable.ic_life]
            id == 42646 && slug.equals("natur", true) -> drawables[R.drawable.ic_nature]
            id == 42642 && slug.equals("tierwelt", true) -> drawables[R.drawable.ic_animals]
            id == 42647 && slug.equals("weltall", true) -> drawables[R.drawable.ic_outer_space]
            id == 42648 && slug.equals("what-the-fakt", true) -> drawables[R.drawable.ic_what_the_fact]
            else -> drawables[R.drawable.ic_category_default]
        }
    }

    fun onCategoryClicked() = onClick(category)
}
