package app.consent

/**
 * A list item whose content depends on the user's consent; bind() reads the consent state again.
 */
interface Bindable {
    fun bind()
}
