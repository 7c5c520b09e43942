/*
 * Binds one EPG program row: the time label, the title, the description and an optional video
 * button. The time text compares the program's start and end against its server date. The title
 * falls back through several sources. After layout, the description is limited to as many whole
 * lines as fit its height.
 */
package app.epg

import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import app.challenge.EpgProgram
import app.dates.DateRanges
import de.cellular.galileo.R
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class EpgViewHolder(view: View, private val viewModel: EpgViewModel) : RecyclerView.ViewHolder(view) {
    private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    private val tvDescription: TextView = itemView.findViewById(R.id.tv_description)
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    private val btnOpenVideo: AppCompatButton = itemView.findViewById(R.id.btn_open_video)

    fun bind(epg: EpgProgram) {
        // Without a server date there is no reference day, so the label is cleared instead of
        // keeping a recycled row's text.
        epg.serverDate?.let { bindTime(epg, it) } ?: run { tvTime.text = "" }
        bindTitle(epg)
        bindVideoButton(epg)
        bindDescription(epg)
    }

    private fun bindDescription(epg: EpgProgram) {
        tvDescription.text = epg.description
        // Runs once before the next draw, when the view already has its laid-out height.
        tvDescription.doOnPreDraw {
            // On P and newer the height of the first line is measured from its bounds; older
            // versions use the TextView's lineHeight.
            val lineHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val bounds = Rect()
                tvDescription.getLineBounds(0, bounds)
                bounds.bottom - bounds.top
            } else {
                tvDescription.lineHeight
            }
            // Guards the division below against a zero line height.
            if (lineHeight != 0) {
                // Integer division keeps whole lines only: a 100 px box with 30 px lines gives 3.
                val maxLines = tvDescription.height / lineHeight
                tvDescription.ellipsize = TextUtils.TruncateAt.END
                tvDescription.maxLines = maxLines
            }
        }
    }

    private fun bindVideoButton(epg: EpgProgram) {
        val videoId = epg.video?.videoId
        if (videoId != null) {
            // Both branches set visibility, so a recycled holder never keeps the previous row's
            // button state.
            btnOpenVideo.visibility = View.VISIBLE
            btnOpenVideo.setOnClickListener {
                viewModel.selectTime(videoId)
            }
        } else {
            btnOpenVideo.visibility = View.GONE
        }
    }

    private fun bindTime(epg: EpgProgram, serverDate: ZonedDateTime) {
        val isToday = DateRanges.isSameDay(epg.startDate, serverDate)
        val isEndedYesterday = DateRanges.isEndedYesterday(epg.endDate, serverDate)

        // HH:mm gives 24-hour times such as 09:05, and dd.MM gives day and month without the year.
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.GERMAN)
        val weekdayFormatter = DateTimeFormatter.ofPattern("EE", Locale.GERMAN)
        val dateFormatter = DateTimeFormatter.ofPattern("dd.MM", Locale.GERMAN)

        with(tvTime.context) {
            // Checked in order: today wins over ended yesterday, and anything else shows weekday,
            // day.month and time.
            tvTime.text = when {
                isToday -> {
                    getString(R.string.archive_epg_item_today, epg.startDate.format(timeFormatter))
                }
                isEndedYesterday -> {
                    getString(
                        R.string.archive_epg_item_ended_yesterday, epg.startDate.format(timeFormatter)
                    )
                }
                else -> {
                    getString(
                        R.string.archive_epg_item_more_than_one_day,
                        epg.startDate.format(weekdayFormatter),
                        epg.startDate.format(dateFormatter),
                        epg.startDate.format(timeFormatter),
                    )
                }
            }
        }
    }

    private fun bindTitle(epg: EpgProgram) {
        // Only an empty program title counts as missing here; otherwise it falls back to the video
        // title, then the show title, then empty text.
        tvTitle.text = when {
            epg.title.isNotEmpty() -> epg.title
            epg.video?.title != null -> epg.video.title // epg has no title
            epg.tvShow?.title != null -> epg.tvShow.title // epg has no title
            else -> "" // epg has no info
        }
    }
}
