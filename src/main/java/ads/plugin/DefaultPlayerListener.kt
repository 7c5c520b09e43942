/*
 * Gives every callback of ExoPlayer's player, media-source, DRM and metadata listener interfaces
 * an empty body. A subclass can then override only the events it needs. Because the class is
 * abstract, it has to be subclassed before it can be registered. Any callback a subclass does not
 * override simply drops its event.
 */
package ads.plugin

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import java.io.IOException

abstract class DefaultPlayerListener : Player.EventListener, MediaSourceEventListener, DrmSessionEventListener, MetadataOutput {
    override fun onDrmKeysLoaded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {}

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData) {}

    /**
     * The state argument is one of ExoPlayer's Player.STATE_ constants; the default ignores it
     * along with the flag.
     */
    override fun onPlayerStateChanged(flag: Boolean, state: Int) {}

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        exception: IOException,
        flag: Boolean,
    ) {
    }

    override fun onTimelineChanged(timeline: Timeline, data: Any?, reason: Int) {}

    /**
     * This has no override modifier, so it belongs to none of the implemented interfaces. It is
     * also not open, so subclasses cannot replace it, and it stays a no-op unless called directly;
     * the same holds for onMediaPeriodReleased and onReadingStarted.
     */
    fun onMediaPeriodCreated(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {}

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}

    fun onMediaPeriodReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onLoadingChanged(flag: Boolean) {}

    override fun onPositionDiscontinuity(index: Int) {}

    /**
     * Unlike the other media-source callbacks, this one receives a non-null mediaPeriodId.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId, mediaLoadData: MediaLoadData) {}

    /**
     * With this default, a subclass that does not override it silently discards fatal playback
     * errors.
     */
    override fun onPlayerError(error: ExoPlaybackException) {}

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onSeekProcessed() {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onDrmKeysRemoved(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {}

    fun onReadingStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {}

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, e: Exception) {}
}
