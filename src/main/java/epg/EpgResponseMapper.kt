/*
 * Flattens an EPG response into one list of programs. It maps the regular entries first, in order,
 * skipping any the data mapper rejects. It then appends the optional latest entry last, marked
 * LATEST.
 */
package epg

import app.challenge.EpgProgram
import de.renmezo.galileo.data.remote.model.EPGResponse

class EpgResponseMapper(private val epgDataResponseMapper: EpgDataResponseMapper) {

    fun map(input: EPGResponse): List<EpgProgram> {
        val epgPrograms = mutableListOf<EpgProgram>()

        // map program list
        input.data?.forEach { epgData -> epgDataResponseMapper.map(epgData)?.let { epgProgram -> epgPrograms.add(epgProgram) } }

        // map latest program
        input.latest?.let { latestResponse ->
            val latestProgram = epgDataResponseMapper.map(latestResponse)
            // The runType is changed on the mapped object after mapping. The latest entry is not
            // checked against the data list, so the same program can appear twice.
            latestProgram?.let {
                it.runType = EpgProgram.RunType.LATEST
                epgPrograms.add(it)
            }
        }
        return epgPrograms
    }
}
