/*
 * Holds one HTML list block of a topic page as styled text. A null html gives an empty string, so
 * binding never receives null.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.list

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.util.extensions.toSpannedHtml

class TopicListViewModel(html: String?): BaseItemViewModel<Unit>() {

    override var layoutId: Int = R.layout.item_topic_list

    override val bindVar: Int = 1

    val text: CharSequence = html?.toSpannedHtml() ?: ""
}
