/*
 * Wraps one category as a clickable list item: its name and icon are worked out once at
 * construction, and a click hands the held category to the supplied callback.
 */
package app.feed

import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.Category
import de.renmezo.galileo.util.LazyProviders

class CategoryViewModel(
    private val category: Category,
    private val onClick: (Category) -> Unit
) : ListItemBase<Category>() {

    override val layoutId: Int = R.layout.item_feed_more_to_come_category

    override val bindVar: Int = 1

    /**
     * A null name shows as an empty string.
     */
    val categoryName = category.name ?: ""

    /**
     * Each branch needs both the numeric id and the slug to match, with the slug compared ignoring
     * case. For example, id 42643 with slug "Abenteuer" gets ic_adventure, but id 42643 with slug
     * "natur" matches no branch and gets ic_category_default. The drawable is loaded once, when
     * the item is built.
     */
    val icon = when {
        category.id == 42643 && category.slug.equals("abenteuer", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_adventure)
        category.id == 42644 && category.slug.equals("gesundheit", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_health)
        category.id == 42645 && category.slug.equals("life", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_life)
        category.id == 42646 && category.slug.equals("natur", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_nature)
        category.id == 42642 && category.slug.equals("tierwelt", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_animals)
        category.id == 42647 && category.slug.equals("weltall", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_outer_space)
        category.id == 42648 && category.slug.equals("what-the-fakt", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_what_the_fact)
        category.id == 45961 && category.slug.equals("corona", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_corona_virus)
        category.id == 46430 && category.slug.equals("food", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_food)
        category.id == 46462 && category.slug.equals("technik", true) -> LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_technik)
        else ->  LazyProviders.getResourceProvider()
            .getDrawable(R.drawable.ic_category_default)
    }

    /**
     * Passes the category given at construction to onClick.
     */
    fun click() {
        onClick(category)
    }
}
