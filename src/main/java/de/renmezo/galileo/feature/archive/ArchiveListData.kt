/*
 * Pairs an archive type with the videos listed under it.
 */
package de.renmezo.galileo.feature.archive

import de.renmezo.galileo.service.models.wordpress.Video

data class ArchiveListData(
    val archiveType: ArchiveType,
    val videos: List<Video>)
