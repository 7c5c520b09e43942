/*
 * Connects a player view to data-binding attributes: it checks that there is a positive clip id,
 * then either reattaches an existing player API or creates a new player, and it applies resize
 * mode and control visibility. When a playerApi is bound, setupPlayer moves it onto the view,
 * restores play and mute state according to playingState, and returns. Otherwise it derives a clip
 * id and title, creates a player, sets content and metadata, and forwards player events to the
 * callback listener. Both paths use attachApiCallbackListener, so fullscreen clicks reach the
 * listener. defaultPlayerConfiguration is used when no configuration is bound.
 */
package de.renmezo.galileo.util.bindings

import android.app.Activity
import android.content.res.Configuration
import android.widget.ToggleButton
import androidx.databinding.BindingAdapter
import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.input.ContentMetadata.StandardKey
import de.renmezo.commons.models.input.VideoReference
import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.info.InfoMessageManager
import de.renmezo.galileo.core.info.InformationData
import de.renmezo.galileo.core.info.SnackbarInformationData
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.tracker.TrackingManager
import de.renmezo.galileo.tracker.google_analytics.GoogleAnalyticsTracker
import de.renmezo.galileo.util.OasisPlayerDebugger
import de.renmezo.galileo.util.bindings.OasisResizeModes.FIT_HEIGHT
import de.renmezo.galileo.util.bindings.OasisResizeModes.FIT_WIDTH
import de.renmezo.galileo.util.bindings.OasisResizeModes._1_1_IN_16_9_HACK
import de.renmezo.galileo.util.extensions.postToUi
import de.renmezo.galileo.util.extensions.withDelay
import de.renmezo.oasisplayer.ad.AdEvent
import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.player.ContentEvent
import de.renmezo.oasisplayer.player_api.OasisPlayer
import de.renmezo.oasisplayer.player_api.OnPlayerApiCreatedListener
import de.renmezo.oasisplayer.player_api.PlayerApiInterface
import de.renmezo.oasisplayer.player_api.PlayerConfiguration
import de.renmezo.oasisplayer.widget.control.DefaultControlsView
import de.renmezo.oasisplayer.widget.video.PlayerView
import de.renmezo.oasisplayer.widget.video.layout.ResizeMode
import de.renmezo.shared.models.Country
import de.renmezo.shared.models.geo_check.DraveRo
import timber.log.Timber

/**
 * With requireAll = false the adapter also runs when only some attributes are set; unset Booleans
 * arrive as false and unset Ints as 0, so a playingState of 0 matches no branch below.
 */
