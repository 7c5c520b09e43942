/*
 * Builds the scrolling list and the observable layout state for one topic page, which belongs to
 * the parent TopicViewModel. At construction, setupTopic fills items in a fixed order: an image
 * header (or a populated video header held outside the list), then the detail item, the filtered
 * content boxes and a bottom item. For topics with a main or teaser clip id above zero, each
 * change of scrollOffset is turned into a collapse progress that resizes the video, the overlay
 * image, the player icons and the duplicated title. Lifecycle calls are forwarded to the video
 * header view model.
 */
package de.renmezo.galileo.feature.topic

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import com.galtezo.core.recyclerview.RecyclerData
import de.renmezo.galileo.R
import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.feature.topic.content.TopicDetailBottomItemViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.TopicContentBoxItemViewModel
import de.renmezo.galileo.feature.topic.header.image.TopicDetailImageItemViewModel
import de.renmezo.galileo.feature.topic.header.video.TopicVideoDetailItemViewModel
import de.renmezo.galileo.feature.topic.header.video.TopicVideoItemViewModel
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.VariantType
import de.renmezo.galileo.tracker.TrackingManager
import de.renmezo.galileo.tracker.google_analytics.GoogleAnalyticsTracker
import de.renmezo.galileo.util.dimensions
import de.renmezo.galileo.util.extensions.smallestDeviceWidth
import kotlin.math.min

class TopicDetailItemViewModel(val topic: CustomTopic, val parent: TopicViewModel) : BaseItemViewModel<CustomTopic>(topic) {

    override var layoutId = R.layout.item_topic_detail
    override val bindVar = 1

    var items = ObservableArrayList<BaseItemViewModel<*>>()
    val recyclerData = ObservableField<RecyclerData>(RecyclerData(items))
    val isLoading = ObservableInt(View.VISIBLE)
    val isSelected = ObservableBoolean(false)
    val videoItemViewModel = TopicVideoItemViewModel(this)
    val videoDetailItemViewModel = TopicVideoDetailItemViewModel(parent)
    val scrollOffset = ObservableInt(0)

    val videoRatio = 1f
    val screenWidth = app().smallestDeviceWidth
    val videoMinHeight = dimensions.getPx(R.dimen.topic_image_height_collapsed)
    val kitKatHeightCorrection = dimensions.getPx(R.dimen.cardview_margin_top_kitkat_hack) * 2
    /**
     * With videoRatio at 1f the maximum video height equals the smallest device width, so a 360 px
     * width gives 360; with a 200 px collapsed height, videoHeightRange is 160.
     */
    val videoMaxHeight = (screenWidth / videoRatio).toInt()
    val videoHeightRange = videoMaxHeight - videoMinHeight.toFloat()

    val playerIconsVisible = ObservableBoolean(false)
    val playerIconsAlpha = ObservableFloat(0f)

    // Topics with a video header reserve the full video height above the list
    val recyclerPadding = if (topic.relatedVideo?.clipIds?.main ?: 0 > 0 || topic.relatedVideo?.clipIds?.teaser ?: 0 > 0) videoMaxHeight else 0

    // The height of the surface
    val videoHeight = ObservableInt(videoMaxHeight)
    // The height of an entire overlay image
    val previewImageHeight = ObservableInt((1.4 * videoMaxHeight).toInt())
    // The width of the surface
    val videoWidth = ObservableInt(min((videoMaxHeight*videoRatio).toInt(), screenWidth))

    /**
     * Starts visible only for topics with a video header, matching full expansion.
     */
    val duplicatedTitleVisible = ObservableBoolean(topic.relatedVideo?.clipIds?.main ?: 0 > 0 || topic.relatedVideo?.clipIds?.teaser ?: 0 > 0)
    val duplicatedTitleAlpha = ObservableFloat(1f)

