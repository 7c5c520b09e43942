/*
 * A width and height pair with data-class equality, so equal sizes compare equal.
 */
package com.galtezo.core.recyclerview.layoutmanagers

data class SpanSize(val width: Int, val height: Int)
