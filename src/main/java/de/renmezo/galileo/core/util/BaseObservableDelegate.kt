package de.renmezo.galileo.core.util

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

/**
 * Implements Observable through a PropertyChangeRegistry, so a class can delegate its data binding
 * callbacks here.
 */
class BaseObservableDelegate : Observable {

    /**
     * Keeps the registered callbacks out of Java serialization of the owning object.
     */
    @Transient
    private val mCallbacks : PropertyChangeRegistry = PropertyChangeRegistry()

    /**
     * Removes a callback which was previously added to receive property change events.
     *
     * @param callback The previously added callback.
     */
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        mCallbacks.remove(callback)
    }

    /**
     * Adds a callback to listen for changes to the ObservableViewModel.
     * While this library never references the callback outside of a strongly referenced method call,
     * this does not guarantee that your callback will not get garbage collected. This library holds
     * these callbacks in a [java.lang.ref.WeakReference] so that the library does not hold a strong reference to any
     * object.  The implication is that your do not keep a strong reference to this observable or
     * callback will disappear.
     *
     * @param callback The callback to add for events.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        mCallbacks.add(callback)
    }

    /**
     * Notifies listeners that all properties of this instance have changed.
     */
    fun notifyChange() {
        // Field id 0 is the data binding id for "all properties", so every bound property
        // refreshes.
        mCallbacks.notifyCallbacks(this, 0, null)
    }

    /**
     * Notifies listeners that a specific property has changed. The getter for the
     * property that changes should be marked with [Bindable] to
     * generate a field in`BR` to be used as `fieldId`.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    fun notifyPropertyChanged(fieldId: Int) {
        // Only bindings using this BR id refresh, so an id that was never generated updates
        // nothing.
        mCallbacks.notifyCallbacks(this, fieldId, null)
    }


}
