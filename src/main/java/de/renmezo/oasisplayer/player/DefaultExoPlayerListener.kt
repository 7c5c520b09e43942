/*
 * Gives every ExoPlayerListener callback an empty body, so a subclass overrides only the events it
 * cares about and silently ignores the rest. Media source, DRM, decoder, rendering and
 * player-state callbacks all end here unless overridden. The builder in this package registers an
 * instance of this class on each media source it creates, so source load events arrive through
 * these methods. A few members are plain open functions rather than overrides; they are extra
 * hooks that belong only to this class.
 */
package de.renmezo.oasisplayer.player

import android.view.Surface

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

import java.io.IOException

/**
 * Abstract only to force a subclass. It declares no abstract members, so an empty subclass
 * compiles and reacts to nothing.
 */
internal abstract class DefaultExoPlayerListener : ExoPlayerListener {
    override fun onDrmKeysRestored(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onVideoInputFormatChanged(format: Format) {
    }

    override fun onDrmKeysRemoved(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
    }

    /**
     * Declared open without override, so this is not part of the ExoPlayerListener contract. Only
     * code that calls this class directly reaches it, and the same holds for onMediaPeriodCreated,
     * onReadingStarted, onVideoSizeChanged and onAudioSessionId.
     */
    open fun onMediaPeriodReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
    }

    open fun onMediaPeriodCreated(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
    }

    override fun onVideoDisabled(counters: DecoderCounters) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onAudioDisabled(counters: DecoderCounters) {
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onVideoEnabled(counters: DecoderCounters) {
    }

    open fun onReadingStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
    }

    override fun onShuffleModeEnabledChanged(enabled: Boolean) {
    }

    override fun onUpstreamDiscarded(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId,
        mediaLoadData: MediaLoadData
    ) {
    }

    /**
     * A failed or cancelled load (wasCanceled tells the two apart) is dropped here. Whether it is
     * retried is decided by the load error policy set on the source, not by this callback.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
    }

    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, e: Exception) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onSeekProcessed() {
    }

    /**
     * Not an override, so the player's own video size events do not reach this overload unless
     * something forwards them.
     */
    open fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
    }

    /**
     * The rendering target is typed as Any, so an override must cast it before treating it as a
     * Surface.
     */
    override fun onRenderedFirstFrame(surface: Any, renderTimeMs: Long) {
    }

    override fun onAudioInputFormatChanged(format: Format) {
    }

    override fun onVideoDecoderInitialized(
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
    }

    open fun onAudioSessionId(audioSessionId: Int) {
    }

    override fun onDroppedFrames(count: Int, elapsedMs: Long) {
    }

    override fun onAudioEnabled(counters: DecoderCounters) {
    }

    /**
     * Empty by default, so playback errors go unnoticed unless a subclass overrides this.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    override fun onAudioDecoderInitialized(
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
    }

    override fun onAudioUnderrun(bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

}
