/*
 * Gives enum constants a numeric id that deserialiseEnum matches against.
 */
package de.renmezo.galileo.util

interface IdentifiableEnum {
    val stableId: Long
}
