package de.renmezo.galileo.core.info

/**
 * Information to show to the user; its type decides how it is shown, e.g. as snackbar, toast, dialog or share intent
 */
sealed class InformationData(
        val text: CharSequence) {

    open class Action(val text: String = "",
                      val dismissOnClick: Boolean = true,
                      val onClick: (() -> Unit)? = null)
}
