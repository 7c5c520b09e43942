/*
 * Exposes an observable spacing value and the child decorations that an item contributes.
 */
package ui.recyclerview.decoration

import androidx.databinding.ObservableField
import com.galtezo.core.recyclerview.interfaces.Decoration
import com.galtezo.core.recyclerview.interfaces.Dimensions

interface DecoratedItem {
    val spacing: ObservableField<Dimensions>

    fun getChildItems(): List<Decoration>
}
