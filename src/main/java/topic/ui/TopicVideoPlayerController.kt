/*
 * Connects an OasisPlayer to a topic or challenge detail screen represented by PlayerHost. Each
 * host-facing callback checks whether the host is PlayerHost.Topic or PlayerHost.Challenge and
 * calls the matching detail object. Player events arrive through playerEventListener, which stores
 * the player, and playerCallback, which updates the shared flags isLoading, isBuffering and
 * isIdle. Changes to isLoading set playbackMode and the host's fullscreen state through the
 * callback registered in init. setContent decides whether anything is playable, contentListener
 * handles recommendation metadata, and releasePlayer or destroy drop the player.
 */
package topic.ui

import ads.session.OasisPlayer
import analytics.tracking2.MixpanelTracker
import analytics.tracking2.VideoStartEvent
import analytics2.AnalyticsEvent
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bundle.bundleOf
import app.player.dpToPx
import app.player.PlayerBindingAdapter
import app.player.PlayerEventCallbacks
import de.cellular.galileo.R
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.SingleChallenge
import de.renmezo.galileo.service.models.wordpress.VideoRatio
import de.renmezo.galileo.util.ContentResourceListener
import de.renmezo.galileo.util.LazyProviders
import de.renmezo.galileo.util.PlayerDebugger
import navigation.ActivityNavigation
import timber.log.Timber
import topic.toContentIdentifier

/**
 * Handles video play events in TopicDetail screen
 */
