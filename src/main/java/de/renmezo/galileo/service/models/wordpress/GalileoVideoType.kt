/*
 * Wraps a single slug string in a data class, so equality compares the slug.
 */
package de.renmezo.galileo.service.models.wordpress

data class GalileoVideoType(
    val slug: String
)
