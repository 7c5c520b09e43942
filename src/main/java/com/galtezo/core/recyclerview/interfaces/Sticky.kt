/*
 * Items are sticky by default and, by default, not elevated while stuck.
 */
package com.galtezo.core.recyclerview.interfaces

interface Sticky {
    val isSticky: Boolean get() = true
    val elevateIfSticked: Boolean get() = false
}
