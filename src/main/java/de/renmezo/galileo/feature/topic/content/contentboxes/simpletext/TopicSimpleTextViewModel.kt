/*
 * Item view model for a text box: the nullable HTML becomes styled text through toSpannedHtml, and
 * a null input shows as an empty string.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.simpletext

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.util.extensions.toSpannedHtml

class TopicSimpleTextViewModel(html: String?): BaseItemViewModel<Unit>() {
    override var layoutId = R.layout.item_topic_simple_text
    override val bindVar = 1

    val text: CharSequence = html?.toSpannedHtml() ?: ""
}
