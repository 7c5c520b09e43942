/*
 * Holds a selectable category entry for a feed list: an observable category, a display name
 * derived from it, and an observable selected flag toggled through select and deselect.
 */
package app.feed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.Category

class CategoryItemViewModel(
    category: ObservableField<Category>,
    private val defaultName: String?,
    selected: Boolean
) : ListItemBase<Unit>() {

    val category = category

    val categoryName = ObservableField<String>().apply {
        set(category.get()?.name ?: defaultName ?: "")
    }

    override val layoutId: Int = R.layout.item_feed_category

    override val bindVar: Int = 1

    val selected = ObservableBoolean(selected)

    fun setCategory(category: Category) {
        this.category.set(category)
        // The name falls back to defaultName, then to an empty string; setting both here keeps
        // them in step, while setting category alone keeps the old name.
        categoryName.set(category.name ?: defaultName ?: "")
    }

    fun select() {
        selected.set(true)
    }

    fun deselect() {
        selected.set(false)
    }

    constructor(category: Category?, defaultName: String?, selected: Boolean) :
        this(ObservableField<Category>(category), defaultName, selected)
}
