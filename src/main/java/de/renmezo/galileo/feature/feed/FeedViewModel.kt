/*
 * Drives the feed screen by loading pages of topics, and optionally the category list, into
 * observable item lists that two RecyclerViews bind to. loadNextTopics zips a category request
 * with a topic request for the current page and selected category. Categories are built once by
 * setCategories and then only updated in place, while each successful topic page is appended by
 * onTopicsLoaded, which advances currentPage. Choosing a category or refreshing clears the topics,
 * resets paging to page 1 and loads again. Changes to currentScrollPosition stop all teaser videos
 * and flag the item at the new position to load its video.
 */
package de.renmezo.galileo.feature.feed

import android.content.Intent
import android.net.Uri
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonSyntaxException
import com.galtezo.core.recyclerview.LayoutType
import com.galtezo.core.recyclerview.RecyclerData
import de.renmezo.galileo.R
import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.util.plusAssign
import de.renmezo.galileo.service.models.wordpress.Category
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.repository.CategoryRepository
import de.renmezo.galileo.service.repository.TopicRepository
import de.renmezo.galileo.tracker.TrackingManager
import de.renmezo.galileo.tracker.google_analytics.GoogleAnalyticsTracker
import de.renmezo.galileo.util.bindSharedPreference
import de.renmezo.galileo.util.extensions.defaultSubscribeBy
import de.renmezo.galileo.util.strings
import de.renmezo.galileo.util.items.EmptyScreenItemViewModel
import de.renmezo.shared.models.remote_configuration.RemoteConfiguration
import de.renmezo.shared.models.wordpress.Api
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber

class FeedViewModel : BaseViewModel() {
    private val topicRepository: TopicRepository by getKoin().inject()
    private val categoryRepository: CategoryRepository by getKoin().inject()

    /**
     * Assigned only in setCategories. onTopicsLoaded reads it, and this is valid because the first
     * load in onInit always requests categories, and any category failure is turned into an empty
     * list.
     */
    private lateinit var allCategories: List<Category>

    /**
     * Becomes true only once setCategories gets a non-empty list. After that, later category
     * results are merged by refreshCategories instead of adding new items.
     */
    var categoriesLoaded = false
    /**
     * A null value, or a category whose id is null, makes loadNextTopics request all topics
     * instead of one category's topics.
     */
    private var selectedCategory: Category? = null

    val isLoading = ObservableInt(0)
    val feedScrollOffset = ObservableInt(0)
    val categoriesScrollOffset = ObservableInt(0)
    val currentScrollPosition = ObservableInt(0)
    val playTeaserVideos by bindSharedPreference(app(), "autoplay_feed_videos", true)
    val feedTeaserVisible = ObservableBoolean(false)
    val feedTeaserImageUrl = ObservableField<String>()
    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    var categoriesAppBarLayoutExpanded = ObservableBoolean(false)

    val categoryItems = ObservableArrayList<FeedCategoryItemViewModel>()
    val categoriesRecyclerData = ObservableField(RecyclerData(categoryItems, LayoutType.LINEAR_LAYOUT_HORIZONTAL, onClick = ::onCategoryClick))
    val categoryScrollPosition = ObservableInt(0)
    /**
     * 1-based page number for the next topic request. It is incremented after each successful
     * load, even an empty one, and refresh resets it to 1.
     */
    private var currentPage = 1

    val topicItems = ObservableArrayList<BaseItemViewModel<*>>()
    val topicsRecyclerData = ObservableField(RecyclerData(topicItems))

