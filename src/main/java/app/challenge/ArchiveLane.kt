/*
 * Groups a lane's videos under the lane type that labels them.
 */
package app.challenge

import de.renmezo.galileo.service.models.wordpress.Video

data class ArchiveLane(val type: ArchiveLaneType, val videos: List<Video>)
