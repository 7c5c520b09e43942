/*
 * Builds ArchiveContent from archive lane responses by passing each to ArchiveLaneResponseMapper
 * and keeping only the non-null lanes, in input order.
 */
package app.mapper

import app.challenge.ArchiveContent
import app.challenge.ArchiveLane
import de.renmezo.galileo.data.remote.model.ArchiveSingleLaneResponse

class ArchiveLaneListMapper(private val archiveLaneResponseMapper: ArchiveLaneResponseMapper) {

    fun map(input: List<ArchiveSingleLaneResponse>?): ArchiveContent {
        val lanes = ArrayList<ArchiveLane>()
        // A null input list gives content with an empty lane list.
        input?.forEach { response ->
            archiveLaneResponseMapper.map(response)?.let {
                lanes.add(it)
            }
        }

        return ArchiveContent(
                lanes = lanes
        )
    }

}
