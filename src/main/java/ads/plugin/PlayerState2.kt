/*
 * Holds optional mute, volume and origin values for player audio, each defaulting to null.
 */
package ads.plugin

data class PlayerState2(
    val muted: Boolean? = null,
    val volume: Float? = null,
    val origin: String? = null,
) {
    override fun toString(): String {
        return "PlayerState(muted=$muted, volume=$volume, origin=$origin)"
    }
}
