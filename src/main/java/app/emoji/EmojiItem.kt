/*
 * A list row for one emoji that exposes its text and symbol and uses a fixed row layout.
 */
package app.emoji

import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.Emoji

class EmojiItem(emoji: Emoji) :
        ListItemBase<Unit>() {

    override val layoutId = R.layout.item_topic_emoji_list
    override val bindVar = 1

    val text = emoji.text
    val symbol = emoji.symbol
}
