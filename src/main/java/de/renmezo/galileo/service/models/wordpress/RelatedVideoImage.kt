/*
 * Image URL pair whose JSON keys match the property names, with a nullable placeholder.
 */
package de.renmezo.galileo.service.models.wordpress

class RelatedVideoImage(
    val actual: String,
    val placeholder: String?
)
