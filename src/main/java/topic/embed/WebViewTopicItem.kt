/*
 * Declares a list item that carries HTML and a content source, bound through item_topic_webview
 * with binding variable 1.
 */
package topic.embed

import app.ads.ContentBoxItemViewModel
import app.consent.ListItemBase
import de.cellular.galileo.R

class WebViewTopicItem(
    val html: String,
    val contentBoxStyle: ContentBoxItemViewModel.ContentSource,
) : ListItemBase<Unit>() {
    override val layoutId = R.layout.item_topic_webview
    override val bindVar = 1
}
