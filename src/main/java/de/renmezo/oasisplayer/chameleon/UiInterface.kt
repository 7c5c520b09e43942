package de.renmezo.oasisplayer.chameleon

/**
 * A control that mirrors the player UI state. UiHolder sets and clears its properties.
 */
interface UiInterface {
    fun changeControlsVisibility(isVisible: Boolean)
    fun setState(state: UiState)
    fun updateUiAutoHideDuration(duration: Long)

    var actions: UiActions?
    var adActions: AdUiActions?
    var onControlsVisibilityChangedHandler: ((isControlsVisible: Boolean) -> Unit)?
    var utils: UiUtils?
}
