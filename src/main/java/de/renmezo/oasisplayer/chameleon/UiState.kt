/*
 * Wraps a payload object describing player UI state and offers read-only typed lookups on it. Each
 * getter has a raw-key form and a StandardKey form that forwards the enum's string value, so both
 * read the same entry. Nested objects are reached through a mixed path whose enum elements are
 * first turned into strings. No method changes the wrapped payload.
 */
package de.renmezo.oasisplayer.chameleon

import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.PayloadArray
import de.renmezo.oasisjsbridge.PayloadObject

class UiState(private val payloadObject: PayloadObject) {
    companion object {
        /**
         * One shared instance backed by an empty payload; every reader of defaultState gets the
         * same object.
         */
        val defaultState = UiState(PayloadObject())
        fun fromJsonObjectWrapper(json: JsonObjectWrapper): UiState {
            // When fromJsonString yields null, an empty payload is used instead, so this never
            // returns null.
            return UiState(PayloadObject.fromJsonString(json.jsonString) ?: PayloadObject())
        }
    }

    /**
     * Wire names of well-known state entries. Lookups use value, not the enum name, so renaming a
     * constant keeps behaviour, but changing its string changes which entry is read.
     */
    enum class StandardKey(val value: String) {
        IsActive("isActive"),
        IsStarted("isStarted"),
        IsPaused("isPaused"),
        IsPlaying("isPlaying"),
        IsStalling("isStalling"),
        IsReadyForPlayback("isReadyForPlayback"),
        IsWaitingForRecommendations("isWaitingForRecommendations"),
        IsMuted("isMuted"),
        Volume("Volume"),
        IsFullscreen("isFullscreen"),
        IsLiveEdge("isLiveEdge"),
        IsHd("isHd"),
        IsAd("isAd"),
        Duration("duration"),
        Position("position"),
        Playlist("playlist"),
        PlaylistIndex("playlistIndex"),
        PlaylistEnded("playlistEnded"),
        Error("error"),
        Recommendations("recommendations"),
        AdRollMarkers("adRollMarkers"),
        AdCanClickThrough("adCanClickThrough"),
        AdPositionWithinRoll("adPositionWithinRoll"),
        AdRollLength("adRollLength"),
        BufferedTimeRanges("bufferedTimeRanges")
    }

    override fun toString(): String {
        return payloadObject.toString()
    }

    fun toJsonString(): String {
        return payloadObject.toJsonString()
    }

    fun getBoolean(key: String): Boolean? {
        return payloadObject.getBoolean(key)
    }

    fun getBoolean(standardKey: UiState.StandardKey): Boolean? {
        return getBoolean(standardKey.value)
    }

    fun getInt(key: String): Int? {
        return payloadObject.getInt(key)
    }

    fun getInt(standardKey: UiState.StandardKey): Int? {
        return getInt(standardKey.value)
    }

    fun getDouble(key: String): Double? {
        return payloadObject.getDouble(key)
    }

    fun getDouble(standardKey: UiState.StandardKey): Double? {
        return getDouble(standardKey.value)
    }

    fun getArray(key: String): PayloadArray? {
        return payloadObject.getArray(key)
    }

    fun getArray(standardKey: StandardKey): PayloadArray? {
        return getArray(standardKey.value)
    }

    /**
     * Example: arrayOf(StandardKey.Playlist, 0) becomes ["playlist", 0] and is spread into the
     * payload's vararg lookup; non-enum elements such as the index pass through untouched.
     */
    fun getObject(path: Array<Any>): PayloadObject? {
        return payloadObject.getObject(*getRawPath(path))
    }

    // Replaces key enums in the path with their raw string values
    private fun getRawPath(path: Array<Any>) = path.map {
        when (it) {
            is UiState.StandardKey -> it.value
            is ContentMetadata.StandardKey -> it.str
            else -> it
        }
    }.toTypedArray()
}
