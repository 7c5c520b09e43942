/*
 * Fills tracking events with device, player and loaded video data, then sends them through a
 * network client. Endpoints are registered with addTrackingPoint, and loadVideoBundle stores the
 * current bundle. track launches a coroutine that completes the event and sends it. While no
 * endpoint is registered, events are dropped with a debug log. The public entry points are
 * synchronized on the instance.
 */
package de.renmezo.oasisplayer.tracking.playerfeedback

import android.content.Context

import de.renmezo.commons.TrackingParams
import de.renmezo.commons.models.output.RuntimeInfo
import de.renmezo.oasisplayer.player_api.VideoBundle
import de.renmezo.oasisplayer.player_api.VideoBundleLoadable
import de.renmezo.oasisplayer.tracking.model.EventName
import de.renmezo.oasisplayer.tracking.model.TrackingEvent
import de.renmezo.oasisplayer.utils.Utils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

open class EventTracker(
    private val context: Context,
    private val trackingNetworkClient: TrackingNetworkClient = TrackingNetworkClient()
) : VideoBundleLoadable {

    companion object {
        private var TECHNOLOGY_TYPE = "oasis-android"

        /**
         * Starts a new event with only its name set; track fills in the other fields.
         */
        fun obtain(eventName: EventName): TrackingEvent = TrackingEvent().withEventName(eventName)
    }

    private var videoBundle: VideoBundle? = null

    @Synchronized
    open fun addTrackingPoint(trackingEndpoint: TrackingEndpoint): EventTracker {
        trackingNetworkClient.addTrackingPoint(trackingEndpoint)
        // Returns this so that endpoint registrations can be chained.
        return this
    }

    @Synchronized
    open fun track(event: TrackingEvent, runtimeInfo: RuntimeInfo?) {
        if (!trackingNetworkClient.hasTrackingPoints()) {
            Timber.d("Skip $event")
            return
        }
        // Runs after the lock is released, so the videoBundle loaded at track time and its
        // lifecycle id are captured here and passed to updateEvent.
        val bundle = videoBundle
        val bundleLifecycleId = bundle?.lifecycleId
        // GlobalScope ties the send to no lifecycle, so the coroutine can outlive this tracker.
        GlobalScope.launch {
            val updatedEvent = updateEvent(event, runtimeInfo, bundle, bundleLifecycleId)
            Timber.i(updatedEvent.toString())
            trackingNetworkClient.sendTrackingEvent(updatedEvent)
        }
    }

    private suspend fun updateEvent(
        event: TrackingEvent,
        runtimeInfo: RuntimeInfo?,
        videoBundle: VideoBundle?,
        bundleLifecycleId: String?
    ): TrackingEvent {
        // Mutates and returns the caller's own event object. If the same instance is passed to
        // track twice, these fields are written again.
        event.withTechnologyType(TECHNOLOGY_TYPE)
        event.withDeviceModel(Utils.getDeviceModelName(context))
        event.withDeviceOsVersion(Utils.getOsVersion())
        event.withPlayerVersion(Utils.getPlayerVersion())

        // Without a loaded bundle, only the technology, device and player fields are added.
        videoBundle?.apply {
            event.withLifecycleId(bundleLifecycleId)
            videoReference.clipId?.let { contentId ->
                event.withOptionalData("contentId", contentId)
            }
            // Both ids use the key contentId. If both are present, the livestream id overwrites
            // the clip id.
            videoReference.livestreamId?.let { contentId ->
                event.withOptionalData("contentId", contentId)
            }
            videoReference.drmContainer?.let { drmContainer ->
                event.withOptionalData("drmContainer", drmContainer.drmType.name.lowercase())
            }
            // A position the caller already supplied is kept. Otherwise runtimeInfo.positionMs is
            // converted to a seconds string.
            if (!event.optionalData.containsKey("position") && runtimeInfo != null) {
                val positionMs = runtimeInfo.positionMs
                event.withOptionalData("position", TrackingParams.convertToSecondsString(positionMs))
            }
            videoSource?.apply {
                event.withOptionalData("videoURL", contentUrl)
                // Stored under vasLifecycleId only when it is non-null.
                lifecycleId?.let { vasLifecycleId ->
                    event.withOptionalData("vasLifecycleId", vasLifecycleId)
                }
                contentSourceId?.let { contentSourceId ->
                    event.withOptionalData("contentSourceId", contentSourceId.toString())
                }
            }
        }

        return event
    }

    @Synchronized
    override fun loadVideoBundle(videoBundle: VideoBundle) {
        // A bundle without a lifecycle id is rejected with an IllegalArgumentException, and the
        // previously loaded bundle stays in place.
        if (videoBundle.lifecycleId == null) {
            throw IllegalArgumentException("LifecycleId shouldn't be null")
        } else {
            this.videoBundle = videoBundle
        }
    }
}
