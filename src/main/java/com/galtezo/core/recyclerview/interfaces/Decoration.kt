/*
 * Sealed base for side decorations, defaulting to adjacent-item drawing checks.
 */
package com.galtezo.core.recyclerview.interfaces

sealed class Decoration(open var side: Side, open var strategy: DecorationStrategy = DecorationStrategy.HAS_ANY_ADJACENT_ITEM)
