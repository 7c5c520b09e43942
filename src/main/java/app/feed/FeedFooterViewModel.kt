/*
 * Footer item under feed content that carries a like and share view model and a custom-topic flag;
 * bind swaps the shown content so one footer can serve another item.
 */
package app.feed

import androidx.databinding.ObservableBoolean
import app.challenge.Shareable
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.CustomNextTopic
import de.renmezo.galileo.service.models.wordpress.CustomTopic

/**
 * This viewmodel is common for all views that share its content when binded
 *
 */
class FeedFooterViewModel(
    parent: CmpScreenViewModel,
    content: Shareable?,
    private val shareEnabled: Boolean = false
) : ListItemBase<Shareable>(content) {
    override val layoutId: Int = R.layout.item_feed_footer
    override val bindVar: Int = 1

    /**
     * Built from the initial content; bind later replaces its item instead of building a new one.
     */
    val shareViewModel = TopicLikeViewModel(
        parent,
        content,
        content?.likeCount,
        false
    )

    private var content = content

    /**
     * True only for a CustomTopic or CustomNextTopic; bind recomputes it for new content.
     */
    val customTopicVisible = ObservableBoolean(this.content is CustomTopic || this.content is CustomNextTopic);

    fun isShareEnabled() = shareEnabled

    fun bind(newContent: Shareable?) {
        content = newContent
        shareViewModel.item = newContent
        customTopicVisible.set(newContent is CustomTopic || newContent is CustomNextTopic)
    }
}
