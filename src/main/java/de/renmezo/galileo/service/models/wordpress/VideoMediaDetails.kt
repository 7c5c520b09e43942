/*
 * Media details of a featured image, holding its optional size set.
 */
package de.renmezo.galileo.service.models.wordpress

class VideoMediaDetails(
    val sizes: VideoSizes?
)