class TopicVideoPlayerController(
    val parent: PlayerHost,
    private val trackEvent: (AnalyticsEvent, String?, String?, String?) -> Unit
) {
    /**
     * Set only in onPlayerReady and cleared by releasePlayer and destroy.
     */
    var player: OasisPlayer? = null
    /**
     * Stays 0 until isLoading first changes; after that the init callback keeps it at 2 while
     * isLoading is true and 3 once it turns false.
     */
    var playbackMode = 0
    /**
     * The navigation target for openTopicActivity, taken from the recommended topic id in
     * contentListener.
     */
    var contentIdentifier: ContentIdentifier? = null

    val topicLiveData = ObservableField<CustomTopic?>()
    val challengeLiveData = ObservableField<SingleChallenge?>()
    val hasContent = ObservableBoolean(false)
    val isBuffering = ObservableBoolean(false)
    val isIdle = ObservableBoolean(true)
    val isLoading = ObservableBoolean(false)
    val relatedTopicMissing = ObservableBoolean(false)
    val titleText = ObservableField("")

    init {
        // ObservableBoolean notifies only when its value changes, so this runs on every real
        // change of isLoading made by playback start, playback stop, onShowVideoPage or
        // releasePlayer.
        isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                isLoading.get().let { fullscreen ->
                    playbackMode = if (fullscreen) 2 else 3
                    // For a host that is neither Topic nor Challenge, only playbackMode is
                    // updated.
                    if (parent is PlayerHost.Topic) {
                        parent.detail.setFullscreen(fullscreen)
                    } else if (parent is PlayerHost.Challenge) {
                        parent.detail.setFullscreen(fullscreen)
                    }
                }
            }
        })
    }

    val contentListener = object : ContentResourceListener() {
        override fun onContentLoaded(contentResourceMap: Map<String, Any>) {
            if (parent is PlayerHost.Topic) {
                // Only Topic hosts react to loaded content; Challenge hosts ignore it.
                if (contentResourceMap["isRecommendation"] == true) {
                    // The ratio falls back to sixteen-to-nine when the map has no String under
                    // recommendedVideoRatio.
                    val videoRatio = (contentResourceMap["recommendedVideoRatio"] as? String)
                            ?: VideoRatio.SIXTEEN_TO_NINE.value
                    parent.detail.setVideoRatio(videoRatio)
                    (contentResourceMap["recommendedVideoTopicId"]
                            ?.let {
                                // Any non-null id takes this branch. A non-String id leaves
                                // contentIdentifier null while relatedTopicMissing still becomes
                                // true.
                                contentIdentifier = (it as? String)?.toContentIdentifier()
                                this@TopicVideoPlayerController.relatedTopicMissing.set(true)
                                titleText.set(contentResourceMap["recommendedVideoTopicTitle"] as? String)
                            }) ?: run {
                        // Reached only when recommendedVideoTopicId is missing or null.
                        Timber.tag("ViewItemViewModelType")
                                .e("Recommendation relatedTopicId is NULL video id:" + contentResourceMap["id"])
                        relatedTopicMissing.set(false)
                    }
                } else {
                    // Content that is not a recommendation uses the active topic's related video
                    // ratio, which may be null.
                    parent.detail.setVideoRatio(parent.detail.currentActiveTopic.relatedVideo?.ratio)
                    relatedTopicMissing.set(false)
                }
            }
        }
    }

    val playerCallback = object : PlayerBindingAdapter {
        override fun onPlaybackStarted() {
            if (parent is PlayerHost.Topic) {
                // The main clip id is used when it is positive, otherwise the teaser id, otherwise
                // 0. For example, main 0 and teaser 55 give 55, and both null give 0.
                parent.detail.currentActiveTopic.let { topic ->
                    val mainVideoId = (topic.relatedVideo?.clipIds?.main ?: 0)
                            .takeIf { it > 0 } ?: topic.relatedVideo?.clipIds?.teaser ?: 0
                    MixpanelTracker.trackEvent(VideoStartEvent(mainVideoId))
                }
            }
        }

        override fun onError(message: String?) {
            // A null or empty message is replaced by the localized unknown-error string.
            if (message.isNullOrEmpty()) {
                if (parent is PlayerHost.Topic) {
                    parent.detail.showErrorMessage(LazyProviders.stringResources.getString(R.string.oasis_player_unknown_error))
                } else if (parent is PlayerHost.Challenge) {
                    parent.detail.showErrorMessage(LazyProviders.stringResources.getString(R.string.oasis_player_unknown_error))
                }
            } else {
                if (parent is PlayerHost.Topic) {
                    parent.detail.showErrorMessage(message)
                } else if (parent is PlayerHost.Challenge) {
                    parent.detail.showErrorMessage(message)
                }
            }
        }

        override fun onFullscreenChanged(expanded: Boolean) {
            if (parent is PlayerHost.Topic) {
                parent.detail.setExpanded(expanded)
            } else if (parent is PlayerHost.Challenge) {
                parent.detail.getExpanded().set(expanded)
            }
        }

        override fun onProgressReset() {
            if (parent is PlayerHost.Topic) {
                // Topic hosts reset videoPosition and Challenge hosts reset videoTranslation;
                // onProgressOffsetSet sets the same fields to 30 dp converted to pixels.
                parent.detail.videoPosition.set(0f)
            } else if (parent is PlayerHost.Challenge) {
                parent.detail.videoTranslation.set(0f)
            }
        }

        override fun onBufferingChanged(loading: Boolean) {
            // Fullscreen is left to isLoading, which playback start and stop set.
            if (loading) isBuffering.set(false)
            if (parent is PlayerHost.Topic) {
                // notifyChange re-triggers the observers without changing the value.
                parent.detail.isAutoplayEnabled.notifyChange()
            } else if (parent is PlayerHost.Challenge) {
                parent.detail.videoSize.notifyChange()
            }
        }

        override fun onProgress(position: Long, buffered: Long?, duration: Long) {
            if (parent is PlayerHost.Topic) {
                // On any progress tick while the host's loading flag is false, the player is
                // released.
                if (!parent.detail.loading.get()) {
                    releasePlayer()
                }
            } else if (parent is PlayerHost.Challenge) {
                if (!parent.detail.loading.get()) {
                    releasePlayer()
                }
            }
        }

        override fun onProgressOffsetSet() {
            if (parent is PlayerHost.Topic) {
                parent.detail.videoPosition.set(30.dpToPx())
            } else if (parent is PlayerHost.Challenge) {
                parent.detail.videoTranslation.set(30.dpToPx())
            }
        }

        override fun onPlaylistEnd(finished: Boolean) {
            if (!finished) {
                // Fullscreen is turned off before releasePlayer because releasePlayer nulls the
                // player reference.
                this@TopicVideoPlayerController.player?.setFullscreen(false)
                releasePlayer()
                if (parent is PlayerHost.Topic) {
                    parent.detail.setExpanded(false)
                    parent.detail.hideLoading()
                } else if (parent is PlayerHost.Challenge) {
                    parent.detail.getExpanded().set(false)
                    // A Challenge host leaves the screen, while a Topic host only collapses and
                    // hides loading.
                    parent.detail.navigateBack()
                }
            }
        }

        override fun onPlaybackStopped() {
            // Clearing isLoading sets playbackMode to 3 and turns host fullscreen off through the
            // init callback.
            isLoading.set(false)
        }

        override fun onVideoStarted() {
            isLoading.set(true)
        }
    }

    val playerEventListener = object : PlayerEventCallbacks {
        override fun onPlayerReady(player: OasisPlayer) {
            // Stored before play so that releasePlayer and destroy can reach this instance later.
            this@TopicVideoPlayerController.player = player
            player.play()
        }
    }

    fun destroy() {
        // Unlike releasePlayer, this also tells the PlayerDebugger and leaves the observable flags
        // unchanged.
        PlayerDebugger.instance.releasePlayer(player)
        player?.destroy()
        player = null
    }

    fun openTopicActivity() {
        // The title is sent twice, once as it is and once with the prefix "Video, ".
        trackEvent(AnalyticsEvent.RevolverplayTextClick, titleText.get(), "Video, " + titleText.get(), null)
        if (parent is PlayerHost.Topic)
            // Only Topic hosts navigate, and the bundled contentIdentifier may still be null.
            parent.detail.navigate(ActivityNavigation(TopicActivity::class.java, bundleOf("CONTENT_IDENTIFIER" to contentIdentifier)))
    }

    fun setContent(topic: CustomTopic? = null, challenge: SingleChallenge? = null) {
        topicLiveData.set(topic)
        challengeLiveData.set(challenge)
        // A topic counts as playable when its main or teaser clip id is positive. For example,
        // main 0 and teaser 12 give true, and both null give false.
        val hasTopic = (topic?.relatedVideo?.clipIds?.main?.let { it > 0 } ?: false
                || topic?.relatedVideo?.clipIds?.teaser?.let { it > 0 } ?: false)
        this.hasContent.set(hasTopic
                || (challenge?.relatedVideo?.clipIds?.main?.let { it > 0 } ?: false
                || challenge?.relatedVideo?.clipIds?.teaser?.let { it > 0 } ?: false))

        // Every call to setContent clears buffering, whatever the content.
        this.isBuffering.set(false)
    }

    fun onShowVideoPage() {
        isIdle.set(true)
        isBuffering.set(false)
        // Setting isLoading to true makes the init callback set playbackMode to 2 and turn host
        // fullscreen on.
        isLoading.set(true)
        if (topicLiveData.get() != null) {
            // Tracking happens only when a topic is set, and challenges are never tracked here.
            trackEvent(AnalyticsEvent.VideoPageClick, topicLiveData.get()?.relatedVideo?.title, topicLiveData.get()?.trackingLabel, "Topics page")
        }
    }


    fun releasePlayer() {
        player?.destroy()
        player = null
        // After this the flags read not loading, buffering and not idle, the reverse of what
        // onShowVideoPage sets.
        isLoading.set(false)
        isBuffering.set(true)
        isIdle.set(false)
    }

    companion object
}
