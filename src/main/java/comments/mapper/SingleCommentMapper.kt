/*
 * Converts one comment response into a Comment. Missing fields become zero, false or empty text,
 * and the creation time becomes a display suffix.
 */
package comments.mapper

import app.challenge.Author
import app.challenge.Comment
import de.cellular.galileo.R
import de.renmezo.galileo.data.remote.model.CommentResponse
import de.renmezo.galileo.util.LazyProviders
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class SingleCommentMapper {
    /**
     * Gives " | " plus the comments_time string built from HH:mm for comments created today in
     * Berlin, and " | dd.MM.yyyy" for other days. Null, empty or unparsable input gives an empty
     * string.
     */
    private fun String?.formatCreatedAt(): String {
        try {
            if (isNullOrEmpty()) {
                return ""
            }
            // The whole text must match, for example 2020-03-05T22:30:00. Extra text such as an
            // offset or fractional seconds throws, and the catch handles it.
            val inputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMAN)
            val timeFormat = DateTimeFormatter.ofPattern("HH:mm", Locale.GERMAN)
            val dateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMAN)
            return LocalDateTime.parse(this, inputFormat)?.let {
                val today = LocalDate.now(ZoneId.of("Europe/Berlin"))
                // The timestamp is read as UTC and shown in Berlin local time
                val commentTime = it.atZone(ZoneOffset.UTC)
                    .withZoneSameInstant(ZoneId.of("Europe/Berlin"))
                    .toLocalDateTime()
                // For 2020-03-05T23:30:00 UTC, the Berlin time is 00:30 on 06.03.2020, so the
                // sixth, not the fifth, is compared with today.
                val chosenCommentDate = LocalDate.from(commentTime)
                " | ${if (today == chosenCommentDate) {
                    LazyProviders.stringResources().getString(R.string.comments_time, commentTime.format(timeFormat).toString())
                } else {
                    "${commentTime.format(dateFormat)}"
                }}"
            } ?: ""
        } catch (e: Exception) {
            // Any exception is logged and yields an empty suffix instead of failing the whole
            // mapping.
            Timber.tag("SingleCommentMapper").e("$e, while trying to parse the date of the comments")
            return ""
        }
    }

    /**
     * liked always starts false here; CommentListMapper overwrites it afterwards.
     */
    fun map(input: CommentResponse) =
        Comment(
            input.id ?: 0,
            input.thread ?: 0,
            false,
            input.rawMessage ?: "",
            Author(
                input.authorResponse?.name ?: ""
            ),
            input.parentId ?: 0,
            input.createdAt.formatCreatedAt(),
            input.hasChildren ?: false,
            input.isApproved ?: false
        )
}
