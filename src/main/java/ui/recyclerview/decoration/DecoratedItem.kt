package ui.recyclerview.decoration

import androidx.databinding.ObservableField

interface DecoratedItem {
    val spacing: ObservableField<Dimensions>

    fun getChildItems(): List<Decoration>
}
