/*
 * Bridges a preference key to reactive and data-binding observers. The RxDisposable extension
 * builds a boolean field over the context's default preferences and passes it the receiver's
 * disposables. onChanged turns change callbacks for one key into a stream of Unit, and it also
 * calls notifyChange on the given binding observable.
 */
package de.renmezo.galileo.util

import android.content.Context
import android.content.SharedPreferences

import androidx.databinding.BaseObservable

import de.renmezo.galileo.core.util.RxDisposable
import de.renmezo.galileo.util.extensions.defaultSharedPreferences

import io.reactivex.Observable
import io.reactivex.disposables.Disposables

fun RxDisposable.bindSharedPrefsBoolean(context: Context, key: String, defaultValue: Boolean) : ObservableSharedPrefsBoolean {
    return ObservableSharedPrefsBoolean(context.defaultSharedPreferences, key, defaultValue, disposables)
}

fun SharedPreferences.onChanged(key: String, baseObservable: BaseObservable): Observable<Unit> {
    return Observable.create { emitter ->
        val callback = SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
            if(s == key) {
                //always update when the key changes, whatever the new value is
                if(!emitter.isDisposed) {
                    // notifyChange runs before onNext, so binding observers are told before stream
                    // subscribers react.
                    baseObservable.notifyChange()
                    emitter.onNext(Unit)
                }
            }
        }
        registerOnSharedPreferenceChangeListener(callback)
        // Disposing the subscription unregisters this subscription's own listener, so no callback
        // outlives it.
        emitter.setDisposable(Disposables.fromAction {
            unregisterOnSharedPreferenceChangeListener(callback)
        })
    }
}
