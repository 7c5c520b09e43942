/*
 * Defines the player's error categories, each tied to a lowercase wire name and grouped by prefix
 * under a base entry (AD, CONTENT, PLAYBACK). The companion object maps a wire name back to an
 * entry and renders the whole enum-name to wire-name table as one JSON object. Each entry also has
 * a fixed English default message for when no specific text is given.
 */
package de.renmezo.commons.error

enum class OasisErrorType(val errorName: String) {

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

    ;

    companion object {
        fun fromName(name: String?, default: OasisErrorType = UNKNOWN): OasisErrorType {
            // Scans entries in declaration order and matches only on errorName, case-sensitively,
            // so fromName("ad_blocked") gives AD_BLOCKED while fromName("AD_BLOCKED") or null
            // falls back to default, UNKNOWN unless another is passed.
            return values().firstOrNull() { name == it.errorName } ?: default
        }

        fun toJson(): String {
            var jsonBuilder = ""
            for (type in values()) {
                // The first pass opens the object and later passes add a separator, giving
                // {"UNKNOWN": "unknown", "AD": "ad", ...} with keys as enum names and values as
                // wire names; no escaping is done.
                jsonBuilder += if (jsonBuilder.isEmpty()) {
                    "{"
                } else {
                    ", "
                }
                jsonBuilder += "\"${type.name}\": \"${type.errorName}\""
            }
            jsonBuilder += "}"
            return jsonBuilder
        }
    }

    fun getDefaultMessage(): String {
        // This when has no else branch, so adding a new entry without a message here stops
        // compilation.
        return when (this) {
            UNKNOWN -> "Unknown error"
            AD -> "Ad error"
            AD_BLOCKED -> "Ad blocked"
            AD_NO_SUPPORTED_MEDIAFILE_PROVIDED -> "No supported ad media file provided"
            AD_MEDIAFILE_ERROR -> "Ad media file error"
            AD_VIEWABILITY_ERROR -> "Ad viewability error"
            CONTENT -> "Content error"
            CONTENT_GEOBLOCKING -> "Content is geo-blocked"
            CONTENT_UNAVAILABLE -> "Content non-available"
            CONTENT_TAKEDOWN -> "Content restricted by editor"
            CONTENT_UNKNOWN -> "Unknown content"
            CONTENT_YOUTH_PROTECTED -> "Content is FSK-protected"
            PLAYBACK -> "Playback error"
            PLAYBACK_DRM -> "DRM error"
            PLAYBACK_DRM_KEY_SYSTEM_NOT_SUPPORTED -> "DRM key system not supported"
            PLAYBACK_DRM_OUTPUT_RESTRICTED -> "DRM output restricted"
            PLAYBACK_NO_SOURCE_PROVIDED -> "No source provided"
            PLAYBACK_NO_SUPPORTED_SOURCE_PROVIDED -> "No supported source provided"
            PLAYBACK_SOURCE_INVALID -> "Invalid source"
            PLAYBACK_NETWORK_CONNECTION_PROBLEM -> "Network connection problem"
            INTERNAL -> "Internal error"
            PLAYER_CONFIG -> "Player configuration error"
        };
    }
}
