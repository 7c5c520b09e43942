/*
 * Holds an image's pixel size, its metadata and scaled variants keyed by size name, such as
 * "medium".
 */
package de.renmezo.galileo.service.models.wordpress

class ImageDetails(
    val width: Int,
    val height: Int,
    val imageMeta: ImageMeta,
    val sizes: Map<String, ScaledImage>
)
