/*
 * Gives implementers one shared CompositeDisposable for collecting subscriptions and disposing
 * them together.
 */
package de.renmezo.galileo.core.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface RxDisposable : Disposable {
    val disposables: CompositeDisposable
}
