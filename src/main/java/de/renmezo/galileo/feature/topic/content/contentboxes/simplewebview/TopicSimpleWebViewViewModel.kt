/*
 * Item view model that passes its HTML string, unchanged, to the web view item layout for display.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.simplewebview

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel

class TopicSimpleWebViewViewModel(html: String): BaseItemViewModel<Unit>() {
    override var layoutId = R.layout.item_topic_webview
    override val bindVar = 1

    val webViewHtml = html
}
