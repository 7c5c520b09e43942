/*
 * An item with observable margins and paddings, and a decoration list that unary plus extends by
 * reassignment.
 */
package com.galtezo.core.recyclerview.interfaces

import androidx.databinding.ObservableField

interface Decorable {

    var decorations: List<Decoration>

    var margins: ObservableField<Dimensions>

    var paddings: ObservableField<Dimensions>

    operator fun Decoration.unaryPlus() {
        decorations += this
    }
}
