package playerkit

/** Volume and mute asked for before the content has loaded, applied once it has. */
data class PendingPlayerState(
    val muted: Boolean? = null,
    val volume: Float? = null,
    val origin: String? = null,
)