@BindingAdapter(
    requireAll = false,
    value = [
        "shouldLoadVideo",
        "playerConfiguration",
        "customTopic",
        "video",
        "teaserOnly",
        "playingState",
        "playerApiCreatedListener",
        "playerApiCallbackListener",
        "playerApi",
        "startInFullscreen",
        "showFullscreenButton"
    ]
)
fun setupPlayer(
    playerView: PlayerView,
    shouldLoadVideo: Boolean,
    playerConfiguration: PlayerConfiguration?,
    customTopic: CustomTopic?,
    video: Video?,
    teaserOnly: Boolean = false,
    playingState: Int,
    playerApiCreatedListener: PlayerApiCreatedListener?,
    playerApiCallbackListener: PlayerApiCallbackListener?,
    playerApi: PlayerApiInterface?,
    startInFullscreen: Boolean,
    showFullscreenButton: Boolean
) {
    // Nothing is loaded or reattached while shouldLoadVideo is false, even when a playerApi is
    // supplied.
    if (!shouldLoadVideo) {
        return
    }

    // A full topic is rejected only when both ids are missing or below 1; for example, main null
    // and teaser 42 passes, because the teaser id serves as a fallback further down.
    if (customTopic != null && !teaserOnly) {
        if ((customTopic.relatedVideo?.clipIds?.main ?: 0) < 1 && (customTopic.relatedVideo?.clipIds?.teaser
                ?: 0) < 1) {
            return
        }
    }

    if (customTopic != null && teaserOnly && (customTopic.relatedVideo?.clipIds?.teaser ?: 0) < 1) {
        return
    }

    // This check also runs when a customTopic is bound, so a bound video with a clipId below 1
    // blocks the topic too.
    if (video != null && video.clipId < 1) {
        return
    }

    // Reuse path: the existing API is moved onto this view, and the function returns without
    // creating a new player.
    if (playerApi != null) {
        playerApi.setPlayerView(playerView)

        // Mute state is read before the branches run, because the STARTED branch mutes the player
        // for a moment.
        val isMuted = playerApi.getPlayerInfo().isMuted

        when (playingState) {
            // NORMAL
            1 -> {
                attachApiCallbackListener(playerView, playerApiCallbackListener)
            }

            // RESUMED
            2 -> {
                // Play and the fullscreen listener are deferred into the withDelay callback, so
                // they run after the pause has been issued.
                playerApi.pause()
                withDelay(1) {
                    playerApi.play()
                    attachApiCallbackListener(playerView, playerApiCallbackListener)
                }
            }

            // STARTED
            3 -> {
                // Muting around play then pause keeps that sequence silent, and sound is restored
                // only if the player was unmuted before, so a muted player stays muted.
                playerApi.mute(true)
                playerApi.play()
                playerApi.pause()
                if (!isMuted) {
                    playerApi.mute(false)
                }
                attachApiCallbackListener(playerView, playerApiCallbackListener)
            }

            4 ->  {
                attachApiCallbackListener(playerView, playerApiCallbackListener)
            }
        }

        // The fullscreen and mute adjustments apply only when the controls are a
        // DefaultControlsView.
        if (playerView.getControlsView() as? DefaultControlsView != null) {
            val defaultControlsView = playerView.getControlsView() as DefaultControlsView

            if (startInFullscreen) {
                defaultControlsView.showFullscreenExit()
            }

            if (isMuted) {
                try {
                    // Reflection reads the private mMuteButton field so the toggle shows the muted
                    // state; any failure, such as a missing field or a wrong type, is caught and
                    // logged only when a Timber tree is planted.
                    val fieldMuteButton = defaultControlsView::class.java.getDeclaredField("mMuteButton")
                    fieldMuteButton.isAccessible = true
                    val muteButton = fieldMuteButton.get(defaultControlsView) as ToggleButton
                    muteButton.isChecked = true
                } catch (e: Exception) {
                    if (Timber.treeCount() > 0) {
                        Timber.w(e, "Could not update mute button state")
                    }
                }
            }
        }

        return
    }

    val postId: Int
    val postTitle: String?

    if (customTopic != null) {
        // Teaser mode uses the teaser id; otherwise the main id is used if it is positive, then
        // the teaser id, then 0. For example, main 0 and teaser 17 give a postId of 17.
        postId = if (teaserOnly) {
            customTopic.relatedVideo?.clipIds?.teaser ?: 0
        } else {
            customTopic.relatedVideo?.clipIds?.main?.takeIf { it > 0 } ?: customTopic.relatedVideo?.clipIds?.teaser ?: 0
        }
        postTitle = customTopic.title ?: video?.title
    } else {
        // Without a topic, a null video ends the call here.
        postId = video?.clipId ?: return
        postTitle = video?.title
    }

    // A title is required only on the creation path; the reuse path above has no such requirement.
    if (postTitle == null || postId == 0) {
        return
    }

    // A bound configuration takes precedence; otherwise a new default is built on each call.
    val oasisPlayerConfig = playerConfiguration ?: defaultPlayerConfiguration(teaserOnly)

    // The view's context must be an Activity, because it is cast here and again for every snackbar
    // below.
    OasisPlayer.create(
        app(),
        playerView.context as Activity,
        oasisPlayerConfig,
        object : OnPlayerApiCreatedListener {

            override fun onPlayerApiCreated(player: OasisPlayer) {
                val playerApiInterface = player as PlayerApiInterface
                OasisPlayerDebugger.create(playerApiInterface)
                player.setPlayerView(playerView)

                // When the fullscreen button is not wanted, fullscreen is disabled and the whole
                // default controls view is hidden.
                if ((!showFullscreenButton) && playerView.getControlsView() as? DefaultControlsView != null) {
                    val defaultControlsView = playerView.getControlsView() as DefaultControlsView
                    defaultControlsView.setFullscreenEnabled(false)
                    val fieldFullScreenButton = defaultControlsView::class.java.getDeclaredField("mFullscreenButton")
                    defaultControlsView.setVisible(false)
                }

                // Territory metadata is the name of the current country's enum constant, converted
                // to upper case.
                val currentCountry = DraveRo.sharedInstance().currentCountry
                val clipId = postId.toString()

                val contentReference = VideoReference.createWithClipId(clipId = clipId)
                // Content type falls back to "short" when there is no video or the video has no
                // content type.
                val contentType = video?.contentType ?: "short"

                // The title entry is always an empty string; postTitle only decides whether
                // creation happens.
                val metaDataMap = hashMapOf<String, String>(
                    StandardKey.Title.str to "",
                    StandardKey.ContentType.str to contentType,
                    StandardKey.Brand.str to "ProSieben",
                    StandardKey.FormatName.str to "Galileo",
                    StandardKey.Territory.str to currentCountry.name.toUpperCase()
                )

                player.setContent(
                    videoReference = contentReference,
                    contentMetaData = ContentMetadata(metaDataMap)
                )
                // Most content events map one-to-one onto listener methods and are dropped when
                // the listener is null; tracking and error snackbars still run in that case.
                player.addPlayerEventListener(object : PlayerEventListener {
                    override fun onContentEvent(event: ContentEvent) {
                        when (event) {
                            is ContentEvent.Started -> {
                                playerApiCallbackListener?.onContentStart()

                                // Tracking is sent only for full videos with tracking enabled, and
                                // it reports a position of 0 when content starts.
                                if (!teaserOnly) {
                                    if (TrackingManager.trackingEnabled) {
                                        GoogleAnalyticsTracker.trackVideoEvent(
                                            app(),
                                            customTopic,
                                            video,
                                            0
                                        )
                                    }
                                }

                                // The fullscreen handler is reattached on every Started event, so
                                // clicks keep reaching the current listener.
                                attachApiCallbackListener(playerView, playerApiCallbackListener)
                            }

                            is ContentEvent.Ended -> { playerApiCallbackListener?.onVideoFinished() }
                            is ContentEvent.Paused -> { playerApiCallbackListener?.onVideoPaused() }
                            is ContentEvent.Playing -> { playerApiCallbackListener?.onVideoResumed() }
                            is ContentEvent.PositionUpdated -> { playerApiCallbackListener?.onPositionUpdated(event.positionMs, event.bufferPosition, event.durationMs) }
                            is ContentEvent.UiVisibilityChanged -> { playerApiCallbackListener?.onUiVisibilityChanged() }

                            is ContentEvent.Error -> {
                                if (Timber.treeCount() > 0) {
                                    Timber.e(event.error, "Error playing video for post $postId")
                                }

                                // Content errors show a snackbar with an empty default action, and
                                // an empty message when the error has none.
                                InfoMessageManager().displayInfo(
                                    SnackbarInformationData(
                                        message = event.error.localizedMessage ?: "",
                                        action = InformationData.Action()
                                    ),
                                    playerView.context as Activity
                                )
                            }
                        }
                    }

                    // Only ad errors are handled; all other ad events are ignored.
                    override fun onAdEvent(event: AdEvent) {
                        when (event) {
                            is AdEvent.Error -> {
                                if (Timber.treeCount() > 0) {
                                    Timber.e(event.error, "Error playing ad for post $postId")
                                }

                                InfoMessageManager().displayInfo(
                                    SnackbarInformationData(event.error.localizedMessage ?: ""),
                                    playerView.context as Activity
                                )
                            }
                        }
                    }
                })

                // A bound created-listener receives the API and decides on playback; the player
                // starts itself only when that listener is null.
                playerApiCreatedListener?.onPlayerApiCreated(playerApiInterface)
                    ?: player.play()
            }

            // If creation fails, the error is logged and a snackbar is shown, using a default text
            // when the throwable has no message.
            override fun onError(e: Throwable) {
                if (Timber.treeCount() > 0) {
                    Timber.e(e, "Error configuring player for post $postId")
                }
                InfoMessageManager().displayInfo(
                    SnackbarInformationData(message = e.localizedMessage ?: "Error playing video"),
                    playerView.context as Activity
                )
            }
        }
    )

}

