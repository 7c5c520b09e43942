/*
 * Models player lifecycle and playback notifications as a sealed hierarchy, so a when expression
 * over ContentEvent can be checked for exhaustiveness. Events without data are singleton objects,
 * and events that carry data are data classes with value equality. @JvmField exposes their
 * properties to Java as plain fields rather than getters.
 */
package de.renmezo.oasisplayer.player

import de.renmezo.commons.error.OasisError
import java.util.Date

sealed class ContentEvent {
    object Preparing : ContentEvent()
    data class Prepared(val autoPlay: Boolean) : ContentEvent()
    /**
     * visible is private, so code outside the class cannot read it, though it still takes part in
     * equals, hashCode and toString.
     */
    data class UiVisibilityChanged(private val visible: Boolean) : ContentEvent()
    object StallStarted : ContentEvent()
    object StallEnded : ContentEvent()
    object Playing : ContentEvent()
    object Paused : ContentEvent()
    object Stopped : ContentEvent()
    object Started : ContentEvent()
    object Ended : ContentEvent()
    data class VideoSizeChanged(@JvmField val width: Int, @JvmField val height: Int) : ContentEvent()
    data class SeekStarted(
        @JvmField val positionFrom: Long?,
        @JvmField val positionTo: Long?,
        @JvmField val timestampFrom: Date?,
        @JvmField val timestampTo: Date?
    ) : ContentEvent() {
        /**
         * The two secondary constructors fill either the position pair or the timestamp pair and
         * leave the other pair null.
         */
        constructor(positionFrom: Long, positionTo: Long) : this(
            positionFrom,
            positionTo,
            null,
            null
        )

        constructor(timestampFrom: Date, timestampTo: Date) : this(
            null,
            null,
            timestampFrom,
            timestampTo
        )
    }

    data class SeekEnded(@JvmField val positionTo: Long?, @JvmField val dateTo: Date?) : ContentEvent() {
        /**
         * These constructors follow the SeekStarted pattern: each sets one of positionTo and
         * dateTo and leaves the other null.
         */
        constructor(positionTo: Long) : this(positionTo, null)
        constructor(timestampTo: Date) : this(null, timestampTo)
    }

    data class VolumeChanged(
        @JvmField val volume: Double,
        @JvmField val muted: Boolean
    ) : ContentEvent()

    data class PositionUpdated(
        @JvmField val positionMs: Long?,
        @JvmField val durationMs: Long?,
        @JvmField val timestamp: Date?,
        @JvmField val distanceToLiveMs: Long?,
        @JvmField val bufferPosition: Long?
    ) : ContentEvent()

    data class Error(@JvmField val error: OasisError) : ContentEvent()
}
