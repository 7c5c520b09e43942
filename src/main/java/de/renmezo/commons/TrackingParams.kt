/*
 * Shared string keys and fixed values for tracking payloads, plus a helper that renders
 * milliseconds as seconds with two decimals.
 */
package de.renmezo.commons

import java.util.Locale

object TrackingParams {
    /**
     * Matches what convertToSecondsString returns for 0 ms, so a zero position reads the same
     * either way.
     */
    const val ZERO_POSITION = "0.00"

    const val LIFECYCLE_ABORT_REASON = "lifecycleAbortReason"
    const val VAS_LIFECYCLE_ID = "vasLifecycleId"
    const val ERROR_MESSAGE = "errorMessage"
    const val ERROR_TYPE = "errorType"
    const val ERROR_CODE = "errorCode"
    const val IS_IN_FULLSCREEN = "isInFullscreen"
    const val DRM_CONTAINER = "drmContainer"
    const val POSITION = "position"
    const val CONTENT_ID = "contentId"
    const val VIDEO_URL = "videoURL"
    const val AD_URL = "adUrl"
    const val AD_ROLL_INDEX = "adRollIndex"
    const val AD_ROLL_NAME = "adRollName"
    const val AD_ID = "adId"
    const val AD_POSITION_INDEX = "adPositionIndex"
    const val CONTENT_SOURCE_ID = "contentSourceId"
    const val FROM_POSITION = "fromPosition"

    /**
     * Fixed values grouped by topic, kept apart from the key names above.
     */
    object Errors {
        const val ERROR_TYPE_SYSTEM = "system"
        const val ERROR_TYPE_IMA = "googleIma"
        const val ERROR_TYPE_MDS_CLIENT = "mdsClient"
        const val ERROR_TYPE_LIFECYCLE = "lifecycle"

        object PlayerTypes {
            const val AD = "adMediaPlayer"
            const val CONTENT = "contentMediaPlayer"
        }
    }

    /**
     * Divides by 1000.0 so the result is not truncated, e.g. 1500 ms gives "1.50"; Locale.US keeps
     * the decimal point a dot on every device locale.
     */
    fun convertToSecondsString(timeInMillis: Long) = String.format(Locale.US, "%.2f", timeInMillis / 1000.0)
}
