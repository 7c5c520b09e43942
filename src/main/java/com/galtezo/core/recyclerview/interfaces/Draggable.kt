/*
 * Says whether an item can be dragged and onto which items it may drop.
 */
package com.galtezo.core.recyclerview.interfaces

interface Draggable {

    val draggable: Boolean

    val dragHandle: Int

    fun canDropOver(item: Recyclable): Boolean
}
