/*
 * Serves two screens. With no init argument it pages through the home feed, filtered by the
 * selected category. With a Bundle holding a slug identifier it pages through the topics for that
 * tag. Loaded pages become rows in items, which listConfig and spanSizeLookup read. refresh resets
 * the paging state and bumps feedGeneration, so home-feed responses to requests started earlier
 * are dropped. Every change of scrollPosition stops all teaser players and may mark the row at
 * that position ready to play.
 */
package app.viewmodel

import android.os.Bundle
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.challenge.FeedState
import app.async3.Result2
import app.consent.BaseViewModel
import app.content.ActivityUtils
import app.core.AppContextHolder as AppContextHolder2
import app.feed.CategoryItemViewModel
import app.feed.CategoryListItem
import app.feed.FeedFooterViewModel
import app.feed.FeedItemViewModel
import app.feed.HighlightTeaser
import app.feed.PosterTeaserItem
import app.feed.RefreshReason
import app.feed.RelatedVideoViewModel
import app.list.ItemList
import app.consent.ListItemBase
import app.repository.TopicRepository
import analytics.screen.PrimaryScreenTracker
import com.galtezo.core.recyclerview.LayoutType
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.Category
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.FeedItemDomain
import de.renmezo.galileo.service.models.wordpress.PosterTeaser
import de.renmezo.galileo.service.models.wordpress.TopicTag
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.util.CategoryHolder
import de.renmezo.galileo.util.LazyProviders
import de.renmezo.galileo.util.PreferenceDelegates
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class FeedViewModel : BaseViewModel() {

    private val repository: TopicRepository by inject()
    private val tracker: PrimaryScreenTracker by inject()
    /**
     * The tag slug, set from the Bundle in onInit and read by each loadTopics call.
     */
    var slug: String = ""
    /**
     * One row list for both modes; topicItems and listConfig expose this same instance.
     */
    val items = ObservableArrayList<ListItemBase<*>>()
    val listConfig = ObservableField(ItemList(items))
    val loading = ObservableBoolean()
    val scrollPosition = ObservableInt(0)
    /**
     * The next page to request, starting at 1. A successful load in addTopicItems or onFeedLoaded
     * increments it, and refresh resets it to 1.
     */
    private var page: Int = 1
    /**
     * Gates autoplay in observeScrollPosition and for the highlight teaser.
     */
    val playTeaserVideos by PreferenceDelegates.createPreferenceProperty(AppContextHolder2.get(), "autoplay_feed_videos", true)

    // Home feed state (FeedFragment): categories, the topics of the selected one, paged.
    private val categoryHolder: CategoryHolder by inject()
    /**
     * Set only when onInit gets null; loadNextPage then uses the feed requests instead of
     * loadTopics.
     */
    private var homeFeed = false
    private var lastPageLoaded = false
    /**
     * A request captures this value when it launches and ignores its result if the value has
     * changed. For example, a page-3 request started at 0 that returns after a category click
     * raised it to 1 is discarded.
     */
    private var feedGeneration = 0
    /**
     * The full category list from the first home-feed page, used for deep-link lookup and the
     * closing category row.
     */
    private var categories: List<Category> = emptyList()
    private var currentCategory: Category? = null
    private val categoryItems = ObservableArrayList<CategoryItemViewModel>()
    val categoriesRecyclerData = ObservableField(ItemList(categoryItems, LayoutType.LINEAR_LAYOUT_HORIZONTAL, onItemClick = ::onCategoryClick))
    val topicItems get() = items
    val topicsRecyclerData get() = listConfig
    /** Topic cards take one column of the tablet grid; every other row spans both. */
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = if (items.getOrNull(position) is RelatedVideoViewModel) 1 else 2
    }
    val paginationCounter = ObservableInt(0)
    val refreshingCount = ObservableInt(0)
    val categoryScrollRequest = ObservableInt(0)
    val refreshTrigger = ObservableBoolean(false)
    /**
     * The scroll target for the topic list; onCategoryReselected posts 0 to return to the top.
     */
    private val topicsScrollRequest = MutableLiveData<Int>()
    val categoryScrollPositionLive: LiveData<Int> get() = topicsScrollRequest
    /**
     * Counts home-feed requests in flight. It is lowered when a request returns, even if its
     * result is then discarded.
     */
    val loadingCount = ObservableInt(0)
    val categorySlugLive: LiveData<String?> get() = categoryHolder.getSlugLiveData()

    override fun onCleanup() {
        stopAllTeaserVideos()
    }

    /**
     * A Bundle whose identifier is a Slug starts the tag feed; any other non-null argument shows
     * the placeholder.
     */
    override fun onInit(o: Any?) {
        super.onInit(o)
        // Without an argument this is the home feed.
        if (o == null) {
            homeFeed = true
            observeScrollPosition()
            // The layout is chosen before the first page arrives.
            updateTopicsRecyclerData()
            loadNextPage()
            return
        }
        if (o !is Bundle) {
            showPlaceholder()
            return
        }
        val identifier = o.getParcelable<ContentIdentifier>("ARG_TAG_CONTENT_IDENTIFIER")
        if (identifier != null) {
            when (identifier) {
                is ContentIdentifier.Slug -> {
                    slug = identifier.slug
                    // loadTopics clears this again on failure, and addTopicItems clears it on
                    // success.
                    loading.set(true)
                    loadTopics()
                    observeScrollPosition()
                }
                else -> {
                    showPlaceholder()
                }
            }
        } else {
            showPlaceholder()
        }

    }

    /**
     * On each change the callback first releases every FeedItemViewModel player. If autoplay is on
     * and the row at the new position is a FeedItemViewModel, it then marks that row ready. -1
     * only stops playback.
     */
    private fun observeScrollPosition() {
        scrollPosition.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val currentScrollPosition = scrollPosition.get()
                stopAllTeaserVideos()
                // The position must be -1 or a valid index into items, because it is not
                // range-checked.
                if (currentScrollPosition != -1 && playTeaserVideos && items[currentScrollPosition] is FeedItemViewModel) {
                    (items[currentScrollPosition] as? FeedItemViewModel)?.playerReady?.set(true)

                }
            }
        })
    }

    /**
     * On failure the message comes from the cause's message, then the result's message, then the
     * fixed text, in that order.
     */
    fun loadTopics() {
        viewModelScope.launch {
            val slug1 = slug
            when (val page = repository.fetchTopicsByTag(page = page, tag = slug1)) {
                is Result2.Success -> {
                    addTopicItems(page.value.items, page.value.tag)
                }
                is Result2.Failure -> {
                    loading.set(false)
                    val message = page.cause?.message ?: page.message ?: "Fail to get topics"
                    showErrorMessage(message)
                }
            }
        }
    }


    /**
     * Only CustomTopic entries become rows. The description row and screen view come only on the
     * first page, which is detected by an empty list and a non-null tag.
     */
    private fun addTopicItems(items: List<FeedItemDomain>, tag: TopicTag?) {
        page++
        loading.set(false)
        // create description item and add it as first item into the list
        if (this.items.isEmpty() && tag != null) {
            this.items.add(DescriptionItem(tag.name ?: "", tag.description ?: ""))
                tracker.sendPrimaryScreenView("Tags - ${tag.name ?: ""}", label = "Tags")
        }
        items.forEach {
            when (it) {
                is CustomTopic -> {
                    val bottomShareVM = FeedFooterViewModel(this, it, true)
                    this.items.add(RelatedVideoViewModel(this, it, bottomShareVM))
                }
                else ->  {
                    // do not show non custom topics
                }
            }
        }
    }

    /**
     * Rows of other types keep their state.
     */
    fun stopAllTeaserVideos() {
        Timber.tag("FeedViewModel")
            .i("stopAllTeaserVideos currentScrollPosition=$scrollPosition")
        items.asSequence().mapNotNull {
            it as? FeedItemViewModel
        }.forEach {
            it.releasePlayer()
        }
    }

    /**
     * In the home feed, a missing category or one with a null id loads the whole feed. Otherwise
     * the category's topics are loaded by slug, with an empty string standing in for a null slug.
     * After the last page nothing is requested.
     */
    fun loadNextPage(noCache: Boolean = false) {
        if (!homeFeed) return loadTopics()
        if (lastPageLoaded) return
        // The category and generation are captured before launch, so a later click cannot change
        // this request.
        val category = currentCategory
        loadingCount.set(loadingCount.get() + 1)
        val generation = feedGeneration
        viewModelScope.launch {
            val result = if (category?.id == null) repository.fetchFeed(page = page, noCache = noCache)
            else repository.fetchTopicsByCategory(category.slug ?: "", page = page, noCache = noCache)
            loadingCount.set(loadingCount.get() - 1)
            // A stale result is dropped only after the counter has been lowered, so loadingCount
            // stays balanced.
            if (generation != feedGeneration) return@launch
            when (result) {
                is Result2.Success -> onFeedLoaded(result.value)
                is Result2.Failure -> showErrorMessage(result.cause?.message ?: result.message ?: "Fail to get topics")
            }
        }
    }

    /**
     * The first page fills the category strip; later pages only update the existing entries.
     */
    private fun onFeedLoaded(feed: FeedState) {
        page++
        if (categoryItems.isEmpty()) setCategories(feed.categories) else refreshCategories(feed.categories)
        // Only the all-topics category (null id) gets the highlight, once, at the top.
        currentCategory?.takeIf { it.id == null && items.firstOrNull() !is HighlightTeaser }?.let {
            // The row goes in at index 0, ahead of the page's rows. The firstOrNull check keeps
            // later pages from adding it again.
            items.add(0, HighlightTeaser(this, it, Video.fromBaseModel(it)).apply { playerReady.set(playTeaserVideos) })
        }
        feed.items.forEach {
            when (it) {
                is CustomTopic -> items.add(RelatedVideoViewModel(this, it, FeedFooterViewModel(this, it, true)))
                is PosterTeaser -> items.add(PosterTeaserItem(it, items.size))
            }
        }
        // After the last page the other categories are offered.
        if (feed.currentPage >= feed.totalPages) {
            lastPageLoaded = true
            items.add(CategoryListItem(this, categories.filter { it.id != null && it.id != currentCategory?.id }))
        }
    }

    /**
     * If several entries have a null id, each one is marked selected and the last becomes
     * currentCategory. A pending slug from categoryHolder is applied only after categories has
     * been set.
     */
    private fun setCategories(categories: List<Category>) {
        this.categories = categories
        categories.forEach {
            // The entry with a null id stands for all topics and is selected first.
            if (it.id == null) {
                categoryItems.add(CategoryItemViewModel(it, LazyProviders.getStringResources().getString(R.string.category_default), true))
                currentCategory = it
            } else {
                categoryItems.add(CategoryItemViewModel(it, null, false))
            }
        }
        categoryHolder.getSlug()?.let(::scrollToCategory)
    }

    /**
     * Categories are matched by sanitizedId. Rows missing from the new list keep their old
     * category, and currentCategory keeps itself when it has no match.
     */
    private fun refreshCategories(categories: List<Category>) {
        val byId = categories.associateBy { it.sanitizedId }
        categoryItems.forEach { item -> item.category.get()?.let { byId[it.sanitizedId] }?.let(item::setCategory) }
        currentCategory = currentCategory?.let { byId[it.sanitizedId] ?: it }
    }

    /**
     * Out-of-range positions are ignored. Otherwise the selection moves, the feed reloads for the
     * new category, a screen view is sent with its slug, and the strip is asked to scroll to the
     * row.
     */
    private fun onCategoryClick(position: Int) {
        val item = categoryItems.getOrNull(position) ?: return
        categoryItems.forEach { it.deselect() }
        item.select()
        currentCategory = item.category.get()
        refresh()
        tracker.sendPrimaryScreenView("Home", currentCategory?.slug)
        categoryScrollRequest.set(position)
    }

    /**
     * feedGeneration rises before the next request launches, so results still in flight are
     * dropped. scrollPosition goes to -1 while the rows still exist.
     */
    private fun refresh(noCache: Boolean = false) {
        // -1 stops every teaser without starting one.
        scrollPosition.set(-1)
        page = 1
        lastPageLoaded = false
        feedGeneration++
        sendEvent(RefreshReason)
        stopAllTeaserVideos()
        items.clear()
        loadNextPage(noCache)
    }

    private fun expandCategories() {
        // Set back at once, so the next request is a change again.
        refreshTrigger.set(true)
        refreshTrigger.set(false)
    }

    fun getSelectedCategory(): Category? = currentCategory

    /**
     * Rows are matched by id only. An id with no row is ignored.
     */
    fun selectCategory(category: Category) {
        val index = categoryItems.indexOfFirst { it.category.get()?.id == category.id }
        if (index < 0) return
        onCategoryClick(index)
        expandCategories()
    }

    /** A deep-linked category is selected once the categories are known. */
    fun scrollToCategory(slug: String) {
        // When categories are not loaded yet, this returns without clearing the slug, so
        // setCategories can apply it later.
        val category = categories.firstOrNull { it.slug == slug } ?: return
        categoryHolder.clearSlug()
        selectCategory(category)
    }

    fun onSelectCategory() {
        // Falls back to row 0 when no row is selected, because indexOfFirst then gives -1.
        categoryScrollRequest.set(categoryItems.indexOfFirst { it.selected.get() }.coerceAtLeast(0))
    }

    fun onCategoryReselected() {
        topicsScrollRequest.value = 0
        // Reloads with the cache bypassed, as onRefresh does.
        refresh(true)
    }

    fun onRefresh() = refresh(true)

    fun onLogoClicked() = onGalileoLogoClicked()

    fun onGalileoLogoClicked() {
        if (categoryItems.isEmpty()) return
        onCategoryClick(0)
        expandCategories()
    }

    /** Tablets in landscape show the topics in two columns. */
    fun updateTopicsRecyclerData() {
        val grid = ActivityUtils.isTablet() && ActivityUtils.isLandscape()
        // The items list is kept and only the layout changes: a grid with 2 spans, read by
        // spanSizeLookup, or a vertical list with 1.
        listConfig.set(ItemList(items, if (grid) LayoutType.GRID_LAYOUT else LayoutType.LINEAR_LAYOUT_VERTICAL, if (grid) 2 else 1))
    }
}
