/*
 * Image source URL together with its integer width and height.
 */
package de.renmezo.galileo.service.models.wordpress

class ScaledImage(
    val sourceUrl: String,
    val width: Int,
    val height: Int
)
