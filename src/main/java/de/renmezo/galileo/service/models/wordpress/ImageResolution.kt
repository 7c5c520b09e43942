/*
 * Lists four image resolutions, declared in order from THUMBNAIL up to LARGE.
 */
package de.renmezo.galileo.service.models.wordpress

enum class ImageResolution {
    THUMBNAIL,
    MEDIUM,
    MEDIUM_LARGE,
    LARGE
}
