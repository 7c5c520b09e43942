/*
 * Matches list entries for DiffUtil by id, and compares their contents with equals.
 */
package com.galtezo.core.recyclerview.helper

import androidx.recyclerview.widget.DiffUtil
import com.galtezo.core.recyclerview.interfaces.Identifiable
import com.galtezo.core.recyclerview.interfaces.Recyclable

class DiffUtilCallback: DiffUtil.ItemCallback<Recyclable>() {
    /**
     * Items that aren't Identifiable both yield a null id, so they count as the same item.
     */
    override fun areItemsTheSame(oldItem: Recyclable, newItem: Recyclable): Boolean = (newItem as? Identifiable)?.id == (oldItem as? Identifiable)?.id
    override fun areContentsTheSame(oldItem: Recyclable, newItem: Recyclable): Boolean = oldItem == newItem
}
