/*
 * Holds a dialog's text plus an optional detail, dismiss callback, cancel flag and action list.
 */
package de.renmezo.galileo.core.info

open class DialogInformationData(
        text: String,
        val detail: CharSequence? = null,
        val onDismiss: (() -> Unit)? = null,
        var cancelable: Boolean = true,
        var actions: List<Action>? = null
) : InformationData(text)
