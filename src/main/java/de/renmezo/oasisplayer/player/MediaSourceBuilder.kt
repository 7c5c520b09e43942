/*
 * Turns a VideoSource into an ExoPlayer MediaSource. It picks Smooth Streaming, DASH, HLS or
 * progressive loading from the video's protocol. Every source shares one bandwidth meter, one
 * load-error policy and one data source factory. Each source also gets the supplied listener
 * registered for delivery on the main thread. The bandwidth meter's starting estimate comes from
 * the detected network speed, and the adaptive track selector, exposed for the player, uses that
 * bandwidth estimate. An optional DRM session manager, which buildDrmSessionManager can create, is
 * attached to the streaming sources before they are built.
 */
package de.renmezo.oasisplayer.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util

import de.renmezo.commons.models.input.VideoProtocol
import de.renmezo.commons.models.input.VideoSource
import de.renmezo.commons.network.NetworkUtil
import de.renmezo.commons.network.NetworkUtil.NetworkConnectionInfo
import de.renmezo.commons.network.NetworkUtil.NetworkConnectionSpeedProfile

import java.util.UUID

import timber.log.Timber

internal class MediaSourceBuilder(private val eventListener: DefaultExoPlayerListener,
                                  private val context: Context) {

    companion object

    /**
     * Source events are posted through this handler, so the listener's callbacks run on the main
     * thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val loadErrorHandlingPolicy: CustomLoadErrorHandlingPolicy = CustomLoadErrorHandlingPolicy()
    /**
     * Property initialisers run in declaration order. The meter must exist before
     * mediaDataSourceFactory reads it two lines below, so moving this line after that one would
     * pass null into the factory.
     */
    private val bandwidthMeter: DefaultBandwidthMeter = createBandwidthMeter()
    internal val trackSelector: DefaultTrackSelector = createAdaptiveTrackSelector()
    private val mediaDataSourceFactory: DataSource.Factory = buildDataSourceFactory(bandwidthMeter)

    private fun createBandwidthMeter(): DefaultBandwidthMeter {
        val networkConnectionInfo: NetworkConnectionInfo = NetworkUtil
                .getNetworkConnectionInfo(this.context)
        // Initial bitrate estimate depends on the detected connection speed
        val initialBitrateEstimate = when (networkConnectionInfo.speedProfile) {
            NetworkConnectionSpeedProfile.UNSUPPORTED_TOO_LOW, NetworkConnectionSpeedProfile.LOW -> 100000
            NetworkConnectionSpeedProfile.UNKNOWN, NetworkConnectionSpeedProfile.MEDIUM -> 800000
            NetworkConnectionSpeedProfile.HIGH -> 1500000
            NetworkConnectionSpeedProfile.ULTRA_HIGH -> 30000000
        }
        Timber.d("networkConnectionInfo : $networkConnectionInfo")
        Timber.d("adaptedDefaultMaxInitialBitrate : $initialBitrateEstimate")
        return DefaultBandwidthMeter
                .Builder(context)
                .setInitialBitrateEstimate(initialBitrateEstimate.toLong())
                .build()
    }

    /**
     * Only the content URL and protocol of the video are used. Pass a DRM manager for protected
     * content; without one, the sources are built with no DRM manager of their own.
     */
    fun buildMediaSource(video: VideoSource, drmSessionManager: DrmSessionManager? = null): MediaSource {
        val uri: Uri = Uri.parse(video.contentUrl)
        val type: Int = oasisVideoTypeToExoVideoType(video.videoProtocol)
        return this.buildMediaSource(uri, type, drmSessionManager)
    }

    private fun buildMediaSource(uri: Uri, type: Int, drmSessionManager: DrmSessionManager?): MediaSource {
        return when (type) {
            C.TYPE_SS -> this.buildSmoothStreamingMediaSource(uri, drmSessionManager)
            C.TYPE_DASH -> this.buildDashMediaSource(uri, drmSessionManager)
            C.TYPE_HLS -> this.buildHlsMediaSource(uri, drmSessionManager)
            C.TYPE_OTHER -> this.buildExtractorMediaSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    private fun buildSmoothStreamingMediaSource(uri: Uri, drmSessionManager: DrmSessionManager?): SsMediaSource {
        // Chunks load through the shared factory that reports to the bandwidth meter. The manifest
        // uses a fresh HTTP factory with no meter, so manifest downloads do not count toward the
        // bandwidth estimate. The DASH builder follows the same split.
        val ssMediaSourceFactory: SsMediaSource.Factory = SsMediaSource.Factory(
                DefaultSsChunkSource.Factory(this.mediaDataSourceFactory),
                this.buildHttpDataSourceFactory(null))
        ssMediaSourceFactory.setLoadErrorHandlingPolicy(this.loadErrorHandlingPolicy)
        drmSessionManager?.let { ssMediaSourceFactory.setDrmSessionManager(it) }
        val ssMediaSource: SsMediaSource = ssMediaSourceFactory.createMediaSource(uri)
        ssMediaSource.addEventListener(this.mainHandler, this.eventListener)
        return ssMediaSource
    }

    private fun buildDashMediaSource(uri: Uri, drmSessionManager: DrmSessionManager?): DashMediaSource {
        val dashMediaSourceFactory: DashMediaSource.Factory =
                DashMediaSource.Factory(DefaultDashChunkSource.Factory(this.mediaDataSourceFactory),
                        this.buildHttpDataSourceFactory(null))
        dashMediaSourceFactory.setLoadErrorHandlingPolicy(this.loadErrorHandlingPolicy)
        drmSessionManager?.let { dashMediaSourceFactory.setDrmSessionManager(it) }
        val dashMediaSource: DashMediaSource = dashMediaSourceFactory.createMediaSource(uri)
        dashMediaSource.addEventListener(this.mainHandler, this.eventListener)
        return dashMediaSource
    }

    private fun buildHlsMediaSource(uri: Uri, drmSessionManager: DrmSessionManager?): HlsMediaSource {
        // HLS uses one factory for both playlists and segments, so playlist downloads do count
        // toward the bandwidth estimate.
        val hlsMediaSourceFactory: HlsMediaSource.Factory =
                HlsMediaSource.Factory(DefaultHlsDataSourceFactory(this.mediaDataSourceFactory))
        hlsMediaSourceFactory.setLoadErrorHandlingPolicy(this.loadErrorHandlingPolicy)
        drmSessionManager?.let { hlsMediaSourceFactory.setDrmSessionManager(it) }
        val hlsMediaSource: HlsMediaSource = hlsMediaSourceFactory.createMediaSource(uri)
        hlsMediaSource.addEventListener(this.mainHandler, this.eventListener)
        return hlsMediaSource
    }

    /**
     * No DRM manager is accepted here, so progressive content falls under the factory's default
     * DRM handling.
     */
    private fun buildExtractorMediaSource(uri: Uri): ProgressiveMediaSource {
        val extractorMediaSourceFactory = ProgressiveMediaSource.Factory(
                this.mediaDataSourceFactory)
        extractorMediaSourceFactory.setLoadErrorHandlingPolicy(this.loadErrorHandlingPolicy)
        val extractorMediaSource: ProgressiveMediaSource = extractorMediaSourceFactory
                .createMediaSource(uri)
        extractorMediaSource.addEventListener(this.mainHandler, this.eventListener)
        return extractorMediaSource
    }

    private fun oasisVideoTypeToExoVideoType(videoProtocol: VideoProtocol): Int {
        return when (videoProtocol) {
            VideoProtocol.SMOOTH_STREAMING -> {
                C.TYPE_SS
            }
            VideoProtocol.HLS -> {
                C.TYPE_HLS
            }
            VideoProtocol.DASH -> {
                C.TYPE_DASH
            }
            else -> {
                // Any other protocol is treated as a single progressive file, so an unknown
                // streaming format is handed to the extractors rather than rejected.
                C.TYPE_OTHER
            }
        }
    }

    private fun buildDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): DataSource.Factory {
        // The default factory serves local schemes such as file, asset and content URIs itself. It
        // hands http and https URIs to the HTTP factory built here.
        return DefaultDataSourceFactory(context, bandwidthMeter, this.buildHttpDataSourceFactory(bandwidthMeter))
    }

    private fun buildHttpDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): HttpDataSource.Factory {
        // Each call builds a new HTTP factory with this user agent, so every source shares the
        // same user-agent string.
        val userAgent: String = Util.getUserAgent(this.context, "oasis-native-android")
        return DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)
    }

    private fun createAdaptiveTrackSelector(): DefaultTrackSelector {
        val videoTrackSelectionFactory: AdaptiveTrackSelection.Factory =
                AdaptiveTrackSelection.Factory(2000, 5000, 10000, 0.75f)
        return DefaultTrackSelector(videoTrackSelectionFactory)
    }

    @Throws(UnsupportedDrmException::class)
    fun buildDrmSessionManager(uuid: UUID, licenseUrl: String): DrmSessionManager? {
        if (Util.SDK_INT < 18) {
            return null
        }
        val drmCallback: HttpMediaDrmCallback = HttpMediaDrmCallback(licenseUrl, this.buildHttpDataSourceFactory(null))
        // This instance only checks whether the device supports the scheme. newInstance throws
        // UnsupportedDrmException if it does not. The instance is released right away, and the
        // session manager opens its own through the default provider.
        val mediaDrm: FrameworkMediaDrm = FrameworkMediaDrm.newInstance(uuid)
        mediaDrm.release()
        val defaultDrmSessionManager: DefaultDrmSessionManager =
                DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                        .build(drmCallback)
        return defaultDrmSessionManager
    }
}
