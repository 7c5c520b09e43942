/*
 * Header item for a video topic that exposes the title, image, teaser and share state as
 * observable fields for data binding. The fields stay empty until populate copies a CustomTopic
 * in. The topic description fills both the image content description and the teaser text, and the
 * share view model, built from the parent TopicViewModel, is pointed at the same topic.
 */
package de.renmezo.galileo.feature.topic.header.video

import androidx.databinding.ObservableField

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.feature.feed.SharePostViewModel
import de.renmezo.galileo.feature.topic.TopicViewModel
import de.renmezo.galileo.service.models.wordpress.CustomTopic

class TopicVideoDetailItemViewModel(val parent: TopicViewModel): BaseItemViewModel<CustomTopic>() {
    override val bindVar = 1
    override var layoutId = R.layout.item_topic_video_detail

    val title = ObservableField<String>()
    val featureImageContentDescription = ObservableField<String>()
    val image = ObservableField<String>()
    val teaserText = ObservableField<String>()
    val shareViewModel = SharePostViewModel(parent, null)
    val customTopic = ObservableField<CustomTopic>()

    /**
     * Must run before the fields show anything, and can be called again to switch to another
     * topic.
     */
    fun populate(topic: CustomTopic) {
        title.set(topic.title)
        image.set(topic.thumbnailImageUrl)
        featureImageContentDescription.set(topic.description)
        shareViewModel.setShareable(topic)
        teaserText.set(topic.description)
        customTopic.set(topic)
    }
}
