/*
 * Enumerates the tracking event names, grouped into player lifecycle, content playback, ad
 * playback, errors and quality switches. Each constant carries a Gson @SerializedName, so when
 * Gson writes or reads a constant it uses the annotated display string, such as "Ad Begin" for
 * AD_BEGIN, and not the Java constant name.
 */
package de.renmezo.oasisplayer.tracking.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public enum EventName {
    // Lifecycle
    @SerializedName("Lifecycle Create")
    LIFECYCLE_CREATE,

    @SerializedName("Lifecycle Start")
    LIFECYCLE_START,

    // Content
    @SerializedName("Content Begin")
    CONTENT_BEGIN,
    @SerializedName("Content Complete")
    CONTENT_COMPLETE,
    // user pauses
    @SerializedName("Pause")
    PAUSE,
    // user seeks
    @SerializedName("Position Seek")
    POSITION_SEEK,

    // Lifecycle
    @SerializedName("Lifecycle End")
    LIFECYCLE_END,
    @SerializedName("Lifecycle Abort")
    LIFECYCLE_ABORT,

    // Ad
    @SerializedName("AdRoll Start")
    AD_ROLL_START,
    @SerializedName("AdRoll End")
    AD_ROLL_END,
    @SerializedName("Ad Begin")
    AD_BEGIN,
    /**
     * The two quartile constants and MIDPOINT have no "Ad" prefix in their serialized names,
     * unlike AD_BEGIN, AD_COMPLETE and AD_OMIT.
     */
    @SerializedName("First Quartile")
    FIRST_QUARTILE,
    @SerializedName("Midpoint")
    MIDPOINT,
    @SerializedName("Third Quartile")
    THIRD_QUARTILE,
    @SerializedName("Ad Complete")
    AD_COMPLETE,
    @SerializedName("Ad Omit")
    AD_OMIT,

    @SerializedName("Error")
    ERROR,
    @SerializedName("Quality Switch")
    QUALITY_SWITCH
}
