/*
 * Marks a recyclable item as a header that is sticky unless isSticky is overridden to false.
 */
package com.galtezo.core.recyclerview.interfaces

interface StickyHeader : Recyclable {
    val isSticky: Boolean get() = true
}
