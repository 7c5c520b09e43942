/*
 * Allows writing disposables += d to add a subscription; a null argument is ignored.
 */
@file:JvmName("RxDisposableKt")

package de.renmezo.galileo.core.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(element: Disposable?) {
    element?.let {
        add(element)
    }
}
