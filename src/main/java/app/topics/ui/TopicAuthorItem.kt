package app.topics.ui

import app.consent.ListItemBase
import de.cellular.galileo.R
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * Byline below the content: author, author title and publishing date, leaving out what is empty.
 */
class TopicAuthorItem(
    authorTitle: String?,
    author: String?,
    publishedDate: ZonedDateTime?,
    val trackingLabel: String?
) : ListItemBase<Unit>() {
    override val layoutId = R.layout.item_topic_author
    override val bindVar = 1

    val text: String = listOfNotNull(
        listOfNotNull(author, authorTitle).filter { it.isNotBlank() }.joinToString(", ").takeIf { it.isNotEmpty() },
        publishedDate?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMAN))
    ).joinToString(" · ")
}
