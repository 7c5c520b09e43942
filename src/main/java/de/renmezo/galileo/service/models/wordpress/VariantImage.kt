/*
 * Wraps exactly one ContentBoxImage in the image field.
 */
package de.renmezo.galileo.service.models.wordpress

class VariantImage(
    val image: ContentBoxImage
)
