/*
 * Builds the child rows for one paged archive lane. At construction, each video becomes an
 * ArchiveVideoItem whose tracking style comes from the lane type. A ShowMoreItem is then appended
 * as the last row. The child list and a page index starting at 0 are exposed as observables for
 * data binding, together with the parent view model.
 */
package app.archive

import app.challenge.ArchiveLaneType
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.tracker.VideoStyle
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt

class ArchivePagerItem(
    private val parent: CmpScreenViewModel,
    onClickLastItem: () -> Unit,
    items: List<Video>,
    showTitleName: String,
    archiveType: ArchiveLaneType
) : ListItemBase<Unit>() {
    override val layoutId: Int = R.layout.item_archive_item_view_pager
    override val bindVar: Int = 1

    fun getParent(): CmpScreenViewModel = parent
    private val items = ObservableArrayList<ListItemBase<*>>()


    fun getItems(): ObservableArrayList<ListItemBase<*>> = items

    init {
        // Lane types without their own branch fall back to CLIP, the same style that VIDEO_CLIP
        // gets.
        val style = when (archiveType) {
            ArchiveLaneType.VIDEO_CLIP -> {
                VideoStyle.CLIP
            }
            ArchiveLaneType.EPISODE -> {
                VideoStyle.EPISODE
            }
            ArchiveLaneType.TOP_VIDEO -> VideoStyle.POPULAR_VIDEO
            ArchiveLaneType.EXCLUSIVE_VIDEO -> VideoStyle.EXCLUSIVE_VIDEO
            else -> VideoStyle.CLIP
        }

        this.items.addAll(items.map { ArchiveVideoItem(parent, it, style) })
        // This is added after all videos, so the show-more row is always the final element; with
        // an empty video list it is the only one.
        this.items.add(ShowMoreItem(onClickLastItem, showTitleName))
    }

    private val pageState = ObservableInt(0)

    fun getPageState(): ObservableInt = pageState
}
