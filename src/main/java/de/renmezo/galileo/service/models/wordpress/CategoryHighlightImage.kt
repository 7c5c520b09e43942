/*
 * Wraps the mobile highlight image of a category.
 */
package de.renmezo.galileo.service.models.wordpress

class CategoryHighlightImage(
    val mobile: CategoryMobileHighlightImage
)
