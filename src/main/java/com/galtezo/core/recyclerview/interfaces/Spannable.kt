/*
 * An item that reports a width span and a height span as integers.
 */
package com.galtezo.core.recyclerview.interfaces

interface Spannable {
    val widthSpan: Int
    val heightSpan: Int
}
