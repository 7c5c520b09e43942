/*
 * Describes a dialog with a text field: hint and value prefill the field, and onConfirm takes a
 * String. No actions are passed to the parent, so actions stays null.
 */
package de.renmezo.galileo.core.info

class TextInputDialogInformationData(
        text: String,
        detail: CharSequence? = null,
        val onConfirm: ((String) -> Unit),
        onDismiss: (() -> Unit)? = null,
        val hint: String? = null,
        val value: String? = null,
        val confirmButtonText: String? = null,
        val cancelButtonText: String? = null,
        cancelable: Boolean = true,
        val onCancel: (() -> Unit)? = null
) : DialogInformationData(text, detail, onDismiss, cancelable)
