package app.feedback

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.consent.CmpScreenViewModel
import feedback.EditableFormLabels

/**
 * View model of a dialog; its argument is the FormLabels to show. helperText holds the text typed
 * into the input, mirrored into commentBodyData.
 */
class FormViewModel : CmpScreenViewModel() {

    var labels: FormLabels? = null
        private set
    val hint = ObservableField<String>()
    val helperText = ObservableField<String>()
    val enabled = ObservableBoolean(true)
    val commentBodyData = MutableLiveData<String>()

    override fun onInit(params: Any?) {
        super.onInit(params)
        labels = params as? FormLabels
        // The text field shows only for a form that takes text.
        enabled.set(labels is EditableFormLabels)
        helperText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                commentBodyData.value = helperText.get()
            }
        })
    }
}
