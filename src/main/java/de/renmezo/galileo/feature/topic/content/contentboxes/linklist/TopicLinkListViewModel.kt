/*
 * Backs one row in a topic's link list. It shows the link title, turned from HTML into styled
 * text, and a favicon image address built from the link URL. A click opens the URL with an
 * external view intent.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.linklist

import android.content.Intent
import android.net.Uri
import android.text.Spanned

import de.renmezo.galileo.R
import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.service.models.wordpress.Link
import de.renmezo.galileo.util.extensions.toSpannedHtml

class TopicLinkListViewModel(val link: Link): BaseItemViewModel<Unit>() {
    override var layoutId: Int = R.layout.item_topic_link

    override val bindVar: Int = 1

    val text: Spanned = link.title.toSpannedHtml()

    /**
     * Builds an ACTION_VIEW intent for the link URL and starts it through app() with the new-task
     * flag, so no Activity reference is kept.
     */
    fun onClick() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link.url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        app().startActivity(intent)
    }

    /**
     * The whole link URL, not only its host, goes into the favicon service's domain query value.
     */
    val faviconUrl = "https://s2.googleusercontent.com/s2/favicons?domain=${link.url}"
}
