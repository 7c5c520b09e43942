/*
 * Maps string error keys to a fixed set of error categories and picks a localized user-facing
 * message for each. fromKey resolves a key, possibly null, by exact match against each constant's
 * key and falls back to a caller-given default. getDisplayMessage then chooses among four string
 * resources, with every category other than geoblocking, youth protection and Chromecast sharing
 * the default message.
 */
package de.renmezo.oasisplayer.error

import android.content.Context
import resources.R

enum class ErrorType2(val key: String) {
    UNKNOWN("unknown"),
    AD("ad"),
    AD_BLOCKED("ad_blocked"),
    AD_NO_SUPPORTED_MEDIAFILE_PROVIDED("ad_no_supported_mediafile_provided"),
    AD_MEDIAFILE_ERROR("ad_mediafile_error"),
    AD_VIEWABILITY_ERROR("ad_viewability_error"),
    CONTENT("content"),
    CONTENT_GEOBLOCKING("content_geoblocking"),
    CONTENT_UNAVAILABLE("content_unavailable"),
    CONTENT_TAKEDOWN("content_takedown"),
    CONTENT_UNKNOWN("content_unknown"),
    CONTENT_YOUTH_PROTECTED("content_youth_protected"),
    PLAYBACK("playback"),
    PLAYBACK_DRM("playback_drm"),
    PLAYBACK_DRM_KEY_SYSTEM_NOT_SUPPORTED("playback_drm_key_system_not_supported"),
    PLAYBACK_DRM_OUTPUT_RESTRICTED("playback_drm_output_restricted"),
    PLAYBACK_NO_SOURCE_PROVIDED("playback_no_source_provided"),
    PLAYBACK_NO_SUPPORTED_SOURCE_PROVIDED("playback_no_supported_source_provided"),
    PLAYBACK_SOURCE_INVALID("playback_source_invalid"),
    PLAYBACK_NETWORK_CONNECTION_PROBLEM("playback_network_connection_problem"),
    INTERNAL("internal"),
    PLAYER_CONFIG("player_config"),
    CHROMECAST("chromecast");

    companion object {
        /**
         * Linear scan in declaration order with case-sensitive comparison, so a null key or "AD"
         * returns default, while fromKey("ad", UNKNOWN) returns AD.
         */
        fun fromKey(key: String?, default: ErrorType2): ErrorType2 {
            values().forEach { type ->
                if (type.key == key) return type
            }
            return default
        }
    }

    fun getDisplayMessage(context: Context): String {
        // Subtypes do not inherit a parent's message: PLAYBACK_DRM and CONTENT_UNAVAILABLE both
        // get the default text.
        return when(this) {
            CONTENT_GEOBLOCKING -> context.getString(R.string.error_message_geolocation)
            CONTENT_YOUTH_PROTECTED -> context.getString(R.string.error_message_fsk_16)
            CHROMECAST -> context.getString(R.string.error_message_chromecast)
            else -> context.getString(R.string.error_message_default)
        }
    }

}
