package player.overlay

import android.view.View

/** A part of the player UI that shows the player state. */
interface PlayerUiView {
    fun setState(state: OasisUiState)

    /** Interactive parts fade with the controls. */
    val isInteractive: Boolean get() = true

    /** Views to hide while a jump animation runs. */
    val viewsToHide: List<View> get() = emptyList()

    val isSeekEnabled: Boolean get() = false

    val isCollapsible: Boolean get() = true

    fun isLive(): Boolean = false

    fun supportsCasting(): Boolean = false
}
