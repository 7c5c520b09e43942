/*
 * Item view model for an embedded social media post. The raw HTML goes to a web view and is also
 * the input from which the post's source is derived, while the separate caption is rendered as
 * styled HTML. Each item gets its own default link click listener.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.socialmedia

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.util.DefaultLinkedClickedListener
import de.renmezo.galileo.util.extensions.toSpannedHtml
import de.renmezo.galileo.util.socialmedia.SocialMediaSource

class TopicSocialMediaViewModel(html: String, socialMediaText: String): BaseItemViewModel<Unit>() {
    override var layoutId = R.layout.item_topic_social_media
    override val bindVar = 1

    val text = socialMediaText.toSpannedHtml()
    val socialMediaSource = SocialMediaSource.getSourceOf(html)
    val webViewHtml = html

    val linkedClickedListener = DefaultLinkedClickedListener()
}
