/*
 * Runs a pager of topic detail pages that grows one topic at a time. The first topic is fetched
 * with the id given to onInit, and each later fetch uses the first entry of nextTopics on the last
 * loaded topic. handleTopic appends each result; for the first page it also selects it and starts
 * the next fetch. After that, changes to selectedPage mark the selected item, fetch a further
 * topic once the last page is shown, and stop players two pages away. Changes to scrollState
 * recompute the indicator alpha, and fullscreen toggling locks swiping and queues orientation and
 * system UI events.
 */
package de.renmezo.galileo.feature.topic

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt

import de.renmezo.galileo.R
import de.renmezo.galileo.core.ChangeOrientationAction
import de.renmezo.galileo.core.ToggleSystemUiVisibility
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.util.plusAssign
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.repository.TopicRepository
import de.renmezo.galileo.util.dimensions
import de.renmezo.galileo.util.extensions.defaultSubscribeBy
import de.renmezo.galileo.util.views.ScrollState

class TopicViewModel : BaseViewModel() {

    companion object {
        const val TOPIC_ID = "TOPIC_ID"
    }

    private val rootScope = getKoin().scopeRegistry.rootScope

    val repository: TopicRepository by lazy { rootScope.get<TopicRepository>() }

    val isLoading = ObservableInt(0)

    val pagerItems = ObservableArrayList<TopicDetailItemViewModel>()

    val selectedPage = ObservableInt(0)

    val viewpagerSwipeable = ObservableBoolean(true)

    val viewPagerIndicatorAlpha = ObservableFloat(1f)
    val scrollState = ObservableField<ScrollState>()

    /**
     * Scroll offset at which a page's indicator alpha reaches 0; updateViewPagerAlpha divides by
     * it.
     */
    val maxScrollOffsetForIndicator = dimensions[R.dimen.base_margin_double]

