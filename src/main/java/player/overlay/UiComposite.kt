package player.overlay

import java.util.concurrent.CopyOnWriteArraySet

class UiComposite : OasisUi {
    /**
     * Copy-on-write allows adding or removing listeners during iteration without
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArraySet<OasisUi>()

    /** default state of the UI
     * @return a [OasisUiState] object */
    private var state: OasisUiState = emptyUiState()

    /** action function set to be called on the listeners
     * @return a [PlayerActions] object */
    private var actions: PlayerActions = noOpUiActions()

    override val isVisible = false
    override fun requestVisibility(visible: Boolean) {
        listeners.forEach { it.requestVisibility(visible) }
    }

    override fun setActions(value: PlayerActions) {
        actions = value
        listeners.forEach { it.setActions(actions) }
    }

    override fun setState(state: OasisUiState) {
        this.state = state
        listeners.forEach { it.setState(state) }
    }

    fun getActions(): PlayerActions = actions

    fun getState(): OasisUiState = state

    fun addUi(ui: OasisUi) {
        // A new listener first gets the current actions and state, so it starts in sync.
        ui.setActions(actions)
        ui.setState(state)
        listeners.add(ui)
    }

    fun dispose() {
        // Reset before clearing so every listener receives no-op actions and the default state.
        resetUi()
        listeners.clear()
    }

    fun removeUi(ui: OasisUi) {
        // Only a registered listener is detached; its last state is left in place.
        if (listeners.remove(ui)) ui.setActions(noOpUiActions())
    }

    /** reset the UI to its default state
     *  reset actions and state */
    fun resetUi() {
        setActions(noOpUiActions())
        setState(emptyUiState())
    }

    fun syncAll() {
        listeners.forEach {
            it.setActions(actions)
            it.setState(state)
        }
    }
}
