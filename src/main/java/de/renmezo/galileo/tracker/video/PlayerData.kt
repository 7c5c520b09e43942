package de.renmezo.galileo.tracker.video

import com.google.gson.annotations.SerializedName

/**
 * Gson model; ad and runtime stay null when the JSON lacks them.
 */
class PlayerData {
    /**
     * Information about the ad the player is currently playing.
     */
    @SerializedName("ad")
    var ad: AdInfo? = null

    /**
     * Information about the runtime state of the player.
     */
    @SerializedName("runtime")
    var runtime: RuntimeData? = null
}
