package app.player

object AdRollOffsets {
    /**
     * Announces a preroll and a postroll for a video of the given duration (seconds) to the ad plugin.
     */
    fun putAdRollOffsets(extras: MutableMap<String, Any?>, duration: Int) {
        if (duration > 0) extras["adRollOffsets"] = listOf("start", "end")
    }
}
