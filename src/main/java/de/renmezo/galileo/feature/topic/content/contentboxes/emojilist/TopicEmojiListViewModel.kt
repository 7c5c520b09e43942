/*
 * Exposes one emoji's symbol, and its text converted once from HTML to a Spanned, to the emoji
 * list item layout.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.emojilist

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.service.models.wordpress.Emoji
import de.renmezo.galileo.util.extensions.toSpannedHtml

class TopicEmojiListViewModel(emoji: Emoji) : BaseItemViewModel<Unit>() {
    override var layoutId = R.layout.item_topic_emoji_list
    override val bindVar = 1

    val emoji = emoji.symbol
    val text = emoji.text.toSpannedHtml()
}
