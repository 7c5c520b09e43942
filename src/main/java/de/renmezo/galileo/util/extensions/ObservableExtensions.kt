/*
 * Extension helpers for data-binding observables. The onChange and once helpers add a
 * property-changed callback that passes the current value to a block and then return the receiver,
 * so calls can be chained. The dependsOn helpers attach a callback to another observable and write
 * a mapped value into the receiver. The value and safeValue properties, toggle and increase are
 * short wrappers over get and set.
 */
package de.renmezo.galileo.util.extensions

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import io.reactivex.subjects.BehaviorSubject

/**
 * Each call adds a new callback that is never removed. The let discards the registration result so
 * that the field itself is returned.
 */
inline fun <T : Any> ObservableField<T>.onChange(crossinline block: T.() -> Unit): ObservableField<T> {
    return addOnPropertyChangedCallback(object :
        Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            get().block()
        }
    })
        .let { this }
}

inline fun <T : Any> ObservableField<T>.once(crossinline block: T.() -> Unit): ObservableField<T> =
    addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            get().block()
            // Here this is the anonymous callback, so only this listener is removed and the block
            // runs for the first change only.
            removeOnPropertyChangedCallback(this)
        }
    })
        .let { this }

/**
 * The value is read with get() when the notification arrives, not when the callback is registered.
 */
fun ObservableDouble.onChange(block: (Double) -> Unit) = addOnPropertyChangedCallback(
    object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) = block(get())
    })
    .let { this }

fun ObservableBoolean.onChange(block: (Boolean) -> Unit) = addOnPropertyChangedCallback(
    object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) = block(get())
    })
    .let { this }

fun ObservableInt.onChange(block: (Int) -> Unit) = addOnPropertyChangedCallback(
    object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) = block(get())
    })
    .let { this }

/**
 * Creates dependency between current observable and another.
 * @param [onDependencyChanged] called when incoming observable changed. Its result is applied to [this] observable (see [setWhenNull]).
 * @param [setWhenNull] if 'false' results will only applied when owner result is not null
 */
fun <T, D> ObservableField<T>.dependsOn(
    dependency: ObservableField<D>,
    setWhenNull: Boolean = true,
    onDependencyChanged: ((D) -> T?)? = null
) =
    dependency.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        // The callback is registered on dependency, not on the receiver. A null mapped result is
        // written only when setWhenNull is true. For example, with setWhenNull false and a mapper
        // that returns null, the old value stays.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            onDependencyChanged?.let {
                it(dependency.get()).let {
                    if (it != null || setWhenNull) {
                        set(it)
                    }
                }
            }
            // This runs even without a mapper or a new value, so observers of the receiver are
            // always notified. This comes after set, which already notifies when the value
            // differs.
            notifyChange()
        }
    }).let { this }

fun <T, D> ObservableField<T>.dependsOn(dependency: BaseObservable, block: ((D) -> T)? = null) =
    dependency.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // With no block nothing happens, and unlike the other overload there is no
            // notifyChange.
            block?.let {
                // An ObservableInt holding 3 passes 3. Types not listed, such as ObservableFloat,
                // pass the observable object itself. The cast to D is unchecked.
                val value = when (dependency) {
                    is ObservableField<*> -> dependency.get()
                    is ObservableBoolean -> dependency.get()
                    is ObservableInt -> dependency.get()
                    else -> dependency
                }
                set(it.invoke(value as D))
            }

        }
    }).let { this }

/**
 * Inside the setter, set resolves to the member function, so this does not recurse into the
 * property.
 */
var <T> ObservableField<T>.value: T
    get() = get()
    set(value) {
        set(value)
    }

var ObservableBoolean.value: Boolean
    get() = get()
    set(value) {
        set(value)
    }

var ObservableInt.value: Int
    get() = get()
    set(value) {
        set(value)
    }

var ObservableFloat.value: Float
    get() = get()
    set(value) {
        set(value)
    }

/**
 * Reading throws NullPointerException when the field holds null. Writing null is ignored and the
 * previous value is kept.
 */
var <T> ObservableField<T>.safeValue: T
    get() = get()!!
    set(value) {
        value?.let { set(value) }
    }

/**
 * Throws when the subject holds no value, for example before its first emission.
 */
val <T> BehaviorSubject<T>.safeValue: T
    get() = value!!

fun ObservableField<String>.isNotEmpty(): Boolean = !get().isNullOrBlank()

fun ObservableBoolean.toggle() = set(!get())

/**
 * Uses plain Int arithmetic, so Int.MAX_VALUE increased by 1 wraps to Int.MIN_VALUE.
 */
fun ObservableInt.increase(byValue: Int) = set(get() + byValue)
