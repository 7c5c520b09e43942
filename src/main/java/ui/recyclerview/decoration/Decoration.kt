/*
 * Sealed base for decorations, holding the side they attach to.
 */
package ui.recyclerview.decoration

sealed class Decoration(open val side: DecorationSide, strategy: ShowStrategy = ShowStrategy.HAS_ANY_ADJACENT_ITEM)
