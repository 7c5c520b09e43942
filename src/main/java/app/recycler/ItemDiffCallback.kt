/*
 * Compares list items for DiffUtil by IdentifiedItem id alone; items of any other type have a null
 * id, so two of them always count as the same.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil
import ui.recyclerview.decoration.IdentifiedItem
import ui.recyclerview.decoration.ListItem

class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        val newItemId = (newItem as? IdentifiedItem)?.id
        val oldItemId = (oldItem as? IdentifiedItem)?.id

        return newItemId == oldItemId
    }

    /**
     * Contents are judged by id too, so an item keeping its id but changing other fields is
     * reported unchanged and not rebound.
     */
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        val newItemId = (newItem as? IdentifiedItem)?.id
        val oldItemId = (oldItem as? IdentifiedItem)?.id

        return newItemId == oldItemId
    }
}