    init {
        setupTopic()

        // Only video topics get scroll-driven resizing; image topics keep the initial heights.
        if (topic.relatedVideo?.clipIds?.main ?: 0 > 0 || topic.relatedVideo?.clipIds?.teaser ?: 0 > 0) {
            setupVideoListeners()
        }
        // Registered for every topic, so each scroll change asks the parent to recompute the pager
        // alpha.
        scrollOffset.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                @Suppress("UNUSED_VARIABLE")
                val currentOffset = scrollOffset.get()
                parent.updateViewPagerAlpha()
            }
        })
    }

    /**
     * Adds the reserved header height back for video topics, so an offset of -500 with a 360 px
     * maximum gives -140; image topics return the offset unchanged.
     */
    fun getRawScrollOffset(): Int? {
        val currentOffset = scrollOffset.get()
        val headerAreaOffset = if (topic.relatedVideo?.clipIds?.main ?: 0 > 0 || topic.relatedVideo?.clipIds?.teaser ?: 0 > 0) videoMaxHeight else 0
        return currentOffset + headerAreaOffset
    }

    private fun setupVideoListeners() {
        isSelected.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (isSelected.get()) {
                    videoItemViewModel.onActive()
                } else {
                    videoItemViewModel.onInactive()
                }
            }
        })

        scrollOffset.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val currentOffset = scrollOffset.get()
                // Maps the offset onto the collapse range: offset -280 with a 200 px minimum and a
                // 160 px range gives (280 - 200) / 160 = 0.5, while offset 0 gives a negative
                // value.
                val progress = (-currentOffset - videoMinHeight) / videoHeightRange

                // Clamping keeps the video height between videoMinHeight and videoMaxHeight even
                // when the offset lies outside the range.
                val correctedProgress = Math.max(0f, Math.min(1f, progress))
                videoHeight.set((videoMinHeight + videoHeightRange * correctedProgress).toInt())
                // The overlay grows from 1.0 to 1.4 times the video height, so a 280 px video at
                // progress 0.5 gives 336 px plus the doubled correction.
                previewImageHeight.set((videoHeight.get() * (1 + 0.4*correctedProgress) ).toInt()+kitKatHeightCorrection)
                // Icons show only below progress 0.4, which is exactly where their alpha reaches 0
                // (1 - 2.5 * 0.4).
                playerIconsVisible.set(correctedProgress < 0.4f)
                playerIconsAlpha.set(1 - 2.5f * correctedProgress)
                // The title fades in with progress and only appears once progress passes 0.1.
                duplicatedTitleVisible.set(correctedProgress > 0.1)
                duplicatedTitleAlpha.set(correctedProgress)
            }
        })

        // Width follows height but never exceeds the screen width.
        videoHeight.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val height = videoHeight.get()
                videoWidth.set(min((height * videoRatio).toInt(), screenWidth))
            }
        })
    }

    private fun setupTopic() {
        // Video topics add no header item to the list; recyclerPadding leaves room for the
        // separate video view instead.
        if (topic.relatedVideo?.clipIds?.main ?: 0 > 0 || topic.relatedVideo?.clipIds?.teaser ?: 0 > 0) {
            videoItemViewModel.populate(topic)
        } else {
            items.add(TopicDetailImageItemViewModel(topic))
        }

        // Sends a screen view each time the page becomes selected, and only while tracking is
        // enabled.
        isSelected.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val isSelect = isSelected.get()

                if (TrackingManager.trackingEnabled && isSelect) {
                    GoogleAnalyticsTracker.trackScreenView(app(), topic.title, null)
                }
            }
        })

        items.add(videoDetailItemViewModel)
        videoDetailItemViewModel.populate(topic)

        // A missing acf yields no boxes; a related-videos box is dropped when its video list is
        // missing or empty.
        val filteredContentBoxes = topic.acf?.contentBoxes.orEmpty().filter {
            it.shouldBeDisplayed &&
                    !(it.variant == VariantType.RELATED_VIDEOS && (topic.acf?.relatedVideos?.items?.isEmpty() ?: true))
        }
        filteredContentBoxes.forEach {
            items.add(TopicContentBoxItemViewModel(parent, topic, it))
        }

        // The bottom item is always added last.
        items.add(TopicDetailBottomItemViewModel())
    }

    fun stopPlayerIfRunning() {
        videoItemViewModel.stop()
    }

    override fun onFinish() {
        super.onFinish()
        videoItemViewModel.onFinish()
    }

    /**
     * The video is activated before the base class and also deactivated before it.
     */
    override fun onActive() {
        videoItemViewModel.onActive()
        super.onActive()
    }

    override fun onInactive() {
        videoItemViewModel.onInactive()
        super.onInactive()
    }

    fun onResume() {
        videoItemViewModel.onResume()
    }

    fun toggleFullscreen(isFullscreen: Boolean) {
        // Leaving fullscreen restores full title visibility for video topics, whatever the current
        // scroll progress.
        duplicatedTitleVisible.set((topic.relatedVideo?.clipIds?.main ?: 0 > 0 || topic.relatedVideo?.clipIds?.teaser ?: 0 > 0) && !isFullscreen)
        duplicatedTitleAlpha.set(if (isFullscreen) 0f else 1f)
    }
}
