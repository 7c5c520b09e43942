/*
 * Holds the liked flag, like count and formatted count label for one Shareable in data-binding
 * observables, and builds the share message for it. Assigning item loads the liked status and the
 * count on a coroutine scope bound to Dispatchers.Main. toggleLike changes the observables first,
 * then calls the toggle use case, and undoes the change through runDelayed(300) if the call fails.
 * When the parent's loading flag turns true, running coroutines are cancelled but the scope stays
 * usable.
 */
package app.feed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventLogger
import app.async3.Result2
import app.challenge.Shareable
import app.consent.CmpScreenViewModel
import app.content.runDelayed
import app.core.NavigateEvent
import app.feedback.ShareMessage
import app.like.LikeStatusUseCase
import app.like.ToggleLikeUseCase
import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import topic.TopicDetailViewModel

class TopicLikeViewModel(
    private val parent: CmpScreenViewModel,
    initialItem: Shareable?,
    private val localLikeCount: Int?,
    private val isLocal: Boolean
) : KoinComponent {

    /**
     * Koin resolves these lazily, on first access.
     */
    private val statusRepository: LikeStatusUseCase by inject()
    private val likeRepository: ToggleLikeUseCase by inject()
    private val tracking: AnalyticsEventLogger by inject()

    var liked = ObservableBoolean()
        private set
    val likeCount = ObservableInt()
    /**
     * These getters return the same observable instances as liked and likeCount, so bindings on
     * either name see the same updates.
     */
    val likedState get() = liked
    val likeCountState get() = likeCount
    val likeLabel = ObservableField<String>()

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    var item: Shareable? = null
        set(value) {
            field = value

            scope.launch {
                // When value is null, liked keeps its previous state.
                value?.apply { liked.set(statusRepository.isLiked(id)) }

                // Only the remote count is clamped; a local count is shown as given
                val newCount = if (!isLocal) {
                    (item?.likeCount ?: 0).coerceAtLeast(0)
                } else {
                    // For example, a local item with localLikeCount null and likeCount 5 shows 5,
                    // while a remote item reporting -3 shows 0.
                    localLikeCount ?: value?.likeCount ?: 0
                }
                likeCount.set(newCount)
                likeLabel.set(LazyProviders.getStringResources()
                    .getFormattedString(
                        R.string.topic_likes_label,
                        likeCount.get()
                    ))
            }
        }

    init {
        // This assignment goes through the setter, so the first status and count load starts
        // during construction.
        item = initialItem
        val loadingFlag = parent.getLoadingFlag()
        // Stop all pending work as soon as the parent starts loading
        loadingFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (loadingFlag.get()) {
                    // Only the running children are cancelled; the job stays active, so later
                    // launches such as toggleLike and refreshLikedState still run.
                    job.cancelChildren()
                }
            }
        })
    }

    private fun buildShareLink(shareable: Shareable): String {
        val httpUrl = shareable.link.toHttpUrlOrNull()
        // A link that does not parse as an HTTP URL is returned unchanged. Otherwise only the
        // first occurrence of the app_domain string in the host is replaced, and only when the
        // host starts with it.
        val shareLink = if (httpUrl == null) shareable.link else {
            val shareUrlBuilder = httpUrl.newBuilder()
            val shareDomain = httpUrl.host
            val appDomain =
                LazyProviders.getStringResources().getString(R.string.app_domain)
            // Links on the app domain are shared through the share sub-domain
            if (shareDomain.startsWith(appDomain)) {
                shareUrlBuilder.host(
                    shareDomain.replaceFirst(
                        appDomain,
                        LazyProviders.getStringResources().getString(R.string.share_sub_domain)
                    )
                )
            }
            shareUrlBuilder.build().toString()
        }
        return shareLink
    }

    /**
     * wasLiked is read before updateLikeCount flips the state. For example, unliked with 4 likes
     * becomes liked with 5 at once. On failure, updateLikeCount(true) restores unliked with 4. If
     * item is null, the local flip still happens but no request is sent.
     */
    fun toggleLike() {
        val wasLiked = liked.get()
        updateLikeCount(wasLiked)
        item?.apply {
            scope.launch {
                val result = likeRepository.execute(id)
                when (result) {
                    is Result2.Success -> {
                        // Only a successful add is tracked, never a removal.
                        if (!wasLiked) {
                            trackLikeClick()
                        }
                    }
                    is Result2.Failure -> {
                        val errorMsg = if (wasLiked) {
                            LazyProviders.getStringResources().getString(R.string.failed_to_remove_like_message)
                        } else {
                            LazyProviders.getStringResources().getString(R.string.failed_to_add_like_message)
                        }
                        // The revert passes the opposite of wasLiked, because updateLikeCount
                        // treats its argument as the state before the change.
                        runDelayed(300) {
                            updateLikeCount(!wasLiked)
                        }
                        parent.showErrorMessage(errorMsg)
                    }
                }
            }
        }
    }

    fun share() {
        item?.apply {
            shareItem(this, buildShareLink(this))
        }
    }

    /** [onRefreshed] runs once the stored state is set. */
    fun refreshLikedState(onRefreshed: () -> Unit = {}) {
        scope.launch {
            // onRefreshed runs after this line even when item is null.
            item?.apply { liked.set(statusRepository.isLiked(id)) }
            onRefreshed()
        }
    }

    /**
     * isLiked is the state before the change: true subtracts one and sets liked to false, false
     * adds one and sets it to true. The count never drops below 0, so unliking at 0 stays at 0.
     */
    private fun updateLikeCount(isLiked: Boolean) {
        val likeCountDiff = if (isLiked) -1 else 1
        liked.set(!isLiked)
        val newCount = likeCount.get() + likeCountDiff
        likeCount.set(if (newCount < 0) 0 else newCount)
        likeLabel.set(LazyProviders.getStringResources()
                .getFormattedString(
                    R.string.topic_likes_label,
                    likeCount.get()
                ))
    }

    private fun trackLikeClick() {
        // The tracked screen is chosen by the parent's type: a TopicDetailViewModel parent counts
        // as the topics page and every other parent counts as home.
        val screenLabel =
            if (parent is TopicDetailViewModel) "Topics page" else "Home"
        tracking.logEvent(AnalyticsEvent.LikeClick, item?.trackingLabel, action = screenLabel)
    }

    private fun shareItem(shareable: Shareable, shareUrl: String) {
        // The share text is the prefix string, the item's share text, a blank line and then the
        // share URL.
        parent.sendEvent(
            NavigateEvent(
                ShareMessage(
                    LazyProviders.getStringResources().getString(R.string.share_text_prefix) + shareable.shareText + "\n\n" + shareUrl,
                    LazyProviders.getStringResources().getString(R.string.found_in_galileo_app)
                )
            )
        )
        val screenLabel =
            if (parent is TopicDetailViewModel) "Topics page" else "Home"
        tracking.logEvent(AnalyticsEvent.SocialClick, name = item?.trackingLabel, action = screenLabel)
    }

    companion object
}
