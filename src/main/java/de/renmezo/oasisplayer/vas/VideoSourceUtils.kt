/*
 * Converts sources between the JS bridge model and the Kotlin VideoSource model, and picks one
 * source out of a list. selectPreferredSource walks a fixed priority list of protocol and DRM
 * pairs and converts each candidate with jsSourceToVideoSource, returning the first match.
 * Conversion errors are logged and the source is skipped. videoSourceToJSSource goes the other way
 * for a single source. The object holds only two immutable priority lists, so calls share no
 * mutable state.
 */
package de.renmezo.oasisplayer.vas

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorMessage.SourceFetcherMissingDrmLicenseUrl
import de.renmezo.commons.error.OasisErrorMessage.SourceFetcherMissingSourceUrl
import de.renmezo.commons.error.OasisErrorMessage.SourceFetcherNoSuitableDrmContainer
import de.renmezo.commons.error.OasisErrorMessage.SourceFetcherNoSuitableStreamingProtocol
import de.renmezo.commons.error.OasisErrorType.CONTENT_UNAVAILABLE
import de.renmezo.commons.models.input.DrmContainer
import de.renmezo.commons.models.input.DrmContainer.DrmType
import de.renmezo.commons.models.input.JSSource
import de.renmezo.commons.models.input.VideoProtocol
import de.renmezo.commons.models.input.VideoSource
import timber.log.Timber

object VideoSourceUtils {

    /**
     * List of preferred drm types for highest to lowest priority.
     */
    private val preferredDrmTypes = listOf(
            DrmType.WIDEVINE,
            DrmType.PLAYREADY
    )

    /**
     * List of preferred protocol and drm types for highest to lowest priority.
     */
    private val preferredProtocolAndDrmTypes = listOf(
            ProtocolAndDrmType(VideoProtocol.DASH, DrmType.WIDEVINE),
            ProtocolAndDrmType(VideoProtocol.DASH, DrmType.PLAYREADY),
            ProtocolAndDrmType(VideoProtocol.DASH),
            ProtocolAndDrmType(VideoProtocol.HLS, DrmType.PLAYREADY),
            ProtocolAndDrmType(VideoProtocol.HLS),
            ProtocolAndDrmType(VideoProtocol.SMOOTH_STREAMING),
            ProtocolAndDrmType(VideoProtocol.MP4),
            ProtocolAndDrmType(VideoProtocol.OTHER)
    )

    /**
     * @return JSSource representation of kotlin model [VideoSource]
     *
     */
    fun videoSourceToJSSource(videoSource: VideoSource): JSSource {

        val url = videoSource.contentUrl
        val adUrl = videoSource.adUrl

        // With no explicit MIME type on the source, the one derived from its protocol is used.
        val mimeType = videoSource.mimeType ?: videoSource.videoProtocol.toMimeType()
        val bitrate = videoSource.bitrate

        val metadata = JSSource.Metadata(
                vasLifecycleId = videoSource.lifecycleId,
                contentSourceId = videoSource.contentSourceId)

        // Stays null without a DRM container. Otherwise the same license-URL object goes into the
        // slot that matches the DRM type, and the other slot stays null.
        val jsDrm = videoSource.drmContainer?.let { drmContainer ->
            val drmType = JSSource.Drm.DrmType(licenseUrl = drmContainer.licenseUrl)
            JSSource.Drm(
                    playready = if (drmContainer.drmType == DrmType.PLAYREADY) drmType else null,
                    widevine = if (drmContainer.drmType == DrmType.WIDEVINE) drmType else null
            )
        }

        return JSSource(mimeType, url, adUrl, bitrate, metadata, jsDrm)
    }

