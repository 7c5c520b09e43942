/*
 * Groups three archive video lists: clips, episodes and top videos.
 */
package de.renmezo.galileo.service.models.wordpress

data class AllArchiveVideos(
    val videoClips: List<Video>,
    val episodes: List<Video>,
    val topVideos: List<Video>
)
