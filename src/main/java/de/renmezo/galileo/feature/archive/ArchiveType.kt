/*
 * Archive kinds, each pairing header and item-label string resources with the page size used to
 * request pages and to detect the last one.
 */
package de.renmezo.galileo.feature.archive

import de.renmezo.galileo.R

enum class ArchiveType(
    val titleRes: Int,
    val itemTitleRes: Int,
    val clipsPerPage: Int
) {
    VIDEO_CLIP(
        R.string.archive_header_video_clips,
        R.string.model_type_clips,
        24
    ),
    EPISODE(
        R.string.archive_header_episodes,
        R.string.model_type_episodes,
        24
    )
}
