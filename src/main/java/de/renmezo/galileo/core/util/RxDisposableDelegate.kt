/*
 * Implements RxDisposable by passing both disposal and its disposed state to one
 * CompositeDisposable it owns.
 */
package de.renmezo.galileo.core.util

import io.reactivex.disposables.CompositeDisposable

class RxDisposableDelegate: RxDisposable {
    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun isDisposed(): Boolean = disposables.isDisposed

    /**
     * Once disposed, RxJava's CompositeDisposable also disposes any disposable added later instead
     * of keeping it.
     */
    override fun dispose() = disposables.dispose()
}
