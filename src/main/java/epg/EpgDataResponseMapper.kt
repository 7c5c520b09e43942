/*
 * Converts one EPG program response into an EpgProgram, or returns null when a required field is
 * missing. The id, start time and end time are required. Epoch-second times become fixed +02:00
 * zoned times. Nested TV show and video parts go through their own mappers. Every result starts
 * with runType NORMAL and no server date.
 */
package epg

import app.challenge.EpgProgram
import de.renmezo.galileo.data.remote.model.EPGDataResponse
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import timber.log.Timber

class EpgDataResponseMapper(
    private val epgDataTvShowResponseMapper: EpgTvShowResponseMapper,
    private val epgDataVideoResponseMapper: EpgVideoResponseMapper
) {

    /**
     * The offset is fixed at +02:00 and ignores daylight saving, so time 0 becomes 02:00 at offset
     * +02:00.
     */
    private fun toDateTime(time: Long) = LocalDateTime.ofEpochSecond(time, 0, ZoneOffset.ofHours(2)).atZone(ZoneOffset.ofHours(2))

    fun map(input: EPGDataResponse): EpgProgram? = with(input) {
        // A missing required field drops the whole program; the log line keeps the title so the
        // dropped entry can still be identified.
        if (id == null || startTime == null || endTime == null) {
            Timber.tag(TAG)
                .e("id=$id, title=$title, startTime=$startTime, endTime=$endTime,")
            return null
        }
        // A nested mapper that rejects its input yields a null tvShow or video here, while the
        // program itself is kept.
        return EpgProgram(
            description = description.orEmpty(),
            endDate = toDateTime(endTime),
            id = id,
            rerun = rerun ?: false,
            startDate = toDateTime(startTime),
            title = title.orEmpty(),
            tvShow = tvShow?.let { epgDataTvShowResponseMapper.map(it) },
            video = video?.let { epgDataVideoResponseMapper.map(it) },
            runType = EpgProgram.RunType.NORMAL, serverDate = null
        )
    }

    companion object {
        private const val TAG = "EPGDataResponseMapper"
    }
}