    override fun onInit(param: Any?) {
        super.onInit(param)
        // Categories are requested together with the first topic page, so allCategories is set
        // before any topic page is handled.
        loadNextTopics(loadCategories = true)

        // play the teaser video of the item at the current scroll position
        currentScrollPosition.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val position = currentScrollPosition.get()

                // Videos are stopped on every change, so only the item at the new position is
                // flagged by this callback. refresh sets the position to -1, which stops videos
                // and flags nothing.
                stopAllTeaserVideos()
                if (position != -1 && playTeaserVideos) {
                    // if the scroll position is on a footer item,
                    // then we need to play the next item rather than this one
                    val nextPosition = if (topicItems[position] is FeedFooterItemViewModel) {
                        // Topics are stored as item/footer pairs. Without the highlighted entry,
                        // footers sit at odd indices, so position 1 (a footer) plays the item at
                        // index 2.
                        position + 1
                    } else {
                        position
                    }

                    (topicItems.getOrNull(nextPosition) as? BaseFeedItemViewModel)?.shouldLoadVideo?.set(true)
                }

            }
        })
    }

    private fun setupTeaser() {
        if (firebaseRemoteConfig.getBoolean(RemoteConfiguration.configKey("teaser_enabled"))) {
            feedTeaserVisible.set(true)
            val imagePath = firebaseRemoteConfig.getString(RemoteConfiguration.configKey("teaser_image_path"))
            if (imagePath.isNullOrEmpty().not())
                // The URL is only set for a non-empty path, so the teaser can be visible while
                // feedTeaserImageUrl stays unset.
                feedTeaserImageUrl.set(Api.getAssetsAddress() + imagePath)
        }
    }

    fun closeTeaser() = feedTeaserVisible.set(false)

    fun onTeaserClick() {
        val postId = firebaseRemoteConfig.getString(RemoteConfiguration.configKey("teaser_post_id"))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("p7s1galileo://article_post?id=$postId")
        // The activity is started from the application context rather than an Activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        app().startActivity(intent)
    }

    fun onGalileoLogoClicked() {
        // Before categories are loaded, categoryItems may be empty and index 0 would not exist.
        if (!categoriesLoaded)
            return

        // scroll to the top
        onCategoryClick(0)

        // expand the category appbar
        categoriesAppBarLayoutExpanded.set(true)
        // ObservableBoolean only notifies when its value changes. The set(true) is what reaches
        // observers, and resetting to false right away lets the next call produce a change again.
        categoriesAppBarLayoutExpanded.set(false)
    }

    fun onFeedMoreToComeCategoryClicked(category: Category) {
        // Matches by id. If the category is not among the items, nothing happens: no scroll, no
        // selection and no reload.
        categoryItems.firstOrNull { it.category.get()?.id == category.id }?.let {
            // scroll to the category
            val index = categoryItems.indexOf(it)
            onCategoryClick(index)

            // expand the category appbar
            categoriesAppBarLayoutExpanded.set(true)
            categoriesAppBarLayoutExpanded.set(false)
        }
    }

    /**
     * position indexes categoryItems. The item is selected and stored as selectedCategory, and
     * then refresh reloads from page 1 for that category.
     */
    private fun onCategoryClick(position: Int) {
        // unSelect all categories
        deselectAllCategories()

        // select the desired category
        val selectedCategory = categoryItems[position]
        selectedCategory?.let {
            it.select()
            this.selectedCategory = it.category.get()

            // update the feed
            refresh()

            if (TrackingManager.trackingEnabled) {
                // A category without a name, such as the all-topics entry, is tracked under the
                // default category label.
                val category = this.selectedCategory?.name ?: strings[R.string.category_default]
                GoogleAnalyticsTracker.trackScreenView(app(), category, null)
            }
        }

        // scroll the category RecyclerView
        categoryScrollPosition.set(position)
    }

    private fun loadCategories(): Single<List<Category>> {
        return categoryRepository.getGalileoCustomCategoryList()
    }

    private fun onCategoriesLoaded(categories: List<Category>) {
        if (categoriesLoaded) {
            refreshCategories(categories)
        } else {
            setCategories(categories)
        }
    }

    /**
     * Items are matched by sanitizedId. For example, existing items A and B with input B' and C: B
     * is replaced by B', A keeps its old data, and C is not added. selectedCategory is swapped for
     * the matching new object in the same way.
     */
    private fun refreshCategories(categories: List<Category>) {
        if (categories.isEmpty())
            return

        val inputMap = categories.associateBy { it.sanitizedId }
        categoryItems.forEach { itemViewModel ->
            val inputCategory = inputMap[itemViewModel.category.get()?.sanitizedId] ?: itemViewModel.category.get()
            itemViewModel.category.set(inputCategory)
        }

        selectedCategory = selectedCategory?.let { selectedCategory -> inputMap[selectedCategory.sanitizedId] ?: selectedCategory }
    }

    private fun deselectAllCategories() {
        categoryItems.forEach { it.unSelect() }
    }

    private fun setCategories(categories: List<Category>) {
        // An empty list (e.g. a failed request) leaves categories unloaded so a later load builds them.
        categoriesLoaded = categories.isNotEmpty()
        allCategories = categories

        // A category with a null id gets the default label and a true flag, and becomes
        // selectedCategory. If there are several such categories, the last one wins.
        categories.forEach {
            if (it.id == null) {
                categoryItems.add(FeedCategoryItemViewModel(it, strings[R.string.category_default], true))
                selectedCategory = it
            } else {
                categoryItems.add(FeedCategoryItemViewModel(it, null, false))
            }
        }
    }

    fun loadNextTopics(forceNetworkUpdate: Boolean = false, loadCategories: Boolean = false) {
        // load all topics, or the topics of the selected category
        val loadTopicsSingle = if (selectedCategory?.id == null) {
            topicRepository.getAllTopics(page = currentPage, noCache = forceNetworkUpdate)
        } else {
            val localSelectedCat = selectedCategory ?: return
            val id = localSelectedCat.id ?: return
            topicRepository.getTopicListByGalileoTopicCat(id, page = currentPage, noCache = forceNetworkUpdate)
        }

        // onErrorReturn turns a category failure into an empty list, so the zip still delivers
        // topics. An empty list either leaves categories unloaded or is ignored by
        // refreshCategories.
        val loadCategoriesSingle = if (loadCategories)
            loadCategories().onErrorReturn {
                Timber.e(it, "Failed to refresh categories")
                listOf()
            }
        else
            Single.just(emptyList())

        // The zip emits only after both requests succeed and passes on just the topics. Categories
        // are applied in doOnSuccess, which runs before onTopicsLoaded. A topic failure goes to
        // handleError instead.
        val disposable = Single.zip(
                loadCategoriesSingle.doOnSuccess { onCategoriesLoaded(it) },
                loadTopicsSingle,
                BiFunction<List<Category>, List<CustomTopic>, List<CustomTopic>> { _, list -> list }
        )
            .defaultSubscribeBy(
                onError = ::handleError,
                onSuccess = ::onTopicsLoaded,
                requestRunningIndicator = isLoading
            )

        disposables += disposable
    }

    private fun onTopicsLoaded(topics: List<CustomTopic>) {
        currentPage++
        if (topics.isEmpty() && topicItems.isEmpty()) {
            topicItems.add(EmptyScreenItemViewModel(::onRefresh))
        } else if (topics.isEmpty()) {
            // An empty later page means the category has no more topics. A single "more to come"
            // item is added, offering the other categories, and it excludes the all-topics entry.
            if (topicItems.any { it is FeedMoreToComeItemViewModel }.not()) {
                val remainingCategories = allCategories.filter { it.id != null && it.id != selectedCategory?.id }
                topicItems.add(FeedMoreToComeItemViewModel(this@FeedViewModel, remainingCategories))
            }
        } else {
            selectedCategory?.let {
                // In the all-topics view, the highlighted entry is inserted at index 0 only once,
                // because later pages find it already in first position.
                if (it.id == null && topicItems.firstOrNull() !is HighlightedContentItemViewModel) {
                    val highlightedCreateViewModel = HighlightedContentItemViewModel(this, it, Video.fromBaseModel(it))
                    // The highlighted entry's video follows the autoplay preference directly
                    // rather than waiting for the scroll callback.
                    highlightedCreateViewModel.shouldLoadVideo.set(playTeaserVideos)
                    topicItems.add(0, highlightedCreateViewModel)
                }
            }

            topics.forEach {
                // Each topic becomes an item followed by its footer, and the item holds a
                // reference to that footer.
                val footerItemViewModel = FeedFooterItemViewModel(this, it)
                val itemViewModel = FeedItemViewModel(this, it, footerItemViewModel)
                topicItems.add(itemViewModel)
                topicItems.add(footerItemViewModel)
            }
        }
    }

    private fun handleError(error: Throwable) {
        if (error is JsonSyntaxException) {
            loadNextTopics()
        }
        handleNetworkError(error) { this.loadNextTopics() }
    }

    fun onRefresh() {
        refresh(true)
    }

    private fun refresh(forceNetworkUpdate: Boolean = false) {
        // This is set before clearing, so the scroll callback never indexes stale positions. It
        // also triggers a stop of all videos while the items are still in the list.
        currentScrollPosition.set(-1)
        currentPage = 1

        queueEvent(ResetEndlessScroll)
        stopAllTeaserVideos()
        topicItems.clear()

        // Categories are requested again, and since they are already loaded, the result updates
        // the existing items in place.
        loadNextTopics(forceNetworkUpdate, true)
    }

    fun stopAllTeaserVideos() {
        // The safe cast skips items that are not BaseFeedItemViewModel, such as footers and the
        // empty-screen item.
        topicItems.asSequence().mapNotNull { it as? BaseFeedItemViewModel }.forEach { it.stop() }
    }
}
