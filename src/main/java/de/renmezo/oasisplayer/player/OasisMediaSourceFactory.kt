/*
 * Builds ExoPlayer media sources from a JSSource. The MIME type picks smooth streaming, DASH, HLS
 * or progressive loading, and an optional DRM block becomes a DrmSessionManager for the adaptive
 * types. On construction, the bandwidth meter is seeded from the current network speed profile and
 * wired into the shared data source factory. All sources share one retry policy and report to the
 * given listener on the main thread. Callers hand trackSelector to the player, then call
 * createMediaSource for each stream.
 */
package de.renmezo.oasisplayer.player

import ads.plugin.DefaultPlayerListener
import ads.plugin.RetryErrorPolicy
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.log.DeviceUtils
import app.util2.Logger2
import app.network.NetworkInfoProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaCrypto
import com.google.android.exoplayer2.drm.ExoMediaDrm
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
import de.renmezo.oasisplayer.error.ErrorType2
import de.renmezo.oasisplayer.error.OasisError
import java.util.UUID

internal class OasisMediaSourceFactory(
    private val eventListener: DefaultPlayerListener,
    private val context: Context
) {

    /**
     * Evaluated once per process rather than per stream. For example, a model reported as "Pixel 3
     * XL" gives true on API 28 and false on API 29.
     */
    private companion object {
        // These device models get the Widevine security level forced to L3 up to API 28
        val useL3SecurityLevel =
            Build.VERSION.SDK_INT <= 28 && (
                DeviceUtils.getModel().startsWith("Pixel 3") ||
                    DeviceUtils.getModel() == "ONEPLUS A6013" ||
                    DeviceUtils.getModel() == "ONEPLUS A3000"
                )
    }

    /**
     * Every source registers eventListener through this handler, so its events arrive on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val loadErrorPolicy = RetryErrorPolicy()
    /**
     * Properties initialize in declaration order, so the meter must exist before
     * dataSourceFactory, which receives it; otherwise that call would see an unset value.
     */
    private val bandwidthMeter: DefaultBandwidthMeter = createBandwidthMeter()
    val trackSelector: DefaultTrackSelector = createTrackSelector()
    val trackSelectorProperty: DefaultTrackSelector get() = trackSelector
    /**
     * Shared by all four source types for segments and progressive files; its HTTP layer reports
     * transfers to bandwidthMeter.
     */
    private val dataSourceFactory: DataSource.Factory = createDataSourceFactory(bandwidthMeter)

    /**
     * The manifest is fetched through a separate HTTP factory that has no meter, so only chunk
     * downloads feed the bandwidth estimate.
     */
    private fun createDashSource(uri: Uri, drmSessionManager: DrmSessionManager?) =
        DashMediaSource.Factory(
            DefaultDashChunkSource.Factory(dataSourceFactory),
            createHttpDataSourceFactory()
        ).also { factory ->
            factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
            drmSessionManager?.let(factory::setDrmSessionManager)
        }.createMediaSource(uri).also { source -> source.addEventListener(mainHandler, eventListener) }

    private fun createDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter) =
        DefaultDataSourceFactory(context, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter))

    /**
     * Used for C.TYPE_OTHER, which includes MP4; no DRM session manager is applied on this path.
     */
    private fun createProgressiveSource(uri: Uri) =
        ProgressiveMediaSource.Factory(dataSourceFactory)
            .also { it.setLoadErrorHandlingPolicy(loadErrorPolicy) }
            .createMediaSource(uri).also { it.addEventListener(mainHandler, eventListener) }

    private fun createHlsSource(uri: Uri, drmSessionManager: DrmSessionManager?) =
        HlsMediaSource.Factory(DefaultHlsDataSourceFactory(dataSourceFactory)).also { factory ->
            factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
            drmSessionManager?.let(factory::setDrmSessionManager)
        }.createMediaSource(uri).also { source -> source.addEventListener(mainHandler, eventListener) }

    /**
     * With the default null meter, the returned factory reports no transfers; manifest and license
     * requests use it that way.
     */
    private fun createHttpDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter? = null): HttpDataSource.Factory =
        DefaultHttpDataSourceFactory(Util.getUserAgent(context, "oasis-native-android"), bandwidthMeter)

    /**
     * createMediaSource only passes the four values resolveStreamType can return, so the throw
     * needs a new type there without a branch here.
     */
    private fun createMediaSourceOfType(uri: Uri, type: Int, drmSessionManager: DrmSessionManager?): MediaSource {
        return when (type) {
            C.TYPE_SS -> createSmoothStreamingSource(uri, drmSessionManager)
            C.TYPE_DASH -> createDashSource(uri, drmSessionManager)
            C.TYPE_HLS -> createHlsSource(uri, drmSessionManager)
            C.TYPE_OTHER -> createProgressiveSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    private fun createSmoothStreamingSource(uri: Uri, drmSessionManager: DrmSessionManager?) =
        SsMediaSource.Factory(
            DefaultSsChunkSource.Factory(dataSourceFactory),
            createHttpDataSourceFactory()
        ).also { factory ->
            factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
            drmSessionManager?.let(factory::setDrmSessionManager)
        }.createMediaSource(uri).also { source -> source.addEventListener(mainHandler, eventListener) }

    private fun createTrackSelector(): DefaultTrackSelector {
        val bandwidthMeter = bandwidthMeter
        // In the library's parameter order: at least 2000 ms buffered before switching up,
        // switching down allowed with up to 5000 ms buffered, 10000 ms kept after discarding, and
        // 0.75 of the estimated bandwidth counted as usable.
        val trackSelectionFactory = AdaptiveTrackSelection.Factory(2000, 5000, 10000, 0.75f)
        // Masking SELECTION_FLAG_DEFAULT means a subtitle track is not auto-selected just for
        // carrying the default flag.
        val selectorParameters = DefaultTrackSelector.Parameters.getDefaults(context)
            .buildUpon()
            .setDisabledTextTrackSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()
        return DefaultTrackSelector(selectorParameters, trackSelectionFactory)
    }

    private fun createBandwidthMeter() : DefaultBandwidthMeter {
        val networkConnectionInfo = NetworkInfoProvider.getNetworkInfo(context)
        // The when has no else, so a new SpeedProfile value must be mapped here to compile.
        // UNKNOWN reuses the MEDIUM figure. For example, HIGH gives 1_500_000, an initial estimate
        // of about 1.5 Mbit/s.
        val adaptedDefaultMaxInitialBitrate =
            when (networkConnectionInfo.speedProfile) {
                NetworkInfoProvider.SpeedProfile.UNKNOWN -> 800_000 // MEDIUM value
                NetworkInfoProvider.SpeedProfile.UNSUPPORTED_TOO_LOW -> 100_000
                NetworkInfoProvider.SpeedProfile.LOW -> 100_000
                NetworkInfoProvider.SpeedProfile.MEDIUM -> 800_000
                NetworkInfoProvider.SpeedProfile.HIGH -> 1_500_000
                NetworkInfoProvider.SpeedProfile.ULTRA_HIGH -> 30_000_000
            }

        Logger2.log("networkConnectionInfo : $networkConnectionInfo")
        Logger2.log("adaptedDefaultMaxInitialBitrate : $adaptedDefaultMaxInitialBitrate")

        return DefaultBandwidthMeter.Builder(context).setInitialBitrateEstimate(adaptedDefaultMaxInitialBitrate.toLong()).build()
    }

    /**
     * Only WIDEVINE and PLAYREADY map to a scheme UUID; any other DrmType yields C.UUID_NIL, which
     * is still passed to createDrmSessionManager.
     */
    private fun resolveDrmUuid(drm: JSSource.Drm) : UUID {
        val drmType = DrmType.fromDrm(drm)
        return when (drmType) {
            DrmType.WIDEVINE -> C.WIDEVINE_UUID
            DrmType.PLAYREADY -> C.PLAYREADY_UUID
            else -> C.UUID_NIL
        }
    }

    /**
     * A null, unrecognised or MP4 MIME type ends as C.TYPE_OTHER. For example,
     * "application/vnd.apple.mpegurl" becomes StreamType.HLS and then C.TYPE_HLS.
     */
    private fun resolveStreamType(mimeType: String?): Int {
        return mimeType?.let {
            when (StreamType.fromMimeType(mimeType)) {
                StreamType.SMOOTH_STREAMING -> C.TYPE_SS
                StreamType.DASH -> C.TYPE_DASH
                StreamType.HLS -> C.TYPE_HLS
                else -> C.TYPE_OTHER
            }
        } ?: C.TYPE_OTHER
    }

    @Throws(UnsupportedDrmException::class)
    fun createDrmSessionManager(uuid: UUID, licenseUrl: String): DrmSessionManager {
        // License requests go to licenseUrl through an HTTP factory that has no meter; each
        // MediaDrm comes from MediaDrmProvider.
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuid, MediaDrmProvider)
            .build(HttpMediaDrmCallback(licenseUrl, createHttpDataSourceFactory()))
    }

    /**
     * Creates the framework MediaDrm for the requested scheme. On the models matched in the
     * companion, it sets securityLevel to L3 before the session manager receives it.
     */
    private object MediaDrmProvider : ExoMediaDrm.Provider {
        override fun acquireExoMediaDrm(providedUUID: UUID): ExoMediaDrm {
            val exoMediaDrm = FrameworkMediaDrm.newInstance(providedUUID)
            if (OasisMediaSourceFactory.useL3SecurityLevel) {
                exoMediaDrm.setPropertyString("securityLevel", "L3")
            }
            return exoMediaDrm
        }
    }

    /**
     * A DRM block lacking a container or licenseUrl throws OasisError PLAYBACK_DRM before any
     * source is built. UnsupportedDrmException is rewrapped as the same error type, with the
     * exception as cause.
     */
    fun createMediaSource(jsSource: JSSource): MediaSource {
        val customerUri: Uri = Uri.parse(jsSource.url)
        val streamType = resolveStreamType(jsSource.mimetype)
        try {
            val drmSessionManager = jsSource.drm?.let {
                createDrmSessionManager(
                    resolveDrmUuid(it),
                    it.container?.licenseUrl ?: throw OasisError(
                        type = ErrorType2.PLAYBACK_DRM,
                        message = "Missing license URL"
                    )
                )
            }
            return createMediaSourceOfType(customerUri, streamType, drmSessionManager)
        } catch (uds: UnsupportedDrmException) {
            throw OasisError(
                type = ErrorType2.PLAYBACK_DRM,
                cause = uds
            )
        }
    }

}
