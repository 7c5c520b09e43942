/*
 * Maps a text-link content box response into a TextLinkBox and replaces each missing field with an
 * empty string or an empty list.
 */
package app.mapper

import app.challenge.TextLink
import app.challenge.TextLinkBox
import de.renmezo.galileo.service.models.wordpress.TextLinkContentBoxResponse

class TextLinkMapper {
    /**
     * Missing texts become "" and a missing list no links.
     */
    fun map(input: TextLinkContentBoxResponse?) = TextLinkBox(
        description = input?.description ?: "",
        links = input?.links.orEmpty().map { TextLink(it.label ?: "", it.link ?: "") },
        subTitle = input?.subTitle ?: "",
        title = input?.title ?: ""
    )
}
