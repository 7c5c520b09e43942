package feedback

import app.feedback.FormLabels

/**
 * Labels of a dialog with a text input: its save and cancel buttons (null: the default texts) and
 * what happens with the text on save.
 */
abstract class EditableFormLabels(primaryLabel: CharSequence?, secondaryLabel: CharSequence?) :
    FormLabels(primaryLabel, secondaryLabel) {

    open fun saveLabel(): String? = null

    open fun cancelLabel(): String? = null

    abstract fun onSave(text: String)
}
