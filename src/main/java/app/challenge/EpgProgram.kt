package app.challenge

import app.challenge.EpgProgram.RunType
import org.threeten.bp.ZonedDateTime as e_2

/**
 * Represents an EPG event (Electronic Program Guide)
 * within a defined time window.
 *
 * @param description the epg description
 * @param endDate the epg end date
 * @param title the epg title
 * @param startDate the epg start date
 * @param id the epg id
 * @param rerun  the epg rerun
 * @param video [EpgVideo] the epg video
 * @param tvShow the epg's TV show [EpgDescription]
 * @param runType The type (NORMAL/LATEST) of the epg event
 * @param serverDate the server date
 */
class EpgProgram(
    val description: String,
    val endDate: e_2,
    val id: String,
    private val rerun: Boolean,
    val startDate: e_2,
    val title: String,
    var runType: RunType = RunType.NORMAL,
    val tvShow: EpgDescription?,
    val video: EpgVideo?,
    var serverDate: e_2?,
) {
    /**
     * Stored in the mutable runType, which takes part in equals and hashCode.
     */
    enum class RunType { NORMAL, LATEST }

    /**
     * Value equality over every constructor property, including the private rerun flag and the
     * mutable runType and serverDate. Changing either var after the instance is used as a hash key
     * or set element leaves it filed under its old hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EpgProgram

        if (description != other.description) return false
        if (endDate != other.endDate) return false
        if (id != other.id) return false
        if (rerun != other.rerun) return false
        if (startDate != other.startDate) return false
        if (title != other.title) return false
        if (runType != other.runType) return false
        if (tvShow != other.tvShow) return false
        if (video != other.video) return false
        if (serverDate != other.serverDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + id.hashCode()
        // rerun contributes 1 or 0 rather than the Boolean hash; either choice keeps hashCode
        // consistent with equals.
        result = 31 * result + (if (rerun) 1 else 0)
        result = 31 * result + startDate.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + runType.hashCode()
        result = 31 * result + (tvShow?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + (serverDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EPG(" +
            "description=$description, " +
            "endDate=$endDate, " +
            "id=$id, " +
            "rerun=$rerun, " +
            "startDate=$startDate, " +
            "title=$title, " +
            "runType=$runType, " +
            "tvShow=$tvShow, " +
            "video=$video, " +
            "serverDate=$serverDate" +
            ")"
    }
}
