package player.overlay

/** A player UI: receives the player state and the actions it triggers. */
interface OasisUi {
    val isVisible: Boolean
    fun requestVisibility(visible: Boolean)
    fun setActions(actions: PlayerActions)
    fun setState(state: OasisUiState)
}
