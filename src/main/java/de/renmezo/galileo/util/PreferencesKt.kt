package de.renmezo.galileo.util

import android.content.Context
import android.content.SharedPreferences
import androidx.databinding.BaseObservable
import bindings.DisposableOwner
import app.content.defaultPreferences
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables as ActionDisposables

/**
 * Simple delegate approach for preferences in DisposableOwners as an extension function,
 * providing a simple way to look as if they were stored as properties in DisposableOwners:
 *
 * `by this.createPreferenceDelegate(context, propertyName, false)`
 */
fun DisposableOwner.createPreferenceDelegate(context: Context, key: String, defaultValue: Boolean) =
        BooleanPreference(context.defaultPreferences,  key, defaultValue, disposables)

/**
 * Observes the given preference for changes and fires accordingly
 *
 * !!! Be sure to delete it when disposing
 */
fun SharedPreferences.observePreference(key: String, baseObservable: BaseObservable): Observable<Unit> {

    // Each subscription registers its own listener, and disposing the subscription unregisters it.
    return Observable.create { emitter ->
        registerPreferenceListener(this, key, baseObservable, emitter)
    }
}

private fun registerPreferenceListener(sharedPreferences: SharedPreferences,
                                       key: String,
                                       baseObservable: BaseObservable,
                                       emitter: ObservableEmitter<Unit>) {

    // The disposable set below keeps this callback reachable so it can be unregistered later.
    val callback = SharedPreferences.OnSharedPreferenceChangeListener { preferences, propertyName ->
        onPreferenceChanged(key, emitter, baseObservable, preferences, propertyName)
    }

    sharedPreferences.registerOnSharedPreferenceChangeListener(callback)

    // Without this, the listener stays registered after dispose and keeps the emitter and
    // observable alive.
    emitter.setDisposable(ActionDisposables.fromAction { unregisterPreferenceListener(sharedPreferences, callback) })
}

private fun onPreferenceChanged(key: String,
                                emitter: ObservableEmitter<Unit>,
                                baseObservable: BaseObservable,
                                preferences: SharedPreferences,
                                propertyName: String?) {
    // Changes to other keys, or changes that arrive after disposal, are ignored; a null name never
    // matches.
    if (propertyName == key && !emitter.isDisposed) {
        // Data-binding observers are notified before Rx subscribers.
        baseObservable.notifyChange()
        emitter.onNext(Unit)
    }
}

private fun unregisterPreferenceListener(sharedPreferences: SharedPreferences,
                                         callback: SharedPreferences.OnSharedPreferenceChangeListener) {
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(callback)
}