    override fun onInit(param: Any?) {
        super.onInit(param)

        // A null or non-Int param falls back to id 0.
        loadNextTopic(param as? Int ?: 0)

        selectedPage.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val currentPosition = selectedPage.get()
                setCurrentPagerItemAsSelected(currentPosition)

                // Fetches only when the last page is selected: with 3 items, selecting position 2
                // requests a fourth.
                if (pagerItems.size == currentPosition + 1) {
                    loadNextTopicFromLastInPager()
                }

                // Players one page away keep running; only items exactly two positions before or
                // after are stopped.
                pagerItems.getOrNull(currentPosition - 2)?.stopPlayerIfRunning()
                pagerItems.getOrNull(currentPosition + 2)?.stopPlayerIfRunning()
            }
        })

        scrollState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val scroll = scrollState.get()
                updateViewPagerAlpha()
            }
        })
    }

    fun updateViewPagerAlpha() {
        // Nothing is updated until a scroll state has been set.
        val scroll = scrollState.get() ?: return

        val currentArticle = pagerItems.getOrNull(scroll.position)
        // A fullscreen video on the current page hides the indicator completely, whatever the
        // scroll offsets.
        if (currentArticle?.videoItemViewModel?.isFullscreen?.get() == true) {
            viewPagerIndicatorAlpha.set(0f)
            return
        }

        val currentArticlePosition = currentArticle?.getRawScrollOffset() ?: 0
        // Alpha falls linearly with the page's own scroll offset: an offset of half
        // maxScrollOffsetForIndicator gives 0.5, and anything at or beyond it gives 0.
        val currentArticleAlpha = 1 - (currentArticlePosition / maxScrollOffsetForIndicator).coerceIn(0f, 1f)

        // Check if the view pager is scrolled to an absolute position.
        // Using 0.01 as the threshold.
        if (scroll.offset < 0.01) {
            viewPagerIndicatorAlpha.set(currentArticleAlpha)
            return
        }

        // With no next page, its offset counts as 0, so its alpha is 1.
        val nextArticlePosition = pagerItems.getOrNull(scroll.position + 1)?.getRawScrollOffset() ?: 0
        val nextArticleAlpha = 1 - (nextArticlePosition / maxScrollOffsetForIndicator).coerceIn(0f, 1f)

        // Blends the two alphas by how far the pager has moved toward the next page: offset 0.25,
        // current 1 and next 0 give 0.75.
        val fadedAlpha = scroll.offset * nextArticleAlpha + (1 - scroll.offset) * currentArticleAlpha
        viewPagerIndicatorAlpha.set(fadedAlpha)
    }

    /**
     * Returns the [BaseFragment.Orientation] to set in a BaseFragment.
     * While the video of any pager item is in fullscreen mode, [BaseFragment.Orientation.AUTO] is returned, otherwise [BaseFragment.Orientation.PORTRAIT].
     */
    fun getInitialOrientation(): BaseFragment.Orientation {
        return if (pagerItems.any { it.videoItemViewModel.isFullscreen.get() })
            BaseFragment.Orientation.AUTO
        else
            BaseFragment.Orientation.PORTRAIT
    }

    internal fun setCurrentPagerItemAsSelected(position: Int) {

        // Clearing every item first leaves just the item at position selected.
        pagerItems.forEach { changePagerItemIsSelectedStatus(it, false) }
        pagerItems[position]?.let { changePagerItemIsSelectedStatus(it, true) }
    }

    private fun changePagerItemIsSelectedStatus(item: BaseItemViewModel<*>, isSelected: Boolean) {
        (item as? TopicDetailItemViewModel)?.isSelected?.set(isSelected)
    }

    internal fun loadNextTopicFromLastInPager() {
        // Only the first next topic is followed; if the last topic has none, nothing more is
        // loaded.
        pagerItems.last()?.topic?.nextTopics?.firstOrNull()?.let {
            loadNextTopic(it.id.toInt())
        }
    }

    private fun loadNextTopic(id: Int) {
        // isLoading tracks the running request; on error handleNetworkError runs and no page is
        // added.
        disposables += repository.getCustomTopicById(id)
                .defaultSubscribeBy(
                        onError = ::handleNetworkError,
                        onSuccess = ::handleTopic,
                        requestRunningIndicator = isLoading
                )
    }

    private fun handleTopic(topic: CustomTopic) {
        val model = TopicDetailItemViewModel(topic, this)
        pagerItems.add(model)

        // A size of 1 right after the add means this topic became the first page, which no
        // selectedPage change will select.
        if (pagerItems.size <= 1) {
            // If this is the first page of the ViewPager, select it and load the next page.
            // If this is not the case, the viewpager's selection state will be handled by the OnPropertyChangedCallback
            model.isSelected.set(true)
            loadNextTopicFromLastInPager()
        }
    }

    fun onResume() {
        // Lifecycle calls are passed on to every page, loaded or not.
        pagerItems.forEach { it.onResume() }
    }

    override fun onFinish() {
        super.onFinish()
        pagerItems.forEach { it.onFinish() }
    }

    fun toggleFullscreen(isFullscreen: Boolean) {
        viewpagerSwipeable.set(!isFullscreen)
        // The position from selectedPage indexes the filtered list; if it is out of range, no item
        // is toggled, but the swipe, orientation and system UI changes still happen.
        pagerItems.filterIsInstance<TopicDetailItemViewModel>().getOrNull(selectedPage.get())?.let { it.toggleFullscreen(isFullscreen) }
        queueEvent(ChangeOrientationAction(if (isFullscreen) BaseFragment.Orientation.AUTO else BaseFragment.Orientation.PORTRAIT))
        queueEvent(ToggleSystemUiVisibility(!isFullscreen))
    }

    fun handleOnBackPressed(): Boolean {
        // get fullscreen item
        val fullscreenItems = pagerItems.filter { it.videoItemViewModel.isFullscreen.get() }
        // With no fullscreen video, false is returned and the back press is left unconsumed.
        if(fullscreenItems.isEmpty()) return false
        // Only the first fullscreen item is toggled back.
        fullscreenItems.first().videoItemViewModel.toggleFullscreen()
        return true
    }

}
