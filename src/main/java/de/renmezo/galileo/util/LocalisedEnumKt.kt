/*
 * Gives any enum a display string: the localised name if it has one, otherwise its declared name.
 */
@file:JvmName("LocalisedEnumKt")

package de.renmezo.galileo.util

fun Enum<*>.asString(): String {
    return if (this is LocalisedEnum) { this.getLocalisedName() } else { this.name }
}
