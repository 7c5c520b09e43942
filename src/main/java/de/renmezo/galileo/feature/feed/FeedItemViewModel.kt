/*
 * Feed row for a topic: a click stops playback, opens TopicActivity with the topic id, and on
 * return reconciles the like count shown by the paired footer row.
 */
package de.renmezo.galileo.feature.feed

import android.os.Bundle

import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.navigation.ActivityNavigationData
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.service.models.wordpress.CustomTopic

class FeedItemViewModel(parent: BaseViewModel, override val topic: CustomTopic, val relatedShareViewModel: FeedFooterItemViewModel) : BaseFeedItemViewModel(parent, topic) {

    override fun onClick() {
        // The like state is captured before navigating, so the result callback can compare it with
        // the state after updateIsLiked.
        val wasLiked = relatedShareViewModel.shareViewModel.isLiked.get()
        stop()
        parent.navigate(ActivityNavigationData(TopicActivity::class.java, Bundle().apply { putInt("TOPIC_ID", topic.id.toInt()) }, onResult = {
            relatedShareViewModel.shareViewModel.run {
                updateIsLiked()
                val isLiked = isLiked.get()
                // The count changes only when the liked state flipped: liked to unliked gives
                // minus one, the reverse plus one, and no change leaves it; for example, 5 becomes
                // 4 after an unlike.
                if (wasLiked && isLiked.not()) {
                    likeCount.set(likeCount.get() - 1)
                } else if (wasLiked.not() && isLiked) {
                    likeCount.set(likeCount.get() + 1)
                }
            }
        }))
    }
}
