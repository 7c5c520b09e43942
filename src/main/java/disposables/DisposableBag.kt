/*
 * Collects Rx subscriptions through +=; dispose uses clear, so the bag stays usable and takes
 * later additions.
 */
package disposables

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposableBag : Disposer {
    private val disposables = CompositeDisposable()

    operator fun plusAssign(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun dispose() = disposables.clear()
}
