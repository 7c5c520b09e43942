/*
 * Model for a selectable category entry whose label comes from an observable Category or a
 * fallback title, with isSelected toggled through select and unSelect.
 */
package de.renmezo.galileo.feature.feed

import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.service.models.wordpress.Category

class FeedCategoryItemViewModel(
        val category: ObservableField<Category>,
        val title: String?,
        selected : Boolean
) : BaseItemViewModel<Unit>(null) {

    override var layoutId = R.layout.item_feed_category
    override val bindVar: Int = 1

    val isSelected = ObservableBoolean(selected)

    /**
     * Wraps a plain Category in a new ObservableField.
     */
    constructor(category: Category, title: String?, selected: Boolean) : this(ObservableField(category), title, selected)

    /**
     * The label falls back from the category name to title, then to an empty string; for example,
     * a null category with title "All" shows "All".
     */
    @Bindable("category")
    fun getText() = category.get()?.name ?: title ?: ""

    fun select() {
        isSelected.set(true)
    }

    fun unSelect() {
        isSelected.set(false)
    }
}
