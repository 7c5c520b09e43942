/*
 * Holds the actual image and its placeholder as two strings.
 */
package de.renmezo.galileo.service.models.wordpress

class CategoryMobileHighlightImage(
    val actual: String,
    val placeholder: String
)
