/*
 * Archive video row for the list layout that reports a fixed caption in place of the feed
 * category. It also exposes a highlight flag for binding that depends on the video style.
 */
package app.archive

import androidx.databinding.ObservableBoolean
import app.consent.CmpScreenViewModel
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.BaseFeedModel
import de.renmezo.galileo.tracker.VideoStyle

class ArchiveTitledVideoItem(
    parent: CmpScreenViewModel, item: BaseFeedModel, videoStyle: VideoStyle,
    private val itemTitle: String
) : ArchiveVideoItem(parent, item, videoStyle) {
    override val category: String? get() = itemTitle
    private var layoutId3 = R.layout.item_archive_list
    override val layoutId: Int
        get() = layoutId3

    /**
     * The flag is true for CLIP, EPISODE and EXCLUSIVE_VIDEO. POPULAR_VIDEO and other styles leave
     * it false, and it never changes after construction.
     */
    private val highlight = ObservableBoolean(
        videoStyle == VideoStyle.CLIP || videoStyle == VideoStyle.EPISODE || videoStyle == VideoStyle.EXCLUSIVE_VIDEO
    )

    fun getHighlight(): ObservableBoolean = highlight
}
