package de.renmezo.galileo.core.util

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import de.renmezo.galileo.util.extensions.ObservableNullSafeField

/**
 * An interface that is able to encapsulate observable subscriptions. These subscriptions can be
 * disposed afterwards by calling [disposeObservableSubscribers]. This is useful to e.g. automatically
 * manage [ObservableField] subscriptions in a ViewModel lifecycle by using lifecycle callbacks.
 */
interface ObservableSubscriber {

    /**
     * Managed version of [ObservableField.addOnPropertyChangedCallback]. Can be disposed with
     * [disposeObservableSubscribers].
     */
    fun <T> subscribeManaged(field: ObservableField<T>, callback: (T) -> Unit)

    /**
     * Managed version of [ObservableInt.addOnPropertyChangedCallback]. Can be disposed with
     * [disposeObservableSubscribers].
     */
    fun subscribeManaged(field: ObservableInt, callback: (Int) -> Unit)

    /**
     * Managed version of [ObservableBoolean.addOnPropertyChangedCallback]. Can be disposed with
     * [disposeObservableSubscribers].
     */
    fun subscribeManaged(field: ObservableBoolean, callback: (Boolean) -> Unit)

    /**
     * Managed version of [ObservableNullSafeField.addOnPropertyChangedCallback]. Can be disposed with
     * [disposeObservableSubscribers].
     */
    fun <T> subscribeManagedNullSafe(field: ObservableNullSafeField<T>, callback: (T) -> Unit)

    /**
     * Disposes all managed [ObservableField]s.
     */
    fun disposeObservableSubscribers()
}
