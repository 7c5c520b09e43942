package de.renmezo.galileo.core.util

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import de.renmezo.galileo.util.extensions.ObservableNullSafeField
import de.renmezo.galileo.util.extensions.lazyFast

/**
 * An implementation for [ObservableSubscriber].
 *
 * Disposable [Observable] subscriptions created by this implementation delegates act as strong
 * references to the corresponding [Observable]s.
 */
class ObservableSubscriberDelegate : ObservableSubscriber {

    /**
     * Hold a boolean indicating whether we have subscribed on some [Observable]s or not.
     * That is required to prevent [observableSubscribers] lazy delegate from being initialized
     * unnecessarily.
     */
    private var hasSubscribers: Boolean = false

    /**
     * Each pair stores the field and the wrapper registered on it, because removal needs that
     * exact wrapper instance.
     */
    private val observableSubscribers: ArrayList<Pair<BaseObservable, Observable.OnPropertyChangedCallback>> by lazyFast { ArrayList<Pair<BaseObservable, Observable.OnPropertyChangedCallback>>() }

    /**
     * See [addOnPropertyChangedCallback]
     *
     * Closures should not be used directly for removeOnPropertyChangedCallback. Use a local variable callback instead.
     */
    override fun <T> subscribeManaged(field: ObservableField<T>, callback: (T) -> Unit) {

        // Set before the list is touched, so disposing still visits subscriptions made since.
        hasSubscribers = true

        val internalCallback = object : Observable.OnPropertyChangedCallback() {
            @Suppress("UNCHECKED_CAST")
            override fun onPropertyChanged(observable: Observable?, value: Int) {
                // The value is read from the field itself and the fieldId is ignored, so a
                // notifyChange call also reaches the callback.
                callback(field.get() as T)
            }
        }

        // The caller's lambda is never registered directly; only this wrapper is, so only the
        // stored pair can remove it.
        field.addOnPropertyChangedCallback(internalCallback)
        observableSubscribers.add(Pair(field, internalCallback))
    }

    /**
     * See [addOnPropertyChangedCallback]
     *
     * Closures should not be used directly for removeOnPropertyChangedCallback. Use a local variable callback instead.
     */
    override fun subscribeManaged(field: ObservableInt, callback: (Int) -> Unit) {

        hasSubscribers = true

        val internalCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, value: Int) {
                callback(field.get())
            }
        }

        field.addOnPropertyChangedCallback(internalCallback)
        observableSubscribers.add(Pair(field, internalCallback))
    }

    /**
     * See [addOnPropertyChangedCallback]
     *
     * Closures should not be used directly for removeOnPropertyChangedCallback. Use a local variable callback instead.
     */
    override fun subscribeManaged(field: ObservableBoolean, callback: (Boolean) -> Unit) {

        hasSubscribers = true

        val internalCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, value: Int) {
                callback(field.get())
            }
        }

        field.addOnPropertyChangedCallback(internalCallback)
        observableSubscribers.add(Pair(field, internalCallback))
    }

    /**
     * See [addOnPropertyChangedCallback]
     *
     * Closures should not be used directly for removeOnPropertyChangedCallback. Use a local variable callback instead.
     */
    override fun <T> subscribeManagedNullSafe(field: ObservableNullSafeField<T>, callback: (T) -> Unit) {
        // Use the above ObservableFields implementation because ObservableNullSafeField is inherited from it.
        subscribeManaged(field, callback)
    }

    override fun disposeObservableSubscribers() {
        // With no subscriptions made, this returns without creating the lazy list.
        if (!hasSubscribers) {
            return
        }

        // Each wrapper is removed from the field it was added to. The stored pairs, and their
        // strong references to the fields, are then cleared from the list.
        observableSubscribers.forEach {
            it.first.removeOnPropertyChangedCallback(it.second)
        }
        observableSubscribers.clear()
    }
}
