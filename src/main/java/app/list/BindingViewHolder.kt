/*
 * Holds one list item in its data binding, along with a few flags about it. bind stores the item
 * under the item's own variable id and runs the bindings at once, so the views show the item
 * straight away. refresh re-runs every binding for the same item.
 */
package app.list

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ui.recyclerview.decoration.ListItem

open class BindingViewHolder<T : ListItem>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    var item: T? = null
        private set

    private var bound = false

    private var pendingUpdate = false

    private var swiped = false

    /**
     * Sets bound to true only after the bindings have run.
     */
    fun bind(item: T) {
        this.item = item
        binding.setVariable(item.bindVar, item)
        binding.executePendingBindings()
        bound = true
    }

    fun refresh() {
        binding.invalidateAll()
        binding.executePendingBindings()
    }

    fun setSwiped(swiped: Boolean) {
        this.swiped = swiped
    }

    /**
     * A viewId of 0, or an id not found under itemView, resets itemView itself.
     */
    fun resetSwipeableView(viewId: Int) {
        (if (viewId != 0) itemView.findViewById<View>(viewId) ?: itemView else itemView).translationX = 0f
    }

    /**
     * Clears only the flag and keeps item and the binding as they are.
     */
    fun unbind() {
        bound = false
    }

    fun isBound() = bound

    fun boundItem() = item

    fun hasPendingUpdate() = pendingUpdate

    fun setPendingUpdate(pending: Boolean) {
        pendingUpdate = pending
    }
}