    /**
     * Converts JSSource model to VideoSource model.
     *
     */
    @Throws(OasisError::class)
    fun jsSourceToVideoSource(jsSource: JSSource): VideoSource {

        // Without a URL the whole source is rejected, not just left incomplete.
        val contentUrl = jsSource.url
                ?: throw OasisError(CONTENT_UNAVAILABLE, SourceFetcherMissingSourceUrl)

        val adUrl = jsSource.adUrl
        val mimeType = jsSource.mimetype
        // Only the CDN and the lifecycle id are read back from metadata. contentSourceId is not.
        val contentDeliveryNetwork = jsSource.metadata?.contentDeliveryNetwork
        val bitrate = jsSource.bitrate
        val videoSourceLifecycleId = jsSource.metadata?.vasLifecycleId

        // A null mimetype falls back to OTHER, but a mimetype that VideoProtocol does not
        // recognise throws.
        val videoProtocol = mimeType?.let { mimeType ->
            VideoProtocol.fromMimeType(mimeType) ?: throw OasisError(CONTENT_UNAVAILABLE, SourceFetcherNoSuitableStreamingProtocol)
        } ?: VideoProtocol.OTHER

        // Looks up keys such as "widevine" in preferredDrmTypes order, so a source offering both
        // DRM types yields Widevine. A matching entry without a license URL throws at once and
        // PlayReady is not tried. A DRM object with neither entry also throws.
        val drmContainer = jsSource.drm?.let drmLookup@{ jsDrm ->
            preferredDrmTypes.forEach { drmType ->
                jsDrm.fromName(drmType.name.lowercase())?.let{ preferredJsDrm ->
                    return@drmLookup DrmContainer(
                            preferredJsDrm.licenseUrl
                                    ?: throw OasisError(CONTENT_UNAVAILABLE, SourceFetcherMissingDrmLicenseUrl),
                            drmType)
                }
            }
            throw OasisError(CONTENT_UNAVAILABLE, SourceFetcherNoSuitableDrmContainer)
        }

        // mimeType is passed on unchanged and may be null.
        return VideoSource(contentUrl, adUrl, videoProtocol, drmContainer,
                cdn = contentDeliveryNetwork,
                bitrate = bitrate,
                lifecycleId = videoSourceLifecycleId,
                mimeType = mimeType)
    }


    /**
     * Selects preferred [VideoSource] according to [preferredProtocolAndDrmTypes] and converts it
     * back to JSSource. Also returns original JSSource from which video source was created.
     * @throws OasisError if none of delivered JSSources is suitable for OASIS.
     *
     * @return [JSSourceAndVideoSource]
     */
    @Throws(OasisError::class)
    fun selectPreferredSource(jsSources: Array<JSSource>) : JSSourceAndVideoSource {
        // The priority loop is outside the source loop, so priority beats array order, and each
        // source may be converted once per priority entry. Example: for [HLS clear, DASH
        // PlayReady], DASH+Widevine matches nothing, then DASH+PlayReady returns the second
        // source.
        preferredProtocolAndDrmTypes.forEach { preferredProtocolAndDrmType ->
            jsSources.forEach { jsSource ->
                try {
                    val videoSource = jsSourceToVideoSource(jsSource)

                    // A null DRM type on both sides matches the DRM-free entries. A DASH source
                    // with Widevine can only match the first entry, while a clear DASH source
                    // matches the third.
                    if (videoSource.videoProtocol == preferredProtocolAndDrmType.protocol
                            && videoSource.drmContainer?.drmType == preferredProtocolAndDrmType.drmType) {
                        return JSSourceAndVideoSource(jsSource, videoSource)
                    }
                } catch (oasisError: OasisError) {
                    // In case that videoSource is malformed and cannot be converted
                    Timber.d("Non-suitable JS source found with error: $oasisError")
                }
            }

        }

        // Also reached for an empty array, and when every source failed conversion.
        throw OasisError(CONTENT_UNAVAILABLE, SourceFetcherNoSuitableStreamingProtocol)
    }

    /**
     * Pair of [VideoProtocol] and [DrmType]. This is internally used, so
     * [VideoSourceUtils.preferredProtocolAndDrmTypes] can respectively prioritize list of available
     * JSSources.
     */
    data class ProtocolAndDrmType(val protocol: VideoProtocol, val drmType: DrmType? = null)

    /**
     * Helper model which pack JSSource and it's kotlin model representation together.
     */
    data class JSSourceAndVideoSource(val jsSource: JSSource, val videoSource: VideoSource)
}
