package app.viewmodel

import android.os.Bundle
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import app.async3.Result2
import app.consent.BaseViewModel
import app.core.AppContextHolder as AppContextHolder2
import app.feed.FeedFooterViewModel
import app.feed.FeedItemViewModel
import app.feed.RelatedVideoViewModel
import app.list.ItemList
import app.consent.ListItemBase
import app.repository.TopicRepository
import analytics.screen.PrimaryScreenTracker
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.FeedItemDomain
import de.renmezo.galileo.service.models.wordpress.TopicTag
import de.renmezo.galileo.util.PreferenceDelegates
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class FeedViewModel : BaseViewModel() {

    private val repository: TopicRepository by inject()
    private val tracker: PrimaryScreenTracker by inject()
    var slug: String = ""
    val items = ObservableArrayList<ListItemBase<*>>()
    val listConfig = ObservableField(ItemList(items))
    val loading = ObservableBoolean()
    val scrollPosition = ObservableInt(0)
    /**
     * Starts at 1 and advances only after a successful fetch, so a failed load retries the same
     * page.
     */
    private var page: Int = 1
    val playTeaserVideos by PreferenceDelegates.createPreferenceProperty(AppContextHolder2.get(), "autoplay_feed_videos", true)

    /**
     * Releases every teaser player so none keeps playing after cleanup.
     */
    override fun onCleanup() {
        stopAllTeaserVideos()
    }

    override fun onInit(o: Any?) {
        super.onInit(o)
        // A non-Bundle argument, a missing identifier or a non-Slug identifier all show the
        // placeholder and load nothing.
        if (o !is Bundle) {
            showPlaceholder()
            return
        }
        val identifier = o.getParcelable<ContentIdentifier>("ARG_TAG_CONTENT_IDENTIFIER")
        if (identifier != null) {
            when (identifier) {
                is ContentIdentifier.Slug -> {
                    slug = identifier.slug
                    loading.set(true)
                    loadTopics()

                    scrollPosition.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                            val currentScrollPosition = scrollPosition.get()
                            stopAllTeaserVideos()
                            // All players are released first, so at most the row at the scroll
                            // position is readied. A value of -1 means no position.
                            if (currentScrollPosition != -1 && playTeaserVideos && items[currentScrollPosition] is FeedItemViewModel) {
                                (items[currentScrollPosition] as? FeedItemViewModel)?.playerReady?.set(true)

                            }
                        }
                    })
                }
                else -> {
                    showPlaceholder()
                }
            }
        } else {
            showPlaceholder()
        }

    }

    fun loadTopics() {
        viewModelScope.launch {
            val slug1 = slug
            // The page argument reads the field. The result, also named page, shadows the field
            // inside the branches.
            when (val page = repository.fetchTopicsPage(page = page, slug = slug1)) {
                is Result2.Success -> {
                    addTopicItems(page.value.items, page.value.tag)
                }
                is Result2.Failure -> {
                    loading.set(false)
                    // Uses the cause's message first, then the failure message, then fixed text.
                    val message = page.cause?.message ?: page.message ?: "Fail to get topics"
                    showErrorMessage(message)
                }
            }
        }
    }


    private fun addTopicItems(items: List<FeedItemDomain>, tag: TopicTag?) {
        page++
        loading.set(false)
        // create description item and add it as first item into the list
        if (this.items.isEmpty() && tag != null) {
            this.items.add(DescriptionItem(tag.name ?: "", tag.description ?: ""))
                tracker.sendPrimaryScreenView("Tags - ${tag.name ?: ""}", tagCustomPageView = "Tags")
        }
        // Only CustomTopic items become rows, so a page can add nothing yet still advance page.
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

    fun stopAllTeaserVideos() {
        Timber.tag("FeedViewModel")
            .i("stopAllTeaserVideos currentScrollPosition=$scrollPosition")
        // Rows that are not FeedItemViewModel are skipped.
        items.asSequence().mapNotNull {
            it as? FeedItemViewModel
        }.forEach {
            it.releasePlayer()
        }
    }

}