/**
 * Maps a resize constant to a mode and an aspect ratio; FIT, the 1:1 mode and any unknown value
 * all use Fit. For example, 3 in portrait gives Fit at 1.0, and in landscape Fit at 16/9, about
 * 1.78.
 */
@BindingAdapter("resizeMode")
fun PlayerView.applyResizeMode(resizeMode: Int) {
    val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val resize = when (resizeMode) {
        FIT_WIDTH -> ResizeMode.FixedWidth
        FIT_HEIGHT -> ResizeMode.FixedHeight
        else -> ResizeMode.Fit
    }

    val aspectRatio: Float = when {
        (resizeMode == _1_1_IN_16_9_HACK && !isLandscape) -> 1f
        else -> 16f / 9f
    }

    setResizeMode(resize)
    setAspectRatio(aspectRatio)
}

/**
 * Hides the controls right away and once more on the next UI pass.
 */
@BindingAdapter("hideDefaultControls")
fun PlayerView.hideDefaultControls(hide: Boolean) {
    // False leaves the current visibility as it is; it never shows the controls.
    if (!hide) {
        return
    }

    // A null controls view is skipped both here and in the posted call.
    getControlsView()?.setVisible(false)

    postToUi {
        getControlsView()?.setVisible(false)
    }
}

/**
 * Only a DefaultControlsView gets a handler; the handler forwards fullscreen clicks to the
 * listener and does nothing when the listener is null.
 */
private fun attachApiCallbackListener(playerView: PlayerView, playerApiCallbackListener: PlayerApiCallbackListener?) {
    if (playerView.getControlsView() as? DefaultControlsView == null) {
        return
    }
    val defaultControlsView = playerView.getControlsView() as DefaultControlsView
    defaultControlsView.setFullscreenOnClickListener {
        playerApiCallbackListener?.onFullscreenToggled()
    }
}

/**
 * The provisioning key is chosen by current country, with a fallback for countries not listed;
 * both analytics flags follow the tracking setting, and cellular playback is always allowed.
 */
fun defaultPlayerConfiguration(forceMinBandwith: Boolean): PlayerConfiguration {
    val provisioningKey: String = when (DraveRo.sharedInstance().currentCountry) {
        Country.SWITZERLAND -> "YOUR_PROVISIONING_KEY_CH"
        Country.AUSTRIA -> "YOUR_PROVISIONING_KEY_AT"
        else -> "YOUR_PROVISIONING_KEY"
    }

    return PlayerConfiguration(
        bitWorkerProvisioningKey = provisioningKey,
        configPath = PlayerConfiguration.ConfigPath.PRODUCTION,
        enableGoogleAnalytics = TrackingManager.trackingEnabled,
        enableTuneevoAnalytics = TrackingManager.trackingEnabled,
        allowCellularPlayBack = true
    )
}
