/*
 * Turns player lifecycle, content and ad events into named tracking events and hands them to an
 * EventTracker, to which one endpoint is added from the tracking configuration. The player
 * registers the two listener objects. Lifecycle callbacks pass along the RuntimeInfo they receive,
 * while content and ad events read the current one through the supplied function, which may return
 * null. Seek tracking keeps state between calls: SeekStarted stores the position that SeekEnded
 * later reports as fromPosition. Errors from content, from ads and from direct trackOasisError
 * calls all become ERROR events that carry a code, a type and a message.
 */
package de.renmezo.oasisplayer.tracking.playerfeedback

import android.content.Context

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.output.RuntimeInfo
import de.renmezo.oasisplayer.ad.AdEvent
import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.config.model.Configuration
import de.renmezo.oasisplayer.player.ContentEvent
import de.renmezo.oasisplayer.player_api.LifecycleListener
import de.renmezo.oasisplayer.player_api.VideoBundle
import de.renmezo.oasisplayer.tracking.model.EventName

class PlayerFeedbackTracker(
    configuration: Configuration,
    context: Context,
    private val currentRuntimeInfo: () -> RuntimeInfo?
) {

    private val eventTracker: EventTracker = EventTracker(context)

    /**
     * Set on SeekStarted and read on SeekEnded. It is not cleared after a seek is reported, so it
     * keeps the last seek start's value, which is null if no runtime info was available then.
     */
    var previousPositionInSeconds: Double? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below eventTracker's declaration. Moved above it, initEventTracker would see an
     * uninitialized eventTracker.
     */
    init {
        initEventTracker(configuration)
    }

    val lifecycleListener = object : LifecycleListener {

        // Each callback sends the RuntimeInfo it is given rather than calling currentRuntimeInfo.
        override fun onLifecycleCreate(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {
            eventTracker.track(EventTracker.obtain(EventName.LIFECYCLE_CREATE), runtimeInfo)
        }

        override fun onLifecycleStart(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {
            eventTracker.track(EventTracker.obtain(EventName.LIFECYCLE_START), runtimeInfo)
        }

        override fun onLifecycleAbort(
            lifecycleAbortReason: LifecycleListener.LifecycleAbortReason,
            runtimeInfo: RuntimeInfo,
            contentMetadata: ContentMetadata
        ) {
            // The abort reason goes in as optional data under its propertyName form.
            val trackingEvent = EventTracker.obtain(EventName.LIFECYCLE_ABORT).apply {
                withOptionalData("lifecycleAbortReason", lifecycleAbortReason.propertyName())
            }
            eventTracker.track(trackingEvent, runtimeInfo)
        }

        override fun onLifecycleEnd(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {
            eventTracker.track(EventTracker.obtain(EventName.LIFECYCLE_END), runtimeInfo)
        }
    }

    val playerEventListener = object : PlayerEventListener {
        override fun onContentEvent(contentEvent: ContentEvent) {
            // Content events without a branch here fall to the empty else and are not tracked.
            when (contentEvent) {
                is ContentEvent.Started -> {
                    val trackingEvent = EventTracker.obtain(EventName.CONTENT_BEGIN)
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                is ContentEvent.Paused -> {
                    val trackingEvent = EventTracker.obtain(EventName.PAUSE)
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                is ContentEvent.Ended -> {
                    val trackingEvent = EventTracker.obtain(EventName.CONTENT_COMPLETE)
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                is ContentEvent.SeekStarted -> {
                    // Captures the position at which the seek begins, before the player moves.
                    previousPositionInSeconds = currentRuntimeInfo()?.positionSeconds()
                }
                is ContentEvent.SeekEnded -> {
                    // With no current position, no seek event is sent at all. For example, a seek
                    // from 12.5 s to 40.0 s sends position "40.0" and fromPosition "12.5".
                    val positionSeconds = currentRuntimeInfo()?.positionSeconds()
                    if (positionSeconds != null) {
                        val trackingEvent = EventTracker.obtain(EventName.POSITION_SEEK).apply {
                            withOptionalData("position", positionSeconds.toString())
                            // fromPosition is left out when no start position was captured.
                            if (previousPositionInSeconds != null) {
                                withOptionalData("fromPosition", previousPositionInSeconds.toString())
                            }
                        }
                        eventTracker.track(trackingEvent, currentRuntimeInfo())
                    }

                }
                is ContentEvent.Error -> {
                    // errorType marks the source as the content player, unlike the "adMediaPlayer"
                    // value used for ad errors. A null message is sent as an empty string.
                    val trackingEvent = EventTracker.obtain(EventName.ERROR).apply {
                        withOptionalData("errorCode", contentEvent.error.code.toString())
                        withOptionalData("errorType", "contentMediaPlayer")
                        withOptionalData("errorMessage", contentEvent.error.message.orEmpty())
                    }
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                else -> {}
            }
        }

        override fun onAdEvent(adEvent: AdEvent) {
            // Ad events without a branch here are ignored.
            when (adEvent) {
                is AdEvent.AdRollStarted -> {
                    val trackingEvent = EventTracker.obtain(EventName.AD_ROLL_START)
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                is AdEvent.AdRollEnded -> {
                    val trackingEvent = EventTracker.obtain(EventName.AD_ROLL_END)
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                is AdEvent.AdUnitStarted -> {
                    val trackingEvent = EventTracker.obtain(EventName.AD_BEGIN)
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                is AdEvent.AdUnitEnded -> {
                    val trackingEvent = EventTracker.obtain(EventName.AD_COMPLETE)
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                is AdEvent.Paused -> {
                    // An ad pause maps to the same PAUSE event as a content pause, so the event
                    // name alone does not tell them apart.
                    val trackingEvent = EventTracker.obtain(EventName.PAUSE)
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                is AdEvent.AdOmitted -> {
                    val trackingEvent = EventTracker.obtain(EventName.AD_OMIT)
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                is AdEvent.Error -> {
                    val trackingEvent = EventTracker.obtain(EventName.ERROR).apply {
                        withOptionalData("errorCode", adEvent.error.code.toString())
                        withOptionalData("errorType", "adMediaPlayer")
                        withOptionalData("errorMessage", adEvent.error.message.orEmpty())
                    }
                    eventTracker.track(trackingEvent, currentRuntimeInfo())
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the endpoint from the client name and base URL in the tracking section of the
     * configuration.
     */
    private fun initEventTracker(configuration: Configuration) {
        val clientName = configuration.tracking.clientName
        val baseUrl = configuration.tracking.baseUrl

        eventTracker.addTrackingPoint(TrackingEndpoint(clientName, baseUrl))
    }

    fun loadVideoBundle(videoBundle: VideoBundle) {
        eventTracker.loadVideoBundle(videoBundle)
    }

    /**
     * Uses the caller's runtimeInfo, which may be null, and labels the error as coming from the
     * content player, the same as content errors.
     */
    fun trackOasisError(error: OasisError, runtimeInfo: RuntimeInfo?) {
        val trackingEvent = EventTracker.obtain(EventName.ERROR).apply {
            withOptionalData("errorCode", error.code.toString())
            withOptionalData("errorType", "contentMediaPlayer")
            withOptionalData("errorMessage", error.message.orEmpty())
        }
        eventTracker.track(trackingEvent, runtimeInfo)
    }
}
