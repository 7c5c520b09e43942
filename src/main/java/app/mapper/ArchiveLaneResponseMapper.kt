/*
 * Converts one archive lane response into an ArchiveLane, choosing its type from the slug string
 * and rejecting lanes whose slug matches none of the known values.
 */
package app.mapper

import app.challenge.ArchiveLane
import app.challenge.ArchiveLaneType
import de.renmezo.galileo.data.remote.model.ArchiveSingleLaneResponse
import timber.log.Timber

class ArchiveLaneResponseMapper {

    private fun toLaneType(value: String?): ArchiveLaneType {
        // Matching is exact and case-sensitive, so a null slug or e.g. "Episode" falls to UNKNOWN.
        return when (value) {
            "episode" -> ArchiveLaneType.EPISODE
            "topVideos" -> ArchiveLaneType.TOP_VIDEO
            "clip" -> ArchiveLaneType.VIDEO_CLIP
            "themenvideo" -> ArchiveLaneType.EXCLUSIVE_VIDEO
            else -> ArchiveLaneType.UNKNOWN
        }
    }

    fun map(input: ArchiveSingleLaneResponse?): ArchiveLane? {

        val lane = ArchiveLane(
            type = toLaneType(input?.slug),
            videos = input?.data ?: ArrayList()
        )

        // Unknown lanes are logged and returned as null, which ArchiveLaneListMapper then leaves
        // out.
        if (lane.type == ArchiveLaneType.UNKNOWN) {
            Timber.tag(TAG).e("Unknown Archive lane type slug:" + input?.slug)
            return null
        }

        return lane
    }

    companion object {
        const val TAG = "ArchiveLaneResponseMapper"
    }
}
