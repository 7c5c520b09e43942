/*
 * Lists archive lane types, each with header and type-label string resources.
 */
package app.challenge

import androidx.annotation.StringRes
import de.cellular.galileo.R

enum class ArchiveLaneType(val headerRes: Int,
                           @StringRes val typeLabelRes: Int,
                           val weight: Int = 24) {
    /**
     * No entry overrides weight, so every lane keeps 24, and all but EPISODE use the clips type
     * label.
     */
    VIDEO_CLIP(R.string.archive_header_video_clips, R.string.model_type_clips),
    EPISODE(R.string.archive_header_episodes, R.string.model_type_episodes),
    TOP_VIDEO(R.string.archive_header_favorites, R.string.model_type_clips),
    EXCLUSIVE_VIDEO(R.string.archive_header_exclusive_videos, R.string.model_type_clips),
    UNKNOWN(R.string.archive_header_unknown_video_lane, R.string.model_type_clips),
}
