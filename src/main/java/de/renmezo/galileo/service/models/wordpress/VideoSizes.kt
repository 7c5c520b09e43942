/*
 * Size set of a featured image; only the medium thumbnail is modeled.
 */
package de.renmezo.galileo.service.models.wordpress

class VideoSizes(
    val medium: VideoThumb?
)
