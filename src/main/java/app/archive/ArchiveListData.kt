/*
 * Pairs an archive lane type with the videos listed in that lane.
 */
package app.archive

import app.challenge.ArchiveLaneType
import de.renmezo.galileo.service.models.wordpress.Video

data class ArchiveListData(val archiveType: ArchiveLaneType, val videos: List<Video>)
