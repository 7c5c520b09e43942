/*
 * Prepares the state a dialog screen binds to: onInit keeps the passed argument as dialog data
 * and, for text-input dialogs, fills the observable input fields from its hint and value.
 */
package de.renmezo.galileo.core.info

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import de.renmezo.galileo.core.mvvm.BaseViewModel
import timber.log.Timber

class CustomDialogViewModel : BaseViewModel() {

    var data: DialogInformationData? = null

    val hasInput = ObservableBoolean(false)
    val inputHint = ObservableField<String>()
    val inputText = ObservableField<String>()

    override fun onInit(param: Any?) {
        data = param as? DialogInformationData

        // A missing or wrongly typed argument leaves data null, so the screen logs a warning and
        // navigates back.
        if (data == null) {
            Timber.w("Invalid argument ${param} (type: ${param?.javaClass?.simpleName ?: "null"}) for DialogFragment ")
            navigateBack()
        }

        if (data is TextInputDialogInformationData) {
            (data as? TextInputDialogInformationData)?.also {
                hasInput.set(true)
                inputHint.set(it.hint)
                inputText.set(it.value)
            }
        }
    }
}
